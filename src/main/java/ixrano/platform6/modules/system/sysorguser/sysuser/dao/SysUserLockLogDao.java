package ixrano.platform6.modules.system.sysorguser.sysuser.dao;

import ixrano.platform6.api.sysuser.dto.SysUserLockLog;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>Title: SysUserLockLogDao</p>
 * <p>Description: 用户锁定历史DAO类</p>
 */
@MyBatisRepository
public interface SysUserLockLogDao {
	/**
	 * 描述 分页查询用户的锁定历史信息
	 * 
	 * @param params
	 *            : 查询参数，key-value对象
	 * @return Page<SysUserLockLog>
	 */
	Page<SysUserLockLog> queryAllSysUserLockLog(@Param(value = "default") Map<String, Object> params) throws DaoException;

	/**
	 * 描述：将已解锁信息插入数据库
	 * 
	 * @param sysUserLockLog
	 * @throws DaoException
	 */
	void insertSysUserLockLog(SysUserLockLog sysUserLockLog) throws DaoException;

	/***
	 * 描述 根据用户id查询用户
	 * 
	 * @param userID
	 * String
	 * @return SysUser
	 */
	SysUser getUserById(String userID) throws DaoException;

}
