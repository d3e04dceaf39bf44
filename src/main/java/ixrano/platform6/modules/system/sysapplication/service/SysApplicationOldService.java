/*
 * Declares the older application service contract over the domain SysApplication type. It covers
 * lookups by id or code, single and batch writes and deletes, paging through a Paging object with
 * a parameter map, an id/name listing and a raw map query. Several methods declare DaoException.
 */
package ixrano.platform6.modules.system.sysapplication.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysapplication.domain.SysApplication;

import java.util.List;
import java.util.Map;

/**
 * SysApplication Service 接口
 * 
 */
public interface SysApplicationOldService
{
    public SysApplication getSysApplicationById(String id);

    public void insertSysApplication(SysApplication sysApplication);

    public void updateSysApplication(SysApplication sysApplication);

    public void deleteSysApplication(SysApplication sysApplication);

    public void deleteSysApplicationById(String id);
    
    public void deleteSysApplicationByIds(String[] ids);

    public List<SysApplication> getAllList();
    
    Paging<SysApplication> getPageList(Paging<SysApplication> page, Map<String, Object> parameter);

    SysApplication getSysApplicationByCode(String sysApplicationCode) throws DaoException;
    
    /**
     * Takes a whole list, unlike the single-object variant in SysApplicationService.
     */
    public void insertOrUpdateSysApps(List<SysApplication> sysApps) throws DaoException;
    
    public List<Map<String,String>> getSysApplicationMap()throws DaoException;
    
    public List<Map<String, Object>> queryForApplications(Map<String, Object> paramMap) throws DaoException;
}
