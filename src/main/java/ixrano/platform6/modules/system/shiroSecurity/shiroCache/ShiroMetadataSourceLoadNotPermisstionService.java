/*
 * Rebuilds the "_NOT_"-suffixed permission sets in Redis from access-control rows.
 * loadResourcesDefinition fetches all resources and indexes them by id. It then walks two
 * access-control queries and groups ShiroSecurityPermission objects in a local map.
 * insertIntoAllPermissCache deletes the old "_NOT_" keys and writes each permission into a Redis
 * set. afterPropertiesSet runs this load at startup only when platform.cache.initLoad is "true".
 */
package ixrano.platform6.modules.system.shiroSecurity.shiroCache;

import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.shiroSecurity.shiroUtil.PropertiesConfigurationLoader;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.centralizedauthorization.dao.SysResourceDao;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysAccesscontrolEasyService;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysResourceService;
import ixrano.platform6.modules.system.shiroSecurity.domain.ShiroSecurityPermission;
import ixrano.platform6.modules.system.sysmenu.dao.SysMenuDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.stereotype.Service;

/**
 * Spring service whose startup work runs in afterPropertiesSet, after its fields are injected;
 * loadResourcesDefinition is public and rebuilds the sets again whenever it is called.
 */
@Service
public class ShiroMetadataSourceLoadNotPermisstionService implements InitializingBean {
   private static Logger log = LoggerFactory.getLogger(ShiroMetadataSourceLoadNotPermisstionService.class);

   @Autowired(required = false)
   private SysAccesscontrolEasyService accesscontrolService;

   @Autowired(required = false)
   private PropertiesConfigurationLoader propertiesConfigurationLoader;

   @Autowired(required = false)
   private SysResourceService sysResourceLoader;

   @Autowired(required = false)
   private SysResourceDao sysResourceDao;

   @Autowired(required = true)
   private SysMenuDao sysMenuDao;

   /**
    * Optional injection; when it is null, insertIntoAllPermissCache fetches the "redisTemplate"
    * bean from SpringFactory and stores it here, so later calls reuse it.
    */
   @Autowired(required = false)
   private RedisTemplate redisTemplate;

    public static final String COMPONENT_RESOURCES_MAP = "ixrano.shiro.url.componentResoucesMap";
    
    public static final String COMPONENT_RESOURCES_COLLECTION = "ixrano.shiro.componentResoucesMap";
    
    public static final String DEFAULT_COMPONENT_RESOURCES_COLLECTION = "ixrano.component.default";
    
    /**
     * 默认权限
     */
    public static final String DEFAULT_MENU_RESOURCES_COLLECTION = "ixrano.menu.default";
    public static final String DEFAULT_MENU_RESOURCES_PERFIX = "?";

    /**
     * Suffix that ends every grouping key and every Redis key written here, and the core of the
     * "*_NOT_*" delete pattern; ShiroMetadataSourceLoadService uses "_IN_" instead, so plain
     * "_IN_" keys are not matched by the delete here.
     */
    public static final String PERMISS_PERFIX = "_NOT_";
    
    
    /**
     * 加载组件url权限（URL with Authority）
     */
    public void loadResourcesDefinition() throws Exception {
        // The map groups permissions by target id + application id + "_NOT_" and only drives
        // iteration in insertIntoAllPermissCache, where each permission's own keys decide what is
        // stored; nothing reaches Redis until both loops finish.
        Map<String, Collection<ShiroSecurityPermission>> componentResoucesCollection = new ConcurrentHashMap<String, Collection<ShiroSecurityPermission>>();
        //根据资源id 加载资源
        List<SysResource> sysResourceList = sysResourceLoader.getAllList();
        // Indexing resources by id lets each access-control row find its resource with one map
        // lookup instead of scanning the list.
        Map<String,SysResource> sysResourceMap = getSysResourceForMap(sysResourceList);
        //访问控制表中需要权限控制并且是url的r_g(user_or_role_group) url 权限控制
        for (SysAccesscontrol accesscontrol : accesscontrolService.getSysAccesscontrolNotByResourceTypeAndIsrequired(null, null)) {
            String resourceEntity = accesscontrol.getTargetId();
            // A row whose resource id matches no loaded resource is skipped and adds no
            // permission.
            SysResource urlResource = sysResourceMap.get(accesscontrol.getResoureId());
            if (urlResource == null) {
                continue;
            }
            // Get-or-create of the group list; string concatenation turns a null part into the
            // text "null", so target "u1" with a null application id groups under "u1null_NOT_".
            Collection<ShiroSecurityPermission> configAttributeCollResource = componentResoucesCollection.get(resourceEntity + urlResource.getSysApplicationId()+PERMISS_PERFIX);
            if (configAttributeCollResource == null) {
                configAttributeCollResource = new ArrayList<ShiroSecurityPermission>();
                componentResoucesCollection.put(resourceEntity + urlResource.getSysApplicationId()+PERMISS_PERFIX, configAttributeCollResource);
            }
            String url = urlResource.getValue();

            // The first argument adds the org identity, so target "u1", application "app1" and org
            // "org1" give "u1app1org1_NOT_"; the second is
            // SecurityUtil.permissCassFullAuthIsGranted applied to the resource URL, or to the
            // resource id when the URL is null or empty.
            ShiroSecurityPermission shiroSecurityPermission = new ShiroSecurityPermission(resourceEntity + urlResource.getSysApplicationId() + accesscontrol.getOrgIdentity()+PERMISS_PERFIX, SecurityUtil.permissCassFullAuthIsGranted(url != null && !url.equals("") ? url :  urlResource.getId()), ComUtil.getId());
            configAttributeCollResource.add(shiroSecurityPermission);
        }

        //访问控制表中需要权限控制的是button的 r_g_t 权限
        for (SysAccesscontrol accesscontrol : accesscontrolService.getSysAccesscontrolNotAuthAndIsrequired(null, null)) {
            String resourceEntity = accesscontrol.getTargetId();
            // Button rows are not matched against the resource index; the application id comes
            // from the access-control row itself.
            Collection<ShiroSecurityPermission> configAttributeCollResource = componentResoucesCollection.get(resourceEntity + accesscontrol.getSysApplicationId()+PERMISS_PERFIX);
            if (configAttributeCollResource == null) {
                configAttributeCollResource = new ArrayList<ShiroSecurityPermission>();
                componentResoucesCollection.put(resourceEntity + accesscontrol.getSysApplicationId()+PERMISS_PERFIX, configAttributeCollResource);
            }
          
            // The permission value is the row's resource id, or the row's own id when the resource
            // id is null.
            ShiroSecurityPermission shiroSecurityPermission = new ShiroSecurityPermission(resourceEntity + accesscontrol.getSysApplicationId() + accesscontrol.getOrgIdentity()+PERMISS_PERFIX, accesscontrol.getResoureId() == null ? accesscontrol.getId() : accesscontrol.getResoureId() , ComUtil.getId());
            configAttributeCollResource.add(shiroSecurityPermission);
        }

        insertIntoAllPermissCache(componentResoucesCollection);
    }

