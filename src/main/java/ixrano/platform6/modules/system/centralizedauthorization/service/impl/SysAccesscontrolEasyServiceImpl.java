/*
 * Manages access-control rows that grant a target (role, user, department, group or position, by
 * type code) read and write flags on a menu or resource within an application and tenant.
 * Single-row writes go through insert, update and delete, which persist through the DAO and write
 * an audit entry built from the current login user and IP held in ContextCommonHolder, so callers
 * must run where those attributes are set. Bulk deletes and flag updates use JdbcTemplate with
 * placeholders built by inPlaceholders, and the ID lists are parsed out of quoted condition
 * strings. The JdbcIxrano beans run named-parameter and paged queries that join grant rows to
 * target or resource tables.
 */
package ixrano.platform6.modules.system.centralizedauthorization.service.impl;

import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.modules.system.centralizedauthorization.dao.SysAccesscontrolDao;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysAccesscontrolEasyService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * ACCESSCONTROLService实现类
 * 
 */
@Service
public class SysAccesscontrolEasyServiceImpl extends ServiceBase implements SysAccesscontrolEasyService {
    /**
     * Receives the paging query's failure message before it is wrapped in a DaoException.
     */
    Logger log = LoggerFactory.getLogger(SysAccesscontrolEasyServiceImpl.class);

    @Autowired
    SysUserDeptPositionAPI sysUserDeptPositionAPI;

    @Autowired
    JdbcTemplate jdbcTemplate;
    /**
     * Both JdbcIxrano fields receive the same bean type: this one serves the paged grant query,
     * and jdbc serves the named-parameter resource queries.
     */
    @Autowired(required = true)
    JdbcIxrano jdbcIxrano;
    @Autowired
    private JdbcIxrano jdbc;

    @Autowired
    SysMenuAPI sysMenuAPI;

    @Autowired
    private SysAccesscontrolDao sysAccesscontrolDao;

    @Override
    public SysAccesscontrol getSysAccesscontrolById(String id) throws DaoException {
        // Hibernate Session.get returns null when no row has this id, and it returns the instance
        // already in the session when one is cached; update relies on this after evicting.
        SysAccesscontrol h = (SysAccesscontrol) sysAccesscontrolDao.getSession().get(SysAccesscontrol.class, id);
        return h;
    }

    @Override
    public String insertSingleSetAuth(String targetType, String targerId, String menuId, String operType,
            String applicationId, String orgId) throws DaoException {

        // Delegates directly and returns the DAO's string unchanged, with no audit entry written
        // here.
        return sysAccesscontrolDao.insertSingleSetAuth(targetType, targerId, menuId, operType, applicationId, orgId);

    }

    @Override
    public void insertBatchSetAuth(String targetType, String targerId, String menuId, String operType,
            String applicationId, String languageCode, String orgId) throws DaoException {
        // Grants the chosen menu first, then each row the menu API returns for it, reading the
        // menu id from each row's ID key; a null result leaves only the first grant.
        sysAccesscontrolDao.insertSingleSetAuth(targetType, targerId, menuId, operType, applicationId, orgId);
        List<Map<String, Object>> listMap = sysMenuAPI.recurgetSysMenuInfoByParentId(orgId, applicationId, menuId,
                Integer.MAX_VALUE, targetType, targerId);
        if (listMap == null) {
            return;
        }
        for (Map<String, Object> map : listMap) {
            String currMenuId = (String) map.get("ID");
            sysAccesscontrolDao.insertSingleSetAuth(targetType, targerId, currMenuId, operType, applicationId, orgId);
        }
    }

    /**
     * 单个插入
     */
    @Override
    public void insertSysAccesscontrol(SysAccesscontrol sysAccesscontrol) throws DaoException {
        // 1、调用子类save操作
        insert(sysAccesscontrol);
    }

    /**
     * 批量插入
     */
    @Override
    public void insertSysAccesscontrol(List<SysAccesscontrol> sysAccesscontrols) throws DaoException {
        // 1、做非空验证
        if (sysAccesscontrols != null) {
            // A null list is ignored and null elements are skipped, so partial lists insert what
            // they hold.
            for (SysAccesscontrol sysAccesscontrol : sysAccesscontrols) {
                if (sysAccesscontrol != null) {
                    // 2、调用子类save操作
                    insert(sysAccesscontrol);
                }
            }
        }
    }

    /**
     * 单个修改
     */
    @Override
    public void updateSysAccesscontrol(SysAccesscontrol sysAccesscontrol) throws DaoException {
        // 1、调用update操作
        update(sysAccesscontrol);
    }

