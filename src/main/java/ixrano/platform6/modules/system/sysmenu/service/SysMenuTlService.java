/*
 * Declares storing, reading and deleting per-locale menu translations (SysMenuTl), looked up by id
 * or by menu code plus locale.
 */
package ixrano.platform6.modules.system.sysmenu.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 功能说明：多语言表SERVICE类
 */
public interface SysMenuTlService {


    /**
     * Only insert declares DaoException; update and delete do not.
     */
    void insertSysMenuTl(SysMenuTl sysMenuTl) throws DaoException;

    void updateSysMenuTl(SysMenuTl sysMenuTl);

    SysMenuTl getSysMenuTlById(String id);

    /**
     * 获取菜单翻译
     * @param menuCode
     * @param locale
     * @return
     */
    SysMenuTl getSysMenuTlByCode(String menuCode,String locale);

    void deleteSysMenuTlBySysMenuId(String id);

    Map<String,String> saveSysMenuTl(List<SysMenuTl> sysMenuTlList, String SysMenuId, String sysApplicationId);

    Collection<Map<String, String>> getAllMenuLanguageById(String id);

}
