/*
 * Manages synchronization app records: lookups by id, code and state, inserts and updates that
 * reject a duplicate app code, paged SQL listing with optional filters, and a cascading delete of
 * each app's dependent rows. Writes to the app itself go through the local insert, update and
 * delete methods. These call ServiceBase's before and after event hooks with the optional
 * eventBaseList around the Hibernate save, update or delete. The public insert and update first
 * check app-code uniqueness with an HQL count, then delegate. The delete by ids removes child rows
 * first and ends in the same event-wrapped delete.
 */
package ixrano.platform6.modules.system.sync.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.EventBase;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyAppsDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyAttrDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyFieldMappingDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyFieldParamsDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyFunctionDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyLogDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyTableMappingDao;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyApps;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldMapping;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyTableMapping;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyLogService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysSynchronyAppsServiceImpl extends ServiceBase implements
        SysSynchronyAppsService {
    /**
     * Used only by getSyncTableDataByPage; the other methods log through the logger inherited from
     * ServiceBase.
     */
    Logger log = LoggerFactory.getLogger(SysSynchronyAppsServiceImpl.class);

    @Autowired(required = true)
    private SysSynchronyAppsDao sysSynchronyAppsDao;
    @Autowired(required = true)
    private SysSynchronyTableMappingDao sysSynchronyTableMappingDao;
    @Autowired(required = true)
    private SysSynchronyFieldMappingDao sysSynchronyFieldMappingDao;
    @Autowired(required = true)
    private SysSynchronyAttrDao sysSynchronyAttrDao;
    @Autowired(required = true)
    private SysSynchronyLogDao sysSynchronyLogDao;
    @Autowired(required = true)
    private SysSynchronyFunctionDao sysSynchronyFunctionDao;
    /**
     * Optional: stays null when no EventBase beans exist, and is handed as is to every before and
     * after hook in insert, update and delete.
     */
    @Autowired(required = false)
    private List<EventBase> eventBaseList;
    @Autowired(required = true)
    SysSynchronyLogService sysSynchronyLogService;
    @Autowired(required = true)
    SysSynchronyFieldParamsDao  sysSynchronyFieldParamsDao;
    @Autowired(required = true)
    JdbcIxrano jdbcIxrano;

    @Override
    public SysSynchronyApps getSysSynchronyAppsById(String id)
            throws DaoException {
        // Reads by primary key straight through the Hibernate session, so an unknown id gives null
        // rather than an exception from this method.
        SysSynchronyApps sysSynchronyApps = (SysSynchronyApps) hibernateDao.getSession().get(SysSynchronyApps.class,
                id);
        return sysSynchronyApps;
    }

    @Override
    public SysSynchronyApps getSysSynchronyAppsByCode(String Appcode)
            throws DaoException {
        // Looks up by appCode; the count checks in the insert and update paths reject duplicate
        // codes.
        return sysSynchronyAppsDao.findUniqueBy("appCode", Appcode);
    }

    @Override
    public void insertSysSynchronyApps(BeanBase bean) throws DaoException {
        // Goes straight to the event-wrapped insert with no app-code uniqueness check; Java picks
        // this overload only when the argument's static type is BeanBase rather than
        // SysSynchronyApps.
        insert(bean);
    }

    @Override
    public void insertSysSynchronyApps(SysSynchronyApps ssa) throws DaoException  {

	    String hql = "from SysSynchronyApps where appCode=?";
	  
	    // Counts rows already holding this app code; any match (count 1 or more) aborts before an
	    // id is assigned or any hook runs.
	    long count = hibernateDao.countHqlResult(hql,ssa.getAppCode());
	    
	    if(count>0){
	    	throw new DaoException("应用编号【"+ssa.getAppCode()+"】已存在！");
	    }
	    PojoUtil.copyProperties(ssa, ssa);
	    // A new app's start and stop times are both set to the current time at insert.
	    ssa.setAppStartTime(new Date());
	    ssa.setAppStopTime(new Date());
	    insert(ssa);
		
	}
    @Override
    public void insertOrUpdateSysSynchronyAppss(
            SysSynchronyApps sysSynchronyApps) throws DaoException {
        // Skips the code check and the event hooks; the DAO chooses between insert and update.
        sysSynchronyAppsDao.saveOrUpdate(sysSynchronyApps);
    }

    @Override
    public void updateSysSynchronyApps(SysSynchronyApps ssa)
            throws DaoException {
    	
    	// Excludes the app's own row by id, so saving an app with its unchanged code passes, while
    	// taking another app's code fails.
    	String hql = "from SysSynchronyApps where appCode=? and id<>?";
	  
	    long count = hibernateDao.countHqlResult(hql,ssa.getAppCode(),ssa.getId());
	    
	    if(count>0){
	    	throw new DaoException("应用编号【"+ssa.getAppCode()+"】已存在！");
	    }
        update(ssa);
    }

    @Override
    public void deleteSysSynchronyApps(BeanBase bean) throws DaoException  {
        delete(bean);
    }

    @Override
    public void deleteSysSynchronyAppsById(String id) throws DaoException {
        // For an unknown id the loaded value is null, and delete's Assert then rejects it with
        // IllegalArgumentException.
        SysSynchronyApps sysSynchronyApps = getSysSynchronyAppsById(id);
        delete(sysSynchronyApps);
    }

    @Override
    public List<SysSynchronyApps> getAllAvailableList() throws DaoException {
        // Enabled apps only (appState=1), with no task or time filter.
        return sysSynchronyAppsDao.find("from SysSynchronyApps where appState=1");
    }
    @Override
    public List<SysSynchronyApps> getTaskAllAvailableList() throws DaoException {
    	// HQL narrows the result to enabled apps with an enabled task; the loop then keeps only
    	// those whose task window holds the current time.
    	List<SysSynchronyApps> appList=sysSynchronyAppsDao.find("from SysSynchronyApps where appState=1 and taskState=1");
    	List<SysSynchronyApps> reAppList=new ArrayList<SysSynchronyApps>();
    	for(SysSynchronyApps ssa:appList){
    		// An app missing either end of its window is left out entirely.
    		if(null!=ssa.getTaskStartTime()&& null!=ssa.getTaskStopTime()){
    			Date currDate= new Date();
    			// Both ends are inclusive: with a 09:00–17:00 window, 17:00 exactly is kept
    			// because it is not after the stop time, while 17:00:01 is dropped.
    			if(!currDate.before(ssa.getTaskStartTime()) && !currDate.after(ssa.getTaskStopTime()) ){
    				reAppList.add(ssa);
    			}
    		}
    	}
        return reAppList;
    }
    @Override
    public Long getTaskAllAvailableCount() throws DaoException {
        // Uses the same HQL filter as getTaskAllAvailableList but skips the time-window check, so
        // the count can exceed that list's size.
        return (Long) sysSynchronyAppsDao.createQuery("select count(*) from SysSynchronyApps where appState=1 and taskState=1").uniqueResult();
    }

    @Override
    public List<SysSynchronyApps> getAllList() throws DaoException {
        return this.sysSynchronyAppsDao.getAll();
    }

    /**
     * Shared insert path. It accepts only a SysSynchronyApps; another type or null fails the
     * Assert with IllegalArgumentException. It runs the before-insert hooks, stamps system
     * properties, assigns a fresh ComUtil id over any existing one, saves, and then runs the
     * after-insert hooks.
     */
    public void insert(BeanBase bean) throws DaoException {
        SysSynchronyApps sysSynchronyApps = null;
        if(bean instanceof SysSynchronyApps){
                sysSynchronyApps = (SysSynchronyApps)bean;
            }
            Assert.notNull(sysSynchronyApps,"没有可插入的对象！");
            try
            {
                // A failing before-insert hook is logged and rethrown as DaoException, so nothing
                // is saved.
                super.BeforeInsertEvent(eventBaseList,sysSynchronyApps);
            } catch (Exception e) {
                logger.error("事件前处理异常:" + e.getMessage(), e);
                throw new DaoException("事件前处理异常:" + e.getMessage(), e);
            }
        PojoUtil.setSysProperties(sysSynchronyApps, PlatformConstant.OpType.insert);
        // The id is set after the before-insert hooks, so those hooks see the bean without its new
        // id.
        sysSynchronyApps.setId(ComUtil.getId());
        hibernateDao.save(sysSynchronyApps);
        super.AfterInsertEvent(eventBaseList,sysSynchronyApps);
    }

    public void delete(BeanBase bean) throws DaoException {
        SysSynchronyApps sysSynchronyApps = null;
            if(bean instanceof SysSynchronyApps){
                sysSynchronyApps = (SysSynchronyApps)bean;
            }
            Assert.notNull(sysSynchronyApps,"没有可删除的对象！");
            try
            {
                super.BeforeDeleteEvent(eventBaseList,sysSynchronyApps);
            } catch (Exception e) {
                logger.error("事件前处理异常:" + e.getMessage(), e);
                throw new DaoException("事件前处理异常:" + e.getMessage(), e);
            }
        // Reloads by id and deletes that instance, so the after-delete hooks receive the reloaded
        // entity rather than the caller's bean.
        sysSynchronyApps = getSysSynchronyAppsById(sysSynchronyApps.getId());
        hibernateDao.delete(sysSynchronyApps);
        super.AfterDeleteEvent(eventBaseList,sysSynchronyApps);
    }

    public void update(BeanBase bean) throws DaoException {
        SysSynchronyApps sysSynchronyApps = null;
            if(bean instanceof SysSynchronyApps){
                sysSynchronyApps = (SysSynchronyApps)bean;
            }
            Assert.notNull(sysSynchronyApps,"没有可更新的对象！");
            try
            {
                super.BeforeUpdateEvent(eventBaseList,sysSynchronyApps);
            } catch (Exception e) {
                logger.error("事件前处理异常:" + e.getMessage(), e);
                throw new DaoException("事件前处理异常:" + e.getMessage(), e);
            }
        // Loads the stored row so that the incoming values are copied onto it with the true flag;
        // a copy failure is printed and surfaces as DaoException with no cause attached.
        SysSynchronyApps oldSysSynchronyApps = getSysSynchronyAppsById(sysSynchronyApps.getId());
        try {
            PojoUtil.copyProperties(oldSysSynchronyApps, sysSynchronyApps, true);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("对象拷贝出错！");
        }
        PojoUtil.setSysProperties(oldSysSynchronyApps, PlatformConstant.OpType.update);
        // Hibernate updates the stored, merged object, not the caller's bean.
        hibernateDao.update(oldSysSynchronyApps);
        // After-update hooks get the caller's bean, not the merged stored copy.
        super.AfterUpdateEvent(eventBaseList,sysSynchronyApps);

    }

    // Doubles single quotes so a value cannot leave its SQL string literal
    private static String escapeSqlLiteral(String value) {
        // Example: it's becomes it''s. A null value would throw NullPointerException, so callers
        // pass only non-empty strings.
        return value.replace("'", "''");
    }

    /**
     * Builds the WHERE body from query parameters. APP_NAME and APP_CODE become contains-matches,
     * APP_STATE an exact match, and APP_START_TIME and APP_STOP_TIME lower and upper bounds
     * through to_date. Each value is cast to String, so a non-String value throws
     * ClassCastException, and null or empty values are skipped. Example: APP_NAME=sync and
     * APP_STATE=1 give APP.APP_NAME LIKE '%sync%' AND APP.APP_STATE = '1'; with no usable keys the
     * result is an empty string.
     */
    private String parseParameter(Map<String, Object> param) {
        List<String> sql = new ArrayList<>();
        String str = (String) param.get("APP_NAME");
        if (StringUtils.isNotEmpty(str)) {
            sql.add("APP.APP_NAME LIKE '%" + escapeSqlLiteral(str) + "%'");
        }
        str = (String) param.get("APP_CODE");
        if (StringUtils.isNotEmpty(str)) {
            sql.add("APP.APP_CODE like '%" + escapeSqlLiteral(str) + "%'");
        }
        str = (String) param.get("APP_STATE");
        if (StringUtils.isNotEmpty(str)) {
            sql.add("APP.APP_STATE = '" + escapeSqlLiteral(str) + "'");
        }
        str = (String) param.get("APP_START_TIME");
        if (StringUtils.isNotEmpty(str)) {
            sql.add("APP.APP_START_TIME >=to_date('" + escapeSqlLiteral(str) + "')");
        }
        str = (String) param.get("APP_STOP_TIME");
        if (StringUtils.isNotEmpty(str)) {
            sql.add("APP.APP_STOP_TIME <= to_date('" + escapeSqlLiteral(str) + "')");
        }
        return StringUtils.join(sql, " AND ");
    }
    /**
     * Fixed select of every app column plus a constant BASE_DATA column; getSyncTableDataByPage
     * appends the WHERE clause after the FROM.
     */
    private String SYS_SYNCHRONY_APPS_SQL =
            "SELECT APP.ID,\n" +
                    "   APP.APP_NAME,\n" +
                    "   APP.APP_CODE,\n" +
                    "   APP.APP_STATE,\n" +
                    "   APP.APP_START_TIME,\n" +
                    "   APP.APP_STOP_TIME,\n" +
                    "   APP.APP_URL,\n" +
                    "   APP.APP_TYPE,\n" +
                    "   APP.DESCRIPTION,\n" +
                    "   APP.DB_USERNAME,\n" +
                    "   APP.DB_PASSWORD,\n" +
                    "   APP.DB_URL,\n" +
                    "   APP.DB_TYPE,\n" +
                    "   APP.LAST_UPDATE_DATE,\n" +
                    "   APP.LAST_UPDATED_BY,\n" +
                    "   APP.CREATION_DATE,\n" +
                    "   APP.CREATED_BY,\n" +
                    "   APP.LAST_UPDATE_IP,\n" +
                    "   APP.VERSION,\n" +
                    "   APP.TASK_STATE,\n" +
                    "   APP.TASK_CRON,\n" +
                    "   APP.TASK_FUNCTION,\n" +
                    "   APP.TASK_START_TIME,\n" +
                    "   APP.TASK_STOP_TIME,\n" +
                    "   '同步' as BASE_DATA\n" +
                    "FROM SYS_SYNCHRONY_APPS APP";
    @Override
    public  Page<Map<String, Object>>  getSyncTableDataByPage(int pageNo, int pageSize, Map<String, Object> queryParam) throws DaoException {
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(SYS_SYNCHRONY_APPS_SQL);
            String paramSql = parseParameter(queryParam);
            // WHERE is added only when at least one filter produced a condition, since an empty
            // body after WHERE would be invalid SQL.
            if (!paramSql.isEmpty()) {
                sql.append(" WHERE " + paramSql);
            }
                Page<Map<String, Object>> page = new Page<>(pageNo, pageSize);
            // Fills the page in place, passing the built SQL, queryParam and the table alias APP.
            jdbcIxrano.getDatesByPageForMap(page,sql.toString(),queryParam,"APP");
            return page;
            } catch (Exception e) {
                // Only the message is logged here; the full exception travels on as the cause of
                // the DaoException.
                log.error("数据查询异常:" + e.getMessage());
                throw new DaoException("数据查询异常:" + e.getMessage(), e);
                }
        }
        @Override
    public void deleteSysSynchronyAppsByIds(String[] appId) throws DaoException {
        // For each id, children go before the app: functions, logs and attributes by app id, then
        // each table mapping's field params, field mappings and the mapping itself. The log
        // service then removes its rows for the app, and last the app goes through the
        // event-wrapped delete.
        for(int i=0;i<appId.length;i++){

            String id = appId[i].toString();
            SysSynchronyApps sysSynchronyApps= getSysSynchronyAppsById(id);

            //删除SysSynchronyFunction
            int num = sysSynchronyFunctionDao.batchExecute("delete SysSynchronyFunction where sysSynchronyAppsId=?",id);
            logger.debug("删除SysSynchronyFunction:" + num);

            //删除SysSynchronyLog
            num = sysSynchronyLogDao.batchExecute("delete SysSynchronyLog where sysSynchronyAppsId=?",id);
            logger.debug("删除SysSynchronyLog:"+num);

            //删除SysSynchronyAttr
            num = sysSynchronyAttrDao.batchExecute("delete SysSynchronyAttr where sysSynchronyAppsId=?",id);
            logger.debug("删除SysSynchronyAttr:"+num);

            //删除表映射
            List<SysSynchronyTableMapping> stmList= sysSynchronyTableMappingDao.find("from SysSynchronyTableMapping where sysSynchronyAppsId=?",id);

            // Field params are removed per field mapping before that mapping, and all field
            // mappings before their table mapping.
            for(SysSynchronyTableMapping stm:stmList) {
                //删除SysSynchronyFieldMapping
                List<SysSynchronyFieldMapping> listFields= sysSynchronyFieldMappingDao.find("from SysSynchronyFieldMapping where sysSynchronyTableMappingId=?",stm.getId());
                for(SysSynchronyFieldMapping ssfm:listFields){
                    //删除SysSynchronyFieldParams
                    sysSynchronyFieldParamsDao.batchExecute("delete from SysSynchronyFieldParams where sysSynchronyFieldMappingId=?",ssfm.getId());
                    sysSynchronyFieldMappingDao.delete(ssfm);
                }
                sysSynchronyTableMappingDao.delete(stm);
                logger.debug("删除表"+stm.getTargetTableName()+"及字段");
            }


            //删除同步日志
            sysSynchronyLogService.deleteSysSynchronyLogByAppId(id);

            //删除SysSynchronyApps
            deleteSysSynchronyApps(sysSynchronyApps);
            // Reads the name from the entity loaded at the top of this loop pass.
            logger.debug("删除应用"+sysSynchronyApps.getAppName());
        }

    }


}
