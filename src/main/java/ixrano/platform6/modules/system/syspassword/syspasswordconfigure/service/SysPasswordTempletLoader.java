/*
 * Reloads password template data when called by the reload endpoint.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service;

public interface SysPasswordTempletLoader {

    /**
     * 加载数据
     */
    public void load();


}
