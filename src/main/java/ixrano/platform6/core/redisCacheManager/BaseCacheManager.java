package ixrano.platform6.core.redisCacheManager;

import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.redis.JedisSentinelPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.metamodel.EntityType;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import redis.clients.jedis.ShardedJedis;

/**
 * Keeps entities in Redis hashes: one hash per entity class, field = the entity's id, value = the
 * entity as JSON. The hash of a class is named by the class itself when it is a BaseCacheBean, else
 * by the IxranoCache prefix that a bean method declares for it, else it is "PLATFORM6_" and the
 * upper-cased simple class name.
 */
@Component
public class BaseCacheManager implements BeanFactoryAware {

    private static final Logger log = LoggerFactory.getLogger(BaseCacheManager.class);

    @Autowired
    @Qualifier("sessionFactory")
    private SessionFactory sessionFactory;

    @Autowired
    @Qualifier("transactionManager")
    private PlatformTransactionManager transactionManager;

    private final JedisSentinelPool jedisPool = new JedisSentinelPool();

    private ConfigurableListableBeanFactory beanFactory;

    /** IxranoCache prefixes of the context's beans, by beanClass and by its simple name */
    private Map<Class<?>, String> prefixByClass;
    private Map<String, String> prefixBySimpleName;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = (ConfigurableListableBeanFactory) beanFactory;
    }

    /**
     * Fills the hash of clazz with every row of its Hibernate entity (the mapped class itself, or
     * the mapped class of the same simple name), in a read-only transaction of its own unless one
     * is running.
     */
    public void loaderBeanList(Class<?> clazz) {
        final Class<?> entityClass = entityClass(clazz);
        TransactionTemplate tx = new TransactionTemplate(transactionManager);
        tx.setReadOnly(true);
        tx.execute(status -> {
            Session session = sessionFactory.getCurrentSession();
            CriteriaQuery<?> query = session.getCriteriaBuilder().createQuery(entityClass);
            query.from(entityClass);
            loaderBeanList(entityClass, session.createQuery(query).getResultList());
            return null;
        });
    }

    /** Replaces the hash of clazz with the given beans. */
    public void loaderBeanList(Class<?> clazz, List<?> beans) {
        String prefix = prefixOf(clazz);
        Map<String, Map<String, String>> hashes = new LinkedHashMap<String, Map<String, String>>();
        for (Object bean : beans) {
            String json = toJson(bean);
            for (Map.Entry<String, String> entry : cacheEntries(prefix, bean).entrySet()) {
                Map<String, String> hash = hashes.get(entry.getKey());
                if (hash == null) {
                    hash = new HashMap<String, String>();
                    hashes.put(entry.getKey(), hash);
                }
                hash.put(entry.getValue(), json);
            }
        }
        Set<String> keys = new LinkedHashSet<String>(hashes.keySet());
        keys.add(prefix);
        ShardedJedis jedis = jedisPool.getResource();
        try {
            for (String key : keys) {
                jedis.del(key);
            }
            for (Map.Entry<String, Map<String, String>> hash : hashes.entrySet()) {
                jedis.hset(hash.getKey(), hash.getValue());
            }
        } finally {
            jedisPool.returnResource(jedis);
        }
        log.info("缓存加载:::" + prefix + " " + beans.size());
    }

    /** Every value of the hash key, each read from JSON as type. */
    public <T> List<T> getAllFromCache(String key, TypeReference<T> type) {
        List<String> values;
        ShardedJedis jedis = jedisPool.getResource();
        try {
            values = jedis.hvals(key);
        } finally {
            jedisPool.returnResource(jedis);
        }
        List<T> result = new ArrayList<T>(values.size());
        for (String value : values) {
            try {
                result.add(JsonHelper.getInstance().readValue(value, type));
            } catch (Exception e) {
                throw new IllegalStateException("缓存" + key + "的值无法解析: " + value, e);
            }
        }
        return result;
    }

    /** Deletes the key. */
    public void delByKey(String key) {
        ShardedJedis jedis = jedisPool.getResource();
        try {
            jedis.del(key);
        } finally {
            jedisPool.returnResource(jedis);
        }
    }

    /** Stores the bean in its hashes; prefix, when given, names the hash of a plain entity. */
    void saveCache(String prefix, Object bean) {
        Map<String, String> entries = cacheEntries(prefix == null ? prefixOf(ClassUtils.getUserClass(bean)) : prefix, bean);
        if (entries.isEmpty()) {
            log.warn("缓存未更新，对象没有id: " + bean);
            return;
        }
        String json = toJson(bean);
        ShardedJedis jedis = jedisPool.getResource();
        try {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                jedis.hset(entry.getKey(), entry.getValue(), json);
            }
        } finally {
            jedisPool.returnResource(jedis);
        }
    }

    /** Removes an entity, or the field of an id from the hash prefix. */
    void deleteCache(String prefix, Object beanOrId) {
        Map<String, String> entries;
        if (beanOrId instanceof String || beanOrId instanceof Number) {
            entries = new HashMap<String, String>();
            if (prefix != null) {
                entries.put(prefix, String.valueOf(beanOrId));
            }
        } else {
            entries = cacheEntries(prefix == null ? prefixOf(ClassUtils.getUserClass(beanOrId)) : prefix, beanOrId);
        }
        if (entries.isEmpty()) {
            log.warn("缓存未删除，无法确定缓存键: " + beanOrId);
            return;
        }
        ShardedJedis jedis = jedisPool.getResource();
        try {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                jedis.hdel(entry.getKey(), entry.getValue());
            }
        } finally {
            jedisPool.returnResource(jedis);
        }
    }

    /** hash key to field for the bean: its own entries when it is a BaseCacheBean, else prefix to its id */
    private Map<String, String> cacheEntries(String prefix, Object bean) {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        if (bean instanceof BaseCacheBean) {
            BaseCacheBean cacheBean = (BaseCacheBean) bean;
            Map<String, ?> keys = cacheBean.returnCacheKey();
            if (keys != null && !keys.isEmpty()) {
                for (Map.Entry<String, ?> key : keys.entrySet()) {
                    if (key.getValue() != null) {
                        entries.put(key.getKey(), String.valueOf(key.getValue()));
                    }
                }
                return entries;
            }
            if (cacheBean.returnId() != null) {
                entries.put(cacheBean.prefix(), cacheBean.returnId());
            }
            return entries;
        }
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        Object id = wrapper.isReadableProperty("id") ? wrapper.getPropertyValue("id") : null;
        if (id != null) {
            entries.put(prefix, String.valueOf(id));
        }
        return entries;
    }

    /** the name of the main hash of clazz */
    private String prefixOf(Class<?> clazz) {
        if (BaseCacheBean.class.isAssignableFrom(clazz)) {
            try {
                return ((BaseCacheBean) BeanUtils.instantiateClass(clazz)).prefix();
            } catch (RuntimeException e) {
                log.debug(clazz.getName() + " cannot be instantiated for its prefix", e);
            }
        }
        findPrefixes();
        String prefix = prefixByClass.get(clazz);
        if (prefix == null) {
            prefix = prefixBySimpleName.get(clazz.getSimpleName());
        }
        return prefix != null ? prefix : "PLATFORM6_" + clazz.getSimpleName().toUpperCase(Locale.ROOT);
    }

    /** Reads the IxranoCache annotations of the context's bean classes, once. */
    private synchronized void findPrefixes() {
        if (prefixByClass != null) {
            return;
        }
        final Map<Class<?>, String> byClass = new HashMap<Class<?>, String>();
        final Map<String, String> bySimpleName = new HashMap<String, String>();
        for (String name : beanFactory.getBeanDefinitionNames()) {
            String className = beanFactory.getBeanDefinition(name).getBeanClassName();
            if (className == null) {
                continue;
            }
            try {
                Class<?> type = ClassUtils.forName(className, beanFactory.getBeanClassLoader());
                ReflectionUtils.doWithMethods(type, method -> {
                    IxranoCache cache = method.getAnnotation(IxranoCache.class);
                    if (cache != null) {
                        byClass.put(cache.beanClass(), cache.prefix());
                        bySimpleName.put(cache.beanClass().getSimpleName(), cache.prefix());
                    }
                });
            } catch (ClassNotFoundException | LinkageError e) {
                log.debug("bean " + name + " skipped: " + e);
            }
        }
        prefixBySimpleName = bySimpleName;
        prefixByClass = byClass;
    }

    /** clazz if Hibernate maps it, else the mapped class of the same simple name */
    private Class<?> entityClass(Class<?> clazz) {
        Class<?> sameName = null;
        for (EntityType<?> entity : sessionFactory.getMetamodel().getEntities()) {
            Class<?> type = entity.getJavaType();
            if (type == clazz) {
                return clazz;
            }
            if (type != null && type.getSimpleName().equals(clazz.getSimpleName())) {
                sameName = type;
            }
        }
        if (sameName == null) {
            throw new IllegalArgumentException(clazz.getName() + " is not a mapped entity");
        }
        return sameName;
    }

    private static String toJson(Object bean) {
        try {
            return JsonHelper.getInstance().writeValueAsString(bean);
        } catch (Exception e) {
            throw new IllegalStateException("对象无法转为JSON: " + bean, e);
        }
    }
}
