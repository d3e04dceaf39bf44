package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.modules.system.syslookup.domain.SysLookupHibearchy;

/**
 * <pre>
 * 描述：service SysLookupHibearchy
 * </pre>
 */
public interface SysLookupHibearchyEvent{
    /**
     * @see 修改更新
     * @param sysLookupHibearchy
     */
    void beforeUpdateSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy);
    /**
     * @see 修改更新
     * @param sysLookupHibearchy
     */
    void afterUpdateSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy);
    /**
     * @see 新增更新
     * @param sysLookupHibearchy
     */
    void beforeInsertSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy);
    /**
     * @see 新增更新
     * @param sysLookupHibearchy
     */
    void afterInsertSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy);
    /**
     * @see 删除
     * @param sysLookupHibearchy
     */
    void beforeDeleteSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy);
    /**
     * @see 删除
     * @param sysLookupHibearchy
     */
    void afterDeleteSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy);
}
