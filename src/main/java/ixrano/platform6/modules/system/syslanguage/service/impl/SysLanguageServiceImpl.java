/*
 * Implements language maintenance on the hibernateDao inherited from ServiceBase. Public
 * operations check their rules first: a languageCode must be unique, and the system default
 * language may not be deleted. They then call insert, update or delete, which write a SysLogUtil
 * entry and hand the actual write to a method marked BaseCacheService. That method is reached
 * through the bean fetched from SpringFactory rather than through this, so Spring proxies around
 * it can apply. Bulk save and setDefaultLanguage reuse these same paths for each record.
 */
package ixrano.platform6.modules.system.syslanguage.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslanguage.dao.SysLanguageDao;
import ixrano.platform6.modules.system.syslanguage.domain.SysLanguage;
import ixrano.platform6.modules.system.syslanguage.service.SysLanguageService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 多语言自定义资源
 *
 */
@Service
public class SysLanguageServiceImpl extends ServiceBase implements SysLanguageService
{
    private Logger log=LoggerFactory.getLogger(SysLanguageServiceImpl.class);

	@Autowired
    private JdbcIxrano jdbc;
	@Autowired
	private SysLanguageDao sysLanguageDao;

    /**
     * 根据ID直接加载model
     *
     * @return SysLanguage
     * @throws DaoException
     */
    public SysLanguage getSysLanguageById(String id)
    {
        SysLanguage h = null;
        try
        {
            // Session.get returns null for an unknown id instead of throwing. Any failure is
            // logged at debug level and rethrown as DaoException.
            h = hibernateDao.getSession().get(SysLanguage.class, id);
        } catch (Exception e)
        {
            log.debug(e.getMessage(), e);
            throw new DaoException(e.getMessage(), e);
        }

        return h;
    }

    /**
     * 删除model
     * @throws DaoException
     */
    public void deleteSysLanguage(SysLanguage sysLanguage)
    {   if(null==sysLanguage.getIsSystemDefault())sysLanguage.setIsSystemDefault(0l);
        // A null flag is first set to 0 on the caller's object, so only an explicit 1 blocks
        // deletion. For example, isSystemDefault 1 throws before anything is removed.
        if(1l ==sysLanguage.getIsSystemDefault().longValue()){
            throw new ForbiddenDelException("系统默认的语言不能删除,请首先选择其他语言为系统默认语言.");
        }
        delete( sysLanguage);
    }

	/**
	 * 删除model
	 *ids id
	 */
	public void deleteSysLanguageById(String[] ids)
	{
		// Ids are looked up and checked in array order, so the first system-default record found
		// stops the loop after earlier ids were already deleted.
		for (String id:ids) {
			SysLanguage lang = this.getSysLanguageById(id);
			if(null !=lang && null != lang.getIsSystemDefault() && lang.getIsSystemDefault().longValue()==1l){
				throw new ForbiddenDelException("系统默认的语言不能删除,请删除其他语言.");
			}
			// Empty ids, and ids of no stored language, are skipped without deleting anything.
			if(!StringUtils.isEmpty(id) && null != lang){
				delete(lang);
			}
		}
	}

	public List<SysLanguage> getAllList(){
		// Descending order puts the record flagged 1 ahead of those flagged 0, so the default
		// comes first.
		String hql="from SysLanguage order by isSystemDefault desc";
		return sysLanguageDao.find(hql);
	}

