package ixrano.platform6.core.redis;

import ixrano.platform6.core.properties.PlatformProperties;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;

/**
 * The platform's Redis template, used through execute(RedisCallback) on the raw connection. When no
 * connection factory is set, it makes its own on the settings redis.host and redis.port.
 */
public class RedisTemplate extends org.springframework.data.redis.core.RedisTemplate<String, Object>
        implements DisposableBean {

    private JedisConnectionFactory ownFactory;

    @Override
    public void afterPropertiesSet() {
        if (getConnectionFactory() == null) {
            RedisStandaloneConfiguration config = new RedisStandaloneConfiguration(
                    PlatformProperties.getProperty("redis.host"),
                    Integer.parseInt(PlatformProperties.getProperty("redis.port")));
            ownFactory = new JedisConnectionFactory(config);
            ownFactory.afterPropertiesSet();
            setConnectionFactory(ownFactory);
        }
        super.afterPropertiesSet();
    }

    @Override
    public void destroy() {
        if (ownFactory != null) {
            ownFactory.destroy();
        }
    }
}
