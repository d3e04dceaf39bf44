/*
 * Handles account bookkeeping around authentication. After a successful login it writes a log
 * entry. For non-CAS logins it may also send a password-expiry reminder over REST and reset the
 * user's lock and failure fields. checkLocked rejects locked accounts before login. failOperate
 * runs after a wrong password: it raises the failure count, may lock the user under the password
 * policy of the user's secret level, saves the user and always ends by throwing a LoginException.
 * Policy values come from SysPasswordAPI as strings keyed by name and are parsed to ints. Lock
 * state lives in the user's userLocked field: "0" is unlocked, "2" is a timed lock and "3" is a
 * lock that checkLocked always rejects.
 */
package ixrano.platform6.modules.system.shiroSecurity.service.impl;

import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.sysmsg.dto.SysMsgDTO;
import ixrano.platform6.api.syspassword.SysPasswordAPI;
import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserLockLog;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.core.exception.LoginException;
import ixrano.platform6.core.locale.PlatformLocalesJSTL;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.shiroSecurity.passwordencoder.ShaPasswordEncoder;
import ixrano.platform6.modules.system.shiroSecurity.util.HttpRequestResponseHolder;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysmessage.dao.SysMessageDao;
import ixrano.platform6.modules.system.sysmessage.service.SysMessageService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserLockLogService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserService;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.dao.SysPasswordTempletDao;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.dao.SysPasswordTempletLevelDao;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.dao.SysUserOldPasswordDao;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service.SysUserOldPasswordService;
import ixrano.platform6.modules.system.sysuserlimitip.dao.SysUserLimitIpDao;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.GenericType;

import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * @Description:登录系统获取用户信息的service
 */

@Service
public class SecuritySysServiceImpl {

	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 失败的次数,用于重新设置失败次数为0
	 */
	private static final BigDecimal _failTime = new BigDecimal(0);

	/**
	 * FastDateFormat is thread-safe, so this one shared instance formats every deadline shown in
	 * reminder and lock messages.
	 */
	private static final FastDateFormat dateF = FastDateFormat.getInstance("yyyy/MM/dd HH:mm:ss");


	private static final String changePsw = "";

	@Autowired(required = true)
	private SysUserLimitIpDao sysUserLimitIpDao;

	@Autowired(required = true)
	private SysPasswordTempletLevelDao sysPasswordTempletLevelDao;

	@Autowired(required = true)
	private SysPasswordTempletDao sysPasswordTempletDao;

	@Autowired(required = true)
	private SysUserOldPasswordDao sysUserOldPasswordDao;

	@Autowired(required = true)
	private SysMessageDao sysMessageDao;

	@Autowired(required = true)
	private SysUserOldPasswordService sysUserOldPasswordService;

	@Autowired(required = true)
	private SysMessageService sysMessageService;

	@Autowired(required = true)
	private SysUserDeptPositionAPI sysUserDeptPositionAPI;

	@Autowired
	private SysProfileAPI sysProfileAPI;

	@Autowired(required = true)
	private SysUserAPI sysUserAPI;

	/**
	 * Saves the changed login fields of a user through uupdateForLogin, both after success and on
	 * every counted failure.
	 */
	@Autowired
	private SysUserService sysUserService;

	@Autowired
	private SysUserLockLogService sysUserLockLogService;

	@Autowired
	private SysPasswordAPI sysPasswordAPI;

	@Autowired
	private SanYuanAPI sanYuanAPI;

    @Autowired
    private CommonHibernateDao2 hibernateDao;

	/**
	 * 登录成功后处理
	 *
	 * @param sysuser
	 * @param lb
	 */
	public void afterLogin(SysUser sysuser, LogBase lb){
		// The log entry is written before the CAS check, so CAS logins are logged too even though
		// they skip the steps below.
		this.recordLoginLog(sysuser, lb);//记录登录日志
		//如果是认证中心登录，那么只记录登录日志就ok了
		if(lb.isCas()){
			return;
		}

		// recordMsg may set passwordDays on the same user object before recordSysUser hands that
		// object to uupdateForLogin.
		this.recordMsg(sysuser, lb);//消息提醒
		this.recordSysUser(sysuser);//更新登录用户的登录信息,已登录状态，失败次数，等
	}


