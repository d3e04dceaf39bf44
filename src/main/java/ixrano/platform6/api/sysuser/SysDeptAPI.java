package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.modules.system.sysorguser.sysdept.dao.SysDeptDao;
import ixrano.platform6.modules.system.sysorguser.sysdept.dao.SysDeptTlDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 部门接口: other modules read departments, their names and their place in the dept tree through
 * this facade; it hands on to the sysdept module's DAOs. A dept's parent is parentDeptId, "-1"
 * for the top-level depts of an org.
 */
@Component
@Transactional
public class SysDeptAPI {

    /** parent id of the top-level depts of an org */
    private static final String ROOT_ID = "-1";

    @Autowired
    private SysDeptDao sysDeptDao;

    @Autowired
    private SysDeptTlDao sysDeptTlDao;

    /** the dept of the id, or null */
    public SysDept getSysDeptBySysDeptId(String deptId) {
        return toDto(getEntity(deptId));
    }

    /** every dept, in display order */
    public List<SysDept> getAllSysDeptList() {
        return toDtos(sysDeptDao.find("from SysDept d order by d.orderBy"));
    }

    /** every dept of the org, top-level or not, in display order */
    public List<SysDept> getSysDeptsByOrgId(String orgId) {
        return toDtos(sysDeptDao.find("from SysDept d where d.orgId = ? order by d.orderBy", orgId));
    }

    /** every dept of the org, as beans of the given type */
    public <T> List<T> getSysDeptsByOrgId(String orgId, TypeReference<T> type) {
        return convert(getSysDeptsByOrgId(orgId), type);
    }

    /** the top-level depts of the org, in display order */
    public List<SysDept> getSubSysDeptsByOrgId(String orgId) {
        return toDtos(sysDeptDao.find("from SysDept d where d.orgId = ? and d.parentDeptId = ? order by d.orderBy", orgId, ROOT_ID));
    }

    /** whether the org has depts */
    public boolean existsChilds(String orgId) {
        return !getSubSysDeptsByOrgId(orgId).isEmpty();
    }

    /** the direct sub-depts of the dept, in display order */
    public List<SysDept> getSubSysDeptListBySysDeptId(String deptId) {
        return toDtos(findChildren(deptId));
    }

    /** the direct sub-depts of the dept, as beans of the given type */
    public <T> List<T> getSubSysDeptListBySysDeptId(String deptId, TypeReference<T> type) {
        return convert(getSubSysDeptListBySysDeptId(deptId), type);
    }

    /** every dept below the dept (not the dept itself), each parent before its children */
    public List<SysDept> getAllSubSysDeptListBySysDeptId(String deptId) {
        List<SysDept> result = new ArrayList<SysDept>();
        Set<String> seen = new HashSet<String>();
        seen.add(deptId);
        collectSubDepts(deptId, result, seen);
        return result;
    }

    /** the ids of every dept below the dept (not the dept itself) */
    public List<String> getAllSubSysDeptIdListBySysDeptId(String deptId) {
        List<String> ids = new ArrayList<String>();
        for (SysDept dept : getAllSubSysDeptListBySysDeptId(deptId)) {
            ids.add(dept.getId());
        }
        return ids;
    }

    /** the ids of every dept below the dept, joined by separator; "" when it has none */
    public String getAllSubSysDeptIdBySysDeptId(String deptId, String separator) {
        return StringUtils.join(getAllSubSysDeptIdListBySysDeptId(deptId), separator);
    }

    /** the dept's parent id ("-1" for a top-level dept), or null when there is no such dept */
    public String getParentSysDeptIdBySysDeptId(String deptId) {
        ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept dept = getEntity(deptId);
        return dept == null ? null : dept.getParentDeptId();
    }

    /** adds the dept's ancestors (not the dept itself) to list, the top-level dept first */
    public void getAllParentSysDeptListBySysDeptId(String deptId, List<SysDept> list) {
        for (ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept parent : findParents(deptId)) {
            list.add(toDto(parent));
        }
    }

