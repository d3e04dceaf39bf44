/*
 * Stores per-user customisation settings as SysCustomed key/value rows, scoped by user,
 * application and organisation, and manages personal groups that are kept partly in those rows.
 * Setting writes mostly go through insertSysCustomed and updateSysCustomed, which run the before
 * and after callbacks of each registered SysCustomedEvent around the logging insert and update
 * methods near the end of the class. A personal group spans a SysGroup, its language row and its
 * member links, all held by SysGroupAPI, plus a SysCustomed row whose value holds the group id.
 * Reads use Hibernate criteria, HQL whose in-lists are built from request parameters, and SQL
 * through JdbcIxrano and JdbcTemplate.
 */
package ixrano.platform6.modules.system.syscustomed.service.impl;

import ixrano.platform6.api.syscustomed.dto.SysCustomedVo;
import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserGroupAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.syscustomed.dao.SysCustomedDao;
import ixrano.platform6.modules.system.syscustomed.domain.SysCustomed;
import ixrano.platform6.modules.system.syscustomed.service.SysCustomedEvent;
import ixrano.platform6.modules.system.syscustomed.service.SysCustomedService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.annotations.common.util.StringHelper;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Spring service bean. Its insert, delete and update overrides take a BeanBase but cast it to
 * SysCustomed, so only SysCustomed beans may be passed.
 */
@Service
public class SysCustomedServiceImpl extends ServiceBase implements SysCustomedService {

    @Autowired
    private SysCustomedDao sysCustomedDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private SysUserGroupAPI sysUserGroupAPI;

    /**
     * Optional list of event listeners; it stays null when no SysCustomedEvent bean exists, which
     * is why every callback loop checks for null first.
     */
    @Autowired(required = false)
    private List<SysCustomedEvent> sysCustomedEvents;

    /**
     * Optional beans; the personal-group and department methods call them directly, so those
     * methods need the beans to be present.
     */
    @Autowired(required = false)
    private SysUserAPI sysUserAPI;

    @Autowired(required = false)
    private SysGroupAPI sysGroupAPI;

    @Autowired
    private SysLookupAPI sysLookupAPI;

    @Autowired(required = false)
    private SysDeptAPI sysDeptAPI;


    /**
     * Splits each incoming row by id: a row with no id is new and is stamped with the caller's
     * user, org and app before insert, while a row that has an id is updated in place.
     */
    @Override
    public void insertOrUpdateSysCustomedJSP(Collection<SysCustomed> sysCustomeds, String loginSysUserId,
                                             String currentOrgId, String appId) throws Exception {
        // Spring's Assert throws IllegalArgumentException on a null collection; an empty
        // collection simply does nothing.
        Assert.notNull(sysCustomeds, "没有可供新增或修改的对象！");
        for (SysCustomed sysCustomed : sysCustomeds) {
            if (StringUtils.isEmpty(sysCustomed.getId())) {
                String sysCustomedId = ComUtil.getId();
                sysCustomed.setId(sysCustomedId);
                sysCustomed.setUserId(loginSysUserId);
                sysCustomed.setOrgId(currentOrgId);
                // For new rows both orgId and orgIdentity are set to the same current org id.
                sysCustomed.setOrgIdentity(currentOrgId);
                sysCustomed.setSysAppId(appId);
                this.insertSysCustomed(sysCustomed);
            } else {
                this.updateSysCustomed(sysCustomed);
            }
        }
    }

    /**
     * Callbacks run in list order: every before hook, then the logging save, then every after
     * hook. An exception from any hook stops the rest, including the save when it comes from a
     * before hook.
     */
    @Override
    public void insertSysCustomed(SysCustomed sysCustomed) throws Exception {
        if (null != sysCustomedEvents) {
            for (SysCustomedEvent beforeInsertEvent : sysCustomedEvents) {
                beforeInsertEvent.beforeInsertSysCustomed(sysCustomed);
            }
        }

        this.insert(sysCustomed);

        if (null != sysCustomedEvents) {
            for (SysCustomedEvent afterInsertEvent : sysCustomedEvents) {
                afterInsertEvent.afterInsertSysCustomed(sysCustomed);
            }
        }
    }

