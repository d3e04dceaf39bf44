/*
 * Fills ContextCommonHolder before the request goes down the filter chain, so that the code the
 * chain runs can read the logged-in user, the client's address, the application id and the
 * language code. It clears the holder once the chain returns or throws; init and destroy do
 * nothing.
 */
package ixrano.platform6.core.filter;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Puts the request's context into ContextCommonHolder for the code that the request runs: the
 * logged-in user (CURRENT_LOGINUSER), the client's address (CURRENT_IP), the application
 * (CURRENT_APPLICATIONIDR) and the language (CURRENT_LANGUAGE); and clears it afterwards.
 */
public class ContextCommonFilter implements Filter {

    @Override
    public void init(FilterConfig filterConfig) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        try {
            Object securityUser = SessionHelper.getAttribute(SessionHelper.SECURITY_USER);
            // A missing session attribute, or one of another type, leaves CURRENT_LOGINUSER unset
            // instead of failing on the cast.
            if (securityUser instanceof SecurityUser) {
                ContextCommonHolder.setAttribute("CURRENT_LOGINUSER", ((SecurityUser) securityUser).getUser());
            }
            ContextCommonHolder.setAttribute("CURRENT_IP", request.getRemoteAddr());
            ContextCommonHolder.setAttribute("CURRENT_APPLICATIONIDR", SessionHelper.getApplicationId());
            ContextCommonHolder.setAttribute("CURRENT_LANGUAGE", SessionHelper.getCurrentLanguageCode());
            chain.doFilter(request, response);
        } finally {
            // Clearing in finally keeps these values from outliving the request, even when the
            // chain throws.
            ContextCommonHolder.clear();
        }
    }

    @Override
    public void destroy() {
    }
}
