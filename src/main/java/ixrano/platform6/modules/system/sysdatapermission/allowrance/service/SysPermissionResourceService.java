package ixrano.platform6.modules.system.sysdatapermission.allowrance.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.SysPermissionAccess;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.SysPermissionResource;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 用户权限级
 * </p>
 *
 */
public interface SysPermissionResourceService {
    /**
     * 获取
     * @param id
     * @return
     */
    SysPermissionResource getSysPermissionResourceById(String id);

    /**
     * 删除
     * @param sysPermissionResource
     */
    void deleteSysPermissionResource(SysPermissionResource sysPermissionResource);

    /**
     * 删除
     * @param id
     */
    void deleteSysPermissionResource(String id);



    /**
     * <pre>
     * 描    述:批量删除SysPermissionResource
     * 方法名称:deleteSysPermissionResourceBatch
     * @param  id
     * </pre>
     */
    public void deleteSysPermissionResourceBatch(String id);

    /**
     * 保存被更新的权限数据源范围信息
     * 描    述: 
     *  @param spr 权限对象
     *  @param id  外键ID
     */
    void saveRefreshedPermRes(SysPermissionResource spr, String id);

    /**
     * 校验SQL语句
     * 描    述: 
     *  @param sql SQL语句
     *  @param isRun  是否运行
     *  @return  checkRunSql
     */
    public String checkRunSql(final String sql,final boolean isRun);

    /**
     *
     * @param fieldName
     * @return
     * @throws DaoException
     */
    List<String> getPermissionResourceByParentId(String fieldName) throws DaoException;
    /**
     * 保存权限
     * param SysPermissionResource sysPermissionResource
     */
    void updateSysPermissionResourceandAcess(SysPermissionResource sysPermissionResource, SysPermissionAccess[] sysAccess) throws Exception;

    List<Map<String, Object>> searchSysPermissionResourceByParam(String key, String value);

    int getSysPermissionResourceByParam(Map<String, String> parameter);
}
