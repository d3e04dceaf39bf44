/*
 * Declares paired before and after callbacks around the insert, update and delete of a single
 * SysLanguage, each given the record affected.
 */
package ixrano.platform6.modules.system.syslanguage.service;

import ixrano.platform6.modules.system.syslanguage.domain.SysLanguage;

/**
 * 多语言自定义资源
 *
 */

public interface SysLanguageServiceEvent
{

     public void beforInsert(SysLanguage sysLanguage);
     public void afterInsert(SysLanguage sysLanguage);

     public void beforUpdate(SysLanguage sysLanguage);
     public void afterUpdate(SysLanguage sysLanguage);

     public void beforDelete(SysLanguage sysLanguage);
     public void afterDelete(SysLanguage sysLanguage);

}