    /**
     * 批量修改
     */
    @Override
    public void updateSysAccesscontrol(List<SysAccesscontrol> sysAccesscontrols) throws DaoException {
        // 1、做非空验证
        if (sysAccesscontrols != null) {
            // Each element goes through the single update, which evicts, reloads and logs per row.
            for (SysAccesscontrol sysAccesscontrol : sysAccesscontrols) {
                if (sysAccesscontrol != null) {
                    // 2、调用update操作
                    updateSysAccesscontrol(sysAccesscontrol);
                }
            }
        }
    }

    /**
     * 单个删除
     */
    @Override
    public void deleteSysAccesscontrol(SysAccesscontrol sysAccesscontrol) throws DaoException {
        // 1、调用delete操作
        delete(sysAccesscontrol);
    }

    /**
     * 单个ID删除
     */
    @Override
    public void deleteSysAccesscontrolById(String id) throws DaoException {
        // 1、调用delete操作
        SysAccesscontrol sysAccesscontrol = (SysAccesscontrol) sysAccesscontrolDao.findUniqueBy("id", id);
        // If the lookup yields null, delete throws its DaoException instead of silently doing
        // nothing.
        delete(sysAccesscontrol);
    }

    /**
     * ID批量删除
     */
    @Override
    public void deleteSysAccesscontrolById(List<String> ids) throws DaoException {
        // 1、做非空验证
        if (ids != null) {
            // Null ids are skipped; each remaining id is loaded, logged and deleted one at a time.
            for (String id : ids) {
                if (id != null) {
                    // 2、调用delete操作
                    deleteSysAccesscontrolById(id);
                }
            }
        }
    }

    @Override
    public List<SysAccesscontrol> getAllList() throws DaoException {
        // Returns every grant row with no application or tenant filter.
        return sysAccesscontrolDao.getAll();
    }

    @Override
    public List<SysAccesscontrol> getSysAccesscontrolByResourceType(String resourceType, String applicationId)
            throws DaoException {
        return sysAccesscontrolDao.getSysAccesscontrolByResourceType(resourceType, applicationId);
    }

    @Override
    public List<SysAccesscontrol> getSysAccesscontrolNotByResourceTypeAndIsrequired(String resourceType,
            String applicationId) {
        // These four lookups differ only in the DAO query they pick; the resource type and
        // application id pass through unchanged.
        return sysAccesscontrolDao.getSysAccesscontrolNotByResourceTypeandrequired(resourceType, applicationId);
    }

    @Override
    public List<SysAccesscontrol> getSysAccesscontrolByResourceTypeAndIsrequired(String resourceType,
            String applicationId) {
        return sysAccesscontrolDao.getSysAccesscontrolByResourceTypeandrequired(resourceType, applicationId);
    }

    @Override
    public List<SysAccesscontrol> getSysAccesscontrolAuthAndIsrequired(String resourceType, String applicationId) {
        return sysAccesscontrolDao.getSysAccesscontrolAuthpeandrequired(resourceType, applicationId);
    }

    @Override
    public List<SysAccesscontrol> getSysAccesscontrolNotAuthAndIsrequired(String resourceType, String applicationId) {
        return sysAccesscontrolDao.getSysAccesscontrolNotAuthpeandrequired(resourceType, applicationId);
    }

    /**
     * Casting null yields null, so the check below only catches a null argument; a bean of another
     * type fails at the cast with ClassCastException.
     */
    public void insert(BeanBase bean) throws DaoException {
        // 1、将BeanBase对象转为当前对象
        SysAccesscontrol sysAccesscontrol = (SysAccesscontrol) bean;
        // 2、当前类非空判断
        if (sysAccesscontrol == null) {
            // Save runs before the audit entry, so a failing save writes no log.
            throw new DaoException("对象转换为SysAccesscontrol对象出错");
        }
        // 3、设置插入数据需要系统参数
        PojoUtil.setSysProperties(sysAccesscontrol, PlatformConstant.OpType.insert);
        // 4、调用dao层插入操作
        sysAccesscontrolDao.save(sysAccesscontrol);
        // The log title is built from target type, target id, resource id, accessibility as text
        // and application id; the login user must be a SysUser and the IP attribute must be
        // non-null, or this throws after the row is saved.
        SysLogUtil.log("菜单授权管理", sysAccesscontrolDao.getLogTitle(sysAccesscontrol.getTargetType(),sysAccesscontrol.getTargetId(),
                    sysAccesscontrol.getResoureId(),String.valueOf(sysAccesscontrol
                            .getAccessibility()),sysAccesscontrol.getSysApplicationId()), PlatformConstant.OpType.insert,
                PlatformConstant.OpResult.success, new LogBase(sysAccesscontrol.getSysApplicationId(),
                        ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER"))
                                .getId(),
                        ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER"))
                                .getName(),
                        ContextCommonHolder.getAttribute("CURRENT_IP").toString())); // 输出日志
    }

