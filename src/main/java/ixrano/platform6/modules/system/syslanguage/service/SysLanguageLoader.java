/*
 * Declares the single load operation used at startup and by the REST reload endpoint.
 */
package ixrano.platform6.modules.system.syslanguage.service;

/**
 * 多语言自定义资源
 */
public interface SysLanguageLoader
{
	void load();
}