    /**
     * Same callback pattern as insertSysCustomed, wrapped around update, which reloads the stored
     * row by id.
     */
    private void updateSysCustomed(SysCustomed sysCustomed) throws Exception {
        if (null != sysCustomedEvents) {
            for (SysCustomedEvent beforeUpdateEvent : sysCustomedEvents) {
                beforeUpdateEvent.beforeUpdateSysCustomed(sysCustomed);
            }
        }
        this.update(sysCustomed);

        if (null != sysCustomedEvents) {
            for (SysCustomedEvent afterUpdateEvent : sysCustomedEvents) {
                afterUpdateEvent.afterUpdateSysCustomed(sysCustomed);
            }
        }
    }


    /**
     * For each group entry, a missing id means a brand new group is created; otherwise the group's
     * name in the current language may be renamed and its member list replaced.
     */
    @Override
    public void insertOrUpdatePersonalGroupJSP(
            Collection<SysCustomedVo> sysCustomedVos,
            String currentOrgId, String loginSysUserId, String applicationId,
            String currentLanguageCode) throws Exception {
        Assert.notNull(sysCustomedVos, "没有可供新增或修改的个人群组信息！");

        for (SysCustomedVo sysCustomedVo : sysCustomedVos) {
            if (StringHelper.isEmpty(sysCustomedVo.getId())) {
                insertPersonalGroup(sysCustomedVo, currentOrgId, loginSysUserId,
                        applicationId, currentLanguageCode);
                // New entries skip the rename and membership steps below, because
                // insertPersonalGroup already writes both.
                continue;
            }

            String groupId = sysCustomedVo.getSysGroupId();
//			修改群组多语言信息
            if (null != groupId && groupId.trim().length() > 0) {
                SysGroupTl groupTl = this.sysGroupAPI.getSysGroupTl(groupId,
                        currentLanguageCode);
                // The language row is written only when the name differs, so an unchanged name
                // causes no update call.
                if (null != groupTl && !groupTl.getGroupName().equals(
                        sysCustomedVo.getSysGroupName())) {
                    groupTl.setGroupName(sysCustomedVo.getSysGroupName());
                    this.sysGroupAPI.updateSysGroupTl(groupTl);
                }
            }

//			保存群组和用户的关系
            String relationUserIds = sysCustomedVo.getSysUserId();
//			先删除群组成员关系表中，对应群组ID的数据
            if (null != relationUserIds && null != groupId) {
                // Old member links are deleted before new ones are inserted, so the list replaces
                // the membership instead of merging with it; a blank user string therefore clears
                // the group.
                this.sysGroupAPI.deleteUserGroupByPersonalGroupId(
                        groupId, null);

//				如果用户信息为空string，不保存新连接关系
                if (relationUserIds.trim().length() > 0) {
                    // Example: "u1,u2" gives two separate insertUserGroupByIDs calls, one for u1
                    // and one for u2, each with the same group id.
                    String[] sysUserIdArr = relationUserIds.split(",");
                    if (sysUserIdArr.length > 0 && groupId.length() > 0) {
                        for (String userid : sysUserIdArr) {
                            this.sysGroupAPI.insertUserGroupByIDs(userid,
                                    groupId);
                        }
                    }
                }
            }

        }
    }