    /** the ids of the dept's ancestors, the top-level dept first, joined by separator; "" when none */
    public String getAllParentSysDeptIdBySysDeptId(String deptId, String separator) {
        List<String> ids = new ArrayList<String>();
        for (ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept parent : findParents(deptId)) {
            ids.add(parent.getId());
        }
        return StringUtils.join(ids, separator);
    }

    /** the level a dept gets below parentDeptId: 1 at the top of an org, one more for each ancestor */
    public Long countDeptLevel(String parentDeptId) {
        long level = 1L;
        if (getEntity(parentDeptId) != null) {
            level += 1 + findParents(parentDeptId).size();
        }
        return level;
    }

    /** the dept's name in the language, or "" when it has none */
    public String getSysDeptNameBySysDeptId(String deptId, String languageCode) {
        SysDeptTl tl = getSysDeptTl(deptId, languageCode);
        return tl == null || tl.getDeptName() == null ? "" : tl.getDeptName();
    }

    /** the dept's name row in the language, or null */
    public SysDeptTl getSysDeptTl(String deptId, String languageCode) {
        if (deptId == null) {
            return null;
        }
        List<ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl> tls = sysDeptTlDao.find(
                "from SysDeptTl t where t.sysDeptId = ? and t.sysLanguageCode = ?", deptId, languageCode);
        return tls.isEmpty() ? null : toDto(tls.get(0));
    }

    /** a name row of the dept whatever its language: the platform language's if there is one; or null */
    public SysDeptTl getSysDeptTlWithoutLanguageCode(String deptId) {
        if (deptId == null) {
            return null;
        }
        List<ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl> tls =
                sysDeptTlDao.find("from SysDeptTl t where t.sysDeptId = ?", deptId);
        if (tls.isEmpty()) {
            return null;
        }
        String language = PlatformProperties.getProperty("platform.language", "zh_CN");
        for (ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl tl : tls) {
            if (language.equals(tl.getSysLanguageCode())) {
                return toDto(tl);
            }
        }
        return toDto(tls.get(0));
    }

    private ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept getEntity(String deptId) {
        if (deptId == null || ROOT_ID.equals(deptId)) {
            return null;
        }
        return sysDeptDao.get(deptId);
    }

    private List<ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept> findChildren(String deptId) {
        return sysDeptDao.find("from SysDept d where d.parentDeptId = ? order by d.orderBy", deptId);
    }

    private void collectSubDepts(String deptId, List<SysDept> result, Set<String> seen) {
        for (ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept child : findChildren(deptId)) {
            if (seen.add(child.getId())) {
                result.add(toDto(child));
                collectSubDepts(child.getId(), result, seen);
            }
        }
    }

    /** the dept's ancestors, the top-level dept first */
    private List<ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept> findParents(String deptId) {
        LinkedList<ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept> parents =
                new LinkedList<ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept>();
        ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept dept = getEntity(deptId);
        Set<String> seen = new HashSet<String>();
        seen.add(deptId);
        while (dept != null) {
            String parentId = dept.getParentDeptId();
            if (parentId == null || !seen.add(parentId)) {
                break;
            }
            dept = getEntity(parentId);
            if (dept != null) {
                parents.addFirst(dept);
            }
        }
        return parents;
    }

    private static List<SysDept> toDtos(List<ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept> entities) {
        List<SysDept> result = new ArrayList<SysDept>(entities.size());
        for (ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept entity : entities) {
            result.add(toDto(entity));
        }
        return result;
    }

    private static SysDept toDto(ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept entity) {
        if (entity == null) {
            return null;
        }
        SysDept dto = new SysDept();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }

    private static SysDeptTl toDto(ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl entity) {
        SysDeptTl dto = new SysDeptTl();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }

    private static <T> List<T> convert(List<SysDept> depts, TypeReference<T> type) {
        List<T> result = new ArrayList<T>(depts.size());
        for (SysDept dept : depts) {
            result.add(JsonHelper.getInstance().convertValue(dept, type));
        }
        return result;
    }
}
