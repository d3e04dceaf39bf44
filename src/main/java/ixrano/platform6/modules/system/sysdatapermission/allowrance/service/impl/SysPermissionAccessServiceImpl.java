/*
 * Keeps the access rows of data permissions, each tied to a resource by resourceId. Insert, update
 * and delete share one path: cast the bean, run the before-listeners with failures wrapped in
 * DaoException, do the Hibernate work in a @BaseCacheService method fetched from the Spring
 * container, then run the after-listeners. The typed methods forward to these generic ones, and
 * batch deletion loops over the typed delete.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.SysPermissionAccess;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionAccessEventService;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionAccessService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 数据权限访问
 */
@Service
public class SysPermissionAccessServiceImpl extends ServiceBase implements SysPermissionAccessService
{

    @Autowired
    private JdbcIxrano jdbc;

    /**
     * Optional injection: stays null when no SysPermissionAccessEventService beans exist, and is
     * handed unchanged to every event hook.
     */
    @Autowired(required=false)
    private List<SysPermissionAccessEventService> eventBaseList;

    @Override
    public SysPermissionAccess getSysPermissionAccessById(String id){
        return this.getSysPermissionAccessById(id,true);
    }

    private SysPermissionAccess getSysPermissionAccessById(String id, boolean isLog){
        // Reads through the current Hibernate session, which returns null when no row has this id.
        SysPermissionAccess sysPermissionAccess = hibernateDao.getSession().get(SysPermissionAccess.class, id);
        return sysPermissionAccess;
    }

    @Override
    public void insertSysPermissionAccess(SysPermissionAccess sysPermissionResourceChild) throws DaoException {
        this.insert(sysPermissionResourceChild);
    }

    @Override
    public void updateSysPermissionAccess(SysPermissionAccess sysPermissionResourceChild){
        this.update(sysPermissionResourceChild);
    }

    @Override
    public void deleteSysPermissionAccess(SysPermissionAccess sysPermissionResourceChild){
        this.delete(sysPermissionResourceChild);
    }

    @Override
    public void insert(BeanBase bean) throws DaoException {
        SysPermissionAccess sysPermissionResourceChild = (SysPermissionAccess) bean;
        if (sysPermissionResourceChild == null) {
            throw new DaoException(bean.toString() + "对象转换为SysPermissionAccess对象出错！");
        }
        // The new id is set before the before-listeners run, so they already see the key the row
        // is saved under; any id on the incoming bean is replaced.
        sysPermissionResourceChild.setId(ComUtil.getId());
        // Only before-listener failures are wrapped, keeping the cause's message with a fixed
        // suffix added; save and after-listener failures propagate unchanged.
        try {
            BeforeInsertEvent(eventBaseList, sysPermissionResourceChild);
        } catch (Exception e) {
            throw new DaoException(e.getMessage() + "对象SysPermissionAccess前处理插入出错！");
        }
        // Calling through the bean from the Spring container rather than through this lets
        // proxy-based handling of @BaseCacheService apply, since a self-call bypasses Spring
        // proxies; delete and update do the same.
        SpringFactory.getBean(SysPermissionAccessServiceImpl.class).insertCache(sysPermissionResourceChild);
        super.AfterInsertEvent(eventBaseList,sysPermissionResourceChild);
    }

