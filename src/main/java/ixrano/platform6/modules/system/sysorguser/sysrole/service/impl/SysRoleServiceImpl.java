/*
 * Manages roles and user-role assignments: it creates, updates and deletes roles, builds filtered
 * paged queries, and assigns or removes roles for users. Role create, update and delete notify the
 * optional SysRoleUserEvent listeners before and after the write, and log through SysLogUtil.
 * Updates go through update(), which loads the stored role, copies the incoming fields onto it and
 * writes it via updateCache() on the Spring bean so the cache aspect runs. Filter keys of the form
 * prefix_OPERATOR_property become HQL clauses, and each property path is checked by
 * checkPropertyPath before it is concatenated. Removing users from fixed administrative roles is
 * refused when the role would be left with no user.
 */
package ixrano.platform6.modules.system.sysorguser.sysrole.service.impl;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.sysapprole.SysAppRoleAPI;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.OperatorFilter;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysrole.dao.SysRoleDao;
import ixrano.platform6.modules.system.sysorguser.sysrole.dao.SysUserRoleDao;
import ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole;
import ixrano.platform6.modules.system.sysorguser.sysrole.service.SysRoleService;
import ixrano.platform6.modules.system.sysorguser.sysrole.service.SysRoleUserEvent;
import ixrano.platform6.modules.system.sysorguser.sysrole.service.SysUserRoleService;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.common.util.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 角色管理service接口实现类
 */
@Service
public class SysRoleServiceImpl extends ServiceBase implements SysRoleService {

    Logger log = LoggerFactory.getLogger(SysRoleServiceImpl.class);
    @Autowired(required = true)
    private SysRoleDao sysRoleDao;

    @Autowired(required = true)
    private SysUserRoleDao sysUserRoleDao;

    @Autowired(required = true)
    private SysUserDao sysUserDao;

    /**
     * 系统用户api接口
     */
    @Autowired
    private SysUserAPI sysUserAPI;

    /**
     * 事件监听
     */
    @Autowired(required = false)
    private List<SysRoleUserEvent> sysRoleUserEvents;

    @Autowired
    private SysAppRoleAPI sysAppRoleAPI;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired(required = true)
    JdbcIxrano jdbcIxrano;

    /**
     * 系统用户组织机构接口
     */
    @Autowired
    private SysDeptAPI sysDeptAPI;

    /**
     * 系统用户服务接口
     */
    @Autowired
    private SysUserService sysUserService;

    @Autowired
    private SysApplicationAPI sysApplicationAPI;

    @Autowired
    private SysUserRoleService sysUserRoleService;

    /**
     * 根据id获取系统管理—角色对象
     *
     * @param id 系统管理—角色对象ID
     * @return sysRole 角色对象
     */
    @Override
    public SysRole getSysRoleById(String id) {
        // Callers such as validateCode treat a null result as meaning no role has this id.
        SysRole sysRole = (SysRole) this.sysRoleDao.findUniqueBy("id", id);
        return sysRole;
    }

