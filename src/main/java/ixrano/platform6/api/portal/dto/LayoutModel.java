/*
 * Adds no fields or methods; it gives the portal module's row model a Serializable type in the api
 * package, which SysPortletUtil builds.
 */
package ixrano.platform6.api.portal.dto;

import java.io.Serializable;

/**
 * 门户布局文件中的一行：布局 layoutId、行 rowId 及各列宽度。属性即门户模块的
 * ixrano.platform6.modules.system.sysportal.domain.LayoutModel。
 */
public class LayoutModel extends ixrano.platform6.modules.system.sysportal.domain.LayoutModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