	public void insertSysLanguage(SysLanguage sysLanguage){
		String hql="from SysLanguage  where languageCode =?";
		List<?> list=hibernateDao.find(hql, sysLanguage.getLanguageCode());
		// Any stored row with the same code blocks the insert. Only after this check is a fresh id
		// assigned, replacing any id the caller set.
		if(list.size()>0){
			throw new DaoException("语言code【"+sysLanguage.getLanguageCode()+"】已经存在，不能添加！");
		}
		sysLanguage.setId(ComUtil.getId());
		insert(sysLanguage);
	}
    /**
     * 插入model
     * @throws DaoException
     */
    public void insert(BeanBase bean) throws DaoException
    {
        // Only SysLanguage beans are accepted; any other BeanBase fails the cast with
        // ClassCastException.
        SysLanguage sysLanguage = (SysLanguage) bean;
		((SysLanguageServiceImpl)SpringFactory.getBean(SysLanguageServiceImpl.class)).insertCache(sysLanguage);

    }
    @BaseCacheService(methodType="save")
    public void insertCache(SysLanguage sysLanguage){
        // Insert-time system properties are stamped before the save, and the log entry, with no
        // old value, is written after the save returns.
        PojoUtil.setSysProperties(sysLanguage, PlatformConstant.OpType.insert);
        hibernateDao.save(sysLanguage);
        SysLogUtil.log(sysLanguage, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
    }
   /**
    * 更新model
    */
	public void updateSysLanguage(SysLanguage sysLanguage)
	{
		// The id <> ? clause leaves out the record itself, so keeping its own code passes, while
		// taking a code held by another record throws.
		String hql="from SysLanguage  where languageCode =? and id <>?";
		List<?> list=hibernateDao.find(hql, sysLanguage.getLanguageCode(),sysLanguage.getId());
		if(list.size()>0){
			throw new DaoException("语言code【"+sysLanguage.getLanguageCode()+"】已经存在，不能添加！");
		}
	   update(sysLanguage);
	}
    public void update(BeanBase bean) throws DaoException
    {
        final SysLanguage sysLanguage = (SysLanguage) bean;
        final SysLanguage objOld = getSysLanguageById(sysLanguage.getId());
		// The stored copy is detached, and the log receives both the new and the old values before
		// the copy is changed. The old copy, once merged with the incoming bean and stamped, is
		// what gets written, not the caller's instance.
		hibernateDao.evict(objOld);
        SysLogUtil.log(sysLanguage, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        PojoUtil.copyProperties(objOld, sysLanguage, true);
        PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
		((SysLanguageServiceImpl)SpringFactory.getBean(SysLanguageServiceImpl.class)).updateCache(objOld);
	}
	@BaseCacheService(methodType="update")
	public void updateCache(SysLanguage sysLanguage){
		hibernateDao.update(sysLanguage);
	}
    public void delete(BeanBase bean) throws DaoException
    {
		SysLanguage sysLanguage = (SysLanguage) bean;
        // The delete is logged before deleteCache removes the row.
        SysLogUtil.log(sysLanguage, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
		((SysLanguageServiceImpl) SpringFactory.getBean(SysLanguageServiceImpl.class)).deleteCache(sysLanguage);
	}

	@BaseCacheService(methodType="delete")
	public void deleteCache(SysLanguage sysLanguage){
		super.hibernateDao.delete(sysLanguage);
	}

	/**
	 * 设置默认语言
	 */
	public void setDefaultLanguage(String id){
		List<SysLanguage> sysLanguages=this.getAllList();
       // Every loaded record is flagged before any update runs. A matching id ends with exactly
       // one record set to 1, and an unmatched id leaves every record at 0.
       for (SysLanguage sysLanguage:sysLanguages) {
		   if(sysLanguage.getId().equals(id)){
              sysLanguage.setIsSystemDefault(1l);
		   }else{
			   sysLanguage.setIsSystemDefault(0l);
		   }
	   }
	   for (SysLanguage sysLanguage:sysLanguages) {
		   this.update(sysLanguage);
	   }
	}


	public void saveAllLanguage(String json){
		// Records are handled in array order, so a duplicate code throws and stops the loop with
		// the earlier entries already written.
		List<SysLanguage> languages = JsonHelper.getInstance().readValue(json,new TypeReference<List<SysLanguage>>() {});
		for (SysLanguage language:languages) {
			// An empty or missing id marks a new record, which gets the code check and a fresh id.
			// Any other id goes through updateSysLanguage.
			if(StringUtils.isEmpty(language.getId())){
				this.insertSysLanguage(language);
			}else{
				this.updateSysLanguage(language);
			}
		}
	}

}
