/*
 * Manages platform user accounts. Single-user create, read, update and delete go through the user
 * DAO. Composite operations keep each user's chief department/position row and role row in step
 * with the user row. Insert, update and delete paths call every registered SysUserEvent hook
 * before and after the write; hooks that extend AbstractSysUserVoEvent also receive the SysUserVo
 * or the validate/unvalidate callbacks. Uniqueness checks (login name, user number, unit code) and
 * the e-mail pattern run as JDBC queries before any VO write. Bulk operations split
 * comma-separated ids and push each user through updateSysUser. Photo and signature bytes reach
 * the entity through a thread-scoped context holder rather than as arguments.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.service.impl;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.syspassword.SysPasswordAPI;
import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.api.sysuser.dto.SysPositionTl;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUserVo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.Pinyin4jUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.OperatorFilter;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PagingJDBC;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.exception.ForbiddenOptException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysAccesscontrolEasyService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysUserGroupService;
import ixrano.platform6.modules.system.sysorguser.sysrole.service.SysUserRoleService;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserDeptPositionDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserMybatisDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.AbstractSysUserVoEvent;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserDeptPositionService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserEvent;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserRelationEasyService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserService;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service.SysPasswordTempletLevelService;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain.SysUserOldPassword;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service.SysUserOldPasswordService;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.LobHelper;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 
 * SysUserService的实现类.
 * 
 */
@Service
public class SysUserServiceImpl extends ServiceBase implements SysUserService
{
    
    /** Log */
    private Logger log = LoggerFactory.getLogger(SysUserServiceImpl.class);
    
    /** 用户Dao */
    @Autowired(required = false)
    private SysUserDao sysUserDao;
    
    /** sysUserDeptPosition dao */
    @Autowired
    private SysUserDeptPositionDao sysUserDeptPositionDao;
    
    /** 数据访问 */
    @Autowired
    @Qualifier("jdbcTemplate")
    private JdbcTemplate jdbcTemplate;
    
    /** 用户部门岗位 */
    @Autowired
    private SysUserDeptPositionService sysUserDeptPositionService;
    
    /** 用户角色 */
    @Autowired
    private SysUserRoleService sysUserRoleService;
    
    /** hibernate dao */
    @Autowired
    private CommonHibernateDao2 hibernateDao;
    
    /** userEvent */
    @Autowired(required = false)
    private List<SysUserEvent> sysUserEvents;
    
    /** 权限控制 */
    @Autowired
    private SysAccesscontrolAPI sysAccesscontrolAPI;

    @Autowired
    private SysPasswordAPI sysPasswordAPI;

    @Autowired
    private SysPasswordTempletLevelService sysPasswordTempletLevelService;
    /** 用户旧密码 */
    @Autowired
    private SysUserOldPasswordService sysUserOldPasswordService;

    /** 配置信息 */
    @Autowired
    private SysProfileAPI sysProfileAPI;

    /** 岗位api **/
    @Autowired
    private SysPositionAPI sysPositionAPI;
    /** 角色api  **/
    @Autowired
    private SysRoleAPI sysRoleAPI;
    /** 部门api **/
    @Autowired
    private SysDeptAPI sysDeptAPI;

    /** 用户api **/
    @Autowired
    private SysUserAPI sysUserAPI;
    /** 用户部门岗位api **/
    @Autowired
    private SysUserDeptPositionAPI sysUserDeptPositionAPI;

    @Autowired
    private SysAccesscontrolEasyService sysAccesscontrolEasyService;
    /**
     * <p>
     * 根据Id从数据库中获取一个SysUser
     * </p>
     * @param id SysUser的Id
     * @return 要获取的SysUser
     */
    
    @Override
    public SysUser getSysUserById(String id)
    {
        // Returns whatever the DAO yields for the id. restOperations and updateSysUserVo check the
        // result for null; deleteSysUserById and doUnLockSysUser pass it straight on.
        SysUser sysUser = sysUserDao.get(id);
        return sysUser;
    }
    
    
    /**
     * 
     * 根据sysUser 转成 一个sysUserVo.
     * @param sysUser sysUser
     * @return SysUserVo sysUserVo
     */
    @Override
    public SysUserVo getSysUserVoById(SysUser sysUser)
    {
        // Builds the VO by copying every entity field first, then overlaying role, position and
        // department details looked up by the user id. Any exception in these steps is logged at
        // debug level and rethrown as a DaoException carrying the original message.
        SysUserVo sysUserVo = new SysUserVo();
        try
        {
            // 1.复制用户的属性
            PojoUtil.copyProperties(sysUserVo,sysUser);
            
            // 2.根据用户的id查找用户对应的角色
            Map<String,Object> userRoleRecord = sysUserRoleService.getSysUserRoleByUserId(sysUserVo.getId());
            // The role map is read by its SYS_ROLE_ID key. When there is no role row, or the role
            // id no longer resolves, ruleName and ruleId keep whatever the property copy left in
            // them.
            if(userRoleRecord != null && userRoleRecord.get("SYS_ROLE_ID") != null) {
                SysRole sysRole = sysRoleAPI.getSysRoleById(userRoleRecord.get("SYS_ROLE_ID").toString());
                if(sysRole != null) {
                    sysUserVo.setRuleName(sysRole.getRoleName());
                    sysUserVo.setRuleId(sysRole.getId());
                }
            }
            
            // 3.根据用户的id来查找用户所对应的部门 岗位，
            SysUserDeptPosition sysUserDeptPosition = sysUserDeptPositionService.getUserDepPosiMapByUserId(sysUserVo.getId());
            // Position, manager flag and department fields are set only when the user has a
            // department/position row. Without one, the VO carries only the copied user fields and
            // the role.
            if(sysUserDeptPosition != null) {
                // 岗位可能不存在，需先判空再设置岗位id和岗位名称
                SysPositionTl sysPositionTl=sysPositionAPI.getSysPositionTlWithoutLanguageCode(sysUserDeptPosition.getPositionId());
                if(sysPositionTl != null) {
                    sysUserVo.setPositionId(sysPositionTl.getSysPositionId());
                    sysUserVo.setPositionName(sysPositionTl == null ? "" :sysPositionTl.getPositionName());
                }
                sysUserVo.setIsManager(sysUserDeptPosition.getIsManager());
                //设置用户所在的部门id
                sysUserVo.setDeptId(sysUserDeptPosition.getDeptId());
                // 设置用户的部门名称
                SysDeptTl sysDeptTl=sysDeptAPI.getSysDeptTl(sysUserDeptPosition.getDeptId(), "zh_CN");
                sysUserVo.setDeptName(sysDeptTl == null ? "" : sysDeptTl.getDeptName());
            }
        }
        catch(Exception e)
        {
            log.debug(e.getMessage());
            throw new DaoException(e.getLocalizedMessage(), e.getCause());
        }
        return sysUserVo;
    }
    
    /**
     * 根据登录名获取用户
     * 
     * @param loginName 登录名
     * @return SysUser 用户
     */
    @Override
    public SysUser getSysUserByLoginName(String loginName)
    {
        SysUser sysUser = sysUserDao.getSysUserByLoginName(loginName);
        return sysUser;
    }
    
    /**
     * <p>
     * 保存一个新建的SysUser
     * </p>
     * @param sysUser sysUser
     */
    
    @Override
    public void insertSysUser(SysUser sysUser)
    {
        // A missing or empty id is replaced by a generated one before anything else.
        // savePhotoAndSign looks up the image bytes by "<id>_userHeaderPhoto", so the id must be
        // final by then. The hooks also see that id.
        if(sysUser.getId() == null || sysUser.getId().isEmpty())
        {
            sysUser.setId(ComUtil.getId());
        }
        // Before-insert hooks see the entity before photo, language and system fields are filled
        // in, so a hook can still change what gets saved.
        if(sysUserEvents != null) {
            for(SysUserEvent event : sysUserEvents) {
                event.beforeInsertSysUser(sysUser);
                if(event instanceof AbstractSysUserVoEvent) {
                }
            }
        }
        savePhotoAndSign(sysUser);
        // A null or empty language code defaults to zh_CN.
        if(StringUtils.isEmpty(sysUser.getLanguageCode())) {
            sysUser.setLanguageCode("zh_CN");
        }
        // System properties are stamped for an insert before logging and saving, so the log entry
        // and the stored row carry the same stamped values.
        PojoUtil.setSysProperties(sysUser, PlatformConstant.OpType.insert);
        // Logs the insert with no previous state to compare against, marked as successful.
        SysLogUtil.log(sysUser,null,PlatformConstant.OpType.insert,PlatformConstant.OpResult.success);
        sysUserDao.save(sysUser);
        // After-insert hooks run only once the DAO save call has returned, so they see the final
        // id.
        if(sysUserEvents != null) {
            for(SysUserEvent event : sysUserEvents) {
                event.afterInsertSysUser(sysUser);
            }
        }
    }
    
    /**
     * <p>
     * 更新数据库中的SysUser对象
     * </p>
     * @param sysUser sysUser
     */
    
    @Override
    public void updateSysUser(SysUser sysUser)
    {
        // Photo and signature are attached first, so before-update hooks already see them on the
        // incoming object.
        savePhotoAndSign(sysUser);
        if(sysUserEvents != null) {
            for(SysUserEvent event : sysUserEvents) {
                event.beforeUpdateSysUser(sysUser);
            }
        }
        // Detaches the incoming object from the Hibernate session. If it is the session's managed
        // instance, the get below would otherwise return that same object, and the log would
        // compare the user with itself.
        sysUserDao.evict(sysUser);
        if(StringUtils.isEmpty(sysUser.getLanguageCode())) {
            sysUser.setLanguageCode("zh_CN");
        }
        // A freshly loaded copy serves as the "before" image for the log. The incoming values are
        // then copied onto it with the copy flag set to true, and that copy is what gets updated.
        SysUser oldsysuser = sysUserDao.get(sysUser.getId());
        SysLogUtil.log(sysUser,oldsysuser,PlatformConstant.OpType.update,PlatformConstant.OpResult.success);
        PojoUtil.copyProperties(oldsysuser,sysUser,true);
        sysUserDao.update(oldsysuser);
        if(sysUserEvents != null) {
            for(SysUserEvent event : sysUserEvents) {
                event.afterUpdateSysUser(sysUser);
            }
        }
    }
    