	/**
	 * Computes the earliest password deadline from the policy and messages the user once the
	 * reminder window is reached. For example, take howLongModify=90 and tipBeforeTime=7 with the
	 * last change on day 0: the deadline is day 90 and the reminder day is day 83. A login on day
	 * 85 sends the message and sets passwordDays to 5.
	 */
	private void recordMsg(SysUser sysuser, LogBase lb){
        //获取用户所属的密级的密码策略内容
        Map<String, String> map= sysPasswordAPI.getSysPasswordTempletByKey(sysuser.getSecretLevel(), new String[]{"modifyDefault","tipBeforeTime","howLongModify"});
        boolean padmi = SecurityUtil.isPlatformAdministratorByUserId(sysuser.getId());

		//平台管理员永远都不需要修改密码---直接返回即可
		if(padmi){
			return;
		}
        // Reminder text is always built in Chinese, whatever language the user logged in with.
        Locale locale = new Locale("zh", "CN");
		boolean isModifyDefault = false;//是否需要修改默认密码
        boolean bTipBeforeTime = false;//密码到期提前提醒
        boolean bHowLongModify = false;//多长时间修改一次密码

        int iModifyDefault=0;
        int iTipBeforeTime=0;
        int iHowLongModify=0;
        Date nowDay = new Date();

        //密码到期提前提醒
        if(!StringUtils.isEmpty(map.get("tipBeforeTime"))){
			bTipBeforeTime = true;
        	iTipBeforeTime = Integer.valueOf(map.get("tipBeforeTime"));
		}

		//未配置密码到期提前提醒的，不做提醒
		if(!bTipBeforeTime){
			return;
		}

        //是否需要修改默认密码
        if(!StringUtils.isEmpty(map.get("modifyDefault"))){
        	isModifyDefault = true;
        	iModifyDefault = Integer.valueOf(map.get("modifyDefault"));
        }
        //多长时间修改一次密码
        if(!StringUtils.isEmpty(map.get("howLongModify"))){
			bHowLongModify = true;
			iHowLongModify = Integer.valueOf(map.get("howLongModify"));
		}

		//--将要修改时提醒用户修改密码
		if(isModifyDefault || bHowLongModify){
			Date modifyDay = null;//最后最后修改时间
			Date futureDay = null;//强制修改密码的到期时间
			String content = "";

			//--需要修改默认密码
			if(isModifyDefault){
				//--默认密码为全局配置表中的PLATFORM_V6_DEFAULT_PASSWORD
				String defaultPassword = sysProfileAPI.getProfileValueByCodeByAppId(
						"PLATFORM_V6_DEFAULT_PASSWORD", lb.getSysApplicationId());
				//--将默认密码加密
				ShaPasswordEncoder s = new ShaPasswordEncoder();
				// The stored login password is compared with this encoded value, so it only
				// matches when it was encoded the same way from the login name and the default
				// password.
				String pass = s.encodePassword(sysuser.getLoginName(),defaultPassword);
				//--判断加密后的默认密码值和用户登录密码是否相同
				if(sysuser.getLoginPassword().equals(pass)){
					// A user who has never changed the password is measured from the account's
					// creation date.
					modifyDay = sysuser.getLastPasswordDate();
					if(modifyDay==null){
						modifyDay = sysuser.getCreationDate();
					}
					Calendar scalendar = Calendar.getInstance();
					scalendar.setTime(modifyDay);
					scalendar.add(Calendar.DATE,iModifyDefault);
					futureDay = scalendar.getTime();
                    content = MessageFormat.format(PlatformLocalesJSTL.getBundleValue(
                            "SecurityLogServiceImpl.password.modify.def.tip", locale),dateF.format(futureDay));
				}
			}

			//--判断多长时间修改一次密码
			if(bHowLongModify){
				modifyDay = sysuser.getLastPasswordDate();
				if(modifyDay==null){
					modifyDay = sysuser.getCreationDate();
				}
				Calendar scalendar = Calendar.getInstance();
				scalendar.setTime(modifyDay);
				scalendar.add(Calendar.DATE,iHowLongModify);
				Date howLongDay = scalendar.getTime();
				//取较早的到期时间进行提醒
				if(futureDay == null || howLongDay.before(futureDay)){
					futureDay = howLongDay;
					content = MessageFormat.format(PlatformLocalesJSTL.getBundleValue(
							"SecurityLogServiceImpl.password.modify.now.tip", locale),dateF.format(futureDay));
				}
            }
			//没有到期时间（如默认密码已修改）时无需提醒
			if(futureDay == null){
				return;
			}
			//--判断时间是不是要发消息给用户,重剩余天数,给定天数
			Calendar scalendar1 = Calendar.getInstance();
			scalendar1.setTime(futureDay);
			scalendar1.add(Calendar.DATE,-iTipBeforeTime);
			Date tipDay = scalendar1.getTime();
			// getDays truncates to whole days and goes negative once the deadline has passed.
			sysuser.setPasswordDays(BigDecimal.valueOf(getDays(nowDay, futureDay)));
			//当前时间 大于 （强制修改密码的到期时间-提前通知多少天）时,需要发消息了
			if(tipDay.before(nowDay)){
				SysMsgDTO sysMessage = new SysMsgDTO();
				sysMessage.setContent(content);
                sysMessage.setTitle(PlatformLocalesJSTL.getBundleValue(
                        "SecurityLogServiceImpl.password.tip", locale));

				sysMessage.setIsReaded("0");
				sysMessage.setUrlType("0");
				sysMessage.setUrlAddress("");
				// The user is both sender and recipient of the reminder.
				sysMessage.setId(ComUtil.getId());
				sysMessage.setSendUser(sysuser.getId());
				sysMessage.setSendUserAlias(sysuser.getName());
				sysMessage.setSendDate(nowDay);
				sysMessage.setMsgType("0");
				sysMessage.setRecvUser(sysuser.getId());
				sysMessage.setRecvUserAlias(sysuser.getName());
				sysMessage.setRecvDate(Calendar.getInstance().getTime());
				sysMessage.setAutoDisappear("1");
				sysMessage.setSysApplicationId(lb.getSysApplicationId());
				sysMessage.setSendDeptid(sysUserDeptPositionAPI.getChiefDeptBySysUserId(sysuser.getId()).getId());

				// The message disappears automatically one year after it is sent.
				Calendar disappearDate = Calendar.getInstance();
				disappearDate.add(Calendar.YEAR, 1);
				sysMessage.setDisappearDate(disappearDate.getTime());
                sysMessage.setOrgIdentity(lb.getOrgIdentity());
				//来源
				sysMessage.setSourceCode("personal");
				sysMessage.setSourceName("个人");
				//发送方类型
				sysMessage.setSendType("0");
				//调用远程发信
				reloadMessage(sysMessage);
			}
		}
	}

