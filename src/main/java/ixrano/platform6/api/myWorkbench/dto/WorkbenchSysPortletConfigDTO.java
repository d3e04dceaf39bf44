package ixrano.platform6.api.myWorkbench.dto;

import ixrano.platform6.api.portal.dto.SysPortletConfig;

/**
 * A user's workbench portlet layout: a portlet configuration (sys_portlet_config), its layout
 * template and, in attribute02, the portlets placed on it.
 */
public class WorkbenchSysPortletConfigDTO extends SysPortletConfig {

    private static final long serialVersionUID = 1L;
}
