package ixrano.platform6.core.shiroSecurity.shiroCache;

import org.apache.shiro.cache.MemoryConstrainedCacheManager;
import org.springframework.stereotype.Component;

/**
 * Shiro's cache manager of the platform (bean "shiroCacheManager"): in-memory caches that the
 * JVM may reclaim under memory pressure.
 */
@Component("shiroCacheManager")
public class ShiroCacheManager extends MemoryConstrainedCacheManager {
}
