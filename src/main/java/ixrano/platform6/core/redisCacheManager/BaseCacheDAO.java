package ixrano.platform6.core.redisCacheManager;

/**
 * Marks a DAO whose entities are kept in a Redis hash; its methods that change the cache carry
 * IxranoCache.
 */
public interface BaseCacheDAO {
}
