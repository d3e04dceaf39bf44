/*
 * Builds and runs the SQL lookups behind the centralized authorization dialogs: groups, positions,
 * departments, users and roles, each narrowed by optional keys in a parameter map. The group,
 * position, department and user methods append SQL clauses and collect their bind values in the
 * same order, then run the query through JdbcTemplate with positional ? markers. The role lookup
 * instead turns map keys into named :name placeholders and runs through JdbcIxrano. isColumnName
 * checks column names taken from map keys, and inPlaceholders expands a comma list into IN
 * placeholders. No paging happens here: full lists are returned and the service layer cuts pages
 * from them.
 */
package ixrano.platform6.modules.system.centralizedauthorization.service.impl;

import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.centralizedauthorization.service.CentralizedAuthorizationEasyUiQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Description：模块管理，授权中心用到的java的Service类
 */
@Service
public class CentralizedAuthorizationEasyUiQueryServiceImpl extends ServiceBase implements CentralizedAuthorizationEasyUiQueryService
{
    /**
     * Runs every positional-parameter query in this class, which is all query methods except the
     * role lookup.
     */
    @Autowired(required = false)
    private JdbcTemplate jdbcTemplate;
    /**
     * Runs the role query, whose SQL uses :name placeholders bound from a map of parameter names
     * to values.
     */
    @Autowired
    private JdbcIxrano jdbc;

    public void insert(BeanBase bean) throws DaoException
    {

    }

    public void update(BeanBase bean) throws DaoException
    {

    }

    public void delete(BeanBase bean) throws DaoException
    {

    }

    /**
     * Lists id, group_name and group_desc for groups that have a translation in languageCode,
     * sorted by a.order_by. filter_EQ_applicationId and filter_EQ_orgIdentity add equality
     * conditions. filter_LIKE_groupName and filter_LIKE_groupDesc are wrapped in % and matched as
     * substrings. A null map gives every translated group.
     */
    @Override
    public List<Map<String, Object>> getSysGroupTlListByCondition(Map<String, Object> parameter, String languageCode) throws DaoException
    {
        StringBuffer sql = new StringBuffer();
        sql.append("select a.id,b.group_name,b.group_desc  from sys_group a, sys_group_tl b  where a.id = b.sys_group_id  and b.sys_language_code =?");
        // Bind values must stay in the same order as the ? markers appended to the SQL, so the
        // language code goes first for the base query's marker.
        List<String> list = new ArrayList<String>();
        list.add(languageCode);
        if(parameter!=null){
            if (parameter.get("filter_EQ_applicationId") != null)
            {
                sql.append(" and a.application_id = ?");
                list.add( parameter.get("filter_EQ_applicationId").toString());
            }
            if (parameter.get("filter_EQ_orgIdentity") != null)
            {
                sql.append(" and a.org_identity = ?");
                list.add( parameter.get("filter_EQ_orgIdentity").toString());
            }
        //组模糊查询
            if(parameter.get("filter_LIKE_groupName") != null ){
                // This parenthesis is closed further down once either LIKE filter is present, so
                // the name and description filters form one OR group. With both set, the SQL
                // reads: and (b.group_name like ? or b.group_desc like ? ).
                sql.append(" and (b.group_name like ?");
                list.add("%"+parameter.get("filter_LIKE_groupName")+"%");
            }
            if(parameter.get("filter_LIKE_groupDesc") != null){
                // Without a name filter, this clause must open the parenthesis itself, which
                // gives: and (b.group_desc like ? ).
                sql.append(parameter.get("filter_LIKE_groupName") != null ? " or b.group_desc like ?" : " and (b.group_desc like ?");
                list.add("%"+parameter.get("filter_LIKE_groupDesc")+"%");
            }
            if(parameter.get("filter_LIKE_groupName") != null || parameter.get("filter_LIKE_groupDesc") != null){
                sql.append(" )");
            }
        }
        // Copies the bind values into the Object array that queryForList takes.
        Object[] param = new Object[list.size()];
        for (int i = 0; i < list.size(); i++) {
            param[i] = list.get(i);
        }
        // ORDER BY is appended only after every filter, so all conditions stay inside the WHERE
        // clause.
        sql.append(" order by a.order_by");
        String systemSql = sql.toString();
        return jdbcTemplate.queryForList(systemSql, param);
    }

