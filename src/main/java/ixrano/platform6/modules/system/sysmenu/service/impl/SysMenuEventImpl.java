/*
 * Keeps resource and authorization records in step with menu changes. After a save it creates a
 * MENU resource with the menu's id; after an update it copies the menu fields onto that resource.
 * After a delete it removes the resource, its child resources with their access-control rows, the
 * menu's own access-control rows, the central permission rows and the portal menu links. The
 * before-hooks do nothing. The shared id lets update and delete find the resource made at save
 * time.
 */
package ixrano.platform6.modules.system.sysmenu.service.impl;

import ixrano.platform6.api.portal.SysPortalMenuAPI;
import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.syspermissionresource.SysPermissionResourceAPI;
import ixrano.platform6.api.sysresource.SysResourceAPI;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysResourceService;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能说明：SysMenu事件类
 */
@Service
public class SysMenuEventImpl implements SysMenuEvent{
    private Logger logger = LoggerFactory.getLogger(SysMenuEventImpl.class);

    @Autowired(required = true)
    private SysResourceAPI sysResourceAPI;
    @Autowired(required = true)
    private SysAccesscontrolAPI sysAccesscontrolAPI;
    @Autowired(required = true)
    private SysPermissionResourceAPI sysPermissionResourceAPI;
    @Autowired(required = true)
    private SysPortalMenuAPI sysPortalMenuAPI;
    /**
     * Inserts go through this local service, while lookups, updates and deletes use the API beans
     * above.
     */
    @Autowired
    private SysResourceService service;

    @Override
    public void beforeSaveSysMenu(SysMenu sysMenu){

    }

    @Override
    public void afterSaveSysMenu(SysMenu sysMenu){
        SysResource sysResource = new SysResource();
        sysResource.setId(sysMenu.getId());
        sysResource.setKey(sysMenu.getName());
        sysResource.setValue(sysMenu.getUrl());
        sysResource.setParentId(sysMenu.getParentId());
        sysResource.setDesc(sysMenu.getComments());
        sysResource.setType("MENU");
        sysResource.setSysApplicationId(sysMenu.getSysApplicationId());
        sysResource.setOrgIdentity(sysMenu.getOrgIdentity());
        // Status "2" is set only here; an update leaves the stored status unchanged.
        sysResource.setResStatus("2");
        service.insertSysResource(sysResource);
    }

    @Override
    public void beforeUpdateSysMenu(SysMenu sysMenu){

    }

    @Override
    public void afterUpdateSysMenu(SysMenu sysMenu){
        ixrano.platform6.api.sysresource.dto.SysResource sysResource = sysResourceAPI.getSysResourceById(sysMenu.getId());
        // A menu without a resource is logged and skipped, with no exception, so the menu update
        // itself still stands.
        if (sysResource==null){
            logger.error("菜单id:"+sysMenu.getId()+"=========url:"+ sysMenu.getUrl()+"没有对应的资源");
            return ;
        }

        sysResource.getId();
        // Copies the same fields as afterSaveSysMenu except the status, so the two methods must
        // change together.
        sysResource.setKey(sysMenu.getName());
        sysResource.setValue(sysMenu.getUrl());
        sysResource.setParentId(sysMenu.getParentId());
        sysResource.setDesc(sysMenu.getComments());
        sysResource.setType("MENU");
        sysResource.setSysApplicationId(sysMenu.getSysApplicationId());
        sysResource.setOrgIdentity(sysMenu.getOrgIdentity());

        sysResourceAPI.updateSysResource(sysResource);

    }

    @Override
    public void beforeDeleteSysMenu(SysMenu sysMenu){

    }

    @Override
    public void afterDeleteSysMenu(SysMenu sysMenu){
        //删除菜单对应资源
        ixrano.platform6.api.sysresource.dto.SysResource  sysResource = sysResourceAPI.getSysResourceById(sysMenu.getId());
        // The resource is found by the menu id it was created with in afterSaveSysMenu.
        if (null != sysResource){
            sysResourceAPI.deleteSysResource(sysResource);
        }
        //删除子资源对应权限角色
        List<ixrano.platform6.api.sysresource.dto.SysResource> sysResourcelist = sysResourceAPI.getSysResourceByParentId(sysMenu.getId());
        // Each child resource loses its access-control rows before the resource itself is deleted.
        if(null != sysResourcelist){
            for(ixrano.platform6.api.sysresource.dto.SysResource sysResourcecompent:sysResourcelist){
                List<SysAccesscontrol> sysAccessComList = sysAccesscontrolAPI.getSysAccesscontrolListByHQL(
                        "resoureId", sysResourcecompent.getId(), PropertyFilter.MatchType.EQ);
                for(SysAccesscontrol sysAccesscontrol:sysAccessComList){
                    sysAccesscontrolAPI.deleteSysAccesscontrol(sysAccesscontrol);
                }
                //删除资源
                sysResourceAPI.deleteSysResource(sysResourcecompent);
            }
        }
        //删除对应的权限关联表
        List<SysAccesscontrol> sysAccessList = sysAccesscontrolAPI.getSysAccesscontrolListByHQL(
                "resoureId", sysMenu.getId(), PropertyFilter.MatchType.EQ);
        // Rows tied directly to the menu id are removed next, whether or not a resource was found.
        if(null != sysAccessList && !sysAccessList.isEmpty() ){
            for(SysAccesscontrol sysAccesscontrol:sysAccessList){
                sysAccesscontrolAPI.deleteSysAccesscontrol(sysAccesscontrol);
            }
        }
        //删除中央授权表数据
        List<String> permissionResourceL = sysPermissionResourceAPI.getPermissionResourceByParentId(sysMenu.getId());
        // Central permission rows are found by parent id and deleted one id at a time.
        if(null != permissionResourceL && !permissionResourceL.isEmpty() ){
            for(String id:permissionResourceL){
                sysPermissionResourceAPI.deleteSysPermissionResource(id);
            }
        }
        // Portal links are removed unconditionally, as the last step.
        sysPortalMenuAPI.deleltePortalMenuByMenuId(sysMenu.getId());
    }
}
