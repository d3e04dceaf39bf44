/*
 * Manages stored synchronisation attribute records through Hibernate and wraps each insert, update
 * and delete in optional listener callbacks. The public insert, update and delete methods first
 * run the before hook of every registered SysSynchronyAttrEvent. They then call the
 * insert/update/delete helpers at the bottom, which stamp system properties and write through
 * hibernateDao, and finally run every after hook. Reads are by primary key, by app id into a map
 * keyed by attribute key, or as pages. Paging uses either PropertyFilter-based DAO paging or a raw
 * SQL query run by jdbcIxrano. copyAttrConfig clones one app's attributes onto another app with
 * fresh ids.
 */
package ixrano.platform6.modules.system.sync.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyAttrDao;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAttr;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAttrEvent;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAttrService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysSynchronyAttrServiceImpl extends ServiceBase implements SysSynchronyAttrService
{
	Logger log = LoggerFactory.getLogger(SysSynchronyAttrServiceImpl.class);

	@Autowired(required = true)
	private SysSynchronyAttrDao sysSynchronyAttrDao;

	/**
	 * Optional injection: when no SysSynchronyAttrEvent beans exist this list stays null, which is
	 * why each mutating method checks for null before looping over it.
	 */
	@Autowired(required = false)
	private List<SysSynchronyAttrEvent> sysSynchronyAttrEvents;
	@Autowired(required = true)
	JdbcIxrano jdbcIxrano;
	/**
	 * 根据主键获取实体.
	 * 
	 * @param id
	 *            主键.
	 * @return SysSynchronyAttr 实体.
	 */
	public SysSynchronyAttr getSysSynchronyAttrById(String id) throws DaoException
	{
		SysSynchronyAttr h = null;
		try
		{
			// Reads straight from the Hibernate session by primary key; Session.get returns null
			// for an id with no row instead of throwing.
			h = (SysSynchronyAttr) hibernateDao.getSession().get(SysSynchronyAttr.class, id);
		}
		catch (Exception e)
		{
			log.debug(e.getMessage(), e);
			// Any failure is logged at debug level and rethrown as DaoException, keeping the
			// message and cause.
			throw new DaoException(e.getMessage(), e);
		}
		return h;
	}

	/**
	 * 保存实体.
	 * 
	 * @param sysSynchronyAttr
	 *            需要保存的实体.
	 */
	public void insertSysSynchronyAttr(SysSynchronyAttr sysSynchronyAttr) throws DaoException
	{
		if(null!=sysSynchronyAttrEvents)
		{
			for (SysSynchronyAttrEvent beforeInsertEvent : sysSynchronyAttrEvents)
			{
				beforeInsertEvent.beforeInsertSysSynchronyAttr(sysSynchronyAttr);
			}
		}
		// The id is assigned after the before hooks have run, so any id a caller or listener set
		// is overwritten by ComUtil.getId().
		sysSynchronyAttr.setId(ComUtil.getId());
		insert(sysSynchronyAttr);
		if(null!=sysSynchronyAttrEvents)
		{
			for (SysSynchronyAttrEvent afterInsertEvent : sysSynchronyAttrEvents)
			{
				// After hooks see the same object, now carrying its new id and the system
				// properties set by insert.
				afterInsertEvent.afterInsertSysSynchronyAttr(sysSynchronyAttr);
			}
		}
	}

	/**
	 * 修改实体.
	 * 
	 * @param sysSynchronyAttr
	 *            需要修改的实体.
	 */
	public void updateSysSynchronyAttr(SysSynchronyAttr sysSynchronyAttr) throws DaoException
	{
		if(null!=sysSynchronyAttrEvents)
		{
			for (SysSynchronyAttrEvent beforeUpdateEvent : sysSynchronyAttrEvents)
			{
				beforeUpdateEvent.beforeUpdateSysSynchronyAttr(sysSynchronyAttr);
			}
		}
		// update copies this object onto a freshly loaded row and saves that row, so the after
		// hooks receive the caller's object, not the persisted instance.
		update(sysSynchronyAttr);
		if(null!=sysSynchronyAttrEvents)
		{
			for (SysSynchronyAttrEvent afterUpdateEvent : sysSynchronyAttrEvents)
			{
				afterUpdateEvent.afterUpdateSysSynchronyAttr(sysSynchronyAttr);
			}
		}
	}

	/**
	 * 删除实体.
	 * 
	 * @param sysSynchronyAttr
	 */
	public void deleteSysSynchronyAttr(SysSynchronyAttr sysSynchronyAttr) throws DaoException
	{
		if(null!=sysSynchronyAttrEvents)
		{
			for (SysSynchronyAttrEvent beforeDeleteEvent : sysSynchronyAttrEvents)
			{
				beforeDeleteEvent.beforeDeleteSysSynchronyAttr(sysSynchronyAttr);
			}
		}
		delete(sysSynchronyAttr);
		if(null!=sysSynchronyAttrEvents)
		{
			for (SysSynchronyAttrEvent afterDeleteEvent : sysSynchronyAttrEvents)
			{
				afterDeleteEvent.afterDeleteSysSynchronyAttr(sysSynchronyAttr);
			}
		}
	}

	/**
	* 删除实体.
	*
	* @param id
	*            主键.
	*/
	public void deleteSysSynchronyAttrById(String id) throws DaoException
	{
		// If this lookup yields null, the before hooks still run with null, and then delete throws
		// DaoException.
		SysSynchronyAttr sysSynchronyAttr = this.sysSynchronyAttrDao.findUniqueBy("id", id);
		if(null!=sysSynchronyAttrEvents)
		{
			for (SysSynchronyAttrEvent beforeDeleteEvent : sysSynchronyAttrEvents)
			{
				beforeDeleteEvent.beforeDeleteSysSynchronyAttr(sysSynchronyAttr);
			}
		}
		delete(sysSynchronyAttr);
		if(null!=sysSynchronyAttrEvents)
		{
			for (SysSynchronyAttrEvent afterDeleteEvent : sysSynchronyAttrEvents)
			{
				afterDeleteEvent.afterDeleteSysSynchronyAttr(sysSynchronyAttr);
			}
		}
	}
	
	/**
	 * 查询所有对象.
	 */
	public List<SysSynchronyAttr> getAllList() throws DaoException
	{
		return this.sysSynchronyAttrDao.getAll();
	}

	/**
	 * 获取分页列表.
	 * 
	 * @param page
	 *            分页对象
	 * @param parameter
	 *            查询参数
	 * @return 分页列表
	 */
	public Paging<SysSynchronyAttr> getSysSynchronyAttrListByPage(Paging<SysSynchronyAttr> page, Map<String, Object> parameter) throws DaoException
	{
		List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
		return this.sysSynchronyAttrDao.findPage(page, filters);
	}

	/**
	 * 获取同步应用的属性, 以属性键为key.
	 */
	public Map<String, SysSynchronyAttr> getAppsAttrs(String sysSynchronyAppsId) throws DaoException {

		// HQL with one positional parameter bound to the app id, returning every attribute of that
		// app.
		List<SysSynchronyAttr> attrList = (List<SysSynchronyAttr>) sysSynchronyAttrDao.find(
				"from SysSynchronyAttr where sysSynchronyAppsId=?", new Object[]{sysSynchronyAppsId});
		Map<String, SysSynchronyAttr> attrMap = new HashMap<String, SysSynchronyAttr>();
		for(SysSynchronyAttr attr: attrList){
			// Keyed by getKeyStr(); if two attributes share a key, the later one in the result
			// list replaces the earlier, so the map holds one entry per key.
			attrMap.put(attr.getKeyStr(), attr);
		}

		return attrMap;
	}



	public void copyAttrConfig(String fromSysSynchronyAppsId, String toSysSynchronyAppsId) throws DaoException {
		// Loads every attribute of the source app; attributes already on the target app are left
		// untouched and are not matched by key.
		List<SysSynchronyAttr> ssattList=(List<SysSynchronyAttr>)sysSynchronyAttrDao.find("from SysSynchronyAttr where sysSynchronyAppsId=?", new Object[]{fromSysSynchronyAppsId});
		for(SysSynchronyAttr ssatt:ssattList){
			SysSynchronyAttr ssattNew=new SysSynchronyAttr();
			// All properties are copied from the source row first, then the id and app id are
			// replaced, so each copy is inserted as a new row under the target app, with insert
			// re-stamping system properties.
			PojoUtil.copyProperties(ssattNew, ssatt);

			ssattNew.setId(ComUtil.getId());
			ssattNew.setSysSynchronyAppsId(toSysSynchronyAppsId);
			insert(ssattNew);
		}
	}


	/**
	 * The select ends with a trailing space so that the WHERE clause appended next joins onto it
	 * cleanly.
	 */
	private String SYS_SYNCHRONY_ATTR_SQL = "SELECT ATTR.ID,\n" +
			"ATTR.KEY_STR,\n" +
			"ATTR.VALUE_STR,\n" +
			"ATTR.DESCRIPTION,\n" +
			"ATTR.SYS_SYNCHRONY_APPS_ID,\n" +
			"ATTR.LAST_UPDATE_DATE,\n" +
			"ATTR.LAST_UPDATED_BY,\n" +
			"ATTR.LAST_UPDATE_IP,\n" +
			"ATTR.CREATION_DATE,\n" +
			"ATTR.CREATED_BY,\n" +
			"ATTR.VERSION\n" +
			"FROM SYS_SYNCHRONY_ATTR ATTR ";
	@Override
	public Page<Map<String, Object>> getSysSynchronyAttrDataByPage(int pageNo, int pageSize, Map<String, Object> queryParam) throws DaoException {
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(SYS_SYNCHRONY_ATTR_SQL);

			String appId = (String) queryParam.get("appId");
			String paramSql = "";

			// "WHERE 1=1" lets each optional condition be appended with a leading AND whether or
			// not an earlier condition was added.
			sql.append("WHERE 1=1 ");
			if (!paramSql.isEmpty())
				sql.append(" AND " + paramSql);

			Map<String, Object> sqlParam = new HashMap<String, Object>();
			// The app filter applies only for a non-null, non-empty appId; otherwise all
			// attributes are paged. The value is bound through the named parameter :appId rather
			// than concatenated.
			if (appId != null && !appId.isEmpty()) {
				sql.append(" AND ATTR.SYS_SYNCHRONY_APPS_ID=:appId");
				sqlParam.put("appId", appId);
			}

			Page<Map<String, Object>> page = new Page<>(pageNo, pageSize);
			// The result of pageForMap is not used; the page object created above is what the
			// method returns.
			jdbcIxrano.pageForMap(page, sql.toString(), sqlParam);
			return page;
		} catch (Exception e) {
			// Any failure is logged at error level with its message only and rethrown as
			// DaoException with the cause attached.
			log.error("数据查询异常:" + e.getMessage());
			throw new DaoException("数据查询异常:" + e.getMessage(), e);
		}
	}

	public void insert(BeanBase bean) throws DaoException {
		// A null bean passes the cast and hits the check below; a bean of another type fails the
		// cast with ClassCastException before the check is reached.
		SysSynchronyAttr sysSynchronyAttr = (SysSynchronyAttr)bean;
		if(sysSynchronyAttr == null)
		{
			throw new DaoException("对象转换为SysSynchronyAttr对象出错！");
		}
		// PojoUtil's system-property handling for the insert operation type runs before save, so
		// the stored row carries those values.
		PojoUtil.setSysProperties(sysSynchronyAttr, PlatformConstant.OpType.insert);
		this.hibernateDao.save(sysSynchronyAttr);
	}

	public void delete(BeanBase bean) throws DaoException
	{
		SysSynchronyAttr sysSynchronyAttr = (SysSynchronyAttr)bean;
		if(sysSynchronyAttr == null)
		{
			throw new DaoException("对象转换为SysSynchronyAttr对象为空！");
		}
		this.hibernateDao.delete(sysSynchronyAttr);
	}

	public void update(BeanBase bean) throws DaoException {
		SysSynchronyAttr sysSynchronyAttr = (SysSynchronyAttr)bean;
		if(sysSynchronyAttr == null)
		{
			throw new DaoException("对象转换为SysSynchronyAttr对象出错！");
		}
		// The current row is reloaded by the incoming id and evicted from the session. The
		// caller's values are then copied onto it, update-type system properties are applied, and
		// the detached row is passed to update.
		SysSynchronyAttr objOld = getSysSynchronyAttrById(sysSynchronyAttr.getId());
		this.hibernateDao.evict(objOld);
		PojoUtil.copyProperties(objOld, sysSynchronyAttr, true);
		PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
		this.hibernateDao.update(objOld);
	}
}
