package ixrano.platform6.core.redisCacheManager;

import java.util.Map;

/**
 * An entity that names its own cache entries. BaseCacheManager stores the bean's JSON under each
 * entry of returnCacheKey: the map's key is the Redis hash, its value the field in that hash.
 */
public interface BaseCacheBean {

    /** hash key to field, for each hash that holds this bean */
    Map<String, ?> returnCacheKey();

    /** the main hash of this bean's class */
    String prefix();

    /** the bean's valid flag, or null when it has none */
    String returnValidFlag();

    /** the bean's id */
    String returnId();

    /** the application the bean belongs to, or null when it is not scoped to one */
    String returnAppId();
}
