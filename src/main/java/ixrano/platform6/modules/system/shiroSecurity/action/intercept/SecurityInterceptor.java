package ixrano.platform6.modules.system.shiroSecurity.action.intercept;

import ixrano.platform6.modules.system.shiroSecurity.util.HttpRequestResponseHolder;

/**
 * A module's hooks into login and authorization: each is called with the request and response
 * at its point of the security flow.
 */
public interface SecurityInterceptor {

    void beforeLogin(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception;

    void afterLogin(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception;

    void loginFailure(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception;

    void beforeAuthorization(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception;

    void afterAuthorization(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception;

    void authorizationFailure(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception;
}
