/*
 * Reads and writes menu translation records (name and comments per menu id and language code)
 * through Hibernate, Spring JDBC and cache-annotated methods. insert, update and delete each log
 * the operation and then call the matching *Cache method on the bean from SpringFactory, so the
 * call goes through the Spring proxy where @BaseCacheService can intercept it. saveSysMenuTl sends
 * each record to insert or update. getAllMenuLanguageById builds one editable row per configured
 * language from the JDBC lookup, and a blank id in such a row leads saveSysMenuTl to insert.
 */
package ixrano.platform6.modules.system.sysmenu.service.impl;

import ixrano.platform6.api.syslanguage.SysLanguageAPI;
import ixrano.platform6.api.syslanguage.dto.SysLanguage;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysmenu.dao.SysMenuDao;
import ixrano.platform6.modules.system.sysmenu.dao.SysMenuTlDao;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuTlService;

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
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 
 * 类描述：系统菜单 服务实现类
 */
@Service
public class SysMenuTlServiceImpl extends ServiceBase implements SysMenuTlService {

	private Logger log = LoggerFactory.getLogger(SysMenuTlServiceImpl.class);

    @Autowired(required = true)
    private SysMenuTlDao sysMenuTlDao;
	/**
	 * DESC: 菜单表Dao
	 */
	@Autowired(required = true)
	private SysMenuDao sysMenuDao;
    
    @Autowired(required = true)
    private JdbcTemplate jdbcTemplate;
    
    @Autowired
	private SysLanguageAPI sysLanguageAPI;


    /**
     * 
     * DESC: 根据主键获取实体
     * 参数描述:@param id
     * 参数描述:@return
     * 返回信息: ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl
     */
    @Override
    public SysMenuTl getSysMenuTlById(String id) {
        // Public lookups always log a select; update calls the private overload with logging off.
        return getSysMenuTlById(id, true);
    }

