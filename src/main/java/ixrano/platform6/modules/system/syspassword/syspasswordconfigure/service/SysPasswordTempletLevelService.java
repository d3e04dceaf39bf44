/*
 * Declares the operations behind the password configuration endpoints. These cover storing,
 * reading and paging template-level relations and templates, finding templates by level code, an
 * int-coded template check and two password-change flows that return string maps. Level relations
 * have both a plain delete and a cascading one. Only updateSysPasswordTemplet declares a checked
 * exception.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTemplet;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTempletLevel;

import java.util.List;
import java.util.Map;

public interface SysPasswordTempletLevelService {

    SysPasswordTempletLevel getSysPasswordTempletLevelById(String id);

    void insertSysPasswordTempletLevel(SysPasswordTempletLevel sysPasswordTempletLevel, String applicationId);

    void updateSysPasswordTempletLevel(SysPasswordTempletLevel sysPasswordTempletLevel);

    /**
     * The endpoint that calls this describes it as also removing the relation's password template,
     * which sets it apart from deleteSysPasswordTempletLevelById.
     */
    void deleteSysPasswordTempletLevelCascadeById(String id);

    void deleteSysPasswordTempletLevelById(String id);

    /**
     * Only this page list is scoped by application id; the template page list takes none.
     */
    Paging<SysPasswordTempletLevel> getSysPasswordTempletLevelPageList(Paging<SysPasswordTempletLevel> page, Map<String, Object> paramMap, String applicationId);

    Paging<SysPasswordTemplet> getSysPasswordTempletPageList(Paging<SysPasswordTemplet> page, Map<String, Object> paramMap);

    SysPasswordTemplet getSysPasswordTempletById(String id);

    void insertSysPasswordTemplet(SysPasswordTemplet sysPasswordTemplet);

    void updateSysPasswordTemplet(SysPasswordTemplet sysPasswordTemplet) throws Exception;

    List<SysPasswordTemplet> getSysPasswordTempletByUserLevelCode(String levelCode);

    int checkPasswordTemplet(SysPasswordTempletLevel sysPasswordTempletLevel);

    /**
     *
     * @param userId       修改密码的用户id
     * @param oldPassword  修改密码的用户旧密码
     * @param operateUser  当前操作者
     * @param moduleCode   当前密码所属的模块编码
     */
    Map<String,String> changePassword(String userId, String oldPassword, SysUser operateUser, String moduleCode );
    /**
     * 不校验老密码
     * @param userLoginName
     * @param newPassword
     */
    Map<String,String> changePassword(String userId, String userLoginName,String newPassword, SysUser operateUser, String moduleCode );
}
