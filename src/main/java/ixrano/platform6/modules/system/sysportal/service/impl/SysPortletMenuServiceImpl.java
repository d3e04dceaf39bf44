/*
 * Keeps the menu entries of portlet configurations. Within each parent, entries form a doubly
 * linked list: beforeId and afterId hold sibling ids, and "first" and "last" mark the two ends.
 * Every write goes to the DAO, then to the empty save, update or deleteById methods on the bean
 * taken from CacheSpringFactory, so their cache annotations take effect. getPortletMenuByPid walks
 * these lists to build a nested tree down to a given depth.
 */
package ixrano.platform6.modules.system.sysportal.service.impl;

import ixrano.platform6.api.portal.dto.SysPortalMenu;
import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.spring.CacheSpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysportal.dao.SysPortletMenuDao;
import ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysPortletMenuServiceImpl implements SysPortletMenuService {
	private static final Logger logger = LoggerFactory.getLogger(SysPortletMenuServiceImpl.class);
	@Autowired
	private SysPortletMenuDao dao;
	@Autowired
	private SysMenuAPI menuAPI;
	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService#insertSysPortletMenu(ixrano.platform6.api.portal.dto.SysPortalMenu)
	 */
	@Override
	public String insertSysPortletMenu(SysPortalMenu dto) throws DaoException {
		try {
			// The id is assigned before the system properties and the insert, so the returned id
			// matches both the row and the cache entry. Any failure is logged and rethrown as a
			// DaoException with an empty message.
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			this.dao.insertSysPortletMenu(dto);
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).save(dto);
			SysLogUtil.log4Insert(dto);
			return id;
		} catch (Exception e) {
			logger.error("insertSysPortletMenu出错：", e);
			throw new DaoException("", e);
		}
		
	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService#saveMenu(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String saveMenu(String before, String now, String after,
			String portletId) {
		// before and after are the ids of the neighbours, or the sentinels. The new entry is
		// inserted first so that its id can be written into the neighbours' links.
		SysPortalMenu dto=JsonHelper.getInstance().readValue(now, SysPortalMenu.class);
		dto.setPortletConfigId(portletId);
		String id = this.insertSysPortletMenu(dto);
		// A sentinel means the new entry sits at that end and no neighbour changes. Otherwise the
		// neighbour's matching link is pointed at the new id.
		if(!"last".equals(after)){
			SysPortalMenu afterDto=this.dao.findSysPortletMenuById(after);
			afterDto.setBeforeId(id);
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).update(afterDto);
			this.dao.updateSysPortletMenuAll(afterDto);
		}
		if(!"first".equals(before)){
			SysPortalMenu beforeDto=this.dao.findSysPortletMenuById(before);
			beforeDto.setAfterId(id);
			this.dao.updateSysPortletMenuAll(beforeDto);
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).update(beforeDto);
		}
		return id;
	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService#getPortletMenuByPid(int, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<Map<String, Object>> getPortletMenuByPid(int level,String configId, String pid, String code) {
		// level is the number of tree layers to load: 0 returns an empty list, and each recursive
		// call passes one less.
		List<Map<String,Object>> result=new ArrayList<>();
		if(level==0){
			return result;
		}
		level--;
		// The walk starts at the entry whose beforeId is "first" and follows afterId until the key
		// is absent from the map, as "last" is. If no entry is "first", key stays empty and the
		// walk adds nothing.
		HashMap<String, Map<String, Object>> menus=this.dao.getPortletMenuByPid(configId, pid);
		if(menus.size()==0){
			return result;
		}
		String key = "";
		for(Map.Entry<String, Map<String, Object>> menu:menus.entrySet()){
			if("first".equals(menu.getValue().get("beforeId"))){
				key=menu.getKey();
				break;
			}
		}
		Map<String, Object> value;
		while((value=menus.get(key))!=null){
			value.put("text", this.menuAPI.getSysMenuNameById(value.get("menuId").toString(), code));
			// Example: level 1 drops to 0, so a node with childcount 3 gets state closed, and its
			// recursive call returns an empty list.
			int count=Integer.parseInt(value.get("childcount").toString());
			if(count>0){
				if(level>0){
					value.put("state", "open");
				}else{
					value.put("state", "closed");
				}
				value.put("children", this.getPortletMenuByPid(level,configId, key, code));
			}else{
				value.put("state", "open");
			}
			result.add(value);
			key=value.get("afterId").toString();
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService#deletePortletMenuByid(java.lang.String)
	 */
	@Override
	public void deletePortletMenuByid(String id) {
		// A missing row only logs a warning. This also covers entries already removed as
		// descendants during deletePortletMenuByMenuId.
		SysPortalMenu deleteDto = this.dao.findSysPortletMenuById(id);
		if(deleteDto==null){
			logger.warn("id为"+id+"已经不存在，可能已经被删掉");
			return;
		}
		//第一步先维护链表
		if("first".equals(deleteDto.getBeforeId()) && "last".equals(deleteDto.getAfterId())){
			//to do nothing因为只有当前这一个节点
		}
		else if("first".equals(deleteDto.getBeforeId())){
			SysPortalMenu afterDto=this.dao.findSysPortletMenuById(deleteDto.getAfterId());
			afterDto.setBeforeId("first");
			this.dao.updateSysPortletMenuAll(afterDto);
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).update(afterDto);
		}else if("last".equals(deleteDto.getAfterId())){
			SysPortalMenu beforeDto=this.dao.findSysPortletMenuById(deleteDto.getBeforeId());
			beforeDto.setAfterId("last");
			this.dao.updateSysPortletMenuAll(beforeDto);
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).update(beforeDto);
		}else{
			// In the middle case, the predecessor and the successor are linked to each other.
			SysPortalMenu afterDto=this.dao.findSysPortletMenuById(deleteDto.getAfterId());
			SysPortalMenu beforeDto=this.dao.findSysPortletMenuById(deleteDto.getBeforeId());
			afterDto.setBeforeId(deleteDto.getBeforeId());
			beforeDto.setAfterId(deleteDto.getAfterId());
			this.dao.updateSysPortletMenuAll(afterDto);
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).update(afterDto);
			this.dao.updateSysPortletMenuAll(beforeDto);
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).update(beforeDto);
		}
		
		//第二步去删除当前id节点
		this.dao.deleteSysPortletMenuById(deleteDto.getId());
		((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).deleteById(deleteDto.getId());
		
		//第三步把它的孩子删掉
		List<SysPortalMenu> subDtos=this.dao.findSysPortletMenuByPid(id);
		// The whole subtree goes, so deleteSub removes rows and cache entries without relinking.
		this.deleteSub(subDtos);
	}
	
	private void deleteSub(List<SysPortalMenu> dots){
		if(dots.size()==0){
			return;
		}
		for(SysPortalMenu dto: dots){
			this.dao.deleteSysPortletMenuById(dto.getId());
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).deleteById(dto.getId());
			deleteSub(this.dao.findSysPortletMenuByPid(dto.getId()));
		}
	}
	/**
	 * The body is empty because the call exists only for its annotation, so it must be invoked
	 * through the Spring bean.
	 */
	@BaseCacheService(methodType = "save")
	public void save(SysPortalMenu temp) {
	}
	
	@BaseCacheService(methodType = "update")
	public void update(SysPortalMenu temp) {
	}
	@Override
	public int deleteByConfigId(String id) {
		// Removes every entry of the configuration, with no relinking or recursion, and returns
		// how many were found.
		List<SysPortalMenu> dots=this.dao.findSysPortletMenuByConfigId(id);
		for(SysPortalMenu dto: dots){
			this.dao.deleteSysPortletMenuById(dto.getId());
			((SysPortletMenuServiceImpl) CacheSpringFactory.getInstance().getBean(SysPortletMenuServiceImpl.class)).deleteById(dto.getId());
		}
		return dots.size();
	}
	
	@BaseCacheService(methodType = "delete")
	@IxranoCache(beanClass = SysPortalMenu.class, prefix = "PLATFORM6_PORTLETMENU")
	public void deleteById(String id) {
	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService#deletePortletMenuByMenuId(java.lang.String)
	 */
	@Override
	public void deletePortletMenuByMenuId(String menuId) {
		// Each entry goes through the full deletion, so the links are repaired and its subtree is
		// removed.
		List<SysPortalMenu> dots=this.dao.findSysPortletMenuByMenuId(menuId);
		for(SysPortalMenu dto: dots){
			deletePortletMenuByid(dto.getId());
		}
		
	}

}
