/*
 * Keeps the values that profile options take at a given level code and level value, stored in
 * SYS_PROFILE_OPTION_VALUE. The public insert and update methods run the optional event listeners,
 * then fill in the parent option id and log app id. They check for duplicates with SQL through
 * JdbcTemplate and route to insert, update or delete. Those methods write the audit log and set
 * system properties, then reach the cache-annotated Hibernate writes through the Spring bean.
 * Reads go through the Hibernate session or the jdbc helper, and the helper's rows are formatted
 * for display.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysprofile.dao.SysProfileOptionValueDao;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionService;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueEvent;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueService;
import ixrano.platform6.modules.system.sysprofile.service.impl.format.ProfileValueFormatterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysProfileOptionValueServiceImpl extends ServiceBase implements SysProfileOptionValueService
{
	private Logger log = LoggerFactory.getLogger(SysProfileOptionValueServiceImpl.class);
	/**
	 * Picks a formatter by level code, so listed rows can show readable text in place of raw user,
	 * department or role values.
	 */
	@Autowired
	@Qualifier("formatFactory")
	private ProfileValueFormatterFactory formatterFactory;

	@Autowired(required = true)
	private SysProfileOptionValueDao sysProfileOptionValueDao;
	@Autowired(required = true)
	private SysProfileOptionService sysProfileOptionService;
	/**
	 * Not required, so the field stays null when no listener beans exist; every loop over it
	 * checks for null first.
	 */
	@Autowired(required = false)
	private List<SysProfileOptionValueEvent> sysProfileOptionValueEvents;
	/**
	 * Runs the positional-parameter duplicate checks, apart from the named-parameter jdbc helper
	 * used for listing.
	 */
	@Autowired(required = true)
	JdbcTemplate jdbcTemplate;

	@Autowired(required=true)
	private SysDeptAPI SysDeptAPI;

	@Autowired
	private SysUserAPI sysUserAPI;
	@Autowired
	private SysRoleAPI sysRoleAPI;
	@Autowired
	private SysApplicationAPI sysApplicationAPI;

	@Override
	public SysProfileOptionValue getSysProfileOptionValueById(String id) {
		SysProfileOptionValue value = null;
		try {
			// A missing id gives null here, not an exception; any session failure is logged at
			// debug level and rethrown as DaoException.
			value = hibernateDao.getSession().get(SysProfileOptionValue.class, id);
		} catch (Exception e) {
			this.log.debug(e.getMessage(), e);
			throw new DaoException(e.getMessage(), e);
		}
		return value;
	}

	/**
	 * Rows come back as maps keyed in camel case ("id", "profileLevelCode", "levelValue"), newest
	 * first, and each one is changed in place by its formatter.
	 */
	@Override
	public List<Map<String,Object>> getSysProfileOptionValueByParentIdForEasyUi(String id) throws DaoException
	{
		//获取字段
		List<Map<String, Object>> result = new ArrayList<>();
		// Only the empty string short-circuits to an empty list; any other id, null included, goes
		// on to the query.
		if("".equals(id)) {
			return result;
		}
		String sql = "select * from SYS_PROFILE_OPTION_VALUE t  where t.SYS_PROFILE_OPTIONS_ID =:pid";
		Map<String,Object> paramMap = new HashMap<>(1);
		paramMap.put("pid",id);
		// The decorator adds the ordering after the helper has built the statement for alias "t".
		result = jdbc.queryForMapJavaWithParam(sql,paramMap, "t", new DecorativeSQL() {
			@Override
			public String decorativeSQL(String sql, String tableName) {
				return sql+" order by t.creation_date desc";
			}});
		for (Map<String,Object> map : result) {
			//格式化字段信息（用户、部门、角色的字段值显示转换)
			formatterFactory.getFormatter(map.get("profileLevelCode").toString()).format(map,map.get("levelValue").toString(),Locale.CHINA);
		}
		return result;
	}

	/**
	 * Casts the bean, writes an insert audit entry and stamps the system fields, then saves
	 * through the cache-annotated path.
	 */
	public void insert(BeanBase bean) throws DaoException {
		SysProfileOptionValue sysProfileOptionValue=(SysProfileOptionValue)bean;
		if(sysProfileOptionValue==null){throw new DaoException(bean.toString()+ "对象转换为SysProfileOptionValue对象出错！");}
		SysLogUtil.log(sysProfileOptionValue, null, PlatformConstant.OpType.insert,PlatformConstant.OpResult.success);
		PojoUtil.setSysProperties(sysProfileOptionValue, PlatformConstant.OpType.insert);
		// Going through the Spring bean instead of this lets the proxy behind BaseCacheService act
		// on insertCache; a direct self-call would skip it.
		SpringFactory.getBean(SysProfileOptionValueServiceImpl.class).insertCache(sysProfileOptionValue);
	}

	public void delete(BeanBase bean) throws DaoException {
		SysProfileOptionValue sysProfileOptionValue=(SysProfileOptionValue)bean;
		if(sysProfileOptionValue==null){throw new DaoException(String.valueOf(bean)+ "对象转换为SysProfileOptionValue对象出错！");}
		// The parent option supplies the log app id, so the audit entry for a deleted value is
		// tied to the option's application.
		SysProfileOption sysProfileOption = sysProfileOptionService.getSysProfileOptionById(sysProfileOptionValue.getSysProfileOptionsId());
		String appid = sysProfileOption.returnLogAppId();
		sysProfileOptionValue.setLogAppId(appid);
		SysLogUtil.log(sysProfileOptionValue, null, PlatformConstant.OpType.delete,PlatformConstant.OpResult.success);
		SpringFactory.getBean(SysProfileOptionValueServiceImpl.class).deleteCache(sysProfileOptionValue);
	}

	public void update(BeanBase bean) throws DaoException {
		SysProfileOptionValue sysProfileOptionValue=(SysProfileOptionValue)bean;
		if(sysProfileOptionValue==null){throw new DaoException(bean.toString()+ "对象转换为TestPermission对象出错！");}
		// The stored row is loaded first so the audit log can record old against new values.
		SysProfileOptionValue objOld=getSysProfileOptionValueById(sysProfileOptionValue.getId());
		SysLogUtil.log(sysProfileOptionValue, objOld, PlatformConstant.OpType.update,PlatformConstant.OpResult.success);
		// The loaded copy is evicted so the session holds only one object with this id, letting
		// the incoming detached object be updated without a Hibernate clash.
		hibernateDao.evict(objOld);
		PojoUtil.setSysProperties(sysProfileOptionValue, PlatformConstant.OpType.update);
		SpringFactory.getBean(SysProfileOptionValueServiceImpl.class).updateCache(sysProfileOptionValue);
	}

	@Override
	public void deleteSysProfileOptionValueByIdArray(String[] ids) throws DaoException
	{
		for(String id : ids){
			deleteSysProfileOptionValueById(id);
		}
	}

	/**
	 * Each value whose id is the empty string is new and is attached to option pid; any other
	 * value is updated under the option named by its own options id.
	 */
	@Override
	public void insertOrUpdateSysProfileOptionValue(List<SysProfileOptionValue> sysProfile,String pid) throws DaoException {
		for(SysProfileOptionValue sysProfileValue : sysProfile)
		{
			if("".equals(sysProfileValue.getId())) {
				//添加
				insertSysProfileOptionValue(sysProfileValue, sysProfileOptionService.getSysProfileOptionById(pid));
			} else {
				updateSysProfileOptionValue(sysProfileValue, sysProfileOptionService.getSysProfileOptionById(sysProfileValue.getSysProfileOptionsId()));
			}
		}
	}

	/**
	 * Always assigns a fresh id, overwriting any id the caller set, after the before-insert
	 * listeners have run.
	 */
	@Override
	public void insertSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue,SysProfileOption sysProfileOption) throws DaoException
	{
		// 验证参数
		Assert.notNull(sysProfileOptionValue);
		Assert.notNull(sysProfileOption);
		// 插入前事件处理
		if (null != this.sysProfileOptionValueEvents) {
			for (SysProfileOptionValueEvent sysProfileOptionValueEvent : this.sysProfileOptionValueEvents) {
				sysProfileOptionValueEvent.beforeInsertSysProfileOptionValue(sysProfileOptionValue,sysProfileOption);
			}
		}
		sysProfileOptionValue.setId(ComUtil.getId());
		sysProfileOptionValue.setSysProfileOptionsId(sysProfileOption.getId());
		sysProfileOptionValue.setLogAppId(sysProfileOption.returnLogAppId());
		// Single-valued option: any existing row for the same option, level code and level value
		// blocks the insert. For example, one row for option A at level X with value U gives a
		// count of 1, so a second value there is rejected.
		if("N".equals(sysProfileOption.getYnMultiValue()))
		{
			long returnCode = doValidateRepeatValue(sysProfileOptionValue);
			if(returnCode > 0) {
				throw new DaoException("该配置文件不允许分配多个值");
			}
			insert(sysProfileOptionValue);
		}
		else
		{
			// Multi-valued option: only an exact repeat of option, value, level value and level
			// code is refused, so values "a" and "b" can share one level, but a second "a" cannot.
			String sqlValid = "select t.id from sys_profile_option_value t where t.sys_profile_options_id = ? and t.profile_option_value = ? and t.level_value = ? and t.profile_level_code = ?";
			List<Map<String, Object>> list = doValidateUniqueList(sqlValid, sysProfileOptionValue.getSysProfileOptionsId(), sysProfileOptionValue.getProfileOptionValue(), sysProfileOptionValue.getLevelValue(), sysProfileOptionValue.getProfileLevelCode());
			// An empty result means no such combination exists yet, so the row is inserted.
			if(list != null && list.size() == 0) {
				insert(sysProfileOptionValue);
			} else if(list == null || !list.get(0).get("ID").equals(sysProfileOptionValue.getId())){
				throw new DaoException("配置文件值重复，请重新输入");
			} else {
				update(sysProfileOptionValue);
			}
		}
		// 插入后事件处理
		if (null != this.sysProfileOptionValueEvents) {
			for (SysProfileOptionValueEvent sysProfileOptionValueEvent : this.sysProfileOptionValueEvents) {
				sysProfileOptionValueEvent.afterInsertSysProfileOptionValue(sysProfileOptionValue);
			}
		}
	}

	/**
	 * The caller's id is kept and used to find the row. The option id and log app id are reset
	 * from the given option before the checks run.
	 */
	@Override
	public void updateSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue,SysProfileOption sysProfileOption) throws DaoException
	{
		// 验证参数
		Assert.notNull(sysProfileOptionValue);
		Assert.notNull(sysProfileOption);

		// 更新前事件处理
		if (null != this.sysProfileOptionValueEvents) {
			for (SysProfileOptionValueEvent sysProfileOptionValueEvent : this.sysProfileOptionValueEvents) {
				sysProfileOptionValueEvent.beforeUpdateSysProfileOptionValue(sysProfileOptionValue,sysProfileOption);
			}
		}
		// 更新
		sysProfileOptionValue.setSysProfileOptionsId(sysProfileOption.getId());
		sysProfileOptionValue.setLogAppId(sysProfileOption.returnLogAppId());
		if("N".equals(sysProfileOption.getYnMultiValue()))
		{
			// Any other row for the same option, level code and level value blocks the update,
			// whatever its value. The row being updated is excluded by its id.
			String sqlRepeat = "select t.id from sys_profile_option_value t where t.sys_profile_options_id = ? and t.profile_level_code = ? and t.level_value = ? and t.id <> ?";
			List<Map<String, Object>> repeatList = doValidateUniqueList(sqlRepeat, sysProfileOptionValue.getSysProfileOptionsId(), sysProfileOptionValue.getProfileLevelCode(), sysProfileOptionValue.getLevelValue(), sysProfileOptionValue.getId());
			if(repeatList != null && repeatList.size() > 0) {
				throw new DaoException("该配置文件不允许分配多个值");
			}
			update(sysProfileOptionValue);
		}
		else
		{
			// The same exact-match query as on insert. A match is fine only when the first row
			// found is the row being updated, for example when it is saved again unchanged.
			String sqlValid = "select t.id from sys_profile_option_value t where t.sys_profile_options_id = ? and t.profile_option_value = ? and t.level_value = ? and t.profile_level_code = ?";
			List<Map<String, Object>> list = doValidateUniqueList(sqlValid, sysProfileOptionValue.getSysProfileOptionsId(), sysProfileOptionValue.getProfileOptionValue(), sysProfileOptionValue.getLevelValue(), sysProfileOptionValue.getProfileLevelCode());
			if(list != null && list.size() == 0) {
				update(sysProfileOptionValue);
			}else if(list == null || !list.get(0).get("ID").equals(sysProfileOptionValue.getId())){
				throw new DaoException("配置文件值重复，请重新输入");
			} else {
				update(sysProfileOptionValue);
			}
		}
		// 更新后事件处理
		if (null != this.sysProfileOptionValueEvents) {
			for (SysProfileOptionValueEvent sysProfileOptionValueEvent : this.sysProfileOptionValueEvents) {
				sysProfileOptionValueEvent.afterUpdateSysProfileOptionValue(sysProfileOptionValue);
			}
		}
	}
	/**
	 * Passes the arguments to the placeholders in order, so callers must list them in the same
	 * order as the "?" marks in their SQL.
	 */
	private List<Map<String, Object>> doValidateUniqueList(String sqlValid, Object... args){
		return this.jdbcTemplate.queryForList(sqlValid, args);
	}

	@Override
	public void deleteSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue)
	{
		delete(sysProfileOptionValue);
	}

	/**
	 * Loads the row first so delete can read its parent option; an unknown id passes null to
	 * delete.
	 */
	public void deleteSysProfileOptionValueById(String id) {
		delete(getSysProfileOptionValueById(id));
	}

	public List<SysProfileOptionValue> getAllList()
	{
		return this.sysProfileOptionValueDao.getAll();
	}

	/**
	 * Returns the ids of every row whose value equals the given text, across all options and
	 * levels.
	 */
	public List<String> validateAreadyValue(String sysProfileCode)
	{
		Assert.notNull(sysProfileCode);
		String hqlValid = "select t.id from SysProfileOptionValue t where t.profileOptionValue=?";
		List<String> list = this.sysProfileOptionValueDao.find(hqlValid, new Object[] { sysProfileCode });
		return list;
	}

	/**
	 * Counts the rows at the same option, level code and level value whatever their value;
	 * single-valued inserts refuse any count above zero.
	 */
	public long doValidateRepeatValue(SysProfileOptionValue sysProfileOptionValue)
	{
		Assert.notNull(sysProfileOptionValue);
		String hqlValid = "select t.id from SysProfileOptionValue t where t.sysProfileOptionsId = ? and t.profileLevelCode = ? and t.levelValue = ? ";
		List<String> list = this.sysProfileOptionValueDao.find(hqlValid, new Object[]{sysProfileOptionValue.getSysProfileOptionsId(),sysProfileOptionValue.getProfileLevelCode(),sysProfileOptionValue.getLevelValue()});
		return list.size();
	}

	/**
	 * 级联删除数值
	 */
	@Override
	public void deleteValueCascadeByParentId(String sysProfileId) {
		// Reuses the listing query, so rows are formatted before each one is deleted by its "id"
		// key; an empty parent id deletes nothing.
		List<Map<String,Object>> values = getSysProfileOptionValueByParentIdForEasyUi(sysProfileId);
		for (Map<String,Object> row: values) {
			deleteSysProfileOptionValueById(row.get("id").toString());
		}
	}

	/**
	 * Each of these three methods is a single Hibernate write, and the BaseCacheService method
	 * type tells the cache layer which operation it is.
	 */
	@BaseCacheService(methodType = "save")
	public void insertCache(SysProfileOptionValue bean) {
		this.hibernateDao.save(bean);
	}

	@BaseCacheService(methodType = "update")
	public void updateCache(SysProfileOptionValue bean){
		this.hibernateDao.update(bean);
	}
	@BaseCacheService(methodType = "delete")
	public void deleteCache(SysProfileOptionValue bean){
		this.hibernateDao.delete(bean);
	}

}
