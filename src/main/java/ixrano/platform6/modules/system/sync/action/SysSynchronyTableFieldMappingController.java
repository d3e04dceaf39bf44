/*
 * Serves the web endpoints that configure data synchronization at three levels: table mappings,
 * the field mappings under each table, and the parameter rows under each field. Grid endpoints
 * read paging values and search_ filters, query a service, and fill a ModelAndView with total,
 * rows and a result code. Form endpoints load lookup lists from SysLookupAPI and function lists
 * from SysSynchronyFunctionService, then name a JSP view. Save endpoints parse a JSON datas
 * parameter and choose insert or update by whether an id is present. Each child level is keyed by
 * its parent's id (appId, then tableId, then fieldId), and all per-request state is held in locals
 * while the injected services are shared.
 */
package ixrano.platform6.modules.system.sync.action;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldMapping;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFunction;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyTableMapping;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyFunctionService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyTableFieldMappingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.WebUtils;

/**
 * Every handler here is mapped under this base path, so for example the table grid is served at
 * /syssynchronyapps/SysSynchronyTableFieldMappingController/getTableMapDataByPage.
 */
@Controller
@RequestMapping("/syssynchronyapps/SysSynchronyTableFieldMappingController")
public class SysSynchronyTableFieldMappingController {
	/**
	 * Shared by every handler; each catch block logs the full exception here before turning it
	 * into a failure entry in the model.
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	@Autowired
	private SysLookupAPI upLoader; 
    
	@Autowired
	private SysSynchronyAppsService sysSynchronyAppsService;
	
	@Autowired
	private SysSynchronyFunctionService sysSynchronyFunctionService;
	
	@Autowired
	private SysSynchronyTableFieldMappingService sysSynchronyTableFieldMappingService;
	
	/**   
	 * @Description: 初始化数据（分页方式）
	 * @param request
	 * @return
	 * @throws Exception
	 */      
	@RequestMapping(value = "/getTableMapDataByPage")
	public ModelAndView getTableMapDataByPage(HttpServletRequest request) throws Exception {
		// Pages the table mappings of one application for a grid; the model keys total, rows,
		// result and msg form the contract the client reads.
		ModelAndView mv = new ModelAndView();
		String page = request.getParameter("page");// 当前页码
		String rows = request.getParameter("rows");// 每页显示的数据数量
		String appId = request.getParameter("appId");
		
		@SuppressWarnings("unchecked")
		Map<String, Object> params = WebUtils.getParametersStartingWith(request, "search_");
		try {
			// 获取分页号，每页条数
			int pageNo = ComUtil.getPageNo(page); // 当前页码
			int pageSize = ComUtil.getPageSize(rows); // 每页显示的数据数量
			
			Map<String, Object> queryParam = new HashMap<String, Object>();
			queryParam.putAll(params);
			// appId is put after the filters, so a search_appId filter is overwritten by the plain
			// appId parameter, even when that parameter is absent and the value is null.
			queryParam.put("appId", appId);
			Page<Map<String, Object>> pg = null; // 获取分页对象：参数：当前页码，每页显示的记录数量
			pg=sysSynchronyTableFieldMappingService.getSysSynchronyTableMapDataByPage(pageNo,pageSize, queryParam);
			// A null page and a page with no entities both produce total 0 and an empty list, so
			// rows is always present in the model.
			if (null != pg && pg.getEntities().size() > 0) {
				// total is the full match count held by the page object, not the number of rows on
				// this page.
				mv.addObject("total", pg.getEntityCount());
				mv.addObject("rows", pg.getEntities());
			} else {
				mv.addObject("total", 0);
				mv.addObject("rows", new ArrayList<Map<String, Object>>());
			}
			// result carries the enum ordinal as an int, while the save and delete handlers put
			// the enum constant itself under flag; clients must read each key accordingly.
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		} catch (Exception e) {
			logger.error("数据查询异常:" + e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			// The client receives a fixed generic message; the exception detail goes only to the
			// log.
			mv.addObject("msg", "后台处理异常,请联系管理员！");
		}

		mv.setViewName(null);
		return mv;
	}
	
	/**   
	 * @Title: toAddTableJsp   
	 * @Description: 跳转至增加同步表映射
	 * @param response
	 * @param request
	 * @return  ModelAndView   
	 */
	@RequestMapping(value = { "/toAddTableJsp" })
	public ModelAndView toAddTableJsp(HttpServletResponse response, HttpServletRequest request) {

		// Builds the add form for a table mapping: the table sync-control lookup, the permission
		// and event function drop-downs, a fresh id and the parent appId.
		ModelAndView mav = new ModelAndView();
		List<SysSynchronyFunction> listPermision = null;
		List<SysSynchronyFunction> listEvent = null;
		String appId = request.getParameter("appId");
		
		// The lookup is read for the session's application id; the appId request parameter is only
		// passed through to the view.
		Collection<SysLookupSimpleVo> syncCtl = upLoader.getLookUpListByTypeByAppId("PLATFORM_SYNC_TABLE_CTL_TYPE", SessionHelper.getApplicationId());
		mav.addObject("syncCtl", syncCtl);
		
		//需要注意，这里实际上是在使用lookup作为函数保存类型的载体，后续也是使用lookup来获取函数接口呈现在界面上，在编写函数的时候要尽量简单，不要要求太多参数。
		listPermision = sysSynchronyFunctionService.getSysSynchronyFunctionTableDataByType("2");
		// When no functions of this type exist, the model gets no syncPermisionFunction entry at
		// all rather than an empty list, so the JSP must tolerate the missing key.
		if(listPermision.size()>0){
			// Capacity is the function count plus one for the leading "---请选择---" entry, whose
			// empty code stands for no function chosen; three functions give four options.
			Collection<SysLookupSimpleVo> syncPermisionFunction = new ArrayList<SysLookupSimpleVo>(listPermision.size() + 1);
			SysLookupSimpleVo permision = new SysLookupSimpleVo();
			permision.setLookupCode("");
			permision.setLookupName("---请选择---");
			permision.setLookupType("PLATFORM_SYNC_PER_FUNCTION");
			syncPermisionFunction.add(permision);
			
			for(SysSynchronyFunction ssf : listPermision){
				SysLookupSimpleVo data = new SysLookupSimpleVo();
				// The function code becomes the option value stored on the mapping, and its label
				// becomes the displayed text.
				data.setLookupCode(ssf.getCode());
				data.setLookupName(ssf.getLabel());
				data.setLookupType("PLATFORM_SYNC_PER_FUNCTION");
				syncPermisionFunction.add(data);
			}
			mav.addObject("syncPermisionFunction", syncPermisionFunction);
		}
		
		// Same construction for type "3", filling the event function drop-down.
		listEvent = sysSynchronyFunctionService.getSysSynchronyFunctionTableDataByType("3");
		if(listEvent.size()>0){
			Collection<SysLookupSimpleVo> syncEventFunction = new ArrayList<SysLookupSimpleVo>(listEvent.size() + 1);
			SysLookupSimpleVo event = new SysLookupSimpleVo();
			event.setLookupCode("");
			event.setLookupName("---请选择---");
			event.setLookupType("PLATFORM_SYNC_PER_FUNCTION");
			syncEventFunction.add(event);
			
			for(SysSynchronyFunction ssf : listEvent){
				SysLookupSimpleVo data = new SysLookupSimpleVo();
				data.setLookupCode(ssf.getCode());
				data.setLookupName(ssf.getLabel());
				data.setLookupType("PLATFORM_SYNC_EVENT_FUNCTION");
				syncEventFunction.add(data);
			}
			mav.addObject("syncEventFunction", syncEventFunction);
		}
		
		mav.setViewName("ixrano/platform6/modules/system/sync/"+"addSyncTableMap");
		
        // A new id from ComUtil.getId goes to the form together with an empty mapping object for
        // binding.
        String id = ComUtil.getId();
        mav.addObject("id",id);
        mav.addObject("appId", appId);
		mav.addObject("sysSynchronyTableMapping", new SysSynchronyTableMapping());

		return mav;
	}
	
	
	/**   
	 * @Title: deleteSyncTableMap   
	 * @Description: 批量删除所选同步表映射
	 * @param request
	 * @return
	 * @throws Exception  ModelAndView   
	 */
	@RequestMapping(value = "/deleteSyncTableMap")
	public ModelAndView deleteSyncTableMap(HttpServletRequest request) throws Exception {
		// Deletes each id in the comma-separated ids parameter through the service call keyed by
		// table id. Example: "a,b" makes two calls; "a,b," also makes two because split drops
		// trailing empty strings; "" makes one call with an empty id.
		ModelAndView mv = new ModelAndView();
		String ids = request.getParameter("ids");
		try {
			// A missing ids parameter makes split throw; the catch turns that into a failure flag
			// carrying the exception message.
			String tableId[] = ids.split(",");
			// Calls run one at a time, so an exception stops the loop and ids after the failing
			// one are not processed.
			for(int i = 0; i < tableId.length; i++) {
				sysSynchronyTableFieldMappingService.deleteSysSynchronyTableFieldMappingByTableId(tableId[i]);
			}
			
			mv.addObject("flag", PlatformConstant.OpResult.success);
		} catch (Exception e) {
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("msg", e.getMessage());
			logger.error(e.getMessage(), e);
		}
		
		return mv;
	}
	
	@RequestMapping(value = "/getFieldMapDataByTableId")
	public ModelAndView getFieldMapDataByTableId(HttpServletRequest request) throws Exception {
		// Returns the field mappings of one table for a grid, with each convert function code
		// replaced by the value looked up for it.
		ModelAndView mv = new ModelAndView();
		String tableId = request.getParameter("tableId");
		List<SysSynchronyFieldMapping> list = null;
		try {
			// A null or empty tableId skips the query and leaves list null, which falls through to
			// total 0 and an empty rows list.
			if(null!=tableId&&!"".equals(tableId)) {
			    list = sysSynchronyTableFieldMappingService.getSysSynchronyFieldMappingListByTableId(tableId);
			    if(list.size()>0) {
			    	for(int i=0;i<list.size();i++) {
			    		SysSynchronyFieldMapping f = list.get(i);
			    		// Only mappings with a non-empty convert function are touched; the others
			    		// keep their stored value.
			    		if(f.getConvertFunction()!=null&&!"".equals(f.getConvertFunction())) {
			    			// getAByUniqueB is called with the column names label and code and the
			    			// stored code; its result, null included, overwrites the code on the
			    			// returned object, so these rows carry labels and not codes.
			    			String label = sysSynchronyFunctionService.getAByUniqueB("label", "code", f.getConvertFunction());
			    			list.get(i).setConvertFunction(label);
			    		}
			    	}
			    }
			}
			if (null != list && list.size() > 0) {
				// total is simply the list size, because this query is not paged.
				mv.addObject("total", list.size());
				mv.addObject("rows", list);
			} else {
				mv.addObject("total", 0);
				mv.addObject("rows", new ArrayList<Map<String, Object>>());
			}

			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		} catch (Exception e) {
			logger.error("数据查询异常:" + e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", "后台处理异常,请联系管理员！");
		}
		mv.setViewName(null);
		return mv;
	}
	
	@RequestMapping(value = "/toSaveTableMap")
	public ModelAndView toSaveTableMap(HttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		// datas is a JSON object string posted by the form; a missing parameter becomes "" instead
		// of null.
		String datas = ServletRequestUtils.getStringParameter(request, "datas", "");
		try{
			SysSynchronyTableMapping sstm = new SysSynchronyTableMapping();
			Map<String, Object> map = JsonUtil.parseJSON2Map(datas);
			// The parsed map is copied onto the new entity by property name before the id is
			// inspected.
			PojoUtil.Map2Pojo(map, sstm);
			
			// Insert or update is chosen only by the posted id: {"id":""} or no id inserts, while
			// {"id":"42"} updates the mapping with id 42.
			if(sstm.getId()!=null&&!"".equals(sstm.getId())){
				sysSynchronyTableFieldMappingService.updateTableMapping(sstm);
			} else {
				sysSynchronyTableFieldMappingService.insertTableMapping(sstm);
			}
			
			mv.addObject("flag", PlatformConstant.OpResult.success);
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			// Unlike the grid handlers, failures here return the raw exception message under
			// error.
			mv.addObject("error", e.getMessage());
		}
		
		return mv;
	}
	
	@RequestMapping(value = { "/toEditTableJsp" })
	public ModelAndView toEditTableJsp(HttpServletResponse response, HttpServletRequest request) {

		// Builds the edit form with the same drop-downs as the add form, plus the stored mapping
		// and its current event function, sync control and permission function as preselected
		// defaults.
		ModelAndView mav = new ModelAndView();
		List<SysSynchronyFunction> listPermision = null;
		List<SysSynchronyFunction> listEvent = null;
		String tableId = request.getParameter("tableId");
		// Expects tableId to identify an existing mapping, since its fields are read below to set
		// the defaults.
		SysSynchronyTableMapping sst = sysSynchronyTableFieldMappingService.getSynchronyTableMappingByTableId(tableId);
		
		Collection<SysLookupSimpleVo> syncCtl = upLoader.getLookUpListByTypeByAppId("PLATFORM_SYNC_TABLE_CTL_TYPE", SessionHelper.getApplicationId());
		mav.addObject("syncCtl", syncCtl);
		
		//需要注意，这里实际上是在使用lookup作为函数保存类型的载体，后续也是使用lookup来获取函数接口呈现在界面上，在编写函数的时候要尽量简单，不要要求太多参数。
		listPermision = sysSynchronyFunctionService.getSysSynchronyFunctionTableDataByType("2");
		if(listPermision.size()>0){
			Collection<SysLookupSimpleVo> syncPermisionFunction = new ArrayList<SysLookupSimpleVo>(listPermision.size() + 1);
			SysLookupSimpleVo permision = new SysLookupSimpleVo();
			permision.setLookupCode("");
			permision.setLookupName("---请选择---");
			permision.setLookupType("PLATFORM_SYNC_PER_FUNCTION");
			syncPermisionFunction.add(permision);
			
			for(SysSynchronyFunction ssf : listPermision){
				SysLookupSimpleVo data = new SysLookupSimpleVo();
				data.setLookupCode(ssf.getCode());
				data.setLookupName(ssf.getLabel());
				data.setLookupType("PLATFORM_SYNC_PER_FUNCTION");
				syncPermisionFunction.add(data);
			}
			mav.addObject("syncPermisionFunction", syncPermisionFunction);
		}
		
		listEvent = sysSynchronyFunctionService.getSysSynchronyFunctionTableDataByType("3");
		if(listEvent.size()>0){
			Collection<SysLookupSimpleVo> syncEventFunction = new ArrayList<SysLookupSimpleVo>(listEvent.size() + 1);
			SysLookupSimpleVo event = new SysLookupSimpleVo();
			event.setLookupCode("");
			event.setLookupName("---请选择---");
			event.setLookupType("PLATFORM_SYNC_PER_FUNCTION");
			syncEventFunction.add(event);
			
			for(SysSynchronyFunction ssf : listEvent){
				SysLookupSimpleVo data = new SysLookupSimpleVo();
				data.setLookupCode(ssf.getCode());
				data.setLookupName(ssf.getLabel());
				data.setLookupType("PLATFORM_SYNC_EVENT_FUNCTION");
				syncEventFunction.add(data);
			}
			mav.addObject("syncEventFunction", syncEventFunction);
		}
		
		mav.setViewName("ixrano/platform6/modules/system/sync/"+"editSyncTableMap");
		// The key is spelled dfEvnetFunction, and the edit JSP must read that exact name.
		mav.addObject("dfEvnetFunction", sst.getEventFunction());
		mav.addObject("dfsyncCtl", sst.getSyncCtl());
		mav.addObject("dfsyncPermisionFunction", sst.getSyncPermisionFunction());
		mav.addObject("sysSynchronyTableMapping",sst);

		return mav;
	}
	
	@RequestMapping(value = { "/toAddFieldJsp" })
	public ModelAndView toAddFieldJsp(HttpServletResponse response, HttpServletRequest request) {
		// Builds the add form for a field mapping under tableId: the target field type, target
		// data type and field sync-control lookups, plus the convert function drop-down from type
		// "1".
		ModelAndView mav = new ModelAndView();
		List<SysSynchronyFunction> listConvert = null;
		String tableId = request.getParameter("tableId");
		
		Collection<SysLookupSimpleVo> targetFieldType = upLoader.getLookUpListByTypeByAppId("PLATFORM_SYNC_FIELD_TYPE", SessionHelper.getApplicationId());
		mav.addObject("targetFieldType", targetFieldType);
		
		Collection<SysLookupSimpleVo> targetFieldDataType = upLoader.getLookUpListByTypeByAppId("PLATFORM_SYNC_FIELD_DATA_TYPE", SessionHelper.getApplicationId());
		mav.addObject("targetFieldDataType", targetFieldDataType);
		
		Collection<SysLookupSimpleVo> syncControl = upLoader.getLookUpListByTypeByAppId("PLATFORM_SYNC_FIELD_CTL_TYPE", SessionHelper.getApplicationId());
		mav.addObject("syncControl", syncControl);
		
		//需要注意，这里实际上是在使用lookup作为函数保存类型的载体，后续也是使用lookup来获取函数接口呈现在界面上，在编写函数的时候要尽量简单，不要要求太多参数。
		listConvert = sysSynchronyFunctionService.getSysSynchronyFunctionTableDataByType("1");
		if(listConvert.size()>0){
			// As with the table form, a leading blank option with an empty code is added, and the
			// list is put in the model only when at least one convert function exists.
			Collection<SysLookupSimpleVo> convertFunction = new ArrayList<SysLookupSimpleVo>(listConvert.size() + 1);
			SysLookupSimpleVo convert = new SysLookupSimpleVo();
			convert.setLookupCode("");
			convert.setLookupName("---请选择---");
			convert.setLookupType("PLATFORM_SYNC_CON_FUNCTION");
			convertFunction.add(convert);
			
			for(SysSynchronyFunction ssf : listConvert){
				SysLookupSimpleVo data = new SysLookupSimpleVo();
				data.setLookupCode(ssf.getCode());
				data.setLookupName(ssf.getLabel());
				data.setLookupType("PLATFORM_SYNC_CON_FUNCTION");
				convertFunction.add(data);
			}
			mav.addObject("convertFunction", convertFunction);
		}
		
		mav.setViewName("ixrano/platform6/modules/system/sync/"+"addSyncFieldMap");
		
        String id = ComUtil.getId();
        mav.addObject("id", id);
		// tableId is passed back to the view so the new field can be tied to its parent table
		// mapping.
		mav.addObject("tableId", tableId);
		mav.addObject("sysSynchronyFieldMapping", new SysSynchronyFieldMapping());

		return mav;
	}
	
	@RequestMapping(value = "/toSaveFieldMap")
	public ModelAndView toSaveFieldMap(HttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		String datas = ServletRequestUtils.getStringParameter(request, "datas", "");
		try{
			SysSynchronyFieldMapping ssfm = new SysSynchronyFieldMapping();
			Map<String, Object> map = JsonUtil.parseJSON2Map(datas);
			PojoUtil.Map2Pojo(map, ssfm);
			
			// Same rule as the table save: a non-empty id updates, and a null or empty id inserts.
			if(ssfm.getId()!=null&&!"".equals(ssfm.getId())){
				sysSynchronyTableFieldMappingService.updateFieldMapping(ssfm);
			} else {
				sysSynchronyTableFieldMappingService.insertFieldMapping(ssfm);
			}
			
			mv.addObject("flag", PlatformConstant.OpResult.success);
			// Returns the parent table mapping id read from the posted data alongside the success
			// flag.
			mv.addObject("tableId", ssfm.getSysSynchronyTableMappingId());
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("error", e.getMessage());
		}
		
		return mv;
	}
	
	@RequestMapping(value = "/deleteSyncFieldMap")
	public ModelAndView deleteSyncFieldMap(HttpServletRequest request) throws Exception {
		// Deletes field mappings with the same comma split and one-call-per-id loop as
		// deleteSyncTableMap, including its handling of empty and trailing entries.
		ModelAndView mv = new ModelAndView();
		String ids = request.getParameter("ids");
		try {
			String field[] = ids.split(",");
			for(int i = 0; i < field.length; i++) {
				sysSynchronyTableFieldMappingService.deleteSysSynchronyFieldMappingByFieldId(field[i]);
			}
			mv.addObject("flag", PlatformConstant.OpResult.success);
		} catch (Exception e) {
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("msg", e.getMessage());
			logger.error(e.getMessage(), e);
		}
		return mv;
	}
	
	@RequestMapping(value = { "/toEditFieldJsp" })
	public ModelAndView toEditFieldJsp(HttpServletResponse response, HttpServletRequest request) {

		ModelAndView mav = new ModelAndView();
		List<SysSynchronyFunction> listConvert = null;
		String fieldId = request.getParameter("fieldId");
		// fieldId must name an existing field mapping; its stored values become the def defaults
		// added below.
		SysSynchronyFieldMapping ssfm = sysSynchronyTableFieldMappingService.getFiledMappingsByFieldId(fieldId);
		
		Collection<SysLookupSimpleVo> targetFieldType = upLoader.getLookUpListByTypeByAppId("PLATFORM_SYNC_FIELD_TYPE", SessionHelper.getApplicationId());
		mav.addObject("targetFieldType", targetFieldType);
		
		Collection<SysLookupSimpleVo> targetFieldDataType = upLoader.getLookUpListByTypeByAppId("PLATFORM_SYNC_FIELD_DATA_TYPE", SessionHelper.getApplicationId());
		mav.addObject("targetFieldDataType", targetFieldDataType);
		
		Collection<SysLookupSimpleVo> syncControl = upLoader.getLookUpListByTypeByAppId("PLATFORM_SYNC_FIELD_CTL_TYPE", SessionHelper.getApplicationId());
		mav.addObject("syncControl", syncControl);
		
		//需要注意，这里实际上是在使用lookup作为函数保存类型的载体，后续也是使用lookup来获取函数接口呈现在界面上，在编写函数的时候要尽量简单，不要要求太多参数。
		listConvert = sysSynchronyFunctionService.getSysSynchronyFunctionTableDataByType("1");
		if(listConvert.size()>0){
			Collection<SysLookupSimpleVo> convertFunction = new ArrayList<SysLookupSimpleVo>(listConvert.size() + 1);
			SysLookupSimpleVo convert = new SysLookupSimpleVo();
			convert.setLookupCode("");
			convert.setLookupName("---请选择---");
			convert.setLookupType("PLATFORM_SYNC_CON_FUNCTION");
			convertFunction.add(convert);
			
			for(SysSynchronyFunction ssf : listConvert){
				SysLookupSimpleVo data = new SysLookupSimpleVo();
				data.setLookupCode(ssf.getCode());
				data.setLookupName(ssf.getLabel());
				data.setLookupType("PLATFORM_SYNC_CON_FUNCTION");
				convertFunction.add(data);
			}
			mav.addObject("convertFunction", convertFunction);
		}
		
		mav.setViewName("ixrano/platform6/modules/system/sync/"+"editSyncFieldMap");
		mav.addObject("fieldId", fieldId);
		mav.addObject("defTargetFieldType", ssfm.getTargetFieldType());
		mav.addObject("defTargetFieldDataType", ssfm.getTargetFieldDataType());
		mav.addObject("defSyncCtl", ssfm.getSyncControl());
		// defConvertFunction is the stored code, which matches the option values built from the
		// type "1" functions above.
		mav.addObject("defConvertFunction", ssfm.getConvertFunction());
		mav.addObject("sysSynchronyFieldMapping",ssfm);

		return mav;
	}
	
	@RequestMapping(value = "/getFieldTableFunctionDataByPage")
	public ModelAndView getFieldTableFunctionDataByPage(HttpServletRequest request) throws Exception {
		// Pages the synchronization function records, with the same search_ filters and model
		// contract as getTableMapDataByPage.
		ModelAndView mv = new ModelAndView();
		String page = request.getParameter("page");// 当前页码
		String rows = request.getParameter("rows");// 每页显示的数据数量
		String appId = request.getParameter("appId");
		
		@SuppressWarnings("unchecked")
		Map<String, Object> params = WebUtils.getParametersStartingWith(request, "search_");
		try {
			// 获取分页号，每页条数
			int pageNo = ComUtil.getPageNo(page); // 当前页码
			int pageSize = ComUtil.getPageSize(rows); // 每页显示的数据数量
			
			Map<String, Object> queryParam = new HashMap<String, Object>();
			queryParam.putAll(params);
			// The three type codes are passed under fixed keys for the service query, and they
			// replace any search_ filters with the same names.
			queryParam.put("permisionFunction", "2");
			queryParam.put("eventFunction", "3");
			queryParam.put("convertFunction", "1");
			queryParam.put("appId", appId);
			Page<Map<String, Object>> pg = null; // 获取分页对象：参数：当前页码，每页显示的记录数量
			pg=sysSynchronyFunctionService.getSysSynchronyFunctionDataByPage(pageNo,pageSize, queryParam);
			if (null != pg && pg.getEntities().size() > 0) {
				mv.addObject("total", pg.getEntityCount());
				mv.addObject("rows", pg.getEntities());
			} else {
				mv.addObject("total", 0);
				mv.addObject("rows", new ArrayList<Map<String, Object>>());
			}
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		} catch (Exception e) {
			logger.error("数据查询异常:" + e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", "后台处理异常,请联系管理员！");
		}

		mv.setViewName(null);
		return mv;
	}
	
	@RequestMapping(value = "/getFieldParamsByFieldId/{fieldId}")
	public ModelAndView getFieldParamsByFieldId(@PathVariable String fieldId) throws Exception {
		// Lists the parameter rows of one field mapping, with fieldId taken from the URL path.
		ModelAndView mv = new ModelAndView();
		List<Map<String, Object>> list = null;
		try {
			list = sysSynchronyTableFieldMappingService.getFieldParamsByFieldId(fieldId);
			
			if (null != list && list.size() > 0) {
				mv.addObject("total", list.size());
				// rows is given list.listIterator(), an iterator positioned at the start of the
				// list, rather than the list itself.
				mv.addObject("rows", list.listIterator());
			} else {
				mv.addObject("total", 0);
				mv.addObject("rows", new ArrayList<Map<String, Object>>());
			}

			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		} catch (Exception e) {
			logger.error("数据查询异常:" + e.getMessage(), e);
			mv.addObject("result", PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg", "后台处理异常,请联系管理员！");
		}
		mv.setViewName(null);
		return mv;
	}
	
	/**
	 * @Title: 根据函数类型查询函数，用于设置同步字段处
	 * @param lookupType
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@RequestMapping(value = "/getFunctionTypeLookup/{lookupType}",method = RequestMethod.GET)
	@ResponseBody
	public Collection<Map<String, String>> getFunctionTypeLookup(@PathVariable("lookupType") String lookupType) {
		// Capacity 2 is only an initial size; the list grows to hold every lookup entry.
		Collection<Map<String, String>> res = new ArrayList<Map<String, String>>(2);
		// lookupType comes straight from the URL path and is read for the session's application;
		// an empty lookup yields an empty JSON array.
		Collection<SysLookupSimpleVo> functionType = upLoader.getLookUpListByTypeByAppId(lookupType, SessionHelper.getApplicationId());
		Map<String, String> map = null;
		for (SysLookupSimpleVo result : functionType) {
			// Each entry is reduced to a two-key map of lookupCode and lookupName, which
			// @ResponseBody writes out as the response body.
			map = new HashMap<String, String>(2);
			map.put("lookupCode", result.getLookupCode());
			map.put("lookupName", result.getLookupName());
			res.add(map);
		}
		return res;
	}
	
	@RequestMapping(value = "/deleteSyncFieldParams",method = RequestMethod.POST)
	public ModelAndView deleteSyncFieldParams(@RequestBody String[] ids) throws Exception {
		// The POST body is a JSON array of ids, for example ["p1","p2"], deleted one service call
		// at a time; an exception stops at that id and reports failure with its message.
		ModelAndView mv = new ModelAndView();
		try {
			for(String id:ids){
				sysSynchronyTableFieldMappingService.deleteSysSynchronyFieldParamsById(id);
			}
			mv.addObject("flag", PlatformConstant.OpResult.success);
		} catch (Exception e) {
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("msg", e.getMessage());
			logger.error(e.getMessage(), e);
		}
		return mv;
	}
	
	@RequestMapping(value = "/toSaveFieldParams/{fieldId}")
	public ModelAndView toSaveFieldParams(@PathVariable String fieldId,HttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		String datas = ServletRequestUtils.getStringParameter(request, "datas", "");
		// An empty or missing datas returns a failure flag at once, without calling the service or
		// adding a message.
		if(datas.equals("")){
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			return mv;
		}
		try{
			// datas must be a JSON array of row objects; the whole list and the path's fieldId go
			// to the service in a single call.
			List<Map<String, Object>> ssfp = JsonUtil.parseJSON2List(datas);
			sysSynchronyTableFieldMappingService.insertOrUpdateSysSynchronyFieldParams(ssfp,fieldId);
			mv.addObject("flag", PlatformConstant.OpResult.success);
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("error", e.getMessage());
		}
		
		return mv;
	}
}
