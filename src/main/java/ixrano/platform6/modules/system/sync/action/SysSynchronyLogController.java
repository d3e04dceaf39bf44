/*
 * Serves the synchronization log: a paged query, deletion by id, and a re-sync request for an app,
 * each through the log service. The query reads paging values and an optional JSON filter, turns
 * each row's STATUS code into display text in place, and answers with total, rows and result and
 * no view name. The delete and re-sync handlers read their input from the request body and report
 * the OpResult constant under flag, with the exception message under error on failure.
 */
package ixrano.platform6.modules.system.sync.action;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonUtil;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyLogService;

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
 * 描述：SysSyncAppsLog控制层
 */
@Controller
@RequestMapping("/syssynchronyapps/SysSynchronyLogController")
public class SysSynchronyLogController {
	private Logger logger = LoggerFactory.getLogger(getClass() );
	@Autowired
	private SysSynchronyAppsService sysSynchronyAppsService;
	@Autowired
	private SysSynchronyLogService sysSynchronyLogService;

	@RequestMapping("/getSyncLogDataByPage")
	public ModelAndView getSyncTableDataByPage(
			HttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		// An absent param leaves the filter map empty; a present one replaces it with the parsed
		// JSON object.
		String json = ServletRequestUtils.getStringParameter(request, "param", "");
		try {
			int pageNo=ComUtil.getPageNo(page);
			int pageSize=ComUtil.getPageSize(rows);
			Map<String,Object> queryParam = new HashMap<String,Object>();
			if(json != null && !"".equals(json)){  //解析JSON数据作为查询条件
				queryParam = JsonUtil.parseJSON2Map(json);
			}

        	Page<Map<String, Object>> pg = null;
			pg = sysSynchronyLogService.getSyncLogDataByPage(pageNo, pageSize, queryParam);
			//将状态码转为显示文字
			Iterator iterator = pg.getEntities().iterator();
			while(iterator.hasNext()){
				Object obj = iterator.next();
				HashMap<String, Object> rowMap = (HashMap<String, Object>)obj;
				String state = (String) rowMap.get("STATUS");
				if(state.equals("0")){
					rowMap.put("STATUS", "成功");
				}else if(state.equals("1")){
					rowMap.put("STATUS", "已处理");
				}else{
					rowMap.put("STATUS", "未处理");
				}

			}
			// An empty page is sent as total 0 with an empty list; result holds the OpResult
			// ordinal as a number, unlike the flag of the handlers below.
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

	@RequestMapping(value = "/delete", method = RequestMethod.POST)
	public ModelAndView deleteLog(@RequestBody String[] ids){
		ModelAndView mav = new ModelAndView();
		try {
			// Deletion is done per id. An exception stops the loop with earlier ids already handed
			// to the service, and is logged at debug level before the failure flag is returned.
			for(String id:ids){
				sysSynchronyLogService.deleteSysSynchronyLogById(id);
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

	@RequestMapping(value = "/resync", method = RequestMethod.POST)
	public ModelAndView resync(@RequestBody String appId){
		ModelAndView mav = new ModelAndView();
		try {
			// The whole request body is taken as the app id string, so a JSON-quoted value would
			// keep its quotes.
			sysSynchronyLogService.reSync(appId);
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
