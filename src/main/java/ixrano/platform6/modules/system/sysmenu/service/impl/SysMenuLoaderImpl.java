/*
 * At startup, when platform.cache.initLoad is true, fills the caches. Menu translations go to
 * BaseCacheManager. Menus, given their zh_CN name and comments and a hasChild flag, go to
 * BaseCacheManager and to a Redis list of JSON strings. Portal layout XML files on the classpath
 * go to a Redis hash keyed by file name. load runs as a @PostConstruct hook and can also be called
 * through SysMenuLoader.
 */
package ixrano.platform6.modules.system.sysmenu.service.impl;

import ixrano.platform6.api.portal.dto.LayoutModel;
import ixrano.platform6.api.portal.utils.SysPortletUtil;
import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.SerializeUtil;
import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuLoader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.stereotype.Service;

import redis.clients.jedis.ShardedJedis;

/**
 * 功能说明：菜单Loader类
 */
@Service
public class SysMenuLoaderImpl implements SysMenuLoader {
    private static final Logger log = LoggerFactory.getLogger(SysMenuLoaderImpl.class);

    @Autowired
    private JedisSentinelPool jedisSentinelPool;
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private BaseCacheManager baseCacheManager;
    @Autowired
    private CommonHibernateDao2 commonHibernateDao;
    @Autowired
    private SysMenuAPI sysMenuAPI;

    /**
     * 加载菜单缓存及门户布局文件
     */
    @Override
    @PostConstruct
    public void load(){
        // Boolean.valueOf gives false for a missing property, so loading is skipped unless the
        // flag is set to true.
        if(!Boolean.valueOf(PlatformProperties.getProperty("platform.cache.initLoad"))){
            return;
        }
        // Translations load before menus; loaderBeanList then reads each menu's translation.
        baseCacheManager.loaderBeanList(SysMenuTl.class);
        loaderBeanList(SysMenu.class);

        log.info("文件加载:::正在加载PORTLETFILE...");
        // The hash is cleared first so layouts no longer on the classpath do not stay cached.
        baseCacheManager.delByKey("PLATFORM6_PORTLETFILE");
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        Resource[] resource = null;
        ShardedJedis jedis = jedisSentinelPool.getResource();
        try {
            // classpath* searches every classpath root, including jars, for matching XML files.
            resource = resolver.getResources("classpath*:ixrano/platform6/modules/system/sysportal/layout/**/*.xml");
            for (Resource resourceSingle : resource) {
                if (resourceSingle != null) {
                    InputStream inputStream = resourceSingle.getInputStream();
                    // The resource is copied to a temporary file because getPortalLayout takes a
                    // path, and resources inside a jar have no file of their own.
                    File file = new File(FileUtils.getTempDirectoryPath(), resourceSingle.getFilename());
                    FileUtils.copyInputStreamToFile(inputStream, file);
                    inputStream.close();
                    List<LayoutModel> lmList = SysPortletUtil.getInstance().getPortalLayout(file.getPath());
                    file.delete();
                    // Files that yield no layouts get no hash entry.
                    if (lmList != null && lmList.size() > 0) {
                        jedis.hset("PLATFORM6_PORTLETFILE", resourceSingle.getFilename(), JsonHelper.getInstance().writeValueAsString(lmList));
                    }
                }
            }
        } catch (Exception e) {
            // The loop runs inside the try, so one failing file stops the files after it; the
            // error is logged at info level, not rethrown.
            log.info(e.getLocalizedMessage(), e);
        } finally {
            jedisSentinelPool.returnResource(jedis);
        }
        log.info("文件加载:::加载PORTLETFILE完成。");
    }

    /**
     * Casts every loaded entity to SysMenu, so any class whose entities are not SysMenu fails with
     * ClassCastException.
     */
    public void loaderBeanList(Class<?> clazz){
        List<String> jsonList = new ArrayList<String>();
        List<SysMenu> sysMenus = new ArrayList<>();
        List<SysMenu> list = commonHibernateDao.loadAll(clazz);
        for(Object object:list){
            SysMenu sysMenu = (SysMenu)object;
            ixrano.platform6.api.sysmenu.dto.SysMenuTl sysMenuTl = sysMenuAPI.getSysMenusTlById(sysMenu.getId(), "zh_CN");
            if(null == sysMenuTl){
                // Throwing Error stops startup when a menu lacks zh_CN text, rather than caching a
                // menu without a name.
                throw new Error("id为" + sysMenu.getId() + "的菜单，没有" + "zh_CN" + "的语言数据，请修复数据后启动！");
            }
            sysMenu.setName(sysMenuTl.getName());
            sysMenu.setComments(sysMenuTl.getComments());
            sysMenu.setHasChild(false);
            // Scans the whole list for a child of this menu; with 500 menus that is up to 250,000
            // comparisons.
            for(SysMenu menu:list){
                if(sysMenu.getId().equals(menu.getParentId())){
                    sysMenu.setHasChild(true);
                    break;
                }
            }
            sysMenus.add(sysMenu);
            // Serialized after the name, comments and hasChild are set, so the JSON carries the
            // enriched values.
            jsonList.add(JsonHelper.getBaseInstance().writeValueAsString(sysMenu));
        }

        baseCacheManager.loaderBeanList(SysMenu.class, sysMenus);
        insertSysmenuCache(jsonList);
    }

    private void insertSysmenuCache(final List<String> jsonList) {
        redisTemplate.execute(new RedisCallback<Void>(){
            @Override
            public Void doInRedis(RedisConnection connection) {
                connection.del("PLATFORM6_MENU_STR".getBytes());
                // Cached entries whose keys match the per-user permission pattern are deleted
                // along with the menu list.
                Set<byte[]> keys = connection.keys(SerializeUtil.encode("*PLATFORM6_PERMISS_USERID*"));
                for(byte[] key:keys){
                    connection.del(key);
                }
                // lPush prepends, so the Redis list ends up in reverse load order: menus A, B, C
                // are stored as C, B, A.
                for(String json:jsonList){
                    connection.lPush(SerializeUtil.encode("PLATFORM6_MENU_STR"), SerializeUtil.encode(json));
                }
                return null;
            }
        });
        log.info("文件加载 PLATFORM6_MENU_STR"+jsonList.size()+":::完成");
    }
}
