/*
 * Manages positions and their per-language translation rows, and queries the users attached to a
 * position through the user–department–position link table. Inserts and updates go through private
 * helpers that call every registered SysPositionEvent before and after the DAO write and log the
 * change. Deletes log, remove the row, fire only the after-delete hooks and then drop the
 * translations. Batch save first checks each code for uniqueness, then routes items with an id to
 * update and the rest to insert, writing a zh_CN translation each time. User queries use native
 * SQL through JdbcIxrano or HQL through SysUserDao, then add chief-department details per row.
 */
package ixrano.platform6.modules.system.sysorguser.sysposition.service.impl;

import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.OperatorFilter;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.exception.ForbiddenOptException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysposition.dao.SysPositionDao;
import ixrano.platform6.modules.system.sysorguser.sysposition.dao.SysPositionTlDao;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl;
import ixrano.platform6.modules.system.sysorguser.sysposition.service.SysPositionEvent;
import ixrano.platform6.modules.system.sysorguser.sysposition.service.SysPositionService;
import ixrano.platform6.modules.system.sysorguser.sysposition.service.SysPositionTlService;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserDeptPositionService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.common.util.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 *<pre>
 *功能描述：岗位服务方法实现
 *</pre>
 */
@Service
public class SysPositionServiceImpl implements SysPositionService {

    @Autowired(required = false)
    private SysUserDao sysUserDao;

    @Autowired(required = false)
    private SysPositionDao sysPositionDao;

    @Autowired
    private SysPositionTlDao sysPositionTlDao;

    @Autowired(required = false)
    private SysPositionTlService sysPositionTlService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * All beans implementing SysPositionEvent are injected here. The field stays null when there
     * are none, which is why every loop over it is guarded.
     */
    @Autowired(required = false)
    private List<SysPositionEvent> sysPositionEvents;

    @Autowired(required = true)
    private SysUserService sysUserService;

    @Autowired
    private SysUserDeptPositionAPI sysUserDeptPositionLoader;

    @Autowired(required = true)
    private SysUserDeptPositionService sysUserDeptPositionService;

    @Autowired(required = true)
    @Qualifier("jdbcIxrano")
    protected JdbcIxrano jdbc;


    /**
     * 根据岗位id获取岗位对象
     * 
     * @param id
     *            key
     * @return 岗位
     */
    public SysPosition getSysPositionById(String id) {
        SysPosition sysPosition = sysPositionDao.get(id);
        return sysPosition;
    }

    /**
     * 保存岗位
     * 
     * @param sysPosition
     *            要保存的岗位
     */
    private void insertSysPosition(SysPosition sysPosition) {
        // Before-hooks receive the same object that is saved next, so any change they make to it
        // is written.
        if (sysPositionEvents != null) {
            //事件前执行
            for (SysPositionEvent event : sysPositionEvents) {
                event.beforeInsertSysPosition(sysPosition);
            }
        }
        sysPositionDao.save(sysPosition);

        SysLogUtil.log(sysPosition, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);

        if (sysPositionEvents != null) {
            //事件后执行
            for (SysPositionEvent event : sysPositionEvents) {
                event.afterInsertSysPosition(sysPosition);
            }
        }
    }

