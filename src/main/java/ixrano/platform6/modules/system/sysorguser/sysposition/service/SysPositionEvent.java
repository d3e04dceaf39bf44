package ixrano.platform6.modules.system.sysorguser.sysposition.service;

import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl;

/**
 * 岗位事件接口
 *
 */
public interface SysPositionEvent {
	/**
	 * 岗位更新前事件
	 * @param sysPosition
	 */
	public void beforeUpdateSysPosition(SysPosition sysPosition);
	/**
	 * 岗位更新后事件
	 * @param sysPosition
	 */
	public void afterUpdateSysPosition(SysPosition sysPosition);
	/**
	 * 岗位插入前事件
	 * @param sysPosition
	 */
	public void beforeInsertSysPosition(SysPosition sysPosition);
	/**
	 * 岗位插入后事件
	 * @param sysPosition
	 */
	public void afterInsertSysPosition(SysPosition sysPosition);
	/**
	 * 岗位删除前事件
	 * @param sysPosition
	 */
	public void beforeDeleteSysPosition(SysPosition sysPosition);
	/**
	 * 岗位删除后事件
	 * @param sysPosition
	 */
	public void afterDeleteSysPosition(SysPosition sysPosition);
	/**
	 * 岗位国际化更新前事件
	 * @param sysPositionTl
	 */
	public void beforeUpdateSysPositionTl(SysPositionTl sysPositionTl);
	/**
	 * 岗位国际化更新后事件
	 * @param sysPositionTl
	 */
	public void afterUpdateSysPositionTl(SysPositionTl sysPositionTl);
	/**
	 * 岗位国际化插入前事件
	 * @param sysPositionTl
	 */
	public void beforeInsertSysPositionTl(SysPositionTl sysPositionTl);
	/**
	 * 岗位国际化插入后事件
	 * @param sysPositionTl
	 */
	public void afterInsertSysPositionTl(SysPositionTl sysPositionTl);
	/**
	 * 岗位国际化删除前事件
	 * @param sysPositionTl
	 */
	public void beforeDeleteSysPositionTl(SysPositionTl sysPositionTl);
	/**
	 * 岗位国际化删除后事件
	 * @param sysPositionTl
	 */
	public void afterDeleteSysPositionTl(SysPositionTl sysPositionTl);
}
