/*
 * Contract for loading a FrameworkContext from an HttpRequestResponseHolder and saving it back
 * against the request and response; implementations are also given the ServletContext through a
 * setter.
 */
package ixrano.platform6.modules.system.shiroSecurity.util;

import ixrano.platform6.modules.system.shiroSecurity.context.FrameworkContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * FrameworkContext的加载和存储
 * @see FrameworkContext
 */
public interface FrameworkContextRepository {
	FrameworkContext loadFrameworkContext(HttpRequestResponseHolder requestResponseHolder);
	void saveFrameworkContext(FrameworkContext frameworkContext, HttpServletRequest request, HttpServletResponse response);
	void setServletContext(ServletContext servletContext);
}