    @BaseCacheService(methodType = "save")
    public void insertCache(SysPermissionAccess sysPermissionAccess) {
        // Stamped before the save, so the system fields are stored and appear in the audit entry.
        PojoUtil.setSysProperties(sysPermissionAccess, PlatformConstant.OpType.insert);
        hibernateDao.save(sysPermissionAccess);
        SysLogUtil.log(sysPermissionAccess, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
    }

    @Override
    public void delete(BeanBase bean) throws DaoException {
        SysPermissionAccess sysPermissionResourceChild = (SysPermissionAccess) bean;
        if (sysPermissionResourceChild == null) {
            throw new DaoException(bean.toString() + "对象转换为SysPermissionAccess对象出错！");
        }
        try {
            BeforeDeleteEvent(eventBaseList,sysPermissionResourceChild);
        } catch (Exception e) {
            throw new DaoException(e.getMessage()+"对象SysPermissionAccess前处理删除出错！");
        }
        SpringFactory.getBean(SysPermissionAccessServiceImpl.class).deleteCache(sysPermissionResourceChild);
        super.AfterDeleteEvent(eventBaseList ,sysPermissionResourceChild);
    }

    @BaseCacheService(methodType = "delete")
    public void deleteCache(SysPermissionAccess sysPermissionAccess){
        hibernateDao.delete(sysPermissionAccess);
        SysLogUtil.log(sysPermissionAccess, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
    }

    @Override
    public void update(BeanBase bean) throws DaoException {
        SysPermissionAccess sysPermissionAccess = (SysPermissionAccess) bean;
        if (sysPermissionAccess == null) {
            throw new DaoException(bean.toString() + "对象转换为SysPermissionAccess对象出错！");
        }
        try {
            // Listeners get the incoming bean, not the merged row that updateCache saves.
            BeforeUpdateEvent(eventBaseList,sysPermissionAccess);
        } catch (Exception e) {
            throw new DaoException(e.getMessage()+"对象SysPermissionResourceChild前处理更新出错！");
        }

        SpringFactory.getBean(SysPermissionAccessServiceImpl.class).updateCache(sysPermissionAccess);

        super.AfterUpdateEvent(eventBaseList ,sysPermissionAccess);
    }

    @BaseCacheService(methodType = "update")
    public void updateCache(SysPermissionAccess sysPermissionAccess) {
        // 获取session中的原对象
        SysPermissionAccess sysPermissionAccessOld = this.getSysPermissionAccessById(sysPermissionAccess.getId());
        PojoUtil.setSysProperties(sysPermissionAccess, PlatformConstant.OpType.update);
        // The audit entry pairs the new values with the row as loaded, and is written before
        // hibernateDao.update runs.
        SysLogUtil.log(sysPermissionAccess, sysPermissionAccessOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        // 将表单变更的属性复制到原对象，避免view层不变化的字段被清空！
        PojoUtil.copyProperties(sysPermissionAccessOld, sysPermissionAccess, true);
        // The loaded instance, now carrying the merged values, is what gets saved, not the
        // incoming bean.
        hibernateDao.update(sysPermissionAccessOld);
    }

    @Override
    public List<SysPermissionAccess> getSysPermissionAccessByRelatedField(String relatedField){
        // Positional HQL parameter matched against resourceId: returns all access rows of one
        // resource, or an empty list.
        List<SysPermissionAccess> sysPermissionAccessList=hibernateDao.find("from SysPermissionAccess where resourceId=?",new Object[]{relatedField});
        return sysPermissionAccessList;
    }
    @Override
    public void deleteSysPermissionAccessBatch(String ids){
        Assert.notNull(ids);
        // Ids are split on commas without trimming: "a,b" deletes rows a and b, but "a, b" looks
        // up " b" with its leading space; null ids fail the assertion first.
        String[] idArray=ids.split(",");
        for (int i = 0; i < idArray.length; i++) {
            SysPermissionAccess child=this.getSysPermissionAccessById(idArray[i].toString());
            this.deleteSysPermissionAccess(child);
        }
    }

    @Override
    public List<Map<String, Object>> getSysPermssionAccessByPid(String id) {
        // Each returned map holds the eight selected columns of one access row whose resource_id
        // equals id.
        String sql = "select t.ID,t.TYPE,t.ACCESS_USER,t.ACCESS_ROLE,t.ACCESS_DEPT,t.ACCESS_GROUP,t.ACCESS_POSITION,t.PRESQL FROM sys_permission_access t WHERE t.resource_id=:pid";
        Map<String,String> param = new HashMap<>(1);
        param.put("pid",id);
        return jdbc.queryForMapJava(sql,param);
    }
}
