/*
 * Maintains the organization tree: it reads orgs and departments as localized rows for tree
 * widgets, checks that org codes are unique, and inserts, updates, deletes and enables or disables
 * orgs. Reads join sys_org or sys_dept with its _tl table in the current language and fall back to
 * the system default language. Writes go through private helpers that call each SysOrgEvent before
 * and after the DAO call and log the change. An org marked multi-org is its own identity. Any
 * other org inherits the identity of its nearest multi-org ancestor. Creating a multi-org org also
 * copies the menu tree of the caller's identity.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.service.impl;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.application.dto.SysApplication;
import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysOrgVo;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.Pinyin4jUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.exception.ForbiddenOptException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuService;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuTlService;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptService;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptTlService;
import ixrano.platform6.modules.system.sysorguser.sysorg.dao.SysOrgDao;
import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg;
import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrgTl;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgEvent;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgService;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgTlService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserDeptPositionService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserService;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Service;

/**
 * Methods read these session keys: currentLanguageCode, systemDefaultLanguageCode, currentOrgId,
 * applicationId, OrgIdentity and _status. If a language key is absent, the lookup runs with null.
 */
@Service
public class SysOrgServiceImpl implements SysOrgService {
	private static final Logger log = LoggerFactory.getLogger(SysOrgServiceImpl.class);
	@Autowired
	private SysProfileAPI sysProfileAPI;

	@Autowired
	private SysOrgTlService serviceTl;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private JdbcIxrano jdbcIxrano;

	@Autowired
	private SysOrgDao sysOrgDao;

	/**
	 * Optional injection leaves this null when no SysOrgEvent beans exist, so every hook loop
	 * checks for null first.
	 */
	@Autowired(required = false)
	private List<SysOrgEvent> sysOrgEvents;

	@Autowired
	private SysDeptService sysDeptService;
	@Autowired
	private SysDeptTlService sysDeptTlService;
	
	@Autowired
	private SysUserDeptPositionService sysUserDeptPositionService;

	@Autowired
	private SysUserDeptPositionAPI sysUserDeptPositionAPI;
	@Autowired
	private SysUserService sysUserService;

	@Autowired
	private SysMenuService sysMenuService;

	@Autowired
	private SysApplicationAPI appAPI;

	@Autowired
	private SysMenuTlService sysMenuTlService;