    /**
     * 用户登录统一更新方法.
     * 
     * @param sysUser sysUser
     */
    @Override
    @BaseCacheService(methodType = "update")
    public void updateSysUserForLogin(SysUser sysUser)
    {
        // Login-time update: loads the stored row, copies the incoming fields over it and updates
        // it. No hooks, no log entry and no photo handling. The explicit reset makes a null
        // loginFailFirstTime in the input clear the stored value, whatever the property copy did
        // with nulls.
        SysUser oldsysuser = sysUserDao.get(sysUser.getId());
        PojoUtil.copyProperties(oldsysuser,sysUser,true);
        if(sysUser.getLoginFailFirstTime()==null)
            oldsysuser.setLoginFailFirstTime(null);
        sysUserDao.update(oldsysuser);
    }
    
    /**
     * 用户登录时新增用户，密码为默认密码.
     * 
     * @param sysUser sysUser
     */
    @Override
    public void insertSysUserForLogin(SysUser sysUser)
    {
        // The default password comes from the profile for the session's application. When that
        // value is the empty string, the login name is used instead. For example, login "zhang"
        // with no configured default gets "zhang" as its encoded password.
        String defaultPassword = sysProfileAPI.getProfileValueByCodeByAppId("PLATFORM_V6_DEFAULT_PASSWORD", SessionHelper.getApplicationId());
        if("".equals(defaultPassword)) {
            defaultPassword = sysUser.getLoginName();
        }
        // encodePassword takes a SecurityUser, which is built from the API DTO, so the entity is
        // first copied into a DTO. The user is then saved directly through the DAO, without id
        // generation, hooks or logging.
        ixrano.platform6.api.sysuser.dto.SysUser dtoUser=new ixrano.platform6.api.sysuser.dto.SysUser();
        PojoUtil.copyProperties(dtoUser,sysUser);
        SecurityUser securityUser = new SecurityUser(dtoUser);
        sysUser.setLoginPassword(SecurityUtil.encodePassword(securityUser, defaultPassword));
        sysUserDao.save(sysUser);
    }
    
    /**
     * 保存头像和签名
     * @param sysUser
     */
    private void savePhotoAndSign(SysUser sysUser) {
        // Image bytes are not passed in. They are read from per-thread maps stored under
        // "valueholder_header" and "valueholder_sign", keyed by user id plus suffix (user "u1" →
        // "u1_userHeaderPhoto"), and wrapped as Blobs through the session's LobHelper. A missing
        // map or key leaves the existing photo or sign untouched.
        LobHelper lobHelper = hibernateDao.getSession().getLobHelper();
        try {
            if(ContextCommonHolder.getAttribute("valueholder_header") != null) {
                Map<String,byte[]> valueHolderHeader = (Map<String,byte[]>)ContextCommonHolder.getAttribute("valueholder_header");
                if(valueHolderHeader != null) {
                    byte[] bytes_userHeaderPhoto = valueHolderHeader.get(sysUser.getId()+"_userHeaderPhoto");
                    if (bytes_userHeaderPhoto!=null)
                    {
                        Blob photo = lobHelper.createBlob(bytes_userHeaderPhoto);
                        sysUser.setPhoto(photo);
                    }
                }
            }
            if(ContextCommonHolder.getAttribute("valueholder_sign") != null) {
                Map<String,byte[]> valueHolderSign = (Map<String,byte[]>)ContextCommonHolder.getAttribute("valueholder_sign");
                if(valueHolderSign != null) { 
                    byte[] bytes_userSignPhoto = valueHolderSign.get(sysUser.getId()+"_userSignPhoto");
                    if (bytes_userSignPhoto != null) {
                        Blob sign = lobHelper.createBlob(bytes_userSignPhoto);
                        sysUser.setSign(sign);
                    }
                }
            }
        } catch (NullPointerException ex) {
            // A NullPointerException raised while reading the context maps or creating the Blobs
            // is only logged. Per the message, it is expected when the call arrives from a service
            // call without session information, and the user is still saved.
            log.error("保存用户头像或者签名失败，如果原因是服务调用没session信息,属于正常异常！");
        }
    }
    
    /**
     * <p>
     * 删除一个SysUser
     * </p>
     * @param sysUser sysUser
     */
    
    @Override
    public void deleteSysUser(SysUser sysUser)
    {
        // Deletes only the user row, wrapped in hooks and a log entry. Related tables and
        // department links are removed by deleteOperations, not here.
        if(sysUserEvents != null) {
            for(SysUserEvent event : sysUserEvents) {
                event.beforeDeleteSysUser(sysUser);
            }
        }
        SysLogUtil.log(sysUser,null,PlatformConstant.OpType.delete,PlatformConstant.OpResult.success);
        sysUserDao.delete(sysUser);
        if(sysUserEvents != null) {
            for(SysUserEvent event : sysUserEvents) {
                event.afterDeleteSysUser(sysUser);
            }
        }
    }
    
    /**
     * <p>
     * 由id删除一个SysUser
     * </p>
     * @param sysUserId sysUserId
     */
    @Override
    public void deleteSysUserById(String sysUserId)
    {
        // The looked-up user is handed to deleteSysUser as returned, without a null check.
        deleteSysUser(getSysUserById(sysUserId));
    }
    
    /**
     * <p>
     * 从数据库中获取所有用户的List
     * </p>
     * 
     * @return List 列表
     */
    
    @Override
    public List<SysUser> getAllList()
    {
        return sysUserDao.getAll();
    }
    
    /**
     * <p>
     * 从权限控制中获取用户
     * </p>
     * 
     * @param resourceId resourceId
     * @param applicationID applicationID
     * @return List 列表
     */
    
    @Override
    public List<SysUser> getSysUserByResourceIdFromAccesscontrol(String resourceId,String applicationID)
    {
        return sysUserDao.getSysUserByResourceIdFromAccesscontrol(resourceId,applicationID);
    }
    
    /**
     * <p>
     * 获取用户的分页对象
     * </p>
     * @param paging 分页参数（包括每页面显示的行数，当前页）
     * @param parameter 分页拼装的属性参数
     * @return Paging<SysUser> 分页对象
     */
    
    @Override
    public Paging<SysUser> getPageList(Paging<SysUser> paging,Map<String,Object> parameter)
    {
        // Turns the request parameter map into PropertyFilters and lets the DAO build and page the
        // query from them.
        List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
        return sysUserDao.findPage(paging,filters);
    }
    
    /**
     * <p>
     * 获取用户的分页对象
     * </p>
     * @param paging 分页参数
     * @param parameter 分页拼装的属性参数
     * @param sessionParam the input session param
     * @return Paging<SysUser> 分页对象
     */
    
    @Override
    public Paging<SysUser> getUserListByCondition(Paging<SysUser> paging,Map<String,Object> parameter,Map<String,Object> sessionParam)
    {
        // Starts from all users; when a parameter map is given, the DAO appends dynamic conditions
        // and fills paramconditions with the values they bind. Results are ordered by orderBy.
        String hql = "from SysUser user ";
        HashMap<String,Object> paramconditions = new HashMap<String,Object>();
        if(null != parameter)
        {
            List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
            hql = sysUserDao.buildDynamicHql(filters,hql,paramconditions);
        }
        hql = hql + " order by orderBy";
        Paging<SysUser> sysUserPaging = sysUserDao.findPage(paging,hql,paramconditions);
        List<SysUser> userList = sysUserPaging.getResult();
        // Each user on the page gets its chief department name filled in, which costs up to two
        // department-name lookups per user, before the list is put back on the paging object.
        List<SysUser> userListNew = new ArrayList<SysUser>();
        if(userList != null && userList.size() > 0) {
            for(SysUser sysUser : userList) {
                sysUser.setDeptName(this.getChiefDeptNameByUserId(sysUser,sessionParam));
                userListNew.add(sysUser);
            }
        }
        sysUserPaging.setResult(userListNew);
        return sysUserPaging;
    }
    
