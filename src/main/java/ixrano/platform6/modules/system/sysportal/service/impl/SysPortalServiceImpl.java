/*
 * Manages per-user portal layout records (SysPortal) through SysPortalDao. Records owned by the
 * user id "globalVariables" act as the system default. The column lookups and
 * recoverDefaultnPortal read the user's records through getSysPortalList and fall back to, or copy
 * from, the default records, using only the first record of each list. The role check asks
 * SysUserRoleAPI for the user's roles in an application and compares their codes with two fixed
 * role codes.
 */
package ixrano.platform6.modules.system.sysportal.service.impl;

import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.api.sysmenu.dto.SysMenuVo;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserService;
import ixrano.platform6.modules.system.sysportal.dao.SysPortalDao;
import ixrano.platform6.modules.system.sysportal.domain.SysPortal;
import ixrano.platform6.modules.system.sysportal.service.SysPortalService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysPortalServiceImpl implements SysPortalService {
	
	@Autowired
	SysPortalDao sysPortalDao;
	@Autowired
	SysMenuAPI sysMenuAPI;
	@Autowired
	SysUserRoleAPI sysUserRoleAPI;
	@Autowired
	SysRoleAPI sysRoleAPI;
    @Autowired
    private SysUserService sysUserService;
	
	Logger log = LoggerFactory.getLogger(SysPortalServiceImpl.class);
	
	@Override
	public SysPortal getSysPortalById(String id) {
		SysPortal sysPortal = sysPortalDao.get(id);
		return sysPortal;
	}
	
	@Override
	public void insertSysPortal(SysPortal sysPortal) {
		// A fresh id from ComUtil.getId() replaces any id the caller set before the row is saved.
		sysPortal.setId(ComUtil.getId());
		sysPortalDao.save(sysPortal);
	}

	@Override
	public void updateSysPortal(SysPortal sysPortal) {
		// saveOrUpdate lets recoverDefaultnPortal write back a row it loaded earlier.
		sysPortalDao.saveOrUpdate(sysPortal);
	}

	@Override
	public void deleteSysPortal(SysPortal sysPortal) {
		sysPortalDao.delete(sysPortal);	
	}
	
	@Override
	public void deleteSysPortalById(String id) {
		sysPortalDao.delete(id);
		
	}

	@Override
	public List<SysPortal> getAllList() {
		return sysPortalDao.getAll();
	}
/**
 * 根据用户的id获取用户主页的栏目布局，用户未定义时使用缺省值
 * @return 布局值，用户和缺省值都不存在时返回0
 */
	@Override
	public int getPortalColumn(String userId) {
		// Both lists are fetched up front, so the default rows are read even when the user's own
		// value is returned.
		List<SysPortal> sysPortalList = getSysPortalList(userId);
		List<SysPortal> sysDefaultPortalList = getSysPortalList("globalVariables");
		SysPortal sysPortalOld = null;
		if(sysPortalList != null && sysPortalList.size()>0){
			sysPortalOld = sysPortalList.get(0);
			// A null layoutKey on the user's first row falls through to the default; a non-numeric
			// one returns 2. For example, "3" returns 3 and "abc" returns 2.
			if(sysPortalOld.getLayoutKey() != null)
			try{return Integer.parseInt(sysPortalOld.getLayoutKey());}catch(NumberFormatException e){return 2; }
		}
		// For the default row, a numeric key is parsed, while a null or non-numeric key gives 1.
		// With no default row at all the result is 0.
		if(sysDefaultPortalList != null && sysDefaultPortalList.size()>0){
			sysPortalOld = sysDefaultPortalList.get(0);
			if(sysPortalOld.getLayoutKey() != null)
			try{return Integer.parseInt(sysPortalOld.getLayoutKey());}catch(NumberFormatException e){return 1; }
			return 1;
		}
		return 0;
	}

	@Override
	public int getSysMenuExistsInSysPortal(SysMenuVo sysMenuVo, SysPortal sysPortal) 
	{
		// Assert.notNull throws IllegalArgumentException when the menu is null.
		Assert.notNull(sysMenuVo);
		if(sysPortal != null){
			String layoutContent = sysPortal.getLayoutContent();
			// This is a substring test on the layout text, so menu id "12" counts as present in
			// content that holds "123".
			if(layoutContent != null && !"".equals(layoutContent) && layoutContent.contains(sysMenuVo.getId())){
				return 1;
			}
			return 0;
		}
		return 0;
	}
	@Override
	public List<SysPortal> getSysPortalList(String userId){
		// userId is bound as a positional HQL parameter. Passing "globalVariables" returns the
		// default rows, and all matching rows are returned although callers read only the first.
		List<SysPortal> sysPortalList = sysPortalDao.find("from  SysPortal t where t.sysUserId=?", new Object[]{userId});
		return sysPortalList;
	}
	
	@Override
	public SysPortal getSysPortalBySysUserId(String sysUserId){
		// Filters on sysUserId alone, with no application or organization condition.
		SysPortal sysPortal = sysPortalDao.findUniqueBy("sysUserId",sysUserId);
		return sysPortal;
	}

    /**
     *根据用户id和应用id获取栏目布局
     * @param sysUserId 用户id
     * @param appId 应用id
     * @param orgId 组织身份id
     * @return
     */
    @Override
    public SysPortal getSysPortalBySysUserId(String sysUserId, String appId, String orgId) {
        // User, application and organization must all match. The first row found is returned and
        // an empty result gives null, which relies on find returning a list rather than null.
        List<SysPortal> sysPortalList = sysPortalDao.find("from  SysPortal t where t.sysUserId=? and t.sysApplicationId=? and t.orgIdentity=?"
                , new Object[]{sysUserId,appId,orgId});

        if(sysPortalList.size()>0){
            return sysPortalList.get(0);
        }else{
            return null;
        }
    }

	/**
	 *根据系统定义的固定用户获取缺省栏目
	 * @return 布局值，缺省值不存在时返回0
	 */
	@Override
	public int getPortalGloableColumn() {
		// Follows the same rules as the default branch of getPortalColumn: parsed key, 1 for a
		// null or non-numeric key, 0 when no default row exists.
		List<SysPortal> sysDefaultPortalList = getSysPortalList("globalVariables");
		SysPortal sysPortalOld = null;
		if(sysDefaultPortalList != null && sysDefaultPortalList.size()>0){
			sysPortalOld = sysDefaultPortalList.get(0);
			if(sysPortalOld.getLayoutKey() != null){
				try{return Integer.parseInt(sysPortalOld.getLayoutKey());}catch(NumberFormatException e){return 1; }
			}
			return 1;
		}
		return 0;
	}
	

	@Override
	public void recoverDefaultnPortal(String userId) throws Exception {
		SysPortal sysSelfPortal = new SysPortal();
		SysPortal sysDefaultPortal = new SysPortal();
		List<SysPortal> sysDefaultPortalList = getSysPortalList("globalVariables");
		// A default row must exist, otherwise DaoException is thrown and nothing is written.
		if(sysDefaultPortalList != null && sysDefaultPortalList.size()>0){
			sysDefaultPortal = sysDefaultPortalList.get(0);
			List<SysPortal> sysPortalSelfList = getSysPortalList(userId);
			if(sysPortalSelfList != null && sysPortalSelfList.size()>0){
				sysSelfPortal = sysPortalSelfList.get(0);
				// The user's first existing row is overwritten with the default layoutKey and
				// layoutContent and saved through updateSysPortal.
				sysSelfPortal.setLayoutKey(sysDefaultPortal.getLayoutKey());
				sysSelfPortal.setLayoutContent(sysDefaultPortal.getLayoutContent());
				updateSysPortal(sysSelfPortal);
			}else{
				// Only sysUserId, layoutKey and layoutContent are set on the new row, and
				// insertSysPortal gives it a fresh id.
				sysSelfPortal.setSysUserId(userId);
				sysSelfPortal.setLayoutKey(sysDefaultPortal.getLayoutKey());
				sysSelfPortal.setLayoutContent(sysDefaultPortal.getLayoutContent());
				insertSysPortal(sysSelfPortal);
			}
		
		}else{
			throw new DaoException("无系统默认值，请与系统管理员联系。");
		}
		
	}
	
	@Override
	public boolean judgeSysRoleByCurrentUser(String userId, String appId) throws Exception {
		boolean flag = false;
		// Roles are fetched for this user within the given appId only.
		List<SysRole> list = sysUserRoleAPI.getSysRoleListBySysUserId(userId, appId);// 获取当前用户关联的角色
		if(list != null && list.size()>0){
			for(int i=0;i<list.size();i++){
				SysRole sysRole = list.get(i);
				// Either fixed role code matches, and the loop stops at the first match. A null or
				// empty role list leaves the result false, and comparing from the constant side
				// means a null roleCode is not dereferenced.
				if(PlatformConstant.FixedRole.system_manager.getCode().equals(sysRole.getRoleCode()) 
						|| PlatformConstant.FixedRole.platform_manager.getCode().equals(sysRole.getRoleCode())){//判断系统管理员或平台管理员的角色编码
					flag = true;
					break;
				}
			}
		}
		return flag;
	}	
}
