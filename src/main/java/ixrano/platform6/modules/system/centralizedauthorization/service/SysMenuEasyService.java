package ixrano.platform6.modules.system.centralizedauthorization.service;

import ixrano.platform6.api.sysmenu.dto.SysMenuVo;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 菜单服务接口
 */
public interface SysMenuEasyService {

	/**
	 * 查询带中英文名称的菜单
	 * @param menuCode
	 * @param param
	 * @return
	 */
	List<SysMenuTl> searchMenu(String menuCode, Map<String, Object> param);

	/**
	 * 查询用户在父节点下的菜单访问控制信息
	 * 
	 * @param userId
	 * @param parentId
	 * @return
	 */
	List<SysAccesscontrol> getMenusAccesscontrol(String userId, String parentId);

	/**
	 * 获取所有非叶子节点
	 * 
	 * @param menus
	 * @param languCode
	 */
	List<Map<String, Object>> getAllParents(List<Map<String, Object>> menus, String languCode);

	/**
	 * 菜單是否啟用的標記： <br>
	 */
	static final String MENU_USED = "1", MENU_UNUSED = "0";

	/**
	 * 门户栏目菜单类型标记
	 */
	static final String MENU_TYPE_PORTALPAGE = "2";
	/**
	 * 普通栏目标志
	 **/
	static final String MENU_TYPE_COMMON = "1";

	/**
	 * 此节点是否需要未授权也会显示给用户: <br>
	 */
	static final String PORTALPAGE_HAVING = "1", PORTALPAGE_UNHAVING = "0";

	/**
	 * 通过父节点获取其下所有子节点，递归实现
	 * 
	 * @param user
	 *            = 动作开始者 （用于查询其具有的权限该节点下的其子节点有哪些）
	 * @param parentId
	 *            = 父节点id
	 * @param orgId
	 *            = 单位id
	 * @param level
	 *            = 菜单层级
	 * @param languageCode
	 *            = 语言版本
	 * @param searchKey
	 *            = 查询关键字
	 * @return
	 */
	List<Map<String, Object>> recurgetSysMenuInfoByParentId(String user, String parentId, String orgId,
			int level, String languageCode,String searchKey);

	/**
	 * 根据ID获取菜单
	 * 
	 * @param parentId
	 * @return
	 */
	SysMenu getSysMenuById(String parentId);

	/**
	 * 插入一个节点： <br/>
	 * 
	 * @param sysMenu
	 */
	void insertSysMenuInfo(SysMenu sysMenu);

	/**
	 * 根据节点代码查询对应 节点对象<br/>
	 * 
	 * @param sysMenuCode
	 * @return
	 */
	SysMenu getSysMenuInfoByMenuCode(String sysMenuCode);

	/**
	 * 插入一个菜单节点:</br>
	 * 
	 * @param sysMenu
	 * @return
	 */
	public String insertSysMenu(SysMenu sysMenu);

	/**
	 * 批量插入菜单</br>
	 * 
	 * @param sysMenus
	 */
	void insertSysMenus(List<SysMenu> sysMenus);

	/**
	 * 更新菜单</br>
	 * 
	 * @param sysMenu
	 */
	void updateSysMenu(SysMenu sysMenu) throws Exception;

	/**
	 * 删除菜单节点
	 * 
	 * @param sysMenu
	 */
	public void deleteSysMenu(SysMenu sysMenu);

	/**
	 * 通过菜单ID删除 菜单</br>
	 * 
	 * @param sysMenuId
	 */
	void deleteSysMenuById(String sysMenuId);

	/**
	 * 获取所有的父菜单</br>
	 */
	Collection<SysMenu> getParentSysMenus();

	/**
	 * 根据父菜单ID获取其子菜单</br>
	 * 
	 * @param parenId
	 * @return
	 */
	Collection<SysMenu> getChildSysMenus(String parenId);

	/**
	 * 分页查询菜单信息</br>
	 * 
	 * @param paging
	 * @param param
	 * @return
	 */
	Paging<SysMenu> getPageList(Paging<SysMenu> paging, Map<String, Object> param);

	/**
	 * 根据父节点Id获取子节点</br>
	 * 
	 * @param parentId
	 *            :節點id
	 * @return
	 */
	List<SysMenu> getNodesByParentId(String parentId);

	/**
	 * 查询当前菜单页的菜单翻译信息
	 * 
	 * @param menuId
	 * @return
	 */
	SysMenuTl getSysMenuTlByMenuId(String menuId);

