package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.modules.system.syslookup.domain.SysLookupType;

/**
 * <pre>
 * 描述：service SysLookupType
 * </pre>
 */
public interface SysLookupTypeEvent{
    /**
     * @see 修改更新
     * @param sysLookupType
     */
    void beforeUpdateSysLookupType(SysLookupType sysLookupType);
    /**
     * @see 修改更新
     * @param sysLookupType
     */
    void afterUpdateSysLookupType(SysLookupType sysLookupType);
    /**
     * @see 新增更新
     * @param sysLookupType
     */
    void beforeInsertSysLookupType(SysLookupType sysLookupType);
    /**
     * @see 新增更新
     * @param sysLookupType
     */
    void afterInsertSysLookupType(SysLookupType sysLookupType);
    /**
     * @see 删除
     * @param sysLookupType
     */
    void beforeDeleteSysLookupType(SysLookupType sysLookupType);
    /**
     * @see 删除
     * @param sysLookupType
     */
    void afterDeleteSysLookupType(SysLookupType sysLookupType);
}
