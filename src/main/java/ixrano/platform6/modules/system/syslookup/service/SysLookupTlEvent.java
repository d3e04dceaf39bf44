package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.modules.system.syslookup.domain.SysLookupTl;

/**
 * <pre>
 * 描述：service 代码表
 * </pre>
 */
public interface SysLookupTlEvent{
    /**
     * @see 修改更新
     * @param sysLookupTl
     */
    void beforeUpdateSysLookupTl(SysLookupTl sysLookupTl);
    /**
     * @see 修改更新
     * @param sysLookupTl
     */
    void afterUpdateSysLookupTl(SysLookupTl sysLookupTl);
    /**
     * @see 新增更新
     * @param sysLookupTl
     */
    void beforeInsertSysLookupTl(SysLookupTl sysLookupTl);
    /**
     * @see 新增更新
     * @param sysLookupTl
     */
    void afterInsertSysLookupTl(SysLookupTl sysLookupTl);
    /**
     * @see 删除
     * @param sysLookupTl
     */
    void beforeDeleteSysLookupTl(SysLookupTl sysLookupTl);
    /**
     * @see 删除
     * @param sysLookupTl
     */
    void afterDeleteSysLookupTl(SysLookupTl sysLookupTl);
}
