package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.modules.system.sysorguser.sysorg.dao.SysOrgDao;
import ixrano.platform6.modules.system.sysorguser.sysorg.dao.SysOrgTlDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组织接口: other modules read orgs, their names and their place in the org tree through this
 * facade; it hands on to the sysorg module's DAOs. An org's parent is parentOrgId, "-1" at the top.
 */
@Component
@Transactional
public class SysOrgAPI {

    @Autowired
    private SysOrgDao sysOrgDao;

    @Autowired
    private SysOrgTlDao sysOrgTlDao;

    /** the org of the id, or null */
    public SysOrg getSysOrgBySysOrgId(String orgId) {
        return toDto(getEntity(orgId));
    }

    /** every org, in display order */
    public List<SysOrg> getAllSysOrgList() {
        return toDtos(sysOrgDao.find("from SysOrg o order by o.orderBy"));
    }

    /** the direct sub-orgs of the org, in display order */
    public List<SysOrg> getSubSysOrgListBySysOrgId(String orgId) {
        return toDtos(findChildren(orgId));
    }

    /** whether the org has sub-orgs */
    public boolean existsChilds(String orgId) {
        return !findChildren(orgId).isEmpty();
    }

    /** the ids of every org below the org (not the org itself), joined by separator; "" when none */
    public String getAllSubSysOrgIdBySysOrgId(String orgId, String separator) {
        List<String> ids = new ArrayList<String>();
        Set<String> seen = new HashSet<String>();
        seen.add(orgId);
        collectSubOrgIds(orgId, ids, seen);
        return StringUtils.join(ids, separator);
    }

    /** the org's ancestors (not the org itself), the top org first */
    public List<SysOrg> getAllParentSysOrgListBySysOrgId(String orgId) {
        return toDtos(findParents(orgId));
    }

    /** the ids of the org's ancestors, the top org first, joined by separator; "" when none */
    public String getAllParentSysOrgIdBySysOrgId(String orgId, String separator) {
        List<String> ids = new ArrayList<String>();
        for (ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg parent : findParents(orgId)) {
            ids.add(parent.getId());
        }
        return StringUtils.join(ids, separator);
    }

    /** the org's name in the language, or "" when it has none */
    public String getSysOrgNameBySysOrgId(String orgId, String languageCode) {
        SysOrgTl tl = getSysOrgTl(orgId, languageCode);
        return tl == null || tl.getOrgName() == null ? "" : tl.getOrgName();
    }

    /** the org's name row in the language, or null */
    public SysOrgTl getSysOrgTl(String orgId, String languageCode) {
        if (orgId == null) {
            return null;
        }
        List<ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrgTl> tls = sysOrgTlDao.find(
                "from SysOrgTl t where t.sysOrgId = ? and t.sysLanguageCode = ?", orgId, languageCode);
        if (tls.isEmpty()) {
            return null;
        }
        SysOrgTl dto = new SysOrgTl();
        PojoUtil.copyProperties(dto, tls.get(0));
        return dto;
    }

    private ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg getEntity(String orgId) {
        return orgId == null ? null : sysOrgDao.get(orgId);
    }

    private List<ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg> findChildren(String orgId) {
        return sysOrgDao.find("from SysOrg o where o.parentOrgId = ? order by o.orderBy", orgId);
    }

    private void collectSubOrgIds(String orgId, List<String> ids, Set<String> seen) {
        for (ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg child : findChildren(orgId)) {
            if (seen.add(child.getId())) {
                ids.add(child.getId());
                collectSubOrgIds(child.getId(), ids, seen);
            }
        }
    }

    private List<ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg> findParents(String orgId) {
        LinkedList<ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg> parents =
                new LinkedList<ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg>();
        ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg org = getEntity(orgId);
        Set<String> seen = new HashSet<String>();
        seen.add(orgId);
        while (org != null) {
            String parentId = org.getParentOrgId();
            if (parentId == null || !seen.add(parentId)) {
                break;
            }
            org = getEntity(parentId);
            if (org != null) {
                parents.addFirst(org);
            }
        }
        return parents;
    }

    private static List<SysOrg> toDtos(List<ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg> entities) {
        List<SysOrg> result = new ArrayList<SysOrg>(entities.size());
        for (ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg entity : entities) {
            result.add(toDto(entity));
        }
        return result;
    }

    private static SysOrg toDto(ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg entity) {
        if (entity == null) {
            return null;
        }
        SysOrg dto = new SysOrg();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }
}
