/*
 * Manages the per-language rows of lookup types, each tied to a parent type by sysLookupTypeId and
 * to one language code. insert, update and delete stamp system fields with PojoUtil, write through
 * hibernateDao directly, and log with SysLogUtil after the write. update reads the stored row,
 * logs old against new, evicts it, merges the caller's bean into it and writes the merged row.
 * Deletes by parent or by id array collect ids and remove each row singly. getAllLanguageById
 * pairs every configured language with its stored translation, if one exists.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.api.syslanguage.SysLanguageAPI;
import ixrano.platform6.api.syslanguage.dto.SysLanguage;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupTypeTlDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeTlService;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @explain 查询类型多语言表的服务接口实现类
 * 
 */
@Service
public class SysLookupTypeTlServiceImpl extends ServiceBase implements
		SysLookupTypeTlService {

	Logger log = LoggerFactory.getLogger(SysLookupTypeTlServiceImpl.class);
	@Autowired
	private SysLookupTypeTlDao sysLookupTypeTlDao;


	@Autowired
    private SysLanguageAPI  sysLanguageAPI;

	public SysLookupTypeTlServiceImpl() {
		
	}

	/**
	 * 按编号获得一个查询类型多语言对象
	 * 
	 * @param id 查询类型多语言ID
	 */
	public SysLookupTypeTl getSysLookupTypeTlById(String id) {
		SysLookupTypeTl h = null;
		try {
			// Session.get returns null for an unknown id; any session exception is rethrown as
			// DaoException with its cause.
			h = (SysLookupTypeTl) super.hibernateDao.getSession().get(
					SysLookupTypeTl.class, id);
		} catch (Exception e) {
			log.debug(e.getMessage(), e);
			throw new DaoException(e.getMessage(), e);
		}
		return h;
	}

	

	/**
	 * 根据查询类型多语言ID，进行物理删除
	 * @param id
	 */
	public void deleteSysLookupTypeTlById(String id) {
		SysLookupTypeTl syslookupTypeTl=getSysLookupTypeTlById(id); 
		delete(syslookupTypeTl);
		
	}

	/**
	 * 查询所有查询类型多语言对象的集合
	 */
	public List<SysLookupTypeTl> getAllList() {
		return sysLookupTypeTlDao.getAll();
	}
	
	

	/**
	 * 向数据库中插入查询类型多语言对象
	 * @param bean SysLookupTypeTl查询类型多语言
	 */
	public void insert(BeanBase bean) throws DaoException {
		SysLookupTypeTl sysLookUpTypeTl=(SysLookupTypeTl)bean;
		if (sysLookUpTypeTl == null) {
			throw new DaoException(bean.toString() + "对象转换为SysLookupTypeTl对象出错！");
		}
		// insert generates no id itself: insertOrUpdateSysLookupTypeTl sets one for new rows
		// before calling it, while insertSysLookupTypeTl passes the bean on as given.
		PojoUtil.setSysProperties(sysLookUpTypeTl, PlatformConstant.OpType.insert);
		hibernateDao.save(sysLookUpTypeTl);
		// Logged only after the save returns, so a failing save writes no success entry.
		SysLogUtil.log(sysLookUpTypeTl, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
	}
	
	/**
	 * 根据主键删除一个查询类型多语言
	 * @param bean SysLookupTypeTl查询类型多语言
	 */
	public void delete(BeanBase bean) throws DaoException {
		SysLookupTypeTl syslookupTypeTl=(SysLookupTypeTl)bean;
		if (syslookupTypeTl == null) {
			throw new DaoException(bean.toString() + "对象转换为SysLookupTypeTl对象出错！");
		}
		// Removed before logging, so a failing delete leaves no success entry.
		hibernateDao.delete(syslookupTypeTl);	
		SysLogUtil.log(syslookupTypeTl, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
	}


	
    /**
	 * 根据id修改查询类型多语言对象
	 * @param bean SysLookupTypeTl查询类型多语言
	 */
	public void update(BeanBase bean) throws DaoException {
		SysLookupTypeTl sysLookupTypeTl = (SysLookupTypeTl) bean;
		if (sysLookupTypeTl == null) {
			throw new DaoException(bean.toString() + "对象转换为TestPermission对象出错！");
		}
		// The stored row is loaded so the log compares the new values against the old.
		SysLookupTypeTl objOld=getSysLookupTypeTlById(sysLookupTypeTl.getId());
		SysLogUtil.log(sysLookupTypeTl, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
		// objOld is evicted, merged with the caller's bean by copyProperties and stamped as
		// updated; the merged objOld is what gets written back.
		hibernateDao.evict(objOld);
		PojoUtil.copyProperties(objOld, sysLookupTypeTl, true);		
		PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
		hibernateDao.update(objOld);
	}
	
	/**
	 * 根据查询类型父节点主键查询其多语言表数据
	 * @param pid
	 * @throws DaoException
	 */
	@Override
	public List<Map<String, Object>> getSysLookupTypeTlByTypeIdForE(String pid) throws DaoException {
		// Returns one map per translation row of the given parent type, holding its id, language
		// code, type name and description.
		String sql="select t.ID,t.SYS_LANGUAGE_CODE,t.LOOKUP_TYPE_NAME,t.DESCRIPTION " +
	    		   	   "FROM SYS_LOOKUP_TYPE_TL t " +
	                   "WHERE t.SYS_LOOKUP_TYPE_ID=:pid";
		Map<String, Object> param = new HashMap<String, Object>(1);
			param.put("pid", pid);
		return jdbc.queryForMapJavaWithParam(sql, param, "t", null);
	}
	
	/**
	 * 为查询类型部分字段保存相应多语言数据
	 * @param sysLookupTypeTl  查询类型多语言数据
	 * @param parentId 多语言父id
	 */
	public void insertOrUpdateSysLookupTypeTl(List<SysLookupTypeTl> sysLookupTypeTl, String parentId)
			throws DaoException {
		// A null parentId keeps each item's own parent id. An id equal to "" marks a new row,
		// which gets a generated id here before insert; any other id, null included, goes to
		// update.
		for(SysLookupTypeTl temp : sysLookupTypeTl){
			if(parentId != null){
				temp.setSysLookupTypeId(parentId);
			}
			if(("").equals(temp.getId())){
				temp.setId(ComUtil.getId());
				insert(temp);
			}else{
				update(temp);
			}
		}
	}

	/**
	 * 根据Id 数组删除部分多语言数据
	 * @param ids 多语言数据id数组
	 */
	public void deleteSysLookupTypeTlByIds(String[] ids) throws DaoException {
		// Ids are deleted singly in array order.
		for(String id : ids){
			deleteSysLookupTypeTlById(id);
        }
		
	}
	
	/**
	 * 根据查询类型父节点主键进行物理删除
	 * @param pid
	 * @throws DaoException
	 */
	public void deleteSysLookupTypeTlByPid(String pid)
			throws DaoException {
		String sql = "select t.id from SYS_LOOKUP_TYPE_TL t where t.SYS_LOOKUP_TYPE_ID =:pid";

		// Ids are collected first, then each row goes through deleteSysLookupTypeTlById and so
		// through delete's logging; no matching rows means nothing is deleted.
		List<String> ids = jdbc.getNamedParameterJdbcOperations().queryForList(sql,
				new MapSqlParameterSource("pid", pid), String.class);
		for (String id : ids)
		{
			deleteSysLookupTypeTlById(id);
		}
	}

	/**
	 * 保存新增部分的多语言数据
	 * @param sysLookupTypeTl 查询类型多语言数据
	 */
	public void insertSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl) {
	   		insert(sysLookupTypeTl);
	}

	/**
	 * 保存修改的多语言数据
	 * @param sysLookupTypeTl 查询类型多语言数据
	 */
	public void updateSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl) {
		update(sysLookupTypeTl);
	}
	
	@Override
	public SysLookupTypeTl getSysLookupTypeTlByLanguageCode(String pId,  String sysLanguageCode)
	{
		// A null parent id returns null; a null language code fails the assertion with
		// IllegalArgumentException.
		if (null == pId) return null;
		Assert.notNull(sysLanguageCode);
		
		String sql = "select  * from sys_lookup_type_tl t where t.sys_lookup_type_id =:pid and t.sys_language_code =:language";

		MapSqlParameterSource ss = new MapSqlParameterSource();
		ss.addValue("pid",pId, Types.VARCHAR);
		ss.addValue("language",sysLanguageCode, Types.VARCHAR);
		try{
			// Columns map to properties by name. No row is turned into null below, while more than
			// one row throws IncorrectResultSizeDataAccessException, which is not caught.
			return (SysLookupTypeTl) jdbc.getNamedParameterJdbcOperations().queryForObject(sql, ss,(RowMapper) new BeanPropertyRowMapper(SysLookupTypeTl.class));
		}catch (EmptyResultDataAccessException e)
		{
			log.debug("没有查到数据！");
			return null;
		}
	}


	/**
	 * Gives one map per configured language, in the API's order, for the given lookup type.
	 * Languages without a stored row get empty strings for id, lookupTypeName and description.
	 * Every map carries the language code, the language name and the given id as sysLookupTypeId.
	 */
	public Collection<Map<String, String>> getAllLanguageById(String id) {
        Collection<SysLanguage> sysLanguageCollection = sysLanguageAPI.getAllSysLanguages();//获取语言的集合

        //返回语言类型混合集合
        Collection<Map<String, String>> result = new ArrayList<Map<String, String>>(sysLanguageCollection.size());
        Map<String, String> map = null;
        for (SysLanguage language : sysLanguageCollection) {
            SysLookupTypeTl temp = getSysLookupTypeTlByLanguageCode(id,language.getLanguageCode());
         	map = new HashMap<String, String>(5);
         	String tlid = "";
         	String lookupName = "";
         	String description = "";
         	if(temp != null){
         		tlid = temp.getId();
    			lookupName = temp.getLookupTypeName();
    			description = temp.getDescription();
         	}
         	map.put("id", tlid);
        	map.put("lookupTypeName", lookupName);
        	map.put("description", description);
            map.put("sysLanguageCode", language.getLanguageCode());
            map.put("sysLanguageName", language.getLanguageName());
            map.put("sysLookupTypeId", id);
            result.add(map);
        }
        return result;
    }

}
