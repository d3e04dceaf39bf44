package ixrano.platform6.modules.system.sysorguser.sysuser.service;

import ixrano.platform6.api.sysuser.dto.SysUserVo;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PagingJDBC;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;

/**
 * 用户管理服务接口.
 *
 */
public interface SysUserService {

	/**
	 * 根据id取得javabean.
	 * @param id ID
	 * @return SysUser
	 */
	SysUser getSysUserById(String id);

	/**
	 * 根据id取得Vobean.
	 * @param sysUser 系统用户实体
	 * @return SysUserVo
	 */
	SysUserVo getSysUserVoById(SysUser sysUser);

	/**
	 * 根据用户登录名获取系统用户.
	 * @param loginName 系统用户登录名
	 * @return 系统用户实体
	 */
	SysUser getSysUserByLoginName(String loginName);

	/**
	 * 插入实体.
	 * @param entity 实体
	 */
	void insertSysUser(SysUser entity);

	/**
	 * 更新实体.
	 * @param entity 实体
	 */
	void updateSysUser(SysUser entity);
	
	/**
	 * 登录时更新用户
	 * @param entity 实体
	 */
	void updateSysUserForLogin(SysUser entity);
	
	
	/**
	 * 插入实体.
	 * @param entity 实体
	 */
	void insertSysUserForLogin(SysUser entity);

	/**
	 * 登录时升级用户.
	 * @param entity 用户实体
	 */
	void uupdateForLogin(ixrano.platform6.api.sysuser.dto.SysUser entity);

	/**
	 * 删除实体.
	 * @param entity 实体
	 */
	void deleteSysUser(SysUser entity);

	/**
	 * 根据ID删除实体.
	 * @param id ID
	 */
	void deleteSysUserById(String id);

	/**
	 * 获取用户列表.
	 * @return 列表
	 */
	List<SysUser> getAllList();

	/**
	 * 根据资源ID从访问控制中获取用户列表.
	 * @param resourceId 资源ID
	 * @param type 类型
	 * @return 用户列表
	 */
	List<SysUser> getSysUserByResourceIdFromAccesscontrol(String resourceId, String type);

	/**
	 * 获取分页列表.
	 * @param paging Paging
	 * @param params params
	 * @return Paging<SysUser>
	 */
	Paging<SysUser> getPageList(Paging<SysUser> paging, Map<String,Object> params);

	/**
	 * 获取用户的角色列表.
	 * @param paging Paging
	 * @param params params
	 * @param sysRoleMap Map
	 * @return Paging
	 */
	Paging<SysUser> getSysUserRolesByPage(Paging<SysUser> paging, Map<String,Object> params,Map<String, Object> sysRoleMap);
	/**
	 * 根据部门取用户列表.
	 *
	 * @param start 开始页码
	 * @param limit 每页大小
	 * @param params 查询参数
	 * @param deptId 部门ID
	 * @param cri 查询条件
	 * @return PagingJDBC<SysUser>
	 * @throws Exception 通用异常
	 */
	PagingJDBC getUserListByDeptId(int start, int limit,Map<String,Object> params, String deptId,Criteria cri) throws Exception;
	
	/**
	 * 解锁用户
	 * @param id 标识
	 * @throws DaoException Dao异常
	 */
	void doUnLockSysUser(String id) throws DaoException;


	/**
	 * 操作用户（批量或单个）
	 * @param ids 用户ID
	 * @param operates 操作类型
	 * @param parameter 操作参数
	 * @throws DaoException Dao异常
	 */
	void restOperations(String ids, int operates,String parameter) throws DaoException;

	/**
	 * 根据条件获得用户列表.
	 * @param paging Paging
	 * @param params params
	 * @param parms parms
	 * @return Paging
	 */
	Paging<SysUser> getUserListByCondition(Paging<SysUser> paging,
			Map<String, Object> params, Map<String, Object> parms);

	/**
	 * 根据用户ID获取用户名和用户ID的对应关系(用户名——用户ID).
	 * @param sysUserMap Map参数
	 * @return 用户名和用户ID Map集合
	 */
	List<Map<String,Object>> getSysUserMapListBySysUserId(Map<String,Object> sysUserMap);

