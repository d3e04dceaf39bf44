/*
 * Manages the links between users, departments and positions stored in sys_user_dept_position,
 * where a row flagged IS_CHIEF_DEPT = '1' marks a user's chief department. The public insert,
 * update and delete methods call each registered SysUserDeptPositionEvent listener before and
 * after the low-level insert/update/delete helpers, which write a SysLogUtil entry and then
 * persist through the DAO or hibernateDao. Reads mix HQL through the DAO, plain JdbcTemplate SQL
 * and the named-parameter jdbc helper inherited from ServiceBase, and several of them resolve
 * department and position names through the injected APIs. insertOrUpdateSysUserDeptPosition
 * clears the chief flag on the user's current chief row before it saves a new chief row.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.service.impl;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.exception.ForbiddenOptException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserDeptPositionDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserDeptPositionEvent;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserDeptPositionService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 用户部门岗位关系服务实现      sys_user_dept_position
 *
 */
@Service
public class SysUserDeptPositionServiceImpl extends ServiceBase implements
		SysUserDeptPositionService {

	/**
	 * 注入SysUserDeptPositionDao
	 */
	@Autowired(required = false)
	private SysUserDeptPositionDao sysUserDeptPositionDao;

	/**
	 * 注入SysUserDeptPositionEvent
	 */
	@Autowired(required = false)
	private List<SysUserDeptPositionEvent> sysUserDeptPositionEvent;

	@Autowired
	private SysDeptAPI sysDeptAPI;

	@Autowired
	private SysUserDeptPositionAPI sysUserDeptPositionAPI;

	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private SysUserAPI sysUserAPI;

	@Autowired
	private SysPositionAPI sysPositionAPI;

	@Override
	public SysUserDeptPosition getSysUserDeptPositionById(String id) {
		return sysUserDeptPositionDao.get(id);
	}

	@Override
	public void insertSysUserDeptPosition(
			SysUserDeptPosition sysUserDeptPosition) {
		// The listener list is injected with required=false, so it is null when no listener bean
		// exists. Before-hooks run in list order ahead of the write and after-hooks run once it
		// completes, so an exception from any hook stops the steps that follow it. The update and
		// delete methods below use the same pattern.
		if (sysUserDeptPositionEvent != null
				&& !sysUserDeptPositionEvent.isEmpty()) {
			for (SysUserDeptPositionEvent event : sysUserDeptPositionEvent) {
				event.beforeInsertUserDeptPosition(sysUserDeptPosition);
			}
		}

		// Goes through insert(BeanBase), which logs the row and saves it through the Spring proxy
		// so that the cache advice applies.
		insert(sysUserDeptPosition);

		if (sysUserDeptPositionEvent != null
				&& !sysUserDeptPositionEvent.isEmpty()) {
			for (SysUserDeptPositionEvent event : sysUserDeptPositionEvent) {
				event.afterInsertUserDeptPosition(sysUserDeptPosition);
			}
		}
	}

	@Override
	public void updateSysUserDeptPosition(
			SysUserDeptPosition sysUserDeptPosition) {
		if (sysUserDeptPositionEvent != null
				&& !sysUserDeptPositionEvent.isEmpty()) {
			for (SysUserDeptPositionEvent event : sysUserDeptPositionEvent) {
				event.beforeUpdateUserDeptPosition(sysUserDeptPosition);
			}
		}

		update(sysUserDeptPosition);

		if (sysUserDeptPositionEvent != null
				&& !sysUserDeptPositionEvent.isEmpty()) {
			for (SysUserDeptPositionEvent event : sysUserDeptPositionEvent) {
				event.afterUpdateUserDeptPosition(sysUserDeptPosition);
			}
		}
	}

	@Override
	public void deleteSysUserDeptPosition(
			SysUserDeptPosition sysUserDeptPosition) {
		if (sysUserDeptPositionEvent != null
				&& !sysUserDeptPositionEvent.isEmpty()) {
			for (SysUserDeptPositionEvent event : sysUserDeptPositionEvent) {
				event.beforeDeleteUserDeptPosition(sysUserDeptPosition);
			}
		}

		delete(sysUserDeptPosition);

		if (sysUserDeptPositionEvent != null
				&& !sysUserDeptPositionEvent.isEmpty()) {
			for (SysUserDeptPositionEvent event : sysUserDeptPositionEvent) {
				event.afterDeleteUserDeptPosition(sysUserDeptPosition);
			}
		}
	}

	@Override
	public void deleteSysUserDeptPositionById(String id) {
		// Loads the entity first, so the listeners and the delete log receive the full persisted
		// row rather than just an id.
		SysUserDeptPosition sysUserDeptPosition = getSysUserDeptPositionById(id);
		this.deleteSysUserDeptPosition(sysUserDeptPosition);
	}

	@Override
	public void deleteSysUserDeptPositionBySysUserId(String sysUserId) {
		// Only the user's chief-department row is targeted here. Rows for other departments
		// remain; deleteSysUserDeptAllPositionBySysUserId removes them all.
		SysUserDeptPosition sysUserDeptPosition = this
				.getUserDepPosiMapByUserId(sysUserId);
		this.deleteSysUserDeptPosition(sysUserDeptPosition);
	}

	@Override
	public List<SysUserDeptPosition> getAllList() {
		return sysUserDeptPositionDao.getAll();
	}

	@Override
	public Map<String, Object> getSysUserInDeptByUserId(String userId,
			Map<String, Object> sessionParam) {
		// The query first tries the user's chief-department row, with the department name in the
		// session's currentLanguageCode. queryForMap throws when it finds zero rows or more than
		// one, and the empty catch leaves record as the empty map in that case.
		StringBuffer sql = new StringBuffer();
		Map<String, Object> record = new HashMap<String, Object>();

		String languageCode = (String) sessionParam.get("currentLanguageCode");
		sql.append(
				"select a.id userDeptPositionId,a.is_manager isManager,a.is_chief_dept ischiefdept,a.position_id positionId ,b.id,c.dept_name from ")
				.append("sys_user_dept_position a,sys_dept b , sys_dept_tl c")
				.append(" where a.is_chief_dept = 1 and a.dept_id = b.id and b.id = c.sys_dept_id ")
				.append(" and c.sys_language_code=?")
				.append(" and a.user_id=?");
		try {
			record = this.jdbcTemplate.queryForMap(sql.toString(), languageCode, userId);
		} catch (Exception e) {
		}

		// Falls back to the same join without the chief filter. It yields a record only when
		// exactly one department row matches in that language. Otherwise the caller gets an empty
		// map, and it never gets null.
		if (record.size() == 0) {
			sql.setLength(0);
			languageCode = (String) sessionParam.get("currentLanguageCode");
			sql.append(
					"select a.id userDeptPositionId,a.is_manager isManager,a.is_chief_dept ischiefdept,a.position_id positionId, b.id,c.dept_name from ")
					.append("sys_user_dept_position a,sys_dept b , sys_dept_tl c")
					.append(" where  a.dept_id = b.id and b.id = c.sys_dept_id ")
					.append(" and c.sys_language_code=?")
					.append(" and a.user_id=?");
			try {
				record = this.jdbcTemplate
						.queryForMap(sql.toString(), languageCode, userId);
			} catch (Exception e) {
			}
		}

		return record;
	}

	@Override
	public Map<String, String> getChiefDeptInfoByUserId(String userId)
			throws Exception {
		// Always returns both keys. A user without a chief department gets "" for DEPT_CODE and
		// DEPT_NAME, and the name is always read in zh_CN.
		Map<String, String> result = new HashMap<String, String>(2);
		SysDept sysDept = this.sysUserDeptPositionAPI
				.getChiefDeptBySysUserId(userId);

		if (sysDept != null) {
			result.put("DEPT_CODE", sysDept.getDeptCode());

			String name = this.sysDeptAPI.getSysDeptNameBySysDeptId(
					sysDept.getId(), "zh_CN");
			result.put("DEPT_NAME", name);
		} else {
			result.put("DEPT_CODE", "");
			result.put("DEPT_NAME", "");
		}

		return result;
	}

	/**
	 * 按条件获得SysUserDeptPosition的方法
	 * 
	 * @param condition
	 *            拼接在查询语句后的条件子句
	 * @return SysUserDeptPosition 对象
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public SysUserDeptPosition getModelByCondition(String condition)
			throws DaoException {
		// condition is appended verbatim after the table name, so it must carry its own clause,
		// for example "where user_id = 'u1'". Zero rows produce null, and more than one row makes
		// queryForMap throw.
		StringBuffer sql = new StringBuffer();
		sql.append("select * from sys_user_dept_position " + condition);
		Map<String, Object> map = null;
		try {
			map = jdbcTemplate.queryForMap(sql.toString());
		} catch (EmptyResultDataAccessException empty) {
			return null;
		}
		if (map == null || map.size() == 0)
			return null;
		SysUserDeptPosition sysUserDeptPosition = new SysUserDeptPosition();
		// The map keys are the column names in upper case. Null text columns become "" while the
		// two date columns stay null.
		sysUserDeptPosition.setId(map.get("ID") == null ? "" : map.get("ID")
				.toString());
		sysUserDeptPosition.setUserId(map.get("USER_ID") == null ? "" : map
				.get("USER_ID").toString());
		sysUserDeptPosition.setDeptId(map.get("DEPT_ID") == null ? "" : map
				.get("DEPT_ID").toString());
		sysUserDeptPosition
				.setPositionId(map.get("POSITION_ID") == null ? "" : map.get(
						"POSITION_ID").toString());
		sysUserDeptPosition
				.setIsChiefDept(map.get("IS_CHIEF_DEPT") == null ? "" : map.get(
						"IS_CHIEF_DEPT").toString());
		sysUserDeptPosition.setIsManager(map.get("IS_MANAGER") == null ? ""
				: map.get("IS_MANAGER").toString());
		sysUserDeptPosition
				.setLastUpdateDate((Date) map.get("LAST_UPDATE_DATE"));
		sysUserDeptPosition
				.setLastUpdatedBy(map.get("LAST_UPDATED_BY") == null ? ""
						: map.get("LAST_UPDATED_BY").toString());
		sysUserDeptPosition.setCreationDate((Date) map.get("CREATION_DATE"));
		sysUserDeptPosition
				.setCreatedBy(map.get("CREATED_BY") == null ? "" : map.get(
						"CREATED_BY").toString());
		sysUserDeptPosition.setLastUpdateIp(map.get("LAST_UPDATE_IP") == null ? ""
				: map.get("LAST_UPDATE_IP").toString());
		// VERSION is parsed without a null check, so the selected row must have a version value.
		sysUserDeptPosition.setVersion(Long.parseLong(map.get("VERSION")
				.toString()));
		return sysUserDeptPosition;
	}

	@Override
	public SysUserDeptPosition getChiefSysUserDeptPosition(String userId) {
		String hql = "from SysUserDeptPosition where userId=? and isChiefDept=1";
		return (SysUserDeptPosition) sysUserDeptPositionDao.findUnique(hql, new Object[]{userId});
	}

	@Override
	public List<Map<String, Object>> getSysUserDeptPositionsBySysDeptId(
			String deptId) {
		// Returns the raw rows keyed by column name, with no name lookup, and an empty list when
		// the department has no members.
		String sql = "select * from sys_user_dept_position where dept_id = ?";
		return jdbcTemplate.queryForList(sql, deptId);
	}

	/**
	 * 删除用户的所有部门及岗位；
	 * 
	 * @param sysUserId
	 */
	@Override
	public void deleteSysUserDeptAllPositionBySysUserId(String sysUserId) {
		// Deletes row by row through deleteSysUserDeptPosition rather than with one bulk
		// statement, so listeners and logging fire for every row.
		List<SysUserDeptPosition> list = sysUserDeptPositionDao.find(
				"from SysUserDeptPosition where userId=?", new Object[]{sysUserId});
		for (SysUserDeptPosition sysUserDeptPosition : list) {
			this.deleteSysUserDeptPosition(sysUserDeptPosition);
		}
	}

	@Override
	public void insertOrUpdateSysUserDeptPosition(
			List<SysUserDeptPosition> sysUserDeptPoses, String userId)
			throws DaoException {
		for (SysUserDeptPosition sysUserDeptPos : sysUserDeptPoses) {
			// Chief rows must point at an existing department. The user's current chief row is
			// then set to "0" and updated before this row is written. If this row is itself the
			// current chief, its own update later sets the flag back to "1".
			if ("1".equals(sysUserDeptPos.getIsChiefDept())) {// 主部门修改后，直接把当前数据设为主部门，原主部门的数据库存主设为否
				SysDept dept1 = this.sysDeptAPI
						.getSysDeptBySysDeptId(sysUserDeptPos.getDeptId());

				if (dept1 == null) {
					throw new ForbiddenOptException("主部门无效或者不存在!");
				}

				SysUserDeptPosition sysUserDeptPosTemp = this
						.getUserDepPosiMapByUserId(userId);
				if (sysUserDeptPosTemp != null) {
					sysUserDeptPosTemp.setIsChiefDept("0");
					this.updateSysUserDeptPosition(sysUserDeptPosTemp);
				}
			}
			// Only an id equal to "" counts as new: the row gets a fresh id, the given userId and
			// the orgIdentity of its department. A null id takes the update branch.
			if ("".equals(sysUserDeptPos.getId())) {// 新增
				sysUserDeptPos.setId(ComUtil.getId());
				sysUserDeptPos.setUserId(userId);
				sysUserDeptPos.setOrgIdentity(this.sysDeptAPI
						.getSysDeptBySysDeptId(sysUserDeptPos.getDeptId())
						.getOrgIdentity());
				this.insertSysUserDeptPosition(sysUserDeptPos);
			} else {// 更新
				// On update, a row whose department no longer resolves is skipped without error
				// and the loop moves on to the next row.
				SysDept dept1 = this.sysDeptAPI
						.getSysDeptBySysDeptId(sysUserDeptPos.getDeptId());
				if (dept1 == null) {
					continue;
				}
				sysUserDeptPos.setOrgIdentity(dept1.getOrgIdentity());
				this.updateSysUserDeptPosition(sysUserDeptPos);
			}
		}
	}

	@Override
	public void deleteSysUserDeptPosition(String id) throws DaoException {
		SysUserDeptPosition sysUserDeptPosition = this
				.getSysUserDeptPositionById(id);

		// A chief-department row cannot be removed this way. Callers must first move the chief
		// flag to another row, for example through insertOrUpdateSysUserDeptPosition.
		if ("1".equals(sysUserDeptPosition.getIsChiefDept())) {
			throw new ForbiddenDelException("当前数据记录为该用户的主部门数据记录,删除失败,请刷新!");
		}

		this.deleteSysUserDeptPosition(sysUserDeptPosition);
	}

	/**
	 * 根据用户ID获取其主部门的部门岗位记录
	 * 
	 * @param userId
	 * @return
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	@Override
	public SysUserDeptPosition getUserDepPosiMapByUserId(String userId)
			throws DaoException {
		// BeanPropertyRowMapper fills SysUserDeptPosition by matching column names such as
		// is_chief_dept to the bean properties. No match returns null. More than one chief row
		// raises IncorrectResultSizeDataAccessException, which the catch does not handle because
		// it only catches the empty-result subclass.
		String sql = "select * FROM SYS_USER_DEPT_POSITION WHERE user_id=:id AND IS_CHIEF_DEPT = '1'";
		Map<String, String> param = new HashMap<String, String>(1);
		param.put("id", userId);
		try {
			return (SysUserDeptPosition) this.jdbc
					.getNamedParameterJdbcOperations().queryForObject(sql, param,
							new BeanPropertyRowMapper(SysUserDeptPosition.class));
		} catch (EmptyResultDataAccessException empty) {
			return null;
		}
	}

	/**
	 * 保存SysUserDeptPosition，同时处理缓存
	 * 
	 * @param bean
	 *            ,SysUserDeptPosition 对象
	 * @throws DaoException
	 */
	public void insert(BeanBase bean) throws DaoException {
		SysUserDeptPosition sysUserDeptPosition = (SysUserDeptPosition) bean;
		if (sysUserDeptPosition == null)
			throw new DaoException("对象转换为SysMessage对象出错！");

		// The insert is logged before the save, with no previous state.
		SysLogUtil.log(sysUserDeptPosition, null,
				PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
		// The bean is fetched from Spring instead of calling this.insertCache, because a call on
		// this skips the Spring proxy and the @BaseCacheService advice would not run.
		SysUserDeptPositionServiceImpl obj = (SysUserDeptPositionServiceImpl) SpringFactory
				.getBean(SysUserDeptPositionServiceImpl.class);
		obj.insertCache(sysUserDeptPosition);
	}

	@BaseCacheService(methodType = "save")
	public void insertCache(SysUserDeptPosition sysUserDeptPosition) {
		// Stamps the bean through PojoUtil for an insert before hibernateDao saves it, inside the
		// cache-annotated method.
		PojoUtil.setSysProperties(sysUserDeptPosition,
				PlatformConstant.OpType.insert);
		this.hibernateDao.save(sysUserDeptPosition);
	}

	/**
	 * 删除SysUserDeptPosition
	 * 
	 * @param bean
	 *            ,SysUserDeptPosition 对象
	 * @throws DaoException
	 */
	public void delete(BeanBase bean) throws DaoException {
		SysUserDeptPosition sysUserDeptPosition = (SysUserDeptPosition) bean;
		if (sysUserDeptPosition == null)
			throw new DaoException("对象转换为SysUserDeptPosition对象为空！");

		// Logged before the DAO delete, so a failing delete still leaves a success entry in the
		// log.
		SysLogUtil.log(sysUserDeptPosition, null, PlatformConstant.OpType.delete,
				PlatformConstant.OpResult.success);

		this.sysUserDeptPositionDao.delete(sysUserDeptPosition);
	}

	/**
	 * 更新SysUserDeptPosition
	 * 
	 * @param bean
	 *            ,SysUserDeptPosition 对象
	 * @throws DaoException
	 */
	public void update(BeanBase bean) throws DaoException {
		SysUserDeptPosition sysUserDeptPosition = (SysUserDeptPosition) bean;
		if (sysUserDeptPosition == null)
			throw new DaoException("对象转换为SysUserDeptPosition对象为空！");

		// The incoming bean is detached first so that the lookup by id loads the stored row as a
		// separate instance, objOld. The log then compares new against old, and it runs before the
		// copy because afterwards both would hold the new values.
		this.sysUserDeptPositionDao.evict(sysUserDeptPosition);
		SysUserDeptPosition objOld = this
				.getSysUserDeptPositionById(sysUserDeptPosition.getId());

		// 记录日志
		SysLogUtil.log(sysUserDeptPosition, objOld,
				PlatformConstant.OpType.update, PlatformConstant.OpResult.success);

		// 拷贝属性到要修改的数据对象上
		PojoUtil.copyProperties(objOld, sysUserDeptPosition, true);
		// The incoming values are copied onto the loaded instance, which is then written, so the
		// row that is saved is the loaded one.
		this.sysUserDeptPositionDao.update(objOld);
	}

	@Override
	public List<Map<String, Object>> getDeptInfoListByUserId(String userId,
			Map<String, Object> sessionParam) {
		// Only the user's non-chief rows are listed. The loop reads their keys as deptId and
		// positionId, so the jdbc helper must return camelCase keys.
		String sql = "select * FROM sys_user_dept_position WHERE user_id=:id AND is_chief_dept <> '1'";
		Map<String, String> param = new HashMap<>(1);
		param.put("id", userId);
		List<Map<String, Object>> userDeptMap = this.jdbc.queryForMapJava(sql,
				param);
		for (Map<String, Object> map : userDeptMap) {
			String deptId = map.get("deptId").toString();
			SysDept sysDept = sysDeptAPI.getSysDeptBySysDeptId(deptId);

			if (sysDept != null) {
				// validFlag is 1 whenever the department has any non-null valid flag and 0
				// otherwise. The key is absent when the department cannot be found.
				map.put("validFlag", sysDept.getValidFlag() != null ? 1 : 0);
			}
			SysDeptTl sysDeptTl = sysDeptAPI.getSysDeptTl(deptId, "zh_CN");
			map.put("deptName", sysDeptTl == null ? "" : sysDeptTl.getDeptName());
			String positionId = map.get("positionId").toString();
			String positionName = "";
			// Position names use the session language, while department names above are fixed to
			// zh_CN. Any failure, such as a missing translation or a missing currentLanguageCode,
			// leaves positionName as "".
			try {
				positionName = sysPositionAPI.getSysPositionTl(positionId,
						sessionParam.get("currentLanguageCode").toString())
						.getPositionName();
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("positionName", positionName);
		}

		// The read itself is logged as a select action that names the viewed user.
		SysLogUtil.log("用户部门岗位关系模块",
				"查看【" + sysUserAPI.getSysUserNameById(userId) + "】的兼职部门",
				PlatformConstant.OpType.select, PlatformConstant.OpResult.success);
		return userDeptMap;
	}

	public String getLogTitle(SysUserDeptPosition userDeptPosition) {
		// Builds a label of the form {用户：‘name’;部门：‘dept’;岗位：‘position’;} from the user's name, a
		// department translation and the zh_CN position name.
		SysUser s = sysUserAPI.getSysUserById(userDeptPosition.getUserId());
		StringBuffer logTitle = new StringBuffer();
		logTitle.append("{用户：‘").append(s.getName()).append("’;");
		logTitle.append("部门：‘").append(sysDeptAPI.getSysDeptTlWithoutLanguageCode(userDeptPosition.getDeptId()).getDeptName()).append("’;");
		logTitle.append("岗位：‘").append(
				sysPositionAPI.getSysPositionNameBySysPositionId(
						userDeptPosition.getPositionId(), "zh_CN")).append("’;}");
		return logTitle.toString();
	}

	@Override
	public List<SysUser> getSysUserListByDeptIdsAndkeyWord(Map<String, Object> paramMap) {
		List<SysUser> userList = new ArrayList<>();
		// getDisplayString turns a missing entry into "", so a missing keyWord gives the pattern
		// "%%", which matches every non-null value.
		String sqlString = ObjectUtils.getDisplayString(paramMap.get("sqlString"));
		String keyWord = ObjectUtils.getDisplayString(paramMap.get("keyWord"));
		String languageCode = ObjectUtils.getDisplayString(paramMap.get("languageCode"));
		String likeKeyWord = "%" + keyWord + "%";
		// sqlString is spliced between the fixed filter and the keyword group, so it must start
		// with a connective such as "and". Only users with type '0' and status '1' qualify, and
		// the language test in the where clause drops rows with no department translation in that
		// language. DISTINCT includes dept_id, so a user in two departments comes back twice.
		String sql = "select  DISTINCT d.dept_id,u.id,u.name,u.login_name,u.no,u.secret_level,u.console_type,dl.dept_name"
				+ " from  sys_user u left join sys_user_dept_position d on d.user_id=u.id" + " left join sys_dept_tl dl on dl.sys_dept_id=d.dept_id" + " where (u.type='0' and u.status='1' and dl.sys_language_code = ?"
				+ " )  " + sqlString + " and (u.name like ? or " + " u.no like ? or "
				+ " u.login_name like ? or " + " u.user_pinyin like ?)";

		// The same keyword pattern is bound four times, for name, number, login name and pinyin.
		// Each row fills only id, department id and name, name, login name and secret level on the
		// SysUser.
		userList = jdbcTemplate.query(sql, new RowMapper<SysUser>() {
			@Override
			public SysUser mapRow(ResultSet rs, int rowNum) throws SQLException {
				SysUser user = new SysUser();
				user.setId(rs.getString("ID"));
				user.setDeptId(rs.getString("DEPT_ID"));
				user.setDeptName(rs.getString("DEPT_NAME"));
				user.setName(rs.getString("NAME"));
				user.setLoginName(rs.getString("LOGIN_NAME"));
				user.setSecretLevel(rs.getString("SECRET_LEVEL"));
				return user;
			}
		}, languageCode, likeKeyWord, likeKeyWord, likeKeyWord, likeKeyWord);

		return userList;
	}
}
