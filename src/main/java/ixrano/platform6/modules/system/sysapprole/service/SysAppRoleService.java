/*
 * Service contract for application-role grants. It lists each application with its granted roles,
 * optionally filtered, and replaces an app's grants from a list. It also deletes grants by app or
 * by role and propagates a role rename. Every method declares DaoException.
 */
package ixrano.platform6.modules.system.sysapprole.service;

import ixrano.platform6.api.sysapprole.dto.SysAppRole;
import ixrano.platform6.core.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 应用角色授权服务类
 */
public interface SysAppRoleService {

    /**
     * 获取全部应用及其授权角色列表
     *
     * @return
     * @throws DaoException 异常
     */
    List<Map<String, String>> getAppRole() throws DaoException;

    List<Map<String, String>> queryAppRole(SysAppRole sysAppRole) throws DaoException;

    void saveAppRoles(List<SysAppRole> list) throws DaoException;
    
    int deleteByAppId(String id)throws DaoException;
    
    int deleteByRoleId(String id)throws DaoException;
    
    /**
     * 修改角色名称通知
     * @param name
     * @param id
     * @return
     * @throws DaoException
     */
    int updateRoleNameById(String name, String id) throws DaoException; 
}
