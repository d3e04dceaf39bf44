package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserDeptPositionDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户部门岗位接口: the depts and positions a user holds and the users of a dept
 * (sys_user_dept_position), read through the sysuser module's SysUserDeptPositionDao. A user's
 * chief dept is the relation with isChiefDept "1".
 */
@Component
@Transactional
public class SysUserDeptPositionAPI {

    private static final String CHIEF_HQL = "from SysUserDeptPosition t where t.userId = ? and t.isChiefDept = ?";

    @Autowired
    private SysUserDeptPositionDao sysUserDeptPositionDao;

    @Autowired
    private SysDeptAPI sysDeptAPI;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** the user's relation to its chief dept, or null */
    public SysUserDeptPosition getChiefUDPRelationBySysUserId(String userId) {
        ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition chief = findChief(userId);
        if (chief == null) {
            return null;
        }
        SysUserDeptPosition dto = new SysUserDeptPosition();
        PojoUtil.copyProperties(dto, chief);
        return dto;
    }

    /** the id of the user's chief dept, or null */
    public String getChiefDeptIdBySysUserId(String userId) {
        ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition chief = findChief(userId);
        return chief == null ? null : chief.getDeptId();
    }

    /** the user's chief dept, or null */
    public SysDept getChiefDeptBySysUserId(String userId) {
        return sysDeptAPI.getSysDeptBySysDeptId(getChiefDeptIdBySysUserId(userId));
    }

    /** the depts the user holds a position in, in display order */
    public List<SysDept> getSysDeptListBySysUserId(String userId) {
        List<ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept> depts = sysUserDeptPositionDao.find(
                "select distinct d from SysUserDeptPosition t, SysDept d where t.deptId = d.id and t.userId = ? order by d.orderBy",
                userId);
        List<SysDept> result = new ArrayList<SysDept>(depts.size());
        for (ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept dept : depts) {
            SysDept dto = new SysDept();
            PojoUtil.copyProperties(dto, dept);
            result.add(dto);
        }
        return result;
    }

    /** the positions the user holds, in display order */
    public List<SysPosition> getSysPositionListBySysUserId(String userId) {
        List<ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition> positions = sysUserDeptPositionDao.find(
                "select distinct p from SysUserDeptPosition t, SysPosition p where t.positionId = p.id and t.userId = ? order by p.orderBy",
                userId);
        List<SysPosition> result = new ArrayList<SysPosition>(positions.size());
        for (ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition position : positions) {
            SysPosition dto = new SysPosition();
            PojoUtil.copyProperties(dto, position);
            result.add(dto);
        }
        return result;
    }

    /**
     * The users who hold a position in the dept, and with includeSubDepts also those of every
     * dept below it; each user once, in display order.
     */
    public List<SysUser> getSysUserListBySysDeptId(String deptId, boolean includeSubDepts) {
        List<String> deptIds = new ArrayList<String>();
        deptIds.add(deptId);
        if (includeSubDepts) {
            deptIds.addAll(sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
        }
        List<SysUser> result = new ArrayList<SysUser>();
        Set<String> seen = new HashSet<String>();
        for (String id : deptIds) {
            List<ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser> users = sysUserDeptPositionDao.find(
                    "select u from SysUserDeptPosition t, SysUser u where t.userId = u.id and t.deptId = ? order by u.orderBy",
                    id);
            for (ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser user : users) {
                if (seen.add(user.getId())) {
                    SysUser dto = new SysUser();
                    PojoUtil.copyProperties(dto, user);
                    result.add(dto);
                }
            }
        }
        return result;
    }

    /**
     * The users of getSysUserListBySysDeptId(deptId, includeSubDepts) who may see what is
     * classified at the secret level: those whose own secret level sys_secret_relation lists for it.
     */
    public List<SysUser> getSysUserListBySysDeptId(String deptId, boolean includeSubDepts, int secretLevel) {
        Set<String> userSecrets = new LinkedHashSet<String>(jdbcTemplate.queryForList(
                "select user_secret from sys_secret_relation where word_secret = ?", String.class, String.valueOf(secretLevel)));
        List<SysUser> result = new ArrayList<SysUser>();
        for (SysUser user : getSysUserListBySysDeptId(deptId, includeSubDepts)) {
            if (userSecrets.contains(user.getSecretLevel())) {
                result.add(user);
            }
        }
        return result;
    }

    private ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition findChief(String userId) {
        if (userId == null) {
            return null;
        }
        List<ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition> chiefs =
                sysUserDeptPositionDao.find(CHIEF_HQL, userId, "1");
        return chiefs.isEmpty() ? null : chiefs.get(0);
    }
}
