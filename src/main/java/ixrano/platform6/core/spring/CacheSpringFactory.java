package ixrano.platform6.core.spring;

import org.springframework.context.ApplicationContext;

/**
 * Hands out the Spring context so that a bean can call itself through its proxy, and so through the
 * cache advice (IxranoCache) that a plain this-call would pass by.
 */
public final class CacheSpringFactory {

    private static final CacheSpringFactory INSTANCE = new CacheSpringFactory();

    private CacheSpringFactory() {
    }

    public static CacheSpringFactory getInstance() {
        return INSTANCE;
    }

    public Object getBean(Class<?> type) {
        ApplicationContext context = SpringFactory.getApplicationContext();
        return context.getBean(type);
    }
}