    /**
     * Returns false only when another position with the same trimmed code exists. Example: an
     * update of position A keeping code MGR finds A itself, the ids match, and the result is true.
     * A new position with no id and code MGR finds A, whose id differs from null, and the result
     * is false. The session map is passed through, but the lookup ignores it, so codes are
     * compared across all positions.
     */
    private boolean checkCodeUnique(SysPosition sysPosition, Map<String, Object> sessionParam) {
        boolean flag = true;
        SysPosition p = this.getSysPositionByCode(sysPosition.getPositionCode().trim(), sessionParam);
        if (p != null) {
            if (!p.getId().equals(sysPosition.getId())) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 更新岗位
     * 
     * @param sysPosition
     *            要保存的岗位
     */
    private void updateSysPosition(SysPosition sysPosition) {
        if (sysPositionEvents != null) {
            //事件前执行
            for (SysPositionEvent event : sysPositionEvents) {
                event.beforeUpdateSysPosition(sysPosition);
            }
        }
        // The stored copy is loaded and detached from the session so the later update of that
        // instance does not clash with the managed one. The log call receives both the new and the
        // old values before they are merged.
        SysPosition objOld = getSysPositionById(sysPosition.getId());
        // 解决脏数据问题
        sysPositionDao.evict(objOld);
        SysLogUtil.log(sysPosition, objOld, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);

        // Incoming values are copied onto the stored object, which is then stamped with update
        // system properties and written, so the stored instance is saved rather than the caller's
        // object.
        PojoUtil.copyProperties(objOld, sysPosition, true);

        PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);

        sysPositionDao.update(objOld);

        if (sysPositionEvents != null) {
            //事件后执行
            for (SysPositionEvent event : sysPositionEvents) {
                event.afterUpdateSysPosition(sysPosition);
            }
        }
    }

    /**
     * 根据岗位id删除岗位
     * 
     * @param id
     *            key
     */
    public void deleteSysPositionById(String id) {
        // Only after-delete hooks fire here. The position is loaded first because the log entry,
        // the hooks and the translation cleanup all need it after the row is gone.
        SysPosition sysPosition = getSysPositionById(id);
        SysLogUtil.log(sysPosition, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
        sysPositionDao.delete(id);
        if (sysPositionEvents != null) {
            //事件后执行
            for (SysPositionEvent event : sysPositionEvents) {
                event.afterDeleteSysPosition(sysPosition);
            }
        }
        // 删除岗位国际化
        sysPositionTlService.deleteSysPositionTlBySysPositionId(sysPosition.getId());
    }

    /**
     * 获取所有岗位
     * 
     * @return List<SysPosition>
     */
    public List<SysPosition> getAllList() {
        return sysPositionDao.getAll();
    }

    /**
     *<pre>
     * 基本功能描述：根据SQL查询结果并分页返回
     * @param queryReqBean 分页参数及查询条件
     * @return Page(分页查询结果)
     *</pre>
     */
    public Page<Map<String, Object>> getListByConditionAndPage(QueryReqBean<Map<String, Object>> queryReqBean)
            throws Exception {
        // The caller's page number and row count are copied into a fresh Page, which
        // getDatesByPageForMapJava fills and which is returned.
        PageParameter pageParameter = queryReqBean.getPageParameter();
        Page<Map<String, Object>> page = new Page<Map<String, Object>>();
        page.setPage(pageParameter.getPage());
        page.setRows(pageParameter.getRows());
        Map<String, Object> parameter = queryReqBean.getSearchParams();
        Map<String, Object> sqlParams = new HashMap<>();
        StringBuffer sql = new StringBuffer();
        sql.append("select a.ID,a.POSITION_CODE,a.ORDER_BY,b.SYS_POSITION_ID,b.POSITION_NAME,b.POSITION_DESC,b.id tl_id");
        sql.append(" from ");
        sql.append("sys_position a, ");
        sql.append("sys_position_tl b ");
        // Inner join: a position appears once per matching translation row, and positions without
        // a zh_CN translation are not listed.
        sql.append("where a.id = b.sys_position_id");
        if (parameter != null) {
            if (parameter.get("positionCode") != null) {
                // Code and name filters are substring matches: positionCode MG is bound as %MG%. A
                // key that is absent or null in the search map adds no condition.
                sql.append(" and a.position_code like :positionCode");
                sqlParams.put("positionCode", "%" + parameter.get("positionCode") + "%");
            }
            if (parameter.get("positionName") != null) {
                sql.append(" and b.position_name like :positionName");
                sqlParams.put("positionName", "%" + parameter.get("positionName") + "%");
            }
        }
        // The org condition is always added; with no search map the bound value is null.
        sql.append(" and a.org_identity = :currentOrgId");
        sqlParams.put("currentOrgId", parameter == null ? null : parameter.get("currentOrgId"));
        // 国际化
        sql.append(" and b.sys_language_code ='zh_CN'");
        sql.append(" order by a.order_by");
        jdbc.getDatesByPageForMapJava(page, sql.toString(), sqlParams, "", null);
        return page;
    }

    @Override
    public void insertOrUpdateSysPositionVos(List<SysPosition> sysPositionVos, Map<String, Object> sessionParam)
            throws Exception {
        // Items are processed in order, and the first duplicate code throws ForbiddenOptException;
        // by then, items before it have already been passed to update or insert. A non-empty id
        // selects update; otherwise a new position is inserted under the session's currentOrgId.
        String orgId = (String) sessionParam.get("currentOrgId");
        for (SysPosition sysPositionVo : sysPositionVos) {
            if (checkCodeUnique(sysPositionVo, sessionParam)) {
                if (!StringHelper.isEmpty(sysPositionVo.getId())) {
                    update(sysPositionVo, sessionParam);
                } else {
                    insert(sysPositionVo, orgId, sessionParam);
                }
            } else {
                throw new ForbiddenOptException("岗位编号【" + sysPositionVo.getPositionCode() + "】不唯一");
            }
        }
    }

    @Override
    public void deleteSysPositions(String[] idArray) throws Exception {
        // Empty ids are skipped. The first position still linked to a user stops the loop with
        // ForbiddenDelException, after earlier ids in the array have already been deleted.
        for (String id : idArray) {
            if (!"".equals(id)) {
                if (isHaveInSysUserDepartmentPosition(id)) {
                    throw new ForbiddenDelException("删除失败，该岗位下有用户");
                } else {
                    // delete
                    deleteSysPositionById(id);
                }

            }
        }

    }

    /**
     *<pre>
     * 基本功能描述:要删除的岗位下有没有用户
     * @param positionId 岗位ID
     * @return 是：true 否：false
     *</pre>
     */
    private boolean isHaveInSysUserDepartmentPosition(String positionId) {
        // Counts link rows for the position in every organisation, so a user in any org blocks the
        // delete.
        String sql = "select count(*) from sys_user_dept_position where position_id =:positionId";
        Map<String, String> param = new HashMap<>(1);
        param.put("positionId", positionId);
        int flag = jdbc.getNamedParameterJdbcOperations().queryForObject(sql, param, Integer.class);
        if (flag > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void insert(SysPosition entity, String currentOrgId, Map<String, Object> sessionParam) throws Exception {
        // The position and its translation are both filled from the same incoming object, each
        // with a freshly generated id. The translation is linked by the new position id and tagged
        // zh_CN, and the position takes the given org id rather than any value on the input.
        SysPosition sysPosition = new SysPosition();
        PojoUtil.copyProperties(sysPosition, entity);
        sysPosition.setId(ComUtil.getId());
        sysPosition.setOrgIdentity(currentOrgId);
        insertSysPosition(sysPosition);

        SysPositionTl sysPositionTl = new SysPositionTl();
        PojoUtil.copyProperties(sysPositionTl, entity);
        sysPositionTl.setId(ComUtil.getId());
        sysPositionTl.setSysPositionId(sysPosition.getId());
        sysPositionTl.setSysLanguageCode("zh_CN");
        sysPositionTlService.insertSysPositionTl(sysPositionTl);

    }

    /**
     *<pre>
     * 基本功能描述：更新岗位及其中文国际化信息
     * @param entity
     * @param sessionParam
     * @throws Exception
     *</pre>
     */
    private void update(SysPosition entity, Map<String, Object> sessionParam) throws Exception {
        updateSysPosition(entity);

        // The translation is rebuilt from name and description only. A blank tlId inserts a new
        // zh_CN row with a new id; otherwise the row with that id is updated.
        SysPositionTl sysPositionTl = new SysPositionTl();
        sysPositionTl.setSysPositionId(entity.getId());
        sysPositionTl.setSysLanguageCode("zh_CN");
        sysPositionTl.setPositionName(entity.getPositionName());
        sysPositionTl.setPositionDesc(entity.getPositionDesc());
        if (entity.getTlId() == null || "".equals(entity.getTlId())) {
            sysPositionTl.setId(ComUtil.getId());
            sysPositionTlService.insertSysPositionTl(sysPositionTl);
        } else {
            sysPositionTl.setId(entity.getTlId());
            sysPositionTlService.updateSysPositionTl(sysPositionTl);
        }
    }

    @Override
    public List<SysPosition> getSysPositionByPositionIdFromAccesscontrol(String resourceId, String applicationid) {
        return sysPositionDao.getSysPositionByPositionIdFromAccesscontrol(resourceId, applicationid);
    }

    @Override
    public Paging<SysUser> getSysUserRolesByPage(Paging<SysUser> page, Map<String, Object> parameter) {
        Assert.notNull(parameter);

        // Each search key is read as prefix_MATCH_property, with further underscores in the
        // property turned into dots. Example: key Q_LIKE_u_userName gives matchCode LIKE, the
        // bound value %text%, and the condition u.userName, followed by the LIKE constant's string
        // form and a ? placeholder. Values are added in key iteration order, matching the
        // placeholders in the HQL.
        String hql = "select u from SysUserDeptPosition t , SysUser u where  t.userId=u.id ";
        Set<String> proprtySet = parameter.keySet();
        Iterator<String> psIt = proprtySet.iterator();
        List<Object> values = new ArrayList<Object>();
        while (psIt.hasNext()) {
            String temp = psIt.next();
            String firstPart = StringUtils.substringAfter(temp, "_");
            String matchCode = StringUtils.substringBefore(firstPart, "_");
            // 检索条件检索字段
            String conditionValue = parameter.get(temp) == null ? "" : parameter.get(temp).toString().trim();
            // 检索条件匹配模式
            if (null != matchCode && ("LIKE").equals(matchCode)) {
                values.add("%" + conditionValue + "%");
            } else {
                values.add(conditionValue);
            }
            // 检索条件表达式拼装
            String propertyName = StringUtils.substringAfter(firstPart, "_");
            propertyName = propertyName.replace("_", ".");
            // A key without a valid match part, such as one with no underscore, leaves matchCode
            // naming no OperatorFilter constant, and Enum.valueOf throws IllegalArgumentException.
            OperatorFilter operateChar = Enum.valueOf(OperatorFilter.class, matchCode);
            if (hql.endsWith(" and ")) {
                hql = hql + " " + propertyName + " " + operateChar + " ?";
            } else {
                hql = hql + " and " + propertyName + " " + operateChar + " ?";
            }
        }
        Object[] paramValues = values.toArray();
        hql = hql + " order by u.orderBy";
        List<SysUser> records = sysUserDao.findPage(page, hql, paramValues).getResult();
        
        // Each returned user gets the name and code of its chief department, at the cost of two
        // extra lookups per row.
        if (records != null && records.size() > 0) {
            for (SysUser sysUser : records) {
                sysUser.setDeptName(sysUserService.getChiefDeptNameByUserId(sysUser,null));
                sysUser.setDeptCode(sysUserDeptPositionLoader.getChiefDeptBySysUserId(sysUser.getId()).getDeptCode());
            }
        }

        page.setResult(records);
        return page;
    }


    @Override
    public Page<Map<String, Object>> getSysUserListByPage(Page<Map<String, Object>> page,
                                                          Map<String, Object> parameter) throws Exception {
        Assert.notNull(parameter);

        // The subquery groups link rows by user, so a user holding the position in several
        // departments appears once.
        String sql = "select * from sys_user u "
                + ",(select t.user_id from sys_user_dept_position t where t.position_id =:posid and t.ORG_IDENTITY =:orgIdentity group by t.user_id) aa where aa.user_id = u.id";

        Map<String, Object> map = new HashMap<>();
        // positionId and orgIdentity are removed from the caller's map, so that map is changed.
        // Whatever remains becomes column filters on alias u, built by buildDynamicSql. A missing
        // positionId binds a fixed non-null value instead.
        Object psid = parameter.remove("positionId");
        if(psid == null) {
            map.put("posid", "-&&");
        } else {
            map.put("posid", psid);
        }
        
        map.put("orgIdentity", parameter.remove("orgIdentity"));

        if (parameter.size() > 0) {
            Map<String, Object> buildInfo = jdbc.buildDynamicSql(sql.toString(), parameter, "u");
            Map<String, Object> param = (Map<String, Object>) buildInfo.get("queryMap");
            map.putAll(param);
            sql = buildInfo.get("sqlResult").toString();
        }

        // The callback appends ordering by the alias passed in, here u, giving order by
        // u.ORDER_BY.
        jdbc.getDatesByPageForMapJava(page, sql, map, "u", new DecorativeSQL() {
            @Override
            public String decorativeSQL(String sql, String tableName) {
                return sql + " order by " +  tableName + ".ORDER_BY";
            }
        });
        
        // Chief department code and name are added after paging, to the rows of the current page
        // only.
        for (Map<String, Object> user : page.getEntities()) {
            Map<String, String> info = sysUserDeptPositionService.getChiefDeptInfoByUserId(user.get("id").toString());
            user.put("deptCode", info.get("DEPT_CODE"));
            user.put("deptName", info.get("DEPT_NAME"));
        }
        
        return page;
    }

    @Override
    public Page<Map<String, Object>> getSysUserListExcludePostionId(Page<Map<String, Object>> page, Map<String, Object> parameter, String positonId) throws Exception {
        Assert.notNull(parameter);

        // The HAVING clause keeps users of the org whose link rows never use the position.
        // Example: with posid P2, a user with rows P1 and P2 sums to 1 and is dropped, while a
        // user with only P1 sums to 0 and is kept. Users with no link row in the org are not
        // listed.
        String sql = "select * from sys_user u "
                + ",(select t.user_id from sys_user_dept_position t where t.ORG_IDENTITY =:orgIdentity group by t.user_id"
                + " having sum(case when t.position_id = :posid then 1 else 0 end) = 0) aa where aa.user_id = u.id";

        Map<String, Object> map = new HashMap<>();
        map.put("posid", positonId);

        map.put("orgIdentity", parameter.remove("orgIdentity"));

        if (parameter.size() > 0) {
            Map<String, Object> buildInfo = jdbc.buildDynamicSql(sql.toString(), parameter, "u");
            Map<String, Object> param = (Map<String, Object>) buildInfo.get("queryMap");
            map.putAll(param);
            sql = buildInfo.get("sqlResult").toString();
        }

        jdbc.getDatesByPageForMapJava(page, sql, map, "u", new DecorativeSQL() {
            @Override
            public String decorativeSQL(String sql, String tableName) {
                return sql + " order by " +  tableName + ".ORDER_BY";
            }
        });

        for (Map<String, Object> user : page.getEntities()) {
            Map<String, String> info = sysUserDeptPositionService.getChiefDeptInfoByUserId(user.get("id").toString());
            user.put("deptCode", info.get("DEPT_CODE"));
            user.put("deptName", info.get("DEPT_NAME"));
        }

        return page;
    }

    @Override
    public Paging<SysUser> getDistinctSysUserListByPage(Paging<SysUser> page, Map<String, Object> parameter) {
        Assert.notNull(parameter);

        // Lists each user with at least one department-position link, once, through IN. The
        // parameter map must be non-null but adds no conditions.
        String hql = "from SysUser as u where u.id in (select t.userId from SysUserDeptPosition as t) ";
        hql = hql + " order by u.orderBy";
        List<SysUser> records = sysUserDao.findPage(page, hql, new Object[0]).getResult();

        page.setResult(records);
        return page;
    }

    @Override
    public void doChangeUserPosition(String sysUserIds, String positionId) {
        Assert.notNull(sysUserIds);
        // Ids are comma-separated, and blank entries are skipped. Only each user's chief link
        // changes: it is read through the API DTO, copied into the domain entity, given the new
        // position and saved.
        String[] sysUserIdArr = sysUserIds.split(",");
        for(String sysUserId : sysUserIdArr) {
            if (sysUserId.trim().length() != 0) {
                SysUserDeptPosition sysUserDeptPosition = sysUserDeptPositionLoader.getChiefUDPRelationBySysUserId(sysUserId);
                ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition sys = new ixrano.platform6.modules.system.
                        sysorguser.sysuser.domain.SysUserDeptPosition();
                PojoUtil.copyProperties(sys, sysUserDeptPosition);
                sys.setPositionId(positionId);
                sysUserDeptPositionService.updateSysUserDeptPosition(sys);

            }
        }
    }

    @Override
    public SysPosition getSysPositionByCode(String sysPositionCode, Map<String, Object> sessionParam) {
        Assert.notNull(sysPositionCode);
        // The lookup uses the code alone; sessionParam is not used, so it spans positions of all
        // organisations.
        String hql = "from SysPosition where positionCode=?";
        return (SysPosition) sysPositionDao.findUnique(hql, new Object[]{sysPositionCode});
    }

}