    /**
     * DESC: 根据主键获取实体
     *
     * @param id
     * @param isLog 日志控制
     * @return ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl
     */
    private SysMenuTl getSysMenuTlById(String id, boolean isLog) {
        SysMenuTl sysMenuTl = null;
        try {
            // Session.get returns null when no row has this id, rather than throwing.
            sysMenuTl = (SysMenuTl) hibernateDao.getSession().get(SysMenuTl.class, id);
            if (isLog)
                SysLogUtil.log(sysMenuTl, null, PlatformConstant.OpType.select, PlatformConstant.OpResult.success);
            return sysMenuTl;
        } catch (Exception e) {
            log.debug(e.getMessage(), e);
            // Any failure, including one raised inside SysLogUtil.log, reaches the caller as a
            // DaoException.
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 
     * DESC: 插入实体
     * 参数描述:@param sysMenuTl
     * 返回信息: void
     */
    @Override
    public void insertSysMenuTl(SysMenuTl sysMenuTl) {
        insert(sysMenuTl);
    }

    /**
     * 
     * DESC: 修改实体
     * 参数描述:@param sysMenuTl
     * 返回信息: void
     */
    @Override
    public void updateSysMenuTl(SysMenuTl sysMenuTl) {
        update(sysMenuTl);
    }

    public void insert(BeanBase bean) throws DaoException {
    	// A null bean passes the cast and is caught by the check below; a bean of another type
    	// fails the cast with ClassCastException instead.
    	SysMenuTl sysMenu = (SysMenuTl) bean;
        if (sysMenu == null) {
            throw new DaoException("对象转换为SysMenu对象为空！");
        }
        // System fields are filled before logging, so the log entry sees the values that will be
        // saved.
        PojoUtil.setSysProperties(sysMenu, PlatformConstant.OpType.insert);
        SysLogUtil.log(sysMenu, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
        //操作缓存
        ((SysMenuTlServiceImpl) (SpringFactory.getBean(SysMenuTlServiceImpl.class))).insertCache(sysMenu);
    }

    @BaseCacheService(methodType = "save")
    public void insertCache(SysMenuTl sysMenu) {
        hibernateDao.save(sysMenu);
    }

    public void update(BeanBase bean) throws DaoException {
    	SysMenuTl sysMenu = (SysMenuTl) bean;
        if (sysMenu == null) {
            throw new DaoException("对象转换为SysMenu对象为空！");
        }
        // Reads the stored row without logging, so an update does not also record a select.
        SysMenuTl objOld = getSysMenuTlById(sysMenu.getId(), false);
        // Detaches the stored instance from the session before it is merged and passed to
        // updateCache.
        hibernateDao.evict(objOld);
        SysLogUtil.log(sysMenu, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        // After this merge the stored object, not the argument, is what updateCache writes.
        PojoUtil.copyProperties(objOld, sysMenu, true);
        //操作缓存
        ((SysMenuTlServiceImpl) (SpringFactory.getBean(SysMenuTlServiceImpl.class))).updateCache(objOld);
    }

    @BaseCacheService(methodType = "update")
    public void updateCache(SysMenuTl sysMenu) {
        sysMenuTlDao.update(sysMenu);
    }

    public void delete(BeanBase bean) throws DaoException {
    	SysMenuTl sysMenu = (SysMenuTl) bean;
        if (sysMenu == null) {
            throw new DaoException("对象转换为SysMenu对象为空！");
        }
        SysLogUtil.log(sysMenu, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        ((SysMenuTlServiceImpl) (SpringFactory.getBean(SysMenuTlServiceImpl.class))).deleteCache(sysMenu);
    }

    @BaseCacheService(methodType = "delete")
    public void deleteCache(SysMenuTl sysMenu) {
        hibernateDao.delete(sysMenu);
    }

    /*********************************************自定义方法**************************************************/
    /**
     * DESC: 通过父节点Id和语言Code获取对象
     */
    @Override
    public SysMenuTl getSysMenuTlByCode(String pId, String sysLanguageCode) {
        Assert.notNull(pId);
        Assert.notNull(sysLanguageCode);
        String hql = "from SysMenuTl where sysMenuId=? and sysLanguageCode=?";
        // The parameters go in the order of the placeholders: menu id first, then language code.
        return (SysMenuTl) this.sysMenuTlDao.findUnique(hql, new Object[]{pId, sysLanguageCode});
    }

    
    /**
     * 根据多语言根据表id删除
     */
	@Override
	public void deleteSysMenuTlBySysMenuId(String sysMenuId) {
		
		// Deletes every translation of the menu in one SQL statement, bypassing delete(), so there
		// is no log entry and no @BaseCacheService call.
		jdbcTemplate.update("delete from sys_menu_tl where sys_menu_id=?", sysMenuId);
	}

	
	/**
     * 保存对象方法
     */
    @Override
    public Map<String, String> saveSysMenuTl(List<SysMenuTl> list, String menuId,
    		String languageCode) {
    	Map<String, String> res = new HashMap<String, String>();
    	for(SysMenuTl temp : list){
    		// A null menuId leaves each record's own menu id unchanged.
    		if(menuId!=null){
    			temp.setSysMenuId(menuId);
    		}
    		// Only an empty-string id counts as new and gets a generated id before insert; any
    		// other id, null included, goes to update.
    		if("".equals(temp.getId())){
    			temp.setId(ComUtil.getId());
    			insert(temp);
    		}else {
    			update(temp);
    		}
    		// Each record's language code must be non-null. Example: records for zh and en with
    		// languageCode "en" give a map holding the en name and comments; if several records
    		// match, the last one wins.
    		if(temp.getSysLanguageCode().equals(languageCode)){
    			res.put("name", temp.getName());
    			res.put("comments", temp.getComments());
    		}
    	}
    	
    	// The map is empty when no record matches languageCode.
    	return res;
	}


	/**
     * 获取菜单的多语言属性（弹框编辑）
     */
	@Override
	public Collection<Map<String, String>> getAllMenuLanguageById(String menuId) {

		Collection<SysLanguage> sysLanguageCollection =  this.sysLanguageAPI.getAllSysLanguages();
		Collection<Map<String, String>> result = new ArrayList<>(sysLanguageCollection.size());
	
		Map<String, String> map = null;
		
		for(SysLanguage language : sysLanguageCollection){
			
			// Returns null when menuId is null or no translation exists, and the row's fields then
			// stay blank.
			SysMenuTl temp = this.getSysMenuTlByLanguageCode(menuId,language.getLanguageCode());
			
			// Sized for the five keys put below.
			map = new HashMap<>(5);
			String tlid = "";
			String name = "";
			String description = "";

			if(null != temp){
				tlid = temp.getId();
				name = temp.getName();
				description = temp.getComments();
			}
			
			// An empty id tells saveSysMenuTl to insert this row as new.
			map.put("id", tlid);
			map.put("name", name);
			map.put("comments", description);
			map.put("sysLanguageCode", language.getLanguageCode());
			map.put("sysLanguageName", language.getLanguageName());
			
			result.add(map);
		}
		
		return result;
	}

	
	/**
     * 获取sysmenuid 获取多语言
     */
	public SysMenuTl getSysMenuTlByLanguageCode(String pId, String sysLanguageCode) {

		// A null menu id returns null instead of failing the assertion, so getAllMenuLanguageById
		// can still build blank rows.
		if(null == pId){
			return null;
		}
		
		Assert.notNull(sysLanguageCode);
		
		String sql = "select  * from sys_menu_tl t where t.sys_menu_id =:pid and t.sys_language_code =:language";
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		paramSource.addValue("pid", pId, java.sql.Types.VARCHAR);
		paramSource.addValue("language", sysLanguageCode, java.sql.Types.VARCHAR);

		try {
			// BeanPropertyRowMapper maps snake_case columns to camelCase properties; zero rows
			// throws EmptyResultDataAccessException, caught below, while more than one row throws
			// IncorrectResultSizeDataAccessException, which is not caught.
			return (SysMenuTl)this.jdbc.getNamedParameterJdbcOperations().queryForObject(sql, paramSource, new BeanPropertyRowMapper(SysMenuTl.class));
		} catch (EmptyResultDataAccessException e) {
			log.debug("没有查到数据！");
			return null;
		}
			
	}
	

}
