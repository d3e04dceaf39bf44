/*
 * Single-method contract; the REST reLoad endpoint calls load on demand.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.service;

public interface SysPermissionLoader {
    void load();
}
