package ixrano.platform6.core.redisCacheManager;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of a bean that fills a Redis cache: loader() runs once when the bean starts, and again
 * whenever a caller asks for a reload.
 *
 * @param <P> the parameter type the subclass names
 * @param <R> the result type the subclass names
 */
public abstract class RedisCacheLoader<P, R> {

    private static final Logger log = LoggerFactory.getLogger(RedisCacheLoader.class);

    /** fills the cache */
    public abstract void loader();

    /** the class whose cache this loader fills */
    public abstract Class registerLoaderMapper();

    @PostConstruct
    public void loadOnStart() {
        log.info("缓存加载:::" + registerLoaderMapper().getSimpleName());
        loader();
    }
}
