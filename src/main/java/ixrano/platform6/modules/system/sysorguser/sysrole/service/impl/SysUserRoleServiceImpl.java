/*
 * Manages user-role link records. Single-record reads and writes go through the Hibernate DAO,
 * while lookups by user or role id and condition-based deletes run plain SQL on sys_user_role
 * through JdbcTemplate. Inserts and deletes pass through the overridden insert and delete. These
 * write an operation log only when a logged-in user is in the thread context, then hand the entity
 * to an annotated cache method fetched from the Spring container. Updates reload the stored row,
 * log the old and new role names, and update that stored row.
 */
package ixrano.platform6.modules.system.sysorguser.sysrole.service.impl;

import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant.OpResult;
import ixrano.platform6.core.properties.PlatformConstant.OpType;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;
import ixrano.platform6.modules.system.sysorguser.sysrole.dao.SysUserRoleDao;
import ixrano.platform6.modules.system.sysorguser.sysrole.service.SysUserRoleService;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;

import java.sql.Types;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 用户角色关系ServiceImpl实现
 */
@Service
public class SysUserRoleServiceImpl  extends ServiceBase implements SysUserRoleService {

	@Autowired(required = false)
	private SysUserRoleDao sysUserRoleDao;
	@Autowired
	private SysUserAPI sysUserAPI;
	@Autowired
	private SysRoleAPI sysRoleAPI;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * 根据PK获取用户角色关系记录
	 * 
	 * @param id
	 *            PK值
	 * @return SysUserRole 用户角色关系记录
	 */
	@Override
	public SysUserRole getSysUserRoleById(String id) {
		SysUserRole h = sysUserRoleDao.get(id);
		return h;
	}

	/**
	 * 插入 用户角色关系
	 * @param sysUserRole
	 *          用户角色关系
	 */
	@Override
	public void insertSysUserRole(SysUserRole sysUserRole) {
		// Routes through the overridden insert, so a log entry is written when a user is logged in
		// and the save runs through insertCache.
		insert(sysUserRole);
	}

