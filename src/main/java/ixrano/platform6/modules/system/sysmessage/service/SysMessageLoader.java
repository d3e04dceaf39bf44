/*
 * Contract for a one-off load of SysMessage entities through the cache manager.
 */
package ixrano.platform6.modules.system.sysmessage.service;

public interface SysMessageLoader {
    void load();
}
