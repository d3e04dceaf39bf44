package ixrano.platform6.modules.system.sysorguser.sysuser.service;

import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation;

/**
 * SysUserRelation 事件
 *
 */
public interface SysUserRelationEvent {

	/**
	 * 插入前的自定义业务处理
	 * @param sysUserRelation a {@link ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation} object.
	 */
	void beforeInsert(SysUserRelation sysUserRelation);

	/**
	 * 插入后的自定义业务处理
	 * @param sysUserRelation a {@link ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation} object.
	 */
	void afterInsert(SysUserRelation sysUserRelation);

	/**
	 * 更新前的自定义业务处理
	 * @param sysUserRelation a {@link ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation} object.
	 */
	void beforeUpdate(SysUserRelation sysUserRelation);

	/**
	 * 更新后的自定义业务处理
	 * @param sysUserRelation a {@link ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation} object.
	 */
	void afterUpdate(SysUserRelation sysUserRelation);

	/**
	 * 删除前的自定义业务处理
	 * @param sysUserRelation a {@link ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation} object.
	 */
	void beforeDelete(SysUserRelation sysUserRelation);

	/**
	 * 删除后的自定义业务处理
	 * @param sysUserRelation a {@link ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation} object.
	 */
	void afterDelete(SysUserRelation sysUserRelation);
}