    /**
     * Creates the group, its language row, its member links and finally the settings row that
     * points at the group, writing the new group id and settings id back into the vo so the caller
     * can see them.
     */
    private void insertPersonalGroup(SysCustomedVo sysCustomedVo,
                                     String currentOrgId, String loginSysUserId, String applicationId,
                                     String currentLanguageCode) throws Exception {
//		为该个人分配个人群组
        String sysGroupId = ComUtil.getId();
        SysGroup sysGroup = new SysGroup();
        sysGroup.setId(sysGroupId);
        // Uses the largest int value as the order, so under an ascending sort this group comes
        // after groups with smaller order values.
        sysGroup.setOrderBy(BigDecimal.valueOf(Integer.MAX_VALUE));
        sysGroup.setType("0");
        sysGroup.setValidFlag("1");
        sysGroup.setBelongTo(loginSysUserId);
        sysGroup.setApplicationId(applicationId);
        sysGroup.setOrgIdentity(currentOrgId);

        this.sysGroupAPI.insertSysGroup(sysGroup);
        // Stored on the vo right away, since the settings row written below reads the group id
        // from the local variable and the caller later reads it from the vo.
        sysCustomedVo.setSysGroupId(sysGroupId);

        SysGroupTl sysGroupTl = new SysGroupTl();
        sysGroupTl.setId(ComUtil.getId());
        sysGroupTl.setGroupName(sysCustomedVo.getSysGroupName());
        sysGroupTl.setSysGroupId(sysGroupId);
        sysGroupTl.setSysLanguageCode(currentLanguageCode);
        // The description is built from the login user's name, so that user must be found by
        // sysUserAPI.
        sysGroupTl
                .setGroupDesc(this.sysUserAPI.getSysUserById(loginSysUserId)
                        .getName()
                        + "的个人群组！");

        this.sysGroupAPI.insertSysGroupTl(sysGroupTl);

//		保存群组和用户的关系
        String relationUserIds = sysCustomedVo.getSysUserId();

//		如果用户信息为空string，不保存新连接关系
        if (null != relationUserIds && relationUserIds.trim().length() > 0) {
            String[] sysUserIdArr = relationUserIds.split(",");
            if (sysUserIdArr.length > 0) {
                // Unlike the update path, all members are inserted in a single call that takes the
                // whole id list.
                this.sysGroupAPI.insertUserGroupByIDs(Arrays.asList(sysUserIdArr), sysGroupId);
            }
        }

//		保存个人群组到设置表
        SysCustomed sysCustomed = new SysCustomed();
        String sysCustomedId = ComUtil.getId();
        sysCustomed.setId(sysCustomedId);
        sysCustomed.setUserId(loginSysUserId);
        sysCustomed.setKey(sysCustomedVo.getKey());
        // The value column holds the group id; getPersonalGroupListByPage and
        // deleteSysCustomedByPslGrp find the group again through this value.
        sysCustomed.setValue(sysGroupId);
        sysCustomed.setSysAppId(applicationId);
        sysCustomed.setOrgIdentity(currentOrgId);
        // Goes through insertSysCustomed so the registered events also fire for personal-group
        // rows.
        this.insertSysCustomed(sysCustomed);
        sysCustomedVo.setId(sysCustomedId);
    }

    @Override
    public void deleteSysCustomedById(String id) throws Exception {
        // An unknown id returns quietly, without any callback or log entry.
        SysCustomed sysCustomed = this.sysCustomedDao.findUniqueBy("id", id);
        if (sysCustomed == null) {
            return;
        }
        if (null != sysCustomedEvents) {
            for (SysCustomedEvent beforeDeleteEvent : sysCustomedEvents) {
                beforeDeleteEvent.beforeDeleteSysCustomed(sysCustomed);
            }
        }
        SysLogUtil.log(sysCustomed, null,
                PlatformConstant.OpType.delete,
                PlatformConstant.OpResult.success);
        // Deletes by id after logging, and the after hooks then receive the entity loaded above
        // even though its row is already gone.
        sysCustomedDao.delete(id);

        if (null != sysCustomedEvents) {
            for (SysCustomedEvent afterDeleteEvent : sysCustomedEvents) {
                afterDeleteEvent.afterDeleteSysCustomed(sysCustomed);
            }
        }
    }

