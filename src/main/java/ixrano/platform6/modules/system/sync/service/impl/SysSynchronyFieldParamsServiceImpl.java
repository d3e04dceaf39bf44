/*
 * Manages stored synchronisation field parameter records through Hibernate, following the same
 * listener-wrapped pattern as the attribute service. The public insert, update and delete methods
 * run every registered SysSynchronyFieldParamsEvent before hook, then the insert/update/delete
 * helpers that stamp system properties and write through hibernateDao, then every after hook.
 * Reads go by primary key, by field mapping id, in pages built from PropertyFilters, or by app.
 * Reading by app runs a native SQL query that reaches field parameters through their field mapping
 * and table mapping, and it maps each result row to an entity by column position.
 */
package ixrano.platform6.modules.system.sync.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyFieldParamsDao;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldParams;
import ixrano.platform6.modules.system.sync.service.SysSynchronyFieldParamsEvent;
import ixrano.platform6.modules.system.sync.service.SysSynchronyFieldParamsService;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysSynchronyFieldParamsServiceImpl extends ServiceBase implements SysSynchronyFieldParamsService {
	Logger log = LoggerFactory.getLogger(SysSynchronyFieldParamsServiceImpl.class);

	@Autowired(required = true)
	private SysSynchronyFieldParamsDao sysSynchronyFieldParamsDao;

	/**
	 * Optional injection: when no SysSynchronyFieldParamsEvent beans exist this list stays null,
	 * so every mutating method guards its loops with a null check.
	 */
	@Autowired(required = false)
	private List<SysSynchronyFieldParamsEvent> sysSynchronyFieldParamsEvents;

	/**
	 * 根据主键获取实体.
	 * 
	 * @param id
	 *            主键.
	 * @return SysSynchronyFieldParams 实体.
	 */
	public SysSynchronyFieldParams getSysSynchronyFieldParamsById(String id) {
		SysSynchronyFieldParams h = null;
		try {
			h = (SysSynchronyFieldParams) hibernateDao.getSession().get(SysSynchronyFieldParams.class, id);
		} catch (Exception e) {
			log.debug(e.getMessage(), e);
			// This method declares no throws clause, so DaoException must be unchecked; callers
			// are not forced to catch it.
			throw new DaoException(e.getMessage(), e);
		}
		return h;
	}
	
	public List<SysSynchronyFieldParams> getSysSynchronyFieldParamsByAppId(String appId) throws Exception {
		// A parameter is selected when its field mapping belongs to a table mapping whose app id
		// equals the bound value, tested with a correlated EXISTS on
		// fp.sys_synchrony_field_mapping_id. The column order here fixes the row indexes used
		// below.
		String sql = "select ID,SYS_SYNCHRONY_FIELD_MAPPING_ID,NAME,VALUE,REMARK,LAST_UPDATE_DATE,LAST_UPDATED_BY,CREATION_DATE,CREATED_BY,LAST_UPDATE_IP,VERSION from pt6.sys_synchrony_field_params fp where exists " +
                "(select * from sys_synchrony_field_mapping fm,sys_synchrony_table_mapping tm where fm.sys_synchrony_table_mapping_id = tm.id and fm.id = fp.sys_synchrony_field_mapping_id and tm.sys_synchrony_apps_id=?)";
		List<SysSynchronyFieldParams> ssfpList = new ArrayList<SysSynchronyFieldParams>();
		// Each result row comes back as an Object[] in select-list order, ID at index 0 through
		// VERSION at index 10.
		List<?> list = this.hibernateDao.findBySQL(sql, new Object[]{appId});
		for (int i = 0; i < list.size(); i++) {
			Object[] row = (Object[]) list.get(i);
			SysSynchronyFieldParams sf = new SysSynchronyFieldParams();
			sf.setId((String) row[0]);
			sf.setSysSynchronyFieldMappingId((String)row[1]);
			sf.setName((String)row[2]);
			sf.setValue((String)row[3]);
			sf.setRemark((String)row[4]);
			// Timestamps are converted to java.util.Date. Both date columns and VERSION must be
			// non-null, since a null there throws NullPointerException on getTime or longValue.
			Timestamp ld = (Timestamp) row[5];
			sf.setLastUpdateDate(new Date(ld.getTime()));
			sf.setLastUpdatedBy((String)row[6]);
			Timestamp cd = (Timestamp) row[7];
			sf.setCreationDate(new Date(cd.getTime()));
			sf.setCreatedBy((String)row[8]);
			sf.setLastUpdateIp((String)row[9]);
			// The native query returns the numeric VERSION column as BigDecimal, which is narrowed
			// to long with longValue.
			BigDecimal version = (BigDecimal) row[10];
			sf.setVersion(version.longValue());
			ssfpList.add(sf);
		}
		
		return ssfpList;
	}

	/**
	 * 根据字段映射ID获取实体.
	 *
	 * @param id
	 *            字段映射ID.
	 * @return SysSynchronyFieldParams 实体.
	 */
	public SysSynchronyFieldParams getSysSynchronyFieldParamsByFieldMappingId(String id) {
		// Looks up by the sysSynchronyFieldMappingId property rather than the primary key and
		// returns the single match.
		SysSynchronyFieldParams h = (SysSynchronyFieldParams) sysSynchronyFieldParamsDao.findUniqueBy("sysSynchronyFieldMappingId", id);
		return h;
	}

	/**
	 * 保存实体.
	 * 
	 * @param sysSynchronyFieldParams
	 *            需要保存的实体.
	 */
	public void insertSysSynchronyFieldParams(SysSynchronyFieldParams sysSynchronyFieldParams) {
		if (null != sysSynchronyFieldParamsEvents) {
			for (SysSynchronyFieldParamsEvent beforeInsertEvent : sysSynchronyFieldParamsEvents) {
				beforeInsertEvent.beforeInsertSysSynchronyFieldParams(sysSynchronyFieldParams);
			}
		}
		// The id is assigned after the before hooks, so any id already on the entity is replaced
		// by ComUtil.getId().
		sysSynchronyFieldParams.setId(ComUtil.getId());
		insert(sysSynchronyFieldParams);
		if (null != sysSynchronyFieldParamsEvents) {
			for (SysSynchronyFieldParamsEvent afterInsertEvent : sysSynchronyFieldParamsEvents) {
				afterInsertEvent.afterInsertSysSynchronyFieldParams(sysSynchronyFieldParams);
			}
		}
	}

	/**
	 * 修改实体.
	 * 
	 * @param sysSynchronyFieldParams
	 *            需要修改的实体.
	 */
	public void updateSysSynchronyFieldParams(SysSynchronyFieldParams sysSynchronyFieldParams) throws Exception {
		if (null != sysSynchronyFieldParamsEvents) {
			for (SysSynchronyFieldParamsEvent beforeUpdateEvent : sysSynchronyFieldParamsEvents) {
				beforeUpdateEvent.beforeUpdateSysSynchronyFieldParams(sysSynchronyFieldParams);
			}
		}
		// update writes a reloaded copy, so the after hooks below receive the caller's object, not
		// the persisted instance.
		update(sysSynchronyFieldParams);
		if (null != sysSynchronyFieldParamsEvents) {
			for (SysSynchronyFieldParamsEvent afterUpdateEvent : sysSynchronyFieldParamsEvents) {
				afterUpdateEvent.afterUpdateSysSynchronyFieldParams(sysSynchronyFieldParams);
			}
		}
	}

	/**
	 * 删除实体.
	 * 
	 * @param sysSynchronyFieldParams
	 */
	public void deleteSysSynchronyFieldParams(SysSynchronyFieldParams sysSynchronyFieldParams) {
		if (null != sysSynchronyFieldParamsEvents) {
			for (SysSynchronyFieldParamsEvent beforeDeleteEvent : sysSynchronyFieldParamsEvents) {
				beforeDeleteEvent.beforeDeleteSysSynchronyFieldParams(sysSynchronyFieldParams);
			}
		}
		delete(sysSynchronyFieldParams);
		if (null != sysSynchronyFieldParamsEvents) {
			for (SysSynchronyFieldParamsEvent afterDeleteEvent : sysSynchronyFieldParamsEvents) {
				afterDeleteEvent.afterDeleteSysSynchronyFieldParams(sysSynchronyFieldParams);
			}
		}
	}

	/**
	* 删除实体.
	*
	* @param id
	*            主键.
	*/
	public void deleteSysSynchronyFieldParamsById(String id) {
		// If no row has this id and the lookup yields null, the before hooks receive null and
		// delete then throws DaoException.
		SysSynchronyFieldParams sysSynchronyFieldParams = (SysSynchronyFieldParams) this.sysSynchronyFieldParamsDao.findUniqueBy("id", id);
		if (null != sysSynchronyFieldParamsEvents) {
			for (SysSynchronyFieldParamsEvent beforeDeleteEvent : sysSynchronyFieldParamsEvents) {
				beforeDeleteEvent.beforeDeleteSysSynchronyFieldParams(sysSynchronyFieldParams);
			}
		}
		delete(sysSynchronyFieldParams);
		if (null != sysSynchronyFieldParamsEvents) {
			for (SysSynchronyFieldParamsEvent afterDeleteEvent : sysSynchronyFieldParamsEvents) {
				afterDeleteEvent.afterDeleteSysSynchronyFieldParams(sysSynchronyFieldParams);
			}
		}
	}
	
	/**
	 * 查询所有对象.
	 */
	public List<SysSynchronyFieldParams> getAllList() {
		return this.sysSynchronyFieldParamsDao.getAll();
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
	public Paging<SysSynchronyFieldParams> getSysSynchronyFieldParamsListByPage(Paging<SysSynchronyFieldParams> page, Map<String, Object> parameter) throws Exception {
		List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
		return this.sysSynchronyFieldParamsDao.findPage(page, filters);
	}

	public void insert(BeanBase bean) throws DaoException {
		// A null bean passes the cast and reaches the null check; a bean of another type fails
		// earlier with ClassCastException.
		SysSynchronyFieldParams sysSynchronyFieldParams = (SysSynchronyFieldParams)bean;
		if(sysSynchronyFieldParams == null)
		{
			throw new DaoException("对象转换为SysSynchronyFieldParams对象出错！");
		}
		// PojoUtil's system-property handling for the insert operation type is applied before the
		// entity is saved.
		PojoUtil.setSysProperties(sysSynchronyFieldParams, PlatformConstant.OpType.insert);
		this.hibernateDao.save(sysSynchronyFieldParams);
	}

	public void delete(BeanBase bean) throws DaoException
	{
		SysSynchronyFieldParams sysSynchronyFieldParams = (SysSynchronyFieldParams)bean;
		if(sysSynchronyFieldParams == null)
		{
			throw new DaoException("对象转换为SysSynchronyFieldParams对象为空！");
		}
		this.hibernateDao.delete(sysSynchronyFieldParams);
	}

	public void update(BeanBase bean) throws DaoException {
		SysSynchronyFieldParams sysSynchronyFieldParams = (SysSynchronyFieldParams)bean;
		if(sysSynchronyFieldParams == null)
		{
			throw new DaoException("对象转换为SysSynchronyFieldParams对象出错！");
		}
		// The current row is reloaded by id and evicted from the session. The caller's values are
		// then copied onto it, update-type system properties are applied, and the detached row is
		// written with update.
		SysSynchronyFieldParams objOld = getSysSynchronyFieldParamsById(sysSynchronyFieldParams.getId());
		this.hibernateDao.evict(objOld);
		PojoUtil.copyProperties(objOld, sysSynchronyFieldParams, true);
		PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
		this.hibernateDao.update(objOld);
	}
}
