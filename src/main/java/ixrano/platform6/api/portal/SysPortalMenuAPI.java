package ixrano.platform6.api.portal;

import ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 门户栏目菜单对其他模块的接口，交由门户栏目菜单服务处理。
 */
@Component
public class SysPortalMenuAPI {

    @Autowired
    private SysPortletMenuService sysPortletMenuService;

    /** Removes the menu from every portal column that imported it, with the entries below it. */
    public void deleltePortalMenuByMenuId(String menuId) {
        sysPortletMenuService.deletePortletMenuByMenuId(menuId);
    }
}
