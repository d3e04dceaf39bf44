/*
 * Declares the application service contract over the API-level SysApplication type. It covers
 * lookups by id or code and inserts, updates and deletes by object, id or id array. It also offers
 * a combined insert-or-update for one object, an id/name listing, and paged queries that take a
 * QueryReqBean of string search parameters and answer with a QueryRespBean.
 */
package ixrano.platform6.modules.system.sysapplication.service;

import ixrano.platform6.api.application.dto.SysApplication;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;
import java.util.Map;

/**
 * SysApplication Service 接口
 * 
 */
public interface SysApplicationService
{
    public SysApplication getSysApplicationById(String id);

    public void insertSysApplication(SysApplication sysApplication);

    public void updateSysApplication(SysApplication sysApplication);

    public void deleteSysApplication(SysApplication sysApplication);

    public void deleteSysApplicationById(String id);
    
    public void deleteSysApplicationByIds(String[] ids);

    public List<SysApplication> getAllList();

    SysApplication getSysApplicationByCode(String sysApplicationCode) throws DaoException;
    
    public void insertOrUpdateSysApps(SysApplication sysApps) throws DaoException;
    
    public List<Map<String,String>> getSysApplicationMap()throws DaoException;

	QueryRespBean<SysApplication> queryForApplications(QueryReqBean<Map<String, String>> queryReqBean)
			throws DaoException;
}
