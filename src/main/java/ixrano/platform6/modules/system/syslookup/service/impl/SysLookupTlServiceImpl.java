/*
 * Manages the per-language rows of lookup entries, each tied to a parent lookup by sysLookupId and
 * to one language code. Writes of single rows go through insert, update and delete, which stamp
 * system fields with PojoUtil and log with SysLogUtil. They then pass the entity to insertCache,
 * updateCache or deleteCache, called on the bean taken from SpringFactory so that the
 * @BaseCacheService annotation on those methods goes through any Spring proxy. Deletes by parent
 * or by id array collect ids first and remove each row singly. Lookups by id use the Hibernate
 * session, and queries by parent and language use named-parameter JDBC.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.api.syslanguage.SysLanguageAPI;
import ixrano.platform6.api.syslanguage.dto.SysLanguage;
import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupTlDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTl;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTlService;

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
public class SysLookupTlServiceImpl extends ServiceBase implements
		SysLookupTlService {

	/**
	 * Used only for debug output: the exception of a failed id lookup and the no-row case of the
	 * language query.
	 */
	private Logger log = LoggerFactory.getLogger(SysLookupTlServiceImpl.class);
	@Autowired
	private SysLookupTlDao sysLookupTlDao;

	@Autowired
	private SysLookupAPI sysLookupAPI;

	@Autowired
    private SysLanguageAPI  sysLanguageAPI;

	public SysLookupTlServiceImpl() {
		
	}

	/**
	 * 按编号获得一个查询类型多语言对象
	 * 
	 * @param id 查询类型多语言ID
	 */
	public SysLookupTl getSysLookupTlById(String id) {
		SysLookupTl h = null;
		// Session.get gives null for an unknown id instead of throwing, so callers get null; any
		// exception from the session is rethrown as DaoException with its cause kept.
		try {
			h = (SysLookupTl) super.hibernateDao.getSession().get(
					SysLookupTl.class, id);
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
	public void deleteSysLookupTlById(String id) {
		// An unknown id yields null here, which delete rejects with a DaoException.
		delete(getSysLookupTlById(id));
		
	}
	
	/**
	 * 根据查询类型多语言ID，进行物理删除，并记录AppId
	 * @param id
	 */
	public void deleteSysLookupTlById(String id, String appId) {
		SysLookupTl sysLookupTl = getSysLookupTlById(id);
		// The app id is set on the entity before delete, so it travels with the entity that delete
		// hands to the operation log.
		sysLookupTl.setLogAppId(appId);
		delete(sysLookupTl);
		
	}

	/**
	 * 查询所有查询类型多语言对象的集合
	 */
	public List<SysLookupTl> getAllList() {
		return sysLookupTlDao.getAll();
	}
	
	/**
	 * 根据查询类型id属性,物理删除查询类型多语言
	 * @param pid
	 * @throws DaoException
	 */
	public void deleteSysLookupTlByPid(String pid) 
            throws DaoException
    {
		
        String sql = "select t.id from sys_lookup_tl t where t.sys_lookup_id =:pid";

        // Ids are collected first and each row is removed through deleteSysLookupTlById rather
        // than one SQL delete, so every row is logged and passes deleteCache; a pid with no rows
        // gives an empty list and nothing happens.
        List<String> ids = jdbc.getNamedParameterJdbcOperations().queryForList(sql,
                new MapSqlParameterSource("pid", pid), String.class);
        for (String id : ids)
        {
        	deleteSysLookupTlById(id);
        }
    }
	/**
	 * 根据查询类型id属性,物理删除查询类型多语言
	 * @param pid
	 * @throws DaoException
	 */
	public void deleteSysLookupTlByPid(String pid, String appid)
            throws DaoException
    {
        String sql = "select t.id from sys_lookup_tl t where t.sys_lookup_id =:pid";

        List<String> ids = jdbc.getNamedParameterJdbcOperations().queryForList(sql,
                new MapSqlParameterSource("pid", pid), String.class);
        for (String id : ids)
        {
        	deleteSysLookupTlById(id, appid);
        }
    }
	
	

	/**
	 * 向数据库中插入查询类型多语言对象
	 * @param bean SysLookupTl查询类型多语言
	 */
	public void insert(BeanBase bean) throws DaoException {
		// A bean of another type fails at this cast with ClassCastException; only a null bean
		// reaches the check below.
		SysLookupTl sysLookupTl=(SysLookupTl)bean;
		if (sysLookupTl == null) {
			throw new DaoException("对象转换为SysLookupTl对象为空！");
		}
		// A new id is always generated, overwriting any id already on the bean.
		sysLookupTl.setId(ComUtil.getId());
		PojoUtil.setSysProperties(sysLookupTl, PlatformConstant.OpType.insert);
		// The log is written before the save. The save is then called on the bean from
		// SpringFactory, because a call on this would bypass a Spring proxy and with it the
		// @BaseCacheService handling.
		SysLogUtil.log(sysLookupTl, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
		((SysLookupTlServiceImpl) SpringFactory.getBean(SysLookupTlServiceImpl.class)).insertCache(sysLookupTl);
	}

	/**
	 * Public so that the proxied call from insert reaches it; it stamps the insert system fields
	 * again and saves.
	 */
	@BaseCacheService(methodType="save")
  	public void insertCache(SysLookupTl sysLookupTl){
  		PojoUtil.setSysProperties(sysLookupTl, PlatformConstant.OpType.insert);
		hibernateDao.save(sysLookupTl);
	}
	
	/**
	 * 根据主键删除一个查询类型多语言
	 * @param bean SysLookupTl查询类型多语言
	 */
	public void delete(BeanBase bean) throws DaoException {
		SysLookupTl syslookupTl=(SysLookupTl)bean;
		if (syslookupTl == null) {
			throw new DaoException("对象转换为SysLookupTypeTl对象为空！");
		}	
		// Logged while the entity is still whole, then removed through the proxied deleteCache.
		SysLogUtil.log(syslookupTl, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
		((SysLookupTlServiceImpl) SpringFactory.getBean(SysLookupTlServiceImpl.class)).deleteCache(syslookupTl);
	}

	@BaseCacheService(methodType="delete")
  	public void deleteCache(SysLookupTl syslookupTl)
  	{
  		hibernateDao.delete(syslookupTl);
	}
	
    /**
	 * 根据id修改查询类型多语言对象
	 * @param bean SysLookupTl查询类型多语言
	 */
	public void update(BeanBase bean) throws DaoException {
		SysLookupTl sysLookupTl = (SysLookupTl) bean;
		if (sysLookupTl == null) {
			throw new DaoException("对象转换为SysLookupTl对象为空！");
		}
		// The stored row is read first so the log gets both the new and the old values.
		SysLookupTl objOld=getSysLookupTlById(sysLookupTl.getId());
		SysLogUtil.log(sysLookupTl, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
      	// objOld is evicted and merged with the caller's bean by copyProperties, then stamped as
      	// updated; the merged objOld, not the caller's bean, is what updateCache writes.
      	hibernateDao.evict(objOld);
		PojoUtil.copyProperties(objOld, sysLookupTl, true);		
		PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
		((SysLookupTlServiceImpl) SpringFactory.getBean(SysLookupTlServiceImpl.class)).updateCache(objOld);
	}
	
	@BaseCacheService(methodType="update")
  	public void updateCache(SysLookupTl sysLookupTl)
  	{
		
  		hibernateDao.update(sysLookupTl);
  	}

	/**
	 * 根据所选查询类型节点主键查询其多语言表数据
	 * @param pid
	 * @throws DaoException
	 */
	public List<Map<String, Object>> getSysLookupTlByTypeIdForE(String pid) throws DaoException {
		String sql="select t.ID,t.SYS_LANGUAGE_CODE,t.LOOKUP_NAME,t.DESCRIPTION " +
    		   	   "FROM SYS_LOOKUP_TL t " +
                   "WHERE t.SYS_LOOKUP_ID=:pid";
		Map<String, Object> param = new HashMap<String, Object>(1);
		param.put("pid", pid);
		return jdbc.queryForMapJavaWithParam(sql, param, "t", null);
	}
	
	/**
	 * 为查询类型部分字段保存相应多语言数据
	 * @param sysLookupTl  查询类型多语言数据
	 * @param parentId 多语言上级id
	 */
	public void insertOrUpdateSysLookupTl(List<SysLookupTl> sysLookupTl, String parentId)
			throws DaoException {
		// A null parentId keeps each item's own sysLookupId. An id equal to "" marks a new row,
		// and insert generates its id; any other id, null included, goes to update.
		for(SysLookupTl temp : sysLookupTl){
			if(parentId != null){
				temp.setSysLookupId(parentId);
			}
			if(("").equals(temp.getId())){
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
	public void deleteSysLookupTlByIds(String[] ids) throws DaoException {
		// Ids are deleted one at a time, so an unknown id stops the loop with a DaoException after
		// earlier ids have already gone to delete.
		for(String id : ids){
			deleteSysLookupTlById(id);
        }
		
	}

	/**
	 * 保存新增部分的多语言数据
	 * @param sysLookupTl 查询类型多语言数据
	 */
	public void insertSysLookupTl(SysLookupTl sysLookupTl) {
	   		insert(sysLookupTl);
	}

	/**
	 * 保存修改的多语言数据
	 * @param sysLookupTl 查询类型多语言数据
	 */
	public void updateSysLookupTl(SysLookupTl sysLookupTl) {
		update(sysLookupTl);	
	}

	/**
	 * 根据语言类型查找所有的语言种类并且查找出已经存在的语言数据
	 * @param id 主列表Id
	 */
	public Collection<Map<String, String>> getAllLanguageById(String id) {
        // Gives one map per configured language, in the order the language API returns them. For
        // example, with languages A and B and only an A row stored, A's map holds that row's id,
        // lookupName and description, and B's map holds empty strings for those three keys. Both
        // maps carry the language code, the language name and the given id as sysLookupId.
        Collection<SysLanguage> sysLanguageCollection = sysLanguageAPI.getAllSysLanguages();//获取语言的集合

        //返回语言类型混合集合
        Collection<Map<String, String>> result = new ArrayList<Map<String, String>>(sysLanguageCollection.size());
        Map<String, String> map = null;
        for (SysLanguage language : sysLanguageCollection) {
        	//根据主列表id和系统属性语言代码查多语言表数据
            SysLookupTl temp = getSysLookupTlByLanguageCode(id,language.getLanguageCode());
         	map = new HashMap<String, String>(5);
         	String tlid = "";
         	String lookupName = "";
         	String description = "";
         	if(temp != null){
         		tlid = temp.getId();
    			lookupName = temp.getLookupName();
    			description = temp.getDescription();
         	}
         	map.put("id", tlid);
        	map.put("lookupName", lookupName);
        	map.put("description", description);
            map.put("sysLanguageCode", language.getLanguageCode());
            map.put("sysLanguageName", language.getLanguageName());
            map.put("sysLookupId", id);
            result.add(map);
        }
        return result;
    }

	@Override
	public SysLookupTl getSysLookupTlByLanguageCode(String pId,  String sysLanguageCode)
	{
		// A null parent id returns null at once; a null language code fails the assertion with
		// IllegalArgumentException.
		if (null == pId) return null;
		Assert.notNull(sysLanguageCode);
		
		String sql = "select  * from sys_lookup_tl t where t.sys_lookup_id =:pid and t.sys_language_code =:language";

		MapSqlParameterSource ss = new MapSqlParameterSource();
		ss.addValue("pid",pId, Types.VARCHAR);
		ss.addValue("language",sysLanguageCode, Types.VARCHAR);
		try{
			// BeanPropertyRowMapper fills SysLookupTl by matching column names to properties. No
			// row throws EmptyResultDataAccessException, which is turned into null below. More
			// than one row throws IncorrectResultSizeDataAccessException, which is not caught.
			return (SysLookupTl) jdbc.getNamedParameterJdbcOperations().queryForObject(sql, ss,(RowMapper) new BeanPropertyRowMapper(SysLookupTl.class));
		}catch (EmptyResultDataAccessException e)
		{
			log.debug("没有查到数据！");
			return null;
		}
	}
	
}
