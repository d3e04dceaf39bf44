/*
 * Loads permission data and default entries into Redis at startup when platform.cache.initLoad is
 * "true". loadResourcesDefinition groups ShiroSecurityPermission objects from two access-control
 * queries under "_IN_" keys, and insertIntoAllPermissCache replaces every "_IN_" set with them.
 * The default-component and default-menu loaders each rewrite one Redis hash per application and
 * org from DAO queries. A final step deletes per-user permission keys. afterPropertiesSet fixes
 * this order, and each Redis step fetches the "redisTemplate" bean from SpringFactory when
 * injection left the field null, then keeps it.
 */
package ixrano.platform6.modules.system.shiroSecurity.shiroCache;

import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.filter.session.RedisSessionService;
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
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;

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
 * Spring service whose startup work runs in afterPropertiesSet, once Spring has injected its
 * fields.
 */
@Service
public class ShiroMetadataSourceLoadService implements InitializingBean {
   private static Logger log = LoggerFactory.getLogger(ShiroMetadataSourceLoadService.class);

	@Autowired(required = false)
   private SysAccesscontrolEasyService accesscontrolService;

	@Autowired(required = false)
   private PropertiesConfigurationLoader propertiesConfigurationLoader;

	@Autowired(required = false)
   private SysResourceService sysResourceLoader;

	@Autowired(required = false)
   private SysResourceDao sysResourceDao;

	/**
	 * Mandatory injection, so the context fails to start without a SysMenuDao bean;
	 * loadDefaultMenuDefinition reads default menus through it.
	 */
	@Autowired(required = true)
   private SysMenuDao sysMenuDao;

	@Autowired(required = false)
   private RedisTemplate redisTemplate;

    public static final String COMPONENT_RESOURCES_MAP = "ixrano.shiro.url.componentResoucesMap";
    
    public static final String COMPONENT_RESOURCES_COLLECTION = "ixrano.shiro.componentResoucesMap";
    
    /**
     * Prefix of the per-application-and-org default-component hashes and of the pattern used to
     * clear them.
     */
    public static final String DEFAULT_COMPONENT_RESOURCES_COLLECTION = "ixrano.component.default";
    
    /**
     * 默认权限
     */
    public static final String DEFAULT_MENU_RESOURCES_COLLECTION = "ixrano.menu.default";
    public static final String DEFAULT_MENU_RESOURCES_PERFIX = "?";
    
    

