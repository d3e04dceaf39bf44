/*
 * Declares twelve callbacks, a before and an after method for each of update, insert and delete,
 * once for an organisation unit and once for its per-language text row; each receives the entity
 * being written.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.service;

import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg;
import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrgTl;

/**
 * 组织机构及其多语言信息变更前后执行的事件；SysOrgServiceImpl 与 SysOrgTlServiceImpl 依次调用每个实现。
 */
public interface SysOrgEvent {

    void beforeUpdateSysOrg(SysOrg sysOrg);

    void afterUpdateSysOrg(SysOrg sysOrg);

    void beforeInsertSysOrg(SysOrg sysOrg);

    void afterInsertSysOrg(SysOrg sysOrg);

    void beforeDeleteSysOrg(SysOrg sysOrg);

    void afterDeleteSysOrg(SysOrg sysOrg);

    void beforeUpdateSysOrgTl(SysOrgTl sysOrgTl);

    void afterUpdateSysOrgTl(SysOrgTl sysOrgTl);

    void beforeInsertSysOrgTl(SysOrgTl sysOrgTl);

    void afterInsertSysOrgTl(SysOrgTl sysOrgTl);

    void beforeDeleteSysOrgTl(SysOrgTl sysOrgTl);

    void afterDeleteSysOrgTl(SysOrgTl sysOrgTl);
}
