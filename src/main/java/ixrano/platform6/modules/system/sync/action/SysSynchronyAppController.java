/*
 * Spring MVC controller that manages data-sync app definitions. It serves the list, add, edit,
 * task, mapping, import and log pages, and it saves, deletes and connection-tests apps. It starts
 * basic or full sync runs by resolving a SyncProcess bean named after the app's appType, calling
 * syncInit with the app, its table mappings and its attributes, and then calling the execute
 * method. XML export builds a LinkedHashMap from app code to a LinkedList holding the app first,
 * then its table mappings, functions and attributes. importXML reads that same shape back, giving
 * every row a fresh id. Most endpoints report through ModelAndView keys such as flag or result
 * plus msg or error rather than through exceptions.
 */
package ixrano.platform6.modules.system.sync.action;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.DateUtil;
import ixrano.platform6.commons.utils.JsonUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sync.domain.SyncProcess;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyApps;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAttr;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldMapping;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldParams;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFunction;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyTableMapping;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAttrService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyFieldParamsService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyFunctionService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyTableFieldMappingService;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * Controller - 数据同步应用管理
 */
@Controller
@RequestMapping("/syssynchronyapps/sysSynchronyAppController")
public class SysSynchronyAppController 
{
	
	/**
	 * Every catch block logs here before turning the error into a response field.
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Supplies the dbType and taskState dropdown lists, each read for the current session's
	 * application id.
	 */
	@Autowired
	private SysLookupAPI sysLookupAPI;
	/**
	 * App rows: paged and full listing, fetch by id or code, insert, update and delete.
	 */
	@Autowired
    SysSynchronyAppsService sysSynchronyAppsService;
	
	/**
	 * Per-app attributes as a map; passed to syncInit and also read by export and written by
	 * import.
	 */
	@Autowired
	private SysSynchronyAttrService sysSynchronyAttrService;
	
	/**
	 * Table mappings with their nested field mappings, loaded with the flag true both for a sync
	 * run and for export.
	 */
	@Autowired
	private SysSynchronyTableFieldMappingService sysSynchronyTableFieldMappingService;
	
	/**
	 * App functions, listed by app id for export and inserted one by one on import.
	 */
	@Autowired
	private SysSynchronyFunctionService sysSynchronyFunctionService;

	/**
	 * Used only by import, to store the params nested under each field mapping.
	 */
	@Autowired
	private SysSynchronyFieldParamsService sysSynchronyFieldParamsService;

