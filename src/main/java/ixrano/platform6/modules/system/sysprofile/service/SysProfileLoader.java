/*
 * Single-method contract for loading profile data, which the reload endpoint calls.
 */
package ixrano.platform6.modules.system.sysprofile.service;

public interface SysProfileLoader {
    public void load();
}
