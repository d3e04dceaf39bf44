/*
 * Connects Shiro's login and authorization to the platform's users. On login, Shiro first calls
 * doGetAuthenticationInfo, which loads the user by login string and rejects an unknown one. It
 * then calls the matcher set in the constructor, which runs login with that user: IP and lock
 * checks, interceptor hooks, the password check of doCredentialsMatch, and the session attributes
 * of a successful login. For authorization, ShiroAuthServiceImpl supplies the user's role names
 * and the permission strings for the session's application and the user's organization.
 * clearCachedAuthorizationInfo writes the logout log entry.
 */
package ixrano.platform6.modules.system.shiroSecurity.service.impl;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.sysshirolog.token.IxranoUsernamePasswordToken;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.modules.system.shiroSecurity.action.intercept.SecurityInterceptor;
import ixrano.platform6.modules.system.shiroSecurity.domain.SecurityUser;
import ixrano.platform6.modules.system.shiroSecurity.rest.SanYuanCheckDbRest;
import ixrano.platform6.modules.system.shiroSecurity.util.HttpRequestResponseHolder;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.Date;
import java.util.List;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.subject.WebSubject;
import org.apache.shiro.web.util.WebUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The realm of Shiro's security manager: finds the user of a login, checks its password (the
 * credentials matcher is the realm's own login check) and gives the roles and permissions of a
 * logged-in user.
 */
@Service
public class ShiroSecurityDbAuthRealm extends AuthorizingRealm {
	
	private static final Logger logger=LoggerFactory.getLogger(ShiroSecurityDbAuthRealm.class);
	/**
	 * Session attribute key under which login stores the session dto of the user; it is public,
	 * static and not final, so other code can read or reassign it.
	 */
	public static   String SESSION_CURRENT_SECURITYUSER="CURRENT_SECURITYUSER";//session中securityuser的key
	/**
	 * Optional injections stay null when no bean exists; of the injected fields, only
	 * securityInterceptors is checked for null before use.
	 */
	@Autowired(required = false)
	private SysUserAPI sysUserAPI;
	
	
	
	@Autowired(required=false )
	private ShiroAuthServiceImpl shiroService;

	@Lazy
	@Autowired(required = false)
	private SecuritySysServiceImpl securitySysService;

	@Lazy
	@Autowired(required = false)
	private SanYuanCheckDbRest sanYuanCheck;

	/**
	 * Interceptors whose hooks run around each login; the field is null when none are defined, and
	 * callHooks then treats it as an empty list.
	 */
	@Autowired(required = false)
	private List<SecurityInterceptor> securityInterceptors;

	public ShiroSecurityDbAuthRealm() {
		// Shiro passes the token of the login and the info returned by doGetAuthenticationInfo, so
		// these casts rely on a UsernamePasswordToken and a SecurityUser; a false result makes
		// Shiro reject the login.
		setCredentialsMatcher((token, info) -> login((UsernamePasswordToken) token, ((SecurityUser) info).getUser()));
	}

