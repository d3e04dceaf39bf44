/*
 * Manages data permission resources and, through SysPermissionAccessService, their access rows.
 * Insert, update and delete cast the bean, run the before-listeners with failures wrapped in
 * DaoException, call a @BaseCacheService method fetched from the Spring container, then run the
 * after-listeners; deleting by id first removes the resource's access rows. saveRefreshedPermRes
 * saves a resource under a menu and seeds its access rows, checkRunSql screens a query and can
 * test-run it, and the rest read resources with SQL.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.PERMISSION;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.SysPermissionAccess;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.SysPermissionResource;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionAccessService;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionResourceEventService;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionResourceService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 数据权限资源
 */
@Service
public class SysPermissionResourceServiceImpl extends ServiceBase implements SysPermissionResourceService
{
    @Autowired(required=false)
    private List<SysPermissionResourceEventService> eventBaseList;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private SysPermissionAccessService sysPermissionAccessService;

    @Override
    public SysPermissionResource getSysPermissionResourceById(String id) {
        // The public lookup writes a select entry to the system log; delete and update pass false
        // so their internal reads are not logged.
        return this.getSysPermissionResourceById(id,true);
    }

    private SysPermissionResource getSysPermissionResourceById(String id, boolean isLog) {
        SysPermissionResource sysPermissionResource = hibernateDao.getSession().get(SysPermissionResource.class, id);
        if(isLog)
            SysLogUtil.log(sysPermissionResource, null, PlatformConstant.OpType.select, PlatformConstant.OpResult.success);
        return sysPermissionResource;
    }
    @Override
    public void deleteSysPermissionResource(SysPermissionResource sysPermissionResourceMain) {
        // Goes straight to deleteCache: no listeners run and the access rows stay, unlike the id
        // overload below.
        SpringFactory.getBean(SysPermissionResourceServiceImpl.class).deleteCache(sysPermissionResourceMain);
    }

    @Override
    public void deleteSysPermissionResource(String id){
        Assert.notNull(id);
        SysPermissionResource sysPermissionResource=this.getSysPermissionResourceById(id,false);
        // Access rows go first, one by one through the access service, so each runs that service's
        // own listeners.
        List<SysPermissionAccess> sysPermissionAccessList=sysPermissionAccessService.getSysPermissionAccessByRelatedField(id);
        if(sysPermissionAccessList!=null){
            if(sysPermissionAccessList.size()>0){
                for (SysPermissionAccess sysPermissionAccess:sysPermissionAccessList) {
                    sysPermissionAccessService.deleteSysPermissionAccess(sysPermissionAccess);
                }
            }
        }
        delete(sysPermissionResource);
    }

    @Override
    public void deleteSysPermissionResourceBatch(String ids){
        String[] idArray=ids.split(",");
        for (int i = 0; i < idArray.length; i++) {
            this.deleteSysPermissionResource(idArray[i]);
        }
    }

