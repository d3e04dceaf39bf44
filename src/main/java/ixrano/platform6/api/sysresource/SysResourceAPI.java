/*
 * Lets other modules read, update and delete controlled resources through the
 * centralized-authorization SysResourceService. Each call turns the module's domain SysResource
 * into this package's SysResource DTO, or the reverse, with PojoUtil.copyProperties. Reads build a
 * new DTO for every entity. An update builds a fresh entity from the DTO; a delete re-reads the
 * stored entity by id first.
 */
package ixrano.platform6.api.sysresource;

import ixrano.platform6.api.sysresource.dto.SysResource;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysResourceService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 受控资源对其他模块的接口，交由集中授权的资源服务处理。
 */
@Component
public class SysResourceAPI {

    @Autowired
    private SysResourceService sysResourceService;

    /** the resource with this id, or null */
    public SysResource getSysResourceById(String id) {
        // Fully qualified because the DTO of the same simple name is imported; a null entity is
        // passed back as null rather than being copied.
        ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource entity = sysResourceService.getSysResourceById(id);
        return entity == null ? null : toDto(entity);
    }

    /** the page components (type COMPONENT) of the menu parentId */
    public List<SysResource> getSysResourceByParentId(String parentId) {
        // A new list, empty when the menu has no components, with a new DTO per entity.
        List<SysResource> result = new ArrayList<SysResource>();
        for (ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource entity
                : sysResourceService.getSysResourceByParentId(parentId)) {
            result.add(toDto(entity));
        }
        return result;
    }

    /** Updates the stored resource with the non-null values of sysResource. */
    public void updateSysResource(SysResource sysResource) {
        sysResourceService.updateSysResource(toEntity(sysResource));
    }

    /** Deletes the stored resource with the id of sysResource; nothing when there is none. */
    public void deleteSysResource(SysResource sysResource) {
        // The DTO only has to carry its id; the service is given the stored entity, not one built
        // from the DTO. sysResource itself must not be null.
        ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource stored =
                sysResourceService.getSysResourceById(sysResource.getId());
        if (stored != null) {
            sysResourceService.deleteSysResource(stored);
        }
    }

    private static SysResource toDto(ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource entity) {
        SysResource dto = new SysResource();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }

    private static ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource toEntity(SysResource dto) {
        ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource entity =
                new ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource();
        PojoUtil.copyProperties(entity, dto);
        return entity;
    }
}