	/**
	 * Returns the child orgs of a parent, limited to the caller's org identity and optionally to
	 * one valid flag. Each row is merged with its localized name row.
	 */
	@Override
	public List<Map<String,Object>> getSysOrgByParentIdAndOrgId(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception {
		// A missing map, a missing parentId or the literal "root" all become "-1", the parent
		// value of top-level orgs. For example, parentId "root" queries parent_org_id = "-1".
		String parentId = parameter!=null&&parameter.get("parentId")!=null&&!parameter.get("parentId").equals("root")?parameter.get("parentId"):"-1";
		String currLanguageCode = (String) sessionParam.get("currentLanguageCode");
		String orgIdentity = (String) sessionParam.get("currentOrgId");
		String status = (String)sessionParam.get("_status");
		List<Map<String,Object>> languageRecords=new ArrayList<Map<String, Object>>();
		List<Object> args = new ArrayList<Object>();
		args.add(parentId);
		args.add(orgIdentity);
		String sql = "select * from sys_org where parent_org_id=? and org_identity=? ";
		// The clause and its argument are added together so the placeholders stay aligned with
		// args. An empty status lists orgs of every flag.
		if(!StringUtils.isEmpty(status)){
			sql = sql + " and valid_flag=?";
			args.add(status);
		}
		sql= sql +" order by order_by";

		List<Map<String, Object>> records = jdbcTemplate.queryForList(sql, args.toArray());
		if (records != null && records.size() > 0) {
			for (Map<String, Object> record : records) {
				if(record != null){
					String id=record!=null?record.get("id").toString():"";
					String languageSql = "select * from sys_org_tl where sys_org_id=? and sys_language_code=?";
					// The responsible department's name is looked up in the current language, then
					// in the default language. If neither exists it becomes an empty string.
					String responsible_dept_id = record.get("RESPONSIBLE_DEPT_ID") == null ? "":record.get("RESPONSIBLE_DEPT_ID").toString();
					SysDeptTl sysDeptTl =  this.sysDeptTlService.getSysDeptTlModel(responsible_dept_id,(String) sessionParam.get("currentLanguageCode"));
					if(sysDeptTl == null){
						sysDeptTl = this.sysDeptTlService.getSysDeptTlModel(responsible_dept_id,(String) sessionParam.get("systemDefaultLanguageCode"));
					}
					record.put("RESPONSIBLE_DEPT_NAME", sysDeptTl == null?"":sysDeptTl.getDeptName());
					Map<String, Object> languageRecord=null;
					try {
						// queryForMap throws EmptyResultDataAccessException when no row matches.
						// That exception is the signal to retry with the default language.
						languageRecord = jdbcTemplate.queryForMap(languageSql, id, currLanguageCode);
						if(languageRecord!=null){
							// The _tl row's own id is saved first, because putAll then overwrites
							// same-named keys such as id with the sys_org values. "id" ends as the
							// org id and "tl_id" as the name row id.
							String tl_id = languageRecord!=null?languageRecord.get("id").toString():"";
							languageRecord.putAll(record);
							languageRecord.put("tl_id", tl_id);
							languageRecords.add(languageRecord);
						}
					} catch (EmptyResultDataAccessException e) {
						// If the default language also has no row, the org is left out of the
						// result without error.
						try {
							languageRecord = jdbcTemplate.queryForMap(languageSql, id, sessionParam.get("systemDefaultLanguageCode"));
							if(languageRecord!=null){
								String tl_id = languageRecord!=null?languageRecord.get("id").toString():"";
								languageRecord.putAll(record);
								languageRecord.put("tl_id", tl_id);
								languageRecords.add(languageRecord);
							}
						} catch (EmptyResultDataAccessException ee) {
						}
					}
				}
			}
		}
		return languageRecords;
	}

	@SuppressWarnings("unused")
	@Override
	public List<Map<String,Object>> getSysOrgByParentId(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception {
		String parentId = parameter.get("parentId");
		String currLanguageCode = (String) sessionParam.get("currentLanguageCode");
		String currentOrgId = (String)sessionParam.get("currentOrgId");
		List<Map<String,Object>> languageRecords=new ArrayList<Map<String, Object>>();
		String sql = "select * from sys_org where parent_org_id=? order by order_by";
		Object sqlParam = parentId;
		// With no parentId, the query instead returns the caller's own org, from currentOrgId, as
		// a single row.
		if(StringUtils.isEmpty(parentId)){
			sql = "select * from sys_org where id =?";
			sqlParam = currentOrgId;
		}
		List<Map<String, Object>> records = jdbcTemplate.queryForList(sql, sqlParam);
		if (records != null && records.size() > 0) {
			for (Map<String, Object> record : records) {
				if(record != null){
					String id=record!=null?record.get("id").toString():"";
					String languageSql = "select * from sys_org_tl where sys_org_id=? and sys_language_code=?";

					String responsible_dept_id = record.get("RESPONSIBLE_DEPT_ID") == null ? "":record.get("RESPONSIBLE_DEPT_ID").toString();
					SysDeptTl sysDeptTl =  this.sysDeptTlService.getSysDeptTlModel(responsible_dept_id,(String) sessionParam.get("currentLanguageCode"));
					if(sysDeptTl == null){
						sysDeptTl = this.sysDeptTlService.getSysDeptTlModel(responsible_dept_id,(String) sessionParam.get("systemDefaultLanguageCode"));
					}
					record.put("RESPONSIBLE_DEPT_NAME", sysDeptTl == null?"":sysDeptTl.getDeptName());
					Map<String, Object> languageRecord=null;
					try {
						languageRecord = jdbcTemplate.queryForMap(languageSql, id, currLanguageCode);
						if(languageRecord!=null){
							String tl_id = languageRecord!=null?languageRecord.get("id").toString():"";
							languageRecord.putAll(record);
							languageRecord.put("tl_id", tl_id);
							languageRecords.add(languageRecord);
						}
					} catch (EmptyResultDataAccessException e) {
						try {
							languageRecord = jdbcTemplate.queryForMap(languageSql, id, sessionParam.get("systemDefaultLanguageCode"));
							if(languageRecord!=null){
								String tl_id = languageRecord!=null?languageRecord.get("id").toString():"";
								languageRecord.putAll(record);
								languageRecord.put("tl_id", tl_id);
								languageRecords.add(languageRecord);
							}
						} catch (EmptyResultDataAccessException ee) {
						}
					}
				}
			}
		}
		return languageRecords;
	}

	/**
	 * Returns the departments of one org under one parent department, each merged with its
	 * localized name row.
	 */
	@Override
	public List<Map<String, Object>> getSysDeptByCondition(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception {
		String orgId = parameter.get("orgId") == null?"":parameter.get("orgId");
		String parentId = parameter.get("parentId");
		// A parentId equal to the orgId means the org node itself was expanded, so its top-level
		// departments are fetched with parent "-1". For example, orgId "o1" with parentId "o1"
		// queries parent_dept_id "-1".
		if(orgId.equals(parameter.get("parentId"))){
			parentId = "-1";
		}
		String currentLanguageCode = (String) sessionParam.get("currentLanguageCode");
		List<Map<String,Object>> languageRecords=new ArrayList<Map<String, Object>>();
		String sql = "select * from sys_dept where parent_dept_id=? and org_id=? order by order_by";
		List<Map<String, Object>> records = jdbcTemplate.queryForList(sql, parentId, orgId);
		if (records != null && records.size() > 0) {
			for (Map<String, Object> record : records) {
				if(record != null){
					String id=record!=null?record.get("id").toString():"";
					String languageSql = "select * from sys_dept_tl where sys_dept_id=? and sys_language_code=?";
					Map<String, Object> languageRecord = null;
					try {
						languageRecord = jdbcTemplate.queryForMap(languageSql, id, currentLanguageCode);
						if(languageRecord!=null){
							String tl_id = languageRecord!=null?languageRecord.get("id").toString():"";
							languageRecord.putAll(record);
							languageRecord.put("tl_id", tl_id);
							// Also exposes the department's org_id under the key sys_org_id, the
							// key used by org rows.
							languageRecord.put("sys_org_id", languageRecord.get("org_id"));
							languageRecords.add(languageRecord);
						}
					} catch (EmptyResultDataAccessException e) {
						try {
							languageRecord = jdbcTemplate.queryForMap(languageSql, id, sessionParam.get("systemDefaultLanguageCode"));
							if(languageRecord!=null){
								String tl_id = languageRecord!=null?languageRecord.get("id").toString():"";
								languageRecord.putAll(record);
								languageRecord.put("tl_id", tl_id);
								languageRecord.put("sys_org_id", languageRecord.get("org_id"));
								languageRecords.add(languageRecord);
							}
						} catch (EmptyResultDataAccessException ee) {
						}
					}
				}
			}
		}
		return languageRecords;
	}

	/**
	 * With a null map, a single synthetic root node is returned. Otherwise the child orgs of
	 * parameter's parentId are returned as "org" nodes.
	 */
	@Override
	public List<Map<String, Object>> getOrgNodes(Map<String, String> parameter, Map<String, Object> sessionParam, String appId) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if(parameter==null){
			Map<String, Object> record = new HashMap<String, Object>();
			String defaultOrgName = "";
			if("".equals(defaultOrgName) || defaultOrgName==null){
				defaultOrgName = "组织模型";
			}
			// The root label is always the fixed Chinese text set above, since defaultOrgName
			// starts empty.
			record.put("orgName", defaultOrgName);
			record.put("id", "root");
			record.put("nodeType", "root");
			record.put("icon", ">images/org.gif");
			StringBuffer searchContext = new StringBuffer();
			// searchContext joins the name, its full pinyin and its pinyin initials, then
			// lowercases them. A text match on any of these forms finds the node.
			searchContext.append(defaultOrgName).append(Pinyin4jUtil.getPinYin(defaultOrgName)).append(
					Pinyin4jUtil.getPinYinHeadChar(defaultOrgName));
			record.put("searchContext", searchContext.toString().toLowerCase());
			list.add(record);
		}else{
			List<Map<String,Object>> records = this.getSysOrgByParentId(parameter, sessionParam);

			String nodeType = "org";
			if(parameter!=null){
				nodeType = "org";
			}
			for (Map<String, Object> map : records) {
				StringBuffer searchContext = new StringBuffer();
				Map<String, Object> record = new HashMap<String, Object>();
				// The orgName and orgCode keys read below come from this copy of the raw row.
				PojoUtil.Map2Pojo(map, record);
				record.put("nodeType", nodeType);
				record.put("icon", ">images/org-0.gif");
				// Org nodes also include the org code in their search text. The root node does
				// not.
				searchContext.append(record.get("orgName")).append(record.get("orgCode")).append(Pinyin4jUtil.getPinYin(record.get("orgName").toString())).append(
						Pinyin4jUtil.getPinYinHeadChar(record.get("orgName").toString()));
				record.put("searchContext", searchContext.toString().toLowerCase());
				list.add(record);
			}
		}
		return list;
	}

	/**
	 * Wraps the single localized row of sysOrgId under parentId as a node, typed "org" when a
	 * parameter map is given.
	 */
	@Override
	public List<Map<String, Object>> getSysOrgNodesAndDepts(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		List<Map<String, Object>> records = getSysOrgByParentOrgIdAndId(parameter, sessionParam);
		String nodeType = "root";
		if (parameter != null) {
			nodeType = "org";
		}
		for (Map<String, Object> map : records) {
			Map<String, Object> record = new HashMap<String, Object>();
			PojoUtil.Map2Pojo(map, record);
			record.put("nodeType", nodeType);
			list.add(record);
		}
		return list;
	}

	/**
	 * 自身节点信息
	 * @param parameter
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private List<Map<String, Object>> getSysOrgByParentOrgIdAndId(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception {
		// A missing parentId defaults to "-1", the parent of top-level orgs.
		String parentId = parameter!=null&&parameter.get("parentId")!=null?parameter.get("parentId"):"-1";
		String sql;
		// The inner join with the _tl table means an org without a name in the current language is
		// not returned. This method has no default-language fallback.
		sql = "select a.*,b.*,a.id ID from sys_org a,sys_org_tl b where parent_org_id = ? and a.id = b.sys_org_id and b.sys_language_code=?";

		sql = sql + " and a.id=?";
		// a.id is re-aliased as ID so the org id is returned rather than the id of the joined _tl
		// row.
		return jdbcTemplate.queryForList(sql, parentId, sessionParam.get("currentLanguageCode"), parameter.get("sysOrgId"));
	}
	
	/**
	 * Turns the departments from getSysDeptByCondition into "dept" tree nodes whose search text is
	 * built from name, code and pinyin.
	 */
	@Override
	public List<Map<String, Object>> getDeptInOrgNodes(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		List<Map<String,Object>> records = getSysDeptByCondition(parameter, sessionParam);
		for (Map<String, Object> map : records) {
			StringBuffer searchContext = new StringBuffer();
			Map<String, Object> record = new HashMap<String, Object>();
			PojoUtil.Map2Pojo(map, record);
			record.put("nodeType", "dept");
			record.put("icon", ">images/org-1.gif");
			searchContext.append(record.get("deptName")).append(record.get("deptCode")).append(Pinyin4jUtil.getPinYin(record.get("deptName").toString())).append(
					Pinyin4jUtil.getPinYinHeadChar(record.get("deptName").toString()));
			record.put("searchContext", searchContext.toString().toLowerCase());
			list.add(record);
		}
		return list;
	}

	/**
	 * 判断指定的组织编码是否存在
	 * @param orgCode 组织编码
	 * @param orgId 组织标识(更新时需要传入)
	 * @return true 已存在 false:组织编码可用
	 * @throws Exception
	 */
	@Override
	public boolean checkOrgCodeValid(String orgCode, String orgId) throws Exception{
		if(orgCode==null || orgCode.trim().length() ==0 ){
			throw new Exception("orgCode参数不允许为空");
		}

		int flag;
		if(StringUtils.isEmpty(orgId)){
			flag = jdbcTemplate.queryForObject("select count(*) from SYS_ORG where ORG_CODE=?", Integer.class, orgCode);
		} else {
			flag = jdbcTemplate.queryForObject("select count(*) from SYS_ORG where ORG_CODE=? and ID<>?", Integer.class, orgCode, orgId);
		}
		return flag > 0 ? true : false;
	}

	@Override
	public boolean checkOrgCodeValid(String orgCode) throws Exception{
		if(orgCode==null || orgCode.trim().length() ==0 ){
			throw new Exception("orgCode参数不允许为空");
		}

		String sql = "select count(*) from SYS_ORG where ORG_CODE=?";

		int flag = jdbcTemplate.queryForObject(sql, Integer.class, orgCode);
		return flag > 0 ? true : false;
	}

	//组织应用扩展点，设置多组织时，将老的多组织的菜单进行复制一份，并将根菜单的父id改为-1
	private void doInitMenus(String appId, String oldOrgIdentity, String code, String newOrgIdentity ){
		//获取所有的应用
		List<SysApplication> appList = appAPI.getAllSysApplicationList();
		//遍历各个应用的组织应用菜单树
		for (SysApplication app : appList) {
			// Only the application whose id is "1" has its menus copied. All other applications
			// are skipped.
			if(!"1".equals(app.getId())){
				continue;
			}
			// Fetches the old identity's menu tree below parent "-1", using the zh_CN names.
			List<TreeNode> meuns = sysMenuService.getSysMenuByParentId(10, app.getId(), "zh_CN", "-1", oldOrgIdentity);
			// Exactly one root menu is required. Otherwise the exception stops the copy. insert
			// calls this before saving the org, so the org row is not written either.
			if(meuns.size()!=1){
				log.error("组织应用id【"+oldOrgIdentity+"】,"+"系统应用id【"+app.getId()+"】,根菜单父id【-1】下面的根菜单应该为唯一的一个，但实际为多个或者没有，请排查脏数据!");
				throw new ForbiddenOptException("组织应用菜单数据异常，添加失败，请查看日志");
			}
			doRecursion(meuns, "-1", code, newOrgIdentity);
		}

	}

	/**
	 * Returns one row per language of the menu. The left join still yields one row with null name
	 * fields when a menu has no _tl row.
	 */
	private String  sql = "select m.ID,m.SYS_APPLICATION_ID,m.CODE, m.IMAGE, m.URL,m.PARENT_ID,m.ORDER_BY, m.TYPE,m.HEIGHT,m.SCROLL,m.REFRESH,m.ISCLOSE,m.STATUS,m.MENU_GROUP,m.ISSHOWTITLE,m.ISDRAG,m.MOREURL,m.IS_ROBBIN, m.MENU_VIEW,m.ICON_CLASS,m.ISMENU,"+
			"tl.name as name, tl.comments as comments,tl.SYS_LANGUAGE_CODE as languageCode from sys_menu m left join sys_menu_tl tl on m.id = tl.sys_menu_id where m.id=:id";
	private String _1 = "_";
	/**
	 * Copies each node depth-first under prarentId. Each copy gets a fresh id and the code prefix
	 * plus "_". For example, prefix "ORG1" and menu code "home" give "ORG1_home".
	 */
	private void doRecursion(List<TreeNode> trees, String prarentId, String code, String newOrgIdentity){
		for (TreeNode node : trees) {
			MapSqlParameterSource mps = new MapSqlParameterSource();
			mps.addValue("id", node.getId(), Types.VARCHAR);
			List<SysMenu> sysmenus = jdbcIxrano.getNamedParameterJdbcOperations().query(sql, mps,
					new BeanPropertyRowMapper<SysMenu>(SysMenu.class));
			//新复制出的菜单的id
			String id = ComUtil.getId();
			for (int i = 0; i<sysmenus.size();i++){
				//第一条记录复制菜单本身，其余记录只复制多语言信息
				if(i==0){
					// The first row creates the menu itself, in that row's language. The remaining
					// rows only add _tl rows that point at the same new id.
					SysMenu sysmenu = sysmenus.get(0);
					sysmenu.setId(id);
					sysmenu.setParentId(prarentId);
					sysmenu.setCode(code+_1+sysmenu.getCode());
					sysmenu.setOrgIdentity(newOrgIdentity);
					sysMenuService.insertSysMenu(sysmenu, sysmenu.getLanguageCode());
				}else{
					SysMenu sysMenu = sysmenus.get(i);
					SysMenuTl menuTl = new SysMenuTl();
					menuTl.setSysMenuId(id);
					menuTl.setId(ComUtil.getId());
					menuTl.setSysLanguageCode(sysMenu.getLanguageCode());
					menuTl.setName(sysMenu.getName());
					menuTl.setComments(sysMenu.getComments());
					menuTl.setLogAppId(sysMenu.returnLogAppId());
					sysMenuTlService.insertSysMenuTl(menuTl);
				}
			}
			//处理子菜单
			doRecursion(node.getChildren(), id, code, newOrgIdentity);

		}

	}

	/**
	 * Creates an org and its zh_CN name row from the submitted VO, and returns the node map the
	 * client inserts into its tree.
	 */
	@Override
	public HashMap<String, Object> insert(SysOrgVo bean, Map<String, Object> sessionParam) throws Exception{
		SysOrg sysOrg=new SysOrg();
		String id = ComUtil.getId();
		String appId = (String)sessionParam.get("applicationId");
		sysOrg.setAppId(appId);
		PojoUtil.copyProperties(sysOrg, bean);
		// A null parent makes the new org top-level, stored as "-1".
		sysOrg.setParentOrgId(bean.getParentOrgId()==null?"-1":bean.getParentOrgId());
		sysOrg.setId(id);
		// The new org becomes its own identity and receives copies of the menus of the caller's
		// identity. Otherwise it takes the identity of its parent chain. getIsMulOrg must not be
		// null here.
		if(bean.getIsMulOrg().equals("Y")){
			sysOrg.setOrgIdentity(id);
			//多组织时复制菜单
			doInitMenus(appId, sessionParam.get("OrgIdentity").toString(), sysOrg.getOrgCode(), id);
		}else{
			sysOrg.setOrgIdentity(getOrgIdentityByOrgId(sysOrg.getParentOrgId()));
		}
		// Any exception from the two saves is replaced by a generic message.
		try {
			insertSysOrg(sysOrg);
			SysOrgTl sysOrgTl=new SysOrgTl();
			PojoUtil.copyProperties(sysOrgTl, bean);
			sysOrgTl.setSysOrgId(sysOrg.getId());
			sysOrgTl.setSysLanguageCode("zh_CN");
			sysOrgTl.setId(ComUtil.getId());
			serviceTl.insertSysOrgTl(sysOrgTl);
		} catch (Exception e) {
			throw new Exception("保存失败！请详看错误日志");
		}
		bean.setId(sysOrg.getId());
		return setReslut(bean, PlatformConstant.OpType.insert, "");
	}

	@Override
	public String getOrgIdentityByOrgId(String orgId) throws Exception {
		SysOrg sysOrg = getSysOrgById(orgId);
		// A top-level org ("-1" has no row) with no multi-org ancestor has no identity.
		if(sysOrg == null){
			return null;
		}
		if(sysOrg.getIsMulOrg().equals("Y")){
			return sysOrg.getOrgIdentity();
		}else{
			return getOrgIdentityByOrgId(sysOrg.getParentOrgId());
		}

	}

	/**
	 * Builds the map returned to the client. changeType is empty unless the multi-org flag
	 * changed, in which case it holds the new flag.
	 */
	private HashMap<String, Object> setReslut(SysOrgVo bean,Object opType, String changeType) throws Exception{
		HashMap<String, Object> reslut = new HashMap<String,Object>();
		reslut.put("nodeType","org");
		reslut.put("id",bean.getId());
		reslut.put("orgName",bean.getOrgName());
		reslut.put("OpType",opType);
		reslut.put("changeType",changeType);
		return reslut;
	}

	/**
	 * Runs the before hooks, logs the insert, saves, then runs the after hooks. A before hook that
	 * throws prevents the save.
	 */
	private void insertSysOrg(SysOrg sysOrg) {
		// 调用联动事件前处理
		if (sysOrgEvents != null) {
			for (SysOrgEvent event : sysOrgEvents) {
				event.beforeInsertSysOrg(sysOrg);
			}
		}

		SysLogUtil.log(sysOrg, null,PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
		sysOrgDao.save(sysOrg);
		// 调用联动事件后处理
		if (sysOrgEvents != null) {
			for (SysOrgEvent event : sysOrgEvents) {
				event.afterInsertSysOrg(sysOrg);
			}
		}
	}

	@Override
	public HashMap<String, Object> update(SysOrgVo bean, Map<String, Object> sessionParam) throws Exception{
		// The stored org is loaded first so its old multi-org flag can be compared with the
		// submitted one.
		SysOrg sysOrg = getSysOrgById(bean.getId());
		String changeType = "";
		// For example, stored "N" and submitted "Y" give changeType "Y", and an unchanged flag
		// leaves it "".
		if(!bean.getIsMulOrg().equals(sysOrg.getIsMulOrg())){
			changeType = bean.getIsMulOrg();
		}
		PojoUtil.copyProperties(sysOrg, bean);
		sysOrg.setId(bean.getId());
		sysOrg.setAppId((String)sessionParam.get("applicationId"));
		// The identity is recomputed on every update, so a move to another parent or a flag change
		// takes effect. A multi-org org always uses its own id.
		if(bean.getIsMulOrg().equals("Y")){
			sysOrg.setOrgIdentity(bean.getId());
		}else{
			sysOrg.setOrgIdentity(getOrgIdentityByOrgId(sysOrg.getParentOrgId()));
		}
		updateSysOrg(sysOrg);
		// Only the zh_CN name row is updated, and it must already exist.
		SysOrgTl sysOrgTl = serviceTl.getSysOrgTlByOrgId(bean.getId(),"zh_CN");
		sysOrgTl.setOrgName(bean.getOrgName());
		sysOrgTl.setOrgDesc(bean.getOrgDesc());
		sysOrgTl.setOrgPlace(bean.getOrgPlace());
		serviceTl.updateSysOrgTl(sysOrgTl);
		return setReslut(bean, PlatformConstant.OpType.update, changeType);
	}

	/**
	 * Runs the before hooks, logs both the new and old states, writes the changes onto the freshly
	 * read entity, then runs the after hooks. The after hooks receive the object passed in, not
	 * the reloaded one.
	 */
	private void updateSysOrg(SysOrg sysOrg) throws Exception {
		// 调用联动事件前处理
		if (sysOrgEvents != null) {
			for (SysOrgEvent event : sysOrgEvents) {
				event.beforeUpdateSysOrg(sysOrg);
			}
		}
		//移出会话后重新读取旧数据，将变更复制到旧对象上再更新
		sysOrgDao.evict(sysOrg);
		SysOrg sysOrgOld = sysOrgDao.get(sysOrg.getId());
		SysLogUtil.log(sysOrg, sysOrgOld,PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
		PojoUtil.copyProperties(sysOrgOld, sysOrg, true);
		sysOrgDao.update(sysOrgOld);
		// 调用联动事件后处理
		if (sysOrgEvents != null) {
			for (SysOrgEvent event : sysOrgEvents) {
				event.afterUpdateSysOrg(sysOrg);
			}
		}
	}

	@Override
	public Map<String, Object> getSysOrgVoByOrgId(String orgId, Map<String, Object> sessionParam) throws Exception {
		String currLanguageCode = (String) sessionParam.get("currentLanguageCode");
		// Both tables have an id column, so the aliases keep id as the org id and tl_Id as the
		// name row id.
		String sql = "select a.*,b.*, a.id id,b.id tl_Id from sys_org a ,sys_org_tl b where a.id=b.sys_org_id and a.id=? and b.sys_language_code=? order by a.order_by";
		try {
			return jdbcTemplate.queryForMap(sql, orgId, currLanguageCode);
		} catch (EmptyResultDataAccessException e) {
			currLanguageCode = (String) sessionParam.get("systemDefaultLanguageCode");
			try {
				return jdbcTemplate.queryForMap(sql, orgId, currLanguageCode);
			} catch (EmptyResultDataAccessException e2) {
			}
		}
		return null;
	}
	@Override
	public void setValidFlag(Map<String, String> parameter) throws Exception {
		// type "org" toggles the org's flag. Any value other than "1" becomes "1". type "dept" is
		// handed to SysDeptService.
		String type = parameter.get("type");
		if(type.equals("org")){
			// The full list is read before the update so that the child scan below works on the
			// earlier state.
			List<SysOrg> allList = getAllList();
			SysOrg sysOrg = getSysOrgById(parameter.get("id"));
			if(sysOrg.getValidFlag().equals("1")){
				sysOrg.setValidFlag("0");
			}else {
				sysOrg.setValidFlag("1");
			}
			updateSysOrg(sysOrg);
			// Sub-orgs, and departments with the same parameter map, are synced only when the org is
			// disabled.
			if(sysOrg.getValidFlag().equals("0")){
				// Only direct children, whose parent_org_id equals this id, are visited by the
				// helper.
				setValidFlag(sysOrg.getId(), allList);
				//组织禁用时同步更新部门的有效状态
				SysDeptService sysDeptService = SpringFactory.getBean(SysDeptService.class);
				sysDeptService.setValidFlag(parameter);
			}
		}else if(type.equals("dept")){
			SysDeptService sysDeptService = SpringFactory.getBean(SysDeptService.class);
			sysDeptService.setValidFlag(parameter);
		}
	}

	/**
	 * 打开或禁用部门时，同步禁用或者打开部门下用户
	 * @param depId
	 * @throws Exception
	 */
	@Override
	public void setUserValidByDept(String depId) throws Exception{
		List<SysUser> sysUsers = sysUserDeptPositionAPI.getSysUserListBySysDeptId(depId, false);
		String ids="";
		for (SysUser sysUser : sysUsers) {
			ids = ids + sysUser.getId() + ",";
		}
		if(!ids.equals("")){
			// Drops the trailing comma. For example, users u1 and u2 give "u1,u2,", which becomes
			// "u1,u2".
			ids = ids.substring(0, ids.length()-1);
			sysUserService.restOperations(ids, 1, null);
		}
		Map<String, Object> sessionParam = new HashMap<>();
		// Child departments are listed with names in zh_CN.
		sessionParam.put("currentLanguageCode", "zh_CN");
		//如果这个部门下面还有子部门，子部门下边的用户也需要变更状态
		List<Map<String, Object>> mapList = sysDeptService.getSysDeptsByParentId(depId, sessionParam);
		for (Map<String, Object> map : mapList) {
			setUserValidByDept((String)map.get("id"));
		}
	}
	/**
	 * Disables each direct child of parentOrgId that is enabled. Every matching child is saved
	 * through updateSysOrg, with its hooks and log, even when its flag was already "0".
	 */
	private void setValidFlag(String parentOrgId, List<SysOrg> allList) throws Exception {
		if(allList != null && allList.size() > 0){
			for (SysOrg sysOrg : allList) {
				if(sysOrg != null && parentOrgId.equals(sysOrg.getParentOrgId())){
					if(sysOrg.getValidFlag().equals("1")){
						sysOrg.setValidFlag("0");
					}
					updateSysOrg(sysOrg);
				}
			}
		}
	}

	/**
	 * Deletes each entry by its type, "org" or "dept", skipping blank ids. It returns the ids
	 * deleted, comma-joined with a trailing comma, for example "o1,d2,".
	 */
	@Override
	public String delete(Collection<Map<String, String>> paramenter, Map<String, Object> sessionParam) throws Exception {
		StringBuffer deleteSucessFlag = new StringBuffer();
		if (paramenter.size() > 0) {
			StringBuffer deleteFailMessage = new StringBuffer();
			for (Iterator<Map<String, String>> iterator = paramenter.iterator(); iterator.hasNext();) {
				Map<String, String> map = iterator.next();
				String type = map.get("type");
				String id = map.get("id") == null ? "" : map.get("id");
				if (id.trim().length() == 0) {
					continue;
				}
				if (type.equals("org")) {
					Map<String, String> deleteDeptCondition = new HashMap<String, String>();
					deleteDeptCondition.put("orgId", id);
					// 没有子组织和子部门时才允许删除
					if (getSysOrgsByParentOrgId(id,sessionParam).size() == 0 && sysDeptService.getSysDeptByCondition(deleteDeptCondition, sessionParam).size() == 0) {
						deleteSysOrgById(id);
						// The name rows are removed after the org row.
						serviceTl.deleteSysOrgTlBySysOrgId(id);

						deleteSucessFlag.append(id).append(",");
					} else {
						// The blocked entry's name is looked up in the current language. An entry
						// with no name there is not listed. If no listed names remain, no
						// exception is thrown.
						SysOrgTl sysOrgTl = serviceTl.getSysOrgTlByOrgId(id,(String)sessionParam.get("currentLanguageCode"));
						if (sysOrgTl != null) {
							deleteFailMessage.append(sysOrgTl.getOrgName()).append(",");
						}
					}
				} else if (type.equals("dept")) {
					// A department is deleted only when it has no child departments and no
					// user-department positions.
					if (sysDeptService.getSysDeptsByParentId(id,sessionParam).size() == 0 && sysUserDeptPositionService.getSysUserDeptPositionsBySysDeptId(id).size() == 0) {
						sysDeptService.deleteSysDeptById(id);

						deleteSucessFlag.append(id).append(",");
					} else {
						SysDeptTl sysDeptTl = sysDeptTlService.getSysDeptTlModel(id,(String)sessionParam.get("currentLanguageCode"));
						if (sysDeptTl != null) {
							deleteFailMessage.append(sysDeptTl.getDeptName()).append(",");
						}
					}
				}

			}
			// When any entry was blocked, the exception replaces the return value, even though the
			// earlier entries in the loop were already processed.
			if (deleteFailMessage.toString().trim().length() > 0) {
				// Removes the trailing comma before the names are shown.
				deleteFailMessage.setLength(deleteFailMessage.length() - 1);
				throw new ForbiddenDelException("【" + deleteFailMessage + "】删除失败，其有子组织或子部门或部门下有用户");
			}
		}

		return deleteSucessFlag.toString();
	}

	/**
	 * Follows the same hook, log and DAO order as insertSysOrg, here for a delete.
	 */
	private void deleteSysOrgById(String id) throws Exception {
		SysOrg sysOrg = sysOrgDao.get(id);
		// 调用联动事件前处理
		if (sysOrgEvents != null) {
			for (SysOrgEvent event : sysOrgEvents) {
				event.beforeDeleteSysOrg(sysOrg);
			}
		}

		SysLogUtil.log(sysOrg, null,PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
		sysOrgDao.delete(sysOrg);
		// 调用联动事件后处理
		if (sysOrgEvents != null) {
			for (SysOrgEvent event : sysOrgEvents) {
				event.afterDeleteSysOrg(sysOrg);
			}
		}
	}

	@Override
	public List<Map<String, Object>> searchOrgByText(String text, boolean isAdmin, String currentOrgId, String languageCode) throws Exception {
		String sql = "select org.ID, org_tl.ORG_NAME, org.PARENT_ORG_ID,org.IS_MUL_ORG,org.VALID_FLAG,org.ORDER_BY \n" +
				"  from sys_org org, sys_org_tl org_tl\n" +
				" where org.id = org_tl.sys_org_id\n" +
				"   and org_tl.sys_language_code = ?\n" +
				"   and org_tl.org_name like ? ";
		if(!isAdmin){
			sql += " and org.org_identity=?";
			return jdbcTemplate.queryForList(sql, languageCode, "%"+text+"%", currentOrgId);
		} else {
			return jdbcTemplate.queryForList(sql, languageCode, "%"+text+"%");
		}
	}

	private SysOrg getSysOrgById(String id) throws Exception {
		SysOrg sysOrg = sysOrgDao.get(id);
		return sysOrg;
	}

	private List<SysOrg> getAllList() throws Exception{
		return sysOrgDao.getAll();
	}

	/**
	 * A null parent is treated as "-1", the parent of top-level orgs.
	 */
	private List<Map<String,Object>> getSysOrgsByParentOrgId(String parentId, Map<String, Object> sessionParam) throws Exception {
		parentId = parentId==null?"-1":parentId;
		// Every sub-org counts, also one without a name in the current language.
		String sql = "select a.*,b.*,a.id ID from sys_org a left join sys_org_tl b on a.id = b.sys_org_id and b.sys_language_code=? where parent_org_id = ?";
		return jdbcTemplate.queryForList(sql, sessionParam.get("currentLanguageCode"), parentId);
	}

	@Override
	public void doSaveValidFlag(List<Map<String, String>> flagList) throws Exception {
		for (Iterator<Map<String, String>> iterator = flagList.iterator(); iterator.hasNext();) {
			Map<String, String> map = iterator.next();
			String id = map.get("id");
			String type = map.get("type");
			String flag = map.get("validfalg");
			if (type.equals("dept")) {
				SysDept sysdept = sysDeptService.getSysDeptById(id);
				sysdept.setValidFlag(flag);
				sysDeptService.updateSysDept(sysdept);
			} else if (type.equals("org")) {
				SysOrg sysOrg = getSysOrgById(id);
				sysOrg.setValidFlag(flag);
				updateSysOrg(sysOrg);
			}
		}

	}

}
