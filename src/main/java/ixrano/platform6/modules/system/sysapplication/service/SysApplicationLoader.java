/*
 * Contract for a component that performs one loading step through a single no-argument call with
 * no result.
 */
package ixrano.platform6.modules.system.sysapplication.service;

public interface SysApplicationLoader {

    public void load();
}