	/**
	 * A login through Shiro (its form filter gives a plain UsernamePasswordToken): the user's IP
	 * limits, the refusal of a locked user, the time of the attempt (lastLoginDate, from which a
	 * lock is counted), the login hooks, the password check of doCredentialsMatch, then the
	 * bookkeeping of a failed login (which throws the LoginException to show) or of a login that
	 * succeeded, whose user, application and language the session keeps.
	 */
	private boolean login(UsernamePasswordToken upToken, SysUser user) {
		String appId = SessionHelper.getApplicationId();
		// A plain token is wrapped with the CAS flag off and a LogBase holding the application id
		// and client host, so doCredentialsMatch checks the password and has a log record to fill.
		IxranoUsernamePasswordToken token = upToken instanceof IxranoUsernamePasswordToken ? (IxranoUsernamePasswordToken) upToken
				: new IxranoUsernamePasswordToken(upToken.getUsername(), new String(upToken.getPassword()), false,
						new LogBase(appId, null, null, upToken.getHost()));
		// Both IP checks and the lock check run before any hook or password check, so loginFailure
		// is not reached if one of them throws.
		sanYuanCheck.checkEachPersonIpAccess(user, upToken.getHost());
		sanYuanCheck.checkEachPersonIpUnAccess(user, upToken.getHost());
		securitySysService.checkLocked(user, SessionHelper.getCurrentLanguageCode());
		user.setLastLoginDate(new Date());
		callHooks(SecurityInterceptor::beforeLogin);
		if (!doCredentialsMatch(token)) {
			callHooks(SecurityInterceptor::loginFailure);
			// The administrator flag tells loginFailure whether the user is a platform
			// administrator.
			securitySysService.loginFailure(user, appId, upToken.getHost(),
					SecurityUtil.isPlatformAdministratorByUserId(user.getId()), SessionHelper.getCurrentLanguageCode());
			return false;
		}
		securitySysService.afterLogin(user, token.getLogbase());
		// The session is written only after the password matched, so a failed login stores nothing
		// in it.
		Session session = SecurityUtils.getSubject().getSession();
		session.setAttribute(SESSION_CURRENT_SECURITYUSER, new ixrano.platform6.api.session.dto.SecurityUser(user));
		session.setAttribute(SessionHelper.APPLICATION_ID, appId);
		// The user's own language wins; without one, the current language is kept.
		session.setAttribute(SessionHelper.LANGUAGE_CODE,
				user.getLanguageCode() != null ? user.getLanguageCode() : SessionHelper.getCurrentLanguageCode());
		callHooks(SecurityInterceptor::afterLogin);
		return true;
	}

	/**
	 * Lets method references such as SecurityInterceptor::beforeLogin be passed as hooks while
	 * allowing them to throw checked exceptions.
	 */
	private interface Hook {
		void call(SecurityInterceptor interceptor, HttpRequestResponseHolder holder) throws Exception;
	}

	/** calls a hook of every SecurityInterceptor with the request and response of the login */
	private void callHooks(Hook hook) {
		Subject subject = SecurityUtils.getSubject();
		// Outside a web request the subject is not a WebSubject, and the hooks get a null holder.
		HttpRequestResponseHolder holder = !(subject instanceof WebSubject) ? null : new HttpRequestResponseHolder(
				WebUtils.toHttp(((WebSubject) subject).getServletRequest()), WebUtils.toHttp(((WebSubject) subject).getServletResponse()));
		try {
			for (SecurityInterceptor interceptor : securityInterceptors == null ? java.util.Collections.<SecurityInterceptor>emptyList() : securityInterceptors) {
				hook.call(interceptor, holder);
			}
		} catch (AuthenticationException e) {
			throw e;
		} catch (Exception e) {
			throw new AuthenticationException(e.getMessage(), e);
		}
	}

	/**
	 * Loads the user again by the token's login name and copies it into the session dto, which
	 * SecurityUtil.encodePassword takes together with the typed password. A CAS token is accepted
	 * with no password check. On a match or a CAS login, the token's log record gets the user id
	 * and login name and a success entry is logged; a mismatch returns false with nothing logged.
	 */
	public boolean doCredentialsMatch(IxranoUsernamePasswordToken token) {   //CredentialsMatcher 验证密码
        logger.info(new StringBuffer(token.getUsername()+"Authentication start....").toString());
		logger.debug("通过登录名称@@@@@@@@@@@@@@@@"+ token.getUsername() +"从缓存中取出用户");
		SysUser user = sysUserAPI.getSysUserByLoginString(token.getUsername());
		logger.debug("通过登录名称@@@@@@@@@@@@@@@@"+ token.getUsername() +"从缓存中取出用户成功");
		// The guard means user.toString() is only built when debug logging is on.
		if(logger.isDebugEnabled()){
         logger.debug(new StringBuffer("user is").append(user.toString()).toString());
		}
		
		SecurityUser securityUser = new SecurityUser(user);
		ixrano.platform6.api.session.dto.SecurityUser securityUserdto =new 	ixrano.platform6.api.session.dto.SecurityUser();
		PojoUtil.copyProperties(securityUserdto, securityUser);
		if (token.getCasFlag()) {
			token.getLogbase().setSyslogUsername(user.getId());
			token.getLogbase().setSyslogUsernameZh(user.getLoginName());
			SysLogUtil.log("cas登录", user.getLoginName() + " 登录成功", PlatformConstant.OpType.login,
					PlatformConstant.OpResult.success, token.getLogbase());
			logger.info(new StringBuffer(token.getUsername()+"Authentication end....").toString());
			return true;
		}
		String  pwd = new String(token.getPassword());
		if(user.getLoginPassword().equals(SecurityUtil.encodePassword(securityUserdto,pwd))){
			token.getLogbase().setSyslogUsername(user.getId());
			token.getLogbase().setSyslogUsernameZh(user.getLoginName());
			SysLogUtil.log("系统登录",user.getLoginName()+" 登录成功", PlatformConstant.OpType.login,PlatformConstant.OpResult.success,token.getLogbase());
			logger.info(new StringBuffer(token.getUsername()+"Authentication end....").toString());
			return true;
		}
		return false;
		
			
	}

