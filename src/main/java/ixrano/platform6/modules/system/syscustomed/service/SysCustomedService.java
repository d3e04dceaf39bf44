package ixrano.platform6.modules.system.syscustomed.service;

import ixrano.platform6.api.syscustomed.dto.SysCustomedVo;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.syscustomed.domain.SysCustomed;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;

/**
 * <p>
 * 自定义级
 * </p>
 *
 */
public interface SysCustomedService {
    /**
     * 获取用户个性化首页列表
     * 描    述:
     *  @param sysUserId
     *  @param sysDeptId
     *  @param styleType
     * @throws Exception
     */
    List<Map<String, Object>> getAllMainPageMenuStyle(String sysUserId, String sysDeptId, String styleType) throws Exception;
    /**
     * 保存个性化首页信息
     * 描    述:
     *  @param syscustomed
     * @throws Exception
     */
    void saveCustomesMenuStyle(SysCustomed syscustomed) throws Exception;

    /**
     * 切换单位部门
     * 描    述:切换单位部门
     * @param dept 部门信息
     * @params sysUserId 用户信息
     * @params  pslGrp 个性ID
     */
    public void switchUserDept(Map<String,Object> dept,String sysUserId,String pslGrp) throws Exception;

    /**
     * 新增用户自定义
     * 描    述:
     *  @param syscustomed  personalized
     * @throws Exception
     */
    public void insertSysCustomed(SysCustomed syscustomed) throws Exception;

    /**
     * 获取人员
     * 描    述:
     *  @param shortName
     *  @return  sysUser
     * @throws Exception
     */
    public List<Map<String, Object>> getSysUserMapListBySysUserId(String shortName) throws Exception;

    /**
     * 按用户ID和部门ID获取个人自定义列表
     * @param pagingEntity
     * @param sysUserId
     * @param deptId
     * @param pslGrp
     * @return
     * @throws DaoException
     */
    Page<SysCustomedVo> getPersonalGroupListByPage(Page<SysCustomedVo> pagingEntity, String sysUserId, String deptId, String pslGrp) throws DaoException;

    /**
     * 按用户ID和部门ID获取个人自定义列表
     * @param paging
     * @param specialMap
     * @param criteria
     * @param sysUserId
     * @param deptId
     * @return
     * @throws Exception
     */
    Paging<SysCustomed> getPageList(Paging<SysCustomed> paging, Map<String, Object> specialMap, Criteria criteria, String sysUserId, String deptId)
            throws Exception;

    /**
     * 个人自定义删除
     * @param sysCustomed
     * @param sysUserId
     * @throws Exception
     */
    void deletePersonalGroupsJSP(Collection<SysCustomedVo> sysCustomed, String sysUserId) throws Exception;

    /**
     * 新增和修改个人自定义
     * @param sysCustomed
     * @param sysUserId
     * @param deptId
     * @param pslGrp
     * @throws Exception
     */
    void insertOrUpdateSysCustomedJSP(Collection<SysCustomed> sysCustomed, String sysUserId, String deptId, String pslGrp)
            throws Exception;

    /**
     * 删除自定义初始化配置页面信息
     * @param syscustomedId
     * @throws Exception
     */
    void deleteSysCustomedById(String syscustomedId) throws Exception;

    /**
     * 删除个性化自定义
     */
    String deleteSysCustomedByPslGrp(String pslGrp) throws DaoException;

    /**
     * 新增和修改个人自定义
     * @param sysCustomed
     * @param sysUserId
     * @param deptId
     * @param pslGrp
     * @param personStyleType
     * @throws Exception
     */
    void insertOrUpdatePersonalGroupJSP(Collection<SysCustomedVo> sysCustomed, String sysUserId, String deptId, String pslGrp,
                                        String personStyleType) throws Exception;
    /**
     * <pre>
     * 描    述:运行状态下只做切换单位部门的动作
     * 方法名称:switchUserDeptLocal
     *  @param dept
     *  @param sysUserId
     *  @param pslGrp
     * </pre>
     */
    void switchUserDeptLocal(Map<String,Object> dept,String sysUserId,String pslGrp) throws Exception;

    void saveCustomesSkin(String sysUserId,String sysDeptId,String menuStyleType,String personStyleType) throws Exception;

    void saveCustomedKeyValue(String sysUserId,String sysDeptId,String key,String value,String menuStyleType,String personStyleType) throws Exception;
}
