package ixrano.platform6.modules.system.sysdatapermission.allowrance.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.SysPermissionAccess;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 权限内容级
 * </p>
 *
 */
public interface SysPermissionAccessService {

    /**
     * <pre>
     * 描    述:通过参数 id获取SysPermissionAccess对象
     * 方法名称:getSysPermissionAccessById
     * @param  id
     * @return  sysPermissionAccess
     * </pre>
     */
    SysPermissionAccess getSysPermissionAccessById(String id);


    /**
     * <pre>
     * 描    述:增加SysPermissionAccess
     * 方法名称:insertSysPermissionAccess
     * @param  sysPermissionAccess
     * @throws DaoException 对象
     * </pre>
     */
    void insertSysPermissionAccess(SysPermissionAccess sysPermissionAccess) throws DaoException;


    /**
     * <pre>
     * 描    述:通过参数 relatedField获取SysPermissionAccess对象列表
     * 方法名称:getSysPermissionAccessByRelatedField
     * @param  relatedField
     * @return  SysPermissionAccess
     * </pre>
     */
    List<SysPermissionAccess> getSysPermissionAccessByRelatedField(String relatedField);


    /**
     * <pre>
     * 描    述:更新SysPermissionAccess
     * 方法名称:updateSysPermissionAccess
     * @param  sysPermissionAccess
     *
     * </pre>
     */
    void updateSysPermissionAccess(SysPermissionAccess sysPermissionAccess);

    /**
     * <pre>
     * 描    述:删除SysPermissionAccess
     * 方法名称:deleteSysPermissionAccess
     * @param  sysPermissionAccess
     *
     * </pre>
     */
    void deleteSysPermissionAccess(SysPermissionAccess sysPermissionAccess);

    /**
     * <pre>
     * 描    述:批量删除SysPermissionAccess
     * 方法名称:deleteSysPermissionAccessBatch
     * @param  ids
     *
     * </pre>
     */
    public void deleteSysPermissionAccessBatch(String ids);

    /**
     * 获取表或视图数据访问权限
     * 描    述: 
     *  @param id
     *  @return  getSysPermssionAccessByPid
     */
    List<Map<String, Object>> getSysPermssionAccessByPid(String id);
}
