/*
 * Builds a user's Shiro role names and permission strings. Role names come straight from the
 * user-role lookup. Permissions are read from Redis sets whose keys are built the same way for
 * each of the user's roles, departments, groups and positions and for the user id: the id, then
 * the application id, organization id and a flag, passed through SerializeUtil.encode. The sets
 * under the _IN_ keys are united, and the union under the _NOT_ keys is subtracted unless the
 * prohibit_shiroPermiss_flag property is "false". checkExtendPermisss uses the same path to test
 * one URL for the report application.
 */
package ixrano.platform6.modules.system.shiroSecurity.service.impl;

import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.SysUserGroupAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.commons.utils.SerializeUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.shiroSecurity.shiroCache.ShiroCacheManager;
import ixrano.platform6.modules.system.shiroSecurity.service.IShiroRoleAndPermissonService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

import redis.clients.jedis.ShardedJedis;

@Service
public class ShiroRoleAndPermissonService  implements IShiroRoleAndPermissonService{
	
	private final static Logger log = LoggerFactory.getLogger(ShiroRoleAndPermissonService.class);
	

	@Resource(name = "shiroCacheManager")
	private ShiroCacheManager applicationCache=null;
	
	@Autowired
	public RedisTemplate redisTemplate;

	@Autowired
	public JedisSentinelPool jedisSentinelPool;

	@Autowired
	public SysUserRoleAPI sysUserRoleAPI;

	@Autowired
	public SysUserDeptPositionAPI sysuserdeptpositionservice;
	@Autowired
	public SysUserGroupAPI sysusergroupservice;
	
	public static List<String> componentResoucesMap = null;
	

	@Override
	public Set<String> findRoles(String userId) {
		log.error("findroles&&&&&userId"+userId);
		List<SysRole> rolelist = findRole(userId);
		log.error("findroles" + rolelist);
		// A HashSet, so a name shared by several roles appears once; null roles and null or empty
		// names are skipped.
		Set<String> set = new HashSet<String>();
		for (SysRole role : rolelist) {
			if (role != null && role.getRoleName() != null && !role.getRoleName().equals("")) {
				set.add(role.getRoleName());
			}
		}
		return set;
	}
	
	/**
	 * Turns each of the user's roles into one cache key: the role id followed by appid, orgId and
	 * flag. For example, role "R1", app "A", org "O" and _IN_ give the text "R1AO_IN_" before
	 * encoding, and a null orgId is appended as the text "null". Roles whose validFlag is "0" are
	 * left out. Byte arrays hash by identity, so equal keys are not merged in this set.
	 */
	public Set<byte[]> findRoleIDS(String userId,String appid,String orgId,String flag) {
		List<SysRole> rolelist = findRole(userId);
		Set<byte[]> set = new HashSet<byte[]>();
		for (SysRole role : rolelist) {
			if(role != null && !role.getValidFlag().equals("0"))
			set.add(SerializeUtil.encode(role.getId()+appid+orgId+flag));
		}
		return set;
	}

	@Override
	public Set<String> findPermissions(String userid,String appid,String  orgId) {
		// Allowed keys use the _IN_ flag and forbidden keys the _NOT_ flag over the same role,
		// department, group, position and user ids, so a denial at any of these levels removes a
		// permission granted at any level.
		Set<String> setpermisson =getAllFromCacheBase(installParameter(userid, appid, orgId ,PERMISS_IN_PERFIX),installParameter(userid, appid, orgId , PERMISS_NOT_PERFIX));
		return setpermisson;
	}
	/**
	 * Collects the keys of every permission source for one flag, adding the user's own key last,
	 * and returns them in the array form the Redis union takes; the array order follows the
	 * HashSet, not the order of the sources.
	 */
	private byte[][] installParameter(String userid, String appid, String orgId,String flag)
	{

		Set<byte[]> parameter =  findRoleIDS(userid,appid,orgId,flag);
		parameter.addAll( findDept(userid,appid,orgId,flag));
		parameter.addAll( findGroup(userid,appid,orgId,flag));
		parameter.addAll( findPosition(userid,appid,orgId,flag));
		parameter.add(SerializeUtil.encode(userid+appid+orgId+flag));
		
		return convert(parameter);
	}
	/**
	 * Copies the keys into an array of exactly the set's size, in the set's iteration order.
	 */
	private byte[][] convert(Set<byte[]> encodedKeys) {
		byte[][] keys = new byte[encodedKeys.size()][];

		int index = 0;
		for (byte[] encoded : encodedKeys) {
			keys[index++] = encoded;
		}

		return keys;
    }

