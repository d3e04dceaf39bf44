/*
 * Declares a single MyBatis update for SysUser DTOs, returning the affected-row count or throwing
 * DaoException.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.dao;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.MyBatisRepository;

@MyBatisRepository
public interface SysUserMybatisDao {
	int uptadeSysUser(SysUser sysUser) throws DaoException;

}
