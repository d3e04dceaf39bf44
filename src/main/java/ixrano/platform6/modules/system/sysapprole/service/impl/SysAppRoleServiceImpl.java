/*
 * Handles grants by combining the application list from SysApplicationAPI with grant rows from
 * SysAppRoleDao. The two listing methods fold each app's role names and IDs into comma-joined
 * strings through JoiningMap. They then emit one four-key map per application. Writes and deletes
 * go to the DAO first and then to the empty save and deleteById methods. Those are called through
 * the bean from SpringFactory rather than this, so the calls pass through any proxy Spring wraps
 * around it. Every write path keeps that order, database then cache, and delete keys take the form
 * appId_roleId.
 */
package ixrano.platform6.modules.system.sysapprole.service.impl;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.application.dto.SysApplication;
import ixrano.platform6.api.sysapprole.dto.SysAppRole;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sysapprole.dao.SysAppRoleDao;
import ixrano.platform6.modules.system.sysapprole.service.SysAppRoleService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应用角色授权服务类
 */
@Service
public class SysAppRoleServiceImpl implements SysAppRoleService {
    @Autowired
    private SysApplicationAPI sysApp;

    @Autowired
    private SysAppRoleDao dao;
    
	@Autowired
	private BaseCacheManager baseCacheManager;

    /**
     * 同一键重复写入时，以逗号拼接值
     */
    private static class JoiningMap extends HashMap<String, String> {
        private static final long serialVersionUID = -3957276165874951241L;

        private static String separator = ",";

        /**
         * put("k","A") then put("k","B") stores "A,B" and returns "A", the value before joining. A
         * null value joins as the text "null", e.g. "A,null".
         */
        @Override
        public String put(String key, String value) {
            if (this.containsKey(key)) {
                return super.put(key, this.get(key) + separator + value);
            }
            else {
                return super.put(key, value);
            }
        }
    }

    /**
     * Suffixes appended to an app ID, keeping its joined role names and joined role IDs under
     * separate keys of the same JoiningMap.
     */
    private static final String _roleName = "r";
    private static final String _roleID = "i";

    /**
     * All grants are loaded once with a null filter. Rows (A1,r1,Admin) and (A1,r2,User) give
     * sysroleId "r1,r2" and sysroleName "Admin,User" in row order, so positions pair up. Apps with
     * no grants still appear with null role fields, and grants for apps not in the application
     * list are dropped.
     */
    @Override
	public List<Map<String, String>> getAppRole(){
		List<SysApplication> apps = sysApp.getAllSysApplicationList();
        List<SysAppRole> approles = dao.queryAllSysAppRole(null);
        JoiningMap joined = new JoiningMap();
        for (SysAppRole appRole : approles) {
            joined.put(appRole.getSysappId() + _roleName, appRole.getSysroleName());
            joined.put(appRole.getSysappId() + _roleID, appRole.getSysroleId());
        }
        List<Map<String, String>> l = new ArrayList<Map<String, String>>(apps.size());
        for (SysApplication app : apps) {
            Map<String, String> map = new HashMap<String, String>(4);
            String appid = app.getId();
            map.put("sysappId", appid);
            map.put("sysappName", app.getApplicationName());
            map.put("sysroleId", joined.get(appid + _roleID));
            map.put("sysroleName", joined.get(appid + _roleName));
            l.add(map);
        }
        return l;
	}
    
    /**
     * Apps come from the filtered DAO query, but each one's role list is rebuilt from
     * getAllRolesByAppId, so a match on one role still shows all that app's roles. Joined order
     * follows HashMap iteration, but each name and ID come from the same entry, so they stay
     * paired.
     */
    @Override
    public List<Map<String, String>> queryAppRole(SysAppRole sysAppRole) {
        List<SysApplication> apps = sysApp.getAllSysApplicationList();
        List<SysAppRole> approles = dao.queryAllSysAppRole(sysAppRole);
        List<Map<String, String>> l = new ArrayList<Map<String, String>>(apps.size());
        JoiningMap joined = new JoiningMap();
        Set<String> appId = new HashSet<String>();
        for (SysAppRole appRole: approles) {
            // The set ensures each app's roles are loaded and joined once, even when several of
            // its grants match the filter.
            if ( ! appId.contains(appRole.getSysappId())) {
                appId.add(appRole.getSysappId());
                HashMap<String, String> roles = dao.getAllRolesByAppId(appRole.getSysappId());
                for (Map.Entry<String, String> entry:roles.entrySet()) {
                    joined.put(appRole.getSysappId() + _roleName, entry.getValue());
                    joined.put(appRole.getSysappId() + _roleID, entry.getKey());
                }
            }
        }
        for (SysApplication app : apps) {
            Map<String, String> map = new HashMap<String, String>(4);
            if (appId.contains(app.getId())) {
                String appid = app.getId();
                map.put("sysappId", appid);
                map.put("sysappName", app.getApplicationName());
                map.put("sysroleId", joined.get(appid + _roleID));
                map.put("sysroleName", joined.get(appid + _roleName));
                l.add(map);
            }
            // 如果角色名称和系统名称都为空, 不进行过滤
            else if (sysAppRole.getSysappName().isEmpty() && sysAppRole.getSysroleName().isEmpty()) {
                String appid = app.getId();
                map.put("sysappId", appid);
                map.put("sysappName", app.getApplicationName());
                map.put("sysroleId", joined.get(appid + _roleID));
                map.put("sysroleName", joined.get(appid + _roleName));
                l.add(map);
            }
            // 角色名称为空, 并且系统名称满足匹配查询
            else if (sysAppRole.getSysroleName().isEmpty() && app.getApplicationName().indexOf(sysAppRole.getSysappName()) != -1) {
                String appid = app.getId();
                map.put("sysappId", appid);
                map.put("sysappName", app.getApplicationName());
                map.put("sysroleId", joined.get(appid + _roleID));
                map.put("sysroleName", joined.get(appid + _roleName));
                l.add(map);
            }
        }
        return l;
    }

