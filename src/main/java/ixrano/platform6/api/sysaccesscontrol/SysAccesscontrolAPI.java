/*
 * Converts access-control records from the centralized authorization service into the api DTO for
 * other modules. The two read methods fetch entities and map each one through toDtos, while the
 * delete method looks the entity up by the DTO's id before deleting it. No state is held beyond
 * the injected service.
 */
package ixrano.platform6.api.sysaccesscontrol;

import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysAccesscontrolEasyService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 访问控制对其他模块的接口，交由集中授权的访问控制服务处理。
 */
@Component
public class SysAccesscontrolAPI {

    @Autowired
    private SysAccesscontrolEasyService sysAccesscontrolEasyService;

    /** the records whose property (such as "resoureId" or "targetId") matches the value */
    public List<SysAccesscontrol> getSysAccesscontrolListByHQL(String propertyName, String value, PropertyFilter.MatchType matchType) {
        // matchType decides how value is compared, as the service's filter applies it; because of
        // toDtos the result is never null.
        return toDtos(sysAccesscontrolEasyService.getSysAccesscontrolListByHQL(propertyName, value, matchType));
    }

    /** the records of one authorised object, each with the type of its resource in targetType */
    public List<SysAccesscontrol> getSysAccesscontrol4AuthObject(String targetType, String targetId) {
        return toDtos(sysAccesscontrolEasyService.getSysAccesscontrol4AuthObject(targetType, targetId));
    }

    /** Deletes the stored record with the id of sysAccesscontrol; nothing when there is none. */
    public void deleteSysAccesscontrol(SysAccesscontrol sysAccesscontrol) {
        // The service deletes domain entities, not DTOs, so the DTO's id is used to load the
        // stored entity first; a null argument throws NullPointerException on getId.
        ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol stored =
                sysAccesscontrolEasyService.getSysAccesscontrolById(sysAccesscontrol.getId());
        if (stored != null) {
            sysAccesscontrolEasyService.deleteSysAccesscontrol(stored);
        }
    }

    /**
     * Returns an empty list for a null input, otherwise one new DTO per entity in the same order,
     * each passed together with its entity to PojoUtil.copyProperties.
     */
    private static List<SysAccesscontrol> toDtos(List<ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol> list) {
        List<SysAccesscontrol> result = new ArrayList<SysAccesscontrol>();
        if (list != null) {
            for (ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol entity : list) {
                SysAccesscontrol dto = new SysAccesscontrol();
                PojoUtil.copyProperties(dto, entity);
                result.add(dto);
            }
        }
        return result;
    }
}
