/*
 * Handles the function list of the synchronization setup: paged lookup, batch save and batch
 * delete, each delegating to the function service. The query handler always adds function "0" to
 * the search values before calling the service, and answers with total, rows and result and no
 * view name. The save handler takes a JSON array of records plus an app id and hands both to one
 * service call that inserts or updates them. The delete handler takes a JSON array of ids in the
 * request body.
 */
package ixrano.platform6.modules.system.sync.action;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonUtil;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyFunctionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.WebUtils;

/**
 * 描述：SysSynchronyFunction控制层
 */
@Controller
@RequestMapping("/syssynchronyapps/SysSynchronyFunctionController")
public class SysSynchronyFunctionController {
	private Logger logger = LoggerFactory.getLogger(getClass() );
	@Autowired
	private SysSynchronyAppsService sysSynchronyAppsService;
	@Autowired
	private SysSynchronyFunctionService sysSynchronyFunctionService;

	@RequestMapping("/getFunctionDataByPage")
	public ModelAndView getFunctionDataByPage(HttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		// search_ is stripped from parameter names; for example, search_name=abc becomes key name,
		// and a repeated parameter becomes a String array.
		Map<String,Object> params = WebUtils.getParametersStartingWith(request, "search_");
		try {
			int pageNo=ComUtil.getPageNo(page);
			int pageSize=ComUtil.getPageSize(rows);
			Map<String,Object> queryParam = new HashMap<String,Object>();
			queryParam.putAll(params);
			// Set after putAll, so a search_function parameter from the client is overwritten and
			// the filter is always "0".
			queryParam.put("function", "0");
        	Page<Map<String, Object>> pg = null;
			pg = sysSynchronyFunctionService.getSysSynchronyFunctionDataByPage(pageNo, pageSize, queryParam);
			// An empty page is sent as total 0 with an empty list; result holds the OpResult
			// ordinal as a number.
			if(null != pg && pg.getEntities().size() > 0) {
				mv.addObject("total", pg.getEntityCount());
				mv.addObject("rows", pg.getEntities());
			} else {
				mv.addObject("total", 0);
				mv.addObject("rows", new ArrayList<Map<String, Object>>());
			}
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		}catch(Exception e){
			logger.error("数据查询异常:"+e.getMessage(),e);
			mv.addObject("result",PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg","后台处理异常,请联系管理员！");
		}
		mv.setViewName(null);
		return mv;
	}


	@RequestMapping("/toSaveFunction")
	public ModelAndView toSaveFunction(HttpServletRequest request)
			throws Exception {
		ModelAndView mv = new ModelAndView();
		String datas=ServletRequestUtils.getStringParameter(request, "datas", "");
		String appId=ServletRequestUtils.getStringParameter(request, "appId", "");
		// An empty or missing datas parameter is answered with the failure flag and no error
		// message, without calling the service.
		if(datas.equals(""))
		{
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			return mv;
		}
		try {
			// datas must be a JSON array of objects; for example, [{...},{...}] gives two maps.
			// appId falls back to an empty string when absent, and the whole list goes to the
			// service in a single call.
			List<Map<String, Object>> ssf = JsonUtil.parseJSON2List(datas);
			sysSynchronyFunctionService.insertOrUpdateSysSynchronyFunctions(ssf,appId);
			mv.addObject("flag", PlatformConstant.OpResult.success);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("error", e.getMessage());
		}
		return mv;
	}

	@RequestMapping(value = "/deleteSyncFunction", method = RequestMethod.POST)
	public ModelAndView deleteSyncFunction(@RequestBody String[] ids) throws Exception {
		ModelAndView mv = new ModelAndView();
		try{
			// Ids are removed one by one. A failure stops the loop after the earlier ids have
			// already been passed to the service, and the response then carries the failure flag
			// with the message under msg.
			for(String id:ids){
				sysSynchronyFunctionService.deleteSysSynchronyFunctionById(id);
			}//end for
		mv.addObject("flag", PlatformConstant.OpResult.success);
		}
		catch (Exception e) {
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("msg", e.getMessage());
			logger.error(e.getMessage(), e);
			}
		return mv;
		}
}