	/**
	 * 获取SysResource的Map对象
	 */
	private Map<String, SysResource> getSysResourceForMap(List<SysResource> sysResourceList) {
		// Null list entries are skipped; when two resources share an id, HashMap.put lets the
		// later one in the list replace the earlier.
		Map<String, SysResource> map = new HashMap<String, SysResource>();
		for (SysResource sysResource : sysResourceList) {
			if (sysResource != null) {
				map.put(sysResource.getId(), sysResource);
			}
		}
		return map;
	}

    /**
     * 用于更新权限，加载组件按钮权限（Button with Authority）  未完成
     */
    public void loadPermissAuthDefinition() {
        Map<String, Collection<ShiroSecurityPermission>> componentResoucesCollection = new ConcurrentHashMap<String, Collection<ShiroSecurityPermission>>();
        //访问控制表中需要权限控制的是button的 r_g_t 权限
        for (SysAccesscontrol accesscontrol : accesscontrolService.getSysAccesscontrolAuthAndIsrequired(null, null)) {
            String resourceEntity = accesscontrol.getTargetId();
            // Keys here carry neither the "_NOT_" suffix nor the org identity, e.g. "u1app1".
            Collection<ShiroSecurityPermission> configAttributeCollResource = componentResoucesCollection.get(resourceEntity + accesscontrol.getSysApplicationId());
            if (configAttributeCollResource == null) {
                configAttributeCollResource = new ArrayList<ShiroSecurityPermission>();
                componentResoucesCollection.put(resourceEntity + accesscontrol.getSysApplicationId(), configAttributeCollResource);
            }
            ShiroSecurityPermission shiroSecurityPermission = new ShiroSecurityPermission(resourceEntity + accesscontrol.getSysApplicationId(), accesscontrol.getResoureId() == null ? accesscontrol.getId() : accesscontrol.getResoureId() , ComUtil.getId());
            configAttributeCollResource.add(shiroSecurityPermission);
        }
    }


    /**
     * 写入权限到redis缓存
     */
    private void insertIntoAllPermissCache(final Map<String, Collection<ShiroSecurityPermission>> componentResoucesCollection) {
        if (redisTemplate == null) {
            redisTemplate = (RedisTemplate) SpringFactory.getBean("redisTemplate");
        }
        redisTemplate.execute(new RedisCallback<Void>() {
            public Void doInRedis(RedisConnection jedis) {
                // Redis set-add only adds members, so the old sets are deleted first; without
                // this, permissions removed from the database would stay in Redis. KEYS scans the
                // whole keyspace for names containing "_NOT_".
                Set<byte[]> keys = jedis.keys(("*"+PERMISS_PERFIX+"*").getBytes());
                for (byte[] defaultKey : keys) {
                	//除了码表key
                	if(new String(defaultKey).indexOf("PLATFORM6_LOOKUPTYPE_TYPE_") == -1)
                		jedis.del(defaultKey);
                }
                Iterator<String> st = componentResoucesCollection.keySet().iterator();
                Collection<ShiroSecurityPermission> commonCollection = null;
                String commonkey = null;
                while (st.hasNext()) {
                    commonkey = st.next();
                    commonCollection = componentResoucesCollection.get(commonkey);
                    for (ShiroSecurityPermission permission : commonCollection) {
                        // Each permission becomes a member of the set named by its getCommonkey,
                        // holding its getPermissionkey; identical members collapse, so duplicate
                        // access-control rows store one entry.
                        jedis.sAdd(permission.getCommonkey().getBytes(), permission.getPermissionkey().getBytes());
                    }
                }
                return null;
            }
        });
    }


    public PropertiesConfigurationLoader getPropertiesConfigurationLoader() {
        return propertiesConfigurationLoader;
    }

    public void setPropertiesConfigurationLoader(PropertiesConfigurationLoader propertiesConfigurationLoader) {
        this.propertiesConfigurationLoader = propertiesConfigurationLoader;
    }

	@Override
	public void afterPropertiesSet() throws Exception {
		// Boolean.valueOf is true only for "true" in any letter case; a missing or different value
		// skips the load and leaves Redis untouched.
		if(!Boolean.valueOf(PlatformProperties.getProperty("platform.cache.initLoad"))){
			return;
		}
		loadResourcesDefinition();
	}
}
