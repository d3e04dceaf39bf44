package ixrano.platform6.core.redis;

import ixrano.platform6.core.properties.PlatformProperties;

import java.util.Collections;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * Hands out connections to the platform's Redis (settings redis.host and redis.port). Every
 * instance, whether the Spring bean or one made with new, shares one pool of a single shard.
 */
public class JedisSentinelPool {

    private static volatile ShardedJedisPool pool;

    /** A connection; give it back with returnResource (or close it). */
    public ShardedJedis getResource() {
        return pool().getResource();
    }

    /** Gives a connection from getResource back to the pool. */
    public void returnResource(ShardedJedis jedis) {
        if (jedis != null) {
            jedis.close();
        }
    }

    private static ShardedJedisPool pool() {
        if (pool == null) {
            synchronized (JedisSentinelPool.class) {
                if (pool == null) {
                    JedisShardInfo shard = new JedisShardInfo(PlatformProperties.getProperty("redis.host"),
                            Integer.parseInt(PlatformProperties.getProperty("redis.port")));
                    pool = new ShardedJedisPool(new GenericObjectPoolConfig<ShardedJedis>(),
                            Collections.singletonList(shard));
                }
            }
        }
        return pool;
    }
}
