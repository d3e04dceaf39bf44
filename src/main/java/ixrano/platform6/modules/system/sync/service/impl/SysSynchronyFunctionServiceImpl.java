/*
 * Manages synchronisation-function records, each tied to a synchronisation app by its app id,
 * using Hibernate for single-record work and raw SQL for paged listing. Insert, update and delete
 * calls run every registered SysSynchronyFunctionEvent before and after the write, and they route
 * through the insert, update and delete overrides that do the session work. The paged query joins
 * a fixed SELECT with filters built from the query map, and getLookupJson turns lookup entries
 * into an array string. copyTaskConfig clones task-type rows from one app to another without
 * firing listeners.
 */
package ixrano.platform6.modules.system.sync.service.impl;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyFunctionDao;
import ixrano.platform6.modules.system.sync.domain.SyncConstant;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFunction;
import ixrano.platform6.modules.system.sync.service.SysSynchronyFunctionEvent;
import ixrano.platform6.modules.system.sync.service.SysSynchronyFunctionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysSynchronyFunctionServiceImpl extends ServiceBase implements SysSynchronyFunctionService {
	
	Logger log = LoggerFactory.getLogger(SysSynchronyFunctionServiceImpl.class);
	@Autowired(required = true)
	private SysSynchronyFunctionDao sysSynchronyFunctionDao;
	/**
	 * Optional injection leaves this null when no listener beans exist, which is why every loop
	 * over it checks for null first.
	 */
	@Autowired(required = false)
	private List<SysSynchronyFunctionEvent> sysSynchronyFunctionEvents; 
	@Autowired(required = true)
	JdbcIxrano jdbcIxrano;
	@Autowired(required = true)
	private SysLookupAPI sysLookupAPI;

	@Override
	public SysSynchronyFunction getSysSynchronyFunctionById(String id) {
		// Hibernate's Session.get yields null when no row has this id, so callers can receive
		// null. Any exception is logged at debug level and rethrown as DaoException.
		SysSynchronyFunction result = null;
			try {
				result = (SysSynchronyFunction)hibernateDao.getSession().get(SysSynchronyFunction.class, id);
				return result;
			}	catch (Exception e) {
					log.debug(e.getMessage(), e);
					throw new DaoException(e.getMessage(), e);
				}
	}


	@Override
	public void insertSysSynchronyFunction(SysSynchronyFunction sysSynchronyFunction) {
		// Listeners run in list order, and an exception from any of them stops the insert before
		// the id is set.
		if(null != sysSynchronyFunctionEvents)
	    {
	        for(SysSynchronyFunctionEvent beforeInsertEvent : sysSynchronyFunctionEvents)
	        {
	            beforeInsertEvent.beforeInsertSysSynchronyFunction(sysSynchronyFunction);
	        }
	    }
			// The id is assigned after the before-insert listeners run, so any id set earlier is
			// replaced. Only the after-insert listeners see the generated one.
			sysSynchronyFunction.setId(ComUtil.getId());
			this.insert(sysSynchronyFunction);
		if(null != sysSynchronyFunctionEvents)
	    {
	        for(SysSynchronyFunctionEvent afterInsertEvent : sysSynchronyFunctionEvents)
	        {
	            afterInsertEvent.afterInsertSysSynchronyFunction(sysSynchronyFunction);
	        }
	    }
	}

	@Override
    public void insertOrUpdateSysSynchronyFunctions(List<Map<String, Object>> ssf,String appId) throws Exception{
		for(Map<String, Object> map : ssf){
			SysSynchronyFunction sysSynchronyFunction=new SysSynchronyFunction();
			PojoUtil.Map2Pojo(map,sysSynchronyFunction);
			// An id equal to the empty string marks a new row, which gets the given app id and a
			// fresh id. Any other id, including null, goes to update, and the appId argument is
			// not applied.
			if("".equals(sysSynchronyFunction.getId())){
				sysSynchronyFunction.setSysSynchronyAppsId(appId);
				this.insertSysSynchronyFunction(sysSynchronyFunction);
			}else{
				this.updateSysSynchronyFunction(sysSynchronyFunction);
			}
		}
	}

	@Override
	public void updateSysSynchronyFunction(SysSynchronyFunction sysSynchronyFunction)
					throws Exception {
		if(null != sysSynchronyFunctionEvents)
	    {
	        for(SysSynchronyFunctionEvent beforeUpdateEvent : sysSynchronyFunctionEvents)
	        {
	            beforeUpdateEvent.beforeUpdateSysSynchronyFunction(sysSynchronyFunction);
	        }
	    }
			this.update(sysSynchronyFunction);
		if(null != sysSynchronyFunctionEvents)
	    {
	        for(SysSynchronyFunctionEvent afterUpdateEvent : sysSynchronyFunctionEvents)
	        {
	            afterUpdateEvent.afterUpdateSysSynchronyFunction(sysSynchronyFunction);
	        }
	    }
	}


	@Override
	public void deleteSysSynchronyFunction(SysSynchronyFunction sysSynchronyFunction) {
		if(null != sysSynchronyFunctionEvents)
	    {
	        for(SysSynchronyFunctionEvent beforeDeleteEvent : sysSynchronyFunctionEvents)
	        {
	            beforeDeleteEvent.beforeDeleteSysSynchronyFunction(sysSynchronyFunction);
	        }
	    }
		// The bean is reloaded by id after the before-delete listeners run, so the stored entity,
		// not the caller's instance, is deleted and passed to the after-delete listeners. An
		// unknown id leaves it null, and delete then throws DaoException.
		sysSynchronyFunction = this.getSysSynchronyFunctionById(sysSynchronyFunction.getId());
		this.delete(sysSynchronyFunction);
		if(null != sysSynchronyFunctionEvents)
	    {
	        for(SysSynchronyFunctionEvent afterDeleteEvent : sysSynchronyFunctionEvents)
	        {
	            afterDeleteEvent.afterDeleteSysSynchronyFunction(sysSynchronyFunction);
	        }
	    }
	}

	@Override
	public void deleteSysSynchronyFunctionById(String id) {
		// The row is loaded before any listener runs, so the before and after listeners both
		// receive the stored entity.
		SysSynchronyFunction sysSynchronyFunction = sysSynchronyFunctionDao.findUniqueBy("id", id);
		if(null != sysSynchronyFunctionEvents)
	    {
	        for(SysSynchronyFunctionEvent beforeDeleteEvent : sysSynchronyFunctionEvents)
	        {
	            beforeDeleteEvent.beforeDeleteSysSynchronyFunction(sysSynchronyFunction);
	        }
	    }
		this.delete(sysSynchronyFunction);
		if(null != sysSynchronyFunctionEvents)
	    {
	        for(SysSynchronyFunctionEvent afterDeleteEvent : sysSynchronyFunctionEvents)
	        {
	            afterDeleteEvent.afterDeleteSysSynchronyFunction(sysSynchronyFunction);
	        }
	    }
	}

	@Override
	public List<SysSynchronyFunction> getAllList() {
		return sysSynchronyFunctionDao.getAll();
	}

	@Override
	public List<SysSynchronyFunction> getListBySynchronyAppsId(String sysSynchronyAppsId){
		return sysSynchronyFunctionDao.find("from SysSynchronyFunction where sysSynchronyAppsId=?",sysSynchronyAppsId);
	}

	@Override
	public List<SysSynchronyFunction> getListByNullSynchronyAppsId(){
		return sysSynchronyFunctionDao.find("from SysSynchronyFunction where sysSynchronyAppsId is null");
	}

	@Override
	public void copyTaskConfig(String fromSysSynchronyAppsId, String toSysSynchronyAppsId) throws Exception {
		// Only rows whose type column holds the ordinal of sync_task_type, as a string, are
		// copied. That ordinal depends on where the constant is declared in its enum.
		List<SysSynchronyFunction> ssfList = sysSynchronyFunctionDao.find("from SysSynchronyFunction where sysSynchronyAppsId=? and type=?", fromSysSynchronyAppsId, String.valueOf(SyncConstant.SyncFunctionType.sync_task_type.ordinal()));
		for(SysSynchronyFunction ssf : ssfList) {
			SysSynchronyFunction sffNew = new SysSynchronyFunction();
			// All properties come from the source row, then the id and app id are overwritten, so
			// the copy becomes a new row under the target app. Saving through the DAO skips the
			// listeners and the setSysProperties call made by insert.
			PojoUtil.copyProperties(sffNew,ssf);
			sffNew.setId(ComUtil.getId());
			sffNew.setSysSynchronyAppsId(toSysSynchronyAppsId);
			sysSynchronyFunctionDao.save(sffNew);
		}
	}

	public void insert(BeanBase bean) throws DaoException {
		SysSynchronyFunction sysSynchronyFunction = (SysSynchronyFunction)bean;
		// A cast passes null through unchanged, so this check catches a null bean. A bean of
		// another class fails earlier with ClassCastException.
		if (sysSynchronyFunction == null){
		  	throw new DaoException("对象转换为SysSynchronyFunction对象出错！");
		}				  			
		PojoUtil.setSysProperties(sysSynchronyFunction, PlatformConstant.OpType.insert);
		hibernateDao.save(sysSynchronyFunction);
	
	}

	public void delete(BeanBase bean) throws DaoException {
		SysSynchronyFunction sysSynchronyFunction = (SysSynchronyFunction)bean;
		// Reached when deleteSysSynchronyFunction passes the null returned by
		// getSysSynchronyFunctionById for an unknown id.
		if (sysSynchronyFunction == null){
		  	throw new DaoException("对象转换为SysSynchronyFunction对象为空！");
		}				  			  					  			
		hibernateDao.delete(sysSynchronyFunction); 
  	}

	public void update(BeanBase bean) throws DaoException {
		SysSynchronyFunction sysSynchronyFunction = (SysSynchronyFunction)bean;
		if (sysSynchronyFunction == null){
		  	throw new DaoException("对象转换为SysSynchronyFunction对象出错！");
		}
		 // The stored row is loaded and then detached from the session with evict. The caller's
		 // values are copied onto that detached copy, and hibernateDao.update writes it back.
		 SysSynchronyFunction objOld = this.getSysSynchronyFunctionById(sysSynchronyFunction.getId());
	     hibernateDao.evict(objOld); 
		 PojoUtil.copyProperties(objOld, sysSynchronyFunction, true);

		PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
		hibernateDao.update(objOld);
  	}

	/**
	 * The trailing space lets the WHERE clause be appended directly.
	 */
	private String SYS_SYNCHRONY_FUNCTION_SQL = "SELECT S.ID,S.LABEL,S.TYPE,S.CODE,S.REMARK,S.CREATION_DATE,S.CREATED_BY,S.LAST_UPDATE_DATE,S.LAST_UPDATED_BY,S.LAST_UPDATE_IP,S.VERSION,S.SYS_SYNCHRONY_APPS_ID FROM SYS_SYNCHRONY_FUNCTION S ";

	@Override
	public Page<Map<String, Object>> getSysSynchronyFunctionDataByPage(int pageNo, int pageSize,
			Map<String, Object> queryParam) {
		try {
			StringBuffer sql = new StringBuffer();
			String typeInsql = parseTypeOr(queryParam);
			sql.append(SYS_SYNCHRONY_FUNCTION_SQL);
			String paramSql = parseParameter(queryParam);
			// WHERE 1=1 lets each optional filter be appended as AND whatever, whether or not
			// other filters come before it.
			sql.append(" WHERE 1=1 ");
			if (!typeInsql.isEmpty()) {
				// The type conditions are joined with OR, so they are wrapped in parentheses;
				// without them OR would bind looser than the AND filters that follow. Example:
				// eventFunction "1" and taskFunction "4" give AND (S.TYPE = '1' OR S.TYPE = '4').
				sql.append(" AND (").append(typeInsql).append(")");
			}
			if (!paramSql.isEmpty()) {
				sql.append(" AND "+paramSql);
			}
			Page<Map<String, Object>> page = new Page<Map<String, Object>>(pageNo, pageSize);
			// Filter values are already inlined into the SQL, so no bind parameters are passed.
			// pageForMapJava fills the page object for pageNo and pageSize.
			jdbcIxrano.pageForMapJava(page, sql.toString(),null);
			return page;
		} catch (Exception e) {
			log.error("数据查询异常:" + e.getMessage());
			throw new DaoException("数据查询异常:" + e.getMessage(), e);
		}
	}

	/**
	 * Each of the five keys read here adds one equality test on S.TYPE when its value is
	 * non-empty. A map with none of them yields an empty string, which the caller skips. Values
	 * are cast to String, so a non-string value throws ClassCastException.
	 */
	private String parseTypeOr(Map<String, Object> queryParam) {
		List<String> sql = new ArrayList<String>();
		String value = (String)queryParam.get("eventFunction");
		if (StringUtils.isNotEmpty(value)) {
			sql.add("S.TYPE = '" + StringEscapeUtils.escapeSql(value) +"'");
		}
		value = (String)queryParam.get("permisionFunction");
		if (StringUtils.isNotEmpty(value)) {
			sql.add("S.TYPE = '" + StringEscapeUtils.escapeSql(value) +"'");
		}
		value = (String)queryParam.get("convertFunction");
		if (StringUtils.isNotEmpty(value)) {
			sql.add("S.TYPE = '" + StringEscapeUtils.escapeSql(value) +"'");
		}
		value = (String)queryParam.get("function");
		if (StringUtils.isNotEmpty(value)) {
			sql.add("S.TYPE = '" + StringEscapeUtils.escapeSql(value) +"'");
		}
		value = (String)queryParam.get("taskFunction");
		if (StringUtils.isNotEmpty(value)) {
			sql.add("S.TYPE = '" + StringEscapeUtils.escapeSql(value) +"'");
		}
		return StringUtils.join(sql, " OR ");
	}

	/**
	 * Label and code match as substrings with LIKE, while type and app id must match exactly, and
	 * the parts are joined with AND. Example: LABEL "abc" and appId "x" give S.LABEL LIKE '%abc%'
	 * AND S.SYS_SYNCHRONY_APPS_ID = 'x'.
	 */
	private String parseParameter(Map<String, Object> param) {
		List<String> sql = new ArrayList<String>();
		String value = (String)param.get("LABEL");
		if (StringUtils.isNotEmpty(value))
			sql.add("S.LABEL LIKE '%" + StringEscapeUtils.escapeSql(value) + "%'");
		value = (String)param.get("CODE");
		if (StringUtils.isNotEmpty(value))
			sql.add("S.CODE like '%" + StringEscapeUtils.escapeSql(value) + "%'");
		value = (String)param.get("TYPE");
		if (StringUtils.isNotEmpty(value))
			sql.add("S.TYPE = '" + StringEscapeUtils.escapeSql(value) + "'");
		value =  (String)param.get("appId");
		if (StringUtils.isNotEmpty(value))
			sql.add("S.SYS_SYNCHRONY_APPS_ID = '" + StringEscapeUtils.escapeSql(value) + "'");
		return StringUtils.join(sql, " AND ");
	}

	@Override
	public List<SysSynchronyFunction> getSysSynchronyFunctionTableDataByType(String type) {
		return sysSynchronyFunctionDao.find("from SysSynchronyFunction where type=?", type);
	}
	@Override
	public String getAByUniqueB(String selectColumn,String whereColumn,String value){
		List<String> ssf =null;
		String ret = value;
		try{
		// Both column names are concatenated into the HQL text, so each must be a plain identifier
		// first. The IllegalArgumentException is caught below and rethrown as DaoException.
		if (!isPropertyName(selectColumn) || !isPropertyName(whereColumn)) {
			throw new IllegalArgumentException("无效的属性名:" + selectColumn + "," + whereColumn);
		}
		ssf = sysSynchronyFunctionDao.find("select "+selectColumn+" from SysSynchronyFunction where "+whereColumn+"=?", value);
		// Only the first row is used. When nothing matches, or the first value prints as an empty
		// string, the input value itself is returned. Example: selectColumn "label", whereColumn
		// "code", value "X" with no matching code returns "X".
		if (ssf != null && ssf.size() > 0 && ssf.get(0).toString() != null && !"".equals(ssf.get(0).toString())) {
			ret = ssf.get(0).toString();
		}
		}catch (Exception e) {
			log.error("数据查询异常:" + e.getMessage());
			throw new DaoException("数据查询异常:" + e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * Accepts only names whose first character can start a Java identifier and whose other
	 * characters can continue one, so "", "a.b" and "a b" are all rejected.
	 */
	private boolean isPropertyName(String name) {
		if (StringUtils.isEmpty(name) || !Character.isJavaIdentifierStart(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			if (!Character.isJavaIdentifierPart(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	@Override
	public String getLookupJson(String lookupType,String appId) {
		// Keys are written unquoted and values between single quotes, with no escaping of the
		// lookup name or code.
		StringBuffer res = new StringBuffer("[");
		SysLookupSimpleVo functionType = new SysLookupSimpleVo();;
		Collection<SysLookupSimpleVo> result = this.sysLookupAPI.getLookUpListByTypeByAppId(lookupType,appId);
		// Each entry ends with a comma, and with no entries a lone comma is added, so the final
		// substring always has one character to drop. Example: no entries give "[" then "," and
		// return "[]"; one entry returns "[{lookupName:'N',lookupCode:'C'}]".
		if (result != null && result.size() > 0) {
			for (Iterator<SysLookupSimpleVo> it = result.iterator(); it.hasNext();) {
				functionType = it.next();
				res.append("{");
				res.append("lookupName");
				res.append(":'");
				res.append(functionType.getLookupName());
				res.append("'");
				res.append(",");
				res.append("lookupCode");
				res.append(":'");
				res.append(functionType.getLookupCode());
				res.append("'");
				res.append("}");
				res.append(",");
			}
		} else {
			res.append(",");
		}
		// drop the trailing comma before closing the array
		return res.substring(0, res.length() - 1) + "]";
	}
}
