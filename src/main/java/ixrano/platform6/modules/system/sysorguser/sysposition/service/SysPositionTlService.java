package ixrano.platform6.modules.system.sysorguser.sysposition.service;

import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl;

import java.util.List;

/**
 *<pre>
 *功能描述：岗位服务类接口
 *</pre>
 */
public interface SysPositionTlService {

	/**
	 * 根据岗位ID获取岗位对象
	 * 
	 * @param id
	 *            key
	 * @return 岗位
	 */
	public SysPositionTl getSysPositionTlById(String id);

	/**
	 * 保存岗位
	 * 
	 * @param sysPositionTl
	 */
	public void insertSysPositionTl(SysPositionTl sysPositionTl);

	/**
	 * 更新岗位
	 * 
	 * @param sysPositionTl
	 */
	public void updateSysPositionTl(SysPositionTl sysPositionTl);

	/**
	 * 删除岗位
	 * 
	 * @param sysPositionTl
	 */
	public void deleteSysPositionTl(SysPositionTl sysPositionTl);

	/**
	 * 根据id删除岗位对象
	 * 
	 * @param id
	 *            key
	 */
	public void deleteSysPositionTlById(String id);

	/**
	 * 获取所有岗位
	 * 
	 * @return List<SysPositionTl>
	 */
	public List<SysPositionTl> getAllList();

	/**
	 * 根据指定岗位和语言获取对应的国际化配置项
	 * 
	 * @param sysPositionId
	 *            岗位ID
	 * @param languageCode
	 *            语言
	 * @return SysPositionTl
	 */
	public SysPositionTl getSysPositionTlModel(String sysPositionId, String languageCode);

	public List<SysPositionTl> getSysPositionTlByParentId(String sysPositionId);

	public SysPositionTl getSysPositionTlByParentId(String sysPositionId, String sysLanguageCode);

	public void deleteSysPositionTlAll(String ids);

	public void deleteSysPositionTlBySysPositionId(String parentId);

}
