/*
 * Declares a single no-argument load step; the shown implementation caches SysUserLimitIp records
 * at startup.
 */
package ixrano.platform6.modules.system.sysuserlimitip.service;

public interface SysUserLimitIpLoader {
    void load();
}