    /**
     * Pages users who hold a role in the session's application. Parameter keys use the form
     * prefix_MATCHCODE_property_path. For example, "f_LIKE_u_name" with value " Li " gives
     * matchCode LIKE, bound value "%Li%" and property "u.name", and appends " and u.name <op> ?",
     * where <op> is the string form of that OperatorFilter constant. One value and one placeholder
     * are added per key, in the same iteration order, so they stay aligned.
     */
    @Override
    public Paging<SysUser> getSysUserRolesByPage(Paging<SysUser> paging,Map<String,Object> parameter,Map<String,Object> sessionParam)
    {
        // A null parameter map fails here with IllegalArgumentException. sessionParam must carry
        // applicationId.
        Assert.notNull(parameter);
        String hql = "select u from SysUserRole t , SysUser u where  t.sysUserId=u.id " + " and t.sysApplicationId=?";
        Set<String> proprtySet = parameter.keySet();
        Iterator<String> psIt = proprtySet.iterator();
        
        List<Object> values = new ArrayList();
        // The first positional value binds t.sysApplicationId; the filter values follow in key
        // order.
        values.add(sessionParam.get("applicationId"));
        String temp;
        while(psIt.hasNext()) {
            // 参数名格式: 前缀_matchCode_propertyName
            temp = (String)psIt.next();
            String firstPart = StringUtils.substringAfter(temp,"_");
            String matchCode = StringUtils.substringBefore(firstPart,"_");
            // A null value becomes the empty string and every value is trimmed. Only the LIKE
            // match code wraps the value in % on both sides.
            String conditionValue = (parameter.get(temp) == null) ? "" : parameter.get(temp).toString().trim();
            if(null != matchCode && "LIKE".equals(matchCode)) {
                values.add("%" + conditionValue + "%");
            }
            else {
                values.add(conditionValue);
            }
            
            // The property name is everything after the match code, with underscores turned into
            // dots so that "u_loginName" becomes "u.loginName".
            String propertyName = StringUtils.substringAfter(firstPart,"_").replace("_",
                "."); // 属性名称.. 去掉此属性名称含有的特殊分隔符,查询的时候把这些特殊分隔符改为:点
            // The property name is concatenated into HQL, so only letters, digits, underscore and
            // dot are accepted; anything else aborts with a DaoException.
            if(!propertyName.matches("[A-Za-z0-9_.]+")) {
                throw new DaoException("查询参数名称不合法");
            }
            // A match code that is not an OperatorFilter constant, including a key without the
            // expected underscores, makes Enum.valueOf throw IllegalArgumentException.
            Enum<OperatorFilter> operateChar = Enum.valueOf(OperatorFilter.class,matchCode); // 操作符
            if(hql.endsWith(" and ")) {
                hql += " " + propertyName + " " + operateChar + " ?";
            }
            else {
                hql += " and " + propertyName + " " + operateChar + " ?";
            }
        }
        Object[] paramValues = values.toArray();
        // 排序
        hql = hql + " order by u.orderBy";
        // The DAO pages with positional values. Its result list is then enriched and stored on the
        // caller's own paging object, which is what gets returned.
        List<SysUser> records = sysUserDao.findPage(paging,hql,paramValues).getResult();
        if(records != null && records.size() > 0) {
            for(SysUser sysUser : records) {
                sysUser.setDeptName(this.getChiefDeptNameByUserId(sysUser,sessionParam));
                // The department code comes from the chief department returned by
                // sysUserDeptPositionAPI; the department name comes through
                // getChiefDeptNameByUserId.
                sysUser.setDeptCode(sysUserDeptPositionAPI.getChiefDeptBySysUserId(sysUser.getId()).getDeptCode());
            }
        }
        paging.setResult(records);
        return paging;
    }
    
    /**
     * <p>
     * 检查登录名是否已存在
     * </p>
     * 
     * @param loginName loginName
     * @return boolean
     * @throws DaoException DaoException
     */
    @Override
    public boolean checkLoginName(String loginName) throws DaoException
    {
        // A null or blank login name counts as "not taken" and returns false. Otherwise the name
        // is matched exactly as given, without trimming, and any matching row means it exists.
        if(loginName == null || loginName.trim().length() == 0) {
            return false;
        }
        /* 条件查询 */
        String sql = "select count(1) from sys_user where login_name=?";
        
        int flag = jdbcTemplate.queryForObject(sql,Integer.class,new Object[] {loginName});
        return flag > 0 ? true : false;
    }
    private static final Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\."
            + "[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
    /**
     * 检查邮件格式，格式不符合时返回true.
     * @param mail 邮件地址
     * @return boolean
     * @throws DaoException DaoException
     */
    public boolean checkMail(String mail) throws DaoException
    {
        // Returns true when the address is malformed. A null or blank address returns false, so an
        // empty e-mail passes validation in the VO insert and update paths.
        if(mail == null || mail.trim().length() == 0) {
            return false;
        }
        Matcher matcher = pattern.matcher(mail);
        return !matcher.matches();
    }
    /**
     * <p>
     * 编辑用户时检查登录名，登录名不能重复。 编辑后，跟其它用户id不同，但登录名跟其它用户相同的现象视为重复。
     * </p>
     * @param loginName 登录名
     * @param id 用户ID
     * @return boolean
     * @throws DaoException DaoException
     */
    @Override
    public boolean checkLoginNameById(String loginName,String id) throws DaoException
    {
        // The trimmed login name is counted against every row except the user's own id, so keeping
        // one's current login name while editing is not a conflict.
        if(loginName == null || loginName.trim().length() == 0) {
            return false;
        }
        /* 条件查询 */
        String sql = "select count(1) FROM SYS_USER t WHERE t.login_name = ? AND t.ID <> ?";
        int i = this.jdbcTemplate.queryForObject(sql,new Object[] {StringUtils.trimToEmpty(loginName),id},
            new int[] {java.sql.Types.VARCHAR,java.sql.Types.VARCHAR},Integer.class);
        return i > 0;
    }

    /**
     * <p>
     * 检查母集团统一编码是否存在
     * </p>
     * @param unitCode 母集团统一编码
     * @return boolean
     * @throws DaoException DaoException
     */
    @Override
    public boolean checkUnitCode(String unitCode) throws DaoException {
        // Only the exact empty string short-circuits to false. A null code goes on to the query,
        // where trimToEmpty binds it as an empty string.
        if("".equals(unitCode))
            return false;
        /* 条件查询 */
        String sql = "select count(1) FROM SYS_USER t WHERE t.UNIT_CODE = ?";
        int i = this.jdbcTemplate.queryForObject(sql,new Object[] { StringUtils.trimToEmpty(unitCode)},
                new int[] { java.sql.Types.VARCHAR},Integer.class);
        return i > 0;
    }

    /**
     * <p>
     * 编辑用时检查母集团统一编码，编码不能重复。 编辑后，跟其它用户id不同，但母集团统一编码跟其它用户相同的现象视为重复。
     * </p>
     * @param unitCode 母集团统一编码
     * @param id 用户ID
     * @return boolean
     * @throws DaoException DaoException
     */
    @Override
    public boolean checkUnitCodeById(String unitCode,String id) throws DaoException {
        // Same check as checkUnitCode, but the edited user's own row is excluded by id.
        if("".equals(unitCode))
            return false;
        /* 条件查询 */
        String sql = "select count(1) FROM SYS_USER t WHERE t.UNIT_CODE = ? AND t.ID <> ?";
        int i = this.jdbcTemplate.queryForObject(sql,new Object[] { StringUtils.trimToEmpty(unitCode),id},
                new int[] {java.sql.Types.VARCHAR,java.sql.Types.VARCHAR},Integer.class);
        return i > 0;
    }

    /**
     * <p>
     * 检查用户编号-异常抛出方式
     * </p>
     * @param no 用户编码
     * @return boolean
     * @throws DaoException DaoException
     */
    @Override
    public boolean checkUserCode(String no) throws DaoException
    {
        // Unlike the login name checks, a null or blank user number is an error, not "free", so
        // insertSysUserVo cannot create a user without one. The number is matched untrimmed.
        if(no == null || no.trim().length() == 0) throw new DaoException("用户编号不允许为空");
        /* 条件查询 */
        String sql = "select count(1) from sys_user where no=?";
        int flag = jdbcTemplate.queryForObject(sql,Integer.class,no);
        return flag > 0 ? true : false;
    }
    
    /**
     * <p>
     * 编辑用时检查用户编码，编码不能重复。 编辑后，跟其它用户id不同，但用户编码跟其它用户相同的现象视为重复。
     * </p>
     * @param no 用户编码
     * @param id 用户ID
     * @return boolean
     * @throws DaoException DaoException
     */
    @Override
    public boolean checkUserCodeById(String no,String id) throws DaoException
    {
        // Blank numbers are rejected here too. The trimmed number is compared against all rows
        // except the user's own.
        if(no == null || no.trim().length() == 0) throw new DaoException("用户编号不允许为空");
        /* 条件查询 */
        String sql = "select count(1) FROM SYS_USER t WHERE t.no = ? AND t.ID <> ?";
        int i = this.jdbcTemplate.queryForObject(sql,new Object[] {StringUtils.trimToEmpty(no),id},
            new int[] {java.sql.Types.VARCHAR,java.sql.Types.VARCHAR},Integer.class);
        return i > 0;
    }
    
    /**
     * <p>
     * 检查登录名 - 抛出异常方式
     * </p>
     * @param sysUser sysUser
     * @return boolean
     * @throws DaoException DaoException
     */
    @Override
    public boolean checkLoginName(SysUser sysUser) throws DaoException
    {
        // 1.如果前台没有传入sysUser对象 抛出异常
        if(sysUser == null) {
            // A null user raises DaoException; a null login name raises IllegalArgumentException
            // from Assert.notNull.
            throw new DaoException("sysUser能数不允许为空");
        }
        Assert.notNull(sysUser.getLoginName(),"sysUser参数的loginName不允许为空");
        /* 条件查询 */
        String sql = "select count(1) from sys_user where login_name=?";
        int flag = jdbcTemplate.queryForObject(sql,Integer.class,String.valueOf(sysUser.getLoginName()));
        return flag > 0 ? true : false;
    }
    
