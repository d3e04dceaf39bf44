package ixrano.platform6.modules.system.sync.domain;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据库表同步接口类
 *
 */
public interface SyncProcess {

	/**
	 * 初始化同步
	 * @param app
	 * @param sm
	 * @param attrMap
	 * @throws Exception
	 */
	public void syncInit(SysSynchronyApps app, LinkedHashMap<String, SysSynchronyTableMapping> sm,Map<String,SysSynchronyAttr> attrMap) throws Exception;

	/**
	 * 执行同步
	 * @param loopJsonStr json字符串
	 * @param syncOpType 操作类型
	 * @throws Exception
	 */
	public void syncExecute(byte[] loopJsonStr, SyncConstant.SyncOpType syncOpType) throws Exception;

	/**
	 * 同步基本数据
	 * @throws Exception
	 */
	public String syncBasicExecute() throws Exception;

	/**
	 * 同步全量数据
	 * @throws Exception
	 */
	public String syncFullExecute() throws Exception;

	/**
	 * 同步测试
	 * @throws Exception
	 */
	public void syncConnectionTest() throws Exception;

	/**
	 * 装载相关的各自同步的缓存数据
	 * @throws Exception
	 */
	public void syncLoadSysCache() throws Exception;

}
