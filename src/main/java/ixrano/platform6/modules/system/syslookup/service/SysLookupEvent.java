package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.modules.system.syslookup.domain.SysLookup;

/**
 * <pre>
 * 描述：service SysLookup
 * </pre>
 */
public interface SysLookupEvent{
    /**
     * @see 修改更新
     * @param sysLookup
     */
    void beforeUpdateSysLookup(SysLookup sysLookup);
    /**
     * @see 修改更新
     * @param sysLookup
     */
    void afterUpdateSysLookup(SysLookup sysLookup);
    /**
     * @see 新增更新
     * @param sysLookup
     */
    void beforeInsertSysLookup(SysLookup sysLookup);
    /**
     * @see 新增更新
     * @param sysLookup
     */
    void afterInsertSysLookup(SysLookup sysLookup);
    /**
     * @see 删除
     * @param sysLookup
     */
    void beforeDeleteSysLookup(SysLookup sysLookup);
    /**
     * @see 删除
     * @param sysLookup
     */
    void afterDeleteSysLookup(SysLookup sysLookup);
}
