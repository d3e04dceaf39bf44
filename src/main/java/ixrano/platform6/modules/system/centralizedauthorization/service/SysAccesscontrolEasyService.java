/*
 * Declares the contract for access-control records, which link a resource to an authorization
 * object with an auth type. Writes come in single-record and list overloads. Lookups go by id,
 * resource type, auth object, component or free condition. Several finders return rows as
 * key/value maps rather than entities. The paged finder returns a Page of such maps.
 */
package ixrano.platform6.modules.system.centralizedauthorization.service;

import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;

import java.util.List;
import java.util.Map;

/**
 * 资源授权服务接口
 *
 */
public interface SysAccesscontrolEasyService {

    /**
     * Takes no filter. The finders below narrow their results by sysOrgId.
     */
    public List<Map<String,Object>> findSysPositions();

    public List<Map<String,Object>> findSysGroups(String sysOrgId);

    public List<Map<String,Object>> findSysDept(String sysOrgId);

    /**
     * Unlike most methods here, this declares the checked DaoException, so callers must handle it.
     */
    public SysAccesscontrol getSysAccesscontrolById(java.lang.String id) throws DaoException;

    public void insertSysAccesscontrol(SysAccesscontrol SysAccesscontrol);

    //批量新增资源授权
    public void insertSysAccesscontrol(List<SysAccesscontrol> listAccesscontrol);

    //单版本资源授权对象的新增或修改
    public String insertSingleSetAuth(String resourceId,String authObj,
                                                              String authObjId,
                                                              String authType,
                                                              String authTypeValue,
                                                              String applicationId);

    //多版本资源授权（只能新增）
    public void insertBatchSetAuth(String resourceId,String resourceIds,
                                   String authObj,
                                   String authObjIds,
                                   String authType, String authTypeValue,String applicationId);

    public void updateSysAccesscontrol(SysAccesscontrol SysAccesscontrol);

    //批量更新资源授权
    public void updateSysAccesscontrol(List<SysAccesscontrol> listAccesscontrol);

    public void deleteSysAccesscontrol(SysAccesscontrol SysAccesscontrol);

    public void deleteSysAccesscontrolById(java.lang.String id);

    //批量删除资源授权
    public void deleteSysAccesscontrolById(List<String> listAccesscontrolId);

    public List<SysAccesscontrol> getAllList();

    /**
     * Varargs: it can be called with no arguments or with any number of them.
     */
    public List<Map<String,Object>> findSysRoles(Object... params);

    public List<Map<String,Object>> findSysResource(String applicationId);

    //通过资源类型查询
    public List<SysAccesscontrol> getSysAccesscontrolByResourceType(String type, String applicationId);

    /**
     * Both arguments together select the records; the first is the auth object id.
     */
    public List<SysAccesscontrol> getSysAccesscontrol4AuthObject(String authObjectId,String authType);

    //通过SQL条件删除资源授权
    public void deleteSysAccesscontrolByCondition(String valueId);

    //通过HQL查询 （通过属性名字，值，还有比较类型 查询SysAccesscontrol）
    public List<SysAccesscontrol> getSysAccesscontrolListByHQL(String propertyName,String value,PropertyFilter.MatchType matchType);
    
    public List<Map<String, Object>> getResourceAccesscontrol( Map<String, String> params );

    public List<Map<String, Object>> getResourceByCondition(Map<String, String> params);

    //对资源内组件分配权限
    public void insertComponentAuth(String componentId, String resourceId, String resourceType, String authObjectId, String authType, String applicationId, String isRequired);

    public int updateComponentAuth(String componentId, String resourceId, String status);

    /**
     * Takes rows before page, the same order as SysResourceService.getResourceDataByPage, plus an
     * extra condition string.
     */
    public Page<Map<String, Object>> getSysAccesscontrolData(int rows, int page, Map<String, Object> params, String condition) ;

    //修改组件关联资源的权限
    public void updateComponentResourceAuth(String id, String resourceId, String authStatus) ;

    /**
     * Takes an object id and name plus a parent id and name. It declares a plain Exception.
     */
    public void insertSysAccesscontrol(String authObjectId, String authObjectName, String applicationId, String parentAuthObjectId, String parentAuthObjectName) throws Exception;

    /**
     * This and the next method take identical arguments, so callers choose between them only by
     * name.
     */
    public List<SysAccesscontrol> getSysAccesscontrolByResourceTypeAndIsrequired(String resourceType, String applicationId) throws Exception;

    public List<SysAccesscontrol> getSysAccesscontrolNotByResourceTypeAndIsrequired(String resourceType, String applicationId) throws Exception;

    /**
     * Paired with the method below; both take the same auth object id and auth type.
     */
    public List<SysAccesscontrol> getSysAccesscontrolAuthAndIsrequired(String authObjectId, String authType);

    public List<SysAccesscontrol> getSysAccesscontrolNotAuthAndIsrequired(String authObjectId, String authType);

}
