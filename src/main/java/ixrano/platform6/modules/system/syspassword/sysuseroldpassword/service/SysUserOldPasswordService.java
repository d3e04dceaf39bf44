package ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain.SysUserOldPassword;

import java.util.List;
import java.util.Map;

/**
 * 系统用户原始密码表Service类
 */
public interface SysUserOldPasswordService {

    /**
     * 按主键查找
     */
    public SysUserOldPassword getSysUserOldPasswordById(String id);

    /**
     * 添加单笔数据
     * @param: sysUserOldPassword 参数
     */
    public void insertSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

    /**
     * 更新单笔数据
     * @param: sysUserOldPassword 参数
     */
    public void updateSysUserOldPassword(SysUserOldPassword sysUserOldPassword) throws Exception;

    /**
     * 删除单笔数据
     * @param: sysUserOldPassword 参数
     */
    public void deleteSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

    /**
     * 以主键删除单笔数据
     * @param: id 主键参数
     */
    public void deleteSysUserOldPasswordById(String id);

    /**
     * 获取所有数据
     */
    public List<SysUserOldPassword> getAllList();

    /**
     * 按分页查询
     * @param: page 参数
     * @param: map 参数
     */
    public Paging<SysUserOldPassword> getSysUserOldPasswordListByPage(Paging<SysUserOldPassword> page, Map<String, Object> map) throws Exception;

    /**
     * 添加单笔数据
     * @param: sysUserOldPassword 参数
     */
    public void saveSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

    /**
     * 根据HQL获取数据列表
     */
    public List<SysUserOldPassword> getSysUserOldPasswordListByHQL(String hql);

    /**
     * Returns every old-password record for the user, newest userModifyDate first, so the first
     * element is the latest change.
     */
    List<SysUserOldPassword> getSysUserOldPasswordListByUserid(String userId);
}