	/**
	 * Appends every value of the Redis hash stored at prefix to the caller's list. The connection
	 * comes from the sentinel pool and goes back in finally, and any error is logged and
	 * swallowed, leaving the list unchanged.
	 */
	public void getAllFromCacheBase(String prefix,Class<?> c,List<String> setpermissonlist) {
		ShardedJedis jedis = jedisSentinelPool.getResource();
		try {
			List<String> values = jedis.hvals(prefix);
			if (values != null && values.size() > 0) {
				setpermissonlist.addAll(values);
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			jedisSentinelPool.returnResource(jedis);
		}
	}


	public Set<String> getAllFromCacheBase( byte[][] prefix, byte[]... notprefix) {
		// Both unions run inside one callback, on the same Redis connection.
		Set<byte[]> executeResult = (Set<byte[]>) redisTemplate.execute(new RedisCallback<Set<byte[]>>() {
			@Override
			public Set<byte[]> doInRedis(RedisConnection jedis) {
				// SUNION of all allowed keys; Redis counts keys that do not exist as empty sets.
				Set<byte[]> setpermissonset = jedis.sUnion(prefix);
				log.debug("允许的权限为：：：：    "+ setpermissonset.toString());
				if(setpermissonset == null){
					setpermissonset = new HashSet<byte[]>();
				}
				// The forbidden sets are read and taken away only when the deny switch is on,
				// which is the default.
				if(defaultShiroPermiss()){

					Set<byte[]> setunpermissonset =  jedis.sUnion(notprefix);
					log.debug("禁止的权限为：：：：    "+ setunpermissonset);
					if(setunpermissonset == null){
						setunpermissonset = new HashSet<byte[]>();
					}
					// Removal has to compare contents, since a set of byte arrays cannot find an
					// equal array through contains.
					removeAllBytes(setpermissonset, setunpermissonset);

				}
				return setpermissonset;
			}
		});
		// Each permission's bytes are turned back into text through SerializeUtil.encode.
		Set<String> setpermissonset= convertString(executeResult);
		log.debug("授权权限为：：：：    "+ setpermissonset.toString());
		return setpermissonset;
	}

	/**
	 * Removes from target every array whose contents equal one in toRemove. It removes through the
	 * iterator so the loop does not fail on modification, and costs the size of target times the
	 * size of toRemove.
	 */
	private static void removeAllBytes(Set<byte[]> target, Set<byte[]> toRemove) {
		Iterator<byte[]> it = target.iterator();
		while (it.hasNext()) {
			byte[] item = it.next();
			for (byte[] other : toRemove) {
				if (Arrays.equals(item, other)) {
					it.remove();
					break;
				}
			}
		}
	}

	private Set<String> convertString(Set<byte[]> setpermissonsets) {
		Set<String> _setpermissonset = new HashSet<String>();

		for (byte[] setpermissonset : setpermissonsets) {
			_setpermissonset.add(SerializeUtil.encode(setpermissonset));
		}
		return _setpermissonset;
	}

	private List<SysRole> findRole(String userId) {
		List<SysRole> rolelist = sysUserRoleAPI.getSysRoleListBySysUserId(userId);
		return rolelist;
	}
	
	private List<byte[]> findDept(String userId,String appid,String orgId ,String flag) {
		List<SysDept> deptList = sysuserdeptpositionservice.getSysDeptListBySysUserId(userId);
		List<byte[]> roleliststr = new ArrayList<byte[] >();
		Iterator<SysDept> rolelistiterator =deptList.iterator();          
		while(rolelistiterator.hasNext()){ 
			SysDept deptvo =rolelistiterator.next();
			roleliststr.add(SerializeUtil.encode(deptvo.getId()+appid+orgId+flag));
		}
		return roleliststr;
	}
	
	
	private List<byte[]> findPosition(String userId,String appid,String orgId ,String flag) {
		List<SysPosition> positionlist = sysuserdeptpositionservice.getSysPositionListBySysUserId(userId);
		List<byte[]> positionliststr = new ArrayList<byte[]>();
		Iterator<SysPosition> rolelistiterator =positionlist.iterator(); 
		while(rolelistiterator.hasNext()){
			SysPosition positionvo =rolelistiterator.next();
			positionliststr.add(SerializeUtil.encode(positionvo.getId()+appid+orgId+flag));
		}
		return positionliststr;
	}

	
	@Override
	public boolean checkExtendPermisss(String userId , String url) {
		log.info(new StringBuffer("认证参数列表为：：：").append("userId==")
				.append(userId).append("||||").append("url==").append(url).toString());

		Assert.notNull(url);
		Assert.notNull(userId);
		// Report permissions are looked up with a null organization id, so the keys carry the text
		// "null" in that place; the URL must equal a permission string exactly.
		Set<String> extendpermiss =   findPermissions(userId, PlatformConstant.ExtendPermissType.ex_report.getAppid(), null);
		if( extendpermiss != null){
			return extendpermiss.contains(url);
		}
		return false;
	}

	private List<byte[]> findGroup(String userId ,String appid,String orgId ,String flag) {
		List<SysGroup> grouplist = sysusergroupservice.getSysGroupListBySysUserId(userId);
		Iterator<SysGroup> rolelistiterator =grouplist.iterator();            
		List<byte[]> groupliststr = new ArrayList<byte[]>();
		while(rolelistiterator.hasNext()){ 
			SysGroup groupvo =rolelistiterator.next();
			groupliststr.add(SerializeUtil.encode(groupvo.getId()+appid+orgId+flag));
		}
		return groupliststr;
	}
  public final static String  PERMISS_NOT_PERFIX = "_NOT_";
	public final static String  PERMISS_IN_PERFIX = "_IN_";
	public static  final  String EXTEND_IN_PERFIX ="FR_REPORT";
	public static  final  String COMPONENT_RESOURCES_COLLECTION ="ixrano.shiro.componentResoucesMap";//静态资源权限在缓存中的key

	/**
	 * Returns false only when the property is exactly "false"; a missing value or any other value
	 * keeps the _NOT_ subtraction on.
	 */
	public static boolean defaultShiroPermiss(){

		String defaultShiroPermiss = PlatformProperties.getProperty("prohibit_shiroPermiss_flag");
		if(defaultShiroPermiss != null && defaultShiroPermiss.equals("false")){
			return false;
		}
		return  true;
	}

}