    /**
     * 根据部门ID获取用户列表.
     * @param currentPage 当前页
     * @param numPerPage 每页数量
     * @param parameter 参数
     * @param sortStement 排序
     * @param criteria 条件
     * @return 列表
     */
    @Override
    public PagingJDBC getUserListByDeptId(int currentPage,int numPerPage,Map<String,Object> parameter,String sortStement,
        Criteria criteria)
    {
        // Builds a SQL join of department/position links and users for one department and wraps it
        // in PagingJDBC, which receives the SQL, the page position and the JdbcTemplate. Values
        // are inlined as SQL literals, so each one passes through StringEscapeUtils.escapeSql,
        // which doubles single quotes.
        StringBuffer sql = new StringBuffer();
        sql.append("select");
        // Both tables have an ID column; aliasing the link row's id as user_dept_position_id keeps
        // it apart from the user's t.ID in the result.
        sql.append(" a.id user_dept_position_id").append(",");
        sql.append("a.user_id").append(",");
        sql.append("a.dept_id").append(",");
        sql.append("a.position_id").append(",");
        sql.append("a.is_chief_dept").append(",");
        sql.append("a.is_manager").append(",");
        sql.append("t.ID ").append(",");
        sql.append("t.NAME ").append(",");
        sql.append("t.NAME_EN").append(",");
        sql.append("t.NO ").append(",");
        sql.append("t.LOGIN_NAME ").append(",");
        sql.append("t.LOGIN_PASSWORD ").append(",");
        sql.append("t.SECRET_LEVEL ").append(",");
        sql.append("t.BIRTHDAY ").append(",");
        sql.append("t.SEX").append(",");
        sql.append("t.NATION ").append(",");
        sql.append("t.BIRTH_ADDRESS").append(",");
        sql.append("t.POLITY ").append(",");
        sql.append("t.WORK_DATE").append(",");
        sql.append("t.TITLE").append(",");
        sql.append("t.DEGREE ").append(",");
        sql.append("t.EDUCATION").append(",");
        sql.append("t.MOBILE ").append(",");
        sql.append("t.OFFICE_TEL ").append(",");
        sql.append("t.FAX").append(",");
        sql.append("t.EMAIL").append(",");
        sql.append("t.WORK_SPACE ").append(",");
        sql.append("t.ROOM_NO").append(",");
        sql.append("t.HOME_ADDRESS ").append(",");
        sql.append("t.HOME_ZIP ").append(",");
        sql.append("t.HOME_TEL ").append(",");
        sql.append("t.ORDER_BY ").append(",");
        sql.append("t.TYPE ").append(",");
        sql.append("t.STATUS ").append(",");
        sql.append("t.REMARK").append(",");
        sql.append("t.LANGUAGE_CODE").append(",");
        sql.append("t.LAST_LOGIN_DEPT_ID ").append(",");
        sql.append("t.LAST_PASSWORD_DATE ").append(",");
        sql.append("t.LAST_LOGIN_DATE ").append(",");
        sql.append("t.PASSWORD_DAYS").append(",");
        sql.append("t.LOGIN_FAIL_TIMES").append(",");
        sql.append("t.LAST_UPDATE_DATE").append(",");
        sql.append("t.LAST_UPDATED_BY ").append(",");
        sql.append("t.CREATION_DATE").append(",");
        sql.append("t.CREATED_BY").append(",");
        sql.append("t.LAST_UPDATE_IP  ").append(",");
        sql.append("t.VERSION").append(",");
        sql.append("t.ATTRIBUTE_01").append(",");
        sql.append("t.ATTRIBUTE_02 ").append(",");
        sql.append("t.ATTRIBUTE_03 ").append(",");
        sql.append("t.ATTRIBUTE_04").append(",");
        sql.append("t.ATTRIBUTE_05").append(",");
        sql.append("t.ATTRIBUTE_06").append(",");
        sql.append("t.ATTRIBUTE_07").append(",");
        sql.append("t.ATTRIBUTE_08").append(",");
        sql.append("t.ATTRIBUTE_09").append(",");
        sql.append("t.ATTRIBUTE_10 ");
        sql.append(" from sys_user_dept_position a , sys_user t");
        // parameter must contain deptId; this department filter is always applied.
        sql.append(" where a.user_id = t.id and a.dept_id='").append(StringEscapeUtils.escapeSql(parameter.get("deptId").toString())).append("'");
        // Optional filters arrive as one AND-joined string; an empty string adds nothing.
        String paraSql = parseParameter(parameter);
        if(!paraSql.isEmpty()) {
            sql.append(" AND " + paraSql);
        }
        // The caller's sort comes first, then fixed tie-breakers. "t.NAME desc" yields "order by
        // t.NAME desc, t.order_by,t.creation_date". Only letters, digits, "_", ".", "," and
        // whitespace are allowed because the text is inlined.
        sql.append("  order by ");
        if(sortStement.trim().length() > 0) {
            if(!sortStement.matches("[A-Za-z0-9_.,\\s]+")) {
                throw new DaoException("排序语句不合法");
            }
            sql.append(sortStement).append(",");
        }
        sql.append(" t.order_by,t.creation_date");
        
        PagingJDBC pageJdbc = new PagingJDBC(sql.toString(),currentPage,numPerPage,jdbcTemplate);
        return pageJdbc;
    }
    
    /**
     * 拼装Sql语句
     * @param param param
     * @return String
     */
    private String parseParameter(Map<String,Object> param)
    {
        // Each present, non-empty parameter adds one clause. Number, name and login name match as
        // substrings; secret level, deptIID and positionId match exactly. {userName: "O'Neil"}
        // yields "t.NAME LIKE '%O''Neil%'". With no matching keys, join returns "" and the caller
        // appends no AND.
        List<String> sql = new ArrayList<String>();
        Object o = param.get("userNo");
        if(o != null && !"".equals(o)) {
            sql.add("t.NO LIKE '%" + StringEscapeUtils.escapeSql(o.toString()) + "%'");
        }
        o = param.get("userName");
        if(o != null && !"".equals(o)) {
            sql.add("t.NAME LIKE '%" + StringEscapeUtils.escapeSql(o.toString()) + "%'");
        }
        o = param.get("userLoginName");
        if(o != null && !"".equals(o)) {
            sql.add("t.LOGIN_NAME LIKE '%" + StringEscapeUtils.escapeSql(o.toString()) + "%'");
        }
        o = param.get("secretLevel");
        if(o != null && !"".equals(o)) {
            sql.add("t.SECRET_LEVEL ='" + StringEscapeUtils.escapeSql(o.toString()) + "'");
        }
        o = param.get("deptIID");
        if(o != null && !"".equals(o)) {
            sql.add("a.dept_id ='" + StringEscapeUtils.escapeSql(o.toString()) + "'");
        }
        o = param.get("positionId");
        if(o != null && !"".equals(o)) {
            sql.add("a.position_id ='" + StringEscapeUtils.escapeSql(o.toString()) + "'");
        }
        return StringUtils.join(sql," AND ");
    }
    
    
    /**
     * MyBatis DAO used only by updateCache to write the login-time user update.
     */
    @Autowired
    private SysUserMybatisDao sysUserMybatisDao;
    
    /**
     * 
     * 根据sysUserVo 保存 一个用户实体
     * @param entity entity
     * @param appId appId
     * @throws DaoException DaoException 
     */
    @Override
    public void insertSysUserVo(SysUserVo entity, String appId) throws DaoException
    {
        
        // Unlike insertSysUser, an id must already be set on the VO. The checks run in order
        // (login name, user number, unit code, e-mail format) and the first failure aborts with
        // the offending value in the message.
        if(StringUtils.trimToNull(entity.getId()) == null) {
            throw new DaoException("用户id不存在！");
        }
        if(checkLoginName(entity.getLoginName())) {
            throw new DaoException("登录名【" + entity.getLoginName() + "】已存在！");
        }
        if(checkUserCode(entity.getNo())){
            throw new DaoException("用户编码【"+ entity.getNo() +"】已存在！");
        }
        if(checkUnitCode(entity.getUnitCode())){
            throw new DaoException("集团统一编码【"+ entity.getUnitCode() +"】已存在！");
        }
        if(checkMail(entity.getEmail())){
            throw new DaoException("邮件格式【"+ entity.getEmail() +"】不符合标准！");
        }
        // 密码处理
        SysUser user = new SysUser();
        // The VO is copied onto a new entity, and the entity onto an API DTO, because password
        // encoding needs a SecurityUser built from that DTO.
        PojoUtil.copyProperties(user,entity); // 将对象拆解赋值
        ixrano.platform6.api.sysuser.dto.SysUser dtoUser=new ixrano.platform6.api.sysuser.dto.SysUser();
        PojoUtil.copyProperties(dtoUser,user);
        SecurityUser securityUser = new SecurityUser(dtoUser);
        // The password typed into the form wins when it is non-null, non-empty and not the literal
        // text "null". Otherwise the default password from the application profile is encoded.
        String defaultPassword = sysProfileAPI.getProfileValueByCodeByAppId("PLATFORM_V6_DEFAULT_PASSWORD",appId);
        // 新建用户表单中填写密码后，默认密码不生效
        String initPassword = defaultPassword;
        String userPassword=user.getLoginPassword();
        if(userPassword!=null&&!userPassword.equals("")&&!userPassword.equals("null"))
        {
            initPassword=userPassword;
        }
        
        user.setLoginPassword(SecurityUtil.encodePassword(securityUser,initPassword));
        // Any lock state other than "9" is forced to "0", which the inline note calls unlocked.
        String userLocked = user.getUserLocked();
        if(userLocked==null||!userLocked.equals("9")){//插入用户时为0，用户未锁定
            user.setUserLocked("0");
        }
        // New users without an order value sort with orderBy 1.
        if(user.getOrderBy() == null) {// 对orderBy设置默认值
            user.setOrderBy(new BigDecimal(String.valueOf("1")));
        }
        // Entity-level before-insert hooks run for every event; VO-aware events also receive the
        // original VO.
        if(sysUserEvents != null)
        {
            for(SysUserEvent event : sysUserEvents)
            {
                event.beforeInsertSysUser(user);
                if(event instanceof AbstractSysUserVoEvent)
                {
                    ((AbstractSysUserVoEvent)event).beforeInsertSysUserVo(entity);
                }
            }
        }
        // Anything but "0", including null, becomes "1".
        if(!"0".equals(user.getConsoleType())){//如果前台没传值或者没传代码0
            user.setConsoleType("1"); //默认值为1
        }
        try {
            // Stores the full pinyin spelling of the name, a comma, then the pinyin initials. Any
            // conversion error aborts with a DaoException before the user is inserted.
            String fullPinYin = Pinyin4jUtil.getPinYin(user.getName());  //设置拼音值
            String simplePinYin = Pinyin4jUtil.getPinYinHeadChar(user.getName());
            String pinYin = fullPinYin+","+simplePinYin;
            user.setUserPinYin(pinYin);
        } catch (Exception e) {
            throw new DaoException("用户姓名转换拼音出错");
        }
        
        // 1.插入这一条新的用户数据
        insertSysUser(user);
        // The relation rows are written only after insertSysUser, because they need the user's id.
        if(user.getId() != null)
        {
            // The department is looked up after insertSysUser has already been called; a missing
            // department ends the operation with ForbiddenOptException.
            SysDept sysdept = sysDeptAPI.getSysDeptBySysDeptId(entity.getDeptId());
            if(sysdept==null){
                throw new ForbiddenOptException("部门无效或者不存在!");
            }
            // The department's orgIdentity is copied onto both the link row and the role row.
            String orgIdentity=sysdept.getOrgIdentity();
            // 2.插入一条用户与部门岗位之间的对应关系
            SysUserDeptPosition sysUserDeptPosition = new SysUserDeptPosition();
            sysUserDeptPosition.setId(ComUtil.getId());
            sysUserDeptPosition.setDeptId(entity.getDeptId());
            sysUserDeptPosition.setUserId(user.getId());
            sysUserDeptPosition.setPositionId(entity.getPositionId());
            // The first department link of a new user is its chief department ("1"). A blank
            // isManager is stored as "0".
            sysUserDeptPosition.setIsChiefDept("1");
            sysUserDeptPosition.setOrgIdentity(orgIdentity);
            sysUserDeptPosition.setIsManager(StringUtils.isEmpty(entity.getIsManager()) ? "0" : entity.getIsManager());
            sysUserDeptPositionService.insertSysUserDeptPosition(sysUserDeptPosition);
            
            // 3.选择了角色时插入角色用户的对应关系
            SysUserRole sysUserRole = new SysUserRole();
            sysUserRole.setId(ComUtil.getId());
            sysUserRole.setSysUserId(user.getId());
            sysUserRole.setSysRoleId(entity.getRuleId());
            sysUserRole.setSysApplicationId(appId);
            sysUserRole.setOrgIdentity(orgIdentity);
            // The role row is always built but is inserted only when ruleId is non-null.
            if(entity.getRuleId() != null) {
                sysUserRoleService.insertSysUserRole(sysUserRole);
            }
            // After-insert hooks run once the user, link and role rows are written. VO-aware
            // events get the VO as well.
            if(sysUserEvents != null)
            {
                for(SysUserEvent event : sysUserEvents)
                {
                    event.afterInsertSysUser(user);
                    if(event instanceof AbstractSysUserVoEvent)
                    {
                        ((AbstractSysUserVoEvent)event).afterInsertSysUserVo(entity);
                        
                    }
                }
            }
            
        }
        else
        {
            throw new DaoException("用户实体序列化失败");
        }
    }
    
