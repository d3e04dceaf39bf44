/*
 * Manages the attribute configuration of apps to be synchronized: paging through an app's
 * attributes, opening add and edit pages, saving, deleting, and copying attribute configuration
 * from one app to another. Each handler reads request parameters, calls the attribute service and
 * puts the outcome into a ModelAndView. The query handler answers with total, rows and result and
 * no view name, the page handlers name a JSP view, and the write handlers report a flag taken from
 * the OpResult enum. The add page and the save handler work as a pair: an attribute id is
 * generated before the form is shown, and the save request carries the filled form back as JSON.
 */
package ixrano.platform6.modules.system.sync.action;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAttr;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAppsService;
import ixrano.platform6.modules.system.sync.service.SysSynchronyAttrService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.WebUtils;

/**
 * 描述：SysSynchronyAttr控制层
 */
@Controller
@RequestMapping("/syssynchronyapps/SysSynchronyAttrController")
public class SysSynchronyAttrController {
	private Logger logger = LoggerFactory.getLogger(getClass() );
	@Autowired
	private SysSynchronyAppsService sysSynchronyAppsService;
	@Autowired
	private SysSynchronyAttrService sysSynchronyAttrService;

	/**
	 * @Title: getAttrDataByPage
	 * @Description: 根据分页参数获取待同步app下的字段数据
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getAttrDataByPage")
	public ModelAndView getAttrDataByPage(
			HttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		String appId = request.getParameter("appId");
		// getParametersStartingWith strips the prefix, so search_name=abc arrives as key name with
		// value abc; a parameter sent several times yields a String array instead of a String.
		Map<String,Object> params = WebUtils.getParametersStartingWith(request, "search_");
		try {
			int pageNo=ComUtil.getPageNo(page);
			int pageSize=ComUtil.getPageSize(rows);
			Map<String,Object> queryParam = new HashMap<String,Object>();
			queryParam.putAll(params);
			// appId is put after the search values, so it overrides any search_appId. If the
			// request lacks appId, the key is still present with a null value.
			queryParam.put("appId", appId);
        	Page<Map<String, Object>> pg = null;
			pg = sysSynchronyAttrService.getSysSynchronyAttrDataByPage(pageNo, pageSize, queryParam);

			// An empty page is sent as total 0 with an empty list, so the client always gets a
			// rows value.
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

	/**
	 * @Title: toAddAttrJsp
	 * @Description: 获取待插入属性页面
	 *
	 * @param response
	 * @param request
	 * @return
	 */
	@RequestMapping("/toAddAttrJsp")
	public ModelAndView toAddAttrJsp(HttpServletResponse response, HttpServletRequest request){
		ModelAndView mav = new ModelAndView();
		String appId = request.getParameter("appId");
		mav.setViewName("ixrano/platform6/modules/system/sync/addSyncAttr");

		//通过ID生成器生成同步属性的id
		String id = ComUtil.getId();
		mav.addObject("syncAttrId",id);
		mav.addObject("appId",appId);
		mav.addObject("sysSynchronyAttr", new SysSynchronyAttr());
		return mav;
	}

	/**
	 * @Title: toSaveAttr
	 * @Description: 执行属性保存方法
	 *
	 * @param request
	 * @param type
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/toSaveAttr/{type}")
	public ModelAndView toSaveAttr(HttpServletRequest request,
								   @PathVariable("type") String type) throws Exception {
		ModelAndView mv = new ModelAndView();
		String datas = ServletRequestUtils.getStringParameter(request, "datas", "");
		try {
			// datas holds the form as a JSON object. Map2Pojo copies its entries onto a fresh
			// SysSynchronyAttr, so the id must come from the JSON itself, as supplied by the add
			// or edit page.
			Map<String, Object> map = JsonUtil.parseJSON2Map(datas);
			SysSynchronyAttr ssa=new SysSynchronyAttr();
			PojoUtil.Map2Pojo(map, ssa);
			// type selects the action: add inserts, update updates, and addc inserts and also
			// returns newId so the page can start the next record with a fresh key. Any other type
			// performs no write but still reaches the success flag.
			if(type.equals("add")){
				sysSynchronyAttrService.insertSysSynchronyAttr(ssa);
			}else if(type.equals("update")){
				sysSynchronyAttrService.updateSysSynchronyAttr(ssa);
			}
			else if(type.equals("addc")){
				sysSynchronyAttrService.insertSysSynchronyAttr(ssa);
				String newId = ComUtil.getId();
				mv.addObject("newId", newId);
			}
			mv.addObject("flag", PlatformConstant.OpResult.success);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("error", e.getMessage());
		}
		return mv;
	}

	/**
	 * @Title: deleteSyncAttr
	 * @Description: 根据ID删除属性
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/deleteSyncAttr")
	public ModelAndView deleteSyncAttr(
			HttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		String ids = request.getParameter("ids");
		try{
			// ids is a comma-separated list; for example, "a1,a2" deletes a1 then a2. split drops
			// trailing empty pieces, so "a1,a2," gives the same two ids. Without the parameter,
			// split throws and the failure flag is returned with the message under msg.
			String[] attrId  = ids.split(",");
			for(int i=0;i<attrId.length;i++){
				sysSynchronyAttrService.deleteSysSynchronyAttrById(attrId[i]);
			}
			mv.addObject("flag", PlatformConstant.OpResult.success);
		} catch (Exception e) {
			mv.addObject("flag", PlatformConstant.OpResult.failure);
			mv.addObject("msg", e.getMessage());
			logger.error(e.getMessage(), e);
		}
		return mv;
	}

	/**
	 * @Title: toEditAttrJsp
	 * @Description: 根据ID获取属性并转到编辑页面
	 *
	 * @param response
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/toEditAttrJsp")
	public ModelAndView toEditAttrJsp(HttpServletResponse response, HttpServletRequest request) throws Exception{
		ModelAndView mav = new ModelAndView();
		// attrId defaults to an empty string when absent, and the lookup result is handed to the
		// edit view unchanged.
		String id = ServletRequestUtils.getStringParameter(request, "attrId", "");
		SysSynchronyAttr sysSynchronyAttr = sysSynchronyAttrService.getSysSynchronyAttrById(id);
		mav.setViewName("ixrano/platform6/modules/system/sync/editSyncAttr");
		mav.addObject("attrId",id);
		mav.addObject("sysSynchronyAttr", sysSynchronyAttr);
		return mav;
	}

	/**
	 * @Title: doCopyConfigure
	 * @Description: 执行属性配置复制
	 *
	 * @param response
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/doCopyConfigure")
	public ModelAndView doCopyConfigure(HttpServletResponse response, HttpServletRequest request) throws Exception{
		ModelAndView mav = new ModelAndView();
		String fromAppId = request.getParameter("fromAppId");
		String toAppId = request.getParameter("toAppId");
		try {
			// Both app ids come straight from the request parameters. Any exception from the copy
			// is reported as the failure flag with its message under msg rather than rethrown.
			sysSynchronyAttrService.copyAttrConfig(fromAppId, toAppId);
			mav.addObject("flag", PlatformConstant.OpResult.success);
		} catch (Exception e) {
			mav.addObject("flag", PlatformConstant.OpResult.failure);
			mav.addObject("msg",  e.getMessage());
			logger.error(e.getMessage(),e);
		}
		return mav;
	}
}
