/*
 * Implements the older application service. It uses the hibernateDao and jdbc inherited from
 * ServiceBase, plus SysApplicationOldDao for listing, paging and unique lookups. Writes follow one
 * shape: insert, update and delete log the change and then call insertCache, updateCache or
 * deleteCache on the container-managed bean. Those annotated methods perform the Hibernate save,
 * update or delete. Deleting also removes role links through SysAppRoleAPI.
 */
package ixrano.platform6.modules.system.sysapplication.service.impl;

import ixrano.platform6.api.sysapprole.SysAppRoleAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sysapplication.dao.SysApplicationOldDao;
import ixrano.platform6.modules.system.sysapplication.domain.SysApplication;
import ixrano.platform6.modules.system.sysapplication.service.SysApplicationOldService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * SysApplication Service 实现类
 * 
 */
@Service
public class SysApplicationServiceOldImpl extends ServiceBase implements SysApplicationOldService {

    /**
     * Optional injection: without a DAO bean, getAllList, getPageList and getSysApplicationByCode
     * fail with NullPointerException.
     */
    @Autowired(required=false)
    private SysApplicationOldDao sysApplicationDao;
    
    @Autowired
    private SysAppRoleAPI sysAppRoleAPI;
    
    public SysApplication getSysApplicationById(String id) {
        // Loads through the current Hibernate session, so the returned object stays attached to it
        // until evicted.
        SysApplication h = (SysApplication) hibernateDao.getSession().get(SysApplication.class,id);
        return h;
    }

    public void insertSysApplication(SysApplication sysApplication) {
        Assert.notNull(sysApplication);
        sysApplication.setId(ComUtil.getId());
        insert(sysApplication);
    }

    public void updateSysApplication(SysApplication sysApplication) {

        update(sysApplication);

    }

    public void deleteSysApplication(SysApplication sysApplication) {
        Assert.notNull(sysApplication);
        delete(sysApplication);
    }

    public void deleteSysApplicationById(String id) {
        Assert.hasText(id);
        SysApplication obj = getSysApplicationById(id);
        delete(obj);
    }

    public List<SysApplication> getAllList() {
        return this.sysApplicationDao.getAll();
    }
    