    /**
     * 
     * 根据sysUserVo更新用户及其主部门岗位和角色.
     * @param entity entity
     * @param sessionParam sessionParam
     * @throws DaoException DaoException 
     */
    @Override
    public void updateSysUserVo(SysUserVo entity,Map<String,Object> sessionParam) throws DaoException
    {
        // Same validations as insert, but using the variants that exclude the user's own id, so
        // unchanged values do not count as duplicates.
        if(checkLoginNameById(entity.getLoginName(),entity.getId())) {
            throw new DaoException("登录名【" + entity.getLoginName() + "】已存在！");
        }
        if(checkUserCodeById(entity.getNo(),entity.getId())){
            throw new DaoException("用户编码【"+ entity.getNo() +"】已存在！");
        }
        if(checkUnitCodeById(entity.getUnitCode(),entity.getId())){
            throw new DaoException("集团统一编码【"+ entity.getUnitCode() +"】已存在！");
        }
        if(checkMail(entity.getEmail())){
            throw new DaoException("邮件格式【"+ entity.getEmail() +"】不符合标准！");
        }
        /* 条件查询 */
        String sql="select 1 FROM SYS_USER_DEPT_POSITION WHERE USER_ID=:userId and DEPT_ID=:deptId and IS_CHIEF_DEPT <> '1' and POSITION_ID=:positionId";
        // Looks for a secondary (non-chief) link of this user to the same department and position.
        // If one exists, moving the chief link there would duplicate it, so the update is refused.
        Map<String,String> paramMap=new HashMap<String, String>(2);
        paramMap.put("userId", entity.getId());
        paramMap.put("deptId", entity.getDeptId());
        paramMap.put("positionId", entity.getPositionId());
        List<SysUserDeptPosition> sysUserDeptPosition1=jdbc.getNamedParameterJdbcOperations().query(sql,paramMap,
            new BeanPropertyRowMapper(SysUserDeptPosition.class));
        if(sysUserDeptPosition1.size()>0){
            String deptName="";
            // The error names the department (read without a language code) and the position (read
            // in zh_CN).
            deptName=sysDeptAPI.getSysDeptTlWithoutLanguageCode(entity.getDeptId()).getDeptName();
            String posittName="";
            posittName=sysPositionAPI.getSysPositionNameBySysPositionId(entity.getPositionId(), "zh_CN");
            throw new DaoException("该用户已经在部门【"+deptName+"】下面有岗位【"+posittName+"】");
        }
        // 1.取出要修改的用户，用新的entity中对应的属性进行赋值
        SysUser sysUserOld = getSysUserById(entity.getId());
        // An unknown user id ends in the else branch with "用户不存在".
        if(sysUserOld != null) {
            // The loaded entity is detached before the VO values are copied onto it, so those
            // changes are not tracked by the session. sysUserTemp is the same object, not a copy,
            // and updateSysUser later reloads the stored row to diff against.
            hibernateDao.evict(sysUserOld);
            SysUser sysUserTemp = sysUserOld;
            try {
                // A failure while copying VO fields is logged at debug level and replaced by a
                // generic DaoException.
                PojoUtil.copyProperties(sysUserTemp,entity,true);
            }catch(Exception e){
                log.debug(e.getMessage());
                throw new DaoException("更新出错，请联系维护人员！");
            }
            if(sysUserEvents != null)
            {
                for(SysUserEvent event : sysUserEvents)
                {
                    event.beforeUpdateSysUser(sysUserTemp);
                    if(event instanceof AbstractSysUserVoEvent)
                    {
                        ((AbstractSysUserVoEvent)event).beforeUpdateSysUserVo(entity);
                        
                    }
                }
            }
            // System properties are stamped before updateSysUser, which copies them onto the
            // freshly loaded row.
            PojoUtil.setSysProperties(sysUserTemp,PlatformConstant.OpType.update);
            updateSysUser(sysUserTemp);
            
            //根据部门ID，来获取部门的相关信息
            SysDept olddept = sysDeptAPI.getSysDeptBySysDeptId(entity.getDeptId());
            if(olddept == null) {
                throw new DaoException("部门不存在或者无效！");
            }
            String orgIdentity = sysDeptAPI.getSysDeptBySysDeptId(entity.getDeptId()).getOrgIdentity();
            
            // 2.更新用户主部门岗位中对应的内容
            if("1".equals(sysUserTemp.getStatus())){
            // Links and roles change only when the user's status is "1". The existing chief link
            // is edited in place, so it moves to the new department and position instead of a new
            // link being added.
            SysUserDeptPosition sysUserDeptPosition = sysUserDeptPositionService.getChiefSysUserDeptPosition(sysUserOld
                .getId());
                sysUserDeptPosition.setDeptId(entity.getDeptId());
                sysUserDeptPosition.setUserId(sysUserOld.getId());
                sysUserDeptPosition.setPositionId(entity.getPositionId());
                sysUserDeptPosition.setIsManager(StringUtils.isEmpty(entity.getIsManager()) ? "0" : entity.getIsManager());
                sysUserDeptPosition.setOrgIdentity(orgIdentity);
                sysUserDeptPositionService.updateSysUserDeptPosition(sysUserDeptPosition);
                // 3.更新用户对应的角色记录，如果用户还未分配角色，则用户角色信息将在此处被添加
                Map<String,Object> userRoleRecord = sysUserRoleService.getSysUserRoleByUserIdAndRoleId(entity.getId(),
                    entity.getRuleId());
                // If a role row for this user and the new role already exists, it is rewritten
                // with that role. Otherwise the user's one role row found by user id is switched
                // to the new role, or a new row is inserted using applicationId from sessionParam.
                // Either way the user ends with the new role id.
                if(userRoleRecord != null) {
                    SysUserRole sysUserRole = sysUserRoleService.getSysUserRoleById(userRoleRecord.get("id").toString());
                    sysUserRole.setSysRoleId(entity.getRuleId());
                    sysUserRoleService.updateSysUserRole(sysUserRole);
                }
                else {
                    userRoleRecord = sysUserRoleService.getSysUserRoleByUserId(entity.getId());
                    SysUserRole sysUserRole = null;
                    if(userRoleRecord == null) {
                        sysUserRole = new SysUserRole();
                        sysUserRole.setId(ComUtil.getId());
                        sysUserRole.setSysUserId(entity.getId());
                        sysUserRole.setSysRoleId(entity.getRuleId());
                        sysUserRole.setSysApplicationId(sessionParam.get("applicationId").toString());
                        sysUserRole.setOrgIdentity(orgIdentity);
                        sysUserRoleService.insertSysUserRole(sysUserRole);
                    }
                    else {
                        sysUserRole = sysUserRoleService.getSysUserRoleById(userRoleRecord.get("id").toString());
                        sysUserRole.setSysRoleId(entity.getRuleId());
                        sysUserRoleService.updateSysUserRole(sysUserRole);
                    }
                }
            }
            // After-update hooks run last, with the entity and, for VO-aware events, the VO.
            if(sysUserEvents != null)
            {
                for(SysUserEvent event : sysUserEvents)
                {
                    event.afterUpdateSysUser(sysUserTemp);
                    if(event instanceof AbstractSysUserVoEvent)
                    {
                        ((AbstractSysUserVoEvent)event).afterUpdateSysUserVo(entity);
                        
                    }
                }
            }
            
        }
        else {
            log.debug("没有找到用户！");
            throw new DaoException("没有找到用户！");
        }
    }
    