    /**
     * Unlike insert, the audit entry is written before the DAO delete, with the literal del in
     * place of the accessibility value.
     */
    public void delete(BeanBase bean) throws DaoException {
        // 1、将BeanBase对象转为当前对象
        SysAccesscontrol sysAccesscontrol = (SysAccesscontrol) bean;
        if (sysAccesscontrol == null) {
            throw new DaoException("对象转换为SysResource对象为空！");
        }
        SysLogUtil.log("菜单授权管理",
                sysAccesscontrolDao.getLogTitle(sysAccesscontrol.getTargetType(), sysAccesscontrol.getTargetId(),
                        sysAccesscontrol.getResoureId(), "del",
                        sysAccesscontrol.getSysApplicationId()),
                PlatformConstant.OpType.delete, PlatformConstant.OpResult.success, new LogBase(
                        sysAccesscontrol.getSysApplicationId(), ((SysUser) ContextCommonHolder
                                .getAttribute("CURRENT_LOGINUSER")).getId(),
                        ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER"))
                                .getName(),
                        ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
        // Runs only after logging succeeds, so a missing login user or IP attribute prevents the
        // delete.
        sysAccesscontrolDao.delete(sysAccesscontrol);
    }

    /**
     * The caller's object carries the new values; the stored row is reloaded separately so the log
     * title can compare old and new.
     */
    public void update(BeanBase bean) throws DaoException {
        // 1、将BeanBase对象转为当前对象
        SysAccesscontrol sysAccesscontrol = (SysAccesscontrol) bean;
        // 2、当前类非空判断
        if (sysAccesscontrol == null) {
            throw new DaoException("对象转换为SysResource对象出错！");
        }
        // 3、游离状态
        this.sysAccesscontrolDao.evict(sysAccesscontrol);
        // Because the incoming object was evicted first, this get loads a separate instance with
        // the stored values instead of returning the caller's object from the session cache.
        SysAccesscontrol objOld = this.getSysAccesscontrolById(sysAccesscontrol.getId());

        // 4、输出日志
        String logtitle = this.sysAccesscontrolDao.getMenuLogTitle(sysAccesscontrol, objOld);
        // The log is written before the copy and the DAO update, so it reflects the intended
        // change.
        SysLogUtil.log("菜单授权管理",logtitle, PlatformConstant.OpType.update, PlatformConstant.OpResult.success, new LogBase(
                sysAccesscontrol.getSysApplicationId(),
                ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getId(),
                ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER")).getName(),
                ContextCommonHolder.getAttribute("CURRENT_IP").toString())); // 输出日志

        // 5、将新数据复制到原数据库对象
        PojoUtil.copyProperties(objOld, sysAccesscontrol, true);

        // 6、调用dao层修改操作
        this.sysAccesscontrolDao.update(objOld);
    }

    /**
     * Parameters bind positionally: the first is the application id for sys_role, the second the
     * language code for the department name; roles without a matching translation still appear
     * with a null dept_name because of the left join.
     */
    @Override
    public List<Map<String, Object>> findSysRoles(Object... parames) throws DaoException {
        String sql = "select r.*, d.dept_name\n" +
                "  from (select * from sys_role where sys_application_id = ?) r\n" +
                "  left join sys_dept_tl d\n" +
                "    on r.role_dept_id = d.sys_dept_id\n" +
                "   and d.sys_language_code = ?\n" +
                "   order by r.order_by";
        // Returns one map per role row, ordered by order_by.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql, parames);
        return list;
    }

    @Override
    public List<Map<String, Object>> findSysPositions() throws DaoException {
        // These three lookups return null rather than an empty list.
        return null;
    }

    @Override
    public List<Map<String, Object>> findSysGroups(String parentId) throws DaoException {
        return null;
    }

    @Override
    public List<Map<String, Object>> findSysDept(String parentId) throws DaoException {
        return null;
    }

    /**
     * A null parent needs IS NULL because comparing parent_id = ? against null matches no rows in
     * SQL.
     */
    @Override
    public List<Map<String, Object>> findSysResource(String parentId) throws DaoException {
        String sql = "select * from sys_resource where parent_id = ?";
        if (parentId == null) {
            sql = "select * from sys_resource where parent_id is null";
            List<Map<String, Object>> list = jdbcTemplate.queryForList(sql);
            return list;
        }
        // sql_查询
        sql = "select * from sys_resource where parent_id = ?";
        // Child resources of the given parent, one map per row with all columns.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql, new Object[] { parentId });
        return list;
    }

    /**
     * 从权限表中查询授权对象的授权记录
     * @param targetType
     * @param targetId
     * @return 授权记录集合
     */
    @Override
    public List<SysAccesscontrol> getSysAccesscontrol4AuthObject(String targetType, String targetId)
            throws DaoException {
        // Returns the grants recorded for one target, identified by type and id.
        return sysAccesscontrolDao.getSysAccesscontrol4AuthObject(targetType, targetId);
    }

    /**
     * The condition must contain parentheses around a comma-separated list of quoted ids, for
     * example id in ('a','b'); without them the substring in getIds throws.
     */
    @Override
    public void deleteSysAccesscontrolByCondition(String condition) throws DaoException {
        // For id in ('a','b') this yields 'a','b', which splits into two quoted ids.
        String accIds = getIds(condition);
        String[] accIdarray = accIds.split(",");
        List<Object> deleteIds = new ArrayList<>();
        // With one id the whole condition is passed to getId, whose outermost quotes give the same
        // id, for example id in ('a') gives a.
        if (accIdarray.length > 1) {
            for (String accId : accIdarray) {
                // Ids with no stored row are skipped, so they are neither logged nor deleted.
                SysAccesscontrol sysAccesscontrol = (SysAccesscontrol) this.sysAccesscontrolDao.get(this.getId(accId));
                if (sysAccesscontrol == null) {
                    continue;
                }
                deleteIds.add(this.getId(accId));
                // Each existing row is logged before the single bulk delete runs.
                SysLogUtil.log("集中授权管理",
                        sysAccesscontrolDao.getLogTitle(sysAccesscontrol.getTargetType(),
                                sysAccesscontrol.getTargetId(), sysAccesscontrol.getResoureId(), "del",
                                sysAccesscontrol.getSysApplicationId()),
                        PlatformConstant.OpType.delete, PlatformConstant.OpResult.success, new LogBase(
                                sysAccesscontrol.getSysApplicationId(), ((SysUser) ContextCommonHolder
                                        .getAttribute("CURRENT_LOGINUSER")).getId(),
                                ((SysUser) ContextCommonHolder
                                        .getAttribute("CURRENT_LOGINUSER")).getName(),
                                ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
            }
        } else {
            // Single-id branch: a missing row ends the call without deleting anything.
            SysAccesscontrol sysAccesscontrol = (SysAccesscontrol) this.sysAccesscontrolDao.get(this.getId(condition));
            if (sysAccesscontrol == null) {
                return;
            }
            deleteIds.add(this.getId(condition));
            SysLogUtil.log("集中授权管理",
                    sysAccesscontrolDao.getLogTitle(sysAccesscontrol.getTargetType(), sysAccesscontrol.getTargetId(),
                            sysAccesscontrol.getResoureId(), "del", sysAccesscontrol.getSysApplicationId()),
                    PlatformConstant.OpType.delete, PlatformConstant.OpResult.success, new LogBase(
                            sysAccesscontrol.getSysApplicationId(), ((SysUser) ContextCommonHolder
                                    .getAttribute("CURRENT_LOGINUSER")).getId(),
                            ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER"))
                                    .getName(),
                            ContextCommonHolder.getAttribute("CURRENT_IP").toString()));
        }
        // Returning here avoids building an IN clause with no placeholders.
        if (deleteIds.isEmpty()) {
            return;
        }

        // One placeholder per collected id; the ids bind as parameters in list order.
        String sql = "delete from sys_accesscontrol where id in (" + inPlaceholders(deleteIds.size()) + ")";
        jdbcTemplate.update(sql, deleteIds.toArray());
    }

    /**
     * 生成IN条件占位符
     * @param count
     * @return
     */
    private String inPlaceholders(int count) {
        // Builds a comma-separated list of question marks, for example count 3 gives ?,?,? and
        // count 0 gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * 转义SQL字符串常量中的单引号
     * @param value
     * @return
     */
    private String escapeSqlLiteral(String value) {
        // Doubles each single quote so the value stays inside a quoted literal, for example O'Neil
        // becomes O''Neil; null stays null, which string concatenation then writes as the text
        // null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取ID集合
     * @param condition
     * @return
     */
    private String getIds(String condition) {
        // Returns the text between the first opening and first closing parenthesis; both must be
        // present and in order.
        int start = condition.indexOf("(");
        int end = condition.indexOf(")");
        return condition.substring(start + 1, end);
    }

    /**
     * 获取ID
     * @param condition
     * @return
     */
    private String getId(String condition) {
        // Returns the text between the first and last single quote, for example 'abc' gives abc;
        // the input needs two quotes.
        int startindex = condition.indexOf("'");
        int endindex = condition.lastIndexOf("'");
        return condition.substring(startindex + 1, endindex);
    }

    @Override
    public List<SysAccesscontrol> getSysAccesscontrolListByHQL(String field, String value, PropertyFilter.MatchType type)
            throws DaoException {
        // A null match type falls back to equality.
        List<SysAccesscontrol> list = this.sysAccesscontrolDao.findBy(field, value,
                type == null ? PropertyFilter.MatchType.EQ : type);
        return list;
    }

    /**
     * 根据前端组件key查询哪些角色/组/用户...对某组件有授权
     * @param conditions where条件
     * @return 组件集合
     */
    @Override
    public List<Map<String, Object>> getResourceAccesscontrol(Map<String, String> conditions) throws DaoException {
        // Joins grants to resources by resource id and the same application id, exposing the grant
        // id and both flags as READGRANTED and WRITEGRANTED.
        String sql = "select t.ID,ac.id as ACCESSCONTROLID,t.KEY,t.VALUE,ac.accessibility as READGRANTED,ac.operability as WRITEGRANTED"
                + " from sys_accesscontrol ac , sys_resource t "
                + " where ac.resoure_id=t.id and ac.SYS_APPLICATION_ID=t.SYS_APPLICATION_ID";
        String whereSql = "";
        Map<String, String> conditionMap = new HashMap<String, String>();

        if (conditions != null && !conditions.isEmpty()) {
            for (Map.Entry<String, String> currEntity : conditions.entrySet()) {
                String currKey = currEntity.getKey();
                String currValue = currEntity.getValue();
                // Empty or null values add no condition.
                if (currValue == null || currValue.length() <= 0) {
                    continue;
                }
                // Keys take the form alias-field, for example t-key: the part after the hyphen
                // names the bind parameter and the hyphen becomes a dot for the column, so t-key
                // gives t.key; a key without a hyphen throws ArrayIndexOutOfBoundsException.
                String resourceField = currKey.split("-")[1];
                // A key field searches both key and value with one wrapped value, for example abc
                // binds :key and :value to %abc%.
                if (resourceField.equals("key")) {
                    whereSql += " and (" + currKey.replaceAll("-", ".") + " like :" + resourceField
                            + " or t.value like :value)";
                    conditionMap.put(resourceField, "%" + currValue + "%");
                    conditionMap.put("value", "%" + currValue + "%");
                } else {
                    // Other fields match exactly; two keys with the same field name share one bind
                    // parameter, and the later entry's value is kept.
                    whereSql += " and " + currKey.replaceAll("-", ".") + "=:" + resourceField;
                    conditionMap.put(resourceField, currValue);
                }
            }
        }
        // Runs as a named-parameter query through jdbc, returning one map per row.
        return jdbc.queryForMap(sql + whereSql, conditionMap);
    }

    /**
     * 根据前端组件条件查询哪些前端组件
     * @param conditions where条件
     * @return 组件集合
     */
    @Override
    public List<Map<String, Object>> getResourceByCondition(Map<String, String> conditions) throws DaoException {
        // The 1=1 lets every condition be appended with a leading and.
        String sql = "select t.* from sys_resource t  where 1=1 ";
        String whereSql = "";
        Map<String, String> conditionMap = new HashMap<String, String>();

        if (conditions != null && !conditions.isEmpty()) {
            for (Map.Entry<String, String> currEntity : conditions.entrySet()) {
                String currKey = currEntity.getKey();
                String currValue = currEntity.getValue();
                if (currValue == null || currValue.length() <= 0) {
                    continue;
                }
                // Same key format as the grant query: alias-field, with the field naming the bind
                // parameter.
                String resourceField = currKey.split("-")[1];
                if (resourceField.equals("key")) {
                    whereSql += " and (" + currKey.replaceAll("-", ".") + " like :" + resourceField
                            + " or t.value like :value)";
                    conditionMap.put(resourceField, "%" + currValue + "%");
                    conditionMap.put("value", "%" + currValue + "%");
                } else {
                    whereSql += " and " + currKey.replaceAll("-", ".") + "=:" + resourceField;
                    conditionMap.put(resourceField, currValue);
                }
            }
        }
        // Returns matching resource rows only, with no grant data.
        return jdbc.queryForMap(sql + whereSql, conditionMap);
    }

    @Override
    public int updateComponentAuth(String accessId, String accessibility, String operability) throws DaoException {
        // Only the first id is loaded, with quotes and spaces removed, and it supplies the audit
        // entry for the whole update.
        SysAccesscontrol sysAccesscontrol = (SysAccesscontrol) this.sysAccesscontrolDao
                .get(accessId.split(",")[0].replaceAll("'", "").trim());

        String sqlHead = "UPDATE  SYS_ACCESSCONTROL SET ";
        List<Object> idParams = new ArrayList<>();
        // Quotes and surrounding spaces are stripped from each id, so 'a', 'b' binds a and b.
        for (String currId : accessId.split(",")) {
            idParams.add(currId.replaceAll("'", "").trim());
        }
        String sqlWhere = " WHERE ID IN (" + inPlaceholders(idParams.size()) + ") ";
        List<Object> params = new ArrayList<>();

        // Without a comma there is one id and one placeholder, so the equality form binds the same
        // single parameter.
        if (!accessId.contains(",")) {
            sqlWhere = " WHERE ID = ?";
        }
        // An empty or null flag leaves that column unchanged.
        if (accessibility != null && accessibility.length() > 0) {

            sqlHead = sqlHead + " ACCESSIBILITY = ?";
            params.add(accessibility);
        }
        if (operability != null && operability.length() > 0) {
            // The base text has no equals sign, so one appears only after ACCESSIBILITY was added,
            // which decides whether a comma is needed.
            if (sqlHead.contains("=")) {
                sqlHead = sqlHead + ", OPERABILITY = ?";
            } else {
                sqlHead = sqlHead + " OPERABILITY = ?";
            }
            params.add(operability);
        }
        // Flag values bind first and ids after them, matching the placeholder order in the SET and
        // WHERE clauses.
        params.addAll(idParams);
        int result = jdbcTemplate.update(sqlHead + sqlWhere, params.toArray());

        // The audit entry uses the first row's target and resource with the literal 0 in place of
        // the accessibility value.
        SysLogUtil.log("集中授权管理",
                sysAccesscontrolDao.getLogTitle(sysAccesscontrol.getTargetType(), sysAccesscontrol.getTargetId(),
                        sysAccesscontrol.getResoureId(), "0", sysAccesscontrol.getSysApplicationId()),
                PlatformConstant.OpType.update, PlatformConstant.OpResult.success,

                new LogBase(sysAccesscontrol.getSysApplicationId(),
                        ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER"))
                                .getId(),
                        ((SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER"))
                                .getName(),
                        ContextCommonHolder.getAttribute("CURRENT_IP").toString())); // 输出日志
        // Number of rows the UPDATE changed.
        return result;
    }

    /**
     * 组件授权插入
     * @param accessibility
     * @param operability
     * @param resoureIds
     * @param targetId
     * @param targetType
     * @param sysApplicationId
     * @param orgId
     */
    @Override
    public void insertComponentAuth(String accessibility, String operability, String resoureIds, String targetId,
            String targetType, String sysApplicationId, String orgId) throws DaoException {
        // Creates one grant per comma-separated resource id, each with a fresh id; unlike the
        // five-argument insertSysAccesscontrol, no existing row is looked up, so repeated calls
        // add more rows.
        if (resoureIds != null && resoureIds.length() > 0) {
            String[] resoureIdArr = resoureIds.split(",");
            for (String resoureId : resoureIdArr) {
                SysAccesscontrol sysAccesscontrol = new SysAccesscontrol();

                sysAccesscontrol.setId(ComUtil.getId());
                if (accessibility != null && accessibility.length() > 0) {
                    // Non-numeric flag text throws NumberFormatException; empty flags stay unset
                    // on the new row.
                    sysAccesscontrol.setAccessibility(Long.valueOf(accessibility));
                }
                if (operability != null && operability.length() > 0) {
                    sysAccesscontrol.setOperability(Long.valueOf(operability));
                }
                sysAccesscontrol.setResoureId(resoureId);
                sysAccesscontrol.setTargetType(targetType);
                sysAccesscontrol.setTargetId(targetId);
                sysAccesscontrol.setOrgIdentity(orgId);
                sysAccesscontrol.setSysApplicationId(sysApplicationId);
                // Each row goes through insert, so each is stamped, saved and logged separately.
                this.insertSysAccesscontrol(sysAccesscontrol);
            }
        }
    }

    /**
     * Shared grant-column prefix ending in a comma; leftJoinForSysAccesscontrolSql must append the
     * target columns and the FROM clause.
     */
    private String SYS_ACCESSCONTROL_SQL = " select T.ID,T.TARGET_TYPE,T.TARGET_ID,T.RESOURE_ID,T.ACCESSIBILITY,T.OPERABILITY,T.SYS_APPLICATION_ID,T.LAST_UPDATE_DATE,T.LAST_UPDATED_BY,T.CREATION_DATE,T.CREATED_BY,T.VERSION,T.LAST_UPDATE_IP,";

    /**
     * <p>
     * 描述: 分页查询
     * </p>
     * @param pageNo
     *            查询页码
     * @param pageSize
     *            每页显示的行数
     * @param queryParam
     *            查询参数
     * @param orgId
     *            租户ID
     * @return
     * @throws DaoException
     *             <p>
     */
    @Override
    public Page<Map<String, Object>> getSysAccesscontrolData(final int pageNo, final int pageSize,
            Map<String, Object> queryParam, final String orgId) throws DaoException {
        // Both filter-EQ-TARGET_TYPE and languageCode must be present, or toString throws; any
        // failure is rethrown as a DaoException.
        try {
            StringBuffer sql = new StringBuffer();
            final String type = queryParam.get("filter-EQ-TARGET_TYPE").toString();
            final String languageCode = queryParam.get("languageCode").toString();
            final Map<String, Object> map = new HashMap<>();// 和sys_accesscontrol无关查询条件
            Map<String, Object> newQuerymap = new HashMap<>();// 查询sys_accesscontrol条件过滤
            Iterator<String> it = queryParam.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Name and login-name filters are split off because they apply to the joined
                // target columns; all other keys, including languageCode, go to the generated
                // query.
                if (key.contains("filter-LIKE-LOGIN_NAME") || key.contains("filter-LIKE-NAME")) {
                    map.put(key, queryParam.get(key));
                } else {
                    newQuerymap.put(key, queryParam.get(key));
                }
            }
            sql.append(SYS_ACCESSCONTROL_SQL);
            sql.append(leftJoinForSysAccesscontrolSql(type, languageCode));
            Page<Map<String, Object>> page = new Page<>(pageNo, pageSize);
            // The callback receives the generated SQL and appends the name filters, the tenant
            // restriction and the ordering.
            jdbcIxrano.getDatesByPageForMap(page, sql.toString(), newQuerymap, "", new DecorativeSQL() {
                @Override
                public String decorativeSQL(String sql, String tableName) {
                    String sqlplus = "";
                    if (map.size() > 0) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            // Each key such as filter-LIKE-NAME contributes its third part as the
                            // column, for example NAME LIKE '%x%' OR.
                            sqlplus = sqlplus + entry.getKey().split("-")[2] + " LIKE " + "'%"
                                    + escapeSqlLiteral(entry.getValue().toString()) + "%'" + " OR ";
                        }
                        // Cutting three characters removes the trailing OR plus its preceding
                        // space, leaving one space, for example NAME LIKE '%x%' followed by a
                        // space; the name filters are joined with OR and then ANDed with the
                        // tenant check.
                        return sql + " AND (" + sqlplus.substring(0, sqlplus.length() - 3) + ") AND T.ORG_IDENTITY='"
                                + escapeSqlLiteral(orgId) + "' ORDER BY ORDER_BY";
                    } else {
                        // ORDER_BY comes from whichever joined target subquery was chosen by type.
                        return sql + " AND T.ORG_IDENTITY='" + escapeSqlLiteral(orgId) + "' ORDER BY ORDER_BY";
                    }
                }
            });
            return page;
        } catch (Exception e) {
            log.error("数据查询异常:" + e.getMessage());
            throw new DaoException("数据查询异常:" + e.getMessage(), e);
        }
    }

    /**
     * Completes the select list and FROM clause for the target type code: R role, U user, D
     * department, G group, P position; any other code yields an empty string.
     */
    private String leftJoinForSysAccesscontrolSql(String type, String languageCode) {
        String sql = "";
        // 角色
        if (type.equals("R")) {
            // Roles join directly on the grant's target id.
            sql = sql + "R.ROLE_NAME,R.ROLE_DESC,R.ORDER_BY FROM SYS_ACCESSCONTROL T LEFT JOIN SYS_ROLE R ON R.ID = T.TARGET_ID";
        }
        // 用户
        else if (type.equals("U")) {
            // Only the user's chief department row is joined, so each user contributes one
            // department name; grants whose user has none get null target columns from the left
            // join.
            sql = sql
                    + "TT.NAME,TT.LOGIN_NAME,TT.SEX,TT.DEPT_NAME FROM SYS_ACCESSCONTROL T LEFT JOIN (select U.ID,U.NAME,U.LOGIN_NAME,U.SEX,D.dept_name,U.ORDER_BY "
                    + "FROM SYS_USER U,SYS_USER_DEPT_POSITION P,SYS_DEPT_V D WHERE U.ID=P.USER_ID AND P.DEPT_ID=D.ID AND P.IS_CHIEF_DEPT=1) TT " + "ON TT.ID = T.TARGET_ID";
        }
        // 部门
        else if (type.equals("D")) {
            // The department branch binds the language through the named parameter :languageCode,
            // matching the languageCode key kept in the query map.
            sql = sql
                    + "DD.DEPT_NAME,DD.DEPT_CODE,DD.VALID_FLAG,DD.ORDER_BY FROM SYS_ACCESSCONTROL T LEFT JOIN (select TL.DEPT_NAME,D.ID,D.DEPT_CODE,D.VALID_FLAG,D.ORDER_BY FROM SYS_DEPT D LEFT JOIN SYS_DEPT_TL TL ON TL.SYS_DEPT_ID = D.ID AND TL.SYS_LANGUAGE_CODE = :languageCode) DD "
                    + "ON DD.ID = T.TARGET_ID";
        }
        // 组
        else if (type.equals("G")) {
            // Groups and positions inline the language code as an escaped literal instead of
            // binding it.
            sql = sql
                    + "GG.GROUP_NAME,GG.GROUP_DESC,GG.VALID_FLAG,GG.ORDER_BY FROM SYS_ACCESSCONTROL T LEFT JOIN (select G.ID,G.VALID_FLAG,GTL.GROUP_NAME,GTL.GROUP_DESC,G.ORDER_BY "
                    + "FROM SYS_GROUP_TL GTL,SYS_GROUP G WHERE GTL.SYS_GROUP_ID=G.ID AND GTL.SYS_LANGUAGE_CODE='" + escapeSqlLiteral(languageCode) + "') GG "
                    + "ON T.TARGET_ID = GG.ID";
        }
        // 职位
        else if (type.equals("P")) {
            sql = sql
                    + "PP.POSITION_NAME,PP.ORDER_BY FROM SYS_ACCESSCONTROL T LEFT JOIN (select P.ID,PTL.POSITION_NAME,P.ORDER_BY "
                    + "FROM SYS_POSITION_TL PTL,SYS_POSITION P WHERE PTL.SYS_POSITION_ID=P.ID AND PTL.SYS_LANGUAGE_CODE='" + escapeSqlLiteral(languageCode) + "') PP "
                    + "ON T.TARGET_ID = PP.ID";
        }
        return sql;
    }

    @Override
    public void updateComponentResourceAuth(String id, String readStatus, String writeStatus) throws DaoException {
        // Empty or null statuses keep the stored flag; non-numeric text throws
        // NumberFormatException.
        SysAccesscontrol sysAccesscontrol = (SysAccesscontrol) this.sysAccesscontrolDao.findUniqueBy("id", id);
        if (readStatus != null && !readStatus.equals("")) {
            sysAccesscontrol.setAccessibility(Long.parseLong(readStatus));
        }
        if (writeStatus != null && !"".equals(writeStatus)) {
            sysAccesscontrol.setOperability(Long.parseLong(writeStatus));
        }
        // Goes through update, so the row is evicted, reloaded, logged and then written.
        this.update(sysAccesscontrol);

    }

    @Override
    public void insertSysAccesscontrol(String id, String type, String comId, String applicationId, String orgId)
            throws DaoException {
        // Looks up an existing grant for the same type, target, resource and tenant; application
        // id is not part of the match.
        List<SysAccesscontrol> accesses = (List<SysAccesscontrol>) this.hibernateDao.find(
                "from SysAccesscontrol a where a.targetType=? and a.targetId=? and a.resoureId=? and a.orgIdentity=?",
                new Object[] { type, id, comId, orgId });
        // No match: a new grant is created with both flags set to 1.
        if (accesses == null || accesses.size() <= 0) {
            SysAccesscontrol access = new SysAccesscontrol();
            access.setId(ComUtil.getId());
            access.setTargetType(type);
            access.setTargetId(id);
            access.setResoureId(comId);
            access.setAccessibility(Long.parseLong("1"));
            access.setOperability(Long.parseLong("1"));
            access.setOrgIdentity(orgId);
            // Resource ids containing .cpt or .frm after the first character are filed under the
            // report application id; a match at position 0 is not counted because indexOf must be
            // greater than zero.
            if (comId.indexOf(".cpt") > 0 || comId.indexOf(".frm") > 0) {
                access.setSysApplicationId(PlatformConstant.ExtendPermissType.ex_report.getAppid());
            } else {
                access.setSysApplicationId(applicationId);
            }
            PojoUtil.copyProperties(access, access);
            this.insert(access);
        } else {
            // With matches, only the first is reset to both flags 1 and updated; other matching
            // rows are left unchanged.
            SysAccesscontrol access = accesses.get(0);
            access.setAccessibility(Long.valueOf("1"));
            access.setOperability(Long.parseLong("1"));
            access.setOrgIdentity(orgId);
            this.update(access);
        }
    }
}
