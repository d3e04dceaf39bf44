/*
 * Manages departments: it creates, updates, deletes, enables and disables SysDept rows, reads them
 * together with their per-language sys_dept_tl rows, and builds organisation and department trees
 * for the UI. Every entity write goes through insertSysDept, updateSysDept or a delete method,
 * which log the change through SysLogUtil and call each injected SysDeptEvent hook before and
 * after the write. The DEPT_INDEX_TREE_NO column holds the chain of ancestor ids joined by "/",
 * root first, and is recomputed on insert, on move and on explicit refresh. Paged user listings
 * are built by appending escaped literal conditions to fixed SELECT templates and handing the text
 * to JdbcIxrano. The class holds no mutable state of its own, only injected collaborators.
 */
package ixrano.platform6.modules.system.sysorguser.sysdept.service.impl;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.dto.SysDeptVo;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.Pinyin4jUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysdept.dao.SysDeptDao;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptEvent;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptService;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptTlService;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserDeptPositionService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 部门接口Service
 * </pre>
 *
 */
@Service
public class SysDeptServiceImpl implements SysDeptService {

    /**
     * Writes the path-refresh trace at info level, the built user-list SQL at debug level, and
     * query failures at error level.
     */
    private Logger log = LoggerFactory.getLogger(SysDeptServiceImpl.class);

    /**
     * Remote-style department API, used for the level of a new department, for subtree id lists
     * and for names in a given language.
     */
    @Autowired
    private SysDeptAPI sysDeptAPI;
    /**
     * Supplies sub-organisation ids as one comma-joined string and loads an organisation when a
     * department is moved under it.
     */
    @Autowired
    private SysOrgAPI sysOrgAPI;

    /**
     * Hibernate-backed persistence for SysDept entities; updateSysDept relies on its evict and get
     * pair.
     */
    @Autowired
    private SysDeptDao sysDeptDao;
    /**
     * Supplies child organisation rows for the trees and the org identity value copied onto
     * departments.
     */
    @Autowired
    private SysOrgService servieOrg;
    /**
     * Owns the per-language translation rows; they are deleted with their department and written
     * after it on insert and update.
     */
    @Autowired
    private SysDeptTlService serviceDeptTl;

    /**
     * Used for every plain SQL read and write with positional parameters; its row maps have
     * case-insensitive keys, so "id" and "ID" reach the same column.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Spring injects every SysDeptEvent bean here; insert, update and delete call each one's
     * before hook, then its after hook, in list order.
     */
    @Autowired
    private List<SysDeptEvent> sysDeptEvents;

    /**
     * Consulted by isHaveChildren to count the user assignments of a department.
     */
    @Autowired
    private SysUserDeptPositionService sysUserDeptPositionService;

    /**
     * Runs the paged user-list queries through pageForMap.
     */
    @Autowired(required = true)
    JdbcIxrano jdbcIxrano;

    @Autowired
    private CommonHibernateDao2 hibernateDao;
    /**
     * Selects one row per user assignment, joining SYS_USER_DEPT_POSITION (alias a) to SYS_USER
     * (alias t). The assignment id is renamed USER_DEPT_POSITION_ID so it does not collide with
     * t.ID. The text ends inside the WHERE clause, so callers extend it by appending " AND ..."
     * conditions and then an order by clause. A user with two assignments appears twice.
     */
    private final static String USER_DEPT_POSITION_SQL = "select a.ID USER_DEPT_POSITION_ID,\n" +
            "       a.USER_ID,\n" +
            "       a.DEPT_ID,\n" +
            "       a.POSITION_ID,\n" +
            "       a.IS_CHIEF_DEPT,\n" +
            "       a.IS_MANAGER,\n" +
            "       t.ID,\n" +
            "       t.NAME,\n" +
            "       t.NAME_EN,\n" +
            "       t.NO,\n" +
            "       t.LOGIN_NAME,\n" +
            "       t.LOGIN_PASSWORD,\n" +
            "       t.SECRET_LEVEL,\n" +
            "       t.BIRTHDAY,\n" +
            "       t.SEX,\n" +
            "       t.NATION,\n" +
            "       t.BIRTH_ADDRESS,\n" +
            "       t.POLITY,\n" +
            "       t.WORK_DATE,\n" +
            "       t.TITLE,\n" +
            "       t.DEGREE,\n" +
            "       t.EDUCATION,\n" +
            "       t.MOBILE,\n" +
            "       t.OFFICE_TEL,\n" +
            "       t.FAX,\n" +
            "       t.EMAIL,\n" +
            "       t.WORK_SPACE,\n" +
            "       t.ROOM_NO,\n" +
            "       t.HOME_ADDRESS,\n" +
            "       t.HOME_ZIP,\n" +
            "       t.HOME_TEL,\n" +
            "       t.ORDER_BY,\n" +
            "       t.TYPE,\n" +
            "       t.STATUS,\n" +
            "       t.USER_LOCKED,\n" +
            "       t.REMARK,\n" +
            "       t.LANGUAGE_CODE,\n" +
            "       t.LAST_LOGIN_DEPT_ID,\n" +
            "       t.LAST_PASSWORD_DATE,\n" +
            "       t.LAST_LOGIN_DATE,\n" +
            "       t.PASSWORD_DAYS,\n" +
            "       t.LOGIN_FAIL_TIMES,\n" +
            "       t.LAST_UPDATE_DATE,\n" +
            "       t.LAST_UPDATED_BY,\n" +
            "       t.CREATION_DATE,\n" +
            "       t.CREATED_BY,\n" +
            "       t.LAST_UPDATE_IP,\n" +
            "       t.VERSION\n" +
            "  FROM SYS_USER_DEPT_POSITION a,SYS_USER t \n" +
            " WHERE a.user_id = t.id\n";
    /**
     * Same columns as USER_DEPT_POSITION_SQL, but only assignments flagged IS_CHIEF_DEPT = '1',
     * which keeps a user to their chief-department rows; used for administrators when no
     * department is chosen.
     */
    private final static String USER_DEPT_POSITION_SQL_CHIEF_ID = "select a.ID USER_DEPT_POSITION_ID,\n" +
            "       a.USER_ID,\n" +
            "       a.DEPT_ID,\n" +
            "       a.POSITION_ID,\n" +
            "       a.IS_CHIEF_DEPT,\n" +
            "       a.IS_MANAGER,\n" +
            "       t.ID,\n" +
            "       t.NAME,\n" +
            "       t.NAME_EN,\n" +
            "       t.NO,\n" +
            "       t.LOGIN_NAME,\n" +
            "       t.LOGIN_PASSWORD,\n" +
            "       t.SECRET_LEVEL,\n" +
            "       t.BIRTHDAY,\n" +
            "       t.SEX,\n" +
            "       t.NATION,\n" +
            "       t.BIRTH_ADDRESS,\n" +
            "       t.POLITY,\n" +
            "       t.WORK_DATE,\n" +
            "       t.TITLE,\n" +
            "       t.DEGREE,\n" +
            "       t.EDUCATION,\n" +
            "       t.MOBILE,\n" +
            "       t.OFFICE_TEL,\n" +
            "       t.FAX,\n" +
            "       t.EMAIL,\n" +
            "       t.WORK_SPACE,\n" +
            "       t.ROOM_NO,\n" +
            "       t.HOME_ADDRESS,\n" +
            "       t.HOME_ZIP,\n" +
            "       t.HOME_TEL,\n" +
            "       t.ORDER_BY,\n" +
            "       t.TYPE,\n" +
            "       t.STATUS,\n" +
            "       t.USER_LOCKED,\n" +
            "       t.REMARK,\n" +
            "       t.LANGUAGE_CODE,\n" +
            "       t.LAST_LOGIN_DEPT_ID,\n" +
            "       t.LAST_PASSWORD_DATE,\n" +
            "       t.LAST_LOGIN_DATE,\n" +
            "       t.PASSWORD_DAYS,\n" +
            "       t.LOGIN_FAIL_TIMES,\n" +
            "       t.LAST_UPDATE_DATE,\n" +
            "       t.LAST_UPDATED_BY,\n" +
            "       t.CREATION_DATE,\n" +
            "       t.CREATED_BY,\n" +
            "       t.LAST_UPDATE_IP,\n" +
            "       t.VERSION\n" +
            "  FROM SYS_USER_DEPT_POSITION a,SYS_USER t \n" +
            " WHERE a.user_id = t.id\n" +
            "  AND a.IS_CHIEF_DEPT = '1'";
    /**
     * Chief-department assignments joined to sys_dept as alias d, adding d.ORG_ID; the d alias is
     * what the ORG_ID condition built by parseParameter refers to, and the organisation
     * restriction for non-administrators filters on it.
     */
    private final static String USER_DEPT_POSITION__ORG_SQL = "select a.ID USER_DEPT_POSITION_ID,\n" +
            "       a.USER_ID,\n" +
            "       a.DEPT_ID,\n" +
            "       a.POSITION_ID,\n" +
            "       a.IS_CHIEF_DEPT,\n" +
            "       a.IS_MANAGER,\n" +
            "       t.ID,\n" +
            "       t.NAME,\n" +
            "       t.NAME_EN,\n" +
            "       t.NO,\n" +
            "       t.LOGIN_NAME,\n" +
            "       t.LOGIN_PASSWORD,\n" +
            "       t.SECRET_LEVEL,\n" +
            "       t.BIRTHDAY,\n" +
            "       t.SEX,\n" +
            "       t.NATION,\n" +
            "       t.BIRTH_ADDRESS,\n" +
            "       t.POLITY,\n" +
            "       t.WORK_DATE,\n" +
            "       t.TITLE,\n" +
            "       t.DEGREE,\n" +
            "       t.EDUCATION,\n" +
            "       t.MOBILE,\n" +
            "       t.OFFICE_TEL,\n" +
            "       t.FAX,\n" +
            "       t.EMAIL,\n" +
            "       t.WORK_SPACE,\n" +
            "       t.ROOM_NO,\n" +
            "       t.HOME_ADDRESS,\n" +
            "       t.HOME_ZIP,\n" +
            "       t.HOME_TEL,\n" +
            "       t.ORDER_BY,\n" +
            "       t.TYPE,\n" +
            "       t.STATUS,\n" +
            "       t.USER_LOCKED,\n" +
            "       t.REMARK,\n" +
            "       t.LANGUAGE_CODE,\n" +
            "       t.LAST_LOGIN_DEPT_ID,\n" +
            "       t.LAST_PASSWORD_DATE,\n" +
            "       t.LAST_LOGIN_DATE,\n" +
            "       t.PASSWORD_DAYS,\n" +
            "       t.LOGIN_FAIL_TIMES,\n" +
            "       t.LAST_UPDATE_DATE,\n" +
            "       t.LAST_UPDATED_BY,\n" +
            "       t.CREATION_DATE,\n" +
            "       t.CREATED_BY,\n" +
            "       t.LAST_UPDATE_IP,\n" +
            "       t.VERSION,\n" +
            "       d.ORG_ID\n" +
            "  FROM SYS_USER_DEPT_POSITION a,SYS_USER t,sys_dept d \n" +
            " WHERE a.user_id = t.id\n" +
            "   and d.id=a.dept_id AND a.IS_CHIEF_DEPT = '1'";

