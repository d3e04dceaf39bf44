package ixrano.platform6.api.syslookup;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslookup.dao.SysLookupTypeDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookup;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTl;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupType;
import ixrano.platform6.modules.system.syslookup.service.SysLookupService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * What other modules ask of the lookup codes (syslookup module): the valid codes of a lookup type,
 * by type code, with their names in a language.
 */
@Component
public class SysLookupAPI {

    private static final String VALID = "1";

    @Autowired
    private SysLookupTypeDao sysLookupTypeDao;

    @Autowired
    private SysLookupService sysLookupService;

    /** the valid codes of the lookup type for the application, named in the current user's language */
    public Collection<SysLookupSimpleVo> getLookUpListByTypeByAppId(String lookupType, String appId) {
        return getLookUpListByTypeByAppIdWithLg(lookupType, appId, SessionHelper.getCurrentLanguageCode());
    }

    /**
     * The valid codes, in display order, of the valid lookup type with this code that belongs to
     * the application or is shared by all; each named in the language (else in zh_CN).
     */
    public Collection<SysLookupSimpleVo> getLookUpListByTypeByAppIdWithLg(String lookupType, String appId, String language) {
        List<SysLookupType> types = sysLookupTypeDao.find(
                "from SysLookupType t where t.lookupType = ? and t.validFlag = ? and (t.sysApplicationId = ? or t.usageModifier = ?)",
                lookupType, VALID, appId, String.valueOf(PlatformConstant.UseageModifier.publicLevel.ordinal()));
        List<SysLookupSimpleVo> result = new ArrayList<SysLookupSimpleVo>();
        for (SysLookupType type : types) {
            for (SysLookup lookup : sysLookupService.getSysLookupByTypeId(type.getId(), language)) {
                if (VALID.equals(lookup.getValidFlag())) {
                    result.add(toSimpleVo(type.getLookupType(), lookup));
                }
            }
        }
        return result;
    }

    /** whether a lookup type with this code exists */
    public boolean containsLookupType(String lookupType) {
        return sysLookupTypeDao.countHqlResult("from SysLookupType t where t.lookupType = ?", lookupType) > 0;
    }

    /**
     * The name, in the current user's language, of the code lookupCode of the lookup type with
     * the code lookupType; null when there is none.
     */
    public String getNameByLooupTypeCodeAndLooupCode(String lookupType, String lookupCode) {
        List<SysLookupType> types = sysLookupTypeDao.find("from SysLookupType t where t.lookupType = ?", lookupType);
        for (SysLookupType type : types) {
            for (SysLookup lookup : sysLookupService.getSysLookupByTypeId(type.getId(), SessionHelper.getCurrentLanguageCode())) {
                if (lookup.getLookupCode() != null && lookup.getLookupCode().equals(lookupCode)) {
                    return toSimpleVo(lookupType, lookup).getLookupName();
                }
            }
        }
        return null;
    }

    private static SysLookupSimpleVo toSimpleVo(String lookupType, SysLookup lookup) {
        SysLookupSimpleVo vo = new SysLookupSimpleVo();
        vo.setLookupType(lookupType);
        vo.setLookupCode(lookup.getLookupCode());
        if (lookup.getSysLookupTl() != null && !lookup.getSysLookupTl().isEmpty()) {
            SysLookupTl tl = lookup.getSysLookupTl().get(0);
            vo.setLookupName(tl.getLookupName());
            vo.setLookupDes(tl.getDescription());
        }
        return vo;
    }
}
