/*
 * Single-method contract; its shown implementation fills a cache at startup.
 */
package ixrano.platform6.modules.system.syscustomed.service;

public interface SysCustomedLoader {
    void load();
}