    /**
     * Suffix on every key written by loadResourcesDefinition and the core of the "*_IN_*" delete
     * pattern; ShiroMetadataSourceLoadNotPermisstionService uses "_NOT_" in the same key layout.
     */
    public static final String PERMISS_PERFIX = "_IN_";
    
    
    /**
     * 加载组件url权限（URL with Authority）
     */
    public void loadResourcesDefinition() throws Exception {
        // Groups permissions under target id + application id + "_IN_"; the group key only drives
        // iteration, and each permission's own keys decide what reaches Redis after both loops.
        Map<String, Collection<ShiroSecurityPermission>> componentResoucesCollection = new ConcurrentHashMap<String, Collection<ShiroSecurityPermission>>();
        
        //根据资源id 加载资源
        List<SysResource> sysResourceList = sysResourceLoader.getAllList();
        // Indexing resources by id gives each access-control row a single map lookup.
        Map<String,SysResource> sysResourceMap = getSysResourceForMap(sysResourceList);
        
        //访问控制表中需要权限控制并且是url的r_g(user_or_role_group) url 权限控制
        for (SysAccesscontrol accesscontrol : accesscontrolService.getSysAccesscontrolByResourceTypeAndIsrequired(null, null)) {
            String resourceEntity = accesscontrol.getTargetId();//针对哪个用户
            SysResource urlResource = sysResourceMap.get(accesscontrol.getResoureId());
            // A row whose resource id matches no loaded resource is skipped.
            if (urlResource == null) {
                continue;
            }
            // Get-or-create of the group list; a null application id appears as the text "null",
            // e.g. "u1null_IN_".
            Collection<ShiroSecurityPermission> configAttributeCollResource = componentResoucesCollection.get(resourceEntity + urlResource.getSysApplicationId()+PERMISS_PERFIX);
            if (configAttributeCollResource == null) {
                configAttributeCollResource = new ArrayList<ShiroSecurityPermission>();
                componentResoucesCollection.put(resourceEntity + urlResource.getSysApplicationId()+PERMISS_PERFIX, configAttributeCollResource);
            }
            String url = urlResource.getValue();

            // The first argument adds the org identity, e.g. "u1app1org1_IN_". Besides null and
            // empty, a URL equal to the text "null" also falls back to the resource id: url "null"
            // on resource "r9" passes "r9" to SecurityUtil.permissCassFullAuthIsGranted.
            ShiroSecurityPermission shiroSecurityPermission = new ShiroSecurityPermission(resourceEntity + urlResource.getSysApplicationId() + accesscontrol.getOrgIdentity()+PERMISS_PERFIX, SecurityUtil.permissCassFullAuthIsGranted(url != null && !"".equals(url) && !"null".equals(url) ? url :  urlResource.getId()), ComUtil.getId());
            configAttributeCollResource.add(shiroSecurityPermission);
        }

		//访问控制表中需要权限控制的是button的 r_g_t 权限
		for (SysAccesscontrol accesscontrol : accesscontrolService.getSysAccesscontrolAuthAndIsrequired(null,
				null)) {
			// Button rows come from the same query as loadPermissAuthDefinition, but here they are
			// grouped under "_IN_" keys and written to Redis together with the URL permissions;
			// their application id comes from the row, not the resource index.
			String resourceEntity = accesscontrol.getTargetId();
			Collection<ShiroSecurityPermission> configAttributeCollResource = componentResoucesCollection
					.get(resourceEntity + accesscontrol.getSysApplicationId() + PERMISS_PERFIX);
			if (configAttributeCollResource == null) {
				configAttributeCollResource = new ArrayList<ShiroSecurityPermission>();
				componentResoucesCollection.put(resourceEntity + accesscontrol.getSysApplicationId() + PERMISS_PERFIX,
						configAttributeCollResource);
			}

			// The permission value is the row's resource id, or the row's own id when the resource
			// id is null.
			ShiroSecurityPermission shiroSecurityPermission = new ShiroSecurityPermission(
					resourceEntity + accesscontrol.getSysApplicationId() + accesscontrol.getOrgIdentity() + PERMISS_PERFIX,
					accesscontrol.getResoureId() == null ? accesscontrol.getId() : accesscontrol.getResoureId(),
					ComUtil.getId());
			configAttributeCollResource.add(shiroSecurityPermission);
		}

        insertIntoAllPermissCache(componentResoucesCollection);
    }

