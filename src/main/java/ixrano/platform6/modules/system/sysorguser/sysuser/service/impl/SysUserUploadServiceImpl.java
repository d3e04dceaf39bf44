/*
 * Stores upload and download hand-off values as fields of a single Redis hash. Each method borrows
 * a sharded connection from the sentinel pool, runs one hash command and returns the connection.
 * The methods share no state besides the pool and the fixed hash name, so they can be called in
 * any order.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.service.impl;

import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserUploadService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.ShardedJedis;

/**
 * 用户上传下载服务: the key-value pairs that an upload or a download hands on, kept in the Redis
 * hash PLATFORM6_USER_UPLOAD.
 */
@Service
public class SysUserUploadServiceImpl implements SysUserUploadService {

    /**
     * Every entry shares this one hash, so the same field key written by two callers is
     * overwritten by the later write.
     */
    private static final String KEY = "PLATFORM6_USER_UPLOAD";

    @Autowired
    private JedisSentinelPool jedisSentinelPool;

    @Override
    public void addKeyValue(String key, String value) {
        // The try-with-resources block closes the connection and so returns it to the pool, even
        // when hset throws.
        try (ShardedJedis jedis = jedisSentinelPool.getResource()) {
            jedis.hset(KEY, key, value);
        }
    }

    @Override
    public String getValue(String key) {
        try (ShardedJedis jedis = jedisSentinelPool.getResource()) {
            // hget returns null when the field does not exist, which covers never set, already
            // deleted and expired with the hash.
            return jedis.hget(KEY, key);
        }
    }

    @Override
    public void deleteValue(String key) {
        try (ShardedJedis jedis = jedisSentinelPool.getResource()) {
            // hdel on a missing field does nothing and raises no error, so deleting the same key
            // twice is harmless.
            jedis.hdel(KEY, key);
        }
    }
}
