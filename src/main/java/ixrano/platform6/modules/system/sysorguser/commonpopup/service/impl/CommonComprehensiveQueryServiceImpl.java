/*
 * Builds and runs filtered SQL queries through JdbcTemplate for the selection popups: groups,
 * positions and departments in one language, active users, and roles through the role DAO. Each
 * SQL method starts from a fixed join, then appends one clause per filter key found in the
 * parameter map. For each clause it pushes the matching value onto a parallel argument list, so
 * placeholders and arguments stay in the same order. Comma-separated id filters are expanded into
 * one placeholder per id by the shared helper. Results come back as column-name maps, except
 * roles, which are returned as API DTOs.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.service.impl;

import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.dao.DbUtils;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.modules.system.sysorguser.commonpopup.service.CommonComprehensiveQueryService;
import ixrano.platform6.modules.system.sysorguser.sysrole.dao.SysRoleDao;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class CommonComprehensiveQueryServiceImpl implements CommonComprehensiveQueryService{

	@Autowired(required = false)
	private JdbcTemplate jdbcTemplate;

	@Autowired(required = true)
	private SysRoleDao sysRoleDao;

	/**
	 * 根据条件查询群组
	 * @param parameters
	 * @param language
	 * @return
	 */
	public List<Map<String,Object>> getSysGroupTlListByCondition(Map<String,Object> parameters,String language){
		// Clauses and bind values are appended in lockstep; adding a clause without its value
		// would shift every later argument onto the wrong placeholder.
		StringBuffer sql =new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		sql=sql.append("select a.id,b.group_name,b.group_desc "
				+" from sys_group a, sys_group_tl b "
				+" where a.id = b.sys_group_id "
				+" and b.sys_language_code =?");
		param.add(language);
		// A null map runs only the base query, returning every group in the requested language.
		if(parameters != null){
			if(parameters.get("filter_EQ_applicationId")!=null ){
				sql=sql.append(" and a.application_id = ?");
				param.add(parameters.get("filter_EQ_applicationId"));
			}
			// Name and description filters share one bracket. With both present this emits ' and
			// (b.group_name like ?' and then ' or b.group_desc like ? )'. With only one present,
			// that clause opens and closes the bracket itself.
			if(parameters.get("filter_LIKE_groupName")!=null){
				 sql=sql.append(" and (b.group_name like ?"+(parameters.get("filter_LIKE_groupDesc")==null?" )":""));
				 param.add("%"+parameters.get("filter_LIKE_groupName")+"%");
			}
			if(parameters.get("filter_LIKE_groupDesc")!=null){

					sql=sql.append((parameters.get("filter_LIKE_groupName")==null?" and (":" or ")+"b.group_desc like ? )");
					param.add("%"+parameters.get("filter_LIKE_groupDesc")+"%");
			}
			// multipleOrg is cast to a List of org ids; for [O1, O2] this appends ' in (?,?)' and
			// binds O1 then O2.
			if(parameters.get("multipleOrg")!=null){//多单位
				sql.append(" and a.ORG_IDENTITY in (");
				List<String> ids = (List<String>) parameters.get("multipleOrg");
				for(int i=0;i<ids.size();i++){
					sql.append("?");
					param.add(ids.get(i));
					if(i != ids.size()-1){
						sql.append(",");
					}
				}
				sql.append(")");
			}
		}
		String systemSql = sql.toString();
		return this.jdbcTemplate.queryForList(systemSql,param.toArray());
	}

	/**
	 * 根据条件查询岗位
	 * @param parameters
	 * @param language
	 * @return
	 */
	public List<Map<String,Object>> getSysPositionTlListByCondition(Map<String,Object> parameters,String language){
		StringBuffer sql =new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		sql=sql.append("select a.id,b.position_name,b.position_desc,a.org_identity "
				+" from SYS_POSITION a, SYS_POSITION_TL b "
				+" where a.ID = b.SYS_POSITION_ID "
				+" and b.sys_language_code =?");
		param.add(language);
		// The map is read here without a null check, so callers must pass a non-null map.
		if(parameters.get("filter_LIKE_positionName")!=null || parameters.get("filter_LIKE_positionDesc")!=null){
			// The always-false '1=2' seed lets every present filter join with ' or ' in the same
			// way. A name filter of 'a' alone gives ' and ( 1=2  or b.position_name like ? ) '
			// with '%a%' bound.
			sql=sql.append(" and ( 1=2 ");
		if(parameters.get("filter_LIKE_positionName")!=null){
				sql=sql.append(" or b.position_name like ?");
				param.add("%"+parameters.get("filter_LIKE_positionName")+"%");
			}
			if(parameters.get("filter_LIKE_positionDesc")!=null){
				sql=sql.append(" or b.position_desc like ?");
				param.add("%"+parameters.get("filter_LIKE_positionDesc")+"%");
			}
			sql=sql.append(" ) ");
		}
		if(parameters.get("multipleOrg")!=null){//多单位
			sql.append(" and a.ORG_IDENTITY in (");
			List<String> ids = (List<String>) parameters.get("multipleOrg");
			for(int i=0;i<ids.size();i++){
				sql.append("?");
				param.add(ids.get(i));
				if(i != ids.size()-1){
					sql.append(",");
				}
			}
			sql.append(")");
		}
		// Rows are sorted by the position's own order column.
		sql.append(" order by a.order_by");
		String systemSql = sql.toString();
		return this.jdbcTemplate.queryForList(systemSql,param.toArray());
	}

	/**
	 * 根据条件查询所有角色
	 * @param parameters
	 * @return
	 */
	public List<SysRole> getAllRolesByCondition(Map<String, Object> parameters) {
		// Filters are built from the parameter map and handed to the role DAO, which returns
		// domain entities.
		List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameters);
		List<ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole> roleList = sysRoleDao.find(filters);

		// The entity list is written to JSON and read back as the API SysRole list, so properties
		// carry over by matching names.
		String json = JsonHelper.getInstance().writeValueAsString(roleList);
		List<SysRole> roleList2 = JsonHelper.getInstance().readValue(json, new TypeReference<List<SysRole>>(){});

		return roleList2;
	}

	/**
	 * 根据条件查询所有部门
	 * @param parameters
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getSysDeptTlListByCondition(Map<String, Object> parameters, String language) {
		StringBuffer sql =new StringBuffer();
		List<Object> pp = new ArrayList<Object>();
		// Only departments with valid_flag '1' are returned.
		sql=sql.append("select a.id,a.parent_dept_id,b.dept_name,b.dept_desc "
				+" from sys_dept a, sys_dept_tl b "
				+" where a.id = b.sys_dept_id "
				+" and b.sys_language_code =? and a.valid_flag='1' ");
		pp.add(language);
		if(parameters != null){
			// filter_EQ_orgId may hold several comma-separated ids, each bound separately through
			// appendInPlaceholders.
			if(parameters.get("filter_EQ_orgId")!=null ){
				sql=sql.append(" and a.org_id in(");
				appendInPlaceholders(sql, pp, parameters.get("filter_EQ_orgId"));
				sql=sql.append(")");
			}
			if(parameters.get("filter_LIKE_deptName")!=null){
				 sql=sql.append(" and (b.dept_name like ?"+(parameters.get("filter_LIKE_deptDesc")==null?" )":""));
				 pp.add("%"+parameters.get("filter_LIKE_deptName")+"%");
			}
			if(parameters.get("filter_LIKE_deptDesc")!=null){

				sql=sql.append((parameters.get("filter_LIKE_deptName")==null?" and (":" or ")+"b.dept_desc like ? )");
				pp.add("%"+parameters.get("filter_LIKE_deptDesc")+"%");
			}
			// deptId matches the department itself or any row whose DEPT_INDEX_TREE_NO contains
			// the id as a substring; the id is bound twice, once plain and once wrapped in '%'.
			if(parameters.get("deptId")!=null){

				sql=sql.append(" and (a.id =? or a.DEPT_INDEX_TREE_NO like ?) ");
				pp.add(parameters.get("deptId"));
				pp.add("%"+parameters.get("deptId")+"%");
			}
		}
		String systemSql = sql.toString();
		return this.jdbcTemplate.queryForList(systemSql,pp.toArray());
	}

	/**
	 * 根据条件查询所有用户
	 * @param parameters
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getSysUserListByCondition(Map<String, Object> parameters) {
		StringBuffer sql =new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		// The id@name key is built with concat on MySQL and SQL Server and with the || operator
		// elsewhere. All three branches keep the same joins and the same filters: user status '1',
		// valid department and user type '0'. distinct collapses the repeated rows that a user
		// gets from several department-position links into one id_name value.
		if (DbUtils.isMySql()) {
			sql = sql
					.append("select distinct(concat(u.id,'@',u.name))  id_name "
							+ "from sys_dept t1, sys_user u, sys_user_dept_position r  "
							+ "where u.id = r.user_id and t1.id = r.dept_id and u.status = '1' and t1.valid_flag = '1' and u.type = '0'");
		} else if (DbUtils.isSqlServer()) {
			sql = sql
					.append("select distinct(concat(u.id,'@',u.name))  id_name "
							+ "from sys_dept t1, sys_user u, sys_user_dept_position r  "
							+ "where u.id = r.user_id and t1.id = r.dept_id and u.status = '1' and t1.valid_flag = '1' and u.type = '0'");
		} else {
			sql = sql
					.append("select distinct(u.id || '@' || u.name)  id_name "
							+ "from sys_dept t1, sys_user u, sys_user_dept_position r  "
							+ "where u.id = r.user_id and t1.id = r.dept_id and u.status = '1' and t1.valid_flag = '1' and u.type = '0'");
		}
		if(parameters!=null){
			if(parameters.get("filter_EQ_orgId")!=null ){
				sql=sql.append(" and t1.org_id in (");
				appendInPlaceholders(sql, param, parameters.get("filter_EQ_orgId"));
				sql=sql.append(")");
			}
			// secretL limits users to the secret levels that sys_secret_relation pairs with the
			// given word secret level.
			if(parameters.get("secretL")!=null ){
				sql=sql.append(" and u.secret_level in (select x.user_secret from sys_secret_relation x where x.word_secret = ? )");
				param.add(parameters.get("secretL"));
			}
			if(parameters.get("deptId")!=null ){
				sql=sql.append(" and (t1.id = ? or t1.DEPT_INDEX_TREE_NO like ?) ");
				param.add(parameters.get("deptId"));
				param.add("%"+parameters.get("deptId")+"%");
			}
			// One search term is bound three times, against name, name_en and LOGIN_NAME, inside a
			// single bracket.
			if(parameters.get("filter_LIKE_name")!=null){
				sql=sql.append( " and ( u.name like ?");
				param.add("%"+parameters.get("filter_LIKE_name")+"%");
				
				sql=sql.append( " or u.name_en like ?");
				param.add("%"+parameters.get("filter_LIKE_name")+"%");
				
				sql=sql.append(" or u.LOGIN_NAME like ? )");
				param.add("%"+parameters.get("filter_LIKE_name")+"%");
			}

		}
		String systemSql = sql.toString();
		return this.jdbcTemplate.queryForList(systemSql,param.toArray());
	}

	/**
	 * 将逗号分隔的（可带单引号的）ID列表转换为占位符并加入参数列表
	 */
	private static void appendInPlaceholders(StringBuffer sql, List<Object> params, Object value) {
		// The value is split on commas, so "'A','B''C', D" gives three items. Each item is
		// trimmed, a surrounding pair of single quotes is stripped and doubled quotes become one,
		// so A, B'C and D are bound behind '?,?,?'.
		String[] items = String.valueOf(value).split(",");
		for (int i = 0; i < items.length; i++) {
			String item = items[i].trim();
			if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
				item = item.substring(1, item.length() - 1).replace("''", "'");
			}
			// The comma goes before every item but the first, so no trailing separator is left.
			if (i > 0) {
				sql.append(",");
			}
			sql.append("?");
			params.add(item);
		}
	}

}
