/*
 * Spring service that records, changes, deletes and lists sync log rows, and replays an app's
 * failed logs. Inserts, updates and deletes by entity or id call every registered
 * SysSynchronyLogEvent bean before and after the matching overridden insert, update or delete,
 * which write through hibernateDao. Deleting one log by entity also drops its batch once no other
 * log points at that batch. reSync walks an app's failed logs oldest first, looks up the
 * SyncProcess bean named by the app's type, feeds it each batch's stored bytes and marks the log
 * finished. Paging runs a fixed select over SYS_SYNCHRONY_LOG through jdbcIxrano.
 */
package ixrano.platform6.modules.system.sync.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyAppsDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyBatchDao;
import ixrano.platform6.modules.system.sync.dao.SysSynchronyLogDao;
import ixrano.platform6.modules.system.sync.domain.SyncConstant;
import ixrano.platform6.modules.system.sync.domain.SyncProcess;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyApps;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAttr;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyBatch;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyLog;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyTableMapping;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAttrService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyLogEvent;
import ixrano.platform6.modules.system.sync.service.SysSynchronyLogService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyTableFieldMappingService;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统数据变化日志业务逻辑处理
 */
@Service
public class SysSynchronyLogServiceImpl extends ServiceBase implements SysSynchronyLogService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired(required=true)
    private SysSynchronyAppsDao sysSynchronyAppsDao;
    @Autowired(required=true)
    private SysSynchronyTableFieldMappingService sysSynchronyTableFieldMappingService;
    @Autowired(required=true)
    private SysSynchronyAttrService sysSynchronyAttrService;
    @Autowired(required=true)
    private SysSynchronyLogDao sysSynchronyLogDao;
    @Autowired(required=true)
    private SysSynchronyBatchDao sysSynchronyBatchDao;
    /**
     * Optional injection, so this list stays null when no event beans exist; every callback loop
     * below checks for null first.
     */
    @Autowired(required=false)
    private List<SysSynchronyLogEvent> sysSynchronyLogEvents;
    
    @Autowired(required=true)
	JdbcIxrano jdbcIxrano;
    
    /**
     * 通过主键查询数据
     *
     */
    @Override
    public SysSynchronyLog getSysSynchronyLogById(String id) throws DaoException {
        SysSynchronyLog sysSynchronyLog = null;
        try {

            // Session.get returns null when no row has this id; any exception is logged at debug
            // level and rethrown as DaoException.
            sysSynchronyLog = (SysSynchronyLog) this.hibernateDao.getSession().get(SysSynchronyLog.class, id);

        } catch (Exception e) {
            logger.debug(e.getMessage(),e);
            throw new DaoException(e.getMessage(), e);
        }

        return sysSynchronyLog;
    }

    /**
     * 插入新数据入库
     * */
    @Override
    public void insertSysSynchronyLog(SysSynchronyLog sysSynchronyLog) throws DaoException {
        if(null != sysSynchronyLogEvents){
            for(SysSynchronyLogEvent beforeInsertEvent : sysSynchronyLogEvents){
                beforeInsertEvent.beforeInsertSysSynchronyLog(sysSynchronyLog);
            }
        }
        // The id is assigned after the before-insert callbacks run, so any id set by the caller or
        // a listener is replaced before saving.
        sysSynchronyLog.setId(ComUtil.getId());
        insert(sysSynchronyLog);
        if(null != sysSynchronyLogEvents){
            for(SysSynchronyLogEvent afterInsertEvent : sysSynchronyLogEvents){
                afterInsertEvent.afterInsertSysSynchronyLog(sysSynchronyLog);
            }
        }
    }

    /**
     * 更新表数据
     * */
    @Override
    public void updateSysSynchronyLog(SysSynchronyLog sysSynchronyLog) throws DaoException {
        if(null != sysSynchronyLogEvents){
            for(SysSynchronyLogEvent beforeUpdateEvent : sysSynchronyLogEvents){
                beforeUpdateEvent.beforeUpdateSysSynchronyLog(sysSynchronyLog);
            }
        }
        update(sysSynchronyLog);
        if(null != sysSynchronyLogEvents){
            for(SysSynchronyLogEvent afterUpdateEvent : sysSynchronyLogEvents){
                afterUpdateEvent.afterUpdateSysSynchronyLog(sysSynchronyLog);
            }
        }
    }

    /**
     * 按主键删除一条数据
     * */
    @Override
    public void deleteSysSynchronyLog(SysSynchronyLog sysSynchronyLog) throws DaoException {
        if(null != sysSynchronyLogEvents){
            for(SysSynchronyLogEvent beforeDeleteEvent : sysSynchronyLogEvents){
                beforeDeleteEvent.beforeDeleteSysSynchronyLog(sysSynchronyLog);
            }
        }
        // 删除同步日志，同时删除已经没有同步记录的同步数据
        sysSynchronyLog = getSysSynchronyLogById(sysSynchronyLog.getId());
        // The log is first reloaded by id, so batch id and id come from the stored row rather than
        // from the argument. The query then counts other logs in the same batch. Example: batch B
        // with logs L1 and L2: deleting L1 finds L2 and keeps B; deleting L2 later finds nothing
        // and removes B.
        List<SysSynchronyLog> list = sysSynchronyLogDao.find("from SysSynchronyLog l where l.sysSynchronyBatchId=? and l.id<>?",sysSynchronyLog.getSysSynchronyBatchId(),sysSynchronyLog.getId());
        // An empty result means this log is the last one using the batch, so the batch is deleted
        // before the log itself.
        if(list.size()<=0){ // 如果没有；
            sysSynchronyBatchDao.delete(sysSynchronyLog.getSysSynchronyBatchId());
        }
        delete(sysSynchronyLog);
        if(null != sysSynchronyLogEvents){
            // After-delete callbacks receive the reloaded entity, while the before-delete
            // callbacks above received the caller's object.
            for(SysSynchronyLogEvent afterDeleteEvent : sysSynchronyLogEvents){
                afterDeleteEvent.afterDeleteSysSynchronyLog(sysSynchronyLog);
            }
        }
    }

    /**
     * 按主键删除一条数据
     * */
    @Override
    public void deleteSysSynchronyLogById(String id) throws DaoException {
        // Unlike deleteSysSynchronyLog, this path never removes the batch, even when the deleted
        // log was the batch's last.
        SysSynchronyLog sysSynchronyLog = sysSynchronyLogDao.findUniqueBy("id", id);
        if(null != sysSynchronyLogEvents){
            for(SysSynchronyLogEvent beforeDeleteEvent : sysSynchronyLogEvents){
                beforeDeleteEvent.beforeDeleteSysSynchronyLog(sysSynchronyLog);
            }
        }
        delete(sysSynchronyLog);
        if(null != sysSynchronyLogEvents){
            for(SysSynchronyLogEvent afterDeleteEvent : sysSynchronyLogEvents){
                afterDeleteEvent.afterDeleteSysSynchronyLog(sysSynchronyLog);
            }
        }
    }

    @Override
    public List<SysSynchronyLog> getAllList() throws DaoException {
        // Returns every log row with no paging.
        return sysSynchronyLogDao.getAll();
    }

    /**
     * 重新同步模型数据
     * */
    @Override
    public void reSync(String sysSynchronyAppsId) throws DaoException {

        try{
            SysSynchronyApps ssa = sysSynchronyAppsDao.get(sysSynchronyAppsId);
            // Status is compared with the failed enum's ordinal as text, matching how the finished
            // status is written below. Ascending timeMillis replays the earliest recorded changes
            // first.
            List<SysSynchronyLog> sslList = sysSynchronyLogDao.find("from SysSynchronyLog where status='"+ SyncConstant.SyncLogStatus.failed.ordinal() +"' and sysSynchronyAppsId=? order by timeMillis asc",sysSynchronyAppsId);
            logger.info("开始处理【"+ssa.getAppName()+"】失败记录，一共"+sslList.size()+"条...");
            for(SysSynchronyLog ssl : sslList){ // 更新日志状态
                logger.debug("["+ssl.getId()+"]" + DateFormatUtils.format(ssl.getCreationDate(),"yyyy-MM-dd HH:mm:ss,SSS") +" "+ssl.getTimeMillis());
                SysSynchronyBatch ssb = sysSynchronyBatchDao.get(ssl.getSysSynchronyBatchId());
                // 需要区分是否删除操作
                boolean orderAsc = true;
                // Delete batches ask for table mappings with orderAsc false; every other operation
                // type asks with true.
                if(SyncConstant.SyncOpType.delete.name().equals(ssb.getOpration())){
                    orderAsc = false;
                }
                // 获取同步数据接口
                SyncProcess sp = null;
                try {
                    // The bean name is the app's type. A lookup failure becomes a new exception
                    // naming that type, which the outer catch wraps in DaoException.
                    sp = (SyncProcess)SpringFactory.getBean(ssa.getAppType());
                }catch (Exception e){
                    throw new Exception("获取同步实现异常，请检查程序已加载同步实现【"+ssa.getAppType()+"】");
                }
                LinkedHashMap<String, SysSynchronyTableMapping> sstmMap = sysSynchronyTableFieldMappingService.getAppsTableFiledMappings(ssa.getId(),orderAsc);
                Map<String, SysSynchronyAttr> attrMap = sysSynchronyAttrService.getAppsAttrs(ssa.getId());
                // Mappings and attributes are loaded again and syncInit is called again for each
                // log, always before syncExecute.
                sp.syncInit(ssa, sstmMap, attrMap);
                // The batch's binary data is read fully into a byte array; the stream is closed in
                // finally even when syncExecute throws.
                InputStream dataIn = ssb.getData().getBinaryStream();
                try {
                    sp.syncExecute(IOUtils.toByteArray(dataIn),SyncConstant.getSyncOpTypeByName(ssb.getOpration())); // 默认成功！
                } finally {
                    dataIn.close();
                }
                // A log is marked finished only when syncExecute returns normally; the first
                // exception from any log stops the loop, so later logs are not attempted.
                ssl.setStatus(String.valueOf(SyncConstant.SyncLogStatus.finished.ordinal()));
                sysSynchronyLogDao.save(ssl);
            }
        }catch(Exception e){
            logger.error(e.getMessage());
            // Every failure in the loop, including the bean lookup, surfaces as DaoException with
            // the original message prefixed.
            throw new DaoException("处理历史失败记录异常："+e.getMessage(), e);
        }
    }

    @Override
    public void deleteSysSynchronyLogByAppId(String appId) throws DaoException {
        // Bulk HQL delete: it fires no event callbacks and does none of the batch cleanup that
        // deleteSysSynchronyLog performs.
        sysSynchronyLogDao.batchExecute("delete from SysSynchronyLog where sysSynchronyAppsId=?",appId);
        logger.debug("删除应用【"+appId+"】同步日志");
    }


    //    override from ServiceBase
    /**
     * 插入
     *
     * @param bean 基础Bean类
     * @throws ixrano.platform6.core.exception.DaoException
     */
    @Override
    public void insert(BeanBase bean) throws DaoException {
        // A bean of another type fails this cast with ClassCastException; the null check only
        // covers a null argument.
        SysSynchronyLog sysSynchronyLog = (SysSynchronyLog) bean;
        if(sysSynchronyLog == null){
            throw new DaoException("对象转换为SysSynchronyLog对象出错！");
        } else {
            // System properties are filled for an insert before the save.
            PojoUtil.setSysProperties(sysSynchronyLog, PlatformConstant.OpType.insert);
            hibernateDao.save(sysSynchronyLog);
        }
    }

    /**
     * 删除一条数据
     *
     * @param bean 基础Bean类
     * @throws ixrano.platform6.core.exception.DaoException
     */
    @Override
    public void delete(BeanBase bean) throws DaoException {
        SysSynchronyLog sysSynchronyLog = (SysSynchronyLog) bean;
        if(sysSynchronyLog == null){
            throw new DaoException("对象转换为SysSynchronyLog对象为空！");
        }else {
            hibernateDao.delete(sysSynchronyLog);
        }
    }

    /**
     * 更新表数据
     *
     * @param bean 基础Bean类
     * @throws ixrano.platform6.core.exception.DaoException
     */
    @Override
    public void update(BeanBase bean) throws DaoException {
        SysSynchronyLog sysSynchronyLog = (SysSynchronyLog) bean;
        if(sysSynchronyLog == null){
            throw new DaoException("对象转换为SysSynchronyLog对象出错！");
        } else {
            // The stored row is loaded and detached with evict, then the caller's values are
            // copied onto it and update system properties are set; the loaded copy, not the
            // caller's object, is what gets written.
            SysSynchronyLog objOld = getSysSynchronyLogById(sysSynchronyLog.getId());
            hibernateDao.evict(objOld);
            PojoUtil.copyProperties(objOld, sysSynchronyLog, true);
            PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
            hibernateDao.update(objOld);
        }
    }

    /**
     * Fixed column list with alias T, ending in a space after the table alias so paging code can
     * append its own clauses.
     */
    private String SYS_SYNCHRONY_LOG_SQL = "SELECT "
    		+ "T.ID,"
    		+ "T.SYS_SYNCHRONY_APPS_ID," //目标数据库
    		+ "T.SYS_SYNCHRONY_BATCH_ID," //数据批次
    		+ "T.STATUS," //状态
    		+ "T.EXCEPTION," //错误
    		+ "T.VERSION," //版本号
    		+ "T.LAST_UPDATE_DATE," //最后更新时间
    		+ "T.LAST_UPDATED_BY," //最后更新人
    		+ "T.CREATION_DATE," //创建时间
    		+ "T.LAST_UPDATE_IP," //最后更新ip
    		+ "T.CREATED_BY," //创建人
    		+ "T.TIME_MILLIS " //耗时
    		+ "FROM SYS_SYNCHRONY_LOG T ";
 @Override
	public Page<Map<String, Object>> getSyncLogDataByPage(int pageNo, int pageSize,Map<String,Object> queryParam) throws DaoException {
	    try{
		StringBuffer sql = new StringBuffer();
		sql.append(SYS_SYNCHRONY_LOG_SQL);
		Page<Map<String, Object>> page = new Page<Map<String, Object>>(pageNo,pageSize);
		// The page object is filled in place, with queryParam applied against alias T, and the
		// same instance is returned.
		jdbcIxrano.getDatesByPageForMap(page, sql.toString(), queryParam,"T");
			return page;
		}catch(Exception e){
			// Only the message is logged; the full exception is kept as the cause of the
			// DaoException.
			logger.error("数据查询异常:" + e.getMessage());
			throw new DaoException("数据查询异常:" + e.getMessage(), e);
		}
	}
}
