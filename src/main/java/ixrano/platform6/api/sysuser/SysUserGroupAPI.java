/*
 * Looks up group membership in both directions through SysUserGroupDao. One query joins membership
 * rows to SysUser and the other joins them to SysGroup, each sorted by the target's orderBy. Each
 * entity found is copied into a new API DTO, and the class keeps no state beyond the injected DAO.
 */
package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.modules.system.sysorguser.sysgroup.dao.SysUserGroupDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户群组接口: the members of a group and the groups of a user (sys_user_group), read through the
 * sysgroup module's SysUserGroupDao.
 */
@Component
@Transactional
public class SysUserGroupAPI {

    @Autowired
    private SysUserGroupDao sysUserGroupDao;

    /** the members of the group, in display order */
    public List<SysUser> getSysUserListBySysGroupId(String groupId) {
        // The join yields one row per membership row, so a user linked to the group twice comes
        // back twice from the query.
        List<ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser> users = sysUserGroupDao.find(
                "select u from SysUserGroup ug, SysUser u where ug.userId = u.id and ug.groupId = ? order by u.orderBy",
                groupId);
        List<SysUser> result = new ArrayList<SysUser>(users.size());
        // Holds the ids already added; Set.add returns false on a repeat, so only the first
        // occurrence is kept and the orderBy order is preserved. For example, rows u1, u1, u2 give
        // u1, u2.
        Set<String> seen = new HashSet<String>();
        for (ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser user : users) {
            if (seen.add(user.getId())) {
                SysUser dto = new SysUser();
                PojoUtil.copyProperties(dto, user);
                result.add(dto);
            }
        }
        return result;
    }

    /** the groups the user is a member of, in display order */
    public List<SysGroup> getSysGroupListBySysUserId(String userId) {
        // Here distinct in the query already removes repeated groups, so no seen set is needed.
        List<ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup> groups = sysUserGroupDao.find(
                "select distinct g from SysUserGroup ug, SysGroup g where ug.groupId = g.id and ug.userId = ? order by g.orderBy",
                userId);
        List<SysGroup> result = new ArrayList<SysGroup>(groups.size());
        for (ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup group : groups) {
            SysGroup dto = new SysGroup();
            PojoUtil.copyProperties(dto, group);
            result.add(dto);
        }
        return result;
    }
}
