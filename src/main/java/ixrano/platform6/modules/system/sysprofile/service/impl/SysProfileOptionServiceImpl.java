/*
 * Manages profile option records: it reads them by id or code, inserts, updates and deletes them
 * through Hibernate, and builds paged listings and a summary of one option. Insert, update and the
 * entity delete path call every registered SysProfileOptionEvent before and after the write.
 * Before a write, the option's validation SQL is run as a check and the code/application pair is
 * checked for duplicates. Updates also refuse to turn off an access level that existing values
 * still use. The actual Hibernate writes go through a bean taken from SpringFactory, so that the
 * @BaseCacheService methods are intercepted.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysprofile.dao.SysProfileOptionDao;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileLoader;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionEvent;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionService;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * SysProfileOption Service层接口实现
 * 
 */
@Service
public class SysProfileOptionServiceImpl extends ServiceBase implements
		SysProfileOptionService {

	/**
	 * 日志对象
	 */
	private Logger log = LoggerFactory.getLogger(SysProfileOptionServiceImpl.class);

	/**
	 * SysProfileOption Dao层注入
	 */
	 @Autowired(required=true)
	private SysProfileOptionDao sysProfileOptionDao;
	
	/**
	 * JDBC操作封装类
	 */
	@Autowired(required = true)
	private JdbcTemplate jdbcTemplate;
	/**
	 * SysProfileOptionEvent 接口注入
	 */
	@Autowired(required=false)
	private List<SysProfileOptionEvent> sysProfileOptionEvents; // 接口相关注入
	
	/**
	 * profileLoader 注入
	 */
	@Autowired
	private SysProfileLoader profileLoader;

	/**
	 * 注入SysProfileOptionValue接口
	 */
	@Autowired(required = true)
	private SysProfileOptionValueService sysProfileOptionValueService;

	//配置某级别值高亮显示的标志
	private static final String VALUE_FLAG = "Y";

	/**
	 * Fixed key/label pairs for the five access levels. The keys "1" to "5" are the same
	 * PROFILE_LEVEL_CODE values that validateLevelCode counts. getSysProfileOptionInfo adds these
	 * shared static instances directly to every result, so they must stay unchanged.
	 */
	private static final Map<String,String> SITE = new HashMap<String,String>(2);

	private static final Map<String,String> APP = new HashMap<String,String>(2);

	private static final Map<String,String> USER = new HashMap<String,String>(2);

	private static final Map<String,String> ROLE = new HashMap<String,String>(2);

	private static final Map<String,String> DEPT = new HashMap<String,String>(2);

	static {
		SITE.put("key", "1");
		SITE.put("value", "地点");

		APP.put("key", "2");
		APP.put("value", "应用");

		USER.put("key", "3");
		USER.put("value", "用户");

		ROLE.put("key", "4");
		ROLE.put("value", "角色");

		DEPT.put("key", "5");
		DEPT.put("value", "部门");
	}
	/**
	 * 根据ID获取SysProfileOption实例
	 * 
	 * @param id
	 *            SysProfileOption对象ID
	 * @return SysProfileOption 实例
	 */
	@Override
	public SysProfileOption getSysProfileOptionById(String id) {
		SysProfileOption option = null;
		try {
		// Session.get returns null when no row has this id. Any exception is logged at debug level
		// and rethrown as a DaoException.
		option = (SysProfileOption)hibernateDao.getSession().get(SysProfileOption.class, id);
		} catch (Exception e) {
			log.debug(e.getMessage(), e);
			throw new DaoException(e.getMessage(), e);
		}
		return option;
	}

	/**
	 * 插入SysProfileOption对象
	 * 
	 * @param sysProfileOption
	 *            SysProfileOption对象
	 * @see hibernate save操作
	 */
	@Override
	public void insertSysProfileOption(SysProfileOption sysProfileOption) {
		
		Assert.notNull(sysProfileOption);
		// The listener list is injected with required=false, so it stays null when no listener
		// beans exist. That is why every event loop checks for null.
		if (null != sysProfileOptionEvents){   //插入数据操作前事件
			for (SysProfileOptionEvent sysProfileOptionEvent:sysProfileOptionEvents){
				sysProfileOptionEvent.beforeInsertSysProfileOption(sysProfileOption);
			}
		}
		// Validation runs after the before-insert events, so any changes a listener makes are
		// validated too.
		validateSqlItem(sysProfileOption);
		// An empty list means no option has this code in this application. A null list is treated
		// as a duplicate. The lookup uses the code exactly as given, because upper-casing happens
		// only afterwards.
		List<String> sysProfileOptionList = validateAreadyValue(sysProfileOption);
		if (sysProfileOptionList != null && sysProfileOptionList.size() == 0) {
			// insert() assigns a fresh id again, so this id is replaced before saving.
			sysProfileOption.setId(ComUtil.getId());
			// deleteSysProfileOptionById refuses only the flag "0", so options inserted here with
			// flag "1" can be deleted.
			sysProfileOption.setSystemFlag("1");
			sysProfileOption.setProfileOptionCode(sysProfileOption.getProfileOptionCode().toUpperCase());
			insert(sysProfileOption);
			if (null != sysProfileOptionEvents){   //插入数据操作后事件
				for (SysProfileOptionEvent sysProfileOptionEvent:sysProfileOptionEvents){
					sysProfileOptionEvent.afterInsertSysProfileOption(sysProfileOption);
				}
			}		
		} else {
			throw new DaoException("配置文件'"
					+ sysProfileOption.getProfileOptionCode() + "'重复，请重新输入");
		}
	}

	/**
	 * 更新SysProfileOption对象
	 * 
	 * @param sysProfileOption
	 *            SysProfileOption对象
	 * @see hibernate update操作
	 */
	public void updateSysProfileOption(SysProfileOption sysProfileOption) {
		Assert.notNull(sysProfileOption);
		// Events, validation and the merge with the stored record all happen inside update(). The
		// code is not upper-cased here, unlike in updateSysProfile.
		update(sysProfileOption);
	}


	/**
	 * @Title: validateSqlItem
	 * @Description: sql验证项校验，sql不能执行时抛出异常
	 * @param sysProfileOption
	 */
	private void validateSqlItem(SysProfileOption sysProfileOption){
		Assert.notNull(sysProfileOption);
		String sql = sysProfileOption.getSqlValidation();
		// Null or empty validation SQL is skipped. Otherwise the trimmed, lower-cased text must
		// start with "select" and contain no ";". For example, " SELECT id FROM t " passes and
		// "select 1; drop" fails.
		if (sql != null && !sql.equals("")) {
			String checkSql = sql.trim().toLowerCase();
			if (!checkSql.startsWith("select") || checkSql.contains(";")) {
				throw new DaoException("sql验证未通过");
			}
			try {
				// The statement is executed and its result discarded, only to prove it runs. Any
				// failure is reported with the same message as the text check.
				jdbcTemplate.execute(sql);
			} catch (Exception ex) {
				throw new DaoException("sql验证未通过");
			}
		}
	}
	/**
	 * 删除SysProfileOption对象
	 * 
	 * @param sysProfileOption
	 *            SysProfileOption对象
	 * @see hibernate delete操作
	 */
	
	public void deleteSysProfileOption(SysProfileOption sysProfileOption) {
		Assert.notNull(sysProfileOption);
		// Unlike deleteSysProfileOptionById, this path notifies listeners around the delete.
		if (null != sysProfileOptionEvents) {   //删除数据操作前事件
			for (SysProfileOptionEvent sysProfileOptionEvent:sysProfileOptionEvents){
				sysProfileOptionEvent.beforeDeleteSysProfileOption(sysProfileOption); 
			}
		}
		delete(sysProfileOption);
		if (null != sysProfileOptionEvents){   //删除数据操作后事件
			for (SysProfileOptionEvent sysProfileOptionEvent:sysProfileOptionEvents){
				sysProfileOptionEvent.afterDeleteSysProfileOption(sysProfileOption);
			}
		}
	}
	
	/**
	 * 通过id主键删除对象
	 * 
	 * @param id
	 *            主键
	 * @see hibernate delete操作
	 */
	public void deleteSysProfileOptionById(String id) {
		Assert.notNull(id);
		// The child values are deleted through the value service before the option is loaded and
		// its system flag is checked.
		sysProfileOptionValueService.deleteValueCascadeByParentId(id);
		SysProfileOption bean = getSysProfileOptionById(id);
		// Only a flag of exactly "0" blocks deletion; null and any other value are allowed.
		if (bean.getSystemFlag()!=null&&bean.getSystemFlag().equals("0")){
			throw new ForbiddenDelException("【"+bean.getProfileOptionCode()+"】是系统数据，请勿删除！");
		}
		// This calls delete() directly, so no SysProfileOptionEvent listeners run on this path.
		delete(getSysProfileOptionById(id));
	}
	
	/**
	 * 插入SysProfileOption
	 * 
	 * @param bean插入对象
	 */
	@Override
	public void insert(BeanBase bean) throws DaoException {
		// A bean of another type fails here with a ClassCastException. A null bean passes the cast
		// and reaches the else branch.
		SysProfileOption sysProfileOption = (SysProfileOption)bean;
		if (sysProfileOption != null) {
			sysProfileOption.setId(ComUtil.getId());
			// 设置审计相关的数据
			PojoUtil.setSysProperties(sysProfileOption, PlatformConstant.OpType.insert);
			// 记录操作日志
			SysLogUtil.log(sysProfileOption, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
			// 通过Spring代理执行插入，使缓存操作生效
			SysProfileOptionServiceImpl service = (SysProfileOptionServiceImpl) SpringFactory.getBean(SysProfileOptionServiceImpl.class);
			// Calling insertCache on this instance would bypass the Spring proxy, and with it the
			// @BaseCacheService interception.
			service.insertCache(sysProfileOption);
		} else {
			throw new DaoException("对象转换为SysProfileOption对象出错！");
		}
	}
	
	/**
	 * The cache aspect treats this as a save. Audit properties are set again right before
	 * Hibernate saves.
	 */
	@BaseCacheService(methodType="save")
	public void insertCache(SysProfileOption sysProfileOption) {
		PojoUtil.setSysProperties(sysProfileOption, PlatformConstant.OpType.insert);
		hibernateDao.save(sysProfileOption);
	}
	
	/**
	 * 删除SysProfileOption对象
	 * 
	 * @param bean
	 *            删除SysProfileOption 对象
	 * @throws DaoException
	 */
	@Override
	public void delete(BeanBase bean) throws DaoException {
		SysProfileOption sysProfileOption = (SysProfileOption)bean;
		if (sysProfileOption != null) {
			// 记录操作日志
			SysLogUtil.log(sysProfileOption, null, PlatformConstant.OpType.delete,
					PlatformConstant.OpResult.success);
			// 通过Spring代理执行删除，使缓存操作生效
			SysProfileOptionServiceImpl service = (SysProfileOptionServiceImpl) SpringFactory.getBean(SysProfileOptionServiceImpl.class);
			// This goes through the proxy for the same reason as in insert(), so the delete-type
			// cache handling runs.
			service.deleteCache(sysProfileOption);
		} else {
			throw new DaoException("对象转换为SysProfileOption对象出错！");
		}
	}
	
	@BaseCacheService(methodType="delete")
	public void deleteCache(SysProfileOption sysProfileOption) {
		hibernateDao.delete(sysProfileOption);
	}
	
	/**
	 * @Description: 更新SysProfileOption对象
	 * @param bean
	 *            BeanBase对象
	 * @throws DaoException
	 */
	@Override
	public void update(BeanBase bean) throws DaoException {
		// Before-update listeners receive the incoming object, while after-update listeners get
		// the merged stored record.
		SysProfileOption sysProfileOptionN = (SysProfileOption)bean;
		Assert.notNull(sysProfileOptionN);
		if (null != sysProfileOptionEvents){   //修改数据操作前事件
			for (SysProfileOptionEvent sysProfileOptionEvent:sysProfileOptionEvents){
				sysProfileOptionEvent.beforeUpdateSysProfileOption(sysProfileOptionN); 
			}
		}
		// 获取原数据
		SysProfileOption sysProfileOptionOld = getSysProfileOptionById(sysProfileOptionN.getId());
		
		// 记录操作日志
		SysLogUtil.log(sysProfileOptionN, sysProfileOptionOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);	
		
		// 将原数据从会话中移除
		hibernateDao.evict(sysProfileOptionOld);

		// 更新字段合并
		PojoUtil.copyProperties(sysProfileOptionOld, sysProfileOptionN, true);

		// From here on, sysProfileOptionOld holds the merged state. It is what gets validated,
		// saved and passed to the after events.
		validateSqlItem(sysProfileOptionOld);   //验证sql项
		// A false result means some existing values use a level that the merged option no longer
		// enables.
		if (!validateLevelCode(sysProfileOptionOld)) {   //验证级别
			throw new ForbiddenDelException("配置文件的访问控制级别已被使用，请删除子项后在进行变更操作！");
		}

		// An empty result saves directly. Otherwise the save goes ahead only if the first id found
		// is this record's own id. For example, ["A"] while updating A is accepted, and ["B"] is
		// rejected as a duplicate.
		List<String> sysProfileOptionList = validateAreadyValue(sysProfileOptionOld); //验证代码相同的项目已存在
		if (sysProfileOptionList != null && sysProfileOptionList.size() == 0) {
			// 通过Spring代理执行修改，使缓存操作生效
			SysProfileOptionServiceImpl service = (SysProfileOptionServiceImpl) SpringFactory.getBean(SysProfileOptionServiceImpl.class);
			service.updateCache(sysProfileOptionOld);
		} else {
			if (sysProfileOptionList== null || !sysProfileOptionList.get(0).equals(sysProfileOptionN.getId())) {
				throw new DaoException("配置文件'"
						+ sysProfileOptionN.getProfileOptionCode() + "'重复，请重新输入");
			}
			// 通过Spring代理执行修改，使缓存操作生效
			SysProfileOptionServiceImpl service = (SysProfileOptionServiceImpl) SpringFactory.getBean(SysProfileOptionServiceImpl.class);
			service.updateCache(sysProfileOptionOld);
		}
		//修改成功，调用修改后事件
		if (null != sysProfileOptionEvents){   //修改数据操作后事件
			for (SysProfileOptionEvent sysProfileOptionEvent:sysProfileOptionEvents){
				// After-update listeners receive the merged record, not the caller's object.
				sysProfileOptionEvent.afterUpdateSysProfileOption(sysProfileOptionOld);
			}
		}
	}

	@BaseCacheService(methodType="update")
	public void updateCache(SysProfileOption sysProfileOption) {
		hibernateDao.update(sysProfileOption);
	}
	
	
	/**
	 * @Title: validateAreadyValue
	 * @Description: 根据配置文件代码和应用，查询已存在配置文件记录的ID
	 * @param sysProfileOption
	 * @return List<String>    已存在记录的ID列表
	 */
	private List<String> validateAreadyValue(SysProfileOption sysProfileOption) {
		Assert.notNull(sysProfileOption);
		// Duplicates are defined per application: the same code may exist in different
		// applications.
		String hqlValid = "select t.id from SysProfileOption t where t.profileOptionCode=? and t.sysApplicationId =?";
		List<String> list = sysProfileOptionDao.find(hqlValid,new Object[]{sysProfileOption.getProfileOptionCode(),sysProfileOption.getSysApplicationId()});
		return list ;
	}

	@Override
	public void deleteSysProfiles(String[] idArray) throws DaoException {
		// The ids are deleted in order, and the first exception stops the loop before the
		// remaining ids are reached.
		for(String id : idArray ){
			this.deleteSysProfileOptionById(id);
		}
	}

	/**
	 * @Title: validateLevelCode
	 * @Description: 验证级别是否被使用
	 * @param profile
	 * @return boolean    已有的值是否都属于启用的级别
	 */
	private boolean validateLevelCode(SysProfileOption profile){
		// This builds an IN list of the enabled level codes. With site and user enabled it becomes
		// "in ('1','3','')". The trailing '' absorbs the last comma, and with no level enabled the
		// list is just "('')".
		String inSql = "select count(*) from Sys_Profile_Option_Value where PROFILE_LEVEL_CODE in (";
		if("Y".equals(profile.getSiteEnabledFlag())){
			inSql = inSql + "'1',";
		}
		if("Y".equals(profile.getAppEnabledFlag())){
			inSql = inSql + "'2',";
		}
		if("Y".equals(profile.getUserEnabledFlag())){
			inSql = inSql + "'3',";
		}
		if("Y".equals(profile.getRoleEnabledFlag())){
			inSql = inSql + "'4',";
		}
		if("Y".equals(profile.getDeptEnabledFlag())){
			inSql = inSql + "'5',";
		}
		inSql = inSql + "''" +
				") and SYS_PROFILE_OPTIONS_ID = ?";
		String sql = "select count(*) from Sys_Profile_Option_Value where SYS_PROFILE_OPTIONS_ID = ?";
		// flag counts this option's values at enabled levels, and count counts all its values. For
		// example, 5 values with 4 at enabled levels gives 4 and 5, so the method returns false.
		Integer flag = jdbcTemplate.queryForObject(inSql,Integer.class,profile.getId());
		Integer count = jdbcTemplate.queryForObject(sql,Integer.class,profile.getId());
		if(flag.equals(count)){
			return true;
		}
		return false;
	}


	/**	
	 *  获取配置文件的相关信息
	 *  1、配置文件SQL验证语句执行结果
	 *  2、配置文件访问控制
	 * */
	@Override
	public Map<String, Object> getSysProfileOptionInfo(String id)
			throws DaoException {
		// sqlData stays null when the option has no validation SQL.
		SysProfileOption profile = this.getSysProfileOptionById(id);
		Map<String,Object> result = new HashMap<String, Object>();
		String sql = profile.getSqlValidation();
		result.put("sql",sql);
		List<Map<String, Object>> sqlData = null;
		//sql中若有id 去掉重复的id
		if (sql != null && !sql.equals("")){
			//需要去重 ，或者保留第一个数据。
			List<Map<String,Object>> sqlRows = jdbc.queryForMapJava(profile.getSqlValidation(),null);
			sqlData = new ArrayList<Map<String, Object>>();
			List<Object> ids = new ArrayList<Object>(sqlRows.size());
			// Rows are de-duplicated on the exact key "id", and the first row for each id is kept.
			// Rows without an "id" key are always kept.
			for(Map<String,Object> map:sqlRows){
				if(map.containsKey("id")){
					if (ids.contains(map.get("id"))){
						continue;
					}
					ids.add(map.get("id"));
				}
				sqlData.add(map);
			}
		}
		result.put("sqlData", sqlData);
		// Scope entries follow a fixed order: site, application, user, role, department.
		List<Map<String,String>> scope = new ArrayList<Map<String, String>>();
		if ("Y".equals(profile.getSiteEnabledFlag())){
			scope.add(SITE);
		}
		if ("Y".equals(profile.getAppEnabledFlag())){
			scope.add(APP);
		}
		if ("Y".equals(profile.getUserEnabledFlag())){
			scope.add(USER);
		}
		if ("Y".equals(profile.getRoleEnabledFlag())){
			scope.add(ROLE);
		}
		if ("Y".equals(profile.getDeptEnabledFlag())){
			scope.add(DEPT);
		}
		result.put("scope", scope);
		return result;	
	}

	@Override
	public void getSysProfileByPage(Page<Map<String, Object>> page,Map<String, Object> paramMap,String appId) throws DaoException {
		// Both branches list this application's options plus options whose usage modifier equals
		// the public level's ordinal. Without filters, rows are sorted by valid flag and then by
		// newest creation date.
		if (paramMap == null) {
			Map<String,Object> argsMap = new HashMap<>();
			argsMap.put("appId",appId);
			String sql = "select t.ID,t.SYS_APPLICATION_ID,t.PROFILE_OPTION_CODE,t.PROFILE_OPTION_NAME,t.VALID_FLAG,t.USAGE_MODIFIER from SYS_PROFILE_OPTION t WHERE t.SYS_APPLICATION_ID = :appId or t.USAGE_MODIFIER = '"+PlatformConstant.UseageModifier.publicLevel.ordinal() +"'";
			jdbc.getDatesByPageForMapJava(page, sql, argsMap, "t", new DecorativeSQL() {
				@Override
				public String decorativeSQL(String sql, String tableName) {
					return sql + " order by " + tableName+".VALID_FLAG desc," + tableName+".creation_date desc";
				}

			});
		} else {
			// The parentheses keep the OR together, so any filter conditions that buildDynamicSql
			// adds apply to both alternatives.
			StringBuilder sb = new StringBuilder("select t.ID,t.SYS_APPLICATION_ID,t.PROFILE_OPTION_CODE,t.PROFILE_OPTION_NAME,t.VALID_FLAG,t.USAGE_MODIFIER from SYS_PROFILE_OPTION t WHERE (t.SYS_APPLICATION_ID=:appId or t.USAGE_MODIFIER='"+PlatformConstant.UseageModifier.publicLevel.ordinal() +"') ");
			Map<String,Object> buildInfo = jdbc.buildDynamicSql(sb.toString(), paramMap, "t");
			String sql = buildInfo.get("sqlResult").toString();
			// The query map built from the filters gets appId added, so the :appId placeholder in
			// the base SQL can be bound.
			Map<String,Object> param = (Map<String,Object>) buildInfo.get("queryMap");
			param.put("appId", appId);
			jdbc.getDatesByPageForMapJava(page, sql, param, "t", new DecorativeSQL() {
				@Override
				public String decorativeSQL(String sql, String tableName) {
					return sql + " order by " + tableName+".creation_date desc";
				}

			});
		}
	}

	@Override
	public void updateSysProfile(SysProfileOption sysProfileOption)
			throws DaoException {
		// A null code fails here with a NullPointerException. Codes are stored upper-case, so
		// "abc" is saved as "ABC".
		sysProfileOption.setProfileOptionCode(sysProfileOption.getProfileOptionCode().toUpperCase());
		this.update(sysProfileOption);
	}

	@Override
	public SysProfileOption getSysProfileOptionByCode(String sysProfileCode) {
		Assert.notNull(sysProfileCode);
		String hql = "from SysProfileOption where profileOptionCode=?";
		// Matches on the code across all applications, with the application id not considered.
		return (SysProfileOption) sysProfileOptionDao.findUnique(hql, new Object[]{sysProfileCode});
	}

	@Override
	public SysProfileOption getSysProfileOptionByCode(String sysProfileCode,SysProfileOption sysProfileOption) {
		Assert.notNull(sysProfileCode);
		String hql = "from SysProfileOption where profileOptionCode=? and sysApplicationId=?";
		// Only the application id of the given option is used, to narrow the lookup to that
		// application.
		return (SysProfileOption) sysProfileOptionDao.findUnique(hql,
				new Object[]{sysProfileCode,sysProfileOption.getSysApplicationId()});
	}
}
