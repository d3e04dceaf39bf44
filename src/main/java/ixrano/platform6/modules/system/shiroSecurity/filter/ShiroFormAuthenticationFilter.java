package ixrano.platform6.modules.system.shiroSecurity.filter;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;
import org.apache.shiro.web.util.WebUtils;

/**
 * Shiro's form login, whose refused login answers 401 with the reason the login gives (a locked
 * user, a forbidden IP, the tries left) as text.
 */
public class ShiroFormAuthenticationFilter extends FormAuthenticationFilter {

    @Override
    protected boolean onLoginFailure(AuthenticationToken token, AuthenticationException e, ServletRequest request, ServletResponse response) {
        HttpServletResponse http = WebUtils.toHttp(response);
        http.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        http.setContentType("text/plain;charset=UTF-8");
        Throwable reason = e.getCause() == null ? e : e.getCause(); // Shiro wraps what the realm's checks throw
        try {
            http.getWriter().write(reason.getMessage() == null ? reason.getClass().getSimpleName() : reason.getMessage());
        } catch (IOException io) {
            throw new IllegalStateException(io);
        }
        return false;
    }
}
