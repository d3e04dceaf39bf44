/*
 * Persists per-language department records through SysDeptTlDao and calls every injected
 * SysDeptEvent hook around insert, update and delete of a single entity. Those three methods run
 * the before hooks, write an audit entry through SysLogUtil, perform the DAO call, then run the
 * after hooks. The id-based, array and by-department deletes log and delete but fire no hooks.
 * Reads go through the DAO with positional-parameter queries, except the condition query, which
 * builds SQL over sys_dept joined to sys_dept_tl and runs it on JdbcTemplate.
 */
package ixrano.platform6.modules.system.sysorguser.sysdept.service.impl;

import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysdept.dao.SysDeptTlDao;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptEvent;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptTlService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @desc Sys_Dept_Tlのサービス・クラス
 */
@Service
public class SysDeptTlServiceImpl implements SysDeptTlService {
    @Autowired(required = false)
    private SysDeptTlDao sysDeptTlDao;
    /**
     * Optional injection leaves this null when no SysDeptEvent bean exists, which is why every
     * hook loop checks for null first.
     */
    @Autowired(required = false)
    private List<SysDeptEvent> sysDeptEvents;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Override
    public SysDeptTl getSysDeptTlById(String id) {
        SysDeptTl h = sysDeptTlDao.get(id);
        return h;
    }
    @Override
    public void insertSysDeptTl(SysDeptTl sysDeptTl) {
        
        if (sysDeptEvents != null){
            for (SysDeptEvent event : sysDeptEvents) {
                event.beforeInsertSysDeptTl(sysDeptTl);
            }
        }
        
        // An insert is logged with no previous value, unlike update, which passes the stored copy.
        SysLogUtil.log(sysDeptTl, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
        sysDeptTlDao.save(sysDeptTl);
        
        if (sysDeptEvents != null){
            for (SysDeptEvent event : sysDeptEvents) {
                event.afterInsertSysDeptTl(sysDeptTl);
            }
        }
    }
    @Override
    public void updateSysDeptTl(SysDeptTl sysDeptTl) {
        if (sysDeptEvents != null){
            for (SysDeptEvent event : sysDeptEvents) {
                event.beforeUpdateSysDeptTl(sysDeptTl);
            }
        }
        
        // The argument is evicted first so that get(id) loads the stored row instead of handing
        // back this same instance, letting the log compare new values against old.
        sysDeptTlDao.evict(sysDeptTl);
        SysDeptTl sysdDeptTlOld = sysDeptTlDao.get(sysDeptTl.getId());
        SysLogUtil.log(sysDeptTl, sysdDeptTlOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        // The argument's values are copied onto the loaded entity, and that loaded entity is what
        // gets updated; the after hooks still receive the argument object.
        PojoUtil.copyProperties(sysdDeptTlOld, sysDeptTl, true);
        sysDeptTlDao.update(sysdDeptTlOld);
        
        if (sysDeptEvents != null){
            for (SysDeptEvent event : sysDeptEvents) {
                event.afterUpdateSysDeptTl(sysDeptTl);
            }
        }
    }
    @Override
    public void deleteSysDeptTl(SysDeptTl sysDeptTl) {
        if (sysDeptEvents != null){
            for (SysDeptEvent event : sysDeptEvents) {
                event.beforeDeleteSysDeptTl(sysDeptTl);
            }
        }
        
        SysLogUtil.log(sysDeptTl, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        sysDeptTlDao.delete(sysDeptTl);
        
        if (sysDeptEvents != null){
            for (SysDeptEvent event : sysDeptEvents) {
                event.afterDeleteSysDeptTl(sysDeptTl);
            }
        }
    }
    @Override
    public void deleteSysDeptTlById(String id) {
        // Unlike deleteSysDeptTl(SysDeptTl), no before or after hooks fire here, and the array
        // delete below inherits this.
        SysDeptTl sysDeptTl = sysDeptTlDao.get(id);
        SysLogUtil.log(sysDeptTl, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        sysDeptTlDao.delete(sysDeptTl);
    }

    @Override
    public void deleteSysDeptTlBySysDeptId(String sysDeptId) {
        // Each matching row is logged and deleted in turn without hooks; a department id with no
        // rows deletes nothing.
        List<SysDeptTl> sysDeptTlList = this.getListBySysDeptId(sysDeptId);
        for (SysDeptTl sysDeptTl : sysDeptTlList) {
            SysLogUtil.log(sysDeptTl, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
            sysDeptTlDao.delete(sysDeptTl);
        }
    }

    @Override
    public List<SysDeptTl> getAllList() {
        return sysDeptTlDao.getAll();
    }

    @Override
    public SysDeptTl getSysDeptTlModel(String sysDeptId, String languageCode) {
        // Loads every translation row and scans them in memory, returning the first whose
        // department id and language code both match, or null when none does.
        List<SysDeptTl> sysDeptTls = this.getAllList();
        for (SysDeptTl sysDeptTl : sysDeptTls) {
            if(sysDeptTl!=null && sysDeptTl.getSysDeptId().equals(sysDeptId) && sysDeptTl.getSysLanguageCode().equals(languageCode)){
                return sysDeptTl;
            }
        }
        return null;
    }

    @Override
    public List<SysDeptTl> getListBySysDeptId(String sysDeptId) {
        // A null department id fails the Spring assertion with IllegalArgumentException before any
        // query runs.
        Assert.notNull(sysDeptId);
        
        String hql = "from SysDeptTl where sysDeptId=?";
        return sysDeptTlDao.find(hql, new Object[]{sysDeptId});
    }
    @Override
    public SysDeptTl getSysDeptTlUnique(String hql, Object[] parameter) {
        
        // The result is cast to SysDeptTl, so the caller's query must select that entity or the
        // cast fails.
        SysDeptTl sysDeptTl = (SysDeptTl) sysDeptTlDao.findUnique(hql, parameter);
        return sysDeptTl;
    }
    @Override
    public List<Map<String, Object>> getSysDeptTlListByCondition(
            Map<String, Object> parameter,String languageCode) {
        StringBuffer sql=new StringBuffer();
        List<Object> param=new ArrayList<Object>();
        // The join on department id and the single language filter are always present; each
        // optional filter below appends an AND clause and adds its value to param in the same
        // order as its placeholder.
        sql.append("select a.id,a.parent_dept_id,b.dept_name,b.dept_desc  from sys_dept a, sys_dept_tl b  where a.id = b.sys_dept_id  and b.sys_language_code =?");
        param.add(languageCode);
        if(parameter!=null){
            //如果不为空，放sql拼接语句和对应的参数
            if(parameter.get("filter_EQ_orgId")!=null){
                sql.append(" and a.org_id = ?");
                param.add(parameter.get("filter_EQ_orgId"));
            }
            // Example: a name of "fin" with no description gives " and (b.dept_name like ? )" with
            // the value "%fin%"; adding a description "ops" gives " and (b.dept_name like ? or
            // b.dept_desc like ? )" with "%fin%" and "%ops%".
            if(parameter.get("filter_LIKE_deptName")!=null){
                sql.append(" and (b.dept_name like ?");
                // Wrapping in % makes this a substring match, and any % or _ inside the value
                // still acts as a wildcard.
                param.add("%"+parameter.get("filter_LIKE_deptName")+"%");
                if(parameter.get("filter_LIKE_deptDesc")==null){
                    sql.append(" )");
                }
            }
            if(parameter.get("filter_LIKE_deptDesc")!=null){
                // This clause pairs with the opening parenthesis added for deptName when both are
                // supplied, giving name LIKE ? OR desc LIKE ?; alone it opens its own.
                sql.append(parameter.get("filter_LIKE_deptName")!=null ? " or b.dept_desc like ? )" : " and (b.dept_desc like ? )");
                param.add("%"+parameter.get("filter_LIKE_deptDesc")+"%");
            }
        }
        String systemSql = sql.toString();
        // Each row comes back as a map keyed by the selected columns: id, parent_dept_id,
        // dept_name and dept_desc.
        return jdbcTemplate.queryForList(systemSql, param.toArray());
    }
    @Override
    public void deleteSysDeptTl(String[] ids) throws Exception {
        // Deletes run one id at a time, so an exception on one id stops the loop and leaves the
        // later ids untouched.
        for (String id : ids) {
            deleteSysDeptTlById(id);
        }
        
    }
    @Override
    public SysDeptTl getSysDeptTl(String deptId, String languageCode) {
        // Returns the first row when several share the department and language, or null when none
        // match; the query applies no ordering, so which row comes first is not fixed.
        List<SysDeptTl> list = sysDeptTlDao.find("from SysDeptTl t where t.sysLanguageCode=? and sysDeptId=?", new Object[]{languageCode,deptId});
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }
}
