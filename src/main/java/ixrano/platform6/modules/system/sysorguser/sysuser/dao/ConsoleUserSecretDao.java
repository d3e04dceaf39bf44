/*
 * Declares MyBatis mapper operations for SysUserSecret records (search by example, lookup, insert,
 * delete by id, and two update variants), registered under an explicit repository bean name.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.dao;

import ixrano.platform6.api.sysuser.dto.SysUserSecret;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;

@MyBatisRepository("consoleUserSecretDao6323")
public interface ConsoleUserSecretDao {


    public List<SysUserSecret> searchSysUserSecret(SysUserSecret sysUser1);

    public SysUserSecret findSysUserSecretById(String id);

    /**
     * Insert, update and delete return the affected-row count that MyBatis reports.
     */
    public int insertSysUserSecret(SysUserSecret sysUserSecret);


    public int updateSysUserSecretSensitive(SysUserSecret sysUserSecret);

    public int updateSysUserSecretAll(SysUserSecret sysUserSecret);

    public int deleteSysUserSecretById(String id);


}
