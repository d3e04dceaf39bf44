package ixrano.platform6.modules.system.sysorguser.sysuser.service;

import ixrano.platform6.api.sysuser.dto.SysUserRelationVo;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 用户转授权服务接口.
 *
 */
public interface SysUserRelationEasyService {

    /**
     * 根据id获取实体.
     * @param id 主键
     * @return 实体对象
     */
    SysUserRelation getSysUserRelationById(String id);

    /**
     * 插入实体.
     * @param entity 实体对象
     */
    void insertSysUserRelation(SysUserRelation entity);

    /**
     * 更新实体.
     * @param entity 实体对象
     */
    void updateSysUserRelation(SysUserRelation entity);

    /**
     * 删除实体.
     * @param entity 实体对象
     */
    void deleteSysUserRelation(SysUserRelation entity);

    /**
     * 根据ID删除实体.
     * @param id 主键
     */
    void deleteSysUserRelationById(String id);

    /**
     * 获取列表.
     * @return 实体集合
     */
    @Deprecated
    List<SysUserRelation> getAllList();
    /**
     * 获取列表.
     *
     * @return 实体集合
     */
    @Deprecated
    List<SysUserRelationVo> getAllSysUserRelationVo() throws Exception;
    
    /**
     * 后台获取转授权分页列表.
     * @param paging 分页参数
     * @param params 查询参数
     * @return 分页对象
     */
    Paging<SysUserRelationVo> getAllSysUserRelationVoByPage(Paging<SysUserRelationVo> paging, Map<String,Object> params) throws Exception;
    
    /**
     * 前台获取转授权分页列表.
     * @param paging 分页参数
     * @param params 查询参数
     * @param IdName 用户ID字段
     * @param dateField1 开始时间字段
     * @param dateField2 结束时间字段
     * @return 分页对象
     * @throws Exception 通用异常
     */
    Paging<SysUserRelationVo> getAllSysUserRelationVoByPage(Paging<SysUserRelationVo> paging, Map<String,Object> params, String IdName, String dateField1, String dateField2) throws Exception;
    
    /**
     * 根据用户ID改变用户转授权有效性.
     * @param id 主键
     * @param validFlag 是否有效
     * @throws DaoException 通用dao异常
     */
    void changeValidFlag(String id,String validFlag) throws DaoException;
    
    /**
     * 根据用户ID删除用户转授权.
     * @param id 主键
     * @throws Exception 通用异常
     */
    void deleteUserRelation(String id) throws Exception;
    
    /** 
     * 批量新增或修改用户转授权信息.
     * @param entitys 实体对象
     * @param params 属性对象
     * @throws DaoException 通用dao异常
     */
    void insertOrUpdateSysUserRelationJSP(Collection<SysUserRelationVo> entitys,Map<String, Object> params) throws DaoException;

    /**
     * 根据条件删除移动端转授权.
     *
     * @param condition 条件
     */
    void deleteSysUserRelationByCondition(String condition) throws DaoException;
}
