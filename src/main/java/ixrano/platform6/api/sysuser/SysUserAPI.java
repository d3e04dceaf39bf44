package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户接口: other modules read users (and store a user's password or login data) through this
 * facade; it hands on to the sysuser module's SysUserDao and gives the users as API DTOs.
 */
@Component
@Transactional
public class SysUserAPI {

    @Autowired
    private SysUserDao sysUserDao;

    /** every user, in display order */
    public List<SysUser> getAllSysUsers() {
        List<ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser> users =
                sysUserDao.find("from SysUser u order by u.orderBy");
        List<SysUser> result = new ArrayList<SysUser>(users.size());
        for (ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser user : users) {
            result.add(toDto(user));
        }
        return result;
    }

    /** the user of the id, or null */
    public SysUser getSysUserById(String id) {
        if (id == null) {
            return null;
        }
        return toDto(sysUserDao.get(id));
    }

    /** the user's name, or "" when there is no such user */
    public String getSysUserNameById(String id) {
        SysUser user = getSysUserById(id);
        return user == null || user.getName() == null ? "" : user.getName();
    }

    /** the user of the login name, or null */
    public SysUser getSysUserByLoginName(String loginName) {
        if (loginName == null) {
            return null;
        }
        return toDto(sysUserDao.getSysUserByLoginName(loginName));
    }

    /** the user that a login string names: its login name, else its unit code; or null */
    public SysUser getSysUserByLoginString(String loginString) {
        if (loginString == null) {
            return null;
        }
        ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser user = sysUserDao.getSysUserByLoginName(loginString);
        if (user == null) {
            user = sysUserDao.getSysUserByUnitCode(loginString);
        }
        return toDto(user);
    }

    /** the (first) user of the e-mail address, or null */
    public SysUser getSysUserByEmail(String email) {
        if (email == null) {
            return null;
        }
        List<ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser> users =
                sysUserDao.find("from SysUser u where u.email = ?", email);
        return users.isEmpty() ? null : toDto(users.get(0));
    }

    /**
     * Stores the user's values on its record without firing the module's user events (used for
     * password and login data).
     */
    public void updateSysUserNotEvent(SysUser user) {
        ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser entity =
                user == null || user.getId() == null ? null : sysUserDao.get(user.getId());
        if (entity == null) {
            throw new DaoException("用户不存在，无法修改！");
        }
        PojoUtil.copyProperties(entity, user);
        PojoUtil.setSysProperties(entity, PlatformConstant.OpType.update);
        sysUserDao.update(entity);
    }

    private static SysUser toDto(ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser entity) {
        if (entity == null) {
            return null;
        }
        SysUser dto = new SysUser();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }
}
