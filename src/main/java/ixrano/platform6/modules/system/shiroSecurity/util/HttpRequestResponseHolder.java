package ixrano.platform6.modules.system.shiroSecurity.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request and response of one call, handed together to the security hooks and to the
 * loading of the framework context.
 */
public class HttpRequestResponseHolder {

    private final HttpServletRequest request;

    private final HttpServletResponse response;

    public HttpRequestResponseHolder(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }
}
