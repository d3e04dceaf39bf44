package ixrano.platform6.modules.system.sysorguser.sysuser.service;

import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition;

/**
 * SysUserDeptPosition 事件
 *
 */
public interface SysUserDeptPositionEvent {
	
	/**
	 * 更新前的自定义业务处理
	 * @param entity 实体对象
	 */
	public void beforeUpdateUserDeptPosition(SysUserDeptPosition entity);
	
	/**
	 * 更新后的自定义业务处理
	 * @param entity 实体对象
	 */
	public void afterUpdateUserDeptPosition(SysUserDeptPosition entity);
	
	/**
	 * 插入前的自定义业务处理
	 * @param entity 实体对象
	 */
	public void beforeInsertUserDeptPosition(SysUserDeptPosition entity);
	
	/**
	 * 插入后的自定义业务处理
	 * @param entity 实体对象
	 */
	public void afterInsertUserDeptPosition(SysUserDeptPosition entity);
	
	/**
	 * 删除前的自定义业务处理
	 * @param entity 实体对象
	 */
	public void beforeDeleteUserDeptPosition(SysUserDeptPosition entity);
	
	/**
	 * 删除后的自定义业务处理
	 * @param entity 实体对象
	 */
	public void afterDeleteUserDeptPosition(SysUserDeptPosition entity);
}
