package ixrano.platform6.modules.system.syssso.service;

import java.util.Properties;

/**
 * SSO配置初始化Service
 *
 */
public interface SsoPropsInitService{
    
    /**
	 * 读取SSO配置
	 * 
	 * @throws Exception 异常
	 */
	void initSsoProps() throws Exception;

	/**
	 * 读取SSO过滤器配置
	 * 
	 * @throws Exception 异常
	 */
	void initFillerConfigProps() throws Exception;

	/**
	 * 更新 配置
	 * 
	 * @throws Exception 异常
	 */
	void initSsoMap() throws Exception;

	/**
	 * 修改SSO配置就更新到数据库
	 * 
	 * @param ssoProps 参数
	 * @param ssoResourcePath 参数
	 * @param ssoModuleMap 参数
	 * @throws Exception 异常
	 */
	void ssoProps2DB(Properties ssoProps, String ssoResourcePath, Properties ssoModuleMap) throws Exception;

}
