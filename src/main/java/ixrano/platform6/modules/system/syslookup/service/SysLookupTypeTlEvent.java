package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl;

/**
 * <pre>
 * 描述：service SysLookupTypeTl
 * </pre>
 */
public interface SysLookupTypeTlEvent{
    /**
     * @see 修改更新
     * @param sysLookupTypeTl
     */
    void beforeUpdateSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl);
    /**
     * @see 修改更新
     * @param sysLookupTypeTl
     */
    void afterUpdateSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl);
    /**
     * @see 新增更新
     * @param sysLookupTypeTl
     */
    void beforeInsertSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl);
    /**
     * @see 新增更新
     * @param sysLookupTypeTl
     */
    void afterInsertSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl);
    /**
     * @see 删除
     * @param sysLookupTypeTl
     */
    void beforeDeleteSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl);
    /**
     * @see 删除
     * @param sysLookupTypeTl
     */
    void afterDeleteSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl);
}
