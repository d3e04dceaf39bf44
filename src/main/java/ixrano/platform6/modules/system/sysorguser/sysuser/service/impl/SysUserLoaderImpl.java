/*
 * Runs once at startup to look up the ids of four fixed roles in sys_role by their role codes. It
 * stores each id in a static field of PlatformConstant, then rewrites the Redis list "roles" with
 * those four ids in a fixed order. Code that reads these PlatformConstant fields or the "roles"
 * list relies on this load having run first.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.service.impl;

import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserLoader;

import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.ShardedJedis;

/**
 * 开机初始化将三员ID增加到Cache
 * 
 */
@Service
public class SysUserLoaderImpl implements SysUserLoader {
    /** 日志对象 */
    private static final Logger log = LoggerFactory.getLogger("缓存加载器");

    @Autowired
    private BaseCacheManager baseCacheManager;
    @Autowired(required = true)
    JdbcIxrano jdbcIxrano;

    @PostConstruct
    @Override
    public void load() {
        doInitSanYuanId();
    }

    /**
     * init role ids of the three administrators and the auditor
     */
    private void doInitSanYuanId() {
        // The pool is built here rather than injected, and it serves only the single Redis write
        // below.
        JedisSentinelPool jedisPool = new JedisSentinelPool();
        List<String> temps = jdbcIxrano.getJdbcTemplate().queryForList(
                "select id from sys_role where role_code='" + PlatformConstant.FixedRole.platform_manager.getCode() + "'", String.class);
        // If no row matches, the id falls back to "-9999", so the push below still gets a value.
        // If several rows match, only the first returned one is kept. The three lookups that
        // follow use the same rule.
        if (temps.size() == 0) {
            SysUserLoaderImpl.log.warn("系统角色平台管理员数据丢失，请检查数据库！");
            PlatformConstant.ID_ADMIN = "-9999";
        }
        else {
            PlatformConstant.ID_ADMIN = temps.get(0);
        }
        temps = jdbcIxrano.getJdbcTemplate().queryForList(
                "select id from sys_role where role_code='" + PlatformConstant.FixedRole.system_manager.getCode() + "'", String.class);
        if (temps.size() == 0) {
            SysUserLoaderImpl.log.warn("系统角色系统管理员数据丢失，请检查数据库！");
            PlatformConstant.ID_SYSADMIN = "-9999";
        }
        else {
            PlatformConstant.ID_SYSADMIN = temps.get(0);
        }
        temps = jdbcIxrano.getJdbcTemplate().queryForList(
                "select id from sys_role where role_code='" + PlatformConstant.FixedRole.safety_manager.getCode() + "'", String.class);
        if (temps.size() == 0) {
            SysUserLoaderImpl.log.warn("系统角色安全管理员数据丢失，请检查数据库！");
            PlatformConstant.ID_SAFEADMIN = "-9999";
        }
        else {
            PlatformConstant.ID_SAFEADMIN = temps.get(0);
        }
        temps = jdbcIxrano.getJdbcTemplate().queryForList(
                "select id from sys_role where role_code='" + PlatformConstant.FixedRole.safety_auditor.getCode() + "'", String.class);
        if (temps.size() == 0) {
            SysUserLoaderImpl.log.warn("系统角色安全审计员数据丢失，请检查数据库！");
            PlatformConstant.ID_SAFEAUDI = "-9999";
        }
        else {
            PlatformConstant.ID_SAFEAUDI = temps.get(0);
        }

        // Deleting the key before rpush leaves the list holding exactly four entries in the order
        // admin, sysadmin, safeadmin, auditor (indexes 0 to 3), instead of appending to entries
        // left by an earlier start. The two calls are separate commands.
        ShardedJedis jedis = null;
        try {
            jedis = jedisPool.getResource();
            jedis.del("roles");
            jedis.rpush("roles",
                    PlatformConstant.ID_ADMIN, PlatformConstant.ID_SYSADMIN, PlatformConstant.ID_SAFEADMIN, PlatformConstant.ID_SAFEAUDI);
        }
        finally {
            // The null check covers getResource failing before jedis is assigned. Returning the
            // resource in finally releases it even when del or rpush throws.
            if (jedis != null) {
                jedisPool.returnResource(jedis);
            }
        }
    }

}
