/*
 * Stores and maintains lookup types (SysLookupType) together with their per-language rows
 * (SysLookupTypeTl) and the lookups under them, through Hibernate, DAOs and JdbcTemplate. Inserts
 * and updates upper-case the lookup type and then pass two checks from sysLookupHibearchyService:
 * it must not match any value from sysLookupHibearchyValidateUnique, and
 * sysLookupTypeValidateUnique must return no id or this record's own id. Registered
 * SysLookupTypeEvent and SysLookupTypeTlEvent listeners run before the checks and after a
 * successful write. insert, update and delete log through SysLogUtil and then call the
 * @BaseCacheService-annotated insertCache, updateCache or deleteCache on the bean fetched from
 * SpringFactory rather than on this, so any container proxy around those methods is used.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.properties.PlatformConstant.OpResult;
import ixrano.platform6.core.properties.PlatformConstant.OpType;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupTypeDao;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupTypeTlDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookup;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupType;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl;
import ixrano.platform6.modules.system.syslookup.service.SysLookupHibearchyService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTlService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeEvent;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeTlEvent;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeTlService;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * hibernateDao and jdbc, used below, are not declared here and come from ServiceBase or a
 * supertype.
 */
@Service
public class SysLookupTypeServiceImpl extends ServiceBase implements
    SysLookupTypeService {
	
	/**
	 * Only getSysLookupTypeById writes to this logger, at debug level, just before rethrowing.
	 */
	private Logger log = LoggerFactory.getLogger(SysLookupTypeServiceImpl.class);

	/** daoSysLookupTypeDao **/
	@Autowired
	private SysLookupTypeDao sysLookupTypeDao;
	/**
	 * The DAO for language rows is called directly only by the two-argument updateSysLookupType
	 * and by deleteSysLookupTypeTl; the other paths go through sysLookupTypeTlService.
	 */
	@Autowired
	
	private SysLookupTypeTlDao sysLookupTypeTlDao;
	/**jdbcTemplate**/
	@Autowired
	JdbcTemplate jdbcTemplate;
	
	@Autowired
	private SysLookupService sysLookupService;
	@Autowired
	SysLookupTlService sysLookupTlService;
	@Autowired
	private SysLookupTypeTlService sysLookupTypeTlService;
	/**
	 * Supplies both uniqueness lookups that every insert and update of a type must pass.
	 */
	@Autowired
	SysLookupHibearchyService sysLookupHibearchyService;
	
	/** sysLookupTypeEvent 事件列表 **/
	@Autowired(required = false)
	private List<SysLookupTypeEvent> sysLookupTypeEvents;

	/** sysLookupTypeTlEvent 事件列表 **/
	@Autowired(required = false)
	private List<SysLookupTypeTlEvent> sysLookupTypeTlEvents;
    /** getSysLookupTypeById(根据主键ID获取代码目录)
     * @param id id
     * @return SysLookupType 根据主键ID获取代码目录
     * @throws DaoException  异常
     */
    @Override
    public SysLookupType getSysLookupTypeById(String id) {
    	SysLookupType h = null;
    	try {
    		// Session.get gives null when no row has this id; that null is still logged and
    		// returned, so callers that dereference the result need the row to exist.
    		h = (SysLookupType) hibernateDao.getSession().get(
    				SysLookupType.class, id);
    		SysLogUtil.log(h, null, OpType.select, OpResult.success);
    		return h;
    	} catch (Exception e) {
    		// Any failure, including one from the log call, is logged and rethrown as DaoException
    		// carrying the same message.
    		log.debug(e.getMessage(), e);
    		throw new DaoException(e.getMessage(), e);
    	}
    }
    /**  updateSysLookupType(更新代码目录)
     * @param sysLookupTypeVo sysLookupType对象
     * @throws DaoException  异常
     */
    public void updateSysLookupType(SysLookupType sysLookupTypeVo,String applicationId)  {
		// Only the last language row in the collection survives this loop. If the collection is
		// null or empty, sysLookupTypeTl stays the new instance, and its id decides below whether
		// any language row is touched at all.
		Collection<SysLookupTypeTl>  sysLookupTypeTlList = sysLookupTypeVo.getSysLookupTypeTl();
		SysLookupTypeTl  sysLookupTypeTl = new SysLookupTypeTl();
		if (sysLookupTypeTlList!=null) {
			for (Iterator<SysLookupTypeTl> it = sysLookupTypeTlList.iterator(); it.hasNext();) {
				sysLookupTypeTl = it.next();
			}
		} 
		SysLookupType sysLookupType = sysLookupTypeVo;
		
		// Before-update listeners run ahead of both uniqueness checks, so they also see updates
		// that are then rejected.
		if (null != sysLookupTypeEvents) {
			for (SysLookupTypeEvent sysLookupTypeEvent : sysLookupTypeEvents) {
				sysLookupTypeEvent.beforeUpdateSysLookupType(sysLookupType);
			}
		}
		
		// Any hit at all among the hierarchy values rejects the update before the type table is
		// checked.
		List<String> listSysLookupHibearchy = sysLookupHibearchyService.sysLookupHibearchyValidateUnique(sysLookupType.getLookupType(), applicationId);
		//验证系统代码类型与多维通用代码值重复
		if(listSysLookupHibearchy != null&&listSysLookupHibearchy.size()>0){
			throw new DaoException("系统代码类型与多维通用代码值重复'"+ sysLookupType.getLookupType() + "'重复，请重新输入");
		}
		// Holds the ids of records that already use this lookup type.
		List<String> listSysLookupType = sysLookupHibearchyService.sysLookupTypeValidateUnique(sysLookupType.getLookupType(), applicationId);
		// The stored row is loaded as the "old" snapshot for the log and then evicted, so the
		// session holds no second instance with this id when the detached object from the caller
		// is updated.
		SysLookupType sysLookupTypeOld = getSysLookupTypeById(sysLookupType.getId());
		hibernateDao.evict(sysLookupTypeOld);
		SysLookupTypeTl sysLookupTypeTlOld = null;
		if (sysLookupTypeTl.getId()!=null) {
			sysLookupTypeTlOld = sysLookupTypeTlService.getSysLookupTypeTlById(sysLookupTypeTl.getId());
			hibernateDao.evict(sysLookupTypeTlOld);
		}
		//验证系统代码类型是否重复
		if(listSysLookupType != null&&listSysLookupType.size()==0){
			sysLookupTypeDao.update(sysLookupType);
			if (sysLookupTypeTl.getId()!=null) {
				sysLookupTypeTlDao.update(sysLookupTypeTl);
			}
		}else if(listSysLookupType != null && listSysLookupType.get(0).equals(sysLookupType.getId())){//防止正常情况下系统类型相同，报错
			sysLookupTypeDao.update(sysLookupType);
			if (sysLookupTypeTl.getId() != null) {
				sysLookupTypeTlDao.update(sysLookupTypeTl);
			}
		}else{
			throw new DaoException("系统代码类型"+ sysLookupType.getLookupType() + "重复，请重新输入");
		}
		// The log compares the new values with the evicted pre-update snapshot.
		SysLogUtil.log(sysLookupType, sysLookupTypeOld, OpType.update, OpResult.success);
		if (sysLookupTypeTl.getId()!=null) {
			SysLogUtil.log(sysLookupTypeTl, sysLookupTypeTlOld, OpType.update,OpResult.success);
		}
		// After-update listeners run only when both checks passed and the updates were issued.
		if (null != sysLookupTypeEvents) {
			for (SysLookupTypeEvent sysLookupTypeEvent : sysLookupTypeEvents) {
				sysLookupTypeEvent.afterUpdateSysLookupType(sysLookupType);
			}
		}
        
    }

    /**
     * Despite the name, this removes the whole type: each lookup under it and that lookup's
     * language rows, then one language row of the type, then the type itself.
     */
    public void deleteSysLookupTypeTl(String sysLookupTypeId,String currentLanguageCode) {
		// A null type id fails here, before any row is deleted.
		Assert.notNull(sysLookupTypeId);
		// The lookup id is appended after the opening quote and the quote is closed when each
		// statement runs.
		String deleteSysLookupSql = "delete sys_lookup t where t.id='";
		String deleteSysLookupTlSql = "delete sys_lookup_tl t where t.sys_lookup_id='";
		//删除syslookup和syslookuptl
		Collection<SysLookup> sysLookupList = sysLookupService.getSysLookupByTypeId(sysLookupTypeId,currentLanguageCode);
		if (sysLookupList != null) {
			for (Iterator<SysLookup> it = sysLookupList.iterator(); it.hasNext();) {
				SysLookup  sysLookup = it.next();
				// For each lookup the base row is deleted first and then its language rows, as two
				// separate statements.
				jdbcTemplate.execute(deleteSysLookupSql + sysLookup.getId() + "'");
				jdbcTemplate.execute(deleteSysLookupTlSql + sysLookup.getId() + "'");
			}
		}
		//删除syslookuptltype
		String sql = "select t.id from sys_lookup_type_tl t where t.sys_lookup_type_id=?";
		// Only the first returned row's "ID" is deleted through the DAO; if the type has several
		// language rows, the rest are not removed here.
		List<Map<String, Object>> sqlList = jdbcTemplate.queryForList(sql, sysLookupTypeId);
		if (!sqlList.isEmpty()) {
			sysLookupTypeTlDao.delete((String) sqlList.get(0).get("ID"));
		}
		//删除syslookuptype
		sysLookupTypeDao.delete(sysLookupTypeId);
		
	} 
 
    
	/**
	 * Returns every stored type, with no filter by application or validity.
	 */
	public List<SysLookupType> getAllList() {
		return sysLookupTypeDao.getAll();
	}
    /**  doValidateUnique(验证SysLookupType是否唯一)
     * @param sql sql
     * @return 查询结果列表
     */
    public List<String> doValidateUnique(String sql) {
    	// The query runs with an empty parameter array, so it must carry all its values inline.
    	return sysLookupTypeDao.find(sql, new Object[0]);
    }
    
    //前台查询语句组装
  	@SuppressWarnings("rawtypes")
	public String getQueryString(Map<String, Object> parameter,String prefix) {
  		// Builds an HQL fragment of " and ..." conditions from filter entries whose key begins
  		// with prefix, for appending to a query that already has a WHERE clause.
  		StringBuffer sBufferHql = new StringBuffer();
  		if(parameter != null){
  			Set<String> keySet = parameter.keySet();
  			String parmKey;
  			for (Iterator it = keySet.iterator(); it.hasNext();) {
  				parmKey = (String) it.next();
  				// Null and empty-string values add no condition; a value of only spaces is kept
  				// and trims to empty, giving for example like '%%'.
  				if(null == parameter.get(parmKey) || "".equals(parameter.get(parmKey))) {//如果值为空，不作为查询条件
		            continue;
		        }
  				// Only the key's first character is compared with prefix, so a longer prefix never
  				// matches.
  				if(prefix.equals(parmKey.substring(0,1))){//筛选过滤条件
				       // The text after the last underscore is the operator and the text before it
				       // is the property path with underscores turned into dots. Example: prefix
				       // "t", key "t_name_LIKE", value " ab " gives " and t.name like '%ab%' ".
				       String relation = parmKey.substring(parmKey.lastIndexOf("_")+1,parmKey.length());
				       if(null == relation || "".equals(parmKey)) continue;
				       // Keys with characters outside letters, digits, underscore and dot are
				       // skipped, since the key text goes into the HQL unescaped.
				       if(!parmKey.matches("[\\w.]+")) continue;
			       // Operators are matched case-insensitively; an operator other than LIKE, EQ, LT
			       // or GT adds nothing. Values are trimmed and passed through escapeSql, which
			       // doubles single quotes.
			       if("LIKE".equals(relation.toUpperCase())){
			    	   sBufferHql.append(" and " + parmKey.substring(0, parmKey.lastIndexOf("_")).replace("_", ".") + " like '%" + StringEscapeUtils.escapeSql(parameter.get(parmKey).toString().trim()) +"%' ");
			       }
			       if("EQ".equals(relation.toUpperCase())){
			    	   sBufferHql.append(" and " + parmKey.substring(0, parmKey.lastIndexOf("_")).replace("_", ".") + " = '" + StringEscapeUtils.escapeSql(parameter.get(parmKey).toString().trim()) +"' ");
			       }
			       if("LT".equals(relation.toUpperCase())){
			    	   sBufferHql.append(" and " + parmKey.substring(0, parmKey.lastIndexOf("_")).replace("_", ".") + " < '" + StringEscapeUtils.escapeSql(parameter.get(parmKey).toString().trim()) +"' ");
			       }
			       if("GT".equals(relation.toUpperCase())){
			    	   sBufferHql.append(" and " + parmKey.substring(0, parmKey.lastIndexOf("_")).replace("_", ".") + " > '" + StringEscapeUtils.escapeSql(parameter.get(parmKey).toString().trim()) +"' ");
			       }
  				}
  			}
  		}
        return sBufferHql.toString();
  	}

  	public List<Map<String, Object>> getAllLookUpList(String applicationId) throws DaoException {
  		
		// Returns one row per lookup per language for the application, with only lookups and types
		// whose valid_flag is '1', ordered by the lookup's display_order.
		StringBuilder sql = new StringBuilder()
				.append("select sl.lookup_code,sltl.lookup_name,slt.lookup_type,sltl.sys_language_code,sltl.sys_lookup_id from sys_lookup sl,sys_lookup_tl sltl,sys_lookup_type slt WHERE sl.id = sltl.sys_lookup_id AND slt.id = sl.sys_lookup_type_id and Sl.valid_flag='1' and slt.valid_flag = '1' and slt.sys_application_id=?")
				.append(" order by Sl.display_order");
		List<Map<String, Object>> list = jdbcTemplate.queryForList(sql.toString(), applicationId);
  		return list;
  	}
  	
  	//前台查询语句组装
	public String getQueryStringOld(Map<String, Object> parameter) {
		// Same building as getQueryString except that every key is considered, with no prefix
		// test. Example: key "t_code_EQ" with value "X" gives " and t.code = 'X' ".
		StringBuffer sBufferHql = new StringBuffer();
		//从后台动态查询参数组装HQL查询语句
		if(parameter != null){
			Set<String> keySet = parameter.keySet();
			String parmKey;
			for (Iterator it = keySet.iterator(); it.hasNext();) {
				parmKey = (String) it.next();
				if(null == parameter.get(parmKey) || "".equals(parameter.get(parmKey))) {//如果值为空，不作为查询条件
		            continue;
		        }
		       String relation = parmKey.substring(parmKey.lastIndexOf("_")+1,parmKey.length());
		       if(null == relation || "".equals(parmKey)) continue;
		       if(!parmKey.matches("[\\w.]+")) continue;
		       if("LIKE".equals(relation.toUpperCase())){
		    	   sBufferHql.append(" and " + parmKey.substring(0, parmKey.lastIndexOf("_")).replace("_", ".") + " like '%" + StringEscapeUtils.escapeSql(parameter.get(parmKey).toString().trim()) +"%' ");
		       }
		       if("EQ".equals(relation.toUpperCase())){
		    	   sBufferHql.append(" and " + parmKey.substring(0, parmKey.lastIndexOf("_")).replace("_", ".") + " = '" + StringEscapeUtils.escapeSql(parameter.get(parmKey).toString().trim()) +"' ");
		       }
		       if("LT".equals(relation.toUpperCase())){
		    	   sBufferHql.append(" and " + parmKey.substring(0, parmKey.lastIndexOf("_")).replace("_", ".") + " < '" + StringEscapeUtils.escapeSql(parameter.get(parmKey).toString().trim()) +"' ");
		       }
		       if("GT".equals(relation.toUpperCase())){
		    	   sBufferHql.append(" and " + parmKey.substring(0, parmKey.lastIndexOf("_")).replace("_", ".") + " > '" + StringEscapeUtils.escapeSql(parameter.get(parmKey).toString().trim()) +"' ");
		       }
			}
		}
		return sBufferHql.toString();
  	}

    
	/**
	 * @Title: getSysLookupTypeByPage
	 * @param page
	 * @param paramMap
	 * @param language 传入的语言
	 * @throws DaoException
	 * @Description: getSysLookupTypeByPage(分页)
	 */
	@Override
	public void getSysLookupTypeByPage(Page<Map<String, Object>> page, Map<String, Object> paramMap,String language,String appid) throws DaoException {
		// 条件查询
		if (paramMap == null) {
			// 先查找基础表数据
			String sql = "select t.ID,t.LOOKUP_TYPE,t.SYSTEM_FLAG,t.VALID_FLAG,t.USAGE_MODIFIER"
					+ " FROM SYS_Lookup_Type t WHERE t.SYS_APPLICATION_ID = :appid or t.USAGE_MODIFIER = '"
					+ PlatformConstant.UseageModifier.publicLevel.ordinal() + "'";
			// This map first holds appid for the page query, then also language and a pid that is
			// overwritten for each row.
			paramMap = new HashMap<String, Object>(3);
			paramMap.put("appid", appid);
			// Lists types owned by the application or marked with the public usage modifier (its
			// ordinal is written into the SQL as text); the callback orders valid rows first and
			// then newest first.
			jdbc.getDatesByPageForMapJava(page, sql, paramMap, "t", new DecorativeSQL() {
				@Override
				public String decorativeSQL(String sql, String tableName) {
					return sql + " order by " + tableName + ".VALID_FLAG desc," + tableName + ".creation_date desc";
				}
			});
			// 再根据基础表数据查询出对应的多语言信息
			String sqlTl = "select t.ID,t.LOOKUP_TYPE_NAME,t.DESCRIPTION from SYS_Lookup_Type_TL t where t.SYS_LOOKUP_TYPE_ID =:pid and t.SYS_LANGUAGE_CODE =:language";
			paramMap.put("language", language);
			Collection<Map<String, Object>> temp = page.getEntities();
			// One more query runs for each row on the page; the rows and the language results are
			// read by camel-case keys such as "id" and "lookupTypeName".
			for (Map<String, Object> map : temp) {
				paramMap.put("pid", map.get("id"));
				List<Map<String, Object>> tl = jdbc.queryForMapJavaWithParam(sqlTl, paramMap, "t",null);
				// Only the first language row is used. A type with no row in this language keeps
				// no sid, lookupTypeName or description entries.
				if (tl.size() > 0) {
					Map<String, Object> sysLookupTypeTl = tl.get(0);
					map.put("sid", sysLookupTypeTl.get("id"));
					map.put("lookupTypeName", sysLookupTypeTl.get("lookupTypeName"));
					map.put("description", sysLookupTypeTl.get("description"));
				}
			}
		} else {
			// 先查找基础表表数据，再通过左连接查询多语言表信息
			StringBuilder sb = new StringBuilder(
					"select t.ID,s.ID as sid,t.LOOKUP_TYPE,t.SYSTEM_FLAG,t.VALID_FLAG,s.LOOKUP_TYPE_NAME,s.DESCRIPTION,t.USAGE_MODIFIER "
							+ "FROM SYS_LOOKUP_TYPE t LEFT JOIN (select * FROM SYS_LOOKUP_TYPE_TL tl WHERE tl.SYS_LANGUAGE_CODE=:language) s on t.id = s.SYS_LOOKUP_TYPE_ID "
							+ " WHERE (t.SYS_APPLICATION_ID=:appid or t.USAGE_MODIFIER='"
							+ PlatformConstant.UseageModifier.publicLevel.ordinal() + "') ");
			// 以多语言表的类型名称作为唯一条件查询
			String key = "filter-LIKE-LOOKUP_TYPE_NAME";
			Object value = "";
			// When a name is given, the condition is appended and the entry is removed from
			// paramMap so that buildDynamicSql does not also see it.
			if(paramMap.get(key) != null && !"".equals(paramMap.get(key))){
				sb.append("AND s.lookup_type_name like :lookupTypeName");
				 value = paramMap.remove("filter-LIKE-LOOKUP_TYPE_NAME");
			}
			// The code reads the built SQL from "sqlResult" and its bind map from "queryMap" in
			// the returned map.
			Map<String, Object> buildInfo = jdbc.buildDynamicSql(sb.toString(), paramMap, "t");
			String sql = buildInfo.get("sqlResult").toString();
			Map<String, Object> param = (Map<String, Object>) buildInfo.get("queryMap");
			// lookupTypeName is always bound; with no name filter the value stays "" and the bind
			// is "%%".
			param.put("lookupTypeName", "%" + value + "%");
			param.put("language", language);
			param.put("appid", appid);
			// The left join keeps types that have no row in this language; this branch orders only
			// by creation_date descending.
			jdbc.getDatesByPageForMapJava(page, sql, param, "t", new DecorativeSQL() {
				@Override
				public String decorativeSQL(String sql, String tableName) {
					return sql + " order by " + tableName + ".creation_date desc";
				}
			});
		}
	}
	@Override
	public SysLookupType getSysLookupTypeByIdAndLanguage(String id,String language) throws DaoException {
		SysLookupType oldSyslookupType = this.getSysLookupTypeById(id);
		SysLookupTypeTl syslookupTypeTL = sysLookupTypeTlService.getSysLookupTypeTlByLanguageCode(oldSyslookupType.getId(),language);
		// Both names refer to one object, so the setters below change the "old" value too, and the
		// log at the end gets the same instance as new and old.
		SysLookupType syslookupType = oldSyslookupType;
		// With no row in the requested language, a placeholder name and an empty sid are returned
		// without logging. The three-argument updateSysLookupType reads that empty sid as "insert
		// a new language row".
		if(syslookupTypeTL==null){
			syslookupType.setLookupTypeName("没有相应的语言数据,请添加类型名称");
			syslookupType.setDescription("");
			syslookupType.setSid("");
			return syslookupType;
		}else{
			syslookupType.setLookupTypeName(syslookupTypeTL.getLookupTypeName());
			syslookupType.setDescription(syslookupTypeTL.getDescription());
			syslookupType.setSid(syslookupTypeTL.getId());
		}
		SysLogUtil.log(syslookupType, oldSyslookupType, OpType.select, OpResult.success);
		return syslookupType;
	}
	@Override
	public void insetSysLookupType(SysLookupType sysLookupType,String language,String applicationId) throws DaoException {
		// Only a null type or an empty-string name is rejected here.
		if(sysLookupType==null||"".equals(sysLookupType.getLookupTypeName())){
			throw new DaoException("系统代码类型名称不能为空!");
		}
		// Both rows get fresh ids from ComUtil.getId, and the language row is linked to the new
		// type id before either one is saved.
		sysLookupType.setId(ComUtil.getId());
		// deleteSysLookupTypeById refuses only flag "0", so types created here can be deleted.
		sysLookupType.setSystemFlag("1");
		// The type is upper-cased before the checks, so "abc" is checked and stored as "ABC".
		sysLookupType.setLookupType(sysLookupType.getLookupType().toUpperCase());
		SysLookupTypeTl sysLookupTypeTl = new SysLookupTypeTl();
		sysLookupTypeTl.setId(ComUtil.getId());
		sysLookupTypeTl.setSysLookupTypeId(sysLookupType.getId());
		sysLookupTypeTl.setSysLanguageCode(language);
		sysLookupTypeTl.setLookupTypeName(sysLookupType.getLookupTypeName());
		sysLookupTypeTl.setDescription(sysLookupType.getDescription());
		sysLookupTypeTl.setLogAppId(applicationId);
		// Before-insert listeners for both rows run ahead of validation, so they also see inserts
		// that are then rejected.
		if (null != sysLookupTypeEvents) {
			for (SysLookupTypeEvent sysLookupTypeEvent : sysLookupTypeEvents) {
				sysLookupTypeEvent.beforeInsertSysLookupType(sysLookupType);
			}
		}
		if (null != sysLookupTypeTlEvents) {
			for (SysLookupTypeTlEvent sysLookupTypeTlEvent : sysLookupTypeTlEvents) {
				sysLookupTypeTlEvent.beforeInsertSysLookupTypeTl(sysLookupTypeTl);
			}
		}
		List<String> listSysLookupHibearchy = sysLookupHibearchyService.sysLookupHibearchyValidateUnique(sysLookupType.getLookupType(), applicationId);
		//验证系统代码类型与多维通用代码值重复
		if(listSysLookupHibearchy != null&&listSysLookupHibearchy.size()>0){
			throw new DaoException("系统代码类型与多维通用代码值重复'"+ sysLookupType.getLookupType() + "'重复，请重新输入");
		}
		List<String> listSysLookupType = sysLookupHibearchyService.sysLookupTypeValidateUnique(sysLookupType.getLookupType(), applicationId);
		//验证系统代码类型是否重复
		if(listSysLookupType != null&&listSysLookupType.size()==0){
			// The language row is inserted first, then the type through insert, which sets system
			// properties, logs and saves through the cache-annotated method.
			sysLookupTypeTlService.insertSysLookupTypeTl(sysLookupTypeTl);
			this.insert(sysLookupType);
			if (null != sysLookupTypeEvents) {
				for (SysLookupTypeEvent sysLookupTypeEvent : sysLookupTypeEvents) {
					sysLookupTypeEvent.afterInsertSysLookupType(sysLookupType);
				}
			}
			if (null != sysLookupTypeTlEvents) {
				for (SysLookupTypeTlEvent sysLookupTypeTlEvent : sysLookupTypeTlEvents) {
					sysLookupTypeTlEvent.afterInsertSysLookupTypeTl(sysLookupTypeTl);
				}
			}
		}else{
			throw new DaoException("系统代码类型'"+ sysLookupType.getLookupType() + "'重复，请重新输入");
		}
		
	}
	@Override
	public void updateSysLookupType(SysLookupType sysLookupType,String language,String applictionId) throws DaoException {

		// Here before-update listeners run even before the type is upper-cased and checked.
		if (null != sysLookupTypeEvents) {
			for (SysLookupTypeEvent sysLookupTypeEvent : sysLookupTypeEvents) {
				sysLookupTypeEvent.beforeUpdateSysLookupType(sysLookupType);
			}
		}	
		
		sysLookupType.setLookupType(sysLookupType.getLookupType().toUpperCase());
		SysLookupTypeTl sysLookupTypeTl = new SysLookupTypeTl();
		// sid carries the language row id. "" (set by getSysLookupTypeByIdAndLanguage when no row
		// exists) causes a new row with a fresh id to be inserted; any other value, null included,
		// goes to updateSysLookupTypeTl.
		sysLookupTypeTl.setId(sysLookupType.getSid());
		sysLookupTypeTl.setSysLookupTypeId(sysLookupType.getId());
		sysLookupTypeTl.setSysLanguageCode(language);
		sysLookupTypeTl.setLookupTypeName(sysLookupType.getLookupTypeName());
		sysLookupTypeTl.setDescription(sysLookupType.getDescription());
		// The log application id comes from the type itself, not from the applictionId argument.
		sysLookupTypeTl.setLogAppId(sysLookupType.returnLogAppId());
		List<String> listSysLookupHibearchy = sysLookupHibearchyService.sysLookupHibearchyValidateUnique(sysLookupType.getLookupType(), applictionId);
		//验证系统代码类型与多维通用代码值重复
		if(listSysLookupHibearchy != null&&listSysLookupHibearchy.size()>0){
			throw new DaoException("系统代码类型与多维通用代码值重复'"+ sysLookupType.getLookupType() + "'重复，请重新输入");
		}
		List<String> listSysLookupType = sysLookupHibearchyService.sysLookupTypeValidateUnique(sysLookupType.getLookupType(), applictionId);
		//验证系统代码类型是否重复
		if(listSysLookupType != null&&listSysLookupType.size()==0){
			if("".equals(sysLookupTypeTl.getId())){
				sysLookupTypeTl.setId(ComUtil.getId());
				sysLookupTypeTlService.insertSysLookupTypeTl(sysLookupTypeTl);
			}else{
				sysLookupTypeTlService.updateSysLookupTypeTl(sysLookupTypeTl);
			}
			update(sysLookupType);
		}else if(listSysLookupType == null || ! listSysLookupType.get(0).equals(sysLookupType.getId())){
			throw new DaoException("系统代码类型"+ sysLookupType.getLookupType() + "重复，请重新输入");
		}else if(listSysLookupType.get(0).equals(sysLookupType.getId())){
			if("".equals(sysLookupTypeTl.getId())){
				sysLookupTypeTl.setId(ComUtil.getId());
				sysLookupTypeTlService.insertSysLookupTypeTl(sysLookupTypeTl);
			}else{
				sysLookupTypeTlService.updateSysLookupTypeTl(sysLookupTypeTl);
			}
			// This is the BeanBase update below, which merges onto the stored row instead of
			// saving the object as given.
			update(sysLookupType);
		}
		// After-update listeners are reached only when no branch above threw.
		if (null != sysLookupTypeEvents) {
			for (SysLookupTypeEvent sysLookupTypeEvent : sysLookupTypeEvents) {
				sysLookupTypeEvent.afterUpdateSysLookupType(sysLookupType);
			}
		}
	}
	/** insert(插入代码目录)
     * @param bean sysLookupType对象
     * @throws DaoException  异常
     */
    public void insert(BeanBase bean) throws DaoException {
    	//转换为对象
    	SysLookupType sysLookupType = (SysLookupType) bean;
    	// A null bean is rejected with DaoException; a bean of another class fails earlier at the
    	// cast.
    	if(sysLookupType != null) {
    		//给公共属性赋值
    		PojoUtil.setSysProperties(sysLookupType, OpType.insert);
    		//日志记录
    		SysLogUtil.log(sysLookupType, null, OpType.insert, OpResult.success);
    		// The call goes through the bean from the container rather than this, so any proxy
    		// applied for @BaseCacheService is used.
    		SysLookupTypeServiceImpl ssa = (SysLookupTypeServiceImpl) SpringFactory.getBean(SysLookupTypeServiceImpl.class);
			ssa.insertCache(sysLookupType);
    	}else {
    		throw new DaoException("对象转换为SysLookupType对象为空！");
    	}
    }
    @BaseCacheService(methodType="save")
	public void insertCache(SysLookupType sysLookupType) {
    	//给公共属性赋值
    	PojoUtil.setSysProperties(sysLookupType, OpType.insert);
		// System properties are set again just before the save.
		hibernateDao.save(sysLookupType);
	}
    /**  delete(删除代码目录)
     * @param bean sysLookupType对象
     * @throws DaoException  异常
     */
    public void delete(BeanBase bean) throws DaoException {
    	//转换为对象
    	SysLookupType sysLookupType = (SysLookupType) bean;
    	// The record is logged first and then removed through the cache-annotated method on the
    	// container bean.
    	if(sysLookupType != null) {
    		//日志记录
    		SysLogUtil.log(sysLookupType, null, OpType.delete, OpResult.success);
    		SysLookupTypeServiceImpl ssa = (SysLookupTypeServiceImpl) SpringFactory.getBean(SysLookupTypeServiceImpl.class);
			ssa.deleteCache(sysLookupType);
    	}else {
    		throw new DaoException("对象转换为SysLookupType对象为空！");
    	}
    }
    @BaseCacheService(methodType="delete")
	public void deleteCache(SysLookupType sysLookupType) {
		// Removes only this row; children are removed by deleteSysLookupTypeById before it calls
		// delete.
		hibernateDao.delete(sysLookupType);
	}
    
    /**  update(更新代码目录)
     * @param bean sysLookupType(更新代码目录)对象
     * @throws DaoException  异常
     */
    public void update(BeanBase bean) throws DaoException {
    	//转换为对象
    	SysLookupType sysLookupType = (SysLookupType) bean;
    	// The stored row is read as the "old" value, logged against the incoming one, evicted,
    	// then given the incoming values by copyProperties and new system properties before being
    	// updated.
    	if(sysLookupType != null) {
    		//获取原始对象数据
    		SysLookupType objOld = getSysLookupTypeById(sysLookupType.getId());
    		//保存日志记录
    		SysLogUtil.log(sysLookupType, objOld, OpType.update, OpResult.success);
    		// Without the eviction, the session would still hold the loaded instance while the
    		// copied object is handed to update.
    		hibernateDao.evict(objOld);
    		//将sysLookupType中的值 拷到 objOld
    		PojoUtil.copyProperties(objOld, sysLookupType, true);
    		//给公共属性赋值
    		PojoUtil.setSysProperties(objOld, OpType.update);
    		SysLookupTypeServiceImpl ssa = (SysLookupTypeServiceImpl) SpringFactory.getBean(SysLookupTypeServiceImpl.class);
    		ssa.updateCache(objOld);
    	}else {
    		throw new DaoException("对象转换为TestPermission对象为空！");
    	}
    }
    @BaseCacheService(methodType="update")
    public void updateCache(SysLookupType sysLookupType){
    	hibernateDao.update(sysLookupType);
    }
    @Override
    public void deleteSysLookupTypeByIds(String[] ids)throws DaoException {
		// Deletes run one id at a time; the first exception stops the loop and the ids before it
		// have already been processed.
		for (String id : ids) {
			this.deleteSysLookupTypeById(id);
		}
	}
    /** 
	 * @Title: deleteSysLookupTypeById 
	 * @param id
	 * @Description: 根据id删除系统代码目录
	 */
    public void deleteSysLookupTypeById(String id) {
    	// A system flag of "0" forbids deletion; any other value, including null, allows it.
    	SysLookupType sysLookupType = this.getSysLookupTypeById(id);
		if(sysLookupType.getSystemFlag()!=null&&sysLookupType.getSystemFlag().equals("0")){
			throw new ForbiddenDelException("【" + sysLookupType.getLookupType()
				+ "】是系统数据，请勿删除！");
		}else{
			//先删除子表数据
			sysLookupService.deleteSysLookupByParentId(sysLookupType.getId());
			sysLookupTypeTlService.deleteSysLookupTypeTlByPid(sysLookupType.getId());
			//再删除主表数据
			this.delete(sysLookupType);
		}
	}

	@Override
	public boolean checkQueryTypeNameFlag(String objectValue,Map<String, Object> parameter) {
		// Returns false as soon as a parameter key equals objectValue, and true otherwise,
		// including for a null map. Example: objectValue "a" with keys {"a","b"} gives false.
		boolean flag = true;
		if(parameter != null){
			String parmKey;
			Set<String> keySet = parameter.keySet();
			for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
				parmKey = (String) it.next();
				if(objectValue.equals(parmKey)){
					flag = false;
					break;
				}
					
			}
		}
		return flag;
  	}
	
}