    /**
     * Removes the group's language row for the given language and then the group itself; entries
     * with no id or no group id are skipped.
     */
    @Override
    public void deletePersonalGroupsJSP(Collection<SysCustomedVo> sysCustomedVos, String currentLanguageCode) throws Exception {
        Assert.notNull(sysCustomedVos, "没有可删除对象");

        for (SysCustomedVo sysCustomedVo : sysCustomedVos) {
            if (null == sysCustomedVo.getId()) {
                continue;
            }
            String sysGroupId = sysCustomedVo.getSysGroupId();
            if (null == sysGroupId) {
                continue;
            }
            SysGroupTl sysGroupTl = this.sysGroupAPI.getSysGroupTl(sysGroupId,
                    currentLanguageCode);
            if (null != sysGroupTl) {
                // Only the row for currentLanguageCode is deleted here; rows for other languages
                // are not touched.
                this.sysGroupAPI.deleteTlById(sysGroupTl.getId());
            }
            this.sysGroupAPI.deleteById(sysGroupId);
        }
    }

    /**
     * In and not-in parameters are first turned into HQL with named list parameters and removed
     * from the map, then the user and app filters are forced in, overriding any caller values for
     * those keys. The caller's map is changed in place.
     */
    @Override
    public Paging<SysCustomed> getPageList(Paging<SysCustomed> page,
                                           Map<String, Object> parameter, Criteria criteria,
                                           String loginSysUserId, String appId) throws Exception {
        String hql = " from SysCustomed ";
        Map<String, Object> values = new HashMap<String, Object>();
        hql = this.buildHqlForIn(hql, parameter, values);
        parameter.put("filter_EQ_userId", loginSysUserId);
        parameter.put("filter_EQ_sysAppId", appId);
        List<PropertyFilter> filters = PropertyFilter
                .buildFromParameterMap(parameter);
        // The remaining filter_ keys become PropertyFilters, and findPage combines them with the
        // HQL and its named values.
        return this.sysCustomedDao.findPage(page, filters, hql, values);
    }


    @Override
    public Page<SysCustomedVo> getPersonalGroupListByPage(
            Page<SysCustomedVo> page, String curOrgId, String userId, String appId) throws DaoException {

        // KEY and VALUE are double-quoted identifiers, which standard SQL treats as case-sensitive
        // names. The key is fixed to the personal-group key, so only rows of that kind are listed.
        String sql = "select t.ID,t.\"KEY\",t.\"VALUE\" from sys_customed t where t.user_id = :userId and t.key = :c_key and t.sys_app_id = :appId and t.org_identity = :curOrgId";
        Map<String, Object> param = new HashMap<String, Object>(4);
        param.put("userId", userId);
        param.put("c_key", "PLATFORM_PERSONALGROUP");
        param.put("appId", appId);
        param.put("curOrgId", curOrgId);
        // "t" is the table alias handed to the decorator, so the appended order clause can qualify
        // CREATION_DATE with it; newest rows come first.
        jdbc.getDatasByPage(page, sql, param, SysCustomedVo.class, "t", new DecorativeSQL() {
            public String decorativeSQL(String sql, String tableName) {
                return sql + " order by " + tableName + ".CREATION_DATE desc";
            }
        });

        Collection<SysCustomedVo> customes = page.getEntities();
        for (SysCustomedVo c : customes) {
            String groupId = c.getValue();
            c.setSysGroupId(groupId);
            // Each row starts with the valid text and switches to the invalid text only when the
            // group id no longer resolves to a group; name and member lookups still run for it.
            c.setValidFlag("有效");
            SysGroup sysgroup = sysGroupAPI.getSysGroupBySysGroupId(groupId);
            if (sysgroup == null) {
                c.setValidFlag("无效");
            }
            // The group name is always read in zh_CN, whatever language the caller uses.
            c.setSysGroupName(sysGroupAPI.getSysGroupNameBySysGroupId(c.getSysGroupId(), "zh_CN"));
            List<SysUser> userList = sysUserGroupAPI.getSysUserListBySysGroupId(groupId);
            if (userList.size() == 0) {
                c.setSysUserId("");
                c.setSysUserName("");
            } else {
                // Names and ids are joined with commas in the same order, so positions match.
                // Example: users (A, u1) and (B, u2) give "A,B" and "u1,u2" once the trailing
                // comma is removed.
                StringBuffer usernames = new StringBuffer();
                StringBuffer userids = new StringBuffer();
                for (SysUser user : userList) {
                    usernames.append(user.getName());
                    usernames.append(",");
                    userids.append(user.getId());
                    userids.append(",");
                }
                usernames.deleteCharAt(usernames.length() - 1);
                userids.deleteCharAt(userids.length() - 1);
                c.setSysUserId(userids.toString());
                c.setSysUserName(usernames.toString());
            }
        }
        return page;
    }


