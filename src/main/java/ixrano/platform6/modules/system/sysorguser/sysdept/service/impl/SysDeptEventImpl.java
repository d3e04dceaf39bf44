/*
 * Holds the department lifecycle hooks, of which only the after-delete hook for SysDept has a
 * body. After a department is deleted, it removes every access-control entry whose targetId equals
 * the department's id through SysAccesscontrolAPI, then deletes the department's rows in
 * sys_user_dept_position with a direct SQL statement. Every other before and after hook, for
 * SysDept and SysDeptTl alike, is empty. As a Spring service implementing SysDeptEvent, it joins
 * any injected list of SysDeptEvent beans, such as the one the translation service loops over
 * around its DAO calls.
 */
package ixrano.platform6.modules.system.sysorguser.sysdept.service.impl;

import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.syspermissionresource.SysPermissionResourceAPI;
import ixrano.platform6.api.sysresource.SysResourceAPI;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SysDeptEventImpl implements SysDeptEvent {
    private Logger logger= LoggerFactory.getLogger(SysDeptEventImpl.class);
    @Autowired(required = true)
    private SysResourceAPI sysResourceAPI;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired(required = true)
    private SysAccesscontrolAPI sysAccesscontrolAPI;
    @Autowired(required = true)
    private SysPermissionResourceAPI sysPermissionResourceAPI;
    @Override
    public void afterDeleteSysDept(SysDept sysDept) {
        //删除相关权限
        List<SysAccesscontrol> sysAccessList = sysAccesscontrolAPI.getSysAccesscontrolListByHQL("targetId",sysDept.getId(), PropertyFilter.MatchType.EQ);
        // With no matching entries, the loop is skipped and only the position cleanup runs.
        if(null != sysAccessList && !sysAccessList.isEmpty()){
            // Entries are deleted one by one through the API; if one delete throws, the remaining
            // entries and the SQL cleanup below are not reached.
            for (SysAccesscontrol sysAccesscontrol : sysAccessList) {
                sysAccesscontrolAPI.deleteSysAccesscontrol(sysAccesscontrol);
            }
        }

        //删除部门对应的岗位关系
        try{
            // A failure here is logged and rethrown, so the caller does not see the delete as a success.
            jdbcTemplate.update("delete from sys_user_dept_position where dept_id = ?", sysDept.getId());
        }catch (RuntimeException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw e;
        }
    }
    /**
     * The remaining hooks are empty bodies, so inserts, updates and translation changes gain no
     * behaviour from this bean.
     */
    @Override
    public void beforeUpdateSysDept(SysDept sysDept) {
    }
    @Override
    public void afterUpdateSysDept(SysDept sysDept) {
    }
    @Override
    public void beforeInsertSysDept(SysDept sysDept) {
    }
    @Override
    public void afterInsertSysDept(SysDept sysDept) {
    }
    @Override
    public void beforeDeleteSysDept(SysDept sysDept) {
    }
    @Override
    public void beforeUpdateSysDeptTl(SysDeptTl sysDeptTl) {
    }
    @Override
    public void afterUpdateSysDeptTl(SysDeptTl sysDeptTl) {
    }
    @Override
    public void beforeInsertSysDeptTl(SysDeptTl sysDeptTl) {
    }
    @Override
    public void afterInsertSysDeptTl(SysDeptTl sysDeptTl) {
    }
    @Override
    public void beforeDeleteSysDeptTl(SysDeptTl sysDeptTl) {
    }
    @Override
    public void afterDeleteSysDeptTl(SysDeptTl sysDeptTl) {
    }
}
