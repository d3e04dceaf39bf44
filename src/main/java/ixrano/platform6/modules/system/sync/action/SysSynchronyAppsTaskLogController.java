/*
 * Serves the synchronization task log over HTTP: one endpoint pages through log rows and another
 * deletes rows by id. The query endpoint reads paging values and an optional JSON filter from the
 * request, passes them to the task log service, rewrites each row's TASK_STATUS code into display
 * text, and puts total, rows and result into a ModelAndView with no view name. The delete endpoint
 * reads a JSON array of ids from the body and removes them one at a time through the same service.
 */
package ixrano.platform6.modules.system.sync.action;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonUtil;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsTaskLogService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

/**
 * 描述：SysSyncAppsTaskLog控制层
 */
@Controller
@RequestMapping("/syssynchronyapps/SysSynchronyAppsTaskLogController")
public class SysSynchronyAppsTaskLogController {
	private Logger logger = LoggerFactory.getLogger(getClass() );
	@Autowired
	private SysSynchronyAppsService sysSynchronyAppsService;
	@Autowired
	private SysSynchronyAppsTaskLogService sysSynchronyAppsTaskLogService;

	@RequestMapping("/getSyncLogDataByPage")
	public ModelAndView getSyncTaskLogDataByPage(
			HttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		// param is optional JSON; when it is absent, the default empty string leaves queryParam as
		// an empty map, so the service gets no filter conditions.
		String json = ServletRequestUtils.getStringParameter(request, "param", "");
		try {
			int pageNo=ComUtil.getPageNo(page);
			int pageSize=ComUtil.getPageSize(rows);
			Map<String,Object> queryParam = new HashMap<String,Object>();
			if(json != null && !"".equals(json)){  //解析JSON数据作为查询条件
				queryParam = JsonUtil.parseJSON2Map(json);
			}

        	Page<Map<String, Object>> pg = null;
			pg = sysSynchronyAppsTaskLogService.getSyncTaskLogDataByPage(pageNo, pageSize, queryParam);
			//将状态码转为显示文字
			Iterator iterator = pg.getEntities().iterator();
			while(iterator.hasNext()){
				Object obj = iterator.next();
				HashMap<String, Object> rowMap = (HashMap<String, Object>)obj;
				String state = (String) rowMap.get("TASK_STATUS");
				if(state.equals("0")){
					rowMap.put("TASK_STATUS", "成功");
				}else{
					rowMap.put("TASK_STATUS", "失败");
				}
			}
			// total takes the entity count reported by the service and rows its entities; an empty
			// page is sent as total 0 with an empty list.
			if(null != pg && pg.getEntities().size() > 0) {
				mv.addObject("total", pg.getEntityCount());
				mv.addObject("rows", pg.getEntities());
			} else {
				mv.addObject("total", 0);
				mv.addObject("rows", new ArrayList<Map<String, Object>>());
			}
			// result carries the enum ordinal as a number, while the delete endpoint puts the enum
			// constant itself under flag.
			mv.addObject("result", PlatformConstant.OpResult.success.ordinal());
		}catch(Exception e){
			logger.error("数据查询异常:"+e.getMessage(),e);
			mv.addObject("result",PlatformConstant.OpResult.failure.ordinal());
			mv.addObject("msg","后台处理异常,请联系管理员！");
		}
		mv.setViewName(null);
		return mv;
	}
	@RequestMapping(value = "/delete", method = RequestMethod.POST)
	public ModelAndView deleteTaskLog(@RequestBody String[] ids){
		ModelAndView mav = new ModelAndView();
		try {
			// Ids are deleted one at a time. The first id that throws ends the loop, and ids
			// earlier in the array have already been passed to the service.
			for(String id:ids){
				sysSynchronyAppsTaskLogService.deleteSysSynchronyAppsTaskLogById(id);
			}
			mav.addObject("flag", PlatformConstant.OpResult.success);
			return mav;
		} catch (Exception ex) {
			logger.debug(ex.getMessage());
			mav.addObject("error",ex.getMessage());
			mav.addObject("flag",PlatformConstant.OpResult.failure);
			return mav;
		}
	}
}