    @Override
    public List<Map<String, Object>> getSysUserMapListBySysUserId(
            String userId) throws Exception {
        // A null user id is rejected with a RuntimeException before any SQL is built.
        if (null == userId) {
            throw new RuntimeException("userid not be null");
        }
        // Returns one map per department position of the user, joined with its department and the
        // zh_CN department name, ordered by the position's order_by. The keys are the select
        // labels: id, user_id, dept_id, dept_name, is_chief_dept, is_manager, valid_flag.
        StringBuffer sql = new StringBuffer();
        sql.append("select ").append("a.id").append(",")
                .append("a.user_id").append(",");
        sql.append("dept.id dept_id").append(",").append("depttl.dept_name")
                .append(",");
        sql.append("a.is_chief_dept").append(",").append("a.is_manager")
                .append(",");
        sql.append("dept.valid_flag ")
                .append("from sys_user_dept_position a , sys_dept dept,sys_dept_tl depttl");
        sql.append(" where")
                .append(" dept.id = depttl.sys_dept_id ")
                .append("and dept.id=a.dept_id ")
                .append("and depttl.sys_language_code = '")
                .append("zh_CN")
                .append("' ")
                .append("and a.user_id=? ");
        sql.append(" order by a.order_by ");
        // The user id is bound through the ? placeholder; only the language code is a literal in
        // the SQL text.
        return this.jdbcTemplate.queryForList(sql.toString(), userId);
    }

    /**
     * Consists of checks: it throws IllegalArgumentException when the target deptId is missing,
     * equals the current deptId, or does not resolve to a department.
     */
    @Override
    public void switchUserDeptLocal(Map<String, Object> parameter, String deptId, String currentLanguageCode) throws Exception {
        Assert.notNull(parameter.get("deptId"), "部门编号不能为空");
        Assert.isTrue(!deptId.equals(parameter.get("deptId")), "当前部门是" + parameter.get("deptName") + ",不需要切换");
        SysDept sysDept = this.sysDeptAPI.getSysDeptBySysDeptId(parameter.get("deptId").toString());
        Assert.notNull(sysDept, "根据部门编号[" + parameter.get("deptId").toString() + "]未获得部门数据,切换部门失败");

        Assert.notNull(sysDept, "根据部门编号[" + parameter.get("deptId").toString()
                + "]未获得该部门对应语言数据,切换部门失败");

    }

    /**
     * Runs the same checks as switchUserDeptLocal, so a normal return means the target department
     * exists and differs from the current one.
     */
    @Override
    public void switchUserDept(Map<String, Object> parameter, String deptId, String currentLanguageCode) throws Exception {

        Assert.notNull(parameter.get("deptId"), "部门编号不能为空");
        Assert.isTrue(!deptId.equals(parameter.get("deptId")), "当前部门是" + parameter.get("deptName") + ",不需要切换");

        SysDept sysDept = this.sysDeptAPI.getSysDeptBySysDeptId(parameter.get("deptId").toString());
        Assert.notNull(sysDept, "根据部门编号[" + parameter.get("deptId").toString() + "]未获得部门数据,切换部门失败");

        Assert.notNull(sysDept, "根据部门编号[" + parameter.get("deptId").toString()
                + "]未获得该部门对应语言数据,切换部门失败");
    }