    /**
     * 插入-Role
     *
     * @param sysRole 角色对象
     */
    @Override
    public void insertSysRole(SysRole sysRole) {
        Assert.notNull(sysRole);

        // The listener list stays null when no SysRoleUserEvent beans exist, because the field is
        // injected with required=false, so every notification loop is guarded.
        if (null != sysRoleUserEvents) {
            for (SysRoleUserEvent beforeInsertEvent : sysRoleUserEvents) {
                beforeInsertEvent.beforeInsertSysRole(sysRole);
            }
        }
        // The id is assigned after the before-insert listeners run, so they see the role without
        // its new id; any id already set on the object is replaced.
        sysRole.setId(ComUtil.getId());
        // The application check runs after the before-insert listeners, so they are notified even
        // for a role this method then rejects.
        if (sysRole.getSysApplicationId() == null) {
            throw new DaoException("角色编码【" + sysRole.getRoleCode() + "】所属的应用为空！");
        }
        this.sysRoleDao.save(sysRole);
        // The log entry is written only after save returns, and the after-insert listeners receive
        // the role carrying the generated id.
        SysLogUtil.log(sysRole, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
        if (null != sysRoleUserEvents) {
            for (SysRoleUserEvent afterSaveEvent : sysRoleUserEvents) {
                afterSaveEvent.afterInsertSysRole(sysRole);
            }
        }
    }

    /**
     * 插入或者更新SysRoleJSP-Role
     *
     * @param sysRoles 角色对象
     * @throws DaoException
     */
    @Override
    public void insertOrUpdateSysRoleJSP(Collection<SysRole> sysRoles, String orgId) throws DaoException {
        Assert.notNull(sysRoles);
        for (SysRole sysRole : sysRoles) {
            // A null id reaches validateCode as an empty string.
            if (validateCode(sysRole.getRoleCode(), StringUtils.trimToEmpty(sysRole.getId()))) {
                if (sysRole.getSysApplicationId() == null) {
                    throw new DaoException("角色编码【" + sysRole.getRoleCode() + "】所属的应用为空！");
                }
                // An empty id means a new role; only new roles get orgId, while existing roles
                // keep theirs and go through updateSysRole.
                if (StringHelper.isEmpty(sysRole.getId())) {
                    sysRole.setOrgIdentity(orgId);
                    insertSysRole(sysRole);
                } else {
                    updateSysRole(sysRole);
                }
            } else {
                // A duplicate stops the loop at that element, after the roles before it in the
                // collection have already been inserted or updated by this call.
                throw new DaoException("角色编码【" + sysRole.getRoleCode() + "】重复，请修改后再进行保存操作！");
            }
        }
    }

    /**
     * 角色编码不能重复判断
     *
     * @param code 角色编码
     * @return
     */
    private boolean validateCode(String code, String id) {
        // Returns true when the code is unused or belongs to the role being edited. Example: role
        // X has code R1; validating R1 with X's id gives oldId X and role X, so true; validating
        // R1 for a role whose id matches no stored role leaves oldId unset while role is X, so
        // false.
        boolean flag = true;
        String oldId = "";
        SysRole role = (SysRole) this.sysRoleDao.findUniqueBy("roleCode", code);
        SysRole oldRole = (SysRole) this.sysRoleDao.findUniqueBy("id", id);
        if (null != oldRole) {
            oldId = oldRole.getId();
        }
        if (null != role && !role.getId().equals(oldId)) {
            flag = false;
        }
        return flag;
    }

    /**
     * 修改-Role
     *
     * @param sysRole 角色对象
     */
    @Override
    public void updateSysRole(SysRole sysRole) {

        Assert.notNull(sysRole);
        if (null != sysRoleUserEvents) {
            for (SysRoleUserEvent beforeUpdateEvent : sysRoleUserEvents) {
                beforeUpdateEvent.beforeUpdateSysRole(sysRole);
            }
        }
        // update() enforces the roleCode lock for system roles, logs and persists; the
        // after-update listeners run only if it returns normally.
        this.update(sysRole);
        if (null != sysRoleUserEvents) {
            for (SysRoleUserEvent afterUpdateEvent : sysRoleUserEvents) {
                afterUpdateEvent.afterUpdateSysRole(sysRole);
            }
        }
    }

    /**
     * 批量删除角色下面的用户
     *
     * @param sysUsers
     * @param roleId
     * @param applicationId
     */
    @Override
    public void deleteUserRolesJSP(Collection<SysUser> sysUsers, String roleId, String applicationId) {

        // Each user goes through deleteUserRole separately, so the protection checks apply per
        // user and the first refusal throws and ends the loop.
        for (SysUser sysUser : sysUsers) {
            deleteUserRole(sysUser.getId(), roleId, applicationId);
        }
    }

    /**
     * 删除角色
     *
     * @param sysRole 角色对象
     */
    @Override
    public void deleteSysRole(SysRole sysRole) {

        Assert.notNull(sysRole);
        // Before-delete listeners are notified even when the role turns out to be undeletable.
        if (null != sysRoleUserEvents) {
            for (SysRoleUserEvent beforeDeleteEvent : sysRoleUserEvents) {
                beforeDeleteEvent.beforeDeleteSysRole(sysRole);
            }
        }
        // Only roleType "1" roles can be removed here; any other type, including null, ends in
        // ForbiddenDelException.
        if ("1".equals(sysRole.getRoleType())) {
            // The role is reloaded by id so the stored entity is deleted and logged, while the
            // after-delete listeners get the object passed in.
            SysRole currSysRole = getSysRoleById(sysRole.getId());
            this.sysRoleDao.delete(currSysRole);
            SysLogUtil.log(currSysRole, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
            if (null != sysRoleUserEvents) {
                for (SysRoleUserEvent afterDeleteEvent : sysRoleUserEvents) {
                    afterDeleteEvent.afterDeleteSysRole(sysRole);
                }
            }
        } else {
            throw new ForbiddenDelException("系统角色【" + sysRole.getRoleName() + "】不能被删除！");
        }
    }

    /**
     * 删除角色
     *
     * @param sysRoles 该集合的元素为可序列化的角色DTO对象;不能为null
     */
    @Override
    public void deleteSysRoles(Collection<SysRole> sysRoles) {
        Assert.notNull(sysRoles);

        for (SysRole sysRole : sysRoles) {
            //判断id是否为空
            if (sysRole.getId() != null && !StringHelper.isEmpty(sysRole.getId())) {
                deleteSysRole(sysRole);
            }
        }
    }

    /**
     * 删除角色
     *
     * @param id 角色对象id
     */
    @Override
    public void deleteSysRoleById(String id) {
        Assert.notNull(id);
        // Unlike deleteSysRole, this path fires no listeners, writes no log and does not check
        // roleType; it also removes the role's application-role links.
        sysRoleDao.delete(id);
        sysAppRoleAPI.deleteByRoleId(id);
    }

    /**
     * 获取全部角色
     *
     * @return 该集合的元素为可序列化的角色DTO对象
     */
    @Override
    public List<SysRole> getAllList() {
        return this.sysRoleDao.getAll();
    }

    /**
     * 数据过滤列表
     *
     * @param page
     * @param parameter
     * @param orgIdentity
     * @return
     */
    @Override
    public Paging<SysRole> getPageList(Paging<SysRole> page, Map<String, Object> parameter, String orgIdentity) {
        Assert.notNull(parameter);
        // Parameter keys are read as prefix_OPERATOR_property, with further underscores in the
        // property part becoming dots. Example: key "filter_LIKE_roleName" gives matchCode "LIKE"
        // and property "roleName", and a value "adm" is bound as "%adm%".
        String hql = "select s from SysRole s where ";
        Set<String> proprtySet = parameter.keySet();
        Iterator<String> psIt = proprtySet.iterator();
        List<Object> values = new ArrayList<>();
        //构造hql条件
        List<String> tempSql = new ArrayList<>();
        while (psIt.hasNext()) {
            String temp = psIt.next();
            String firstPart = StringUtils.substringAfter(temp, "_");
            String matchCode = StringUtils.substringBefore(firstPart, "_");
            String conditionValue = parameter.get(temp) == null ? "" : parameter.get(temp).toString().trim();
            // Blank or null values add neither a clause nor a bound value, which keeps the
            // placeholders and the values list aligned.
            if (!"".equals(conditionValue)) {
                if (null != matchCode && "LIKE".equals(matchCode)) {
                    values.add("%" + conditionValue + "%");
                } else {
                    values.add(conditionValue);
                }
                String propertyName = StringUtils.substringAfter(firstPart, "_").replace("_", ".");
                checkPropertyPath(propertyName);
                // Enum.valueOf throws IllegalArgumentException when the operator part is not an
                // OperatorFilter constant.
                OperatorFilter operateChar = Enum.valueOf(OperatorFilter.class, matchCode);

                // The application filter also matches public-level roles, limits results to the
                // organisation and excludes roleType 0. Its second "?" is bound to orgIdentity,
                // which is added right after the application value.
                if (propertyName.equals("sysApplicationId")) {
                    values.add(orgIdentity);
                    tempSql.add(" (((" + propertyName + " " + operateChar + " ? or usageModifier = " + PlatformConstant.UseageModifier.publicLevel.ordinal() + ")and orgIdentity=?)) and roleType != 0");
                } else {
                    tempSql.add(" " + propertyName + " " + operateChar + " ?");
                }
            }
        }
        // With no usable filter the query becomes "where 1 = 1", so the where keyword always has a
        // predicate; results are sorted by orderBy, then creationDate.
        hql = hql + (tempSql.isEmpty() ? " 1 = 1" : StringUtils.join(tempSql.toArray(), "and"));
        Object[] paramValues = values.toArray();
        hql = hql + " order by orderBy,creationDate ";
        Paging<SysRole> resultPage = this.sysRoleDao.findPage(page, hql, paramValues);
        return resultPage;
    }

    /**
     * 根据角色id获取用户list
     *
     * @param roleId 角色id
     * @return 用户list
     */
    @Override
    public Collection<SysUser> getSysUserRoles(String roleId) {

        Assert.notNull(roleId);

        // 查询条件
        String[] param = {roleId};

        // Joins SysUserRole with SysUser and returns the users linked to the given role id.
        return this.sysRoleDao.getSysUsersByProperty("select u from SysUserRole t , SysUser u where  t.sysUserId=u.id and t.sysRoleId=?", (Object[]) param);
    }

    /**
     * Uses the same key parsing as getPageList, but every entry is used even when its value is
     * blank, so a blank value still adds a clause bound to an empty string, or to "%%" for LIKE.
     */
    @Override
    public Paging<SysUser> getSysUserListByRoldIdAndPage(Paging<SysUser> page, Map<String, Object> parameter) {
        Assert.notNull(parameter);
        String hql = "select u from SysUserRole ur ,SysUser u where ur.sysUserId=u.id ";
        Set<String> proprtySet = parameter.keySet();
        Iterator<String> psIt = proprtySet.iterator();
        List<Object> values = new ArrayList<>();
        //构造hql条件
        while (psIt.hasNext()) {
            String temp = psIt.next();
            String firstPart = StringUtils.substringAfter(temp, "_");
            String matchCode = StringUtils.substringBefore(firstPart, "_");
            String conditionValue = parameter.get(temp) == null ? "" : parameter.get(temp).toString().trim();
            if (null != matchCode && "LIKE".equals(matchCode)) {
                values.add("%" + conditionValue + "%");
            } else {
                values.add(conditionValue);
            }
            String propertyName = StringUtils.substringAfter(firstPart, "_").replace("_", ".");
            checkPropertyPath(propertyName);
            OperatorFilter operateChar = Enum.valueOf(OperatorFilter.class, matchCode);
            // Each clause is appended after the fixed join condition with an "and" separator, in
            // the map's iteration order, which is also the order of the bound values.
            if (hql.endsWith(" and ")) {
                hql = hql + " " + propertyName + " " + operateChar + " ?";
            } else {
                hql = hql + " and " + propertyName + " " + operateChar + " ?";
            }
        }
        Object[] paramValues = values.toArray();
        return sysUserDao.findPage(page, hql, paramValues);
    }

    /**
     * 校验属性值
     *
     * @param property      属性名称
     * @param propertyValue
     * @return
     */
    @Override
    public Object checkPropertyValid(String property, String propertyValue, Map<String, Object> sessionParam) {
        // The property name is concatenated into HQL, so it must pass the identifier check first.
        checkPropertyPath(property);
        Object obj = null;
        // roleCode is checked across all applications, as in validateCode; any other property is
        // checked only within the applicationId taken from sessionParam. The return value is
        // whatever the DAO lookup yields.
        if (!"roleCode".equals(property)) {
            String hql = "from SysRole where sysApplicationId=? and " + property + "=?";
            String[] param = {(String) sessionParam.get("applicationId"), propertyValue};
            obj = this.sysRoleDao.getSysRolesByProperty(hql, (Object[]) param);
        } else {
            String hql = "from SysRole where " + property + "=?";
            String[] param = {propertyValue};
            obj = this.sysRoleDao.getSysRolesByProperty(hql, (Object[]) param);
        }

        return obj;
    }

    /**
     * 校验属性路径只由标识符和点组成
     *
     * @param name 属性路径
     */
    private static void checkPropertyPath(String name) {
        if (StringUtils.isEmpty(name)) {
            throw new IllegalArgumentException("非法的属性名：" + name);
        }
        // The -1 limit keeps trailing empty segments, so "role." and "a..b" fail on an empty part.
        // Each segment must start with a letter, underscore or dollar sign and continue with
        // letters, digits, underscores or dollars: "sysRole.id" passes, while "role-name" and "1x"
        // fail.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !(Character.isLetter(part.charAt(0)) || part.charAt(0) == '_' || part.charAt(0) == '$')) {
                throw new IllegalArgumentException("非法的属性名：" + name);
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$')) {
                    throw new IllegalArgumentException("非法的属性名：" + name);
                }
            }
        }
    }

    /**
     * 根据资源id查询出拥有该资源的角色
     *
     * @param resourceId 资源id
     * @return list
     */
    @Override
    public List<SysRole> getSysRoleByResourceIdFromAccesscontrol(String resourceId, String applicationId) {
        return sysRoleDao.getSysRoleByResourceIdFromAccesscontrol(resourceId, applicationId);
    }


    /**
     * 机构-用户分配角色
     *
     * @param sysUserIds 系统用户id
     * @param roleIds    角色id
     * @throws Exception
     */
    @Override
    public void insertOrUpdateUserRole(String sysUserIds, String roleIds, String applicationId, String orgIdentity) throws Exception {
        Assert.notNull(sysUserIds);
        Assert.notNull(roleIds);
        // Only the first id in the comma-separated list is used.
        String sysUserId = sysUserIds.split(",")[0];
        // roleIds here is a JSON array of objects, and each one is read for its "sysRoleId" and
        // "id" keys.
        List<Map<String, Object>> data = (List<Map<String, Object>>) JsonHelper.getInstance().readValue(roleIds,
                new TypeReference<List<Map<String, Object>>>() {
                });

        List<String> existRoles = sysUserRoleService.getSysUserRolesByUserId(sysUserId);

        for (Map<String, Object> map : data) {
            // Roles the user already holds are skipped, so an entry never adds a second link to
            // the same role.
            if (existRoles.contains(map.get("sysRoleId"))) {
                continue;
            }
            // An existing link with the given id is repointed to the new role; otherwise
            // insertUserRole1 creates a link, which applies its own duplicate check.
            SysUserRole urs = sysUserRoleService.getSysUserRoleById(map.get("id").toString());
            if (urs != null) {
                urs.setSysRoleId(map.get("sysRoleId").toString());
                sysUserRoleService.updateSysUserRole(urs);
            } else {
                this.insertUserRole1(sysUserId, applicationId, map.get("sysRoleId").toString(), orgIdentity);
            }
        }

    }

    /**
     * 机构-用户分配角色
     *
     * @param sysUserIds 系统用户id
     * @param roleIds    角色id
     * @throws DaoException
     */
    @Override
    public String insertUserRole(String sysUserIds, String roleIds, String applicationId, String orgId) throws DaoException {
        Assert.notNull(sysUserIds);
        Assert.notNull(roleIds);

        StringBuffer sBuffer = new StringBuffer();
        // Unlike insertOrUpdateUserRole, both arguments are plain comma-separated id lists, and
        // every non-blank role is paired with every non-blank user. Example: users "u1,u2" and
        // roles "r1" lead to two insertUserRole1 calls.
        String[] sysUserIdArr = sysUserIds.split(",");
        String[] roleIdArr = roleIds.split(",");

        for (String roleId : roleIdArr) {
            String sysRoleId = roleId.trim();
            if (sysRoleId.length() != 0) {

                for (String sysUserId : sysUserIdArr) {
                    if (sysUserId.trim().length() != 0) {
                        boolean flag = false;
                        if (!flag) {
                            insertUserRole1(sysUserId, applicationId, sysRoleId, orgId);
                        } else {
                            sBuffer.append(sysUserAPI.getSysUserById(sysUserId).getName()).append(",");
                        }
                    }
                }
            }
        }

        return sBuffer.toString();
    }

    /**
     * Creates one user-role link unless a matching one exists. For the four administrative role
     * ids, the link is scoped to orgid and the duplicate lookup includes the organisation, so a
     * user can hold such a role in several organisations. Every other role gets orgIdentity "$"
     * and counts as a duplicate if the user holds it at all.
     */
    private void insertUserRole1(String sysUserId, String applicationId, String sysRoleId, String orgid) throws DaoException {
        Assert.notNull(sysUserId);
        Assert.notNull(sysRoleId);

        SysUserRole sysUserRole = new SysUserRole();
        sysUserRole.setId(ComUtil.getId());
        sysUserRole.setSysUserId(sysUserId.toString());
        sysUserRole.setSysApplicationId(applicationId);
        sysUserRole.setSysRoleId(sysRoleId);

        Object obj = null;
        if (PlatformConstant.ID_ADMIN.equals(sysRoleId) || PlatformConstant.ID_SAFEADMIN.equals(sysRoleId) || PlatformConstant.ID_SAFEAUDI.equals(sysRoleId) || PlatformConstant.ID_SYSADMIN.equals(sysRoleId)) {
            //管理员类角色关联到所属组织机构
            sysUserRole.setOrgIdentity(orgid);
            String hql = "from SysUserRole where sysRoleId=? and sysUserId=? and orgIdentity=?";
            String[] paramCondition = new String[]{sysRoleId, sysUserId, orgid};
            obj = this.sysRoleDao.getSysUserRolesByProperty(hql, (Object[]) paramCondition);
        } else {
            sysUserRole.setOrgIdentity("$");
            String hql = "from SysUserRole where sysRoleId=? and sysUserId=? ";
            String[] paramCondition = new String[]{sysRoleId, sysUserId};
            obj = this.sysRoleDao.getSysUserRolesByProperty(hql, (Object[]) paramCondition);
        }
        //判断该用户是否已经拥有当前角色
        if (null == obj) {
            sysUserRoleService.insertSysUserRole(sysUserRole);
        }
    }

    /**
     * 删除用户角色
     *
     * @param sysUseId 系统用户ID
     * @param roleId   角色id
     */
    @Override
    public void deleteUserRole(String sysUseId, String roleId, String applicationId) {
        Assert.notNull(sysUseId);
        Assert.notNull(roleId);
        // validateSystemManager returns "OK" or the role's name, and the name becomes the start of
        // the refusal message.
        String result = this.validateSystemManager(roleId);
        if (!"OK".equals(result)) {
            throw new ForbiddenDelException(result + "角色下不能删除所有用户！");
        }

        String condition = " where sys_role_id='" + roleId.replace("'", "''") + "' and sys_user_id='" + sysUseId.replace("'", "''") + "'";
        String sql = "select 1 from sys_user_role where sys_user_id=?";
        // Counts all of the user's role links across roles and organisations; a user with exactly
        // one link keeps it, and the call returns without error. Example: a user linked to r1 and
        // r2 who asks to drop r1 gives two rows, so the delete runs.
        List<Map<String, Object>> count = jdbcTemplate.queryForList(sql, sysUseId);
        if (count.size() == 1) {
            return;
        }
        sysUserRoleService.deleteSysUserRoleByCondition(condition);
    }

    /**
     * 查询出用户的角色
     *
     * @param parameter：sysUserId用户id
     * @return list
     */
    @Override
    public List<Map<String, Object>> getSysRoleListBySysUserId(Map<String, String> parameter) {
        StringBuffer sql = new StringBuffer();
        sql.append("select")
                .append(" a.ID,r.ROLE_NAME,r.ROLE_CODE,r.ROLE_GROUP,r.ROLE_TYPE")
                .append(",a.SYS_ROLE_ID,a.SYS_USER_ID,r.VALID_FLAG")
                .append(" from sys_user_role a ,sys_role r")
                .append(" where a.sys_role_id = r.id")
                .append(" and a.sys_user_id=?")
                .append(" order by a.LAST_UPDATE_DATE desc");
        // Returns one row per role link of the user, newest update first, with the user id taken
        // from the parameter key "sysUserId".
        return jdbcTemplate.queryForList(sql.toString(), String.valueOf(parameter.get("sysUserId")));
    }


    /**
     * 插入对象
     *
     * @param bean 不能为空
     * @throws DaoException
     */
    public void insert(BeanBase bean) throws DaoException {
    }

    /**
     * 删除对象
     *
     * @param bean 不能为空
     * @throws DaoException
     */
    public void delete(BeanBase bean) throws DaoException {
    }

    /**
     * 修改对象
     *
     * @param bean 不能为空
     * @throws DaoException
     */
    public void update(BeanBase bean) throws DaoException {
        // The cast comes before the null check, so a null bean reaches the DaoException while a
        // bean of another type fails with ClassCastException.
        SysRole sysRole = (SysRole) bean;
        if (sysRole == null) {
            throw new DaoException("对象转换为TestPermission对象为空！");
        }
        // objOld must exist, because its roleType and roleCode decide whether the change is
        // allowed.
        SysRole objOld = getSysRoleById(sysRole.getId());
        // A roleType "0" role may not change its roleCode unless it is the ID_ADMIN role. Example:
        // stored type "0" and code "A" with incoming code "B" gives DaoException; the same role
        // with incoming code "A" proceeds.
        if (!PlatformConstant.ID_ADMIN.equals(sysRole.getId()) && "0".equals(objOld.getRoleType()) && !objOld.getRoleCode().equals(sysRole.getRoleCode())) {
            throw new DaoException("角色代码【" + objOld.getRoleCode() + "】不能被修改！");
        } else {
            // 主动插入更新日志
            SysLogUtil.log(sysRole, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);

            // The names are captured before copyProperties overwrites objOld, so the later
            // comparison sees the stored name.
            String oldName = objOld.getRoleName();
            String newName = sysRole.getRoleName();

            // objOld is detached from the Hibernate session before its fields change, so the write
            // happens through the explicit update in updateCache.
            hibernateDao.evict(objOld);

            //前台传进来的信息
            PojoUtil.copyProperties(objOld, sysRole, true);
            PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);

            //触发切面动作，更新缓存
            SysRoleServiceImpl sysRoleService = (SysRoleServiceImpl) SpringFactory.getBean(SysRoleServiceImpl.class);
            // The call goes through the Spring bean rather than this, so the @BaseCacheService
            // aspect on updateCache is applied; a direct self-call would bypass the proxy.
            sysRoleService.updateCache(objOld);

            // Application-role records carry the role name, so a rename is copied to them when
            // links for this role exist.
            if (!oldName.equals(newName)) {
                if (sysAppRoleAPI.isExistRoleId(sysRole.getId())) {
                    sysAppRoleAPI.updateRoleNameById(sysRole.getRoleName(), sysRole.getId());
                }
            }
        }
    }

    //切面方法体
    @BaseCacheService(methodType = "update")
    public void updateCache(SysRole sysRole) {
        // This only writes the role; the cache handling comes from the BaseCacheService annotation
        // with methodType "update".
        hibernateDao.update(sysRole);
    }

    /**
     * 根据给定的条件查询现有所有的角色
     */
    @Override
    public List<SysRole> getAllRolesByCondition(Map<String, Object> parameter) {
        // PropertyFilter.buildFromParameterMap turns the parameter map into filters, and the DAO
        // runs them.
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        List<SysRole> roleList = null;

        roleList = this.sysRoleDao.find(filters);

        return roleList;
    }

    /**
     * 校验角色称是否可以被清空(是系统管理员，安全管理员，安全审计员)
     *
     * @param roleId
     * @return String
     */
    private String validateSystemManager(String roleId) {

        // The result is dereferenced, so roleId must name an existing role.
        SysRole role = getSysRoleById(roleId);

        // Only the four fixed administrative roles are guarded; any other role returns "OK" at
        // once.
        if (role.getRoleCode().equals(PlatformConstant.FixedRole.safety_auditor.getCode()) || role.getRoleCode().equals(PlatformConstant.FixedRole.system_manager.getCode())
                || role.getRoleCode().equals(PlatformConstant.FixedRole.safety_manager.getCode())
                || role.getRoleCode().equals(PlatformConstant.FixedRole.platform_manager.getCode())) {
            int count = 1;
            String sql = "select count(1) from sys_user_role t where t.sys_role_id = ?";
            // The count covers all links to the role across users and organisations. Example: two
            // users hold the system manager role, so the count is 2 and the result is "OK"; with
            // one user, the role name is returned and the removal is refused.
            count = jdbcTemplate.queryForObject(sql, Integer.class, roleId);
            if (count > 1) {
                return "OK";
            } else {
                return role.getRoleName();
            }
        } else {
            return "OK";
        }

    }

    @Override
    public List<SysRole> find(List<PropertyFilter> filter) throws Exception {
        return sysRoleDao.find(filter);
    }

    @Override
    public Paging<SysRole> findPage(Paging<SysRole> page, String hql, Object... values) throws Exception {
        return hibernateDao.findPage(page, hql, values);
    }

    @Override
    public List<Map<String, Object>> getSanYuanRoles(boolean admin) {
        // When admin is false, the ID_ADMIN role is left out; the query returns only valid ("1")
        // roles of type "0", ordered by ORDER_BY.
        String filte = "";
        if (!admin) {
            filte = "and r.ID <> '" + PlatformConstant.ID_ADMIN + "'";
        }
        String sql = "select r.ID,r.ROLE_NAME,r.ROLE_CODE,r.USAGE_MODIFIER,r.VALID_FLAG,r.ORDER_BY,r.ROLE_DESC from SYS_ROLE r where" +
                " r.VALID_FLAG='1' and r.ROLE_TYPE ='0' " + filte + " order by r.ORDER_BY";
        List<Map<String, Object>> result = jdbc.queryForMapJava(sql, null);
        return result;
    }

    @Override
    public Page<Map<String, Object>> getSanYuanUsersByRoleId(Page<Map<String, Object>> page, String queryString, String roleId, String orgId) {
        //和下边查询到用户是一样的，只是增加roleId条件和返回分页参数而已
        Map<String, Object> paramMap = new HashMap<>();
        // The named parameters :roleId and :orgId restrict the result to users linked to that role
        // in that organisation.
        String sql = "select u.ID,u.NO,u.NAME,u.LOGIN_NAME,u.STATUS,u.REMARK from sys_user u left join sys_user_role r on u.id = r.sys_user_id where r.sys_role_id=:roleId and r.ORG_IDENTITY =:orgId";
        if (queryString != null) {
            // queryString is a JSON object of extra filters; buildDynamicSql extends the SQL for
            // alias "u" and supplies the matching parameter map.
            Map<String, Object> param = (Map<String, Object>) JsonHelper.getInstance().readValue(queryString,
                    new TypeReference<HashMap<String, Object>>() {
                    });
            Map<String, Object> buildInfo = this.jdbc.buildDynamicSql(sql, param, "u");
            sql = buildInfo.get("sqlResult").toString();
            paramMap.putAll((Map<String, Object>) buildInfo.get("queryMap"));
        }
        // roleId and orgId are put after the dynamic parameters, so they win if the same keys
        // appear there.
        paramMap.put("roleId", roleId);
        paramMap.put("orgId", orgId);
        // The page object is filled in place and also returned, and ordering by u.ORDER_BY is
        // added through the DecorativeSQL callback.
        jdbc.getDatesByPageForMapJava(page, sql, paramMap, "t", new DecorativeSQL() {
            @Override
            public String decorativeSQL(String sql, String tableName) {
                return sql + " order by u.ORDER_BY";
            }
        });
        return page;
    }

    @Override
    public List<Map<String, Object>> getSanYuanUsersNotRoleId(String roleId, String orgId) {
        //查询出所有属于三员用户的用户（用户类型type=1的用户）
        String userSql = "select u.ID,u.NO,u.NAME,u.LOGIN_NAME,u.STATUS,u.REMARK,u.TYPE from sys_user u where u.type='1' order by u.ORDER_BY";
        List<Map<String, Object>> userList = jdbc.queryForMapJava(userSql, null);
        //遍历然后剔除已经有该角色的用户
        Iterator<Map<String, Object>> iterator = userList.iterator();
        String userRoleSql = "select r.SYS_ROLE_ID  from sys_user_role r where r.ORG_IDENTITY =:orgId and r.sys_user_id=:userId";
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roleId", roleId);
        paramMap.put("orgId", orgId);
        // Runs one query per candidate user. A user is removed who has no role link in orgId at
        // all, or who has a link to roleId; the users left hold other roles in the organisation
        // but not this one.
        while (iterator.hasNext()) {
            paramMap.put("userId", iterator.next().get("id").toString());
            List<Map<String, Object>> result = jdbc.queryForMapJava(userRoleSql, paramMap);
            if (result.size() == 0) {//如果角色关系为0那么就剔除在外
                iterator.remove();
                continue;
            }
            for (Map<String, Object> userRole : result) {
                if (userRole.get("sysRoleId").equals(roleId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        return userList;
    }

    //停止系统管理员
    @Override
    public void doStopAdmin() {
        // Marks the ID_ADMIN role invalid through updateSysRole, so the listeners fire and
        // update() logs the change; ID_ADMIN is exempt from the roleCode lock.
        SysRole role = getSysRoleById(PlatformConstant.ID_ADMIN);
        role.setValidFlag("0");
        updateSysRole(role);
    }

}
