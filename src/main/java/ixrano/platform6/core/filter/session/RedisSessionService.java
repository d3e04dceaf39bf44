package ixrano.platform6.core.filter.session;

import ixrano.platform6.core.redis.JedisSentinelPool;

import redis.clients.jedis.ShardedJedis;

/**
 * The sessions that the platform keeps in Redis, one key per session.
 */
public final class RedisSessionService {

    private static final RedisSessionService INSTANCE = new RedisSessionService();

    private final JedisSentinelPool jedisPool = new JedisSentinelPool();

    private RedisSessionService() {
    }

    public static RedisSessionService getInstance() {
        return INSTANCE;
    }

    /** Removes the session kept under key. */
    public void removeSession(String key) {
        ShardedJedis jedis = jedisPool.getResource();
        try {
            jedis.del(key);
        } finally {
            jedisPool.returnResource(jedis);
        }
    }
}