    /**
     * 根据（用户ID+menuStyleType）保存个性化样式信息
     */
    @Override
    public void saveCustomesMenuStyle(SysCustomed sysCustomed) throws Exception {
        // Looks up the single-valued row (isMulti "0") for this user and key; the app id is not
        // part of the match.
        Criterion c1 = Restrictions.eq("userId", sysCustomed.getUserId());
        Criterion c2 = Restrictions.eq("key", sysCustomed.getKey());
        Criterion c3 = Restrictions.eq("isMulti", "0");
        SysCustomed obj = (SysCustomed) this.sysCustomedDao.findUnique(c1, c2, c3);
        if (null != obj) {
            // The existing row is detached from the session, logged with itself as the old state,
            // merged with the incoming values by copyProperties, and then updated. This path does
            // not fire the SysCustomedEvent callbacks.
            this.sysCustomedDao.evict(obj);
            SysLogUtil.log(sysCustomed, obj,
                    PlatformConstant.OpType.update,
                    PlatformConstant.OpResult.success);
            PojoUtil.copyProperties(obj, sysCustomed, true);
            this.sysCustomedDao.update(obj);
        } else {
            if (null == obj) {
                // A row that is not found is inserted with a fresh id through insertSysCustomed,
                // so the events fire only here.
                sysCustomed.setId(ComUtil.getId());
                insertSysCustomed(sysCustomed);
            }
        }
    }

    @Override
    public List<Map<String, Object>> getAllMainPageMenuStyle(
            String lookupType, String currentLanguageCode, String appId)
            throws Exception {
        // An unknown lookup type falls back to the PLATFORM_MENU_STYLE type.
        if (!this.sysLookupAPI.containsLookupType(lookupType)) {
            lookupType = "PLATFORM_MENU_STYLE";
        }
        Collection<SysLookupSimpleVo> lookup = this.sysLookupAPI
                .getLookUpListByTypeByAppIdWithLg(lookupType, appId,
                        currentLanguageCode);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>(
                lookup.size());
        // Each lookup entry becomes a three-key map: its code as the style URL, its name as the
        // style name and its description as the image URL, in the order the lookup collection
        // returns them.
        for (SysLookupSimpleVo vo : lookup) {
            Map<String, Object> map = new HashMap<String, Object>(3);
            map.put("menuStyleUrl", vo.getLookupCode());
            map.put("menuStyleName", vo.getLookupName());
            map.put("menuImageUrl", vo.getLookupDes());
            result.add(map);
        }
        return result;
    }

    /**
     * 处理in查询对应的参数
     */
    @SuppressWarnings("unchecked")
    private String buildHqlForIn(String hql, Map<String, Object> parameter, Map<String, Object> values)
            throws Exception {
        // A null map leaves the HQL unchanged. NOTIN is tested first because every NOTIN key also
        // contains IN; matched keys are removed through the iterator, which avoids
        // ConcurrentModificationException and keeps PropertyFilter from seeing them.
        if (null != parameter) {
            Set<String> propertySet = parameter.keySet();
            Iterator<String> it = propertySet.iterator();
            while (it.hasNext()) {
                String property = it.next();
                if (property.contains("NOTIN")) {
                    hql = this.getHqlForInByMapKey(hql, property, parameter,
                            " not in ", values);
                    it.remove();
                } else if (property.contains("IN")) {
                    hql = this.getHqlForInByMapKey(hql, property, parameter,
                            " in ", values);
                    it.remove();
                }
            }
        }
        return hql;
    }

