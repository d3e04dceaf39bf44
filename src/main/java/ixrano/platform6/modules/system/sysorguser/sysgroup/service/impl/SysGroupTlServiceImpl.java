/*
 * Manages the per-language rows of groups (SysGroupTl) through the DAO, and writes an audit entry
 * via SysLogUtil before each insert, update and delete. Reads go through the DAO by id, by group
 * id with or without a language code, or through a plain JDBC join of sys_group and sys_group_tl
 * for filtered listings. The delete-by-id, delete-by-id-list and delete-by-group paths all end in
 * deleteSysGroupTl, so every removal gets its own audit entry.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.service.impl;

import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysgroup.dao.SysGroupTlDao;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupTlService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
* 
* @ClassName: SysGroupTlServiceImpl  
* @Description: 群组多语表业务处理实现类
 */
  
@Service
public class SysGroupTlServiceImpl implements SysGroupTlService
{
	@Autowired(required=false)
	private SysGroupTlDao sysGroupTlDao;

	@Autowired(required=false)
	private JdbcTemplate jdbcTemplate;

    @Override
	public SysGroupTl getSysGroupTlById(String id)
	{
		SysGroupTl sysGroupTl = sysGroupTlDao.get(id);
		return sysGroupTl;
	}
	
	@Override
	public void insertSysGroupTl(SysGroupTl sysGroupTl)
	{
		// The audit entry is written before the save and carries the success result whatever the
		// save does.
		SysLogUtil.log(sysGroupTl,null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
		sysGroupTlDao.save(sysGroupTl);
	}
	
	@Override
	public void updateSysGroupTl(SysGroupTl sysGroupTl)
	{
		// The incoming object is detached first so that the following get can load the stored
		// state, which the log then receives as the old value next to the new one.
		sysGroupTlDao.evict(sysGroupTl);
		SysGroupTl oldObj = sysGroupTlDao.get(sysGroupTl.getId());
		SysLogUtil.log(sysGroupTl,oldObj, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
		// The values from the incoming object are merged into the loaded one, and the loaded
		// object is what gets updated.
		PojoUtil.copyProperties(oldObj,  sysGroupTl,true);
		sysGroupTlDao.update(oldObj);
	}
	
	@Override
	public void deleteSysGroupTl(SysGroupTl sysGroupTl)
	{
		SysLogUtil.log(sysGroupTl,null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
		sysGroupTlDao.delete(sysGroupTl);
	}

	@Override
	public void deleteSysGroupTlById(String id)
	{
		SysGroupTl sysGroupTl =sysGroupTlDao.get(id);
		deleteSysGroupTl(sysGroupTl);
	}

	@Override
	public List<SysGroupTl> getAllList(){
		return sysGroupTlDao.getAll();
	}

	@Override
	public SysGroupTl getSysGroupTlBySysGroupId(String sysGroupId, String sysLanguageCode)
	{
		// Looks up the single row for one group in one language.
		SysGroupTl sysGroupTl = (SysGroupTl) sysGroupTlDao.findUnique("from SysGroupTl " +
				"where sysGroupId=? and sysLanguageCode=?", new Object[] {sysGroupId, sysLanguageCode});
		return sysGroupTl;
	}

	@Override
	public List<Map<String, Object>> getSysGroupTlListByCondition(Map<String, Object> parameter, String languageCode) {
		StringBuffer sql=new StringBuffer();
		// only the values of placeholders actually added to the SQL are bound
		List<Object> param=new ArrayList<Object>();
		sql.append("select a.id,b.group_name,b.group_desc ")
				.append(" from sys_group a, sys_group_tl b ")
				.append(" where a.id = b.sys_group_id ")
				.append(" and b.sys_language_code =?");
		param.add(languageCode);
		// With a null map, only the language condition applies.
		if (parameter!=null){
			if(parameter.get("filter_EQ_applicationId")!=null){
				sql.append(" and a.application_id = ?");
				param.add(parameter.get("filter_EQ_applicationId"));
			}
			// The name and description filters share one bracket: both give "and (b.group_name
			// like ? or b.group_desc like ? )", only the name gives "and (b.group_name like ? )",
			// and only the description gives "and ( b.group_desc like ? )". Each value is wrapped
			// in %, so "adm" binds "%adm%".
			if(parameter.get("filter_LIKE_groupName")!=null){
				sql.append(" and (b.group_name like ?");
				param.add("%"+parameter.get("filter_LIKE_groupName")+"%");
			}
			if(parameter.get("filter_LIKE_groupDesc")!=null){
				sql.append(parameter.get("filter_LIKE_groupName")!=null ? " or" : " and (").append(" b.group_desc like ? )");
				param.add("%"+parameter.get("filter_LIKE_groupDesc")+"%");
			} else if(parameter.get("filter_LIKE_groupName")!=null){
				sql.append(" )");
			}
		}
		String systemSql = sql.toString();
		// Parameters are bound in the order the placeholders were appended: the language first,
		// then the application id, the name and the description, each only when present.
		return jdbcTemplate.queryForList(systemSql,param.toArray());
	}

	@Override
	public List<SysGroupTl> getSysGroupTlByParentId(String parentId)
	{
		// Returns every language row of the group, not one row.
		List<SysGroupTl> SysGroupTlList = sysGroupTlDao.find("from SysGroupTl " +
				"where sysGroupId=?", new Object[] {parentId});
		return SysGroupTlList;
	}

	@Override
	public SysGroupTl getSysGroupTlByParentId(String parentId, String languageCode)
	{
		SysGroupTl sysGroupTl = (SysGroupTl) sysGroupTlDao.findUnique("from SysGroupTl " +
				"where sysGroupId=? and sysLanguageCode=?", new Object[] {parentId, languageCode});
		return sysGroupTl;
	}

	@Override
	public void deleteSysGroupTlAll(String ids)
	{
		// A null string fails here, before any row is deleted.
		Assert.notNull(ids);
        // Each comma-separated piece is treated as one id; for example, "a,b" deletes two rows,
        // each logged on its own.
        String[] idArray=ids.split(",");
        for(int i=0;i<idArray.length;i++){
        	deleteSysGroupTlById(idArray[i].toString());
        }
	}
	
	@Override
	public void deleteSysGroupTlBySysGroupId(String sysGroupId)
	{
		// Loads all language rows of the group, so every translation is removed with its own audit
		// entry.
		List<SysGroupTl> list=getSysGroupTlByParentId(sysGroupId);
		for(SysGroupTl sysGroupTl:list){
			deleteSysGroupTl(sysGroupTl);
		}
		
	}
}
