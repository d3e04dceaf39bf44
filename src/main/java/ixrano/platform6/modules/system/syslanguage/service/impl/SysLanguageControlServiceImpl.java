/*
 * Spring service implementing the SecurityInterceptor hooks for login and authorization success,
 * failure and the stages before them. Every hook and springStartup has an empty body. Each hook
 * ignores the request/response holder, throws nothing and returns at once. Registering this bean
 * therefore adds no behaviour to those security stages.
 */
package ixrano.platform6.modules.system.syslanguage.service.impl;

import ixrano.platform6.modules.system.shiroSecurity.action.intercept.SecurityInterceptor;
import ixrano.platform6.modules.system.shiroSecurity.util.HttpRequestResponseHolder;

import org.springframework.stereotype.Service;

@Service
public class SysLanguageControlServiceImpl implements SecurityInterceptor {


	public void springStartup() {


	}

	@Override
	public void beforeLogin(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception {


	}

	@Override
	public void afterLogin(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception {


	}

	@Override
	public void loginFailure(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception {


	}

	@Override
	public void beforeAuthorization(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception {


	}

	@Override
	public void afterAuthorization(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception {


	}

	@Override
	public void authorizationFailure(HttpRequestResponseHolder httpRequestResponseHolder) throws Exception {


	}
}