	/**
	 * 更新 用户角色关系
	 * 
	 * @param sysUserRole
	 *          用户角色关系
	 */
	@Override
	public void updateSysUserRole(SysUserRole sysUserRole) {
		// Evicting the incoming object first lets the following get load the row as stored, so the
		// old role id read for the log is the persisted value rather than the new one.
		sysUserRoleDao.evict(sysUserRole);
		SysUserRole oldsysuser= sysUserRoleDao.get(sysUserRole.getId());
		// Logging is skipped outside a login context; otherwise the message reads like
		// 修改记录:{用户【A】的角色由【R1】修改为【R2】}, with names resolved from the ids.
		if (null != ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")) {
			String str = "修改记录:{用户【" + sysUserAPI.getSysUserNameById(sysUserRole.getSysUserId()) + "】的角色由【"
					+ sysRoleAPI.getSysRoleNameById(oldsysuser.getSysRoleId()) + "】修改为【"
					+ sysRoleAPI.getSysRoleNameById(sysUserRole.getSysRoleId()) + "】}";
			SysUser user = (SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER");
			LogBase lb = new LogBase(sysUserRole.getSysApplicationId(), user.getId(), user.getName(),
					ContextCommonHolder.getAttribute("CURRENT_IP").toString());
			SysLogUtil.log("角色用户关系", str, OpType.update, OpResult.success, lb);
		}
		// The loaded record is passed first and the incoming one second, and only the loaded
		// record is then updated, so the new values reach the database only through this copy.
		PojoUtil.copyProperties(oldsysuser, sysUserRole, true);
		sysUserRoleDao.update(oldsysuser);
	}

	/**
	 * 删除用户角色关系
	 * 
	 * @param sysUserRole
	 *          用户角色关系
	 */
	@Override
	public void deleteSysUserRole(SysUserRole sysUserRole) {
		delete(sysUserRole);
	}

	/**
	 * 根据PK删除用户角色关系
	 * 
	 * @param id
	 *            PK
	 */
	@Override
	public void deleteSysUserRoleById(String id) {
		// Deletes straight through the DAO by key, with no log entry and without going through
		// deleteCache.
		sysUserRoleDao.delete(id);
	}
	/**
	 * 查询所有的角色用户关系信息
	 * @return List<SysUserRole>
	 */
	@Override
	public List<SysUserRole> getAllList() {
		return sysUserRoleDao.getAll();
	}
	/**
	 * 根据用户id和角色id删除用户角色关联表信息
	 */
	@Override
	public void deleteSysUserRoleByCondition(String sysUserId, String sysRoleId) throws Exception {
		// queryForMap needs exactly one matching row. Spring throws if the user has no link to the
		// role or has more than one, and then nothing is deleted.
		String sysUserRoleId=getSysUserRoleByCondition(sysUserId,sysRoleId).get("id").toString();
		deleteSysUserRoleById(sysUserRoleId);
	}
	/**
	 * 根据条件删除用户角色关联信息
	 */
	@Override
	public void deleteSysUserRoleByCondition(String condition) {
		
		// The condition is appended verbatim after the table name, so it must be a full clause
		// such as a where clause, and a blank one matches every row. Each match is reloaded and
		// removed through deleteSysUserRole, so every deletion is logged.
		String sql="select id  from sys_user_role "+condition;
		List<Map<String, Object>> result=jdbcTemplate.queryForList(sql);
		for(Map<String, Object> map:result){
			String id=(String) map.get("id");
			SysUserRole sysUserRole=getSysUserRoleById(id);
			deleteSysUserRole(sysUserRole);
		}
	}
	/**
	 * 根据ID查询用户角色关联表信息
	 * @param sysUserId 用户id
	 * @param sysRoleId 角色id
	 * @return Map信息
	 */
	private Map<String,Object> getSysUserRoleByCondition(String sysUserId, String sysRoleId) {
		String sql = "select id from sys_user_role t where t.sys_user_id = ?"
		+ " and t.sys_role_id = ?";
		
		return jdbcTemplate.queryForMap(sql, sysUserId, sysRoleId);
	}


	@Override
	public Map<String, Object> getSysUserRoleByUserId(String sysUserId) {
		// Rows are sorted newest first by LAST_UPDATE_DATE, so when a user has several roles only
		// the most recently updated link is returned; the result is null if the user has none.
		String sql = "select * from sys_user_role t where t.sys_user_id = ?"
				+ " order by LAST_UPDATE_DATE desc";
		int[] parameterTypes = new int[]{Types.VARCHAR};
		List<Map<String, Object>> records = jdbcTemplate.queryForList(sql,new Object[]{sysUserId},parameterTypes);
		if (records.size()>0){
			return records.get(0);
		}else{
			return null;
		}
	}


	@Override
	public Map<String, Object> getSysUserRoleByUserIdAndRoleId(String userId, String roleId) {
		// No ordering is applied, so if several rows match, the first one the database returns is
		// used; the result is null when no link exists.
		String sql = "select * from sys_user_role t where t.sys_user_id = ?"
				+ " and sys_role_id =?";
		int[] parameterTypes = new int[]{Types.VARCHAR,Types.VARCHAR};
		List<Map<String, Object>> records = jdbcTemplate.queryForList(sql,new Object[]{userId,roleId},parameterTypes);
		if (records.size()>0){
			return records.get(0);
		}else{
			return null;
		}
	}

    @Override
    public List<String> getSysUserRolesByUserId(String sysUserId) {
        // Returns only role ids, most recently updated first; an unknown user gives an empty list
        // rather than null.
        String sql = "select t.SYS_ROLE_ID from sys_user_role t where t.sys_user_id = ? order by LAST_UPDATE_DATE desc";
        int[] parameterTypes = new int[]{Types.VARCHAR};
        List<String> records = jdbcTemplate.queryForList(sql,new Object[]{sysUserId},parameterTypes,String.class);
	    return records;
    }

	private String getLogContent(String roleId,String userId,OpType type){
		StringBuffer logContent = new StringBuffer("");
		
		// Only insert and delete get a prefix; for an insert with role A and user B, the result is
		// 新增记录:{角色:‘A’用户:‘B’}.
		if(type==OpType.insert){
			logContent.append("新增记录:{");
		}else if(type==OpType.delete){
			logContent.append("删除记录:{");
		}
		logContent.append("角色:‘"+sysRoleAPI.getSysRoleNameById(roleId)+"’");
		logContent.append("用户:‘"+sysUserAPI.getSysUserNameById(userId)+"’");
		return logContent.append("}").toString();
	}

	@Override
	public void insert(BeanBase bean) throws DaoException {
		// A bean of another type fails here with ClassCastException; a null bean passes the cast
		// and is then rejected with DaoException.
		SysUserRole sysUserRole=(SysUserRole) bean;
		if (sysUserRole==null){
			throw new DaoException("对象转换为SysUserRole对象为空！");
		}
		if (null != ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")) {
			
			SysLogUtil.log("角色用户关系",getLogContent(sysUserRole.getSysRoleId(), sysUserRole.getSysUserId(),OpType.insert),OpType.insert, OpResult.success,
					new LogBase(sysUserRole.getSysApplicationId(),
							((SysUser) ContextCommonHolder
			    			.getAttribute("CURRENT_LOGINUSER")).getId(),
			    			((SysUser) ContextCommonHolder
				    			.getAttribute("CURRENT_LOGINUSER")).getName(),
			    			ContextCommonHolder
			    			.getAttribute("CURRENT_IP").toString()
			    			)
					);
		}
		// The service is fetched from the Spring container instead of calling insertCache on this
		// object, so the call goes through the container's bean and the @BaseCacheService
		// annotation can take effect.
		SpringFactory.getBean(SysUserRoleServiceImpl.class).insertCache(sysUserRole);
	}
	@BaseCacheService(methodType = "save")
	public void insertCache( SysUserRole sysUserRole)  {
		// System audit properties for an insert are set before the save, so they are stored with
		// the row.
		PojoUtil.setSysProperties(sysUserRole, OpType.insert);
		hibernateDao.save(sysUserRole);
	}
	@Override
	public void delete(BeanBase bean) throws DaoException {
		SysUserRole sysUserRole=(SysUserRole) bean;
		if (sysUserRole==null){
			throw new DaoException("对象转换为SysUserRole对象为空！");
		}
		if (null != ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")) {
			SysLogUtil.log("角色用户关系",getLogContent(sysUserRole.getSysRoleId(), sysUserRole.getSysUserId(),OpType.delete),OpType.delete, OpResult.success,
					new LogBase(sysUserRole.getSysApplicationId(),
							((SysUser) ContextCommonHolder
			    			.getAttribute("CURRENT_LOGINUSER")).getId(),
			    			((SysUser) ContextCommonHolder
				    			.getAttribute("CURRENT_LOGINUSER")).getName(),
			    			ContextCommonHolder
			    			.getAttribute("CURRENT_IP").toString()
			    			)
					);
		}
		// Uses the same container lookup as insert, so deleteCache runs through the Spring bean
		// with its annotation.
		SpringFactory.getBean(SysUserRoleServiceImpl.class).deleteCache(sysUserRole);
	}
	@BaseCacheService(methodType = "delete")
	public void deleteCache( SysUserRole sysUserRole) {
		hibernateDao.delete(sysUserRole);
	}

	/**
	 * The body is empty; role changes are written by updateSysUserRole directly through the DAO
	 * instead.
	 */
	@Override
	public void update(BeanBase bean) throws DaoException {

	}

	@BaseCacheService(methodType = "update")
	public void updateCache( SysMenu sysMenu) {
		hibernateDao.update(sysMenu);
	}
	
	

	
}
