/*
 * Manages per-language organisation records on top of SysOrgTlDao and writes a SysLogUtil audit
 * entry for each insert, update and delete. Insert and update wrap the DAO call in the before and
 * after callbacks of every SysOrgEvent bean, in list order. Deletion either walks a collection of
 * parameter maps and removes each record with a non-blank "id", or loads all records of one
 * organisation and removes them one at a time.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.service.impl;

import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysorg.dao.SysOrgTlDao;
import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrgTl;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgEvent;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgTlService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysOrgTlServiceImpl implements SysOrgTlService {
	@Autowired(required = false)
	private SysOrgTlDao sysOrgTlDao;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Stays null when no SysOrgEvent bean exists, which is why each callback loop is guarded.
	 */
	@Autowired(required=false)
	private List<SysOrgEvent> sysOrgEvents;


	@Override
	public void insertSysOrgTl(SysOrgTl sysOrgTl) throws Exception {
		if(null != sysOrgEvents)
		{
			for(SysOrgEvent sysOrgEvent:sysOrgEvents)
			{
				sysOrgEvent.beforeInsertSysOrgTl(sysOrgTl);
			}
		}
		SysLogUtil.log(sysOrgTl, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
        sysOrgTlDao.save(sysOrgTl);
		if(null != sysOrgEvents)
		{
			for(SysOrgEvent sysOrgEvent:sysOrgEvents)
			{
				sysOrgEvent.afterInsertSysOrgTl(sysOrgTl);
			}
		}
	}

	@Override
	public void updateSysOrgTl(SysOrgTl sysOrgTl) throws Exception {
		if(null != sysOrgEvents)
		{
			for(SysOrgEvent sysOrgEvent:sysOrgEvents)
			{
				sysOrgEvent.beforeUpdateSysOrgTl(sysOrgTl);
			}
		}
		// Detaching the incoming object first makes the following get read the stored row instead
		// of handing back this same instance. That way sysOrgTlOld holds the previous values for
		// the audit entry.
		this.sysOrgTlDao.evict(sysOrgTl);
        SysOrgTl sysOrgTlOld = sysOrgTlDao.get(sysOrgTl.getId());
        SysLogUtil.log(sysOrgTl, sysOrgTlOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        // The incoming values are copied onto the loaded record, and that loaded record is the one
        // passed to update.
        PojoUtil.copyProperties(sysOrgTlOld, sysOrgTl, true);
        sysOrgTlDao.update(sysOrgTlOld);
		if(null != sysOrgEvents)
		{
			for(SysOrgEvent sysOrgEvent:sysOrgEvents)
			{
				sysOrgEvent.afterUpdateSysOrgTl(sysOrgTl);
			}
		}
	}

	@Override
	public List<SysOrgTl> getListBySysOrgId(String sysOrgId) throws Exception {
		// A null organisation id fails here with IllegalArgumentException, and so does
		// deleteSysOrgTlBySysOrgId, which goes through this method.
		Assert.notNull(sysOrgId);
        String hql = "from SysOrgTl where sysOrgId=?";
        return sysOrgTlDao.find(hql, new Object[] { sysOrgId });
	}

	@Override
	public SysOrgTl getSysOrgTlByOrgId(String sysOrgId,
			String languageCode) throws Exception {
		return sysOrgTlDao.findUnique(" from  SysOrgTl where sysOrgId=? and sysLanguageCode=? ", new Object[] { sysOrgId,languageCode });
	}

	@Override
	public void delete(Collection<Map<String, String>> paramenter)
			throws Exception {

		// An empty collection does nothing. Null entries and maps whose "id" is missing or blank
		// are skipped, so [{id:"a"}, null, {id:" "}] deletes only record a.
		if (paramenter.size() > 0) {
			for (Map<String, String> map : paramenter) {
				if (map != null) {
					String id =  (map.get("id") == null ? "" : map.get("id").toString());
					if (id.trim().length() == 0)
						continue;
					this.deleteSysOrgTlById(id);
				}
			}
		}
	}

	/**
	 * Loads the entity first so that the audit entry records the full row being removed.
	 */
	public void deleteSysOrgTlById(String id) throws Exception {
		SysOrgTl sysOrgTl = sysOrgTlDao.get(id);
		SysLogUtil.log(sysOrgTl, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
		sysOrgTlDao.delete(sysOrgTl);
	}

	@Override
	public SysOrgTl getSysOrgTlById(String id) throws Exception {
		Assert.notNull(id ,"id不能为空");
		// Reads straight through the Hibernate session, whose get returns null for an unknown id.
		SysOrgTl h=(SysOrgTl)sysOrgTlDao.getSession().get(SysOrgTl.class, id);
		return h;
	}

	@Override
	public void deleteSysOrgTlBySysOrgId(String sysOrgId) throws Exception {
		List<SysOrgTl> list = getListBySysOrgId(sysOrgId);
		// Each record is logged and deleted on its own, so every removal gets its own audit entry.
		for(SysOrgTl sysOrgTl : list) {
			SysLogUtil.log(sysOrgTl, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
			sysOrgTlDao.delete(sysOrgTl);
		}
	}

}