    /**
     * Clears data tied to a user before the user row is deleted: role rows, relations where the
     * user is on either side, group rows, access control entries targeting the user, then
     * personalisation, old passwords, lock log, IP limits and portal rows. The three services are
     * fetched from the Spring factory at call time; the local role service variable shadows the
     * injected field.
     */
    private void deleteSysUserForUnion(String userId)
    {
        // The lock log is keyed by the user's number (getNo), not by id, so the number is read
        // before anything is removed.
        String username=getSysUserById(userId).getNo();
        // 删除用户角色表
        SysUserRoleService sysUserRoleService = (SysUserRoleService)SpringFactory.getBean(SysUserRoleService.class); // service
        sysUserRoleService.deleteSysUserRoleByCondition(" where sys_user_id = '" + userId + "'");
        // 删除用户关系表
        SysUserRelationEasyService sysUserRelationService = (SysUserRelationEasyService)SpringFactory
            .getBean(SysUserRelationEasyService.class); // service
        sysUserRelationService.deleteSysUserRelationByCondition(" where user1_id = '" + userId + "' or user2_id = '"
                                                                + userId + "'");
        // 删除用户群组表
        SysUserGroupService sysUserGroupService = (SysUserGroupService)SpringFactory.getBean(SysUserGroupService.class); // service
        sysUserGroupService.deleteSysUserGroupByCondition(" where user_id = '" + userId + "'");
        // 删除权限控制
        List<SysAccesscontrol> sysAccessList = sysAccesscontrolAPI.getSysAccesscontrolListByHQL("targetId",userId,
            PropertyFilter.MatchType.EQ);
        // Access control entries are deleted one by one through the API rather than with a bulk
        // statement.
        if(null != sysAccessList && !sysAccessList.isEmpty()) {
            for(SysAccesscontrol sysAccesscontrol : sysAccessList) {
                sysAccesscontrolAPI.deleteSysAccesscontrol(sysAccesscontrol);
            }
        }
        try
        {
            // Errors from these JDBC deletes are logged and not rethrown. A statement that fails
            // skips the ones after it, and the calling deletion still goes ahead.
            jdbcTemplate.update("delete from sys_customed where user_id = ?", userId);// 删除个性化配置表关联数据
            jdbcTemplate.update("delete from sys_user_old_password where user_id = ?", userId); // 删除旧密码表关联数据
            jdbcTemplate.update("delete from sys_user_lock_log where sys_user_name = ?", String.valueOf(username)); //用户锁定日志
            jdbcTemplate.update("delete from sys_user_limit_ip where user_limit_user_id = ?", userId); // 删除用户IP限制关联数据
            jdbcTemplate.update("delete from sys_portal where sys_user_id = ?", userId); // 删除个人门户关联数据
        }
        catch(Exception e)
        {
            log.error(e.getMessage());
        }
    }
    
    /**
     * 更新组织下所有用户，重置密码或设置用户有效/失效.
     * @param opType 0重置密码，1设置有效/失效
     * @param appId appId
     * @param orgIdentity orgIdentity
     */
    @Override
    public void resetAllPassword(int opType,String appId,String orgIdentity) {
        // Targets every user whose chief department link carries the given orgIdentity. opType 0
        // resets the password; opType 1 toggles status. Every user, whatever the opType, is
        // written back through updateSysUser, so update hooks and logging run per user.
        String sql="select t.id from sys_user t,sys_user_dept_position a where a.user_id=t.id and a.is_chief_dept='1' and a.org_identity=?";
        // String.valueOf turns a null orgIdentity into the text "null".
        List<Map<String,Object> > users = jdbcTemplate.queryForList(sql, String.valueOf(orgIdentity));
        for(Map<String,Object> map : users){
            // The id is read from the "ID" key of the row map and concatenated with "" to make a
            // string.
            SysUser sysUser=getSysUserById(map.get("ID")+"");
            if(opType == 0) {
                // 重置密码
                ixrano.platform6.api.sysuser.dto.SysUser dtoUser=new ixrano.platform6.api.sysuser.dto.SysUser();
                PojoUtil.copyProperties(dtoUser,sysUser);
                SecurityUser securityUser = new SecurityUser(dtoUser);
                String defaultPassword = sysProfileAPI.getProfileValueByCodeByAppId(
                    "PLATFORM_V6_DEFAULT_PASSWORD",appId);
                // An empty profile value falls back to the login name, as in
                // insertSysUserForLogin.
                if("".equals(defaultPassword)) {
                    defaultPassword = sysUser.getLoginName();
                }
                sysUser.setLoginPassword(SecurityUtil.encodePassword(securityUser, defaultPassword));
                Date d = new Date();
                sysUser.setLastPasswordDate(new Date());

                //对旧密码表进行操作
                SysUserOldPassword sysUserOldPassword = new SysUserOldPassword();
                sysUserOldPassword.setUserId(sysUser.getId());
                // The old-password history row stores the newly encoded password, marked "1" as a
                // manager reset, with the reset time.
                sysUserOldPassword.setUserPassword(sysUser.getLoginPassword());
                //旧密码都通过管理员重置密码
                sysUserOldPassword.setManagerFlag("1");
                sysUserOldPassword.setUserModifyDate(d);
                sysUserOldPasswordService.insertSysUserOldPassword(sysUserOldPassword);
            }
            else if(opType == 1) {
                //设置用户失效
                if(sysUser.getStatus().equals("1")) {
                    // Status "1" (valid) becomes "3" (invalid); any other status, including "3",
                    // becomes "1". VO-aware hooks wrap each change.
                    if(sysUserEvents != null)
                    {
                        for(SysUserEvent event : sysUserEvents)
                        {
                            if(event instanceof AbstractSysUserVoEvent)
                            {
                                ((AbstractSysUserVoEvent)event).beforeUnvalidateSysUser(sysUser);
                            }
                        }
                    }
                    sysUser.setStatus("3");
                    if(sysUserEvents != null)
                    {
                        for(SysUserEvent event : sysUserEvents)
                        {
                            if(event instanceof AbstractSysUserVoEvent)
                            {
                                ((AbstractSysUserVoEvent)event).afterUnvalidateSysUser(sysUser);
                            }
                        }
                    }
                }
                else {
                    if(sysUserEvents != null)
                    {
                        for(SysUserEvent event : sysUserEvents)
                        {
                            if(event instanceof AbstractSysUserVoEvent)
                            {
                                ((AbstractSysUserVoEvent)event).beforeValidateSysUser(sysUser);
                            }
                        }
                    }
                    sysUser.setStatus("1");//设置用户有效
                    if(sysUserEvents != null)
                    {
                        for(SysUserEvent event : sysUserEvents)
                        {
                            if(event instanceof AbstractSysUserVoEvent)
                            {
                                ((AbstractSysUserVoEvent)event).afterValidateSysUser(sysUser);
                            }
                        }
                    }
                }
            }
            // The changed user is saved through updateSysUser, which reloads, logs and updates it.
            updateSysUser(sysUser);
        }
    }
    
    /**
     * 重置密码或设置用户失效.
     * @param ids ids
     * @param opType opType
     * @param appId appId
     * @throws DaoException DaoException
     */
    @Override
    public void restOperations(String ids,int opType,String appId) throws DaoException
    {
        
        // Only a string made of commas alone, such as ",," , splits to zero elements and triggers
        // the "select a user" error. An empty string splits to one blank element, which is
        // skipped, so nothing happens.
        String[] arrays = ids.split(",");
        // 1.如果没有选择用户信息，则抛出异常
        if(arrays.length == 0) {
            if(opType == 0) {
                throw new DaoException("请选择要恢复密码的用户记录!");
            }
            else if(opType == 1) {
                throw new DaoException("请选择要设置有(无)效的用户记录!");
            }
        }
        else {
            // 对每一个用户id取出相应的用户
            for(int i = 0; i < arrays.length; i++) {
                String id = arrays[i];
                // Blank ids, e.g. from "a,,b", are skipped.
                if(id.trim().length() == 0) {
                    continue;
                }
                
                SysUser sysUser = getSysUserById(id);
                if(sysUser == null) {
                    // A missing user aborts the loop. Users earlier in the list have already gone
                    // through updateSysUser by then.
                    throw new DaoException("用户ID" + "[" + "]" + "的对象不存在,请重新设置!");
                }
                // opType 0 resets to the default password, or the login name if the profile value
                // is empty, and records a manager-flagged history row; opType 1 toggles status
                // between "1" and "3" with VO-aware hooks around it.
                if(opType == 0) {
                    
                    ixrano.platform6.api.sysuser.dto.SysUser dtoUser=new ixrano.platform6.api.sysuser.dto.SysUser();
                    PojoUtil.copyProperties(dtoUser,sysUser);
                    SecurityUser securityUser = new SecurityUser(dtoUser);
                    String defaultPassword = sysProfileAPI.getProfileValueByCodeByAppId(
                        "PLATFORM_V6_DEFAULT_PASSWORD",appId);
                    if("".equals(defaultPassword)) {
                        defaultPassword = sysUser.getLoginName();
                    }
                    sysUser.setLoginPassword(SecurityUtil.encodePassword(securityUser, defaultPassword));
                    Date d = new Date();
                    sysUser.setLastPasswordDate(new Date());

                    //对旧密码表进行操作
                    SysUserOldPassword sysUserOldPassword = new SysUserOldPassword();
                    sysUserOldPassword.setUserId(sysUser.getId());
                    sysUserOldPassword.setUserPassword(sysUser.getLoginPassword());
                    //旧密码都通过管理员重置密码
                    sysUserOldPassword.setManagerFlag("1");
                    sysUserOldPassword.setUserModifyDate(d);
                    sysUserOldPasswordService.insertSysUserOldPassword(sysUserOldPassword);
                }
                else if(opType == 1) {
                    if(sysUser.getStatus().equals("1")) {
                        if(sysUserEvents != null)
                        {
                            for(SysUserEvent event : sysUserEvents)
                            {
                                if(event instanceof AbstractSysUserVoEvent)
                                {
                                    ((AbstractSysUserVoEvent)event).beforeUnvalidateSysUser(sysUser);
                                }
                            }
                        }
                        sysUser.setStatus("3");
                        if(sysUserEvents != null)
                        {
                            for(SysUserEvent event : sysUserEvents)
                            {
                                if(event instanceof AbstractSysUserVoEvent)
                                {
                                    ((AbstractSysUserVoEvent)event).afterUnvalidateSysUser(sysUser);
                                }
                            }
                        }
                    }
                    else {
                        if(sysUserEvents != null)
                        {
                            for(SysUserEvent event : sysUserEvents)
                            {
                                if(event instanceof AbstractSysUserVoEvent)
                                {
                                    ((AbstractSysUserVoEvent)event).beforeValidateSysUser(sysUser);
                                }
                            }
                        }
                        sysUser.setStatus("1");
                        if(sysUserEvents != null)
                        {
                            for(SysUserEvent event : sysUserEvents)
                            {
                                if(event instanceof AbstractSysUserVoEvent)
                                {
                                    ((AbstractSysUserVoEvent)event).afterValidateSysUser(sysUser);
                                }
                            }
                        }
                    }
                }
                // Every processed user, whatever the opType, is saved through updateSysUser.
                updateSysUser(sysUser);
            }
        }
    }
    
