/*
 * Reads positions and their per-language name rows for other modules. Each public method queries
 * SysPositionDao or SysPositionTlDao, then copies every entity into a new API DTO through
 * PojoUtil.copyProperties, so callers get DTO objects rather than the DAO's entity instances. The
 * name lookups build on getSysPositionTl. getSysPositionTlWithoutLanguageCode chooses among all of
 * a position's name rows using the platform.language setting. The class keeps no state of its own
 * beyond the two injected DAOs.
 */
package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysPositionTl;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.modules.system.sysorguser.sysposition.dao.SysPositionDao;
import ixrano.platform6.modules.system.sysorguser.sysposition.dao.SysPositionTlDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 岗位接口: other modules read positions and their names through this facade; it hands on to the
 * sysposition module's DAOs.
 */
@Component
@Transactional
public class SysPositionAPI {

    @Autowired
    private SysPositionDao sysPositionDao;

    @Autowired
    private SysPositionTlDao sysPositionTlDao;

    /** every position, in display order */
    public List<SysPosition> getAllSysPositionList() {
        return toDtos(sysPositionDao.find("from SysPosition p order by p.orderBy"));
    }

    /** the positions of the org, in display order */
    public List<SysPosition> getAllSysPositionListByOrgId(String orgId) {
        // The given id is compared with each position's orgIdentity property, not with an orgId
        // property.
        return toDtos(sysPositionDao.find("from SysPosition p where p.orgIdentity = ? order by p.orderBy", orgId));
    }

    /** the position of the id, or null */
    public SysPosition getSysPositionBySysPositionId(String positionId) {
        // A null id returns null without calling the DAO; for an id with no row, toDto turns a
        // null entity from get into null.
        return positionId == null ? null : toDto(sysPositionDao.get(positionId));
    }

    /** the position's name in the language, or "" when it has none */
    public String getSysPositionNameBySysPositionId(String positionId, String languageCode) {
        SysPositionTl tl = getSysPositionTl(positionId, languageCode);
        // A missing row and a row whose name is null both come back as "", so callers never get
        // null from this method.
        return tl == null || tl.getPositionName() == null ? "" : tl.getPositionName();
    }

    /** the position's name row in the language, or null */
    public SysPositionTl getSysPositionTl(String positionId, String languageCode) {
        if (positionId == null) {
            return null;
        }
        List<ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl> tls = sysPositionTlDao.find(
                "from SysPositionTl t where t.sysPositionId = ? and t.sysLanguageCode = ?", positionId, languageCode);
        // When several rows share the position and language, only the first one returned is used;
        // the query sets no order, so which row that is depends on the database.
        return tls.isEmpty() ? null : toDto(tls.get(0));
    }

    /** a name row of the position whatever its language: the platform language's if there is one; or null */
    public SysPositionTl getSysPositionTlWithoutLanguageCode(String positionId) {
        if (positionId == null) {
            return null;
        }
        List<ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl> tls =
                sysPositionTlDao.find("from SysPositionTl t where t.sysPositionId = ?", positionId);
        if (tls.isEmpty()) {
            return null;
        }
        // The property is read on every call; when it is unset, the preferred language is "zh_CN".
        String language = PlatformProperties.getProperty("platform.language", "zh_CN");
        // For example, with rows for en_US and zh_CN and platform.language set to zh_CN, the zh_CN
        // row is returned whatever its place in the list; language is never null here, so a row
        // with a null code simply fails the match.
        for (ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl tl : tls) {
            if (language.equals(tl.getSysLanguageCode())) {
                return toDto(tl);
            }
        }
        // When no row is in the platform language, the first row is used; for example, a position
        // whose only row is en_US returns that row.
        return toDto(tls.get(0));
    }

    /**
     * Makes one DTO per entity and keeps the DAO's order, so the orderBy sort of the query carries
     * through to the caller.
     */
    private static List<SysPosition> toDtos(List<ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition> entities) {
        List<SysPosition> result = new ArrayList<SysPosition>(entities.size());
        for (ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition entity : entities) {
            result.add(toDto(entity));
        }
        return result;
    }

    private static SysPosition toDto(ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition entity) {
        if (entity == null) {
            return null;
        }
        SysPosition dto = new SysPosition();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }

    /**
     * Unlike the position overload, this one has no null check; both callers pass only an element
     * taken from a non-empty list.
     */
    private static SysPositionTl toDto(ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl entity) {
        SysPositionTl dto = new SysPositionTl();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }
}
