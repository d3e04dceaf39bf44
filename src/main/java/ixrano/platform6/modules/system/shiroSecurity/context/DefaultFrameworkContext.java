/*
 * Returns the login user and login name held by FrameworkContext, and throws an unchecked
 * exception if either is unset. Also keeps the login form URL as a plain settable property.
 */
package ixrano.platform6.modules.system.shiroSecurity.context;

import ixrano.platform6.modules.system.shiroSecurity.domain.SecurityUser;

public class DefaultFrameworkContext extends FrameworkContext {

    private static final long serialVersionUID = 1L;

    private String loginFormUrl;//登錄頁面URL


    @Override
    public SecurityUser getLoginUser() {
        // Callers must set the user before reading it. A null field raises a RuntimeException with
        // an empty message instead of returning null.
        if (this.loginUser == null) {
            throw new RuntimeException("");
        } else {
            return this.loginUser;
        }
    }

    @Override
    public String getLoginUsername() {
        if (this.loginUsername == null) {
            throw new RuntimeException("");
        } else {
            return this.loginUsername;
        }
    }

    /**
     * 得到登錄頁面URL
     * @return
     */
    public String getLoginFormUrl () {
        return loginFormUrl;
    }

    /**
     * 設置登錄頁面URL
     * @param loginFormUrl
     */
    public void setLoginFormUrl (String loginFormUrl) {
        this.loginFormUrl = loginFormUrl;
    }
}