    /**
     * 查询sys_user_dept_position符合用户id的Map.
     * @param parameter parameter
     * @return sysUserDeptPosition
     */
    @Override
    public List<Map<String,Object>> getSysUserMapListBySysUserId(Map<String,Object> parameter)
    {
        // Returns the user's secondary department links only; the chief link ("1") is excluded.
        // sysUserId is stringified, so a missing key binds "null".
        StringBuffer sql = new StringBuffer();
        sql.append("select * from sys_user_dept_position where user_id=?").append(
            " and is_chief_dept<>'1'");
        return jdbcTemplate.queryForList(sql.toString(), String.valueOf(parameter.get("sysUserId")));
    }
    
    /**
     * 删除用户的附属部门岗位关系.
     * @param paramenter paramenter
     */
    @Override
    public void deleteSysUserMap(Collection<Map<String,String>> paramenter)
    {
        // Deletes links by the "id" entry of each map; null maps and null or blank ids are
        // skipped.
        if(paramenter != null && paramenter.size() > 0) {
            for(Map<String,String> map : paramenter) {
                if(map != null) {
                    String id = map.get("id") == null ? "" : map.get("id").toString();
                    if(id.trim().length() == 0) {
                        continue;
                    }
                    if(id != null && id.trim().length() > 0) {
                        sysUserDeptPositionService.deleteSysUserDeptPositionById(id);
                    }
                    
                }
            }
        }
    }
    
    /**
     * 根据用户获取主部门名称.
     * @param sysUser sysUser
     * @param sessionParam sessionParam
     * @return dept name
     */
    @Override
    public String getChiefDeptNameByUserId(SysUser sysUser,Map<String,Object> sessionParam)
    {
        // Looks up the chief department name in the current language and falls back to the system
        // default language when it comes back blank. The chief department id is looked up again
        // for the fallback.
        String deptName = sysDeptAPI.getSysDeptNameBySysDeptId(
            sysUserDeptPositionAPI.getChiefDeptIdBySysUserId(sysUser.getId()),(String)sessionParam.get("currentLanguageCode"));
        if(deptName.trim().length() == 0) {
            deptName = sysDeptAPI.getSysDeptNameBySysDeptId(
                sysUserDeptPositionAPI.getChiefDeptIdBySysUserId(sysUser.getId()),(String)sessionParam.get("systemDefaultLanguageCode"));
        }
        return deptName;
    }
    
    /**
     * 解锁用户.
     * 
     * @param ids ids
     * @throws DaoException DaoException
     */
    @Override
    public void doUnLockSysUser(String ids) throws DaoException
    {
        // ids must not be null. Each id's user is unlocked: lock states "2" and "3" also clear the
        // failure count and first-failure time, state "1" refreshes the last password date, and
        // every user ends at "0".
        Assert.notNull(ids);
        String[] idArray = ids.split(",");
        for(int i = 0; i < idArray.length; i++) {
            SysUser sysUser = getSysUserById(idArray[i].toString());
            
            // 锁定状态为2或3时，初始化登录失败次数
            if("2".equals(sysUser.getUserLocked())) {
                sysUser.setLoginFailTimes(BigDecimal.valueOf(0));
                sysUser.setLoginFailFirstTime(null);
            }
            if("3".equals(sysUser.getUserLocked())) {
                sysUser.setLoginFailTimes(BigDecimal.valueOf(0));
                sysUser.setLoginFailFirstTime(null);
            }
            // 锁定状态为1时，重置密码修改日期
            if("1".equals(sysUser.getUserLocked())) {
                sysUser.setLastPasswordDate(new Date());
            }
            sysUser.setUserLocked("0");
            // The log title names the login name and is set before the entity is passed to
            // updateSysUser.
            sysUser.setLogTitle(sysUser.getLoginName()+"解锁成功");
            updateSysUser(sysUser);
        }
    }
    
    /**
     * Runs caller-supplied HQL with positional parameters through the user DAO.
     */
    @Override
    public List<SysUser> getSysUserByHQL(String hql,Object[] parameter)
    {
        List<SysUser> userlist = sysUserDao.find(hql,parameter);
        return userlist;
    }
    
    /**
     * 批量移动部门.
     * @param userIds userIds
     * @param oldDeptIds oldDeptIds
     * @param newDeptId newDeptId
     * @throws DaoException DaoException
     */
    @Override
    public void doBachMoveDept(String userIds,String oldDeptIds,String newDeptId) throws DaoException
    {
        // userIds and oldDeptIds are parallel lists: the i-th old department belongs to the i-th
        // user. For "u1,u2" with "d1,d2" and target "d9", u1's link to d1 is what gets moved or
        // demoted.
        String[] userIdArray = userIds.split(",");
        String[] oldDeptIdArray = oldDeptIds.split(",");
        // Mismatched list lengths end in ForbiddenOptException.
        if(userIdArray.length > 0 && oldDeptIdArray.length == userIdArray.length) {
            for(int i = 0; i < userIdArray.length; i++) {
                String userId = userIdArray[i];
                String oldDeptId = oldDeptIdArray[i];
                if(userId.trim().length() == 0) {
                    continue;
                }
                // 查询用户是否在目标部门下已存在
                Criterion c1 = Restrictions.eq("userId",userId);
                Criterion c2 = Restrictions.eq("deptId",newDeptId);
                // Finds this user's existing link to the target department, if any.
                SysUserDeptPosition newDeptList = sysUserDeptPositionDao.findUnique(c1,c2);
                // 如果存在
                if(newDeptList != null) {
                    // 目标部门下是否主部门，不是的话就要交换
                    if(!"1".equals(newDeptList.getIsChiefDept())) {
                        // 把原来的部门变成附属部门
                        Criterion c3 = Restrictions.eq("deptId",oldDeptId);
                        SysUserDeptPosition existDeptList = sysUserDeptPositionDao.findUnique(c1,c3);
                        // 更新为主部门
                        newDeptList.setIsChiefDept("1");
                        sysUserDeptPositionService.updateSysUserDeptPosition(newDeptList);
                        // 更新为附属部门
                        existDeptList.setIsChiefDept("0");
                        sysUserDeptPositionService.updateSysUserDeptPosition(existDeptList);
                    }
                }
                else {
                    // With no link to the target, the old link itself is re-pointed to the target
                    // department and its orgIdentity. Its position and chief flag are kept. An
                    // empty old department or a missing target aborts.
                    if(StringUtils.isEmpty(oldDeptId)) {
                        throw new ForbiddenOptException("用户["+sysUserAPI.getSysUserNameById(userId)+"]原始部门不存在,请先设定!");
                    }
                    // 查询目标部门信息
                    SysDept targetDept = sysDeptAPI.getSysDeptBySysDeptId(newDeptId);
                    if(targetDept == null) {
                        throw new ForbiddenOptException("目标部门不存在或者无效,请检查数据!");
                    }
                    // 把原来的部门变成目标部门
                    Criterion c3 = Restrictions.eq("deptId", oldDeptId);
                    SysUserDeptPosition existDeptList = sysUserDeptPositionDao.findUnique(c1, c3);
                    existDeptList.setDeptId(newDeptId);
                    existDeptList.setOrgIdentity(targetDept.getOrgIdentity());
                    sysUserDeptPositionService.updateSysUserDeptPosition(existDeptList);
                }
            }
        }
        else {
            throw new ForbiddenOptException("请选择要移动的用户记录");
        }
    };
    
