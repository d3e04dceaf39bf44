package ixrano.platform6.modules.system.sysorguser.sysuser.service;

import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

/**
 * SysUser 事件
 *
 */
public interface SysUserEvent {
	
	/**
	 * 更新前的自定义业务处理
	 *
	 * @param entity 实体对象
	 */
	void beforeUpdateSysUser(SysUser entity);
	
	/**
	 * 更新后的自定义业务处理
	 *
	 * @param entity 实体对象
	 */
	void afterUpdateSysUser(SysUser entity);
	
	/**
	 * 插入前的自定义业务处理
	 *
	 * @param entity 实体对象
	 */
	void beforeInsertSysUser(SysUser entity);
	
	/**
	 * 插入后的自定义业务处理
	 *
	 * @param entity 实体对象
	 */
	void afterInsertSysUser(SysUser entity);
	
	/**
	 * 删除前的自定义业务处理
	 *
	 * @param entity 实体对象
	 */
	void beforeDeleteSysUser(SysUser entity);
	
	/**
	 * 删除后的自定义业务处理
	 *
	 * @param entity 实体对象
	 */
	void afterDeleteSysUser(SysUser entity);
	
	
	
}