    private void reloadMessage(SysMsgDTO sysMessage){
        // The host comes from the REST client configuration entry "sysmsg"; the returned
        // ResponseMsg is ignored.
        String url = RestClientConfig.getRestHost("sysmsg") + "/api/platform6/sysmessage/SysMessage/sendMessage/v1";
        RestClient.doPost(url, sysMessage, new GenericType<ResponseMsg<Boolean>>(){});
    }

	private void recordLoginLog(SysUser sysuser, LogBase lb){
        String title = "用户登录";
        if (lb.isCas()) {
            title = "cas单点登录";
        }

        //日志主表
        String msg = PlatformLocalesJSTL.getBundleValue("SecurityLogServiceImpl.login.success");
        // The success is written both to the system log, with op type login and result success,
        // and to the application logger.
        SysLogUtil.log(title, sysuser.getName() + " " + msg,
                PlatformConstant.OpType.login, PlatformConstant.OpResult.success, lb);
        logger.info(title + ":" + msg + sysuser.getName());
	}

	/**
	 * Clears the lock and failure tracking, so the next failure starts a fresh count and records a
	 * new first-failure time.
	 */
	private void recordSysUser(SysUser sysuser){
		sysuser.setUserLocked("0");
		sysuser.setLoginFailFirstTime(null);
		sysuser.setLoginFailTimes(_failTime);
		this.sysUserService.uupdateForLogin(sysuser);
	}

	/**
	 * 登录前调用---暂时无用
	 *
	 * @param loginName
	 * @param appId
	 * @return
	 */
	@Deprecated
	public Map<String, String> beforeLogin(String loginName, String appId){
		// Always returns a new empty map, whatever the arguments.
		Map<String, String> resultMap = new HashMap<>();
		return resultMap;
	}

	/**
	 * 登录失败 后处理
	 *
	 * @param sysUser
	 * @param appId
	 * @param clientIp
	 * @param isAdmin
	 * @param languagCode
	 */
	public void loginFailure(SysUser sysUser, String appId, String clientIp, boolean isAdmin, String languagCode){
		// isAdmin is passed on as failOperate's padmi flag, which skips all counting and locking.
		this.failOperate( sysUser,  appId,  clientIp,  isAdmin,  languagCode);
	}

