package ixrano.platform6.core.redisCacheManager;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method that saves, updates or deletes the entity it takes: once the method has
 * returned, RedisCacheAspect stores the entity in (or removes it from) its class's Redis hash.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseCacheService {

    /** "save", "update" or "delete" */
    String methodType();
}
