package ixrano.platform6.core.redisCacheManager;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean method whose change is to be mirrored in the Redis hash prefix, one field per
 * beanClass entity id (see RedisCacheAspect). A method named delete... or remove... drops the field
 * of its argument (an id or an entity); other methods store their entity argument as JSON. The
 * prefix named here is also the hash that BaseCacheManager fills for beanClass.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IxranoCache {

    /** the entity class that the hash holds */
    Class<?> beanClass();

    /** the key of the Redis hash */
    String prefix();
}