    /**
     * Selected by bean name; serves the generic department page query and the named-parameter
     * search in searchSysDeptIds.
     */
    @Autowired(required = true)
    @Qualifier("jdbcIxrano")
    protected JdbcIxrano jdbc;

    @Override
    public SysDept getSysDeptById(String id) {
        // Loads by primary key through the DAO; the callers in this class dereference the result
        // directly, so they need an id that exists.
        SysDept sysDept = this.sysDeptDao.get(id);
        return sysDept;
    }

    @Override
    public void insertSysDept(SysDept sysDept) {
        // Before hooks run before the level is computed, so they see the level the caller
        // supplied, not the one that is saved.
        if (sysDeptEvents != null) {
            for (SysDeptEvent event : sysDeptEvents) {
                event.beforeInsertSysDept(sysDept);
            }
        }
        // The level comes from the parent id alone, so callers of insertSysDept never set it
        // themselves.
        sysDept.setDeptLevel(
                this.sysDeptAPI.countDeptLevel(sysDept.getParentDeptId())
        );
        // The log entry is written before the save, and the after hooks receive the entity as it
        // was saved.
        SysLogUtil.log(sysDept, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
        sysDeptDao.save(sysDept);
        if (sysDeptEvents != null) {
            for (SysDeptEvent event : sysDeptEvents) {
                event.afterInsertSysDept(sysDept);
            }
        }
    }

    @Override
    public void updateSysDept(SysDept sysDept) {
        // Before hooks receive the caller's object, and they run before the stored copy is loaded
        // for comparison.
        if (sysDeptEvents != null) {
            for (SysDeptEvent event : sysDeptEvents) {
                event.beforeUpdateSysDept(sysDept);
            }
        }
        // Detaching the caller's object from the session first lets the following get read the
        // stored row instead of returning the same instance, so the log compares the new values
        // with the previous ones.
        sysDeptDao.evict(sysDept);
        SysDept sysDeptOld = sysDeptDao.get(sysDept.getId());
        SysLogUtil.log(sysDept, sysDeptOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
        // Copies the caller's values onto the freshly loaded entity, which is the instance
        // actually updated; the after hooks still receive the caller's object.
        PojoUtil.copyProperties(sysDeptOld, sysDept, true);
        sysDeptDao.update(sysDeptOld);
        if (sysDeptEvents != null) {
            for (SysDeptEvent event : sysDeptEvents) {
                event.afterUpdateSysDept(sysDept);
            }
        }
    }

    @Override
    public void deleteSysDept(SysDept sysDept) {
        if (sysDeptEvents != null) {
            for (SysDeptEvent event : sysDeptEvents) {
                event.beforeDeleteSysDept(sysDept);
            }
        }
        // Translation rows are removed before the department row itself, after the before hooks
        // have run.
        this.serviceDeptTl.deleteSysDeptTlBySysDeptId(sysDept.getId());
        SysLogUtil.log(sysDept, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        sysDeptDao.delete(sysDept);
        if (sysDeptEvents != null) {
            for (SysDeptEvent event : sysDeptEvents) {
                event.afterDeleteSysDept(sysDept);
            }
        }
    }

    @Override
    public void deleteSysDeptById(String id) {
        // Unlike deleteSysDept, this runs no before hooks and deletes the department before its
        // translations; only the after hooks are called.
        SysDept sysDept = this.sysDeptDao.get(id);
        SysLogUtil.log(sysDept, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        sysDeptDao.delete(sysDept);
        this.serviceDeptTl.deleteSysDeptTlBySysDeptId(id);
        if (sysDeptEvents != null) {
            for (SysDeptEvent event : sysDeptEvents) {
                event.afterDeleteSysDept(sysDept);
            }
        }
    }

    @Override
    public List<SysDept> getAllList() {
        // Loads every department into memory; setValidFlag and getAllListBySysOrgId filter this
        // list in Java rather than in SQL.
        return this.sysDeptDao.getAll();
    }

    @Override
    public List<Map<String, Object>> getSysDeptByCondition(Map<String, String> parameter, Map<String, Object> sessionParam) {
        // A missing orgId becomes "" so the equality check below cannot fail on null; the query
        // then matches org_id = ''.
        String orgId = parameter.get("orgId") == null ? "" : parameter.get("orgId");
        // The flag counts only when its text parses as true, case-insensitively. For example
        // "true" skips departments whose VALID_FLAG is "0", while "", "1" or no value keeps every
        // row.
        String invalidFlag = parameter.get("invalidFlag") != null && parameter.get("invalidFlag").toString().trim().length() != 0 ? parameter.get("invalidFlag").toString() : "";
        String parentId = parameter.get("parentId");
        // "-1" is the parent id stored on top-level departments, as getSysDeptsByOrgId also
        // assumes.
        if (parentId == null) {
            parentId = "-1";
        }
        // 上级ID与机构ID相同时按机构下顶级部门查询
        if (orgId.equals(parameter.get("parentId"))) {
            parentId = "-1";
        }
        String currentLanguageCode = (String) sessionParam.get("currentLanguageCode");
        List<Map<String, Object>> languageRecords = new ArrayList<>();
        // Reads the direct children of parentId inside the organisation, in order_by order; each
        // row is then merged with one translation row.
        String sql = "select * from sys_dept where parent_dept_id=? and org_id=? order by order_by";
        List<Map<String, Object>> records = this.jdbcTemplate.queryForList(sql, parentId, orgId);
        if (records != null && records.size() > 0) {
            for (Map<String, Object> record : records) {
                if (record != null) {
                    String id = record.get("id").toString();
                    // With invalidFlag "true", a row with VALID_FLAG "0" is dropped before any
                    // translation lookup.
                    if (Boolean.parseBoolean(invalidFlag) && record.get("VALID_FLAG").equals("0")) {
                        continue;
                    }
                    sql = "select * from sys_dept_tl where sys_dept_id=? and sys_language_code=?";
                    Map<String, Object> languageRecord;
                    try {
                        // queryForMap throws EmptyResultDataAccessException when no row matches,
                        // which sends control to the fallback on the system default language.
                        languageRecord = this.jdbcTemplate.queryForMap(sql, id, currentLanguageCode);
                        if (languageRecord != null) {
                            // The translation id is saved first because putAll copies the
                            // department's "id" over it. Example: translation id T1 and department
                            // id D1 give a merged map with id D1 and tl_id T1, plus sys_org_id
                            // copied from org_id.
                            String tl_id = languageRecord.get("id").toString();
                            languageRecord.putAll(record);
                            languageRecord.put("tl_id", tl_id);
                            languageRecord.put("sys_org_id", languageRecord.get("org_id"));
                            languageRecords.add(languageRecord);
                        }
                    } catch (EmptyResultDataAccessException e) {
                        sql = "select * from sys_dept_tl where sys_dept_id=? and sys_language_code=?";
                        try {
                            // Retries with the system default language from the session; if that
                            // also finds nothing, the empty catch drops the department from the
                            // result.
                            languageRecord = this.jdbcTemplate.queryForMap(sql, id,
                                    (String) sessionParam.get("systemDefaultLanguageCode"));
                            if (languageRecord != null) {
                                String tl_id = languageRecord.get("id").toString();
                                languageRecord.putAll(record);
                                languageRecord.put("tl_id", tl_id);
                                languageRecord.put("sys_org_id", languageRecord.get("org_id"));
                                languageRecords.add(languageRecord);
                            }
                        } catch (EmptyResultDataAccessException e2) {
                        }
                    }
                }
            }
        }
        return languageRecords;
    }

    @Override
    public List<Map<String, Object>> getSysDeptsByParentId(String parentId, Map<String, Object> sessionParam) {
        // The inner join leaves out departments that have no translation in the session language.
        // The trailing aliases are read after a.* and b.*, so the case-insensitive row map ends
        // with ID holding the department id rather than the translation id.
        String sql = "select  a.*,b.*,a.org_id SYS_ORG_ID,a.id ID  from sys_dept a,sys_dept_tl b where a.id = b.sys_dept_id and b.sys_language_code=? and a.parent_dept_id = ? ";
        // Any value under "_status", even an empty one, limits the result to valid_flag = '1'.
        if (sessionParam.get("_status") != null) {
            sql += " and valid_flag='1' ";
        }
        sql += " order by a.order_by";
        return this.jdbcTemplate.queryForList(sql, sessionParam.get("currentLanguageCode"), parentId);
    }

    @Override
    public List<SysDept> getSysDeptByResourceIdFromAccesscontrol(String resourceId, String applicationId) {
        return this.sysDeptDao.getSysDeptByResourceIdFromAccesscontrol(resourceId, applicationId);
    }

    @Override
    public Paging<SysDept> getPageList(Paging<SysDept> page, Map<String, Object> parameter) {
        // Turns the request parameter map into property filters and lets the DAO run the paged
        // query.
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        return sysDeptDao.findPage(page, filters);
    }

    @Override
    public String isHaveChildren(String deptId, Map<String, Object> sessionParam) {

        // Returns "" only when the department has no child rows visible through
        // getSysDeptsByParentId and no user assignment. Child rows lacking a translation in the
        // session language, or filtered out by "_status", do not count.
        if ((this.getSysDeptsByParentId(deptId, sessionParam).size() == 0) && (this.sysUserDeptPositionService.getSysUserDeptPositionsBySysDeptId(deptId).size() == 0)) {
            return "";
        } else {
            // Otherwise returns a message that the department cannot be deleted, with its name in
            // the session language; this lookup needs a translation to exist in that language.
            SysDeptTl entity = this.serviceDeptTl.getSysDeptTlModel(deptId, (String) sessionParam.get("currentLanguageCode"));
            return "【" + entity.getDeptName() + "】删除失败，其有子部门或用户";
        }
    }

    private List<SysDept> getAllListBySysOrgId(String orgId) throws Exception {
        // Keeps the departments whose orgId equals the given id, comparing in memory over
        // getAllList.
        List<SysDept> list = new ArrayList<>();
        List<SysDept> allList = this.getAllList();
        for (SysDept sysDept : allList) {
            if ((sysDept != null) && (sysDept.getOrgId().equals(orgId))) {
                list.add(sysDept);
            }
        }
        return list;
    }

    @Override
    public void setValidFlag(Map<String, String> parameter) throws Exception {
        // "org" disables every valid department of the organisation and never re-enables any.
        // "dept" toggles one department, and disabling it also cascades to its descendants. Any
        // other type does nothing, and the type key must be present.
        String type = parameter.get("type");
        if (type.equals("org")) {
            List<SysDept> allList = getAllListBySysOrgId(parameter.get("id"));
            for (SysDept sysDept : allList) {
                // Each change goes through updateSysDept, so every department disabled here gets
                // its own log entry and event calls.
                if (sysDept.getValidFlag().equals("1")) {
                    sysDept.setValidFlag("0");
                    updateSysDept(sysDept);
                }
            }
        } else if (type.equals("dept")) {
            List<SysDept> allList = getAllList();
            SysDept sysDept = getSysDeptById(parameter.get("id"));
            // Before toggling, getCurrentDeptLevel walks up from this department's parent and
            // rewrites the stored path of every ancestor it finds in allList.
            int deptLevel = 1;
            String deptIndexTreeNo = sysDept.getId();
            getCurrentDeptLevel(deptLevel, deptIndexTreeNo, allList, sysDept.getParentDeptId());
            if (sysDept.getValidFlag().equals("1")) {
                // Descendants are disabled first, then the department itself. Re-enabling at the
                // else branch touches only this department, not its subtree.
                setValidFlag(sysDept.getId(), allList);
                sysDept.setValidFlag("0");
                updateSysDept(sysDept);
            } else {
                sysDept.setValidFlag("1");
                updateSysDept(sysDept);
            }
        }
    }

    /**
     * Depth-first walk over the in-memory list. Each child still flagged "1" is set to "0", saved,
     * and its own children are visited. The walk does not go below a child that was already "0".
     */
    private void setValidFlag(String parentDeptId, List<SysDept> allList) {
        if ((allList != null) && (allList.size() > 0)) {
            for (SysDept sysDept : allList) {
                // The list entries are changed in place, so later checks in the same walk see the
                // new "0" flags.
                if ((sysDept != null) && (parentDeptId.equals(sysDept.getParentDeptId()))) {
                    if (sysDept.getValidFlag().equals("1")) {
                        sysDept.setValidFlag("0");
                        updateSysDept(sysDept);
                        setValidFlag(sysDept.getId(), allList);
                    }
                }
            }
        }
    }

    /**
     * Finds the entry whose id equals currentDeptParentId, recomputes that ancestor's path from
     * its own ancestors, saves it, then repeats for the next parent up. It ends when no entry has
     * the id, for example "-1". Each step scans the whole list.
     */
    private void getCurrentDeptLevel(int deptLevel, String deptIndexTreeNo, List<SysDept> allList, String currentDeptParentId) {
        if ((allList != null) && (allList.size() > 0)) {
            for (SysDept sysDept : allList) {
                if ((sysDept != null) && (sysDept.getId().equals(currentDeptParentId))) {
                    deptLevel++;
                    deptIndexTreeNo = sysDept.getId() + "/" + deptIndexTreeNo;
                    sysDept.setDeptIndexTreeNo(buildDeptIndexTreeNo(sysDept.getParentDeptId(), allList));
                    updateSysDept(sysDept);
                    getCurrentDeptLevel(deptLevel, deptIndexTreeNo, allList, sysDept.getParentDeptId());
                }
            }
        }
    }

    /** the sort statement is spliced into the SQL, so it may hold only column names, commas and spaces */
    private static void checkSortStement(String sortStement) throws DaoException {
        // Requires at least one character from the allowed set. For example "t.NAME desc, t.NO"
        // passes, while "t.NAME;" throws, and the callers' catch blocks wrap that exception again.
        if (!sortStement.matches("[A-Za-z0-9_.,\\s]+")) {
            throw new DaoException("排序语句不合法");
        }
    }

    private String buildDeptIndexTreeNo(String parentDeptId, List<SysDept> allList) {
        // Returns the root-first chain of ancestor ids that ends at parentDeptId, or "" when no
        // department has that id. Example: R has parent -1 and P has parent R. A call for P
        // recurses to R, which recurses to -1 and gets "". R therefore yields "R", and the final
        // result is "R/P".
        for (SysDept dept : allList) {
            if ((dept != null) && (dept.getId().equals(parentDeptId))) {
                String upper = buildDeptIndexTreeNo(dept.getParentDeptId(), allList);
                return StringUtils.isEmpty(upper) ? dept.getId() : upper + "/" + dept.getId();
            }
        }
        return "";
    }

    @Override
    public List<TreeNode> recurGetDeptById(String id, int level, boolean isAdmin, String currentOrgId, String languageCode, Map<String, Object> sessionParam) {
        String nodeId = id;
        // Decremented before use, so a level of 1 returns the direct children marked closed. A
        // level of 2 also loads the grandchildren and marks the children open.
        level--;
        List<TreeNode> nodes = new ArrayList<>();
        // 处理部门
        List<Map<String, Object>> childDeptList = this.getSysDeptsByParentId(nodeId, sessionParam);
        for (Map<String, Object> deptRow : childDeptList) {
            // ID and DEPT_NAME are the aliased join columns; after ID is read, the whole row plus
            // type "dept" becomes the node's attributes.
            String deptId = (String) deptRow.get("ID");
            String deptName = (String) deptRow.get("DEPT_NAME");
            TreeNode node = new TreeNode();
            node.setId(deptId);
            node.setText(deptName);
            node.setIconCls("icon-dept");
            deptRow.put("type", "dept");
            node.setAttributes(deptRow);
            // 未超过递归层数则继续递归
            if (level > 0) {
                node.setState("open");
                List<TreeNode> cnodes = recurGetDeptById(deptId, level, isAdmin, currentOrgId, languageCode, sessionParam);
                node.getChildren().addAll(cnodes);
            } else {
                node.setState("closed");
            }
            nodes.add(node);
        }
        return nodes;
    }

    @Override
    public List<TreeNode> recurGetAdminOrgDeptById(String id, int level, boolean isDept, boolean isAdmin, String currentOrgId, String languageCode, Map<String, Object> sessionParam)
            throws Exception {
        String nodeId = id;
        List<TreeNode> nodes = new ArrayList<>();
        // A department id is handed straight to recurGetDeptById, which does its own decrement, so
        // the level is not reduced here.
        if (isDept) {
            // 处理部门
            List<TreeNode> cnodes = recurGetDeptById(nodeId, level, isAdmin, currentOrgId, languageCode, sessionParam);
            if ((null != cnodes) && (cnodes.size() > 0)) {
                nodes = cnodes;
            }
        } else {
            // For an organisation node the level is reduced once. The same reduced value governs
            // the recursion into child organisations and into the organisation's own departments.
            level--;
            // 查询下级机构
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("parentId", nodeId);
            List<Map<String, Object>> childOrgList = null;
            try {
                // Failures are printed and rethrown unchanged, so the caller still receives the
                // original exception.
                childOrgList = this.servieOrg.getSysOrgByParentIdAndOrgId(parameter, sessionParam);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            // 处理该层公司
            for (Map<String, Object> orgRow : childOrgList) {
                String orgId = (String) orgRow.get("ID");
                String orgName = (String) orgRow.get("ORG_NAME");
                TreeNode orgNode = new TreeNode();
                orgNode.setId(orgId);
                orgNode.setText(orgName);
                orgRow.put("type", "org");
                orgNode.setAttributes(orgRow);
                orgNode.setIconCls("icon-org");
                // 未超过递归层数则继续递归
                if (level > 0) {
                    orgNode.setState("open");
                    List<TreeNode> cnodes = recurGetAdminOrgDeptById(orgId, level, false, isAdmin, currentOrgId, languageCode, sessionParam);
                    orgNode.getChildren().addAll(cnodes);
                } else {
                    orgNode.setState("closed");
                }
                nodes.add(orgNode);
            }
            // 处理当前公司的部门
            List<Map<String, Object>> childDeptList = getSysDeptsByOrgId(nodeId, sessionParam);
            for (Map<String, Object> deptRow : childDeptList) {
                String deptId = (String) deptRow.get("ID");
                String deptName = (String) deptRow.get("DEPT_NAME");
                TreeNode deptNode = new TreeNode();
                deptNode.setId(deptId);
                deptNode.setText(deptName);
                deptNode.setIconCls("icon-dept");
                deptRow.put("type", "dept");
                deptNode.setAttributes(deptRow);
                // 未超过递归层数则继续递归
                if (level > 0) {
                    deptNode.setState("open");
                    List<TreeNode> deptNodes = recurGetDeptById(deptId, level, isAdmin, currentOrgId, languageCode, sessionParam);
                    if (deptNodes.size() > 0) {
                        deptNode.getChildren().addAll(deptNodes);
                    }
                } else {
                    deptNode.setState("closed");
                }
                nodes.add(deptNode);
            }
            // For any id other than the "-1" root, nodeId is also treated as a department id, and
            // its sub-departments from the API are added as nodes without loaded children.
            if (!nodeId.equals("-1")) {
                // The TypeReference makes this overload return this module's SysDept instead of
                // the API's DTO type.
                List<SysDept> deptChilds = this.sysDeptAPI.getSubSysDeptListBySysDeptId(nodeId, new TypeReference<SysDept>() {
                });
                for (SysDept sysDept : deptChilds) {
                    Map<String, String> deptRow = new HashMap<String, String>();
                    deptRow.put("type", "dept");
                    deptRow.put("ORG_ID", sysDept.getOrgId());
                    TreeNode deptNode = new TreeNode();
                    deptNode.setId(sysDept.getId());
                    // Names here come from the API in the languageCode argument, whereas the rows
                    // above use the session language.
                    deptNode.setText(this.sysDeptAPI.getSysDeptNameBySysDeptId(sysDept.getId(), languageCode));
                    deptNode.setIconCls("icon-dept");
                    // These nodes carry only type and ORG_ID as attributes, not the full joined
                    // row the other department nodes get.
                    deptNode.setAttributes(deptRow);
                    // 未超过递归层数则展开
                    if (level > 0) {
                        deptNode.setState("open");
                    } else {
                        deptNode.setState("closed");
                    }
                    nodes.add(deptNode);
                }
            }
        }
        return nodes;
    }

    @Override
    public List<TreeNode> recurGetAdminOrgDeptByIdRestForOrg(String id, int level, boolean isDept, boolean isAdmin, String currentOrgId, String languageCode, Map<String, Object> sessionParam)
            throws Exception {
        String nodeId = id;
        List<TreeNode> nodes = new ArrayList<>();
        // Same walk as recurGetAdminOrgDeptById, with the same level handling and node order; only
        // the child-organisation lookup differs.
        if (isDept) {
            // 处理部门
            List<TreeNode> cnodes = recurGetDeptById(nodeId, level, isAdmin, currentOrgId, languageCode, sessionParam);
            if ((null != cnodes) && (cnodes.size() > 0)) {
                nodes = cnodes;
            }
        } else {
            level--;
            // 查询下级机构
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("parentId", nodeId);
            List<Map<String, Object>> childOrgList = null;
            try {
                // Child organisations come from getSysOrgByParentId instead of
                // getSysOrgByParentIdAndOrgId, and the recursion below stays within this method.
                childOrgList = this.servieOrg.getSysOrgByParentId(parameter, sessionParam);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            // 处理该层公司
            for (Map<String, Object> orgRow : childOrgList) {
                String orgId = (String) orgRow.get("ID");
                String orgName = (String) orgRow.get("ORG_NAME");
                TreeNode orgNode = new TreeNode();
                orgNode.setId(orgId);
                orgNode.setText(orgName);
                orgRow.put("type", "org");
                orgNode.setAttributes(orgRow);
                orgNode.setIconCls("icon-org");
                // 未超过递归层数则继续递归
                if (level > 0) {
                    orgNode.setState("open");
                    List<TreeNode> cnodes = recurGetAdminOrgDeptByIdRestForOrg(orgId, level, false, isAdmin, currentOrgId, languageCode, sessionParam);
                    orgNode.getChildren().addAll(cnodes);
                } else {
                    orgNode.setState("closed");
                }
                nodes.add(orgNode);
            }
            // 处理当前公司的部门
            List<Map<String, Object>> childDeptList = getSysDeptsByOrgId(nodeId, sessionParam);
            // Top-level departments of this organisation, expanded through recurGetDeptById while
            // levels remain.
            for (Map<String, Object> deptRow : childDeptList) {
                String deptId = (String) deptRow.get("ID");
                String deptName = (String) deptRow.get("DEPT_NAME");
                TreeNode deptNode = new TreeNode();
                deptNode.setId(deptId);
                deptNode.setText(deptName);
                deptNode.setIconCls("icon-dept");
                deptRow.put("type", "dept");
                deptNode.setAttributes(deptRow);
                // 未超过递归层数则继续递归
                if (level > 0) {
                    deptNode.setState("open");
                    List<TreeNode> deptNodes = recurGetDeptById(deptId, level, isAdmin, currentOrgId, languageCode, sessionParam);
                    if (deptNodes.size() > 0) {
                        deptNode.getChildren().addAll(deptNodes);
                    }
                } else {
                    deptNode.setState("closed");
                }
                nodes.add(deptNode);
            }
            // As in the sibling method, a non-root id also pulls in API sub-departments as nodes
            // with no children loaded.
            if (!nodeId.equals("-1")) {
                List<SysDept> deptChilds = this.sysDeptAPI.getSubSysDeptListBySysDeptId(nodeId, new TypeReference<SysDept>() {
                });
                for (SysDept sysDept : deptChilds) {
                    Map<String, String> deptRow = new HashMap<String, String>();
                    deptRow.put("type", "dept");
                    deptRow.put("ORG_ID", sysDept.getOrgId());
                    TreeNode deptNode = new TreeNode();
                    deptNode.setId(sysDept.getId());
                    deptNode.setText(this.sysDeptAPI.getSysDeptNameBySysDeptId(sysDept.getId(), languageCode));
                    deptNode.setIconCls("icon-dept");
                    deptNode.setAttributes(deptRow);
                    // 未超过递归层数则展开
                    if (level > 0) {
                        deptNode.setState("open");
                    } else {
                        deptNode.setState("closed");
                    }
                    nodes.add(deptNode);
                }
            }
        }
        return nodes;
    }

    public List<Map<String, Object>> getSysDeptsByOrgId(String orgId, Map<String, Object> sessionParam) {
        // Returns the organisation's top-level departments, those with parent '-1', joined to
        // their session-language translation. The trailing ID alias keeps ID as the department id,
        // and any "_status" value limits the result to valid rows.
        String sql = "select  a.*,b.*,a.org_id SYS_ORG_ID,a.id ID  from sys_dept a,sys_dept_tl b where a.id = b.sys_dept_id and b.sys_language_code=? and a.org_id = ? and a.parent_dept_id='-1' ";
        if (sessionParam.get("_status") != null) {
            sql += " and valid_flag='1' ";
        }
        sql += " order by a.order_by";
        return this.jdbcTemplate.queryForList(sql, (String) sessionParam.get("currentLanguageCode"), orgId);
    }

    @Override
    public void recurUpdateDeptPath(String deptId, String path) {
        // Stores path as this department's DEPT_INDEX_TREE_NO, then recurses into every child with
        // the path extended by this id. Each node costs one update and one select, and each is
        // logged at info level.
        log.info("刷新树节点id:" + deptId + "  path:" + path);
        // An empty id stops the recursion, and nothing is written for it.
        if (StringUtils.isEmpty(deptId)) {
            return;
        }
        String updateSql = "update sys_dept d set d.DEPT_INDEX_TREE_NO=? where id=?";
        this.jdbcTemplate.update(updateSql, path, deptId);
        String childPath = path + "/" + deptId;
        // Example: a call with ("R", "") stores "" on R, "R" on its child C, and "R/C" on C's
        // children.
        if (StringUtils.isEmpty(path)) {
            childPath = deptId;
        } else {
            childPath = path + "/" + deptId;
        }
        String childSql = "select * from sys_dept d where d.parent_dept_id=?";
        List<Map<String, Object>> childList = this.jdbcTemplate.queryForList(childSql, deptId);
        for (Map<String, Object> cDept : childList) {
            // Child ids are read as "ID" from the case-insensitive row map.
            String cid = (String) cDept.get("ID");
            recurUpdateDeptPath(cid, childPath);
        }
    }

    @Override
    public List<Map<String, Object>> searchDeptByText(Map<String, Object> param, boolean isAdmin, String currentOrgId, String languageCode) {
        String text = (String) param.get("text");
        // Matches department names in languageCode with a LIKE on %text%, so % or _ typed by the
        // user act as wildcards. Only departments whose organisation exists are returned.
        // CHILD_COUNT counts direct children and PATH exposes the stored ancestor chain.
        String sql = "select dept.ID, dept_tl.DEPT_NAME, dept.ORG_ID,dept.PARENT_DEPT_ID,dept.DEPT_INDEX_TREE_NO PATH,(select count(*) from sys_dept d where d.parent_dept_id=dept.id) CHILD_COUNT,dept.ORDER_BY\n" +
                "  from sys_dept dept, sys_dept_tl dept_tl\n" +
                " where dept.id = dept_tl.sys_dept_id\n" +
                "   and dept_tl.sys_language_code = ?\n" +
                "   and dept_tl.dept_name like ? and exists(select 1 from sys_org o where o.id=dept.org_id)";
        if (param.get("_status") != null) {
            sql += " and dept.valid_flag='1' ";
        }
        // This overload always restricts to org_identity = currentOrgId whatever isAdmin is, and
        // orders by organisation and then order_by.
        sql += " and dept.org_identity=? order by dept.ORG_ID,dept.order_by";
        return this.jdbcTemplate.queryForList(sql, new Object[]{languageCode, "%" + text + "%", currentOrgId});
    }

    @Override
    public List<Map<String, Object>> searchDeptByText(String text, boolean isAdmin, String currentOrgId, String languageCode) {
        String sql = "select dept.ID, dept_tl.DEPT_NAME, dept.ORG_ID,dept.PARENT_DEPT_ID,dept.DEPT_INDEX_TREE_NO PATH,(select count(*) from sys_dept d where d.parent_dept_id=dept.id) CHILD_COUNT,dept.ORDER_BY\n" +
                "  from sys_dept dept, sys_dept_tl dept_tl\n" +
                " where dept.id = dept_tl.sys_dept_id\n" +
                "   and dept_tl.sys_language_code = ?\n" +
                "   and dept_tl.dept_name like ? and exists(select 1 from sys_org o where o.id=dept.org_id)";
        // Non-administrators are limited to their org identity, while administrators search every
        // organisation. This overload has no "_status" filter and no ordering.
        if (!isAdmin) {
            sql += " and dept.org_identity=?";
            return this.jdbcTemplate.queryForList(sql, new Object[]{languageCode, "%" + text + "%", currentOrgId});
        } else {
            return this.jdbcTemplate.queryForList(sql, new Object[]{languageCode, "%" + text + "%"});
        }
    }

    @Override
    public List<Map<String, Object>> getParentDeptListByPath(List<Map<String, Object>> searchList, String languageCode) {
        // Gathers the ancestors of search hits that the search itself did not return, so a caller
        // can rebuild the chain above each hit.
        List<Map<String, Object>> parentList = new ArrayList<Map<String, Object>>();
        List<String> pathList = new ArrayList<String>();
        for (Map<String, Object> deptMap : searchList) {
            String path = (String) deptMap.get("PATH");
            if (StringUtils.isEmpty(path)) {
                continue;
            }
            // Splits each PATH on "/" and adds only ids not yet collected, so pathList holds no
            // duplicates.
            List<String> templist = new ArrayList<>(Arrays.asList(path.split("/")));
            templist.removeAll(pathList);
            pathList.addAll(templist);
        }
        if (pathList.size() > 0) {
            // 移除已存在部分
            for (Map<String, Object> deptMap : searchList) {
                String id = (String) deptMap.get("ID");
                if (pathList.contains(id)) {
                    pathList.remove(id);
                }
            }
            if (pathList.size() > 0) {
                // The remaining ids become an OR chain of quoted literals, for example [D1, D4]
                // gives (dept.id='D1' or dept.id='D4'), ordered by order_by.
                String where = StringUtils.join(pathList, "' or dept.id='");
                String sSql = "select dept.ID, dept_tl.DEPT_NAME, dept.ORG_ID,dept.PARENT_DEPT_ID,dept.dept_index_tree_no PATH,dept.ORDER_BY from sys_dept dept,sys_dept_tl dept_tl where dept.id=dept_tl.sys_dept_id and dept_tl.sys_language_code=? and (dept.id='" + where + "') order by dept.order_by";
                parentList = this.jdbcTemplate.queryForList(sSql, new Object[]{languageCode});
            }
        }
        return parentList;
    }

    @Override
    public List<Map<String, Object>> getParentOrgListById(List<String> orgIdList, String languageCode, String orgIdentity, boolean isAdmin) {
        List<Map<String, Object>> reList = new ArrayList<Map<String, Object>>();
        // Concatenates each organisation's ancestor chain in input order; an ancestor shared by
        // two inputs appears once per input.
        for (String orgId : orgIdList) {
            List<Map<String, Object>> list = recurGetParentOrgById(orgId, languageCode, orgIdentity, isAdmin);
            if (null != list && list.size() > 0) {
                reList.addAll(list);
            }
        }
        return reList;
    }

    public List<Map<String, Object>> recurGetParentOrgById(String orgId, String languageCode, String orgIdentity, boolean isAdmin) {
        // Returns the organisation's row, then its parents, nearest first. The list is empty when
        // the organisation or its translation in languageCode is missing.
        String sql = "select org.ID,org.ORG_CODE,org.PARENT_ORG_ID,org_tl.ORG_NAME,org.VALID_FLAG,org.IS_MUL_ORG,org.order_by from sys_org org,sys_org_tl org_tl where org.id=org_tl.sys_org_id and org_tl.sys_language_code=? and org.id=? ";
        List<Map<String, Object>> orgList = this.jdbcTemplate.queryForList(sql, new Object[]{languageCode, orgId});
        // 递归上级机构
        if ((null != orgList) && (orgList.size() > 0)) {
            Map<String, Object> orgMap = orgList.get(0);
            String pid = (String) orgMap.get("PARENT_ORG_ID");
            String id = (String) orgMap.get("ID");
            // A non-administrator stops climbing at orgIdentity, which is itself included.
            // Example: for the chain A→B→C with orgIdentity B, the result is [A, B]. An
            // administrator climbs until a lookup returns nothing, and orgIdentity must be
            // non-null in both cases.
            if (!orgIdentity.equals(id) || isAdmin) {
                orgList.addAll(recurGetParentOrgById(pid, languageCode, orgIdentity, isAdmin));
            }
        }
        return orgList;
    }

    @Override
    public Map<String, Object> getSysOrgById(String orgId, String languageCode) {
        String sql = "select org.ID,org.ORG_CODE,org.PARENT_ORG_ID,org_tl.ORG_NAME from sys_org org,sys_org_tl org_tl where org.id=org_tl.sys_org_id and org_tl.sys_language_code=? and org.id=?";
        // Returns the first matching row, or null when the organisation has no translation in
        // languageCode.
        List<Map<String, Object>> orgList = this.jdbcTemplate.queryForList(sql, new Object[]{languageCode, orgId});
        if (null != orgList && orgList.size() > 0) {
            return orgList.get(0);
        }
        return null;
    }

    @Override
    public Map<String, Object> getSysDeptsById(String deptId, String languageCode) {
        // All department columns plus the three translated fields; null when the department or its
        // translation in languageCode is missing.
        String sql = "select  a.*,b.DEPT_NAME,b.DEPT_DESC,b.DEPT_PLACE from sys_dept a,sys_dept_tl b where a.id = b.sys_dept_id and b.sys_language_code=? and a.id =?";
        List<Map<String, Object>> list = this.jdbcTemplate.queryForList(sql, new Object[]{languageCode, deptId});
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public boolean checkDeptCodeValid(String deptCode, String deptId) throws Exception {
        // A null or blank code is rejected with an exception before any query runs.
        if ((deptCode == null) || (deptCode.trim().length() == 0)) {
            throw new Exception("deptCode参数不允许为空");
        }
        String sql = "";
        Object[] args;
        // With no deptId every department is counted; otherwise the department being edited is
        // excluded. Example: code "X" used only by D1, checked for D1, counts 0 and returns false.
        if (StringUtils.isEmpty(deptId)) {
            sql = "select count(1) from SYS_DEPT where DEPT_CODE=?";
            args = new Object[]{deptCode};
        } else {
            sql = "select count(1) from SYS_DEPT where DEPT_CODE=? and ID<>?";
            args = new Object[]{deptCode, deptId};
        }
        int flag = jdbcTemplate.queryForObject(sql, Integer.class, args);
        // True therefore means some other department already uses the code.
        if (flag > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public SysDeptVo updateDeptInfo(SysDeptVo sysDeptVo, String languageCode)
            throws Exception {
        // Loads the stored department, overwrites the listed fields from the VO, and saves it
        // through updateSysDept so the log and the hooks run.
        SysDept sysDept = this.getSysDeptById(sysDeptVo.getId());
        sysDept.setId(sysDeptVo.getId());
        sysDept.setDeptCode(sysDeptVo.getDeptCode());
        sysDept.setOrgId(sysDeptVo.getOrgId());
        sysDept.setDeptAlias(sysDeptVo.getDeptAlias());
        sysDept.setParentDeptId(sysDeptVo.getParentDeptId());
        sysDept.setPost(sysDeptVo.getPost());
        sysDept.setTel(sysDeptVo.getTel());
        sysDept.setFax(sysDeptVo.getFax());
        sysDept.setEmail(sysDeptVo.getEmail());
        sysDept.setWorkCalendarId(sysDeptVo.getWorkCalendarId());
        sysDept.setOrderBy(sysDeptVo.getOrderBy());
        sysDept.setDeptType(sysDeptVo.getDeptType());
        sysDept.setValidFlag(sysDeptVo.getValidFlag());
        // The org identity is recomputed from the VO's org id rather than taken from the VO.
        sysDept.setOrgIdentity(servieOrg.getOrgIdentityByOrgId(sysDeptVo.getOrgId()));
        this.updateSysDept(sysDept);

        // Then the translation row for languageCode is updated; one must exist, as it is used
        // without a null check.
        SysDeptTl sysDeptTl = this.serviceDeptTl.getSysDeptTlUnique("from SysDeptTl where sysLanguageCode=? and sysDeptId=?", new Object[]{languageCode, sysDeptVo.getId()});

        sysDeptTl.setDeptName(sysDeptVo.getDeptName());
        sysDeptTl.setDeptPlace(sysDeptVo.getDeptPlace());
        sysDeptTl.setDeptDesc(sysDeptVo.getDeptDesc());
        this.serviceDeptTl.updateSysDeptTl(sysDeptTl);

        return sysDeptVo;
    }

    @Override
    public SysDeptVo insertDeptInfo(SysDeptVo sysDeptVo, String languageCode) throws Exception {
        SysDept sysDept = new SysDept();
        // Values are copied from the VO first, so the explicit setters after this line take
        // precedence.
        PojoUtil.copyProperties(sysDept, sysDeptVo);
        sysDept.setOrgId(sysDeptVo.getOrgId());
        sysDept.setId(ComUtil.getId());
        ixrano.platform6.api.sysuser.dto.SysDept parentDept = this.sysDeptAPI.getSysDeptBySysDeptId(sysDept.getParentDeptId());
        // The new path extends the parent's path. Example: parent P with path "R" gives "R/P", a
        // parent with an empty path gives "P", and no parent found, as for "-1", leaves it unset.
        if ((parentDept != null) && (StringUtils.isNotEmpty(parentDept.getDeptIndexTreeNo()))) {
            sysDept.setDeptIndexTreeNo(parentDept.getDeptIndexTreeNo() + "/" + parentDept.getId());
        } else if (parentDept != null) {
            sysDept.setDeptIndexTreeNo(parentDept.getId());
        }
        // An unset path is stored as "" rather than null.
        if (StringUtils.isEmpty(sysDept.getDeptIndexTreeNo())) {
            sysDept.setDeptIndexTreeNo("");
        }
        // 设置org_identity属性
        sysDept.setOrgIdentity(servieOrg.getOrgIdentityByOrgId(sysDeptVo.getOrgId()));
        // 保存部门名称的汉语拼音
        try {
            // 获取部门名称汉字的全拼
            String fullPinYin = Pinyin4jUtil.getPinYin(sysDept.getDeptName());
            // 获取部门名称的简拼
            String simplePinYin = Pinyin4jUtil.getPinYinHeadChar(sysDept.getDeptName());
            // 两种拼音数据拼接在一个字段中保存
            String pinYin = fullPinYin + "," + simplePinYin;
            // Stores the full pinyin and the initials joined by a comma; any conversion failure
            // becomes a DaoException and nothing is saved.
            sysDept.setDeptPinYin(pinYin);
        } catch (Exception e) {
            throw new DaoException("部门名称转换拼音出错");
        }
        // insertSysDept fills in the level and runs the hooks; the translation row is written only
        // after the department exists.
        this.insertSysDept(sysDept);

        SysDeptTl sysDeptTl = new SysDeptTl();
        PojoUtil.copyProperties(sysDeptTl, sysDeptVo);
        sysDeptTl.setSysDeptId(sysDept.getId());
        sysDeptTl.setId(ComUtil.getId());
        sysDeptTl.setSysLanguageCode(languageCode);
        this.serviceDeptTl.insertSysDeptTl(sysDeptTl);
        // The VO is returned carrying the generated id and the language used.
        sysDeptVo.setId(sysDept.getId());
        sysDeptVo.setSysLanguageCode(languageCode);
        return sysDeptVo;
    }

    @Override
    public Page<Map<String, Object>> getUserListPageByDeptId(int pageNo, int pageSize, Map<String, Object> parameter, String deptId, String sortStement, boolean isAdmin, String currUserOrgId)
            throws Exception {
        try {
            StringBuffer sql = new StringBuffer();
            // Administrators see all assignments when a department is given and only chief
            // assignments otherwise. Non-administrators always get the chief-assignment template
            // joined to sys_dept, so they can be restricted by organisation.
            if (isAdmin) {
                if (StringUtils.isNotEmpty(deptId)) {
                    sql.append(USER_DEPT_POSITION_SQL);
                } else {
                    sql.append(USER_DEPT_POSITION_SQL_CHIEF_ID);
                }
            } else {
                sql.append(USER_DEPT_POSITION__ORG_SQL);
                List<String> orgSqlList = new ArrayList<String>();
                // 本机构部门下人员
                orgSqlList.add("ORG_ID='" + StringEscapeUtils.escapeSql(currUserOrgId) + "'");
                // 所有下级机构部门下人员
                String subAllOrg = this.sysOrgAPI.getAllSubSysOrgIdBySysOrgId(currUserOrgId, ",");
                // Example: current organisation O1 with sub-organisations "O2,O3" gives
                // (ORG_ID='O1' OR ORG_ID='O2' OR ORG_ID='O3'). An empty sub-list splits into one
                // "" entry and adds ORG_ID=''.
                for (String subOrgId : subAllOrg.split(",")) {
                    orgSqlList.add("ORG_ID='" + StringEscapeUtils.escapeSql(subOrgId) + "'");
                }
                String orgSql = StringUtils.join(orgSqlList, " OR ");
                if (StringUtils.isNotEmpty(orgSql)) {
                    sql.append(" AND (");
                    sql.append(orgSql);
                    sql.append(") ");
                }
            }
            if (StringUtils.isNotEmpty(deptId)) {
                // The department's whole subtree plus the department itself becomes an OR chain on
                // a.dept_id.
                List<String> deptIdList = this.sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId);
                deptIdList.add(deptId);
                List<String> sqlList = new ArrayList<>();
                for (String id : deptIdList) {
                    sqlList.add("a.dept_id='" + StringEscapeUtils.escapeSql(id) + "'");
                }
                String deptSql = StringUtils.join(sqlList, " OR ");
                if (StringUtils.isNotEmpty(deptSql)) {
                    sql.append(" AND (");
                    sql.append(deptSql);
                    sql.append(")");
                }
            }

            // parseParameter returns "" when no filter is set, in which case nothing is appended.
            String paraSql = this.parseParameter(parameter);
            if (!paraSql.isEmpty()) {
                sql.append(" AND " + paraSql);
            }
            // Every path, including the administrator paths, is finally restricted to assignment
            // rows whose ORG_IDENTITY equals the caller's organisation.
            sql.append(" AND a.ORG_IDENTITY='" + StringEscapeUtils.escapeSql(currUserOrgId) + "'");
            sql.append("  order by ");
            // A non-blank sort is checked and placed before the fixed keys. Example: "t.NAME desc"
            // gives order by t.NAME desc, t.order_by,t.creation_date,t.id desc. sortStement must
            // not be null.
            if (sortStement.trim().length() > 0) {
                checkSortStement(sortStement);
                sql.append(sortStement).append(",");
            }
            sql.append(" t.order_by,t.creation_date,t.id desc");

            Page<Map<String, Object>> page = new Page<>(pageNo, pageSize);

            this.log.debug("userList sql:" + sql.toString());
            // pageForMap fills the page object in place; any failure is logged and rethrown
            // wrapped in a DaoException.
            this.jdbcIxrano.pageForMap(page, sql.toString(), null);
            return page;
        } catch (Exception e) {
            this.log.error("数据查询异常:" + e.getMessage());
            throw new DaoException("数据查询异常:" + e.getMessage(), e);
        }

    }

    @Override
    public Page<Map<String, Object>> getUserListPageOrgId(int pageNo, int pageSize, Map<String, Object> parameter, String orgId,
                                                          String sortStement, boolean isAdmin) throws Exception {
        try {
            // 1.获取机构及下级机构下所有部门ID信息
            // 1.1获取所有下级机构下的部门
            String subAllOrg = this.sysOrgAPI.getAllSubSysOrgIdBySysOrgId(orgId, ",");
            // A set, so a department reached through more than one organisation yields only one
            // condition.
            Set<String> allDept = new HashSet<>();

            // Departments of every sub-organisation, each with its full descendant list; the
            // organisation itself is handled by the next loop.
            for (String subOrg : subAllOrg.split(",")) {
                for (SysDept sysDept : this.sysDeptAPI.getSysDeptsByOrgId(subOrg, new TypeReference<SysDept>() {
                })) {
                    String deptId = sysDept.getId();
                    allDept.add(deptId);
                    allDept.addAll(this.sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
                }
            }
            // 1.2获取机构下所有部门
            for (SysDept sysDept : this.sysDeptAPI.getSysDeptsByOrgId(orgId, new TypeReference<SysDept>() {
            })) {
                // The given organisation's own departments and their descendants.
                String deptId = sysDept.getId();
                allDept.add(deptId);
                allDept.addAll(this.sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
            }

            List<String> sqlList = new ArrayList<>();
            for (String deptIdSql : allDept) {
                sqlList.add("a.dept_id='" + StringEscapeUtils.escapeSql(deptIdSql) + "'");
            }

            StringBuffer sql = new StringBuffer();
            // Administrators get every assignment of the collected departments, while others get
            // chief assignments joined to sys_dept.
            if (isAdmin) {
                sql.append(USER_DEPT_POSITION_SQL);
            } else {
                sql.append(USER_DEPT_POSITION__ORG_SQL);
            }

            String filterSql = "";
            if (!filterSql.isEmpty()) {
                sql.append(" AND " + filterSql);
            }

            String paramSql = this.parseParameter(parameter);
            if (!paramSql.isEmpty()) {
                sql.append(" AND " + paramSql);
            }
            String allSql = StringUtils.join(sqlList, " OR ");
            // With no departments collected, the always-false 1='2' returns an empty page instead
            // of every user.
            if (allSql.isEmpty()) {
                sql.append(" AND 1='2' order by ");
            } else {
                sql.append(" AND (");
                sql.append(allSql);
                sql.append(") order by ");
            }
            if (sortStement.trim().length() > 0) {
                checkSortStement(sortStement);
                sql.append(sortStement).append(",");
            }
            // Fixed keys after any caller sort; HashSet iteration leaves the order of the OR terms
            // arbitrary.
            sql.append(" t.order_by,t.creation_date");

            Page<Map<String, Object>> page = new Page<>(pageNo, pageSize);

            this.log.debug("userList sql:" + sql.toString());
            this.jdbcIxrano.pageForMap(page, sql.toString(), null);
            return page;
        } catch (Exception e) {
            this.log.error("数据查询异常:" + e.getMessage());
            throw new DaoException("数据查询异常:" + e.getMessage(), e);
        }

    }

    private String parseParameter(Map<String, Object> param) {
        List<String> sql = new ArrayList<>();
        // Values must be Strings, since each is cast. Code, name, login, mobile, office phone and
        // e-mail use LIKE '%v%', and the rest use equality.
        String value = (String) param.get("USER_CODE");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("t.NO LIKE '%" + StringEscapeUtils.escapeSql(value) + "%'");
        }
        value = (String) param.get("DEPT_ID");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("a.dept_id ='" + StringEscapeUtils.escapeSql(value) + "'");
        }
        value = (String) param.get("USER_NAME");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("t.NAME LIKE '%" + StringEscapeUtils.escapeSql(value) + "%'");
        }
        value = (String) param.get("POSITION_ID");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("a.position_id ='" + StringEscapeUtils.escapeSql(value) + "'");
        }
        value = (String) param.get("LOGIN_NAME");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("t.LOGIN_NAME LIKE '%" + StringEscapeUtils.escapeSql(value) + "%'");
        }
        value = (String) param.get("USER_LEVEL");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("t.SECRET_LEVEL ='" + StringEscapeUtils.escapeSql(value) + "'");
        }
        value = (String) param.get("ORG_ID");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("d.ORG_ID ='" + StringEscapeUtils.escapeSql(value) + "'");
        }
        value = (String) param.get("MOBILE");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("t.MOBILE like '%" + StringEscapeUtils.escapeSql(value) + "%'");
        }
        value = (String) param.get("OFFICE_TEL");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("t.OFFICE_TEL like '%" + StringEscapeUtils.escapeSql(value) + "%'");
        }
        value = (String) param.get("EMAIL");
        if (StringUtils.isNotEmpty(value)) {
            sql.add("t.EMAIL like '%" + StringEscapeUtils.escapeSql(value) + "%'");
        }
        value = (String) param.get("STATUS");
        if (StringUtils.isNotEmpty(value)) {
            // STATUS "0" filters on USER_LOCKED = '0' and "lock" on USER_LOCKED != '0'. Any other
            // value is compared with t.STATUS.
            if (value.equals("0")) {
                sql.add("t.USER_LOCKED = '" + StringEscapeUtils.escapeSql(value) + "'");
            } else if (value.equals("lock")) {
                sql.add("t.USER_LOCKED != '0'");
            } else {
                sql.add("t.STATUS = '" + StringEscapeUtils.escapeSql(value) + "'");
            }
        }
        value = (String) param.get("_status");
        // 带_status参数时，条件之间取或，且只查询启用状态的人员
        if (StringUtils.isNotEmpty(value)) {
            String result = StringUtils.join(sql, " OR ");
            if (!result.equals("")) {
                return " (" + result + ") AND t.status  = '1' ";
            } else {
                return " t.status  = '1' ";
            }
        }

        // With no filters and no "_status" this is "", which the callers test before appending.
        return StringUtils.join(sql, " AND ");
    }

    @Override
    public List<SysDept> findByObject(String hql, Object[] object) {
        // Runs caller-supplied HQL with positional arguments through the DAO.
        return this.sysDeptDao.find(hql, object);
    }

    @Override
    public void getSysdeptByPages(Page<Map<String, Object>> pageMap) {

        // The left join keeps departments that have no translation, with null name columns, and
        // yields one row per language for those that have several; the page object is filled in
        // place.
        String sql = "select t.*,t1.DEPT_NAME,t1.DEPT_DESC,t1.DEPT_PLACE from sys_dept t left join sys_dept_tl  t1 on t.id= t1.SYS_DEPT_ID  ";
        this.jdbc.getDatesByPageForMapJava(pageMap, sql, null, "t");

    }

    @Override
    public List<Map<String, Object>> searchSysDeptIds(String value, String excludeId) {
        // Named parameters; one row per matching translation, so a department with several
        // languages can appear more than once, and excludeId is left out.
        String sql = "select t.sys_dept_id as id,t.dept_name as name from sys_dept_tl t where t.sys_dept_id <>:excludeId and t.dept_name like :value";
        Map<String, String> map = new HashMap<String, String>();
        map.put("excludeId", excludeId);
        map.put("value", "%" + value + "%");
        return this.jdbc.queryForMapJava(sql, map);
    }

    @Override
    public void doMoveSysDeptIds(String src, String des, String type) {
        SysDept targetDept = null;
        // 移到机构下
        if ("0".equals(type)) {
            SysOrg org = sysOrgAPI.getSysOrgBySysOrgId(des);
            targetDept = new SysDept();
            targetDept.setId("-1");
            targetDept.setDeptLevel(0L);
            targetDept.setDeptIndexTreeNo("org");
            targetDept.setOrgId(org.getId());
            targetDept.setOrgIdentity(org.getOrgIdentity());
        } else {
            // Any other type treats des as a department id.
            targetDept = this.getSysDeptById(des);
        }
        doSaveSub(src, targetDept);
    }

    private void doSaveSub(String srcDeptId, SysDept parentDept) {

        SysDept srcDept = this.getSysDeptById(srcDeptId);
        // The moved department takes the new parent id, level parent + 1, and the parent's org and
        // org identity.
        srcDept.setParentDeptId(parentDept.getId());
        srcDept.setDeptLevel(parentDept.getDeptLevel() + 1L);
        srcDept.setOrgId(parentDept.getOrgId());
        srcDept.setOrgIdentity(parentDept.getOrgIdentity());
        String deptIndex;
        // Spring's StringUtils is fully qualified because the commons-lang class of the same name
        // is imported. Example: under P with path "R" the new path is "R/P", and under an
        // organisation it is "".
        if (org.springframework.util.StringUtils.isEmpty(parentDept.getDeptIndexTreeNo())) {
            deptIndex = parentDept.getId();
        } else if ("org".equals(parentDept.getDeptIndexTreeNo())) {
            deptIndex = "";
        } else {
            deptIndex = parentDept.getDeptIndexTreeNo() + "/" + parentDept.getId();
        }
        srcDept.setDeptIndexTreeNo(deptIndex);
        // Saved before the children are visited, so each child is recomputed from this
        // department's new values.
        this.updateSysDept(srcDept);

        // Each child is re-saved with this updated department as its parent. Example: S moved
        // under an organisation gets level 1 and path "", and its child C gets level 2 and path
        // "S".
        for (ixrano.platform6.api.sysuser.dto.SysDept subDept : this.sysDeptAPI.getSubSysDeptListBySysDeptId(srcDeptId)) {
            doSaveSub(subDept.getId(), srcDept);
        }
    }

}