	/**
	 * 判断登录名
	 * @param loginName 登录名
	 * @return
	 * @throws DaoException
	 */
	boolean checkLoginName(String loginName) throws DaoException;

	/**
	 * 根据用户判断登录名
	 * @param sysUser
	 * @return
	 * @throws DaoException
	 */
	boolean checkLoginName(SysUser sysUser) throws DaoException;
	/**
	 * 根据用户代码判断登录名
	 * @param userCode 用户代码
	 * @return boolean
	 * @throws DaoException 通用dao异常
	 */
	boolean checkUserCode(String userCode) throws DaoException;
    
    /**
     * 批量删除用户
     * @param entitys 用户数据集合
     */
    void deleteSysUserMap(Collection<Map<String,String>> entitys);
    
    /**
     * 获取用户主管的部门名称
     * @param sysUser 系统用户实体
     * @param params 查询参数
     * @return String
     */
    String getChiefDeptNameByUserId(SysUser sysUser, Map<String,Object> params);
    
    /**
     * 使用hql语句查询用户信息
     * @param hql hql
     * @param values values
     * @return List
     */
    List<SysUser> getSysUserByHQL(String hql,Object[] values);
    
    /**
     * 校验编码是否重复
     * @param userCode 用户
     * @return boolean
     * @throws DaoException Dao异常
     */    
    boolean checkUnitCode(String userCode) throws DaoException;
	/**
	 * 判断用户登录名(by id)
	 * @param loginName 登录名
	 * @param  id 标识
	 * @return boolean
	 * @throws DaoException 通用dao异常
	 */
	boolean checkLoginNameById(String loginName, String id) throws DaoException;
	 /**
	  * 判断用户代码(by id)
	  * @param userCode 用户代码
	  * @param  id 标识
	  * @return boolean
	  * @throws DaoException 通用dao异常
	  */
	boolean checkUserCodeById(String userCode, String id) throws DaoException;
	/**
	 * 判断单位代码(by id)
	 * @param userCode 用户代码
	 * @param  id 标识
	 * @return boolean
	 * @throws DaoException 通用dao异常
	 */
	boolean checkUnitCodeById(String userCode, String id) throws DaoException;

	/**
	 * 保存用户.
	 * @param sysUserVo 用户
	 * @param userGroupId 用户组
	 * @throws DaoException Dao异常
	 */
	void insertSysUserVo(SysUserVo sysUserVo, String userGroupId) throws DaoException;

	/**
	 * 更新用户
	 * @param sysUserVo 用户
	 * @param params 参数
	 * @throws DaoException Dao异常
	 */
	void updateSysUserVo(SysUserVo sysUserVo, Map<String,Object> params) throws DaoException;


	/**
	 * 批量移动
	 * @param userIds 用户
	 * @param sourceDeptId 源部门
	 * @param targetDeptId 目标部门
	 * @throws DaoException Dao异常
	 */
	void doBachMoveDept(String userIds,String sourceDeptId,String targetDeptId) throws DaoException;
	
	/**
	 * 批量操作
	 * @param ids id集合
	 * @param operations 操作类型
	 * @throws DaoException Dao异常
	 */
	void deleteOperations(String[] ids,String[] operations) throws DaoException;
	
	
	
	/**
	 * 查询系统中存在的用户
	 * @param loginName 登录名
	 * @param unitCode 单位编码
	 * @param deleteFlag 是否已经删除标记（T/F）
	 * @return 返回系统中存在的用户
	 */
	List<SysUser> findByLoginNameAndUnitCode(String loginName,String unitCode,String deleteFlag);
	
	/**
	 * 重置密码
	 * @param type 重置密码所用的算法类型
	 * @param origin 重置密码所用的原密码
	 * @param prefer 需要设置的密码
	 */
	public void resetAllPassword(int type,String origin,String prefer);

	/**
	 * 支持模糊查询
	 *
	 * @param value openui 控件输入参数
	 * @return 匹配到的人员集合
	 */
	List<SysUser> findUserForPopup(String value);
}
