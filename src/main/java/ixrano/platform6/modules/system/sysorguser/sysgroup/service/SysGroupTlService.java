/*
 * Declares the service for a group's per-language rows: lookups and single-row writes by id or
 * entity, lookups by the owning group, a filtered listing returned as maps, and bulk deletes.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.service;

import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl;

import java.util.List;
import java.util.Map;

/**
 * 群组多语言信息（sys_group_tl）服务，每个群组每种语言一条。
 */
public interface SysGroupTlService {

    SysGroupTl getSysGroupTlById(String id);

    void insertSysGroupTl(SysGroupTl sysGroupTl);

    void updateSysGroupTl(SysGroupTl sysGroupTl);

    void deleteSysGroupTl(SysGroupTl sysGroupTl);

    void deleteSysGroupTlById(String id);

    List<SysGroupTl> getAllList();

    SysGroupTl getSysGroupTlBySysGroupId(String sysGroupId, String sysLanguageCode);

    /** 群组id、名称、描述（该语言），按参数中的应用、名称、描述过滤 */
    List<Map<String, Object>> getSysGroupTlListByCondition(Map<String, Object> parameter, String languageCode);

    /** 群组的全部多语言信息 */
    List<SysGroupTl> getSysGroupTlByParentId(String parentId);

    /**
     * Unlike the list overload above, the language code narrows the result to one row.
     */
    SysGroupTl getSysGroupTlByParentId(String parentId, String languageCode);

    /** 删除多条（id以逗号分隔） */
    void deleteSysGroupTlAll(String ids);

    void deleteSysGroupTlBySysGroupId(String sysGroupId);
}