	/**
	 * 访问请求授权之前调用---暂时无用
	 *
	 * @param holder
	 */
	@Deprecated
	public void beforeAuthorization(final HttpRequestResponseHolder holder){

	}

	/**
	 * 访问请求授权之后调用---暂时无用
	 *
	 * @param holder
	 */
	@Deprecated
	public void afterAuthorization(final HttpRequestResponseHolder holder){

	}

	/**
	 * 授权失败之后调用---暂时无用
	 *
	 * @param holder
	 */
	@Deprecated
	public void authorizationFailure(HttpRequestResponseHolder holder){

	}

	/**
	 * 登录前检查用户是否被锁定:锁定状态为3时直到管理员解锁,为2时直到最后登录时间加锁定时长
	 *
	 * @param sysUser
	 * @param languageCode
	 */
	public void checkLocked(SysUser sysUser, String languageCode){
        // languageCode is parsed into a locale such as zh_CN for the message bundle.
        Locale locale = StringUtils.parseLocaleString(languageCode);
        if("3".equals(sysUser.getUserLocked())){
            throw new LoginException(PlatformLocalesJSTL.getBundleValue(
                    "SecurityLogServiceImpl.failOperate.error", locale));
        }
        // A timed lock ends howLongLimitToLock minutes after the last login date. For example, a
        // last login at 10:00 with 30 minutes rejects logins until 10:30. A missing key adds 0
        // minutes, so the lock has already ended. An expired "2" lock is not cleared here;
        // failOperate resets it on the next failure.
        if("2".equals(sysUser.getUserLocked()) && sysUser.getLastLoginDate()!=null){
            Map<String, String> map= sysPasswordAPI.getSysPasswordTempletByKey(sysUser.getSecretLevel(), new String[]{"howLongLimitToLock"});
            Calendar scalendar = Calendar.getInstance();
            scalendar.setTime(sysUser.getLastLoginDate());
            //多少分钟,添加锁定时长
            scalendar.add(Calendar.MINUTE, map.get("howLongLimitToLock")==null?0:Integer.valueOf(map.get("howLongLimitToLock")));
            if(scalendar.getTime().after(new Date())){
                throw new LoginException(lockMessage(scalendar.getTime(), locale));
            }
        }
	}

	/** 锁定提示:请于锁定结束时间之后再登录 */
	private static String lockMessage(Date lockEnd, Locale locale){
        // Builds the message as the begin text, then the formatted lock end, then the end text.
        return PlatformLocalesJSTL.getBundleValue("SanYuanCheckProcess.wrong.password.begin", locale) +
                dateF.format(lockEnd) +
                PlatformLocalesJSTL.getBundleValue("SanYuanCheckProcess.wrong.password.end", locale);
	}