    /**
     * Replaces each item's app grants with its ';'-separated IDs and names. Old role IDs missing
     * from the new list are deleted, kept ones are struck from both new lists, and the rest are
     * inserted. For example, old {r1,r2} with new "r2;r3" and names "User;Guest" deletes r1, keeps
     * r2 and inserts r3 named Guest.
     */
    @Override
    public void saveAppRoles(List<SysAppRole> data) throws DaoException {
        for (SysAppRole approle: data) {
            String appid = approle.getSysappId();
            HashMap<String, String> oldRoles = dao.getAllRolesByAppId(approle.getSysappId());
            // StringUtils.split drops empty tokens, so "r1;;r2" gives [r1, r2]. IDs and names pair
            // by position, so both strings must list the same count in the same order, or get and
            // remove go out of range.
            List<String> new_roleid = new ArrayList<String>(Arrays.asList(StringUtils.split(approle.getSysroleId(), ';')));
            List<String> new_rolename = new ArrayList<String>(Arrays.asList(StringUtils.split(approle.getSysroleName(), ';')));
            int i = 1;
            // 相同的roleid直接跳过
            for (String roleid: oldRoles.keySet()) {
                // 已存在角色ID
                int index = new_roleid.indexOf(roleid);
                // Removing the same index from both lists keeps names aligned with IDs for the
                // insert loop below.
                if (index == -1) {
                    //对于缓存的操作，应该放在删除下面。
                    dao.deleteByAppAndRole(appid, roleid);
                    ((SysAppRoleServiceImpl)SpringFactory.getBean(SysAppRoleServiceImpl.class)).deleteById(appid+"_"+roleid);
                }
                else {
                    new_roleid.remove(index);
                    new_rolename.remove(index);
                }
            }
            i = 0;
            for (String roleid: new_roleid) {
                SysAppRole temp = new SysAppRole();
                // Each inserted grant gets a fresh row ID, then PojoUtil sets its system
                // properties for an insert.
                temp.setId(ComUtil.getId());
                temp.setSysappId(appid);
                temp.setSysappName(approle.getSysappName());
                temp.setSysroleId(roleid);
                temp.setSysroleName(new_rolename.get(i));
                PojoUtil.setSysProperties(temp, PlatformConstant.OpType.insert);
                dao.saveAppRole(temp);
                //对于缓存的操作，应该放在保存下面。
                ((SysAppRoleServiceImpl)SpringFactory.getBean(SysAppRoleServiceImpl.class)).save(temp);
                i++;
            }
            // Logged once per item, even when nothing changed, with the old names comma-joined in
            // map order and the new names exactly as sent.
            SysLogUtil.log("应用角色授权模块", "修改记录：系统【"+approle.getSysappName()+"】访问权限由角色【"+ StringUtils.join(oldRoles.values(), ',')+"】修改为【"+approle.getSysroleName()+"】", PlatformConstant.OpType.update);

        }
    }
    
    @BaseCacheService(methodType = "save")
	public void save(SysAppRole temp) {
	}
    
	@IxranoCache(beanClass = SysAppRole.class, prefix="PLATFORM6_SYSAPPROLE")
	@BaseCacheService(methodType = "delete")
	public void deleteById(String id){
	
	}

	@Override
	public int deleteByAppId(String id)throws DaoException {
		// Role IDs are read before the delete because the rows are gone afterwards. One cache key
		// per role is then evicted.
		String[] roles = dao.selectRoleByAppId(id);
		int result = dao.deleteByAppId(id);
		SysAppRoleServiceImpl _this = (SysAppRoleServiceImpl)SpringFactory.getBean(SysAppRoleServiceImpl.class);
		for(String roleid : roles){
			_this.deleteById(id+"_"+roleid);
		}
		return result;
	}
	@Override
	public int deleteByRoleId(String id)throws DaoException {
		// Mirrors deleteByAppId: the app IDs are read first, then one appId_roleId key per app is
		// evicted after the rows are removed.
		String[] appId = dao.selectAppByRoleId(id);
		int result = dao.deleteByRoleId(id);
		SysAppRoleServiceImpl _this = (SysAppRoleServiceImpl)SpringFactory.getBean(SysAppRoleServiceImpl.class);
		for(String appid : appId){
			_this.deleteById(appid+"_"+id);
		}
		return result;
	}

	@Override
	public int updateRoleNameById(String name, String id) throws DaoException {
		// Returns the DAO's update count, not the number of grants pushed through save below.
		int result = dao.updateRoleNameById(name, id);
		// The role's grants are cached with its name: they are cached again from the renamed rows.
		SysAppRole role = new SysAppRole();
		role.setSysroleId(id);
		SysAppRoleServiceImpl _this = (SysAppRoleServiceImpl)SpringFactory.getBean(SysAppRoleServiceImpl.class);
		for (SysAppRole appRole : dao.queryAllSysAppRole(role)) {
			_this.save(appRole);
		}
		return result;
	}

}
