/*
 * Persists portlet column configurations. Writes go through the insert, update and delete
 * overrides, which fill system properties through PojoUtil, persist through SysPortletConfigDao
 * and record an audit entry through SysLogUtil. Reads use the inherited Hibernate session, HQL
 * through the DAO, or raw SQL through the inherited jdbc helper. Deleting by ids also removes each
 * column's menu nodes through SysPortletMenuService.
 */
package ixrano.platform6.modules.system.sysportal.service.impl;

import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysportal.dao.SysPortletConfigDao;
import ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig;
import ixrano.platform6.modules.system.sysportal.service.SysPortletConfigService;
import ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * SysPortletConfigService
 */
@Service
public class SysPortletConfigServiceImpl extends ServiceBase implements SysPortletConfigService {

    private Logger log = LoggerFactory.getLogger(SysPortletConfigServiceImpl.class);

    @Autowired(required = true)
    private SysPortletConfigDao sysPortletConfigDao;
    @Autowired(required = true)
    private SysUserAPI sysUserAPI;
    
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private SysPortletMenuService portletMenuService;
    
    /**
     * Reads through the inherited Hibernate session, where Session.get returns null for an unknown
     * id. Any exception is logged at debug level and rethrown as DaoException, so callers see one
     * exception type.
     */
    public SysPortletConfig getSysPortletConfigById(String id) {
        SysPortletConfig sysPortletConfig = null;
        try {
            sysPortletConfig = (SysPortletConfig) hibernateDao.getSession().get(SysPortletConfig.class, id);
        } catch (Exception e) {
            log.debug(e.getMessage(), e);
            throw new DaoException(e.getMessage(), e);
        }
        return sysPortletConfig;
    }

    public void insertSysPortletConfig(SysPortletConfig sysPortletConfig) {

        // A fresh id from ComUtil.getId() replaces any caller-supplied id. insert then fills
        // system properties, saves the row and logs it.
        sysPortletConfig.setId(ComUtil.getId());
        insert(sysPortletConfig);
    }

    public void updateSysPortletConfig(SysPortletConfig entity) {
        update(entity);
    }

    /**
     * 修改栏目
     */
    public void updateSysPortletConfigForIndex(String id,String templet,String portlet){
    	//获取栏目
    	if(id == null || id.equals("")){
    		// A null or empty id makes the call a no-op: nothing is loaded or saved.
    		return;
    	}
    	SysPortletConfig sysPortletConfig = getSysPortletConfigById(id);
    	//设置布局类型
    	if(templet != null&& !templet.equals("")){
    		// A blank templet or portlet leaves that field as loaded, and the portlet arrangement
    		// is stored in attribute02. The whole entity then goes through update, which logs old
    		// against new values.
    		sysPortletConfig.setLayout(templet);
    	}
    	if(portlet != null && !portlet.equals("")){
    		sysPortletConfig.setAttribute02(portlet);
    	}
    	updateSysPortletConfig(sysPortletConfig);
    }

    public void deleteSysPortletConfig(SysPortletConfig sysPortletConfig) {
        // Deletes by id straight through the DAO, so no audit entry is written, unlike
        // deleteSysPortletConfigById, which loads the entity and goes through delete.
        String id = sysPortletConfig.getId();
        sysPortletConfigDao.delete(id);
    }
    
    public void deleteSysPortletConfigById(String id) {
        delete(getSysPortletConfigById(id));
    }
    
    @Override
    public List<SysPortletConfig> getList(String appId) {
        // appId is bound as an HQL parameter, and there is no organization filter here.
        return sysPortletConfigDao.find("from SysPortletConfig t where t.sysApplicationId=?",
                new Object[]{appId});
    }

    public void deleteSysPortletConfigByIds(String ids[]) throws DaoException {
        // Each id is removed together with its menu nodes through deleteByConfigId, one id at a
        // time. A null array throws NullPointerException.
        for (String id : ids) {
            this.deleteSysPortletConfigById(id);
            this.portletMenuService.deleteByConfigId(id);
        }
    }
    /**
     * 新增栏目
     */
    public void insert(BeanBase bean) throws DaoException {
        // A null bean passes the cast and is caught by the check below, while a bean of another
        // type throws ClassCastException first.
        SysPortletConfig sysportletConfig = (SysPortletConfig) bean;
        if (sysportletConfig == null) {
            throw new DaoException("对象转换为SysPortletConfig对象为空！");
        }
        // System properties are set before save so they are persisted, and the audit entry is
        // written only after the save returns.
        PojoUtil.setSysProperties(sysportletConfig, PlatformConstant.OpType.insert);
        sysPortletConfigDao.save(sysportletConfig);
        SysLogUtil.log(sysportletConfig, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
    }

    public void delete(BeanBase bean) throws DaoException {
        SysPortletConfig sysPortletConfig = (SysPortletConfig) bean;
        if (sysPortletConfig == null) {
            throw new DaoException("对象转换为SysPortletConfig对象为空！");
        }
        sysPortletConfigDao.delete(sysPortletConfig);
        SysLogUtil.log(sysPortletConfig, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
    }

    public void update(BeanBase bean) throws DaoException {
        SysPortletConfig sysPortletConfig = (SysPortletConfig) bean;
        if (sysPortletConfig == null) {
            throw new DaoException("对象转换为TestPermission对象为空！");
        }
        // The stored copy is loaded first so the audit log can compare the new values with the old
        // ones before anything changes.
        SysPortletConfig objOld = getSysPortletConfigById(sysPortletConfig.getId());
        SysLogUtil.log(sysPortletConfig, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);

        // The loaded copy is detached from the Hibernate session, takes the incoming values
        // through PojoUtil.copyProperties and the update system properties, and is the object
        // saved. The incoming object itself is not passed to the DAO.
        hibernateDao.evict(objOld);
        PojoUtil.copyProperties(objOld, sysPortletConfig, true);
        PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
        sysPortletConfigDao.update(objOld);
    }
    /**
     * 更新或插入栏目
     * @param sysPortletConfig
     * @throws DaoException
     */
    @Override
    public void insertOrUpdateSysPortletConfig(SysPortletConfig []sysPortletConfig) throws DaoException {
		for(SysPortletConfig portletConfig : sysPortletConfig){
			// An id equal to "" selects insert with a fresh id. Any other id, null included, goes
			// to update, which loads the stored row by that id.
			if("".equals(portletConfig.getId())){
				insertSysPortletConfig(portletConfig);
			}else{
				updateSysPortletConfig(portletConfig);
			}
		};
	}
	
	public List<Map<String, Object>> getData(String appId, String orgId)
			throws DaoException {
		// appId and orgId are placed in the SQL text after escapeSql doubles their single quotes.
		// Rows come back ordered by order_by, each as a map keyed by column name.
		String sql = "select id,name,userid,role_id,layout_extends,layout,order_by,index_type FROM sys_portlet_config WHERE sys_application_id='"+escapeSql(appId)+"' and ORG_IDENTITY='"+escapeSql(orgId)+"' ORDER BY order_by";
		List<Map<String,Object>> result = jdbc.queryForMapJavaWithParam(sql, null, null, null);
		return result;
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// For example, a'b becomes a''b, which the SQL string literal reads back as a'b. A null
		// stays null and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
