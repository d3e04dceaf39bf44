/*
 * Stores and pages task log records for synchronization apps. The public insert, update and delete
 * methods call every registered SysSynchronyAppsTaskLogEvent before and after the change. They
 * delegate the write to the local insert, update and delete, which stamp system properties where
 * needed and call Hibernate. The paged query reads the task log table with fixed SQL and leaves
 * filling the page to JdbcIxrano.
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
import ixrano.platform6.modules.system.sync.dao.SysSynchronyAppsTaskLogDao;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAppsTaskLog;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsTaskLogEvent;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsTaskLogService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysSynchronyAppsTaskLogServiceImpl extends ServiceBase implements
        SysSynchronyAppsTaskLogService {
    @Autowired(required = true)
    private SysSynchronyAppsTaskLogDao sysSynchronyAppsTaskLogDao;
    /**
     * Optional: null when no listener beans exist, which is why each listener loop below is
     * guarded by a null check.
     */
    @Autowired(required = false)
    private List<SysSynchronyAppsTaskLogEvent> sysSynchronyAppsTaskLogEvents;
    @Autowired(required = true)
    JdbcIxrano jdbcIxrano;

    @Override
    public SysSynchronyAppsTaskLog getSysSynchronyAppsTaskLogById(String id){
        // Looks up by the id property through the DAO; update relies on this to fetch the stored
        // copy.
        SysSynchronyAppsTaskLog sysSynchronyAppsTaskLog = sysSynchronyAppsTaskLogDao.findUniqueBy("id",id);
        return  sysSynchronyAppsTaskLog;
    }

    @Override
    public void insertSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog sysSynchronyAppsTaskLog){
        // Listeners run in list order; an exception from any of them stops the insert before an id
        // is set or anything is saved.
        if(null!=sysSynchronyAppsTaskLogEvents){
            for(SysSynchronyAppsTaskLogEvent beforeInsertEvent:sysSynchronyAppsTaskLogEvents){
                beforeInsertEvent.beforeInsertSysSynchronyAppsTaskLog(sysSynchronyAppsTaskLog);
            }
        }
        // The id is assigned between the before and after listeners, so only the after-insert
        // listeners see it; any id already on the bean is replaced.
        sysSynchronyAppsTaskLog.setId(ComUtil.getId());
        insert(sysSynchronyAppsTaskLog);
        if(null!=sysSynchronyAppsTaskLogEvents){
            for(SysSynchronyAppsTaskLogEvent afterInsertEvent:sysSynchronyAppsTaskLogEvents){
                afterInsertEvent.afterInsertSysSynchronyAppsTaskLog(sysSynchronyAppsTaskLog);
            }
        }
    }

    @Override
    public void updateSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog sysSynchronyAppsTaskLog) throws Exception {
        if(null!=sysSynchronyAppsTaskLogEvents){
            for(SysSynchronyAppsTaskLogEvent beforeUpdateEvent:sysSynchronyAppsTaskLogEvents){
                beforeUpdateEvent.beforeUpdateSysSynchronyAppsTaskLog(sysSynchronyAppsTaskLog);
            }
        }

        // Merges into the stored copy; the after-update listeners then receive the caller's bean,
        // not that stored copy.
        update(sysSynchronyAppsTaskLog);

        if(null!=sysSynchronyAppsTaskLogEvents){
            for(SysSynchronyAppsTaskLogEvent afterUpdateEvent:sysSynchronyAppsTaskLogEvents){
                afterUpdateEvent.afterUpdateSysSynchronyAppsTaskLog(sysSynchronyAppsTaskLog);
            }
        }
    }

    @Override
    public void deleteSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog sysSynchronyAppsTaskLog){
        if(null!=sysSynchronyAppsTaskLogEvents){
            for(SysSynchronyAppsTaskLogEvent beforeDeleteEvent:sysSynchronyAppsTaskLogEvents){
                beforeDeleteEvent.beforeDeleteSysSynchronyAppsTaskLog(sysSynchronyAppsTaskLog);
            }
        }

        delete(sysSynchronyAppsTaskLog);

        if(null!=sysSynchronyAppsTaskLogEvents){
            for(SysSynchronyAppsTaskLogEvent afterDeleteEvent:sysSynchronyAppsTaskLogEvents){
                afterDeleteEvent.afterDeleteSysSynchronyAppsTaskLog(sysSynchronyAppsTaskLog);
            }
        }
    }

    @Override
    public void deleteSysSynchronyAppsTaskLogById(String id){
        // If no row has the id, the before-delete listeners receive null and delete then throws
        // DaoException.
        SysSynchronyAppsTaskLog sysSynchronyAppsTaskLog = sysSynchronyAppsTaskLogDao.findUniqueBy("id",id);
        if(null!=sysSynchronyAppsTaskLogEvents){
            for(SysSynchronyAppsTaskLogEvent beforeDeleteEvent:sysSynchronyAppsTaskLogEvents){
                beforeDeleteEvent.beforeDeleteSysSynchronyAppsTaskLog(sysSynchronyAppsTaskLog);
            }
        }

        delete(sysSynchronyAppsTaskLog);
        if(null!=sysSynchronyAppsTaskLogEvents){
            for(SysSynchronyAppsTaskLogEvent afterDeleteEvent:sysSynchronyAppsTaskLogEvents){
                afterDeleteEvent.afterDeleteSysSynchronyAppsTaskLog(sysSynchronyAppsTaskLog);
            }
        }
    }

    @Override
    public List<SysSynchronyAppsTaskLog> getAllList(){
        return sysSynchronyAppsTaskLogDao.getAll();
    }


    public void insert(BeanBase bean) throws  DaoException{
        // A bean of another type fails the cast with ClassCastException; the null check catches
        // only a null bean.
        SysSynchronyAppsTaskLog sysSynchronyAppsTaskLog = (SysSynchronyAppsTaskLog)bean;
        if(sysSynchronyAppsTaskLog==null){
            throw new  DaoException("对象转换为SysSynchronyAttr对象出错！");
        }
        PojoUtil.setSysProperties(sysSynchronyAppsTaskLog, PlatformConstant.OpType.insert);
        // No id is assigned here; insertSysSynchronyAppsTaskLog sets it before calling.
        hibernateDao.save(sysSynchronyAppsTaskLog);
    }

    public void delete(BeanBase bean) throws  DaoException{
        SysSynchronyAppsTaskLog sysSynchronyAppsTaskLog = (SysSynchronyAppsTaskLog)bean;
        if(sysSynchronyAppsTaskLog==null){
            throw new  DaoException("对象转换为SysSynchronyAttr对象为空！");
        }
        // Deletes the given instance directly, without reloading it by id.
        hibernateDao.delete(sysSynchronyAppsTaskLog);
    }

    public void update(BeanBase bean) throws  DaoException{
        SysSynchronyAppsTaskLog sysSynchronyAppsTaskLog = (SysSynchronyAppsTaskLog)bean;
        if(sysSynchronyAppsTaskLog==null){
            throw new  DaoException("对象转换为SysSynchronyAttr对象出错！");
        }
        SysSynchronyAppsTaskLog objOld = getSysSynchronyAppsTaskLogById(sysSynchronyAppsTaskLog.getId());
        // The stored copy is detached from the session, then the incoming values are copied onto
        // it with the true flag, and update reattaches and writes it.
        hibernateDao.evict(objOld);
        PojoUtil.copyProperties(objOld, sysSynchronyAppsTaskLog, true);
        PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
        hibernateDao.update(objOld);
    }

    /**
     * Selects task timing, status, message and audit columns under alias T; no WHERE clause is
     * built here.
     */
    private String SYS_SYNCHRONY_LOG_SQL = "SELECT T.ID,T.TASK_START_TIME,T.TASK_END_TIME,T.TASK_STATUS,T.TASK_MSG,T.VERSION," +
            "T.LAST_UPDATE_DATE,T.CREATION_DATE,T.LAST_UPDATE_IP,T.CREATED_BY,T.LAST_UPDATED_BY " +
            "FROM SYS_SYNCHRONY_APPS_TASK_LOG T";
    @Override
    public Page<Map<String, Object>>  getSyncTaskLogDataByPage(int pageNo, int pageSize, Map<String, Object> queryParam) {
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(SYS_SYNCHRONY_LOG_SQL);
            Page<Map<String, Object>> page = new Page<>(pageNo, pageSize);
            // The SQL goes unchanged with queryParam and the alias T; the page is filled in place
            // and returned.
            jdbcIxrano.getDatesByPageForMap(page,sql.toString(),queryParam,"T");
            return page;
        } catch (Exception e) {
            // Logs only the message; the exception is kept as the cause of the rethrown
            // DaoException.
            logger.error("数据查询异常:" + e.getMessage());
            throw new DaoException("数据查询异常:" + e.getMessage(), e);
        }
    }
}
