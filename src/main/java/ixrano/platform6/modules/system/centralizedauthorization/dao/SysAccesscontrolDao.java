/*
 * Reads and writes access-control rows that grant or deny a target, identified by a one-letter
 * type (R, U, D, G or P) and an id, access to a resource, and builds readable audit-log titles for
 * those changes. The read methods run HQL, native SQL through the Hibernate session, or plain JDBC
 * through jdbcIxrano, and copy each row into a new SysAccesscontrol rather than returning the
 * session's managed entities. insertSingleSetAuth is the write path: it finds existing rows with
 * findHql, then deletes, updates or inserts, and logs the change with a title from getLogTitle.
 * Logging reads the current user and IP from ContextCommonHolder, so those attributes must be set
 * on the calling thread.
 */
package ixrano.platform6.modules.system.centralizedauthorization.dao;

import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.api.sysmenu.dto.SysMenu;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.SQLQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Repository for SysAccesscontrol keyed by a String id; it inherits the generic find, save, update
 * and delete operations from HibernateDao.
 */
@Repository
public class SysAccesscontrolDao extends HibernateDao<SysAccesscontrol, String> implements BaseCacheDAO {

	/**
	 * Positional parameters bind in this order: target type, target id, resource id;
	 * insertSingleSetAuth uses it to find every row for one target-resource pair.
	 */
	private String findHql = "from SysAccesscontrol a where a.targetType=? and a.targetId=? and a.resoureId=?";
	/**
	 * JDBC access for the raw SQL queries whose rows come back as column-name maps; Spring's
	 * queryForList maps match keys case-insensitively.
	 */
	@Autowired(required = true)
	JdbcTemplate jdbcIxrano;

	@Autowired
	private SysAccesscontrolAPI sysAccesscontrolAPI;

	@Autowired
	private SysMenuAPI sysMenuAPI;

	/**
	 * Delegates to the inherited delete by id; the annotation ties the call to the
	 * PLATFORM6_ACCESSCONTROL cache prefix for SysAccesscontrol.
	 */
	@IxranoCache(beanClass = SysAccesscontrol.class, prefix = "PLATFORM6_ACCESSCONTROL")
	public void delete(String id) {
		super.delete(id);
	}