    /**
     * Lists id, position_name and position_desc for the positions of orgId that are translated in
     * languageCode. The name and description LIKE filters form the same OR group as in the group
     * lookup. No ORDER BY is added, so rows come back in whatever order the database returns them.
     */
    @Override
    public List<Map<String, Object>> getSysPositionTlListByCondition(Map<String, Object> parameter,String languageCode,String orgId) throws DaoException
    {
        StringBuffer sql = new StringBuffer();
        sql.append("select a.id,b.position_name,b.position_desc  from SYS_POSITION a, SYS_POSITION_TL b  where a.ID = b.SYS_POSITION_ID  and b.sys_language_code =? and a.ORG_IDENTITY = ?");

        // The language code and the org id fill the two ? markers of the base query, in that
        // order.
        List<String> list = new ArrayList<String>();
        list.add(languageCode);
        list.add(orgId);
        if(parameter!=null){
            //模糊查询
            if(parameter.get("filter_LIKE_positionName")!=null){
                sql.append(" and (b.position_name like ?");
                list.add("%"+parameter.get("filter_LIKE_positionName")+"%");
            }
            if(parameter.get("filter_LIKE_positionDesc")!=null){
                sql.append(parameter.get("filter_LIKE_positionName")!=null ? " or b.position_desc like ?" : " and (b.position_desc like ?");
                list.add("%"+parameter.get("filter_LIKE_positionDesc")+"%");
            }
            if(parameter.get("filter_LIKE_positionName")!=null || parameter.get("filter_LIKE_positionDesc")!=null){
                sql.append(")");
            }
        }
        Object[] param = new Object[list.size()];
        for (int i = 0; i < list.size(); i++) {
            param[i] = list.get(i);
        }
        String systemSql = sql.toString();
        return jdbcTemplate.queryForList(systemSql, param);
    }
    /**
     * Map keys are split on '-' and need at least three parts, for example filter-LIKE-ROLE_NAME.
     * The second part picks the operator and the third part names the column. LIKE conditions are
     * ORed together inside one parenthesis. EQ conditions are ANDed after it. A scope on appId and
     * orgId is always added.
     */
    @Override
    public List<Map<String, Object>> getAllRolesByCondition(Map<String, String> parameter,String appId,String orgId, boolean isAdmin) throws DaoException{

        String basicSql = "select sys_role.*  FROM SYS_ROLE sys_role ";
        String[] token = null;
        String temp="";
        String whereLikeOr="";
        Map<String, String> paramMap = new HashMap();
        for (Map.Entry<String, String> entry : parameter.entrySet())
        {
            token = entry.getKey().split("-");
            // An entry is skipped if its value is empty or null, its key has fewer than three
            // parts, or its third part is not a plain identifier. Operators other than LIKE and EQ
            // are ignored as well.
            if (!"".equals(entry.getValue()) && null != entry.getValue() && token.length>=3 && isColumnName(token[2]))
            {
                if(StringUtils.equalsIgnoreCase("LIKE",token[1]))
                {
                    if (whereLikeOr.length()==0)
                    {
                        // Example: filter-LIKE-ROLE_NAME=adm adds " (sys_role.ROLE_NAME LIKE
                        // :ROLE_NAME" and binds ROLE_NAME to %adm%. Each later LIKE key adds "or
                        // ..." inside the same parenthesis.
                        whereLikeOr = whereLikeOr +" (sys_role."+token[2]+" LIKE "+":"+ token[2];
                    }else
                    {
                        whereLikeOr = whereLikeOr +" or sys_role."+token[2]+" LIKE "+":"+ token[2];
                    }
                    // The placeholder name equals the column name. If two keys target the same
                    // column, both placeholders receive the value of whichever entry was read
                    // last.
                    paramMap.put(token[2], "%"+parameter.get(entry.getKey())+"%");
                } else if (StringUtils.equalsIgnoreCase("EQ",token[1])) {
                    if (temp.length()>0)
                    {
                        temp = temp + " and ";
                    }
                    // Example: filter-EQ-VALID_FLAG=1 adds sys_role.VALID_FLAG = :VALID_FLAG,
                    // joined to earlier EQ conditions with "and".
                    temp = temp+"sys_role."+token[2]+" = "+":"+ token[2];
                    paramMap.put(token[2], parameter.get(entry.getKey()));
                }
            }
        }
        // The closing parenthesis for the LIKE group is added here, and the EQ conditions follow
        // it with "and".
        if(whereLikeOr!=null && whereLikeOr.length() > 0)
        {
            basicSql =basicSql+ " where " + whereLikeOr + ") ";
            if(temp!=null && temp.length() > 0){
                basicSql =basicSql+ " and " + temp;
            }
        }
        else
        {
            if(temp!=null && temp.length() > 0){
                basicSql =basicSql+ " where " + temp;
            }
        }
        // The scope keeps roles that belong to appId or have usage_modifier '0', and roles that
        // belong to orgId or have role_type below 1. It starts with " and" or " where" depending
        // on whether a filter has already opened the WHERE clause.
        basicSql = basicSql+(basicSql.contains(" where ") ? " and" : " where")+" (SYS_APPLICATION_ID=:centralizedAuthAppId OR usage_modifier='0') and (org_identity=:centralizedAuthOrgId or role_type<1) ";
        paramMap.put("centralizedAuthAppId", appId);
        paramMap.put("centralizedAuthOrgId", orgId);
        // When the caller is not an admin, the role whose id equals PlatformConstant.ID_ADMIN is
        // left out.
        if (!isAdmin) {
            basicSql += "and id <> '" + PlatformConstant.ID_ADMIN + "' ";
        }
        String orderBy = " order by sys_role.order_by, sys_role.creation_date asc";
        basicSql = basicSql +orderBy;
        return jdbc.queryForMapJava(basicSql , paramMap);
    }