    /**
     * A null bean throws DaoException, a bean of another type throws ClassCastException, and a
     * null code throws NullPointerException. The id is always regenerated, and "crm" is stored as
     * "CRM".
     */
    public void insert(BeanBase bean) throws DaoException
    {
        SysApplication sysApplication = (SysApplication) bean;
        if (sysApplication == null)
        {
            throw new DaoException("对象转换为SysLookupType对象出错！");
        }
        PojoUtil.setSysProperties(sysApplication, PlatformConstant.OpType.insert);
        sysApplication.setId(ComUtil.getId());
        sysApplication.setApplicationCode(sysApplication.getApplicationCode().toUpperCase());
        // The insert is logged with no previous state. The write then goes through the container
        // bean rather than this, because a Spring proxy does not see a bean's calls on itself.
        SysLogUtil.log(sysApplication, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
        ((SysApplicationServiceOldImpl) SpringFactory.getBean(this.getClass())).insertCache(sysApplication);
    }
    
    @BaseCacheService(methodType = "save")
    public void insertCache(SysApplication sysApplication){
       
        PojoUtil.setSysProperties(sysApplication, PlatformConstant.OpType.insert);
        hibernateDao.save(sysApplication);
    }

    public void delete(BeanBase bean) throws DaoException
    {
        SysApplication sysApplication = (SysApplication) bean;
        if (sysApplication == null)
        {
            throw new DaoException("对象转换为SysLookup对象为空！");
        }
        SysLogUtil.log(sysApplication, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        ((SysApplicationServiceOldImpl) SpringFactory.getBean(this.getClass())).deleteCache(sysApplication);
    }
    
    @BaseCacheService(methodType = "delete")
    public void deleteCache(SysApplication sysApplication){
        // Role links are removed only after the Hibernate delete returns.
        hibernateDao.delete(sysApplication);
        this.sysAppRoleAPI.deleteByAppId(sysApplication.getId());
    }

    public void update(BeanBase bean) throws DaoException
    {
        SysApplication sysApplication = (SysApplication) bean;
        if (sysApplication == null)
        {
            throw new DaoException("对象转换为SysApplication对象出错！");
        }
        // 取出更新前的对象
        SysApplication objOld = getSysApplicationById(sysApplication.getId());
        // The log call compares the incoming object with the stored one, so it must come before
        // the copy below overwrites the stored values.
        SysLogUtil.log(sysApplication, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        // Detaching first keeps the copied values out of the session's automatic dirty checking,
        // so they reach the database only through updateCache.
        hibernateDao.evict(objOld); // 从会话中移除更新前的对象
        PojoUtil.copyProperties(objOld, sysApplication, true); // 将新值复制到更新前的对象上
        
        PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
     
        objOld.setApplicationCode(objOld.getApplicationCode().toUpperCase());
        
        ((SysApplicationServiceOldImpl) SpringFactory.getBean(this.getClass())).updateCache(objOld);
    }
    
    
    @BaseCacheService(methodType = "update")
    public void updateCache(SysApplication sysApplication){
        hibernateDao.update(sysApplication);
    }

    public Paging<SysApplication> getPageList(Paging<SysApplication> page, Map<String, Object> parameter) {
        // A null page throws IllegalArgumentException. The parameter map becomes PropertyFilter
        // objects before findPage runs.
        Assert.notNull(page);
        List<PropertyFilter> filters=  PropertyFilter.buildFromParameterMap(parameter);
        
        return sysApplicationDao.findPage(page,  filters);
    }

    @Override
    public SysApplication getSysApplicationByCode(String sysApplicationCode) {
        Assert.notNull(sysApplicationCode);
        // The code is bound unchanged as the positional parameter, without upper-casing, and
        // findUnique expects at most one match.
        String hql = "from SysApplication where applicationCode=?";
        return (SysApplication)sysApplicationDao.findUnique(hql, new Object[]{sysApplicationCode});
    }

    @Override
    public void deleteSysApplicationByIds(String[] ids) throws DaoException {
        // Only empty strings are skipped; an id with no row fails the notNull assertion in
        // deleteSysApplication.
        for(String id:ids){
            if(!("".equals(id))){
                this.deleteSysApplication(this.getSysApplicationById(id));
            }
        }
        
        
    }

    @Override
    public void insertOrUpdateSysApps(List<SysApplication> sysApps) throws DaoException {
        
        // Each element goes through insert or update on its own. An exception on one element
        // leaves the loop, so later elements are not processed.
        for(SysApplication sys:sysApps){
            // A null or empty id inserts; any other id goes to update. No duplicate-code check
            // is made here.
            if(sys.getId() == null || "".equals(sys.getId())){
                this.insert(sys);
            }else{
                this.update(sys);
            }
        }
    }

    @Override
    public List<Map<String, String>> getSysApplicationMap() throws DaoException {
        List<SysApplication> sysApplicationList = this.getAllList();
        Map<String,String> result = null;
        // Each entry has the keys "id" and "name", in getAll order; no applications gives an empty
        // list.
        List<Map<String,String>> obj = new ArrayList<Map<String,String>>(sysApplicationList.size());
        for(SysApplication sys:sysApplicationList){
            result = new HashMap<String,String>(2);
            result.put("id", sys.getId());
            result.put("name", sys.getApplicationName());
            obj.add(result);
        }
        
        return obj;
    }

    @Override
    public List<Map<String, Object>> queryForApplications(Map<String, Object> paramMap) throws DaoException {
        // The selected columns are fixed; the parameter map and the table alias "t" are handed to
        // queryForMapJavaWithParam.
        String sql = "select t.id,t.application_name,t.application_code,t.run_state,t.description,t.basepath,t.ORDER_BY from sys_application t";
        // The code filter is upper-cased inside the caller's own map to match the upper-case
        // stored codes: "crm" becomes "CRM". A null value under that key throws
        // NullPointerException.
        if(paramMap.containsKey("filter-like-APPLICATION_CODE")){
            paramMap.put("filter-like-APPLICATION_CODE", paramMap.get("filter-like-APPLICATION_CODE").toString().toUpperCase());
        }
        List<Map<String, Object>> result = jdbc.queryForMapJavaWithParam(
				sql, paramMap, "t", new DecorativeSQL() {
					@Override
					public String decorativeSQL(String sql, String tableName) {
						// Appends ascending ordering by ORDER_BY to the SQL it is given; the
						// tableName argument is not used.
						return (sql + " order by t.ORDER_BY ");
					}
				});
        
        return result;
    }

}