	/**
	 * Returns rows whose resource has the given type, where both the resource and the access row
	 * belong to applicationId; rows with a null entity or null id are skipped.
	 */
	public List<SysAccesscontrol> getSysAccesscontrolByResourceType(String resourceType, String applicationId) {
		List<SysAccesscontrol> sysaccesscontrols = new ArrayList<>();
		String hql = "from SysAccesscontrol a, SysResource b where a.resoureId = b.id and b.type=? and b.sysApplicationId=? and a.sysApplicationId=?";
		// applicationId is passed twice because positional parameters bind in order: resource
		// type, resource application, access-row application.
		List result = this.createQuery(hql, resourceType, applicationId, applicationId).list();
		for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); ) {
			// A two-entity from clause yields an Object[] per row, with the access row at index 0
			// and the resource at index 1.
			Object[] o = (Object[]) iterator1.next();
			SysAccesscontrol ac = (SysAccesscontrol) o[0];
			if (ac == null || ac.getId() == null) {
				continue;
			}

			// Copies seven fields into a new object; orgIdentity and the resource columns are not
			// carried over in this method.
			SysAccesscontrol accessControl = new SysAccesscontrol();
			accessControl.setId(ac.getId());
			accessControl.setTargetType(ac.getTargetType());
			accessControl.setTargetId(ac.getTargetId());
			accessControl.setResoureId(ac.getResoureId());
			accessControl.setAccessibility(ac.getAccessibility());
			accessControl.setOperability(ac.getOperability());
			accessControl.setSysApplicationId(ac.getSysApplicationId());
			sysaccesscontrols.add(accessControl);
		}
		return sysaccesscontrols;
	}

	/**
	 * Returns every row with accessibility 1 whose resoureId matches an existing resource, with
	 * the resource's key, value, type, desc, parentId and application id copied into attribute01
	 * through attribute06.
	 */
	public List<SysAccesscontrol> getSysAccesscontrolByResourceTypeandrequired(String resourceType, String applicationId) {
		List<SysAccesscontrol> sysaccesscontrols = new ArrayList<>();
		String hql = "from SysAccesscontrol a, SysResource b where a.resoureId = b.id  and a.accessibility=1 ";
		List result = this.createQuery(hql).list();
		for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); ) {
			Object[] o = (Object[]) iterator1.next();
			SysAccesscontrol ac = (SysAccesscontrol) o[0];
			if (ac == null || ac.getId() == null) {
				continue;
			}
			SysAccesscontrol accessControl = new SysAccesscontrol();
			accessControl.setId(ac.getId());
			accessControl.setTargetType(ac.getTargetType());
			accessControl.setTargetId(ac.getTargetId());
			accessControl.setResoureId(ac.getResoureId());
			accessControl.setAccessibility(ac.getAccessibility());
			accessControl.setOperability(ac.getOperability());
			accessControl.setSysApplicationId(ac.getSysApplicationId());
			accessControl.setOrgIdentity(ac.getOrgIdentity());
			//关联的资源信息
			SysResource resource = (SysResource) o[1];
			if (resource != null) {
				accessControl.setAttribute01(resource.getKey());
                accessControl.setAttribute02(resource.getValue());
                accessControl.setAttribute03(resource.getType());
                accessControl.setAttribute04(resource.getDesc());
                accessControl.setAttribute05(resource.getParentId());
                accessControl.setAttribute06(resource.getSysApplicationId());
			}
			sysaccesscontrols.add(accessControl);
		}
		return sysaccesscontrols;
	}

	//查询关联了 sysResource 资源且被禁止访问的授权记录
	public List<SysAccesscontrol> getSysAccesscontrolNotByResourceTypeandrequired(String resourceType, String applicationId) {
		List<SysAccesscontrol> sysaccesscontrols = new ArrayList<>();
		// Identical to the previous method except for the accessibility filter, which here is 0,
		// and it fills the same six attribute fields from the resource.
		String hql = "from SysAccesscontrol a, SysResource b where a.resoureId = b.id  and a.accessibility=0 ";//将资源关联上
		List result = this.createQuery(hql).list();
		for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); ) {
			Object[] o = (Object[]) iterator1.next();
			SysAccesscontrol ac = (SysAccesscontrol) o[0];
			if (ac == null || ac.getId() == null) {
				continue;
			}
			SysAccesscontrol accessControl = new SysAccesscontrol();
			accessControl.setId(ac.getId());
			accessControl.setTargetType(ac.getTargetType());
			accessControl.setTargetId(ac.getTargetId());
			accessControl.setResoureId(ac.getResoureId());
			accessControl.setAccessibility(ac.getAccessibility());
			accessControl.setOperability(ac.getOperability());
			accessControl.setSysApplicationId(ac.getSysApplicationId());
			accessControl.setOrgIdentity(ac.getOrgIdentity());
			SysResource resource = (SysResource) o[1];
			//关联的资源不为空
			if (resource != null) {
				accessControl.setAttribute01(resource.getKey());
                accessControl.setAttribute02(resource.getValue());
                accessControl.setAttribute03(resource.getType());
                accessControl.setAttribute04(resource.getDesc());
                accessControl.setAttribute05(resource.getParentId());
                accessControl.setAttribute06(resource.getSysApplicationId());
			}
			sysaccesscontrols.add(accessControl);
		}
		return sysaccesscontrols;
	}

	//查询 sysResource 中不存在的资源，并根据授权标志查询
	public List<SysAccesscontrol> getSysAccesscontrolAuthpeandrequired(String resourceType, String applicationId) {
		List<SysAccesscontrol> sysaccesscontrols = new ArrayList<>();
		// Selects orphaned rows whose resoure_id matches no sys_resource id and whose
		// accessibility is '1'; each numeric column is multiplied by 1 and aliased back to its own
		// name, so the map key stays ACCESSIBILITY or OPERABILITY.
		String hql = "select ID,TARGET_TYPE,TARGET_ID,RESOURE_ID,ACCESSIBILITY*1 ACCESSIBILITY,OPERABILITY*1 OPERABILITY,SYS_APPLICATION_ID from sys_accesscontrol a where a.resoure_id not in (select r.id from sys_resource r ) and a.accessibility='1' ";
		List<Map<String, Object>> result = jdbcIxrano.queryForList(hql);
		for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); ) {
			Map<String, Object> accessMap = (Map<String, Object>) iterator1.next();
			// Rows without an ID are skipped before any field is read.
			if(accessMap == null || accessMap.get("ID") == null){
				continue;
			}
			SysAccesscontrol accessControl = new SysAccesscontrol();
			accessControl.setId((String)accessMap.get("ID"));
			accessControl.setTargetType((String)accessMap.get("TARGET_TYPE"));
			accessControl.setTargetId((String)accessMap.get("TARGET_ID"));
			accessControl.setResoureId((String)accessMap.get("RESOURE_ID"));
			//数值列的返回类型随数据库而定，先转字符串再转 Long
			accessControl.setAccessibility(new Long(accessMap.get("ACCESSIBILITY").toString()));
			accessControl.setOperability(new Long(accessMap.get("OPERABILITY").toString()));
			accessControl.setSysApplicationId((String)accessMap.get("SYS_APPLICATION_ID"));
			sysaccesscontrols.add(accessControl);
		}
		return sysaccesscontrols;
	}

	//查询 sysResource 中不存在的资源，并根据授权标志查询
	public List<SysAccesscontrol> getSysAccesscontrolNotAuthpeandrequired(String resourceType, String applicationId) {
		List<SysAccesscontrol> sysaccesscontrols = new ArrayList<>();
		// Same orphan query and conversion as the method above, but for rows with accessibility
		// '0'.
		String hql = "select ID,TARGET_TYPE,TARGET_ID,RESOURE_ID,ACCESSIBILITY*1 ACCESSIBILITY,OPERABILITY*1 OPERABILITY,SYS_APPLICATION_ID from sys_accesscontrol a where a.resoure_id not in (select r.id from sys_resource r ) and a.accessibility='0' ";
		List<Map<String, Object>> result = jdbcIxrano.queryForList(hql);
		for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); ) {
			Map<String, Object> accessMap = (Map<String, Object>) iterator1.next();
			if(accessMap == null || accessMap.get("ID") == null){
				continue;
			}
			SysAccesscontrol accessControl = new SysAccesscontrol();
			accessControl.setId((String)accessMap.get("ID"));
			accessControl.setTargetType((String)accessMap.get("TARGET_TYPE"));
			accessControl.setTargetId((String)accessMap.get("TARGET_ID"));
			accessControl.setResoureId((String)accessMap.get("RESOURE_ID"));
            accessControl.setAccessibility(new Long(accessMap.get("ACCESSIBILITY").toString()));
			accessControl.setOperability(new Long(accessMap.get("OPERABILITY").toString()));
			accessControl.setSysApplicationId((String)accessMap.get("SYS_APPLICATION_ID"));
			sysaccesscontrols.add(accessControl);
		}
		return sysaccesscontrols;
	}


	/**
	 * Same orphan filter with accessibility '1' as getSysAccesscontrolAuthpeandrequired, but
	 * loaded through Hibernate, so numeric conversion is left to the entity mapping; orgIdentity
	 * is not copied.
	 */
	public List<SysAccesscontrol> getSysAccesscontrolAuthandrequired(String resourceType, String applicationId) {
		List<SysAccesscontrol> sysaccesscontrols = new ArrayList<>();
		String sql = "select * from sys_accesscontrol a where a.resoure_id not in (select r.id from sys_resource r ) and a.accessibility='1'";
		// addEntity maps the select * columns onto SysAccesscontrol, so each result element is an
		// entity, not an Object[].
		List result = this.getSession().createSQLQuery(sql).addEntity(SysAccesscontrol.class).list();
		for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); ) {
			SysAccesscontrol ac = (SysAccesscontrol) iterator1.next();
			if (ac == null || ac.getId() == null) {
				continue;
			}
			SysAccesscontrol accessControl = new SysAccesscontrol();
			accessControl.setId(ac.getId());
			accessControl.setTargetType(ac.getTargetType());
			accessControl.setTargetId(ac.getTargetId());
			accessControl.setResoureId(ac.getResoureId());
			accessControl.setAccessibility(ac.getAccessibility());
			accessControl.setOperability(ac.getOperability());
			accessControl.setSysApplicationId(ac.getSysApplicationId());
			sysaccesscontrols.add(accessControl);
		}
		return sysaccesscontrols;
	}


	/**
	 * Narrows the orphan query to one resource id and one application via named parameters; a
	 * non-empty result means that resource id is a granted row with no sys_resource entry in that
	 * application.
	 */
	public List<SysAccesscontrol> getSysAccesscontrolAuthandrequiredFlag(String resourceid, String applicationId) {
		List<SysAccesscontrol> sysaccesscontrols = new ArrayList<>();
		String sql = "select * from sys_accesscontrol a where a.resoure_id not in (select r.id from sys_resource r ) and a.accessibility='1' and a.resoure_id = :resourceid and a.sys_application_id = :applicationId";
		List result = this.getSession().createSQLQuery(sql).addEntity(SysAccesscontrol.class)
				.setParameter("resourceid", resourceid).setParameter("applicationId", applicationId).list();
		for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); ) {
			SysAccesscontrol ac = (SysAccesscontrol) iterator1.next();
			if (ac == null || ac.getId() == null) {
				continue;
			}
			SysAccesscontrol accessControl = new SysAccesscontrol();
			accessControl.setId(ac.getId());
			accessControl.setTargetType(ac.getTargetType());
			accessControl.setTargetId(ac.getTargetId());
			accessControl.setResoureId(ac.getResoureId());
			accessControl.setAccessibility(ac.getAccessibility());
			accessControl.setOperability(ac.getOperability());
			accessControl.setSysApplicationId(ac.getSysApplicationId());
			sysaccesscontrols.add(accessControl);
		}
		return sysaccesscontrols;
	}

	/**
	 * Lists every row for one target, with the left join keeping rows whose resource no longer
	 * exists; for those, the fifth column is null.
	 */
	public List<SysAccesscontrol> getSysAccesscontrol4AuthObject(String targetType, String targetId) {
		List<SysAccesscontrol> list = new ArrayList<SysAccesscontrol>();
		// The fifth selected column is the resource's type, and the loop below stores it in
		// targetType; targetId and the application id stay unset.
		String sql = "select a.id, a.resoure_id,a.accessibility,a.operability,b.type from sys_accesscontrol a \n";
		sql += "       left join sys_resource b on a.resoure_id=b.id \n";
		sql += "       where a.target_type=:targetType and a.target_id=:targetId";
		SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
		// Declaring scalar types makes Hibernate return String and Long whatever numeric type the
		// database uses, which is what makes the casts in the loop valid.
		sqlQuery = sqlQuery.addScalar("id", StandardBasicTypes.STRING).addScalar("resoure_id", StandardBasicTypes.STRING).addScalar("accessibility", StandardBasicTypes.LONG)
				.addScalar("operability", StandardBasicTypes.LONG).addScalar("type", StandardBasicTypes.STRING);
		sqlQuery.setParameter("targetType", targetType);
		sqlQuery.setParameter("targetId", targetId);
		List<Object[]> result = sqlQuery.list();
		for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); ) {
			Object[] o = (Object[]) iterator1.next();
			SysAccesscontrol sa = new SysAccesscontrol();
			sa.setId((String) o[0]);
			sa.setResoureId((String) o[1]);
			sa.setAccessibility((Long) o[2]);
			sa.setOperability((Long) o[3]);
			sa.setTargetType((String) o[4]);
			list.add(sa);
		}
		return list;
	}

	/**
	 * Returns null without touching the database when any of the first four arguments is blank;
	 * only the insert branch returns a non-null value, namely menuId.
	 */
	public String insertSingleSetAuth(String targetType, String targerId, String menuId, String operType, String applicationId, String orgId) {
		if (StringUtils.isBlank(targetType) || StringUtils.isBlank(targerId) || StringUtils.isBlank(menuId) || StringUtils.isBlank(operType)) {
			return null;
		}
		// All existing rows for this target and resource; the list decides between delete, update
		// and insert.
		List<SysAccesscontrol> accesses = this.find(findHql, targetType, targerId, menuId);
		// "del" is checked before any Long.valueOf, so it is never parsed; any other operType must
		// be a whole number such as "1" or "0" or Long.valueOf throws NumberFormatException.
		if (operType.equals("del")) {
			// Deletes every matching row, not just the first, through the bean fetched from Spring
			// instead of this, so any proxy advice on the bean applies; a direct call on this
			// would bypass it.
			for (SysAccesscontrol sysAccesscontrol : accesses) {
				((SysAccesscontrolDao) SpringFactory.getBean(SysAccesscontrolDao.class)).delete(sysAccesscontrol);
			}
			// The title is built after the delete, which works because getLogTitle reads the
			// target and resource tables, not the access rows; CURRENT_LOGINUSER and CURRENT_IP
			// must be present in the context.
			SysLogUtil.log("集中授权管理", this.getLogTitle(targetType, targerId, menuId, operType, applicationId), PlatformConstant.OpType.delete,
					PlatformConstant.OpResult.success,new LogBase(applicationId, ((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getId(),((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getName(),ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
			return null;
		} else {
			// When rows exist only the first is updated, and only its accessibility; operability
			// and any duplicate rows keep their values.
			if (accesses != null && accesses.size() > 0) {
				SysAccesscontrol access = accesses.get(0);
				access.setAccessibility(Long.valueOf(operType));
				((SysAccesscontrolDao) SpringFactory.getBean(SysAccesscontrolDao.class)).update(access);
				SysLogUtil.log("集中授权管理", this.getLogTitle(targetType, targerId, menuId, operType, applicationId), PlatformConstant.OpType.update,
						PlatformConstant.OpResult.success,new LogBase(applicationId, ((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getId(),((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getName(),ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
				return null;
			} else {
				// No row exists yet, so a new one is created with a fresh id from ComUtil.getId.
				SysAccesscontrol access = new SysAccesscontrol();
				access.setId(ComUtil.getId());
				access.setTargetType(targetType);
				access.setTargetId(targerId);
				access.setResoureId(menuId);
				access.setAccessibility(Long.valueOf(operType));
				// On insert, operability receives the same value as accessibility, so "1" creates
				// a row that is both accessible and operable.
				access.setOperability(Long.valueOf(operType));
				access.setSysApplicationId(applicationId);
				access.setOrgIdentity(orgId);
				((SysAccesscontrolDao) SpringFactory.getBean(SysAccesscontrolDao.class)).save(access);
				SysLogUtil.log("集中授权管理", this.getLogTitle(targetType, targerId, menuId, operType, applicationId), PlatformConstant.OpType.insert,
						PlatformConstant.OpResult.success,new LogBase(applicationId, ((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getId(),((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getName(),ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
				return menuId;
			}
		}
	}

	/**
	 * Builds a log title from the target's name and the resource's key; targetType selects one of
	 * five name queries, and any other value leaves only "SELECT " in sql, so the query fails.
	 */
	public String getLogTitle(String targetType, String targerId, String menuId, String operType, String applicationId) {
		String sql = "SELECT ";
		if (targetType.equals("R")) {
			sql += "R.ROLE_NAME AS NAME,R.ROLE_DESC FROM SYS_ROLE R WHERE R.ID = ?";
		} else if (targetType.equals("U")) {
			// The user query joins on the user's chief department (IS_CHIEF_DEPT=1), so a user
			// without one yields no row and the title comes back empty.
			sql += " U.ID,U.NAME AS NAME,U.LOGIN_NAME,U.SEX,D.dept_name FROM SYS_USER U,SYS_USER_DEPT_POSITION P,SYS_DEPT_V D WHERE U.ID=P.USER_ID AND P.DEPT_ID=D.ID AND P.IS_CHIEF_DEPT=1 AND U.ID = ?";
		} else if (targetType.equals("D")) {
			sql += "D.DEPT_NAME AS NAME,D.DEPT_CODE,D.VALID_FLAG FROM SYS_DEPT_V D WHERE D.ID = ?";
		} else if (targetType.equals("G")) {
			// Group and position names come from translation tables filtered by the
			// CURRENT_LANGUAGE context attribute.
			sql += "G.ID,G.VALID_FLAG,GTL.GROUP_NAME AS NAME,GTL.GROUP_DESC FROM SYS_GROUP_TL GTL,SYS_GROUP G WHERE GTL.SYS_GROUP_ID=G.ID AND GTL.SYS_LANGUAGE_CODE='"+ContextCommonHolder.getAttribute("CURRENT_LANGUAGE")+"'  " +
					"AND G.ID = ?";
		} else if (targetType.equals("P")) {
			sql += " P.ID,PTL.POSITION_NAME AS NAME FROM SYS_POSITION_TL PTL,SYS_POSITION P WHERE PTL.SYS_POSITION_ID=P.ID AND PTL.SYS_LANGUAGE_CODE='"+ContextCommonHolder.getAttribute("CURRENT_LANGUAGE")+"'" +
					"AND P.ID = ?";
		}
		String resourceSql = "select * from sys_resource r where r.id=?";
		List<Map<String, Object>> restulist = jdbcIxrano.queryForList(sql, targerId);
		List<Map<String, Object>> menurestulist = jdbcIxrano.queryForList(resourceSql, menuId);
		// Both lookups must return a row or the method returns ""; only the first row of each is
		// used.
		if (restulist != null && restulist.size() != 0 && menurestulist != null && menurestulist.size() != 0) {
			Map<String, Object> map = restulist.get(0);
			Map<String, Object> resourcemap = menurestulist.get(0);
			StringBuffer logTitle = new StringBuffer();
			// "del" gives "移除" (remove), "1" gives "授权" (grant), and any other value gives "禁止"
			// (forbid).
			if (operType.equals("del")) {
				logTitle.append("移除");
			} else if (operType.equals("1")) {
				logTitle.append("授权");
			} else {
				logTitle.append("禁止");
			}
			// Map lookups ignore case, so "type" reads the TYPE column; a type other than MENU or
			// COMPONENT adds no type word, and a null type throws NullPointerException.
			String type = resourcemap.get("type").toString();
			if (type.equals("MENU")) {
				logTitle.append("菜单");
			} else if (type.equals("COMPONENT")) {
				// A component's parent id is looked up as a menu, and that menu's name is inserted
				// before the component key.
				String parentId = resourcemap.get("PARENT_ID").toString();
				SysMenu menu = sysMenuAPI.getSysMenuById(parentId);
				logTitle.append("菜单");
				logTitle.append("【" + menu.getName() + "】");
				logTitle.append("页面上的组件");
			}
			// Example: targetType "R", role "Admin", MENU resource with key "home" and operType
			// "1" give "授权菜单【home】在角色【Admin】上的访问权限".
			logTitle.append("【" + resourcemap.get("KEY").toString() + "】");
			if (targetType.equals("R")) {
				logTitle.append("在角色");
			} else if (targetType.equals("U")) {
				logTitle.append("在用户");
			} else if (targetType.equals("D")) {
				logTitle.append("在部门");
			} else if (targetType.equals("G")) {
				logTitle.append("在群组");
			} else if (targetType.equals("P")) {
				logTitle.append("在岗位");
			}
			logTitle.append("【" + map.get("NAME").toString() + "】");
			logTitle.append("上的访问权限");
			return logTitle.toString();
		}
		return "";
	}

	/**
	 * Builds a title for a menu permission edit by comparing acc with oldAcc; the target lookup
	 * matches getLogTitle, and "" is returned when either lookup finds nothing.
	 */
	public String getMenuLogTitle(SysAccesscontrol acc, SysAccesscontrol oldAcc) {
		String sqlNew = "select ";
		if (acc.getTargetType().equals("R")) {
			sqlNew += "R.ROLE_NAME AS NAME,R.ROLE_DESC  FROM SYS_ROLE R WHERE R.ID = ?";
		} else if (acc.getTargetType().equals("U")) {
			sqlNew += " U.ID,U.NAME AS NAME,U.LOGIN_NAME,U.SEX,D.dept_name FROM SYS_USER U,SYS_USER_DEPT_POSITION P,SYS_DEPT_V D WHERE U.ID=P.USER_ID AND P.DEPT_ID=D.ID AND P.IS_CHIEF_DEPT=1 AND U.ID = ?";
		} else if (acc.getTargetType().equals("D")) {
			sqlNew += "D.DEPT_NAME AS NAME,D.DEPT_CODE,D.VALID_FLAG FROM SYS_DEPT_V D WHERE D.ID = ?";
		} else if (acc.getTargetType().equals("G")) {
			sqlNew += "G.ID,G.VALID_FLAG,GTL.GROUP_NAME AS NAME,GTL.GROUP_DESC  FROM SYS_GROUP_TL GTL,SYS_GROUP G WHERE GTL.SYS_GROUP_ID=G.ID AND GTL.SYS_LANGUAGE_CODE='"+ContextCommonHolder.getAttribute("CURRENT_LANGUAGE")+"'  " +
					"AND G.ID = ?";
		} else if (acc.getTargetType().equals("P")) {
			sqlNew += " P.ID,PTL.POSITION_NAME AS NAME FROM SYS_POSITION_TL PTL,SYS_POSITION P WHERE PTL.SYS_POSITION_ID=P.ID AND PTL.SYS_LANGUAGE_CODE='"+ContextCommonHolder.getAttribute("CURRENT_LANGUAGE")+"'" +
					"AND P.ID = ?";
		}
		// The quoted alias keeps the column label exactly KEY; when several translation rows
		// match, only the first returned is used.
		String resourceSql = "select tl.name as \"KEY\" from sys_menu m ,sys_menu_tl tl where m.id = tl.sys_menu_id and m.id=?";
		List<Map<String, Object>> restulist = jdbcIxrano.queryForList(sqlNew, acc.getTargetId());
		List<Map<String, Object>> menurestulist = jdbcIxrano.queryForList(resourceSql, acc.getResoureId());
		if (restulist != null && restulist.size() != 0 && menurestulist != null && menurestulist.size() != 0) {
			Map<String, Object> map = restulist.get(0);
			Map<String, Object> resourcemap = menurestulist.get(0);
			StringBuffer logTitle = new StringBuffer();
			logTitle.append("菜单");
			logTitle.append("【" + resourcemap.get("KEY").toString() + "】");
			if (acc.getTargetType().equals("R")) {
				logTitle.append("在角色");
			} else if (acc.getTargetType().equals("U")) {
				logTitle.append("在用户");
			} else if (acc.getTargetType().equals("D")) {
				logTitle.append("在部门");
			} else if (acc.getTargetType().equals("G")) {
				logTitle.append("在群组");
			} else if (acc.getTargetType().equals("P")) {
				logTitle.append("在岗位");
			}
			logTitle.append("【" + map.get("NAME").toString() + "】");
			logTitle.append("上的");
			// Objects.equals is null-safe, but when the values differ and either is null,
			// longValue throws NullPointerException.
			if (!Objects.equals(acc.getAccessibility(), oldAcc.getAccessibility())) {
				// Example: old accessibility 0 and new 1 append "访问权限由禁止变更为允许"; if neither field
				// changed, the title ends with "上的".
				logTitle.append("访问权限由" + transBility(oldAcc.getAccessibility().longValue()) + "变更为" + transBility(acc.getAccessibility().longValue()));
			}
			if (!Objects.equals(acc.getOperability(), oldAcc.getOperability())) {
				// The full-width comma is added only when both the access and edit parts are
				// present.
				if (!Objects.equals(acc.getAccessibility(), oldAcc.getAccessibility())) {
					logTitle.append("，");
				}
				logTitle.append("编辑权限由" + transBility(oldAcc.getOperability().longValue()) + "变更为" + transBility(acc.getOperability().longValue()));
			}
			return logTitle.toString();
		}
		return "";
	}

	/**
	 * Maps a permission flag to a label: 1 gives "允许" (allow), 0 gives "禁止" (forbid), and any
	 * other value gives "未授权" (not authorized).
	 */
	private String transBility(long bility) {
		String res = "";
		if (bility == 1) {
			res = "允许";
		} else if (bility == 0) {
			res = "禁止";
		} else {
			res = "未授权";
		}
		return res;
	}
}