    /**
     * 获取认证信息
     * 
     * @param token
     *            the authentication token
     * @return the authentication info
     * @throws AuthenticationException
     */
    public SecurityUser doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {

        UsernamePasswordToken upToken = (UsernamePasswordToken) token;
		logger.debug("通过登录名称@@@@@@@@@@@@@@@@"+ upToken.getUsername() +"从缓存中取出用户");
        // A null result is the only case rejected here; password and lock are left to the matcher.
        SysUser user = sysUserAPI.getSysUserByLoginString(upToken.getUsername());
		logger.debug("通过登录名称@@@@@@@@@@@@@@@@"+ upToken.getUsername() +"取出用户成功");
        if (user == null) {
            throw new UnknownAccountException();
        }
       
        return new SecurityUser(user);
    }

    /**
     * 获取授权信息
     * 
     * @param principals
     *            the principal collection
     * @param appid
     *            the application id
     * @return the authorization info
     */
   
    public AuthorizationInfo doGetAuthorizationInfo(SimplePrincipalCollection  principals,String appid) {
        logger.debug("authorization  roles  permissions  is start....");
        // The cast expects the primary principal to be the SecurityUser returned at login.
        SecurityUser shiroUser = (SecurityUser) principals.getPrimaryPrincipal();
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        //基于角色的授权信息
        info.addRoles(shiroService.findRoles(shiroUser.getUser().getId()));
        //基于Permission的授权信息
        info.addStringPermissions(shiroService.findPermissions(shiroUser.getUser().getId(),appid,shiroUser.getOrgId()));
        if(logger.isDebugEnabled()){
         logger.debug(new StringBuffer("roles is::::::::::::").append(info.getRoles()).toString());
         logger.debug(new StringBuffer("StringPermissions is :::::::::").append(info.getStringPermissions()).toString());
        }
        return info;

    }

    /** the authorization of a user in the application of the session */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // The application id comes from SessionHelper, so permissions follow the application of
        // the current session.
        return doGetAuthorizationInfo((SimplePrincipalCollection) principals, SessionHelper.getApplicationId());
    }

    /**
	 * 记录用户注销日志
	 * @param shiroUser
	 */
	public void clearCachedAuthorizationInfo(SecurityUser shiroUser) {
		// Takes a SecurityUser, so it overloads rather than overrides AuthorizingRealm's
		// clearCachedAuthorizationInfo(PrincipalCollection). A null user logs nothing; otherwise
		// the attributes CURRENT_APPLICATIONIDR and CURRENT_IP must be present in
		// ContextCommonHolder, since toString is called on both.
		if (shiroUser != null) {
			SysLogUtil.log("用户注销", shiroUser.getUser().getName() + " 注销", PlatformConstant.OpType.logout,
					PlatformConstant.OpResult.success, new LogBase(
					ContextCommonHolder.getAttribute("CURRENT_APPLICATIONIDR").toString(), shiroUser.getUser().getId(),shiroUser.getUser().getName(),
					ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
		}
	}

}
