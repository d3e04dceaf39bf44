/*
 * Implements the application service over SysApplicationDao. Reads go straight to the DAO. Writes
 * pass through insert, update or delete; insert and update also fill system properties and
 * upper-case the application code. Each of the three logs the change before calling insertCache,
 * updateCache or deleteCache on the container-managed bean, and those annotated methods make the
 * DAO call. Deleting an application also removes its role links through SysAppRoleAPI.
 */
package ixrano.platform6.modules.system.sysapplication.service.impl;

import ixrano.platform6.api.application.dto.SysApplication;
import ixrano.platform6.api.sysapprole.SysAppRoleAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenOptException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sysapplication.dao.SysApplicationDao;
import ixrano.platform6.modules.system.sysapplication.service.SysApplicationService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * SysApplication Service 实现类
 * 
 */
@Service
public class SysApplicationServiceImpl implements SysApplicationService {

    /**
     * Optional injection: with no DAO bean the field stays null, and every DAO-backed method fails
     * with NullPointerException.
     */
    @Autowired(required = false)
    private SysApplicationDao sysApplicationDao;

    @Autowired
    private SysAppRoleAPI sysAppRoleAPI;

    public SysApplication getSysApplicationById(String id) {
        return this.sysApplicationDao.getApplicationById(id);
    }

    /**
     * The id set here is replaced when insert calls ComUtil.getId again.
     */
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

    /**
     * hasText rejects null, empty and whitespace-only ids with IllegalArgumentException; if the
     * lookup yields null, delete throws DaoException.
     */
    public void deleteSysApplicationById(String id) {
        Assert.hasText(id);
        SysApplication obj = getSysApplicationById(id);
        delete(obj);
    }

    public List<SysApplication> getAllList() {
        return this.sysApplicationDao.getAll();
    }

    /**
     * A null bean fails the check below, and a bean of another type fails at the cast with
     * ClassCastException. A null code throws NullPointerException at toUpperCase; "crm" is stored
     * as "CRM".
     */
    public void insert(BeanDTO bean) throws DaoException {
        SysApplication sysApplication = (SysApplication) bean;
        if (sysApplication == null) {
            throw new DaoException("对象转换为SysLookupType对象出错！");
        }
        PojoUtil.setSysProperties(sysApplication, PlatformConstant.OpType.insert);
        sysApplication.setId(ComUtil.getId());
        sysApplication.setApplicationCode(sysApplication.getApplicationCode().toUpperCase());
        // The write goes through the bean fetched from SpringFactory rather than this, because a
        // Spring proxy does not intercept a bean's calls on itself.
        SysLogUtil.log4Insert(sysApplication);
        ((SysApplicationServiceImpl) SpringFactory.getBean(this.getClass())).insertCache(sysApplication);
    }

    @BaseCacheService(methodType = "save")
    public void insertCache(SysApplication sysApplication) {

        PojoUtil.setSysProperties(sysApplication, PlatformConstant.OpType.insert);
        this.sysApplicationDao.insert(sysApplication);
    }

    public void delete(BeanDTO bean) throws DaoException {
        SysApplication sysApplication = (SysApplication) bean;
        if (sysApplication == null) {
            throw new DaoException("对象转换为SysLookup对象为空！");
        }
        SysLogUtil.log4Delete(sysApplication);
        ((SysApplicationServiceImpl) SpringFactory.getBean(this.getClass())).deleteCache(sysApplication);
    }

    /**
     * The row is deleted before the role links for the same id, so a failing DAO delete leaves the
     * links in place.
     */
    @BaseCacheService(methodType = "delete")
    public void deleteCache(SysApplication sysApplication) {
        this.sysApplicationDao.delete(sysApplication.getId());
        this.sysAppRoleAPI.deleteByAppId(sysApplication.getId());
    }

    /**
     * Merges rather than replaces: the stored object is loaded, the incoming values are copied
     * onto it, and that copy is saved, so the log sees both states.
     */
    public void update(BeanDTO bean) throws DaoException {
        SysApplication sysApplication = (SysApplication) bean;
        if (sysApplication == null) {
            throw new DaoException("对象转换为SysApplication对象出错！");
        }
        // 取出更新前的对象
        SysApplication objOld = this.getSysApplicationById(sysApplication.getId());
        SysLogUtil.log4Update(sysApplication, objOld);
        PojoUtil.copyProperties(objOld, sysApplication, true); // 将新值复制到更新前的对象上

        PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
        
        objOld.setApplicationCode(objOld.getApplicationCode().toUpperCase());

        ((SysApplicationServiceImpl) SpringFactory.getBean(this.getClass())).updateCache(objOld);
    }

    @BaseCacheService(methodType = "update")
    public void updateCache(SysApplication sysApplication) {
        this.sysApplicationDao.update(sysApplication);
    }

    @Override
    public SysApplication getSysApplicationByCode(String sysApplicationCode) {
        // The code goes to findByCode unchanged; insertOrUpdateSysApps upper-cases it before
        // calling.
        Assert.notNull(sysApplicationCode);
        return this.sysApplicationDao.findByCode(sysApplicationCode);
    }

    @Override
    public void deleteSysApplicationByIds(String[] ids) throws DaoException {
        // Only empty strings are skipped. An id with no row fails the notNull assertion in
        // deleteSysApplication. For {"a","","b"}, a and b are deleted.
        for (String id : ids) {
            if (!"".equals(id)) {
                this.deleteSysApplication(this.getSysApplicationById(id));
            }
        }

    }

    @Override
    public void insertOrUpdateSysApps(SysApplication sysApps) throws DaoException {
        // Null or "" ids insert. The duplicate check upper-cases the code to match what insert
        // stores: with "CRM" stored, a new "crm" is refused. Updates get no duplicate check.
        if (StringUtils.isEmpty(sysApps.getId())) {
            if (this.getSysApplicationByCode(sysApps.getApplicationCode().toUpperCase()) != null) {
                throw new ForbiddenOptException(sysApps.getApplicationName() + "应用编码已经存在!");
            }
            this.insert(sysApps);
        } else {
            this.update(sysApps);
        }
    }

    @Override
    public List<Map<String, String>> getSysApplicationMap() throws DaoException {
        List<SysApplication> sysApplicationList = this.getAllList();
        Map<String, String> result = null;
        // Each entry has the keys "id" and "name", in getAll order; no applications gives an empty
        // list.
        List<Map<String, String>> obj = new ArrayList<Map<String, String>>(sysApplicationList.size());
        for (SysApplication sys : sysApplicationList) {
            result = new HashMap<>(2);
            result.put("id", sys.getId());
            result.put("name", sys.getApplicationName());
            obj.add(result);
        }

        return obj;
    }

    @Override
    public QueryRespBean<SysApplication> queryForApplications(QueryReqBean<Map<String, String>> queryReqBean)
            throws DaoException {
        try {
            // Paging is started right before the DAO query so that it applies to that query.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Map<String, String> searchParams = (Map<String, String>) queryReqBean.getSearchParams();
            Page<SysApplication> dataList = this.sysApplicationDao.getPortletsByPage(searchParams);
            QueryRespBean<SysApplication> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (DaoException e) {
            throw e;
        }
    }

}