    /**
     * @param hql           用于追加的hql
     * @param currentMapKey 当前map键
     * @param parameter     传递到后台的参数
     * @param operateChar   当前查询操作符
     * @param values        查询参数：值列表（如 'a','b'）按逗号拆开后放入其中
     */
    @SuppressWarnings("unchecked")
    private String getHqlForInByMapKey(String hql, String currentMapKey,
                                       Map<String, Object> parameter, String operateChar, Map<String, Object> values) throws Exception {
        // The property is the text after the last underscore, checked by
        // HibernateDao.checkProperty. Example: key filter_IN_key with value "'a', 'b'" on the base
        // HQL adds "where key in (:in0)" and puts [a, b] under in0.
        String currPojoProperty = HibernateDao.checkProperty(org.apache.commons.lang.StringUtils.substringAfterLast(currentMapKey,
                "_"));
        // The parameter name comes from the current size of values, so each clause built into the
        // same map gets a distinct name (in0, in1, and so on).
        String name = "in" + values.size();
        List<String> items = new ArrayList<String>();
        for (String item : String.valueOf(parameter.get(currentMapKey)).split(",")) {
            // Each item is trimmed, and one leading and one trailing single quote are stripped, so
            // quoted and bare lists bind the same values.
            items.add(item.trim().replaceAll("^'|'$", ""));
        }
        values.put(name, items);
        if (!hql.contains("where")) {
            hql += " where " + currPojoProperty + " " + operateChar + " (:" + name + ")";
        } else {
            // When the HQL already ends with "and", the clause is appended without adding a second
            // "and".
            if (hql.trim().endsWith("and")) {
                hql += " " + currPojoProperty + " " + operateChar + " (:" + name + ")";
            } else {
                hql += " and " + currPojoProperty + " " + operateChar + " (:" + name + ")";
            }
        }
        return hql;
    }


    /**
     * A null bean raises DaoException; otherwise an insert log entry is written before the save.
     * Callbacks are fired by insertSysCustomed, not here.
     */
    public void insert(BeanBase bean) throws DaoException {
        SysCustomed sysCustomed = (SysCustomed) bean;
        if (sysCustomed == null) {
            throw new DaoException("");
        }
        SysLogUtil.log(sysCustomed, null,
                PlatformConstant.OpType.insert,
                PlatformConstant.OpResult.success);
        this.sysCustomedDao.save(sysCustomed);
    }

    /**
     * Logs a delete and removes the entity without firing events; deleteSysCustomedByPslGrp uses
     * this path.
     */
    public void delete(BeanBase bean) throws DaoException {
        SysCustomed sysCustomed = (SysCustomed) bean;
        if (sysCustomed == null) {
            throw new DaoException("");
        }
        SysLogUtil.log(sysCustomed, null,
                PlatformConstant.OpType.delete,
                PlatformConstant.OpResult.success);
        this.sysCustomedDao.delete(sysCustomed);
    }

    /**
     * Loads the stored row by the incoming id, detaches it, and logs the incoming bean against it
     * as the old state. It then passes both to PojoUtil.copyProperties and updates the loaded row.
     */
    public void update(BeanBase bean) throws DaoException {
        SysCustomed sysCustomed = (SysCustomed) bean;

        if (sysCustomed == null) {
            throw new DaoException("更新对象不存在！");
        }
        SysCustomed objOld = this.getSysCustomedById(sysCustomed.getId());
        this.sysCustomedDao.evict(objOld);
        SysLogUtil.log(sysCustomed, objOld,
                PlatformConstant.OpType.update,
                PlatformConstant.OpResult.success);
        PojoUtil.copyProperties(objOld, sysCustomed, true);
        this.sysCustomedDao.update(objOld);
    }

    /**
     * Hibernate's Session.get returns null when no row has this id; any exception is wrapped in
     * DaoException with its message and cause.
     */
    public SysCustomed getSysCustomedById(String id) {
        SysCustomed h;
        try {
            h = (SysCustomed) this.hibernateDao.getSession().get(
                    SysCustomed.class, id);
        } catch (Exception e) {
            throw new DaoException(e.getMessage(), e);
        }
        return h;
    }