	/**
	 * 查询当前菜单页的菜单翻译信息
	 * 
	 * @param sysMenu
	 * @return
	 */
	SysMenuTl getSysMenuTlBySysMenu(SysMenu sysMenu);

	/**
	 * 根据主键更新一个字段
	 * 
	 * @param id
	 * @param fieldValue
	 */
	boolean updateSysMenuById(String id, String fieldValue) throws Exception;

	/**
	 * 校验属性值是否有效
	 * 
	 * @param column
	 * @param value
	 * @return
	 */
	Object checkPropertyValid(String column, String value);

	/**
	 * 删除SysMenuTL表中的记录
	 * 
	 * @param menuId
	 * @param languageCode
	 */
	void deleteSysMenuTlById(String menuId, String languageCode);

	/**
	 * 得到当前节点下子菜单个数
	 * 
	 * @param parentId
	 * @return
	 */
	Long getChildMenuCount(String parentId);

	/**
	 * 统计SYS_MENU表中的记录数
	 * 
	 * @return Long
	 */
	Long getSysMenuCount();

	/**
	 * 插入顶级菜单：（“菜单”）
	 */
	void insertMenuRoot();

	/**
	 * 查询当前节点下子节点
	 * 
	 * @param menuId
	 * @return
	 */
	Collection<SysMenuVo> getChildSysMenusVo(String menuId) throws Exception;

	/**
	 * 获取首页元素
	 * 
	 * @param languageCode
	 * @return
	 */
	String getIndexElement(String languageCode) throws Exception;

	/**
	 * 获取Vlign首页元素
	 * 
	 * @return
	 */
	String getIndexElementVlign() throws Exception;

	/**
	 * 获取图标参数
	 * 
	 * @param path
	 * @param iconPath
	 * @return
	 */
	String[] getDoradoIconPara(String path, String iconPath);

	/**
	 * 获取菜单及其语言信息
	 * 
	 * @return collection
	 */
	Collection<SysMenuVo> getSysMenuAndMenuTl(Collection<SysMenuVo> collection);

	/**
	 * 获取功能菜单及其语言信息
	 * 
	 * @return collection
	 */
	Collection<SysMenuVo> getOnlyFunctionSysMenuAndMenuTl(Collection<SysMenuVo> collection);

	/**
	 * 获取带子节点的功能菜单及其语言信息
	 * 
	 * @return collection
	 */
	public Collection<SysMenuVo> getFunctionWithChildSysMenuAndMenuTl(Collection<SysMenuVo> collection);

	/**
	 * 获取门户分配菜单ID
	 */
	List<String> getAllocationPortalMenuIds();

	/**
	 * 获取默认系统功能
	 * 
	 * @return
	 */
	public String getDefaultSysFunction() throws Exception;

	/**
	 * 为默认系统功能创建页签
	 * 
	 * @param rootPath
	 * @return
	 */
	public String createTab4DefaultSysFunction(String rootPath) throws Exception;

	/**
	 * 截取菜单字符串
	 * 
	 * @param param
	 * @param languageCode
	 * @return
	 */
	String getSubStringForMenu(String param, int languageCode) throws Exception;

	/**
	 * 根据父节点ID获取菜单语言信息
	 * 
	 * @param parentId
	 * @return
	 */
	Collection<SysMenuTl> getSysMenuTlByParentId(String parentId);

	/**
	 * 按语言版本分页查询菜单信息，以 MAP 形式返回
	 * 
	 * @param languageCode
	 *            查询语言版本
	 * @param pageNumber
	 *            查询分页数据当前页
	 * @param pageSize
	 *            查询分页数据一页的大小
	 * @return
	 */
	Map<String, Map<String, Object>> getMenuInfoByLanguageCodeAndPage(String languageCode, int pageNumber, int pageSize)
			throws Exception;

	/**
	 * 按语言查询菜单信息
	 * 
	 * @param menuId
	 * @return
	 */
	Map<String, Map<String, Object>> getMenuInfoByLanguageCode(String menuId);

	/**
	 * 获取菜单图标地址
	 * 
	 * @param sysMenuVo
	 * @param LanguageCode
	 * @return
	 */
	String getIconImageUrl(SysMenuVo sysMenuVo, String LanguageCode);

	/**
	 * 获取快捷查询内容<br>
	 * 
	 * @return
	 */
	String getQuickSearch();
	/**
	 * 通过菜单编码获取各语言菜单名称
	 * @return
	 */
	Map<String, SysMenuTl> getSysMenuTlCollectionByMenuCode(String menuCode);
}