	/**
	 * 获取SysResource的Map对象
	 */
	private Map<String, SysResource> getSysResourceForMap(List<SysResource> sysResourceList) {
		// Null entries are skipped; for a repeated id, the later resource in the list wins.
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
            // Keys here carry neither the "_IN_" suffix nor the org identity, e.g. "u1app1".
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
        // Fetched lazily because the injected field is optional.
        if (redisTemplate == null) {
            redisTemplate = (RedisTemplate) SpringFactory.getBean("redisTemplate");
        }
        redisTemplate.execute(new RedisCallback<Void>() {
            public Void doInRedis(RedisConnection jedis) {
                // Set-add never removes members, so every key containing "_IN_" is deleted first;
                // otherwise permissions revoked in the database would survive the reload.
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
                        // holding its getPermissionkey; duplicate rows collapse into one member.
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
		// skips every load below.
		if(!Boolean.valueOf(PlatformProperties.getProperty("platform.cache.initLoad"))){
			return;
		}
		// The "_IN_" sets and both default hashes are rebuilt first, and
		// refreshTwoCacheByuserSysmenu runs last, so the per-user keys are cleared only after the
		// permission data has been rewritten.
		loadResourcesDefinition();
		loadDefaultCommontDefinition();
		loadDefaultMenuDefinition();
		loadPermissAuthDefinition();
		refreshTwoCacheByuserSysmenu();
	}

	/**
	 * Deletes keys without rebuilding anything.
	 */
	private void refreshTwoCacheByuserSysmenu() {
		if (redisTemplate == null) {
			redisTemplate = (RedisTemplate) SpringFactory.getBean("redisTemplate");
		}
		redisTemplate.execute(new RedisCallback<Void>() {
			public Void doInRedis(RedisConnection jedis) {
				// The pattern matches "PLATFORM6_PERMISS_USERID" anywhere in a key name, and KEYS
				// scans the whole keyspace.
				Set<byte[]> keys = jedis.keys("*PLATFORM6_PERMISS_USERID*".getBytes());
				for (byte[] defaultKey : keys) {
					jedis.del(defaultKey);
				}
				Set<byte[]> portalKeys = jedis.keys("PLATFORM6_PERMISS_USERID_PORTAL*".getBytes());
				for (byte[] portalKey : portalKeys) {
					jedis.del(portalKey);
				}
				return null;
			}
		});
	}
	
	private void clearSession() {
		if (redisTemplate == null) {
			redisTemplate = (RedisTemplate) SpringFactory.getBean("redisTemplate");
		}
		redisTemplate.execute(new RedisCallback<Void>() {
			public Void doInRedis(RedisConnection jedis) {
				Set<byte[]> keys = jedis.keys("*_SESSION*".getBytes());
				for (byte[] key : keys) {
					RedisSessionService.getInstance().removeSession(String.valueOf(key));
				}
				return null;
			}
		});
	}

	
    /**
     * Rewrites the default-menu hashes from the menus returned by getAllSysMenusNotInPermisson.
     */
    private void loadDefaultMenuDefinition() {
        if (redisTemplate == null) {
        	redisTemplate = (RedisTemplate) SpringFactory.getBean("redisTemplate");
        }
        this.redisTemplate.execute(new RedisCallback<Void>() {
            public Void doInRedis(RedisConnection jedis) {
                // The database query runs inside the Redis callback and before any deletion, so if
                // it throws, the old hashes stay in place.
                List<SysMenu> defaultsysmenu = ShiroMetadataSourceLoadService.this.sysMenuDao.getAllSysMenusNotInPermisson();
                // Every key containing "ixrano.menu.default" is deleted first. Applications that
                // no longer have default menus lose their hash instead of keeping old entries.
                Set<byte[]> keys = jedis.keys(("*"+DEFAULT_MENU_RESOURCES_COLLECTION+"*").getBytes());
                for (byte[] defaultKey : keys) {
                    jedis.del(defaultKey);
                }
                for (SysMenu menu : defaultsysmenu) {
                    log.debug("默认菜单ID  " + menu.getId() + "默认菜单URL  " + menu.getUrl());
                    // Hash key example: "ixrano.menu.default_app1org1". The field is the menu id
                    // and the value is the menu as JSON. A repeated id within one app and org
                    // overwrites the earlier entry.
                    String menukey = DEFAULT_MENU_RESOURCES_COLLECTION+"_"+menu.getSysApplicationId()+menu.getOrgIdentity();
                    jedis.hSet(menukey.getBytes(), menu.getId().getBytes(),
                            JsonHelper.getInstance().writeValueAsString(menu).getBytes());
                }
                return null;
            }
        });
    }

    
    
    /**
     * Rewrites the default-component hashes from the resources returned by
     * getSysResourceByCoditionDefaultPermiss.
     */
    private void loadDefaultCommontDefinition() {
    	if (redisTemplate == null) {
    		redisTemplate = (RedisTemplate) SpringFactory.getBean("redisTemplate");
    	}
    	redisTemplate.execute(new RedisCallback<Void>() {
    		public Void doInRedis(RedisConnection jedis) {
    			// The query runs before the deletion, so a failing query leaves the existing
    			// hashes untouched.
    			List<SysResource> defalutSysResource = ShiroMetadataSourceLoadService.this.sysResourceDao.getSysResourceByCoditionDefaultPermiss();
    			// Every key containing "ixrano.component.default" is deleted before the rewrite,
    			// for the same reason as the menu hashes.
    			Set<byte[]> keys = jedis.keys(("*"+DEFAULT_COMPONENT_RESOURCES_COLLECTION+"*").getBytes());
    			for (byte[] defaultKey : keys) {
    				jedis.del(defaultKey);
    			}
    			for (SysResource commont : defalutSysResource) {
    				log.debug("默认组件ID  " + commont.getId() + "默认组件value  " + commont.getValue());
    				// Hash key example: "ixrano.component.default_app1org1", with the resource id
    				// as field and its JSON as value.
    				String commontkey = DEFAULT_COMPONENT_RESOURCES_COLLECTION+"_"+commont.getSysApplicationId()+commont.getOrgIdentity();
    				jedis.hSet(commontkey.getBytes(), commont.getId().getBytes(), JsonHelper.getInstance().writeValueAsString(commont).getBytes());
    			}
    			return null;
    		}
    	});
    }
    
}
