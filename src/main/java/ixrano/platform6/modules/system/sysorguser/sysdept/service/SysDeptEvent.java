package ixrano.platform6.modules.system.sysorguser.sysdept.service;

import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;

/**
 * Hooks run around each department and department-language write. SysDeptTlServiceImpl calls every
 * registered implementation in list order. "before" hooks run ahead of the DAO call and "after"
 * hooks run once it returns. An exception from a hook stops the remaining steps.
 */
public interface SysDeptEvent {
    
/**
     * 在修改SysDept之前执行
     * @param sysdept
     */
    void beforeUpdateSysDept(SysDept sysdept);
    /**
     * 在修改SysDept之后执行
     * @param sysdept
     */
    void afterUpdateSysDept(SysDept sysdept);
    /**
     * 在新增SysDept之前执行
     * @param sysdept
     */
    void beforeInsertSysDept(SysDept sysdept);
    /**
     * 在新增SysDept之后执行
     * @param sysdept
     */
    void afterInsertSysDept(SysDept sysdept);
    /**
     * 在删除SysDept之前执行
     * @param sysdept
     */
    void beforeDeleteSysDept(SysDept sysdept);
    /**
     * 在删除SysDept之后执行
     * @param sysdept
     */
    void afterDeleteSysDept(SysDept sysdept);
    
    /**
     * 在修改SysDeptTl之前执行
     * @param sysdepttl
     */
    void beforeUpdateSysDeptTl(SysDeptTl sysdepttl);
    /**
     * 在修改SysDeptTl之后执行
     * @param sysdepttl
     */
    void afterUpdateSysDeptTl(SysDeptTl sysdepttl);
    /**
     * 在新增SysDeptTl之前执行
     * @param sysdepttl
     */
    void beforeInsertSysDeptTl(SysDeptTl sysdepttl);
    /**
     * 在新增SysDeptTl之后执行
     * @param sysdepttl
     */
    void afterInsertSysDeptTl(SysDeptTl sysdepttl);
    /**
     * 在删除SysDeptTl之前执行
     * @param sysdepttl
     */
    void beforeDeleteSysDeptTl(SysDeptTl sysdepttl);
    /**
     * 在删除SysDeptTl之后执行
     * @param sysdepttl
     */
    void afterDeleteSysDeptTl(SysDeptTl sysdepttl);
}