	/**
	 * Paged grid query: ComUtil turns page and rows into numbers, and the optional param JSON
	 * becomes the query map. When param is absent or empty the service gets an empty map.
	 */
	@RequestMapping(value = "/getSyncTableDataByPage")
	public ModelAndView getSyncTableDataByPage(HttpServletRequest request) throws Exception
	{
		ModelAndView mv = new ModelAndView();
		// 分页参数
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		String json = ServletRequestUtils.getStringParameter(request, "param", "");  
		try 
		{
			int pageNo = ComUtil.getPageNo(page);
			int pageSize = ComUtil.getPageSize(rows);
			
			Map<String, Object> queryParam = new HashMap<String, Object>();
			if(json != null && !"".equals(json))
			{
				queryParam=JsonUtil.parseJSON2Map(json);
			}
			Page<Map<String, Object>> pg = null;
			pg = this.sysSynchronyAppsService.getSyncTableDataByPage(pageNo,pageSize,queryParam);
			// Rewrites APP_STATE in place on every returned row, so the grid shows text instead of
			// the stored code: "0" becomes 停止 and any other value becomes 启用. Each row must really
			// be a HashMap, or the cast throws and the call reports failure.
			Iterator<Map<String, Object>> entityIterator=pg.getEntities().iterator();
			while (entityIterator.hasNext()) {
				Object obj=entityIterator.next();
				HashMap<String,Object>rowMap=(HashMap<String,Object>)obj;
				String state=(String)rowMap.get("APP_STATE");
				if(state.equals("0"))
				{
					rowMap.put("APP_STATE", "停止");
				}else {
					rowMap.put("APP_STATE", "启用");
				}
			}
			
			// A page with no rows reports total 0 even if the overall count is larger; for
			// example, asking for page 9 of 25 records returns total 0 and an empty list.
			if (null != pg && pg.getEntities().size() > 0) 
			{
				mv.addObject("total", pg.getEntityCount());
				mv.addObject("rows", pg.getEntities());
			} else {
				mv.addObject("total", 0);
				mv.addObject("rows", new ArrayList<Map<String, Object>>());
			}
			// result carries the enum's ordinal, whereas deleteSyncApp and the save endpoints put
			// the enum constant itself under flag.
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		}
		catch (Exception e) 
		{
			this.logger.error("数据查询异常:" + e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", "后台处理异常,请联系管理员！");
		}
		mv.setViewName(null);
		return mv;
	}
	
	/**
	 * Deletes in one service call every app whose id is in the comma-separated ids parameter.
	 * "a,b" becomes ["a","b"], and "a,,b" passes an empty middle id along unchanged.
	 */
	@RequestMapping(value = "/deleteSyncApp")
	public ModelAndView deleteSyncApp(HttpServletRequest request) throws Exception
	{
		ModelAndView mv = new ModelAndView();
		String ids = request.getParameter("ids");
		try 
		{
			String[] appId = ids.split(",");
			sysSynchronyAppsService.deleteSysSynchronyAppsByIds(appId);
			mv.addObject("flag", PlatformConstant.OpResult.success);
		}
		catch (Exception e) 
		{
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			// On failure the raw exception message is returned to the page.
			mv.addObject("msg", e.getMessage());
			this.logger.error(e.getMessage(), e);
		}
		return mv;
	}
	
	/**
	 * New-app form. The status list is built here by hand while dbType comes from the lookup
	 * service, and syncAppId is an id generated now but not stored anywhere by this method.
	 */
	@RequestMapping(value = "/toAddAppJsp")
	public ModelAndView toAddAppJsp(HttpServletResponse response, HttpServletRequest request) 
	{
		ModelAndView mav = new ModelAndView();
		
        Collection<SysLookupSimpleVo> dbType = sysLookupAPI.getLookUpListByTypeByAppId("PLATFORM_SYNC_DB_TYPE", SessionHelper.getApplicationId());
        mav.addObject("dbType", dbType);
        
        // Code 0 is labelled 停止 and 1 is labelled 启动; toEditAppJsp builds the same two entries, so
        // change both together.
        Collection<SysLookupSimpleVo> appState = new ArrayList<SysLookupSimpleVo>(2);
        SysLookupSimpleVo state0=new SysLookupSimpleVo();
        state0.setLookupCode("0");
        state0.setLookupName("停止");
        state0.setLookupType("APP_STATUS");
        appState.add(state0);
        SysLookupSimpleVo state1=new SysLookupSimpleVo();
        state1.setLookupCode("1");
        state1.setLookupName("启动");
        state1.setLookupType("APP_STATUS");
        appState.add(state1);
        mav.addObject("appState", appState);
        
		mav.setViewName("ixrano/platform6/modules/system/sync/addSyncApp");
		String id = ComUtil.getId();
		mav.addObject("syncAppId", id);
		mav.addObject("sysSynchronyApps", new SysSynchronyApps());
		return mav;
	}
	
	/**
	 * Edit form for the app named by appId: it builds the same dropdowns and passes the stored
	 * dbType and appState as defDbType and defAppstatus so the page can preselect them.
	 */
	@RequestMapping(value = "/toEditAppJsp")
	public ModelAndView toEditAppJsp(HttpServletResponse response, HttpServletRequest request) throws Exception 
	{
		ModelAndView mav = new ModelAndView();
		String id = ServletRequestUtils.getStringParameter(request, "appId", "");
		SysSynchronyApps sysSynchronyApps = sysSynchronyAppsService.getSysSynchronyAppsById(id);
		
		Collection<SysLookupSimpleVo> dbType = sysLookupAPI.getLookUpListByTypeByAppId("PLATFORM_SYNC_DB_TYPE", SessionHelper.getApplicationId());
        mav.addObject("dbType", dbType);
        
        Collection<SysLookupSimpleVo> appState = new ArrayList<SysLookupSimpleVo>(2);
        SysLookupSimpleVo state0=new SysLookupSimpleVo();
        state0.setLookupCode("0");
        state0.setLookupName("停止");
        state0.setLookupType("APP_STATUS");
        appState.add(state0);
        SysLookupSimpleVo state1=new SysLookupSimpleVo();
        state1.setLookupCode("1");
        state1.setLookupName("启动");
        state1.setLookupType("APP_STATUS");
        appState.add(state1);
        mav.addObject("appState", appState);
        
		mav.setViewName("ixrano/platform6/modules/system/sync/editSyncApp");
		mav.addObject("syncAppId", id);
		mav.addObject("defDbType", sysSynchronyApps.getDbType());
		mav.addObject("defAppstatus", sysSynchronyApps.getAppState());
		mav.addObject("sysSynchronyApps", sysSynchronyApps);
		return mav;
	}

	/**
	 * Tests the connection settings posted as JSON in datas without saving anything. The JSON
	 * becomes a map, PojoUtil copies it into a new SysSynchronyApps, and each Assert throws
	 * IllegalArgumentException with its message, which ends up under error.
	 */
	@RequestMapping(value = "/toTestConnection")
	public ModelAndView toTestConnection(HttpServletResponse response, HttpServletRequest request) throws Exception 
	{
		ModelAndView mv = new ModelAndView();
		
		String datas = ServletRequestUtils.getStringParameter(request, "datas", ""); 
		try
		{
			Map<String, Object> map = JsonUtil.parseJSON2Map(datas);
			SysSynchronyApps ssa = new SysSynchronyApps();
			PojoUtil.Map2Pojo(map, ssa);
			
			// ssa was just constructed, so this check always passes; the checks after it carry the
			// real validation.
			Assert.notNull(ssa, "参数ssa不能为空！");
			Assert.notNull(ssa.getAppType(), "参数appType不能为空！");
			Assert.notNull(ssa.getDbType(), "参数dbType不能为空！");
            Assert.notNull(ssa.getDbUrl(), "参数dbUrl不能为空！");
            Assert.notNull(ssa.getDbUsername(), "参数dbUserName不能为空！");
            Assert.notNull(ssa.getDbPassword(), "参数dbPassword不能为空！");

			SyncProcess sp = null;
                try {
                    // appType is used as a Spring bean name. Any lookup failure is replaced by a
                    // message naming that type.
                    sp = (SyncProcess) SpringFactory.getBean(ssa.getAppType());
                } catch (Exception e) {
                    throw new Exception("获取同步实现异常，请检查程序已加载同步实现【" + ssa.getAppType() + "】");
                }
			Map<String, SysSynchronyAttr> attrMap = null;
			// Attributes are loaded only when the form carries an app id; a brand-new app gets
			// null attributes, and table mappings are always null for a test.
			if(StringUtils.isNotEmpty(ssa.getId())){
				attrMap = sysSynchronyAttrService.getAppsAttrs(ssa.getId());
			}
			sp.syncInit(ssa, null,attrMap);
			// Same init-then-run order that doSyncBase and doSyncFull use.
			sp.syncConnectionTest();
			mv.addObject("flag",PlatformConstant.OpResult.success);
		} 
		catch (Exception e) 
		{
			this.logger.error(e.getMessage(), e);
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("error", e.getMessage());
		}
		return mv;
	}
	
	/**
	 * Saves the app from the datas JSON according to the type path segment. "add" inserts and
	 * "update" updates. "addc" inserts and also returns newId, a fresh id that is only generated.
	 * Any other type writes nothing yet still reports success.
	 */
	@RequestMapping(value = "/toSaveApps/{type}")
	public ModelAndView toSaveApps(HttpServletRequest request,@PathVariable("type") String type) throws Exception
	{
		ModelAndView mv = new ModelAndView();
		String datas = ServletRequestUtils.getStringParameter(request, "datas", ""); 
		try 
		{
			Map<String, Object> map = JsonUtil.parseJSON2Map(datas);
			SysSynchronyApps ssa  = new SysSynchronyApps();
			PojoUtil.Map2Pojo(map, ssa);
			if(type.equals("add"))
			{
				sysSynchronyAppsService.insertSysSynchronyApps(ssa);
			}
			else if(type.equals("update")){
				sysSynchronyAppsService.updateSysSynchronyApps(ssa);
			}
			else if(type.equals("addc"))
			{
				sysSynchronyAppsService.insertSysSynchronyApps(ssa);
				String newId= ComUtil.getId();
				mv.addObject("newId", newId);
			}
			mv.addObject("flag",PlatformConstant.OpResult.success);
		} 
		catch (Exception e) 
		{
			this.logger.error(e.getMessage(), e);
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("error", e.getMessage());
		}
		return mv;
	}
	
	
	/**
	 * Unpaged list of app entities rather than row maps, so APP_STATE is not translated here, and
	 * total is simply the list size.
	 */
	@RequestMapping(value = "/getAllSyncTableData")
	public ModelAndView getAllSyncTableData(HttpServletRequest request) throws Exception
	{
		ModelAndView mv = new ModelAndView();
		try 
		{  
			List<SysSynchronyApps> list = null;
		    list = sysSynchronyAppsService.getAllList();
			if (null != list && list.size() > 0) 
			{
				mv.addObject("total", list.size());
				mv.addObject("rows", list);
			} else {
				mv.addObject("total", 0);
				mv.addObject("rows", new ArrayList<Map<String, Object>>());
			}
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		}
		catch (Exception e) 
		{
			this.logger.error("数据查询异常:" + e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", "后台处理异常,请联系管理员！");
		}
		mv.setViewName(null);
		return mv;
	}
	
	/**
	 * Task settings page: taskState lookup values plus the app's current taskState as the default.
	 */
	@RequestMapping(value = "/toTaskJsp")
	public ModelAndView toTaskJsp(HttpServletResponse response, HttpServletRequest request) throws Exception 
	{
		ModelAndView mav = new ModelAndView();
		String id = ServletRequestUtils.getStringParameter(request, "appId", "");
		SysSynchronyApps sysSynchronyApps = sysSynchronyAppsService.getSysSynchronyAppsById(id);
		
		Collection<SysLookupSimpleVo> taskState = sysLookupAPI.getLookUpListByTypeByAppId("PLATFORM_SYNC_TASK_STATE", SessionHelper.getApplicationId());
        mav.addObject("taskState", taskState);
        
		mav.setViewName("ixrano/platform6/modules/system/sync/editSyncTask");
		mav.addObject("defTaskState", sysSynchronyApps.getTaskState());
		mav.addObject("sysSynchronyApps", sysSynchronyApps);
		return mav;
	}
	
	/**
	 * Only forwards appId to the mapping list view; nothing is loaded here.
	 */
	@RequestMapping(value = "/toMapJsp")
	public ModelAndView toMapJsp(HttpServletResponse response, HttpServletRequest request) 
	{
		ModelAndView mav = new ModelAndView();
        String appId=request.getParameter("appId");
		mav.setViewName("ixrano/platform6/modules/system/sync/syncMapList");
		mav.addObject("syncAppId", appId);
		return mav;
	}

	/**
	 * Runs a basic sync for the app whose id is the whole raw request body, with no JSON parsing,
	 * so a body of abc123 means the id "abc123". It loads the app, resolves the SyncProcess bean
	 * by appType, loads table mappings and attributes, then calls syncInit and then
	 * syncBasicExecute.
	 */
	@RequestMapping(value = "/doSyncBase", method = {RequestMethod.POST})
	public ModelAndView doSyncBase(@RequestBody String id) throws Exception
	{
		ModelAndView mv = new ModelAndView();
		
		try
		{
			SyncProcess sp = null;
			SysSynchronyApps ssa = sysSynchronyAppsService.getSysSynchronyAppsById(id);
			
			try 
			{
				sp = (SyncProcess) SpringFactory.getBean(ssa.getAppType());
			} catch (Exception e) 
			{
				throw new Exception("获取同步实现异常，请检查程序是否已加载同步实现【" + ssa.getAppType() + "】");
			}
			LinkedHashMap<String, SysSynchronyTableMapping> tableFieldMap = sysSynchronyTableFieldMappingService.getAppsTableFiledMappings(ssa.getId(), true);
			Map<String, SysSynchronyAttr> attrMap = sysSynchronyAttrService.getAppsAttrs(ssa.getId());
			sp.syncInit(ssa, tableFieldMap,attrMap);
			sp.syncBasicExecute();
			
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		} 
		catch (IllegalArgumentException arge)
		{
			this.logger.error(arge.getMessage(), arge);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", arge.getMessage());
		}
		catch (Exception e) 
		{
			this.logger.error(e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", "后台处理异常，" + e.getMessage());
		}
		return mv;
	}
	
	/**
	 * Identical to doSyncBase except that it calls syncFullExecute; keep the two in step.
	 */
	@RequestMapping(value = "/doSyncFull", method = {RequestMethod.POST})
	public ModelAndView doSyncFull(@RequestBody String id) throws Exception
	{
		ModelAndView mv = new ModelAndView();
		
		try
		{
			SyncProcess sp = null;
			SysSynchronyApps ssa = sysSynchronyAppsService.getSysSynchronyAppsById(id);
			
			try 
			{
				sp = (SyncProcess) SpringFactory.getBean(ssa.getAppType());
			} catch (Exception e) 
			{
				throw new Exception("获取同步实现异常，请检查程序是否已加载同步实现【" + ssa.getAppType() + "】");
			}
			LinkedHashMap<String, SysSynchronyTableMapping> tableFieldMap = sysSynchronyTableFieldMappingService.getAppsTableFiledMappings(ssa.getId(), true);
			Map<String, SysSynchronyAttr> attrMap = sysSynchronyAttrService.getAppsAttrs(ssa.getId());
			sp.syncInit(ssa, tableFieldMap,attrMap);
			sp.syncFullExecute();
			
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		} 
		catch (IllegalArgumentException arge)
		{
			this.logger.error(arge.getMessage(), arge);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", arge.getMessage());
		}
		catch (Exception e) 
		{
			this.logger.error(e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", "后台处理异常，" + e.getMessage());
		}
		return mv;
	}
	
	/**
	 * Imports an XML file in the shape exportXml writes, creating new apps and all their child
	 * rows with fresh ids.
	 */
	@RequestMapping(value = "/importXML", method = {RequestMethod.POST})
	public ModelAndView importXML(@RequestParam(value = "file", required = false) MultipartFile file) throws Exception
	{
		ModelAndView mv = new ModelAndView();
		
		try
		{
			logger.info("file："+file.getOriginalFilename());
			XStream xstream = new XStream();
			// 仅允许反序列化同步配置所需的类型
			xstream.addPermission(NoTypePermission.NONE);
			xstream.addPermission(NullPermission.NULL);
			xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
			xstream.allowTypes(new Class[] {String.class,
					ArrayList.class, LinkedList.class, HashSet.class, LinkedHashSet.class, TreeSet.class,
					HashMap.class, LinkedHashMap.class, TreeMap.class});
			xstream.allowTypeHierarchy(Date.class);
			xstream.allowTypeHierarchy(Number.class);
			xstream.allowTypesByWildcard(new String[] {"ixrano.platform6.modules.system.sync.domain.**"});
			logger.info("系统默认字符集:"+System.getProperty("file.encoding"));
			// Decoded as UTF-8 whatever the platform default logged above is, matching the UTF-8
			// bytes that exportXml writes.
			String dataStr = new String(file.getBytes(),"UTF-8");
			// The root must be a LinkedHashMap from app code to a LinkedList of entries; any other
			// root fails the cast.
			LinkedHashMap<?, ?> linkedHashMap = (LinkedHashMap<?, ?>)xstream.fromXML(dataStr);
			// count is the app's position in the file and rises for every app. When the code
			// already exists, it is replaced by position, "-import-" and the current time; for
			// example, the second app at 14:05:09 becomes "2-import-14:05:09". The new code itself
			// is not checked again.
			int count = 1;
			Iterator<?> it = linkedHashMap.keySet().iterator();
			while (it.hasNext())
			{
				String appCode = (String) it.next();
				LinkedList<?> appInfos = (LinkedList<?>) linkedHashMap.get(appCode);
				SysSynchronyApps ssaTemp = sysSynchronyAppsService.getSysSynchronyAppsByCode(appCode);
				if (null != ssaTemp)
				{
					SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
					String dt = format.format(new Date());
					appCode = count + "-import-" + dt;
				}
				count++;
				// One new app id per map entry, made before the entries are walked, so child rows
				// get it wherever the app object sits in the list.
				String appId = ComUtil.getId();
				for(Object obj : appInfos)
				{
					if(obj instanceof SysSynchronyApps)
					{
						SysSynchronyApps ssa = (SysSynchronyApps)obj;
						ssa.setId(appId);
						ssa.setAppCode(appCode);
						sysSynchronyAppsService.insertSysSynchronyApps(ssa);
						// Entries after the app use whatever id the app holds after insert; when
						// insert leaves the id alone this is the same value.
						appId = ssa.getId();
					}
					else if(obj instanceof SysSynchronyTableMapping)
					{
						SysSynchronyTableMapping stm = (SysSynchronyTableMapping)obj;
						// Every imported row gets a fresh id and a rewritten parent link: table
						// mapping to app, field mapping to table mapping, field param to field
						// mapping. Each parent is inserted before its children. Objects of any
						// other class in the list are skipped.
						stm.setId(ComUtil.getId());
						stm.setSysSynchronyAppsId(appId);
						sysSynchronyTableFieldMappingService.insertTableMapping(stm);

						// A null field-mapping or field-param collection throws
						// NullPointerException, which the generic catch reports as failure.
						Iterator<SysSynchronyFieldMapping> iteratorM = stm.getSysSynchronyFieldMappings().iterator();
						while (iteratorM.hasNext())
						{
							SysSynchronyFieldMapping sfm = iteratorM.next();
							sfm.setId(ComUtil.getId());
							sfm.setSysSynchronyTableMappingId(stm.getId());
							sysSynchronyTableFieldMappingService.insertFieldMapping(sfm);
							Iterator<SysSynchronyFieldParams> iteratorF = sfm.getSysSynchronyFieldParams().iterator();
							while (iteratorF.hasNext())
							{
								SysSynchronyFieldParams sfp = iteratorF.next();
								sfp.setId(ComUtil.getId());
								sfp.setSysSynchronyFieldMappingId(sfm.getId());
								sysSynchronyFieldParamsService.insertSysSynchronyFieldParams(sfp);
							}
						}
					}
					else if(obj instanceof SysSynchronyAttr)
					{
						SysSynchronyAttr satt = (SysSynchronyAttr)obj;
						satt.setId(ComUtil.getId());
						satt.setSysSynchronyAppsId(appId);
						sysSynchronyAttrService.insertSysSynchronyAttr(satt);
					}
					else if(obj instanceof SysSynchronyFunction)
					{
						SysSynchronyFunction sf = (SysSynchronyFunction)obj;
						sf.setId(ComUtil.getId());
						sf.setSysSynchronyAppsId(appId);
						sysSynchronyFunctionService.insertSysSynchronyFunction(sf);
					}
				}
			}
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		} 
		catch (IllegalArgumentException arge)
		{
			this.logger.error(arge.getMessage(), arge);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", arge.getMessage());
		}
		catch (Exception e) 
		{
			this.logger.error(e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", "后台处理异常，" + e.getMessage());
		}
		return mv;
	}
	
	@RequestMapping(value = "/toImportJsp")
	public ModelAndView toImportJsp(HttpServletResponse response, HttpServletRequest request) 
	{
		ModelAndView mav = new ModelAndView();
		mav.setViewName("ixrano/platform6/modules/system/sync/syncImportXml");
		return mav;
	}
	
	/**
	 * Exports the apps in the comma-separated ids parameter as one XML download named config- plus
	 * the DateUtil date string. Entries follow the request order because the map is a
	 * LinkedHashMap keyed by appCode, so a later app with the same code replaces an earlier one.
	 * Field mappings and their params travel nested inside each table mapping.
	 */
	@RequestMapping(value = "/exportXml", method = {RequestMethod.POST})
	public void exportXml(HttpServletRequest request,HttpServletResponse response) throws Exception
	{
		response.setCharacterEncoding("UTF-8");
		// Headers must be set before anything is written to the output stream.
		response.setHeader("Content-Disposition","attachment; filename=" + "config-"+DateUtil.getDateStr(new Date())+".xml");
		response.setContentType("application/x-msdownload; charset=UTF-8");
		String xmlHead = "<?xml version='1.0' encoding='UTF-8'?>";
		String ids = request.getParameter("ids");
		String[] appIds = ids.split(",");
		try
		{
			LinkedHashMap<String, LinkedList<Object>> map = new LinkedHashMap<String, LinkedList<Object>>();
			for (String appId : appIds)
			{
				LinkedList<Object> listApp = new LinkedList<Object>();
				SysSynchronyApps ssa = sysSynchronyAppsService.getSysSynchronyAppsById(appId);
				listApp.add(ssa);

				LinkedHashMap<String, SysSynchronyTableMapping> tableMap = sysSynchronyTableFieldMappingService.getAppsTableFiledMappings(ssa.getId(), true);
				listApp.addAll(tableMap.values());

				List<SysSynchronyFunction> ssfList = sysSynchronyFunctionService.getListBySynchronyAppsId(ssa.getId());
				listApp.addAll(ssfList);

				Map<String, SysSynchronyAttr> ssttMap = sysSynchronyAttrService.getAppsAttrs(ssa.getId());
				listApp.addAll(ssttMap.values());
				
				// The app goes first in its list, then table mappings, functions and attributes;
				// import walks this list in the same order.
				map.put(ssa.getAppCode(), listApp);
			}
			XStream xstream = new XStream();
			OutputStream os = response.getOutputStream();
			// The hand-written declaration names UTF-8, matching the encoding of every byte
			// written after it.
			os.write(xmlHead.getBytes("UTF-8"));
			String dataStr = xstream.toXML(map);
			os.write(dataStr.getBytes("UTF-8"));
			logger.info("以UTF-8导出...");
			os.flush();
			os.close();
		}
		catch (Exception e)
		{
			this.logger.error(e.getMessage());
			// This method returns no model, so failure surfaces as a wrapped exception instead of
			// a result field.
			throw new Exception("获取数据失败！", e);
		}
	}

	/**
	 * Opens the sync log list page; no data is loaded here.
	 */
	@RequestMapping(value = "/toAppLogJsp")
	public ModelAndView toAppLogJsp(HttpServletRequest request)
	{
		ModelAndView mav = new ModelAndView();

		mav.setViewName("ixrano/platform6/modules/system/sync/syncLogList");
		return mav;
	}
}
