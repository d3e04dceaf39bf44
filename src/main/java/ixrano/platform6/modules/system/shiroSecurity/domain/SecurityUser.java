package ixrano.platform6.modules.system.shiroSecurity.domain;

import ixrano.platform6.api.sysuser.dto.SysUser;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;

/**
 * The Shiro principal of a login: the user record and the organization (org identity) the user
 * works in. PojoUtil.copyProperties carries its user over to the session's
 * ixrano.platform6.api.session.dto.SecurityUser. As the authentication info that
 * ShiroSecurityDbAuthRealm gives Shiro, it is its own principal and the stored password its
 * credentials.
 */
public class SecurityUser implements AuthenticationInfo {

    private static final long serialVersionUID = 1L;

    private SysUser user;

    private String orgId;

    public SecurityUser(SysUser user) {
        this.user = user;
    }

    public SysUser getUser() {
        return user;
    }

    public void setUser(SysUser user) {
        this.user = user;
    }

    /** org identity under which the user's permissions are looked up */
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public PrincipalCollection getPrincipals() {
        return new SimplePrincipalCollection(this, "ShiroSecurityDbAuthRealm");
    }

    @Override
    public Object getCredentials() {
        return user == null ? null : user.getLoginPassword();
    }
}