	/**
	 * Counts one failed login and applies the policy of the user's secret level. It always ends
	 * with a LoginException: either the remaining attempts, a lock notice or a plain
	 * wrong-password notice. Every non-admin path saves the user before throwing.
	 */
	public void failOperate(SysUser sysUser, String appId, String clientIp,
                            boolean padmi, String languageCode){
        Locale locale = StringUtils.parseLocaleString(languageCode);
        //--平台管理员永远不会被锁住
        if(padmi){
            throw new LoginException(PlatformLocalesJSTL.getBundleValue(
                    "SecurityLogServiceImpl.failOperate.password.error", locale));
        }

		// The last login date, read before any change, is the base time for any new timed lock.
		Date d = sysUser.getLastLoginDate();
	    //--登录失败时,设置登录失败次数
		int loginFailTime = sysUser.getLoginFailTimes()==null?0:sysUser.getLoginFailTimes().intValue();
		//--若登录被锁定 登录失败次数清零
		if("2".equals(sysUser.getUserLocked())){
			loginFailTime=0;
			sysUser.setUserLocked("0");
		}
		loginFailTime++;
		sysUser.setLoginFailTimes(new BigDecimal(loginFailTime));

		//设置第一次登陆失败时间
		if(sysUser.getLoginFailFirstTime()==null){
			sysUser.setLoginFailFirstTime(new Date());
		}
        Map<String, String> map= sysPasswordAPI.getSysPasswordTempletByKey(sysUser.getSecretLevel(), new String[]{"howTimeLock","howLongLimitToLock"});

        boolean bHowtimelock = false;//用户输入密码错误达到一定次数锁定用户
        int iHowtimelock=0;
        boolean bHowLongLimitToLock =false;
        int iHowLongLimitToLock=0;
        if(map.get("howTimeLock")!=null){
            bHowtimelock = true;
            iHowtimelock = Integer.valueOf(map.get("howTimeLock"));
        }
        if(map.get("howLongLimitToLock")!=null){
            iHowLongLimitToLock = Integer.valueOf(map.get("howLongLimitToLock"));
            // A zero or negative duration counts as no timed lock, so reaching the failure limit
            // then gives the permanent "3" lock instead.
            bHowLongLimitToLock = iHowLongLimitToLock>0;
        }

        //若配置了";失败次数;"
        //--登录失败时,失败次数逐步添加
        if(bHowtimelock){
            //若输入错误的次数大于最大的失败次数
            if(loginFailTime>=iHowtimelock){
                if(bHowLongLimitToLock){
                    //锁定用户
                    sysUser.setUserLocked("2");
                    Calendar scalendar = Calendar.getInstance();
                    scalendar.setTime(d);
                    //多少分钟,添加锁定时长
                    scalendar.add(Calendar.MINUTE,iHowLongLimitToLock);
                    String msg = lockMessage(scalendar.getTime(), locale);
                    //记录用户锁定日志
                    this.sysUserService.uupdateForLogin(sysUser);
                    SysUserLockLog lock = new SysUserLockLog(appId,sysUser.getNo(),msg,clientIp);
                    this.sysUserLockLogService.saveSysUserLockLog(lock);
                    throw new LoginException(msg);
                }else{
                    //锁定用户
                    sysUser.setUserLocked("3");
                    String msg = PlatformLocalesJSTL.getBundleValue(
                            "SecurityLogServiceImpl.failOperate.error", locale);

                    SysUserLockLog lock = new SysUserLockLog(appId,sysUser.getNo(),msg,clientIp);
                    this.sysUserService.uupdateForLogin(sysUser);
                    this.sysUserLockLogService.saveSysUserLockLog(lock);

                    throw new LoginException(msg);
                }
            }else{
                // Remaining attempts are iHowtimelock minus the updated count. With limit 5 and
                // this being failure 2, the message shows 3.
                this.sysUserService.uupdateForLogin(sysUser);
                throw new LoginException(MessageFormat.format(PlatformLocalesJSTL.getBundleValue(
                        "SecurityLogServiceImpl.password.error.times",locale),
                        iHowtimelock-loginFailTime));
            }
        }else{
            //--若没有失败次数的设置,但是锁定时长还是配置的
            if(bHowLongLimitToLock){
                //锁定用户
                sysUser.setUserLocked("2");
                this.sysUserService.uupdateForLogin(sysUser);
                Calendar scalendar = Calendar.getInstance();
                scalendar.setTime(d);
                //多少分钟,添加锁定时长
                scalendar.add(Calendar.MINUTE,iHowLongLimitToLock);
                // Produces the same text as lockMessage, using a local SimpleDateFormat with the
                // same pattern.
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String msag = PlatformLocalesJSTL.getBundleValue("SanYuanCheckProcess.wrong.password.begin", locale) +
                        df.format(scalendar.getTime()) +
                        PlatformLocalesJSTL.getBundleValue("SanYuanCheckProcess.wrong.password.end", locale);
                throw new LoginException(msag);
            }else{
                // With neither policy value set, only the failure count and first-failure time are
                // saved.
                this.sysUserService.uupdateForLogin(sysUser);
                throw new LoginException(PlatformLocalesJSTL.getBundleValue(
                        "SecurityLogServiceImpl.failOperate.password.error", locale));
            }
        }
	}

	/**
	 * Integer division truncates toward zero. For example, 36 hours gives 1 day, and an end 36
	 * hours before the begin gives -1. The initial -1 is always overwritten.
	 */
	public static long getDays(Date beginDate,Date endDate){
		long days = -1;
		long beginMillisecond = beginDate.getTime();
		long endMillisecond = endDate.getTime();
		long millisecondForDay = 24*60*60*1000;

		days = (endMillisecond - beginMillisecond) / millisecondForDay;

		return days;
	}

}
