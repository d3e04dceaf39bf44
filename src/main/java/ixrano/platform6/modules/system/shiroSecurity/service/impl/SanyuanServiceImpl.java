/*
 * Checks three logins together: a system manager, a safety manager and a safety auditor. It
 * returns any problems as one newline-separated message. Each user is looked up by login name and
 * checked for the matching fixed role. The supplied password is then encoded with SecurityUtil and
 * compared with the stored value. Either outcome is written to the system log. The log entry reads
 * the application, the current user and the IP from ContextCommonHolder, so those attributes must
 * be set for the calling thread or the logging call throws.
 */
package ixrano.platform6.modules.system.shiroSecurity.service.impl;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.modules.system.shiroSecurity.service.SanyuanService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SuppressWarnings("Duplicates")
@Service
public class SanyuanServiceImpl implements SanyuanService {

    @Autowired(required = true)
    private SysUserAPI sysUserAPI;

    @Autowired
    private SysUserRoleAPI sysUserRoleAPI;

    @Autowired
    private SysProfileAPI sysProfileAPI;

    @Override
    public String sanyuanLogin(String user1, String password1, String user2, String password2, String user3, String password3,String ofCause){
        StringBuffer sb = new StringBuffer();
        // Counts users whose stored value equals the encoding of their own login name. Only users
        // who passed the password check are counted.
        int initPasswordCount = 0;
        // 系统管理员
        SysUser sysUser1 = sysUserAPI.getSysUserByLoginName(user1);
        // Each failed check appends one line and skips the remaining checks for that user. An
        // unknown name, a missing role and a wrong password each produce a different message.
        if(sysUser1 != null){
            boolean b = sysUserRoleAPI.isHaveFiexedRole(sysUser1.getId(), PlatformConstant.FixedRole.system_manager);
            if(b){
	            // The password is encoded with the user's own SecurityUser so the result can be
	            // compared with the stored value. A null encoding counts as a wrong password.
	            String pwd = SecurityUtil.encodePassword(new SecurityUser(sysUser1), password1);
                SecurityUser securityUser = new SecurityUser(sysUser1);
                if(pwd != null && pwd.equals(sysUser1.getLoginPassword())){
                    // 判断密码 如果是初始密码
                    String initPassword = SecurityUtil.encodePassword(securityUser,sysUser1.getLoginName());
                    if(sysUser1.getLoginPassword().equals(initPassword)){
                        initPasswordCount++;
                    }
                }else{
                    sb.append(user1+"的密码错误。\n");
                }
            }else{
                sb.append(user1+"不属于系统管理员角色。\n");
            }
        }else{
            sb.append("登录名"+user1+"不存在。\n");
        }

        // 安全管理员
        SysUser sysUser2 = sysUserAPI.getSysUserByLoginName(user2);
        // Same checks as for the first user, but against the safety manager role.
        if(sysUser2 != null){
            boolean b = sysUserRoleAPI.isHaveFiexedRole(sysUser2.getId(), PlatformConstant.FixedRole.safety_manager);
            if(b){
	            String pwd = SecurityUtil.encodePassword(new SecurityUser(sysUser2), password2);
                SecurityUser securityUser = new SecurityUser(sysUser2);
                if(pwd != null && pwd.equals(sysUser2.getLoginPassword())){
                    // 判断密码 如果是初始密码
                    String initPassword = SecurityUtil.encodePassword(securityUser,sysUser2.getLoginName());
                    if(sysUser2.getLoginPassword().equals(initPassword)){
                        initPasswordCount++;
                    }
                }else{
                    sb.append(user2+"的密码错误。\n");
                }
            }else{
                sb.append(user2+"不属于安全管理员角色。\n");
            }
        }else{
            sb.append("登录名"+user2+"不存在。\n");
        }

        // 安全审计员
        SysUser sysUser3 = sysUserAPI.getSysUserByLoginName(user3);
        // Same checks again, against the safety auditor role.
        if(sysUser3 != null){
            boolean b = sysUserRoleAPI.isHaveFiexedRole(sysUser3.getId(), PlatformConstant.FixedRole.safety_auditor);
            if(b){
	            String pwd = SecurityUtil.encodePassword(new SecurityUser(sysUser3), password3);
                SecurityUser securityUser = new SecurityUser(sysUser3);
                if(pwd != null && pwd.equals(sysUser3.getLoginPassword())){
                    // 判断密码 如果是初始密码
                    String initPassword = SecurityUtil.encodePassword(securityUser,sysUser3.getLoginName());
                    if(sysUser3.getLoginPassword().equals(initPassword)){
                        initPasswordCount++;
                    }
                }else{
                    sb.append(user3+"的密码错误。\n");
                }
            }else{
                sb.append(user3+"不属于安全审计员角色。\n");
            }
        }else{
            sb.append("登录名"+user3+"不存在。\n");
        }

        // 三员均使用系统初始密码
        if(initPasswordCount > 2){
            sb.append("不能使用系统默认密码登录\n");
        }

        // Any appended text means failure. The whole message is logged with a failure result and
        // the same text is returned.
        if(sb.length() > 0){
            // 记录具体日志信息
            SysLogUtil.log("三员登录管理", "登录失败" + sb.toString() , PlatformConstant.OpType.insert, PlatformConstant.OpResult.failure, new LogBase((String)ContextCommonHolder.getAttribute("CURRENT_APPLICATIONIDR"),((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getId(),((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getName(),ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
        }else{
            // A null or blank reason adds nothing to the success entry. Otherwise the reason is
            // added after a label.
            String _ofCause = "";
            if(ofCause!=null &&ofCause.trim().length()>0)
                _ofCause="原因："+ofCause;
            // 记录具体日志信息
            SysLogUtil.log("三员登录管理", "登录成功,系统管理员："+user1+" 安全管理员："+user2+" 安全审计员："+user3+" "+_ofCause, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success, new LogBase((String)ContextCommonHolder.getAttribute("CURRENT_APPLICATIONIDR"),((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getId(),((SysUser)ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getName(),ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
        }

        // An empty string means all three checks passed. Any other value holds the failure lines.
        return sb.toString();
    }
}
