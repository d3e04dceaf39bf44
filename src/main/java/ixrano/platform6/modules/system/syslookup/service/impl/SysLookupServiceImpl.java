/*
 * Manages lookup codes and their per-language name and description rows. Saves run listener hooks
 * and check that the lookup code is unique within its type, then write both the lookup row and its
 * translation row. Writes to the lookup row are logged through SysLogUtil and then passed to the
 * cache-annotated insertCache, updateCache or deleteCache on the bean fetched from SpringFactory.
 * Reads merge a lookup row with one translation for the requested language. Deletes remove
 * translation rows by parent id before the lookup row itself.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant.OpResult;
import ixrano.platform6.core.properties.PlatformConstant.OpType;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupDao;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupTlDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookup;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTl;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupType;
import ixrano.platform6.modules.system.syslookup.service.SysLookupEvent;
import ixrano.platform6.modules.system.syslookup.service.SysLookupService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTlEvent;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTlService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Service;

@Service
public class SysLookupServiceImpl extends ServiceBase implements SysLookupService {

	private Logger log = LoggerFactory.getLogger(SysLookupServiceImpl.class);
	@Autowired
	private SysLookupDao sysLookupDao;
	@Autowired
	private SysLookupTlDao sysLookupTlDao;
	@Autowired
	private SysLookupTypeService sysLookupTypeService;
	@Autowired
	private SysLookupTlService sysLookupTlService;

	/**
	 * Used only for the positional-parameter uniqueness query; the named-parameter queries go
	 * through the inherited jdbc helper instead.
	 */
	@Autowired
	JdbcTemplate jdbcTemplate;

	/**
	 * Optional listeners that stay null when no matching beans exist, which is why every loop over
	 * them checks for null first.
	 */
	@Autowired( required = false )
	private List<SysLookupEvent> sysLookupEvents;
	@Autowired( required = false )
	private List<SysLookupTlEvent> sysLookupTlEvents;

	@Override
	public SysLookup getSysLookupById(String id) {
		SysLookup sysLookup = null;

		// Session.get returns null for an unknown id, so callers receive null rather than an
		// exception; any other failure is rethrown as DaoException.
		try {
			sysLookup = (SysLookup)hibernateDao.getSession().get(SysLookup.class, id);
		} catch (Exception e) {
			log.debug(e.getMessage(), e);
			throw new DaoException(e.getMessage(), e);
		}

		return sysLookup;
	}

	public void insert(BeanBase bean) throws DaoException {
		SysLookup sysLookup = (SysLookup)bean;
		if (sysLookup == null)
			throw new DaoException("对象转换为SysLookupType对象出错！");
		PojoUtil.setSysProperties(sysLookup, OpType.insert);
		SysLogUtil.log(sysLookup, null, OpType.insert, OpResult.success);
		//通过Spring代理调用，使缓存切面生效
		((SysLookupServiceImpl)SpringFactory.getBean(SysLookupServiceImpl.class)).insertCache(sysLookup);
	}

	/**
	 * Public so that calls made through the bean from SpringFactory pass through whatever handles
	 * BaseCacheService.
	 */
	@BaseCacheService( methodType = "save")
	public void insertCache(SysLookup sysLookup) {
		PojoUtil.setSysProperties(sysLookup, OpType.insert);
		hibernateDao.save(sysLookup);
	}

	public void delete(BeanBase bean) throws DaoException {
		SysLookup sysLookup = (SysLookup) bean;
		if (sysLookup == null)
			throw new DaoException("对象转换为SysLookup对象为空！");
		SysLogUtil.log(sysLookup, null, OpType.delete, OpResult.success);
		((SysLookupServiceImpl)SpringFactory.getBean(SysLookupServiceImpl.class)).deleteCache(sysLookup);
	}
	@BaseCacheService( methodType = "delete")
	public void deleteCache(SysLookup sysLookup) {
		hibernateDao.delete(sysLookup);
	}

	/**
	 * The stored row is loaded first so the log records old and new values.
	 */
	public void update(BeanBase bean) throws DaoException {
		SysLookup sysLookup = (SysLookup)bean;
		if (sysLookup == null)
			throw new DaoException("对象转换为TestPermission对象为空！");
		SysLookup objOld = getSysLookupById(sysLookup.getId());
		SysLogUtil.log(sysLookup, objOld, OpType.update, OpResult.success);
		// Detaching the loaded instance keeps the session from tracking the property copy, so the
		// write happens only through updateCache on the bean.
		hibernateDao.evict(objOld);
		PojoUtil.copyProperties(objOld, sysLookup, true);
		PojoUtil.setSysProperties(objOld, OpType.update);
		((SysLookupServiceImpl)SpringFactory.getBean(SysLookupServiceImpl.class)).updateCache(objOld);
	}

	@BaseCacheService( methodType = "update")
	public void updateCache(SysLookup sysLookup) {
		hibernateDao.update(sysLookup);
	}

	/**
	 * Runs one query for the type's lookup rows in display order, then one translation query per
	 * row. Each row gets sid, lookupName and description from its first translation in the given
	 * language. Rows without one keep only their base columns.
	 */
	@Override
	public List<Map<String,Object>> getSysLookupByParentIdForEasyUi( String id ,String lauguage) throws DaoException {
		String sql = "select t.ID,t.LOOKUP_CODE,t.VALID_FLAG,t.DISPLAY_ORDER " +
				"FROM SYS_LOOKUP t WHERE t.SYS_LOOKUP_TYPE_ID =:pid ORDER BY t.DISPLAY_ORDER";
		Map<String,String > param = new HashMap<>(2);
		param.put("pid",id);
		param.put("language",lauguage);
		List<Map<String,Object>> sysLookupS = jdbc.queryForMapJava(sql,param);
		String sqlTl = "select a.LOOKUP_NAME,a.ID,a.DESCRIPTION FROM SYS_LOOKUP_TL a WHERE a.SYS_LOOKUP_ID =:pid AND a.SYS_LANGUAGE_CODE=:language";
		for(Map<String,Object> map : sysLookupS){

			// Reuses the parameter map: pid is overwritten with each lookup's id while language
			// stays as set above.
			param.put("pid",map.get("id").toString());
			List<Map<String,Object>> tl = jdbc.queryForMapJava(sqlTl,param);
			if(tl.size() > 0 ){
			Map<String,Object> sysLookupTypeTl = tl.get(0);
			map.put("sid",sysLookupTypeTl.get("id"));
			map.put("lookupName",sysLookupTypeTl.get("lookupName"));
			map.put("description",sysLookupTypeTl.get("description"));
			}

		}
		return sysLookupS;

	}


	/**
	 * Returns only ids, so deleteSysLookupByParentId can delete each lookup through the path that
	 * also removes its translations.
	 */
	private List<String> getSysLookupIdsByParentId(String id) throws DaoException {
		String sql = "select t.id from sys_lookup t where t.sys_lookup_type_id =:pid";
		MapSqlParameterSource ss = new MapSqlParameterSource("pid",id);
		return jdbc.getNamedParameterJdbcOperations().queryForList(sql,ss, String.class);
	}


	/**
	 * Translation rows are deleted before the lookup row. An unknown id makes getSysLookupById
	 * return null, and getId() then fails.
	 */
	public void deleteSysLookupById(String id)
	{
		SysLookup sysLookup = getSysLookupById(id);
		sysLookupTlService.deleteSysLookupTlByPid(sysLookup.getId());
		delete(sysLookup);
	}

	/**
	 * The app id is set on the lookup and passed to the translation delete, so both delete logs
	 * carry it.
	 */
	public void deleteSysLookupById(String id, String appId) {
		SysLookup sysLookup = getSysLookupById(id);
		sysLookup.setLogAppId(appId);
		sysLookupTlService.deleteSysLookupTlByPid(sysLookup.getId(), appId);
		delete(sysLookup);
	}

	@Override
	public Collection<SysLookup> getSysLookupByTypeId(String sysLookupTypeId, String currentLanguageCode) {
		String hql = "from SysLookup t where t.sysLookupTypeId =? order by t.displayOrder asc";
		String hqlTl = "from SysLookupTl t where  t.sysLanguageCode = ? and t.sysLookupId =?";
		List<SysLookup> sysLookupList = sysLookupDao.find(hql, new Object[]{sysLookupTypeId});
		List<SysLookup> sysLookupListNew = new ArrayList<SysLookup>();
		if (sysLookupList != null) {
			for (SysLookup sysLookup : sysLookupList) {
				List<SysLookupTl> sysLookupTlList = new ArrayList<SysLookupTl>();
				SysLookupTl sysLookupTl = (SysLookupTl) sysLookupTlDao.findUnique(hqlTl, new Object[]{currentLanguageCode, sysLookup.getId()});
				if (sysLookupTl == null) {
					sysLookupTl = (SysLookupTl) sysLookupTlDao.findUnique(hqlTl, new Object[]{"zh_CN", sysLookup.getId()});
				}
				if (sysLookupTl == null) {
					continue;
				}
				sysLookupTlList.add(sysLookupTl);
				sysLookup.setSysLookupTl(sysLookupTlList);
				sysLookupListNew.add(sysLookup);
			}
		}

		return sysLookupListNew;
	}

	@Override
	public void deleteSysLookupByParentId(String pid) throws DaoException {

		for( String  id : getSysLookupIdsByParentId(pid) )
			deleteSysLookupById(id);
	}

	@Override
	public void insertOrUpdateSysLookup( List<SysLookup> sysLookup, String sysLookupTypeId, String language) throws DaoException {
		// An empty-string id marks a new row; any other id, including null, goes to update.
		for( SysLookup lookup : sysLookup ){
			if( "".equals( lookup.getId() ))
				insertSysLookup( lookup,sysLookupTypeId,language );
			else
				updateSysLookup( lookup,sysLookupTypeId,language );
		}

	}

	/**
	 * A null name passes this check; only an empty string is rejected.
	 */
	@Override
	public void insertSysLookup(SysLookup sysLookup,String pId,String language) throws DaoException {
		if( "".equals( sysLookup.getLookupName() ))
			throw new DaoException("系统代码名称为空!");
		// The translation row is built from the name and description carried on the lookup bean,
		// and both rows take their log app id from the parent type.
		sysLookup.setId(ComUtil.getId());
		sysLookup.setSysLookupTypeId( pId );
		SysLookupTl sysLookupTl = new SysLookupTl();
		sysLookupTl.setSysLookupId( sysLookup.getId() );
		sysLookupTl.setSysLanguageCode( language );
		sysLookupTl.setDescription( sysLookup.getDescription() );
		sysLookupTl.setLookupName( sysLookup.getLookupName() );
		SysLookupType sysLookupType = sysLookupTypeService.getSysLookupTypeById( pId );
		sysLookupTl.setLogAppId( sysLookupType.returnLogAppId() );
		sysLookup.setLogAppId( sysLookupType.returnLogAppId() );
		// Before-insert hooks run before the uniqueness check, so they see the generated id and
		// parent type id, and a duplicate code still throws after they ran.
		if (null != sysLookupEvents) {
			for (SysLookupEvent sysLookupEvent : sysLookupEvents) {
				sysLookupEvent.beforeInsertSysLookup(sysLookup);
			}
		}
		if (null != sysLookupTlEvents) {
			for (SysLookupTlEvent sysLookupTlEvent : sysLookupTlEvents) {
				sysLookupTlEvent.beforeInsertSysLookupTl(sysLookupTl);
			}
		}
		//验证同一系统代码类型下的系统代码是否唯一
		String sqlValid = "select t.id from Sys_Lookup t where t.sys_Lookup_Type_Id = ? and t.lookup_Code = ?";
		List<Map<String, Object>> list = doValidateUnique(sqlValid, pId, sysLookup.getLookupCode());
		// No row under this type uses the code, so the translation row is inserted first and then
		// the lookup row.
		if (list != null && list.size() == 0) {
			sysLookupTlService.insertSysLookupTl(sysLookupTl);
			insert(sysLookup);
		}
		else if (list != null && list.get(0).get("ID").equals(sysLookup.getId())) {
			sysLookupTlService.insertSysLookupTl(sysLookupTl);
			insert(sysLookup);
		}
		else {
			throw new DaoException("系统代码值'" + sysLookup.getLookupCode() + "'重复，请重新输入");
		}
		// After-insert hooks run only when no exception was thrown above.
		if( null != sysLookupEvents ){
			for( SysLookupEvent sysLookupEvent : sysLookupEvents ){
				sysLookupEvent.afterInsertSysLookup( sysLookup );
			}
		}
		if(null != sysLookupTlEvents){
			for( SysLookupTlEvent sysLookupTlEvent : sysLookupTlEvents ){
				sysLookupTlEvent.afterInsertSysLookupTl( sysLookupTl );
			}
		}
	}
	/**
	 * Arguments bind to the ? placeholders in order: type id, then lookup code.
	 */
	private List<Map<String, Object>> doValidateUnique(String sql, Object... args) {
		return jdbcTemplate.queryForList(sql, args);
	}

	@Override
	public void updateSysLookup(SysLookup sysLookup,String pId,String language) throws DaoException {
		// The translation id comes from the lookup's sid. A null sid means no translation exists
		// yet in this language, so the row is inserted below instead of updated.
		SysLookupTl sysLookupTl = new SysLookupTl();
		sysLookupTl.setId( sysLookup.getSid() );
		sysLookupTl.setSysLanguageCode(language);
		sysLookupTl.setSysLookupId( sysLookup.getId() );
		sysLookupTl.setLookupName( sysLookup.getLookupName() );
		sysLookupTl.setDescription( sysLookup.getDescription() );
		SysLookupType sysLookupType = sysLookupTypeService.getSysLookupTypeById( pId );
		sysLookupTl.setLogAppId( sysLookupType.returnLogAppId() );
		sysLookup.setLogAppId( sysLookupType.returnLogAppId() );

		if( null != sysLookupEvents ){
			for( SysLookupEvent sysLookupEvent : sysLookupEvents ){
				sysLookupEvent.beforeUpdateSysLookup( sysLookup );
			}
		}
		if( null != sysLookupTlEvents ) {
			for (SysLookupTlEvent sysLookupTlEvent : sysLookupTlEvents) {
				// Translation before-update hooks are skipped when the translation will be
				// inserted. The after-update hooks below run in both cases.
				if( sysLookupTl.getId() != null ) {
					sysLookupTlEvent.beforeUpdateSysLookupTl(sysLookupTl);
				}
			}
		}
		/*
		 * 修改保存本语言不存在时，存入当前语言的数据
		 * like : 只有英语语言数据  需要添加中文数据
		 */
		//验证同一系统代码类型下的系统代码是否唯一
		String sqlValid = "select t.id from Sys_Lookup t where t.sys_Lookup_Type_Id = ? and t.lookup_Code = ?";
		List<Map<String, Object>> list = doValidateUnique(sqlValid, pId, sysLookup.getLookupCode());
		// An empty result means the code was changed to one not yet used under this type.
		if (list != null && list.size() == 0) {
			if(sysLookupTl.getId() != null) {
				sysLookupTlService.updateSysLookupTl(sysLookupTl);
			} else {
				sysLookupTlService.insertSysLookupTl(sysLookupTl);
			}
			update(sysLookup);
		}
		else if (list != null && list.get(0).get("ID").equals(sysLookup.getId())) {
			update(sysLookup);
			if(sysLookupTl.getId() != null){
				sysLookupTlService.updateSysLookupTl(sysLookupTl);
			} else{/*(当不存在数据是在添加)*/
				sysLookupTlService.insertSysLookupTl(sysLookupTl);
			}
		}
		else {
			throw new DaoException("系统代码值'" + sysLookup.getLookupCode() + "'重复，请重新输入");
		}
		if( null != sysLookupEvents ){
			for( SysLookupEvent sysLookupEvent : sysLookupEvents ){
				sysLookupEvent.afterUpdateSysLookup( sysLookup );
			}
		}
		if(null != sysLookupTlEvents){
			for( SysLookupTlEvent sysLookupTlEvent : sysLookupTlEvents ){
				sysLookupTlEvent.afterUpdateSysLookupTl( sysLookupTl );
			}
		}
	}

	@Override
	public void deleteSysLookupByIds(String[] ids) throws DaoException {
		for (String id : ids) {
			deleteSysLookupById(id);
		}
	}

	@Override
	public void deleteSysLookupByIds(String[] ids, String pid) throws DaoException {
		// The parent type is looked up once, and its app id is shared by every delete in the
		// batch.
		String appId = sysLookupTypeService.getSysLookupTypeById(pid).returnLogAppId();
		for (String id : ids) {
			deleteSysLookupById(id,appId);
		}
	}

	@Override
	public SysLookup getSysLookupByIdAndLanguage(String id, String language) {
		// The lookup row is loaded by id and then filled in with the translation for the given
		// language.
		SysLookup sl = getSysLookupById(id);
		SysLookupTl slt = sysLookupTlService.getSysLookupTlByLanguageCode(id, language);
		// With no translation in this language, a placeholder name and an empty description and
		// sid are returned instead of null.
		if (slt == null ) {
			sl.setLookupName("没有相应的语言名称");
			sl.setDescription("");
			sl.setSid("");
			return sl;
		}
		sl.setLookupName(slt.getLookupName());
		sl.setDescription(slt.getDescription());
		sl.setSid(slt.getId());
		return sl;
	}
}