    /**
     * Accepts only names made of letters, digits and underscores that do not start with a digit.
     * The name is written into the SQL text both as a column and as a placeholder name.
     */
    private static boolean isColumnName(String name) {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
    }

    /**
     * Splits the string form of values on commas and trims each item. One pair of surrounding
     * single quotes is removed, and one ? is emitted per item while the item is appended to
     * params. Example: "'d1', d2" returns "?,?" and adds d1 and d2. An empty string still yields
     * one ? bound to "". A lone quote character is kept as it is.
     */
    private static String inPlaceholders(Object values, List<String> params) {
        StringBuilder placeholders = new StringBuilder();
        for (String item : values.toString().split(",")) {
            String value = item.trim();
            if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            params.add(value);
        }
        return placeholders.toString();
    }
    /**
     * Lists id, parent_dept_id, dept_name and dept_desc for departments translated in
     * languageCode. filter_EQ_orgId is a comma-separated list of org ids. The name and description
     * LIKE filters form one OR group, and no ORDER BY is added.
     */
    @Override
    public List<Map<String, Object>> getSysDeptTlListByCondition(Map<String, Object> parameter,String languageCode) throws DaoException
    {
        StringBuffer sql = new StringBuffer();
        sql.append("select a.id,a.parent_dept_id,b.dept_name,b.dept_desc  from sys_dept a, sys_dept_tl b  where a.id = b.sys_dept_id  and b.sys_language_code =?");
        List<String> list = new ArrayList<String>();
        list.add(languageCode);
        if(parameter!=null){
            //模糊查询
           if(parameter.get("filter_EQ_orgId")!=null)
            {
                // inPlaceholders appends the org ids to list right after the language code,
                // matching their position in the SQL. The LIKE values therefore have to be added
                // after this call.
                sql.append(" and a.org_id in("+inPlaceholders(parameter.get("filter_EQ_orgId"), list)+")");
            }
            if(parameter.get("filter_LIKE_deptName")!=null)
            {
                sql.append(" and (b.dept_name like ?");
                list.add("%"+parameter.get("filter_LIKE_deptName")+"%");
            }
            if(parameter.get("filter_LIKE_deptDesc")!=null)
            {
                sql.append(parameter.get("filter_LIKE_deptName")!=null ? " or b.dept_desc like ?" : " and (b.dept_desc like ?");
                list.add("%"+parameter.get("filter_LIKE_deptDesc")+"%");
            }
            if(parameter.get("filter_LIKE_deptName")!=null || parameter.get("filter_LIKE_deptDesc")!=null)
            {
                sql.append(" )");
            }
        }
        Object[] param = new Object[list.size()];
        for (int i = 0; i < list.size(); i++) {
            param[i] = list.get(i);
        }
        String systemSql = sql.toString();
        return jdbcTemplate.queryForList(systemSql, param);
    }
    /**
     * 方法名：getSysUserListByCondition
     * 功    能：授权中心查询用户
     * 参    数：@param parameter
     * 参    数：@return
     * 参    数：@throws DaoException
     * @Return List<Map>
     */
    @Override
    public List<Map<String, Object>> getSysUserListByCondition(Map<String, Object> parameter) throws DaoException
    {
        StringBuffer sql = new StringBuffer();
        List<String> list = new ArrayList<String>();
        //不唯一处理 DISTINCT(CONCAT(id,'@',name)) AS id_name
        sql.append("select distinct(concat(u.id,'@',u.name))  id_name from sys_dept t1, sys_user u, sys_user_dept_position r  where u.id = r.user_id and t1.id = r.dept_id ");

        if (parameter != null) {
            if (parameter.get("filter_EQ_orgId") != null) {
                sql.append(" and t1.org_id in (" + inPlaceholders(parameter.get("filter_EQ_orgId"), list) + ")");
            }
            if (parameter.get("filter_LIKE_name") != null) {
                sql.append(" and u.name like ?");
                list.add("%"+parameter.get("filter_LIKE_name")+"%");
            }
        }
        // Bind order matches the SQL: the org ids from inPlaceholders come first, then the name
        // pattern.
        Object[] param = list.toArray();

        String systemSql = sql.toString();
        return jdbcTemplate.queryForList(systemSql, param);
    }

}
