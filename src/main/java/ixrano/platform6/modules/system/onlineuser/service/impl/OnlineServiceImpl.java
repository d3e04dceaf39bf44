/*
 * Serves the online-user screen in two ways. getSecurityUserListByCondition filters a list of
 * SecurityUser sessions in memory by department name, user name and login-time range.
 * queryUserListByConditionForPageing builds a SQL query that joins users to their department
 * positions and department names, and wraps it in a PagingJDBC with the requested page and page
 * size.
 */
package ixrano.platform6.modules.system.onlineuser.service.impl;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.dao.PagingJDBC;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.onlineuser.service.OnlineService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 系统在线用户信息
 *
 */
@Service
@SuppressWarnings({ "unchecked" })
public class OnlineServiceImpl extends ServiceBase implements OnlineService,Comparator<Object>{

    @Autowired
    private SysDeptAPI sysDeptAPI;
    @Autowired
    private JdbcTemplate jdbcTemplate;
	
	@Override
	public int compare(Object object1, Object object2) {
		
		return 0;
	}
	
	// The parameter map must not be null, and its values must be Strings and Longs for the casts
	// to work. Note that the language key is "LanguageCode" with a capital L. A null list gives an
	// empty result, and each element must be a SecurityUser.
	public List<Object> getSecurityUserListByCondition(Map<String, Object> parameter,List<Object> list) throws Exception{
		String loginName = (String) parameter.get("userName");
		String deptName = (String) parameter.get("deptName");
		Long stateTime = (Long) parameter.get("stateTime");
		Long endTime = (Long) parameter.get("endTime");
		String languageCode = (String) parameter.get("LanguageCode");

		List<Object> ulist = new ArrayList<>();
		if(list!=null){
			for(Object obj:list){
				SecurityUser secuser =  (SecurityUser) obj;
				 SysUser user =secuser.getUser();
				 // The department name is looked up once per session, using the user's last login
				 // department and the given language.
				 String dept = sysDeptAPI.getSysDeptNameBySysDeptId(user.getLastLoginDeptId(),languageCode);
				 String name = user.getName();
				 long loginDT = secuser.getCurrentLoginDateTime().getTime();
				 boolean bln = true;
				 // Text filters are case-sensitive substring matches, so deptName "Sales" keeps a
				 // user in "Sales East". An empty filter string matches everything because
				 // indexOf("") is 0. The looked-up department name must be non-null whenever
				 // deptName is given.
				 if(deptName!=null&&dept.indexOf(deptName)<0){
					 bln = false;
				 }
				 
				 if(loginName!=null&&name.indexOf(loginName)<0){
					 bln = false;
				 }
				 
				 // Both time bounds are inclusive millisecond timestamps. For example, with
				 // stateTime 1000 and endTime 2000, a login at 2000 is kept and one at 2001 is
				 // dropped.
				 if(stateTime!=null&& loginDT<stateTime){
					 bln = false;
				 }
				 
				 if(endTime!=null&& loginDT>endTime){
					 bln = false;
				 }
				 
				 // A session is kept only if it passes every filter that was set, and the input
				 // order is kept.
				 if(bln){
					 ulist.add(obj);
				 }
			}
		}
		return ulist;		
	}
	
	@Override
	public PagingJDBC queryUserListByConditionForPageing(int currentPage, int numPerPage,
    		Map<String, Object> parameter) throws Exception {
            // The query selects every user column plus the department name, department id,
            // position id, chief-department flag and manager flag from the position relation.
            StringBuffer sql = new StringBuffer();
            sql.append("select ");
            sql.append(" t.ID ").append(",");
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
            sql.append("t.ATTRIBUTE_10 ").append(",");
            sql.append("depttl.dept_name").append(",");
            sql.append("relation.dept_id").append(",");
            sql.append("relation.position_id").append(",");
            sql.append("relation.IS_CHIEF_DEPT").append(",");
            sql.append("relation.is_manager");
            // The four tables are joined implicitly, and the join conditions are added in
            // whichever WHERE clause follows.
            sql.append(" from sys_user t,sys_user_dept_position relation,sys_dept dept ,sys_dept_tl depttl");
            
            // With no parameters, every user-department row is returned, so a user with several
            // positions appears once per department.
            if (parameter == null) {
                    sql.append(" where t.id = relation.user_id  and relation.dept_id = dept.id and dept.id = depttl.sys_dept_id ");
                    sql.append(" order by order_by");
            } else {
            		// With parameters, only chief-department rows are kept, so each user's main
            		// department is listed.
            		sql.append(" where t.id = relation.user_id  and relation.dept_id = dept.id and dept.id = depttl.sys_dept_id and relation.is_chief_dept ='1' ");
                    // Only sysUserId is read from the map; a non-null value narrows the result to
                    // that one user, and other keys have no effect on this query.
                    if (parameter.get("sysUserId")!=null) {
                            // 转义单引号，防止拼接的用户ID破坏SQL
                            sql.append(" and t.id ='").append(String.valueOf(parameter.get("sysUserId")).replace("'", "''")).append("'");
                    }
                    sql.append(" order by t.order_by");
            }
            // Paging is handed to PagingJDBC together with the page number and page size given by
            // the caller.
            PagingJDBC pageJdbc = new PagingJDBC(sql.toString(), currentPage, numPerPage,jdbcTemplate);
            
            return pageJdbc;
    }
	
	@Override
	public void insert(BeanBase arg0) throws DaoException {
		
		
	}

	@Override
	public void delete(BeanBase arg0) throws DaoException {
		
		
	}

	@Override
	public void update(BeanBase arg0) throws DaoException {
		
		
	}

}
