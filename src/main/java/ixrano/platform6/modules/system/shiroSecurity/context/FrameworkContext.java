package ixrano.platform6.modules.system.shiroSecurity.context;

import ixrano.platform6.modules.system.shiroSecurity.domain.SecurityUser;

import java.io.Serializable;

/**
 * The security context of a request as FrameworkContextRepository loads and saves it: the
 * logged-in user and the name the user logged in with.
 */
public abstract class FrameworkContext implements Serializable {

    private static final long serialVersionUID = 1L;

    protected SecurityUser loginUser;

    protected String loginUsername;

    public SecurityUser getLoginUser() {
        return loginUser;
    }

    public String getLoginUsername() {
        return loginUsername;
    }
}