    /**
     * Returns the names of users among the given ids that appear in PM_RESOURCE_DEFINE,
     * comma-joined, or "" when none do. One placeholder is generated per id (3 ids → "?,?,?") and
     * the ids are bound positionally. A user listed in several resource rows appears once per row.
     */
    public String doCheckResourceUser(String[] idArray) throws DaoException
    {
        String result = "";
        String ids = "";
        for(String id : idArray) {
            ids = ids + "?,";
        }
        ids = ids.substring(0,ids.length() - 1);
        /* 条件查询 */
        String querySql = "select SU.NAME FROM PM_RESOURCE_DEFINE PRD, SYS_USER SU\n"
                          + "WHERE SU.ID = PRD.USER_ID\n" + "  AND SU.ID IN (" + ids + ")";
        List<Map<String,Object>> list = jdbcTemplate.queryForList(querySql, (Object[]) idArray);
        if(null != list && list.size() > 0) {
            for(Map<String,Object> map : list) {
                result += map.get("NAME").toString() + ",";
            }
        }
        // Drops the trailing comma left by the loop.
        return result == "" ? result : result.substring(0,result.length() - 1);
    }
    
    /**
     * 删除用户.
     * @param ids ids
     * @param deptIds deptIds
     */
    @Override
    public void deleteOperations(String[] ids,String[] deptIds)
    {
        // ids and deptIds are parallel arrays. A platform administrator aborts the batch with
        // ForbiddenDelException, and users already processed stay deleted.
        for(int i = 0; i < ids.length; i++) {
            String id = ids[i].toString();
            String deptId = deptIds[i] == null ? "" : deptIds[i].toString();
            SysUser sysUser = getSysUserById(id);
            if(sysUser != null) {
                if(SecurityUtil.isPlatformAdministratorByUserId(sysUser.getId())) {
                    throw new ForbiddenDelException("平台管理员用户不允许删除!");
                }
                // A blank department means full deletion: related data, then the user row, then
                // all of its department links.
                if(deptId.trim().length() == 0) {
                    // 删除用户关联数据
                    deleteSysUserForUnion(sysUser.getId());
                    deleteSysUser(sysUser);
                    // 删除用户部门岗位表
                    sysUserDeptPositionService.deleteSysUserDeptAllPositionBySysUserId(sysUser.getId());
                }
                else {
                    String conditon = " where user_id=? and dept_Id=?";
                    // 非主部门只删除部门岗位关系，主部门则删除用户
                    SysUserDeptPosition sysUserDeptPosition = getModelByCondition(conditon, id, deptId);
                    // With a department given, a secondary link ("0") only loses that link. A
                    // chief link, or any other flag value, deletes the whole user. No link at all
                    // means nothing happens.
                    if(sysUserDeptPosition != null && sysUserDeptPosition.getIsChiefDept().equals("0")) {
                        sysUserDeptPositionService.deleteSysUserDeptPosition(sysUserDeptPosition);
                    }
                    else if(sysUserDeptPosition != null) {
                        deleteSysUserForUnion(sysUser.getId());
                        deleteSysUser(sysUser);
                        // 删除用户部门岗位表
                        sysUserDeptPositionService.deleteSysUserDeptAllPositionBySysUserId(sysUser.getId());
                    }
                }
            }
        }
    }
    
    /**
     * @param condition condition
     * @param args condition中的参数
     * @return SysUserDeptPosition
     */
    private SysUserDeptPosition getModelByCondition(String condition, Object... args)
    {
        // condition is appended verbatim and args bind its placeholders. queryForMap throws
        // EmptyResultDataAccessException for no rows (mapped to null) and
        // IncorrectResultSizeDataAccessException for more than one (not caught).
        StringBuffer sql = new StringBuffer();
        sql.append("select * from sys_user_dept_position " + condition);
        Map<String,Object> map = null;
        try
        {
            map = jdbcTemplate.queryForMap(sql.toString(), args);
        }
        catch(EmptyResultDataAccessException empty)
        {
            return null;
        }
        if(map == null || map.size() == 0)
        {
            return null;
        }
        SysUserDeptPosition sysUserDeptPosition = new SysUserDeptPosition();
        // Null string columns become "", date columns are cast directly, and VERSION must be
        // non-null for Long.parseLong.
        sysUserDeptPosition.setId(map.get("ID") == null ? "" : map.get("ID").toString());
        sysUserDeptPosition.setUserId(map.get("USER_ID") == null ? "" : map.get("USER_ID").toString());
        sysUserDeptPosition.setDeptId(map.get("DEPT_ID") == null ? "" : map.get("DEPT_ID").toString());
        sysUserDeptPosition.setPositionId(map.get("POSITION_ID") == null ? "" : map.get("POSITION_ID").toString());
        sysUserDeptPosition.setIsChiefDept(map.get("IS_CHIEF_DEPT") == null ? "" : map.get("IS_CHIEF_DEPT").toString());
        sysUserDeptPosition.setIsManager(map.get("IS_MANAGER") == null ? "" : map.get("IS_MANAGER").toString());
        sysUserDeptPosition.setLastUpdateDate((Date)map.get("LAST_UPDATE_DATE"));
        sysUserDeptPosition.setLastUpdatedBy(map.get("LAST_UPDATED_BY") == null ? "" : map.get("LAST_UPDATED_BY").toString());
        sysUserDeptPosition.setCreationDate((Date)map.get("CREATION_DATE"));
        sysUserDeptPosition.setCreatedBy(map.get("CREATED_BY") == null ? "" : map.get("CREATED_BY").toString());
        sysUserDeptPosition.setLastUpdateIp(map.get("LAST_UPDATE_IP") == null ? "" : map.get("LAST_UPDATE_IP").toString());
        sysUserDeptPosition.setVersion(Long.parseLong(map.get("VERSION").toString()));
        return sysUserDeptPosition;
    }
    
    /**
     * 
     * insert节点.
     * @param bean bean
     * @throws DaoException DaoException
     */
    public void insert(BeanBase bean) throws DaoException
    {
    }
    
    /**
     * 
     * delete节点.
     * @param bean bean
     * @throws DaoException DaoException
     */
    public void delete(BeanBase bean) throws DaoException
    {
    }
    
    /**
     * 
     * update节点.
     * @param bean bean
     * @throws DaoException DaoException
     */
    public void update(BeanBase bean) throws DaoException
    {
    }


    /**
     * The caller's HQL must have exactly two positional parameters, bound as login name then unit
     * code.
     */
    @Override
    public List<SysUser> findByLoginNameAndUnitCode(String hqlUser, String loginName, String unitCode) {
        return hibernateDao.find(hqlUser, new Object[] { loginName, unitCode });
    }
    
    /**
     * 用户登录统一更新方法.
     * 
     * @param sysUser sysUser
     */
    @Override
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public void uupdateForLogin(ixrano.platform6.api.sysuser.dto.SysUser sysUser)
    {
    	// Runs outside any transaction. The call goes through the Spring bean rather than this,
    	// because a direct self-call would bypass the Spring proxy and the @BaseCacheService
    	// advice on updateCache would not run.
    	SysUserServiceImpl service = (SysUserServiceImpl) SpringFactory.getBean(SysUserServiceImpl.class);
        service.updateCache(sysUser);
    }

    /**
     * Reads the stored user by login name, stamps update properties, bumps the version by one (3 →
     * 4) and keeps the stored consoleType, so a login update cannot change it. The row is written
     * through the MyBatis DAO.
     */
    @BaseCacheService(methodType = "update")
    public void updateCache(ixrano.platform6.api.sysuser.dto.SysUser sysUser){
    	ixrano.platform6.api.sysuser.dto.SysUser sysUserold = sysUserAPI.getSysUserByLoginString(sysUser.getLoginName());
    	PojoUtil.setSysProperties(sysUser, PlatformConstant.OpType.update);
    	sysUser.setVersion(sysUser.getVersion()+1);
        sysUser.setConsoleType(sysUserold.getConsoleType());
		sysUserMybatisDao.uptadeSysUser(sysUser);
    }

    @Override
    public List<SysUser> findUserForPopup(String queryWord) {
        // Lists users of type "0" with status "1" that have a chief department, joined to
        // SYS_DEPT_V for the department name and ordered by ORDER_BY.
        String sql = "select A.ID, A.NAME, A.LANGUAGE_CODE, B.DEPT_ID, C.DEPT_NAME  " +
                "  FROM SYS_USER A " +
                " INNER  JOIN SYS_USER_DEPT_POSITION B " +
                "   ON A.ID = B.USER_ID " +
                "  AND B.IS_CHIEF_DEPT = '1' " +
                " INNER JOIN SYS_DEPT_V C ON B.DEPT_ID = C.ID " +
                "WHERE A.TYPE = '0' and A.STATUS = '1'";
        List<Object> args = new ArrayList<Object>();
        // A non-empty keyword becomes "%kw%" and is bound three times, matching name, login name
        // or unit code as a substring.
        if(queryWord != null && !queryWord.equals("")){
            queryWord = "%"+queryWord + "%";
            sql += " AND (A.NAME LIKE ? OR A.LOGIN_NAME LIKE ? OR A.UNIT_CODE LIKE ?) ";
            args.add(queryWord);
            args.add(queryWord);
            args.add(queryWord);
        }
        sql += " ORDER BY A.ORDER_BY";
        List<SysUser> userList =  jdbcTemplate.query(sql, args.toArray(), new RowMapper<SysUser>() {
            // Only id, department id, department name, name and language code are filled; all
            // other SysUser fields stay at their defaults.
            @Override
            public SysUser mapRow(ResultSet rs, int rowNum) throws SQLException {
                SysUser user = new SysUser();
                user.setId(rs.getString("ID"));
                user.setDeptId(rs.getString("DEPT_ID"));
                user.setDeptName(rs.getString("DEPT_NAME"));
                user.setName(rs.getString("NAME"));
                user.setLanguageCode(rs.getString("LANGUAGE_CODE"));
                return user;
            }
        });
        return userList;
    }
}
