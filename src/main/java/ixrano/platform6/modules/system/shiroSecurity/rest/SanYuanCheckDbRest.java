/*
 * Enforces per-user IP blocking. checkEachPersonIpUnAccess fetches the user's blocked single
 * addresses and blocked address ranges from SysUserLimitIpService. It throws a RuntimeException
 * with a localized message as soon as the current IP matches either kind. checkEachPersonIpAccess
 * only runs the service lookup for the user's id.
 */
package ixrano.platform6.modules.system.shiroSecurity.rest;

import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.locale.PlatformLocalesJSTL;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.shiroSecurity.service.impl.SanyuanServiceImpl;
import ixrano.platform6.modules.system.shiroSecurity.service.impl.SecuritySysServiceImpl;
import ixrano.platform6.modules.system.shiroSecurity.service.impl.ShiroAuthServiceImpl;
import ixrano.platform6.modules.system.shiroSecurity.service.impl.ShiroSecurityDbAuthRealm;
import ixrano.platform6.modules.system.shiroSecurity.shiroCache.ShiroMetadataSourceLoadService;
import ixrano.platform6.modules.system.sysuserlimitip.service.SysUserLimitIpService;

import java.util.List;

import javax.ws.rs.Path;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/platform6/sanYuanCheck/process")
public class SanYuanCheckDbRest {

	@Autowired
	private ShiroMetadataSourceLoadService shiroMetadataSourceLoadService;
	@Autowired
	private ShiroSecurityDbAuthRealm shiroRealm;
	@Autowired
	private ShiroAuthServiceImpl shiroAuthServiceImpl;
	@Autowired
	private SecuritySysServiceImpl securitySysServiceImpl;
	/**
	 * Same type as the required shiroAuthServiceImpl field, but marked optional, so it stays null
	 * when no matching bean is available.
	 */
	@Autowired(required = false)
	private ShiroAuthServiceImpl shiroService;

	@Autowired(required = false)
	private SanyuanServiceImpl sanyuanServiceImpl;

	@Autowired
	private SysUserAPI sysUserAPI;

	@Autowired
	private SysUserDeptPositionAPI sysUserDeptPositionAPI;

	@Autowired
	private SysProfileAPI sysProfileAPI;

	@Autowired
	private SysUserLimitIpService sysUserLimitIp;

	public void checkEachPersonIpAccess(SysUser sysUser, String currentIp) {
		sysUserLimitIp.finduserLimitByUserId(sysUser.getId());
	}

	public void checkEachPersonIpUnAccess(SysUser sysUser, String currentIp) {
		// The two queries differ only in the last argument. With "0" they yield strings compared
		// for exact equality; with "1" they yield objects handed to the range check. Both lists
		// are fetched before either is checked.
		List<String> ipLimit = sysUserLimitIp.finduserLimitUserId(sysUser.getId(), "1", "0");
		List<Object> ipLimitSection = sysUserLimitIp.finduserLimitUserIdObject(sysUser.getId(), "1", "1");
		// A null or empty list skips that check, so a user with no entries passes. currentIp must
		// be non-null whenever this list has entries, because equals is called on it.
		if(ipLimit!=null&&ipLimit.size()>0){
			for(String ip : ipLimit){
				if(currentIp.equals(ip)){
					throw new RuntimeException(PlatformLocalesJSTL.getBundleValue("SanYuanCheckProcess.currentIp.forbidden.visit"));
				}
			}
		}
		// Check whether the user's IP falls within a blocked IP range
		if(ipLimitSection!=null&&ipLimitSection.size()>0){
			// A true result throws the same localized message as an exact match, so callers cannot
			// tell which rule rejected the address.
			boolean flag = sysUserLimitIp.checkCurrentBetweenIpSectionList(ipLimitSection, currentIp);
			if(flag){
				throw new RuntimeException(PlatformLocalesJSTL.getBundleValue("SanYuanCheckProcess.currentIp.forbidden.visit"));
			}
		}
	}
}
