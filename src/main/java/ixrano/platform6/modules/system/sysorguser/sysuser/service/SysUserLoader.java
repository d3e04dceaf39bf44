package ixrano.platform6.modules.system.sysorguser.sysuser.service;

/**
 * 用于加载人员信息
 *
 */
public interface SysUserLoader {
    /**
     * load.
     */
    void load();
}
