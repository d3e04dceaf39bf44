package ixrano.platform6.core.rest.resteasy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Marks a JAX-RS resource class (one with a {@code @Path}) as a Spring bean, so that RESTEasy's
 * Spring integration serves it.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface RestEasyController {
}
