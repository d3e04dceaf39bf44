package ixrano.platform6.modules.system.sysorguser.sysposition.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

import java.util.List;
import java.util.Map;

/**
 *<pre>
 *功能描述：岗位服务类接口
 *</pre>
 */
public interface SysPositionService {

    /**
     * 根据岗位ID获取岗位对象
     * @param id key
     * @return 岗位
     */
	SysPosition getSysPositionById(String id);

	/**
	 * 根据id删除岗位对象,同时删除对应的检索信息
	 * @param id key
	 */
	void deleteSysPositionById(String id);

	/**
	 * 获取所有岗位
	 *
	 * @return List<SysPosition>
	 */
    List<SysPosition> getAllList();

    /**
     *<pre>
     * 基本功能描述：根据SQL查询结果并分页返回
     * @param queryReqBean 分页参数及查询条件
     * @return Page(分页查询结果)
     *</pre>
     */
    Page<Map<String, Object>> getListByConditionAndPage(QueryReqBean<Map<String, Object>> queryReqBean)
            throws Exception;

    /**
     *<pre>
     * 基本功能描述：保存和修改岗位，岗位编码唯一
     * @param obj
     * @param sessionParam
     * @throws Exception
     *</pre>
     */

    void insertOrUpdateSysPositionVos(List<SysPosition> obj, Map<String, Object> sessionParam) throws Exception;

    /**
     *<pre>
     * 基本功能描述：删除岗位
     * @param ids
     * 如果岗位下有人则不能删除
     *</pre>
     * @throws Exception
     */
    void deleteSysPositions(String[] ids) throws Exception;

    void insert(SysPosition entity, String currentOrgId, Map<String, Object> sessionParam) throws Exception;

	/**
     * 根据岗位ID查询岗位信息
	 * @param resourceId
	 * @param applicationid
     * @return List<SysPosition> 满足条件的岗位集合
	 */
	List<SysPosition> getSysPositionByPositionIdFromAccesscontrol(String resourceId, String applicationid);

	/**
	 * 根据传入的岗位ID，查询岗位下的用户情况
	 * @param page
	 * @param parameter 传入岗位ID
	 * @return 岗位下的用户
	 * @throws Exception
	 */
    Page<Map<String, Object>> getSysUserListByPage(Page<Map<String, Object>> page, Map<String, Object> parameter)
            throws Exception;

    /**
     * 只查询当前组织机构下所有没有设置该岗位的人员列表
     * @param page 页面记录
     * @param parameter 页面查询条件
     * @param positonId 岗位ID
     * @return 查询结果
     * @throws Exception
     */
    Page<Map<String, Object>> getSysUserListExcludePostionId(Page<Map<String, Object>> page, Map<String, Object> parameter,
                                                             String positonId) throws Exception;

	/**
	 * 根据传入的岗位ID，查询岗位下的用户情况（分页）
	 * 
	 * @param parameter
	 * @return
	 */
    Paging<SysUser> getSysUserRolesByPage(Paging<SysUser> page, Map<String, Object> parameter);

    Paging<SysUser> getDistinctSysUserListByPage(Paging<SysUser> page, Map<String, Object> parameter);

    void doChangeUserPosition(String sysUserIds, String positionId);

    /**
     * 根据岗位code查询岗位（系统级唯一）
     * @param code 岗位编码
     * @return SysPosition
     */
    SysPosition getSysPositionByCode(String code, Map<String, Object> sessionParam);
}
