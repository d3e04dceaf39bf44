/*
 * Manages SysResource records. Lookups and list queries go straight to SysResourceDao. Insert,
 * update and delete go through the local insert, update and delete helpers, which write an audit
 * entry through SysLogUtil before persisting. Two methods build SQL that returns the value column
 * of resources of one type and application that a subject may access through sys_accesscontrol.
 * The single-argument insert paths read the login user and IP from ContextCommonHolder, so those
 * attributes must be set on the calling thread.
 */
package ixrano.platform6.modules.system.centralizedauthorization.service.impl;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.modules.system.centralizedauthorization.dao.SysResourceDao;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysResourceService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysResourceServiceImpl extends ServiceBase implements SysResourceService {

    Logger log = LoggerFactory.getLogger(SysResourceServiceImpl.class);

    @Autowired(required = false)
    private SysResourceDao sysResourceDao;

    @Autowired(required = true)
    JdbcIxrano jdbcIxrano;

    @Override
    public SysResource getSysResourceById(String id) throws DaoException {
        SysResource h = null;
        try {
            // Session.get returns null when no row has this id. Any exception is logged and
            // rethrown wrapped in a DaoException.
            h = (SysResource) this.hibernateDao.getSession().get(SysResource.class, id);
        } catch (Exception e) {
            log.debug(e.getMessage(), e);
            throw new DaoException(e.getMessage(), e);
        }
        return h;
    }

    @Override
    public void insertSysResource(SysResource sysResource) throws DaoException {
        insert(sysResource);
    }

    @Override
    public void insertSysResource(SysResource sysResource, Map<String,String> map) throws DaoException {

        if (sysResource==null)
            throw new DaoException("对象转换为SysResource对象出错！");


        // The audit identity comes from the map keys appId, userId, userName and ip rather than
        // from the thread context, so the map must not be null.
        SysLogUtil.log( sysResource, null, PlatformConstant.OpType.insert,  PlatformConstant.OpResult.success,
                new LogBase(map.get("appId") , map.get("userId"), map.get("userName"), map.get("ip")));

        sysResourceDao.save(sysResource);
    }

    @Override
    public void insertSysResource(List<SysResource> sysResources) throws DaoException {
        // Each element goes through insert on its own, so each gets its own audit entry and each
        // reads the thread context.
        for (SysResource sysResource : sysResources) {
            insert(sysResource);
        }
    }

    @Override
    public void updateSysResource(SysResource sysResource) throws DaoException {
        update(sysResource);
    }

    @Override
    public void deleteSysResource(SysResource sysResource) throws DaoException {
        delete(sysResource);
    }

    @Override
    public void deleteSysResourceById(String id) throws DaoException {
        SysResource sysResource = sysResourceDao.get(id);
        // If the loaded resource is null, delete throws before the access-control rows below are
        // removed.
        this.deleteSysResource(sysResource);
        // 删除组件，关联删除授权关联关系
        int delAccessControlNum = this.sysResourceDao.batchExecute("delete from SysAccesscontrol where resoureId=?", new Object[]{id});
        // The logged count is the number of rows that batchExecute reports as deleted.
        this.log.info("组件Id=" + id + "共有" + delAccessControlNum + "条授权映射关系被同步删除!");
    }

    @Override
    public List<SysResource> getAllList() throws DaoException {

        return sysResourceDao.getAll();
    }

    @Override
    public List<SysResource> getSysResourceByType(String type) throws DaoException {
        return sysResourceDao.getSysResourceByType(type);
    }

    @Override
    public List<SysResource> getSysResourceByParentId(String parentId) throws DaoException {

        // A null parentId fails the Assert with an IllegalArgumentException. The resource type is
        // fixed to COMPONENT.
        Assert.notNull(parentId);

        return sysResourceDao.getSysResourceByParentId( "COMPONENT", parentId);

    }

    @Override
    public List<SysResource> getSysResourceByCodition(Map<String, Object> condition) throws DaoException {
        return this.sysResourceDao.getSysResourceByCodition(condition);
    }

    @Override
    public List<String> getSysResourceIdsBySecurityUser(SecurityUser sUser, String resourceType, String authType, String applicationId) throws DaoException {

        // 结果对象
        List<String> allResourceIds = new ArrayList<>();

        // 参数信息
        List<String> keys = new ArrayList<>();
        List<Object> params = new ArrayList<>();

        // 获取用户信息
        if (sUser == null || sUser.getUser() == null)
            return allResourceIds;


        // 获取授权主体
        if (resourceType == null || authType == null) {
            // A missing resource type or authorisation type gives an empty list, and no query
            // runs.
            return allResourceIds;
        }

        // If authType is none of R, D, G or P, this stays a one-element array holding null and is
        // bound as the id list.
        String[] authIdArray = new String[1];
        // Ids are copied in list order, and the cast requires the collection to be a List. For
        // example, roles r1 and r2 give {r1, r2}. An empty collection returns an empty list with
        // no query.
        if (authType.equals("R")) {
            if (sUser.getRoles().size() == 0) {
                return allResourceIds;
            }
            authIdArray = new String[sUser.getRoles().size()];
            for (int i = 0; i < sUser.getRoles().size(); i++) {
                authIdArray[i] = ((List<SysRole>) sUser.getRoles()).get(i).getId();
            }
        } else if (authType.equals("D")) {
            if (sUser.getDepts().size() == 0) {
                return allResourceIds;
            }
            authIdArray = new String[sUser.getDepts().size()];
            for (int i = 0; i < sUser.getDepts().size(); i++) {
                authIdArray[i] = ((List<SysDept>) sUser.getDepts()).get(i).getId();
            }
        } else if (authType.equals("G")) {
            if (sUser.getGroups().size() == 0) {
                return allResourceIds;
            }
            authIdArray = new String[sUser.getGroups().size()];
            for (int i = 0; i < sUser.getGroups().size(); i++) {
                authIdArray[i] = ((List<SysGroup>) sUser.getGroups()).get(i).getId();
            }
        } else if (authType.equals("P")) {
            if (sUser.getPositions().size() == 0) {
                return allResourceIds;
            }
            authIdArray = new String[sUser.getPositions().size()];
            for (int i = 0; i < sUser.getPositions().size(); i++) {
                authIdArray[i] = ((List<SysPosition>) sUser.getPositions()).get(i).getId();
            }
        }

        // 获取资源列表
        String sql = "select f.value from sys_resource f where f.type=:resourceType and f.sys_application_id=:appid and ( f.id in ( \n";

        // Keys and params are parallel lists: the name at index i is bound to the value at index
        // i. Each add must therefore stay paired and in order.
        keys.add("resourceType");
        params.add(resourceType);
        keys.add("appid");
        params.add(applicationId);

        // 获取授权资源
        sql += "     select g.resoure_id from sys_accesscontrol g where g.target_type=:authType and g.accessibility=1 and g.target_id in (:authIdArray)\n";

        keys.add("authType");
        params.add(authType);

        keys.add("authIdArray");
        // The whole array is one parameter, used for the in-list on target_id.
        params.add(authIdArray);

        // 未配置任何授权的资源同样返回
        sql += ") or f.id not in (\n";
        // This subquery takes every resoure_id in sys_accesscontrol, whatever its target or
        // accessibility. For example, resource A with only a row for role X is not returned to a
        // user holding role Y, but resource B with no rows is returned to everyone.
        sql += "     select h.resoure_id from sys_accesscontrol h\n";

        sql += ") )\n";

        // The query selects f.value, so the list holds resource values for the matched rows.
        List<String> result = sysResourceDao.getSysResourceIdsBySQL(sql, keys, params);

        return result;
    }

    @Override
    public List<String> getSysResourceIdsByResourceEntityId(String resourceType, String authType, String entityId, String applicationId) throws DaoException {
        // 结果对象
        List<String> allResourceIds = new ArrayList<String>();

        // 参数信息
        List<String> keys = new ArrayList<String>();
        List<Object> params = new ArrayList<Object>();

        // applicationId is not checked and is bound as given.
        if(resourceType==null || authType==null || entityId==null)
            return allResourceIds;

        // 获取资源列表
        String sql = "select f.value from sys_resource f where f.type=:resourceType and f.sys_application_id=:appid and ( f.id in ( \n";

        keys.add("resourceType");
        params.add(resourceType);
        keys.add("appid");
        params.add(applicationId);

        // 获取授权资源
        sql += "     select g.resoure_id from sys_accesscontrol g where g.target_type=:authType and g.accessibility=1 and g.target_id=:entityId \n";

        keys.add("authType");
        params.add(authType);

        keys.add("entityId");
        params.add(entityId);

        // The first closer ends the subquery and the second ends the outer group. There is no
        // branch for unconfigured resources, so only explicit grants with accessibility 1 for this
        // one entity are returned.
        sql += ") ";

        sql += " )\n";

        List<String> result = sysResourceDao.getSysResourceIdsBySQL(sql, keys, params);

        return result;
    }

    /**
     * RESOURCE_DESC is returned under the quoted key DESC, and the table alias T matches the alias
     * passed to the paging call.
     */
    private String SYS_RESOURCE_SQL = " select T.ID,T.KEY,T.VALUE,T.TYPE,T.RESOURCE_DESC AS \"DESC\","
            +
            "T.PARENT_ID,T.SYS_APPLICATION_ID,T.LAST_UPDATED_BY,T.CREATED_BY,T.VERSION,T.LAST_UPDATE_IP"
            + " FROM SYS_RESOURCE T";

    @Override
    public Page<Map<String, Object>> getResourceDataByPage(int pageNo, int pageSize, Map<String, Object> queryParam)
            throws DaoException {
        Page<Map<String, Object>> page = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(SYS_RESOURCE_SQL);
            // The Page is filled in place by jdbcIxrano, which applies queryParam against alias T.
            // Only the message is logged before the exception is wrapped.
            page = new Page<>(pageNo, pageSize);
            jdbcIxrano.getDatesByPageForMapJava(page, sql.toString(), queryParam, "T", null);
            return page;
        } catch (Exception e) {
            log.error("数据查询异常:" + e.getMessage());
            throw new DaoException("数据查询异常:" + e.getMessage(), e);
        }
    }

    @Override
    public void updateSysResourceData(SysResource sysResource) throws DaoException {
        update(sysResource);
    }

    @Override
    public void insertSysResourceData(SysResource sysResource) throws DaoException {
        // A new id from ComUtil replaces any id already set before the insert.
        sysResource.setId(ComUtil.getId());
        insert(sysResource);
    }

    public void insert(BeanBase bean) throws DaoException {

        // The cast runs before the null check, so a bean that is not a SysResource throws
        // ClassCastException rather than DaoException.
        SysResource sysResource = (SysResource) bean;
        if (sysResource==null)
            throw new DaoException("对象转换为SysResource对象出错！");


        // The entry is written with result success before save runs. The current user is read
        // twice from the context, and CURRENT_IP must be present for toString.
        SysLogUtil.log( sysResource, null, PlatformConstant.OpType.insert,  PlatformConstant.OpResult.success,
                new LogBase(sysResource.getSysApplicationId(), ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getId(),
                        ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getName(), ContextCommonHolder
                                .getAttribute("CURRENT_IP").toString()));

        sysResourceDao.save(sysResource);

    }

    public void delete(BeanBase bean) throws DaoException {
        SysResource sysResource = (SysResource) bean;
        if (sysResource==null)
            throw new DaoException("对象转换为SysResource对象为空！");

        // Unlike insert, no LogBase is passed here.
        SysLogUtil.log( sysResource, null, PlatformConstant.OpType.delete,  PlatformConstant.OpResult.success);

        sysResourceDao.delete(sysResource);
    }

    public void update(BeanBase bean) throws DaoException {
        SysResource sysResource = (SysResource) bean;
        if (sysResource==null)
            throw new DaoException("对象转换为SysResource对象出错！");
        // Evicting the incoming object lets getSysResourceById load the stored row as a separate
        // instance, which serves as the old state in the audit.
        sysResourceDao.evict(sysResource);
        SysResource objOld = getSysResourceById(sysResource.getId());

        SysLogUtil.log( sysResource, objOld, PlatformConstant.OpType.update,  PlatformConstant.OpResult.success);
        // objOld is the instance that gets updated, so this copy carries the incoming values onto
        // the loaded row.
        PojoUtil.copyProperties(objOld, sysResource, true);

        sysResourceDao.update(objOld);
    }

    @Override
    public List<SysResource> getSysResourceByCoditionDefaultPermiss() {
        return this.sysResourceDao.getSysResourceByCoditionDefaultPermiss();
    }
}
