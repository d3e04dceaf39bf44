package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.modules.system.sysorguser.sysgroup.dao.SysGroupDao;
import ixrano.platform6.modules.system.sysorguser.sysgroup.dao.SysGroupTlDao;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupTlService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 群组接口: other modules read groups and keep groups (such as a user's personal groups), their
 * names and their members through this facade; reads go to the sysgroup module's DAOs, changes to
 * its SysGroupService and SysGroupTlService.
 */
@Component
@Transactional
public class SysGroupAPI {

    @Autowired
    private SysGroupDao sysGroupDao;

    @Autowired
    private SysGroupTlDao sysGroupTlDao;

    @Autowired
    private SysGroupService sysGroupService;

    @Autowired
    private SysGroupTlService sysGroupTlService;

    /** every group, in display order */
    public List<SysGroup> getAllSysGroupList() {
        return toDtos(sysGroupDao.find("from SysGroup g order by g.orderBy"));
    }

    /** the groups of the org, in display order */
    public List<SysGroup> getSubSysGroupListBySysOrgId(String orgId) {
        return toDtos(sysGroupDao.find("from SysGroup g where g.orgIdentity = ? order by g.orderBy", orgId));
    }

    /** the group of the id, or null */
    public SysGroup getSysGroupBySysGroupId(String groupId) {
        return groupId == null ? null : toDto(sysGroupDao.get(groupId));
    }

    /** the group's name in the language, or "" when it has none */
    public String getSysGroupNameBySysGroupId(String groupId, String languageCode) {
        SysGroupTl tl = getSysGroupTl(groupId, languageCode);
        return tl == null || tl.getGroupName() == null ? "" : tl.getGroupName();
    }

    /** the group's name row in the language, or null */
    public SysGroupTl getSysGroupTl(String groupId, String languageCode) {
        if (groupId == null) {
            return null;
        }
        List<ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl> tls = sysGroupTlDao.find(
                "from SysGroupTl t where t.sysGroupId = ? and t.sysLanguageCode = ?", groupId, languageCode);
        if (tls.isEmpty()) {
            return null;
        }
        SysGroupTl dto = new SysGroupTl();
        PojoUtil.copyProperties(dto, tls.get(0));
        return dto;
    }

    /** stores a new group */
    public void insertSysGroup(SysGroup sysGroup) {
        ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup entity =
                new ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup();
        PojoUtil.copyProperties(entity, sysGroup);
        sysGroupService.insertSysGroup(entity);
    }

    /** stores a new name row of a group */
    public void insertSysGroupTl(SysGroupTl sysGroupTl) {
        sysGroupTlService.insertSysGroupTl(toEntity(sysGroupTl));
    }

    /** stores the changed values of a group's name row */
    public void updateSysGroupTl(SysGroupTl sysGroupTl) {
        sysGroupTlService.updateSysGroupTl(toEntity(sysGroupTl));
    }

    /** deletes the group */
    public void deleteById(String groupId) {
        sysGroupService.deleteSysGroupById(groupId);
    }

    /** deletes the group's name row */
    public void deleteTlById(String groupTlId) {
        sysGroupTlService.deleteSysGroupTlById(groupTlId);
    }

    /** removes the user from the group, or every member when userId is null or blank */
    public void deleteUserGroupByPersonalGroupId(String groupId, String userId) {
        sysGroupService.deleteUserGroupByPersonalGroupId(groupId, userId);
    }

    /** makes the user a member of the group (once) */
    public void insertUserGroupByIDs(String userId, String groupId) {
        sysGroupService.insertUserGroupByIDs(userId, groupId);
    }

    /** makes each of the users a member of the group (once) */
    public void insertUserGroupByIDs(List<String> userIds, String groupId) {
        for (String userId : userIds) {
            sysGroupService.insertUserGroupByIDs(userId, groupId);
        }
    }

    private static ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl toEntity(SysGroupTl dto) {
        ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl entity =
                new ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl();
        PojoUtil.copyProperties(entity, dto);
        return entity;
    }

    private static List<SysGroup> toDtos(List<ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup> entities) {
        List<SysGroup> result = new ArrayList<SysGroup>(entities.size());
        for (ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup entity : entities) {
            result.add(toDto(entity));
        }
        return result;
    }

    private static SysGroup toDto(ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup entity) {
        if (entity == null) {
            return null;
        }
        SysGroup dto = new SysGroup();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }
}
