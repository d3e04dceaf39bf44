/*
 * Adapts SysUserEvent so that subclasses need not handle the entity-level hooks: the six insert,
 * update and delete callbacks on SysUser do nothing here. Subclasses must instead implement ten
 * abstract hooks, namely before and after insert, update and delete taking a SysUserVo, plus
 * before and after validate and unvalidate taking a SysUser entity.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.service;

import ixrano.platform6.api.sysuser.dto.SysUserVo;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

public abstract class AbstractSysUserVoEvent implements SysUserEvent {
	
	/**
	 * The bodies are empty, so a listener built on this class receives these calls but does
	 * nothing with them unless it overrides them.
	 */
	@Override
	public void beforeUpdateSysUser(SysUser entity) {
	}

	@Override
	public void afterUpdateSysUser(SysUser entity) {
	}

	@Override
	public void beforeInsertSysUser(SysUser entity) {
	}

	@Override
	public void afterInsertSysUser(SysUser entity) {
	}

	@Override
	public void beforeDeleteSysUser(SysUser entity) {
	}

	@Override
	public void afterDeleteSysUser(SysUser entity) {
	}
	
	/**
	 * 新增用户前的自定义业务处理
	 */
	public abstract void beforeInsertSysUserVo(SysUserVo sysUserVo);

	/**
	 * 新增用户后的自定义业务处理
	 */
	public abstract void afterInsertSysUserVo(SysUserVo sysUserVo);

	/**
	 * 更新用户前的自定义业务处理
	 */
	public abstract void beforeUpdateSysUserVo(SysUserVo sysUserVo);

	/**
	 * 更新用户后的自定义业务处理
	 */
	public abstract void afterUpdateSysUserVo(SysUserVo sysUserVo);

	/**
	 * 删除用户前的自定义业务处理
	 */
	public abstract void beforeDeleteSysUserVo(SysUserVo sysUserVo);

	/**
	 * 删除用户后的自定义业务处理
	 */
	public abstract void afterDeleteSysUserVo(SysUserVo sysUserVo);
	
	/**
	 * 激活前的自定义业务处理
	 */
	public abstract void beforeValidateSysUser(SysUser entity);

	/**
	 * 禁用前的自定义业务处理
	 */
	public abstract void beforeUnvalidateSysUser(SysUser entity);

	/**
	 * 激活后的自定义业务处理
	 */
	public abstract void afterValidateSysUser(SysUser entity);

	/**
	 * 禁用后的自定义业务处理
	 */
	public abstract void afterUnvalidateSysUser(SysUser entity);
	
}