    /**
     * Named JdbcIxrano bean used for the paged SQL in getPersonalGroupListByPage.
     */
    @Autowired(required = true)
    @Qualifier("jdbcIxrano")
    protected JdbcIxrano jdbc;

    private final String USER_SKIN_KEY = "PLATFORM_USER_SKIN";

    /**
     * Saves the skin under the fixed skin key with isDefault "1", using the key-value logic below.
     */
    @Override
    public void saveCustomesSkin(String skin, String orgId,
                                 String userId, String appId) throws Exception {
        saveCustomedKeyValue(USER_SKIN_KEY, skin, orgId, userId, appId, "1");
    }

    /**
     * Upsert keyed by user, key and app. With no match it inserts a new row, with one match it
     * updates that row's org and value, and with several matches it deletes them all and inserts
     * one fresh row. Example: three matching rows are all deleted and replaced by a single new
     * row.
     */
    @Override
    public void saveCustomedKeyValue(String key, String value, String orgId, String userId, String appId, String isdefault) throws Exception {
        Criterion c1 = Restrictions.eq("userId", userId);
        Criterion c2 = Restrictions.eq("key", key);
        Criterion c3 = Restrictions.eq("sysAppId", appId);
        List<SysCustomed> list = this.sysCustomedDao.find(c1, c2, c3);
        if (list.size() == 0) {
            SysCustomed sysCustomed = new SysCustomed();
            sysCustomed.setId(ComUtil.getId());
            sysCustomed.setUserId(userId);
            sysCustomed.setOrgIdentity(orgId);
            sysCustomed.setValue(value);
            sysCustomed.setKey(key);
            sysCustomed.setIsMulti("0");
            sysCustomed.setIsDefault(isdefault);
            sysCustomed.setSysAppId(appId);
            this.insertSysCustomed(sysCustomed);
        } else if (list.size() == 1) {
            SysCustomed sysCustomed = (SysCustomed) list.get(0);
            sysCustomed.setOrgIdentity(orgId);
            sysCustomed.setValue(value);
            this.updateSysCustomed(sysCustomed);

        } else {
            // This bulk delete goes straight to the DAO, so it writes no log entry and fires no
            // delete events; only the insert that follows fires events.
            this.deleteSysCustomed(list);
            SysCustomed sysCustomed = new SysCustomed();
            sysCustomed.setId(ComUtil.getId());
            sysCustomed.setUserId(userId);
            sysCustomed.setOrgIdentity(orgId);
            sysCustomed.setOrgId(orgId);
            sysCustomed.setValue(value);
            sysCustomed.setKey(key);
            sysCustomed.setIsMulti("0");
            sysCustomed.setIsDefault(isdefault);
            sysCustomed.setSysAppId(appId);
            this.insertSysCustomed(sysCustomed);
        }
    }

    /**
     * 删除个性化设置对象
     */
    private void deleteSysCustomed(List<SysCustomed> list) {
        for (SysCustomed sysCustomed : list) {
            this.sysCustomedDao.delete(sysCustomed);
        }
    }

    /**
     * 根据群组ID重置个人群组
     */
    @Override
    public String deleteSysCustomedByPslGrp(String groupId) throws DaoException {
        // Matches personal-group rows by group id across every user and app. Each match is deleted
        // through the logging delete, and the match count is returned as text, so "0" means
        // nothing was found.
        Criterion c1 = Restrictions.eq("value", groupId);
        Criterion c2 = Restrictions.eq("key", "PLATFORM_PERSONALGROUP");
        List<SysCustomed> result = (List<SysCustomed>) this.sysCustomedDao.find(c1, c2);
        for (SysCustomed s : result) {
            delete(s);
        }
        return String.valueOf(result.size());
    }


    /**
     * Prints the SQL column prefix to standard output; none of the service methods call it.
     */
    public static void main(String[] args) {
        String sql = "select t.ID,t.\"KEY\",t.\"VALUE\"";
        System.out.println(sql);

    }

}
