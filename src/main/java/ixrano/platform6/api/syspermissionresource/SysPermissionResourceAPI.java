package ixrano.platform6.api.syspermissionresource;

import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 数据权限资源对其他模块的接口，交由数据权限资源服务处理。
 */
@Component
public class SysPermissionResourceAPI {

    @Autowired
    private SysPermissionResourceService sysPermissionResourceService;

    /** the ids of the data permission resources of the menu parentId */
    public List<String> getPermissionResourceByParentId(String parentId) {
        return sysPermissionResourceService.getPermissionResourceByParentId(parentId);
    }

    /** Deletes the data permission resource with its access records. */
    public void deleteSysPermissionResource(String id) {
        sysPermissionResourceService.deleteSysPermissionResource(id);
    }
}