    @Override
    public void delete(BeanBase bean) throws DaoException {
        SysPermissionResource sysPermissionResource = (SysPermissionResource) bean;
        if (sysPermissionResource == null) {
            throw new DaoException(bean.toString() + "对象转换为SysPermissionResource对象出错！");
        }
        try {
            BeforeDeleteEvent(eventBaseList,sysPermissionResource);
        } catch (Exception e) {
            throw new DaoException(e.getMessage()+"对象SysPermissionResource前处理删除出错！");
        }
        SpringFactory.getBean(SysPermissionResourceServiceImpl.class).deleteCache(sysPermissionResource);
        super.AfterDeleteEvent(eventBaseList ,sysPermissionResource);
    }
    @BaseCacheService(methodType = "delete")
    public void deleteCache(SysPermissionResource sysPermissionResource) {
        hibernateDao.delete(sysPermissionResource);
        SysLogUtil.log(sysPermissionResource, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
    }

    @Override
    public void insert(BeanBase bean) throws DaoException {
        SysPermissionResource sysPermissionResource = (SysPermissionResource) bean;
        if (sysPermissionResource == null) {
            throw new DaoException(bean.toString() + "对象转换为SysPermissionResource对象出错！");
        }
        try {
            // No id is set yet, so before-listeners see whatever id the caller gave; saveCache
            // then replaces it.
            BeforeInsertEvent(eventBaseList, sysPermissionResource);
        } catch (Exception e) {
            throw new DaoException(e.getMessage() + "对象SysPermissionResource前处理插入出错！");
        }
        SpringFactory.getBean(SysPermissionResourceServiceImpl.class).saveCache(sysPermissionResource);

        super.AfterInsertEvent(eventBaseList ,sysPermissionResource);
    }
    @BaseCacheService(methodType = "save")
    public void saveCache(SysPermissionResource sysPermissionResource) {
        // Each call generates a new id, so a bean that already has one is stored as a new row;
        // saveRefreshedPermRes also saves through here.
        sysPermissionResource.setId(ComUtil.getId());

        PojoUtil.setSysProperties(sysPermissionResource, PlatformConstant.OpType.insert);

        hibernateDao.save(sysPermissionResource);
        SysLogUtil.log(sysPermissionResource, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
    }

    @Override
    public void updateSysPermissionResourceandAcess(SysPermissionResource sysPermissionResource, SysPermissionAccess[] sysPermissionAccessList) throws Exception {
       this.update(sysPermissionResource);
       for (SysPermissionAccess acces:sysPermissionAccessList){
           // Every access row is re-pointed to this resource before its update, whatever
           // resourceId it carried.
           acces.setResourceId(sysPermissionResource.getId());
           sysPermissionAccessService.updateSysPermissionAccess(acces);
       }
    }

    @Override
    public void update(BeanBase bean) throws DaoException {
        SysPermissionResource sysPermissionResource = (SysPermissionResource) bean;
        if (sysPermissionResource == null) {
            throw new DaoException(bean.toString() + "对象转换为SysPermissionResource对象出错！");
        }
        try {
            BeforeUpdateEvent(eventBaseList,sysPermissionResource);
        } catch (Exception e) {
            throw new DaoException(e.getMessage()+"对象SysPermissionResource前处理更新出错！");
        }
        SysPermissionResource testJdbcMainOld = this.getSysPermissionResourceById(sysPermissionResource.getId(),false);

        // Evicting drops the loaded instance from the session cache; hibernateDao.update later
        // reattaches it with the merged values.
        hibernateDao.evict(testJdbcMainOld);
        // log
        SysLogUtil.log(sysPermissionResource, testJdbcMainOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);

        // inject
        PojoUtil.copyProperties(testJdbcMainOld, sysPermissionResource, true);

        // Stamped after the copy, on the stored instance, so copied properties cannot overwrite
        // the update fields.
        PojoUtil.setSysProperties(testJdbcMainOld, PlatformConstant.OpType.update);

        hibernateDao.update(testJdbcMainOld);
        // cache
        SpringFactory.getBean(SysPermissionResourceServiceImpl.class).updateCache(testJdbcMainOld);

        // After-listeners get the incoming bean, not the merged instance that was saved.
        super.AfterUpdateEvent(eventBaseList ,sysPermissionResource);
    }
 @BaseCacheService(methodType = "update")
    public void updateCache(SysPermissionResource sysPermissionResource) {
        // 仅用于触发缓存更新，无需处理
    }

    /**
     * 保存权限资源刷新
     * @param sysPermissionResource
     * @param menuId
     */
    @Override
    public void saveRefreshedPermRes(SysPermissionResource sysPermissionResource,String menuId) {
        // The menu id becomes the parent id; saving via saveCache gives a new id and runs no
        // insert listeners.
        sysPermissionResource.setParentId(menuId);
        SpringFactory.getBean(SysPermissionResourceServiceImpl.class).saveCache(sysPermissionResource);
        //资源状态为"1"时直接返回
        String cons="1";
        // Status "1" stops after the resource is saved; any other status, null included, goes on
        // to seed access rows.
        if(cons.equals(sysPermissionResource.getStatus()))return;

        // 往数据权限访问表添加访问权限记录
        String appId = sysPermissionResource.returnLogAppId();
        // One row per PERMISSION constant in declaration order, typed by its ordinal as text, so
        // the first gives "0" and the second "1"; each gets issql "1" and the resource's log app
        // id, and insertSysPermissionAccess assigns its id and fires the access listeners.
        for (PERMISSION per : PERMISSION.values()) {
            SysPermissionAccess acc = new SysPermissionAccess();
            acc.setType(per.ordinal()+"");
            acc.setResourceId(sysPermissionResource.getId());
            acc.setIssql(cons);
            acc.setLogAppId(appId);
            sysPermissionAccessService.insertSysPermissionAccess(acc);

        }
    }

    /**
     * 校验运行sql
     * @param sql
     * @param flag
     * @return
     */
    @Override
    public String checkRunSql(String sql, boolean flag) {

        // A null return means accepted and any other string is a message; null and "" input both
        // return null.
        if(sql==null) return sql;
        if("".equals(sql)) return null;
        String result = null;
        String sqlTrim=sql.trim();
        // The keyword tests are case-insensitive substring checks on the trimmed text, so "select
        // last_update from t" contains "update " and is refused as a modification.
        if(StringUtils.containsIgnoreCase(sqlTrim,"INSERT INTO "))
            return "不允许新增数据！";
        if(StringUtils.containsIgnoreCase(sqlTrim,"UPDATE ")){
            return "不允许修改数据！";
        }
        if(StringUtils.containsIgnoreCase(sqlTrim,"DELETE ")){
            return "不允许删除数据！";
        }
        // The text must start with SELECT and hold no semicolon: "  select 1" passes once trimmed,
        // while "select 1; select 2" is refused.
        if(!StringUtils.startsWithIgnoreCase(sqlTrim,"SELECT") || StringUtils.contains(sqlTrim,";")){
            return "只允许单条查询语句！";
        }
        // With flag false the checks alone decide; otherwise the untrimmed sql is run once, and a
        // DataAccessException becomes its cause's message.
        if(!flag) return null;
        try {
            jdbcTemplate.execute(sql);
        }
        catch(DataAccessException de){
            result = de.getCause().getLocalizedMessage();
        }
        return result;
    }

    /**
     *  得到权限资源
     * @param parentId
     * @return
     * @throws DaoException
     */
    @Override
    public List<String> getPermissionResourceByParentId(String parentId) throws DaoException {
        String sql="select t.id FROM SYS_PERMISSION_RESOURCE  t WHERE t.parent_id = ?";
        // Returns only the ids of the resources whose parent_id equals parentId, empty when there
        // are none.
        return jdbcTemplate.queryForList(sql,new Object[]{parentId},String.class);
    }

    @Override
    public List<Map<String,Object>> searchSysPermissionResourceByParam(String pid, String queryParam){
        Map<String,String> param=new HashMap<>(1);
        Map<String,Object> paramMap = null;
        String sql="select t.ID,t.PARENT_ID,t.DATAGRID,t.DATASET,t.METADATA,t.SQL,t.STATUS,t.IS_SECRET,t.HAVE_SECRET FROM sys_permission_resource t WHERE t.parent_id=:pid";
        // A non-empty queryParam is parsed as a JSON object, and buildDynamicSql turns its entries
        // into conditions on alias t, replacing both the SQL and the parameter map; an empty
        // string keeps the base query.
        if(!"".equals(queryParam)){
            paramMap = JsonHelper.getInstance().readValue(queryParam, new TypeReference<Map<String, Object>>() {
            });
            Map<String,Object> buildInfo = jdbc.buildDynamicSql(sql,paramMap,"t");//构建动态查询语句
            sql = buildInfo.get("sqlResult").toString();
            param = (Map<String,String>)buildInfo.get("queryMap");
        }
        // pid is bound last so it lands in whichever map is in use.
        param.put("pid",pid);
        return jdbc.queryForMapJava(sql,param);
    }

    @Override
    public int getSysPermissionResourceByParam(Map<String, String> parameter) {
        // parameter must hold DATAGRID and PARENT_ID; the result counts matching resources, so 0
        // means that datagrid has no resource under that parent.
        String sql  ="select 1 from SYS_PERMISSION_RESOURCE where DATAGRID=:DATAGRID and PARENT_ID=:PARENT_ID ";
        Collection<Map<String, Object>> result = jdbc.queryForMap(sql,parameter);
        return result.size();
    }
}
