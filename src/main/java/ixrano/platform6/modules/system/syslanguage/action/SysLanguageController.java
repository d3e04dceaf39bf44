/*
 * Spring MVC controller for maintaining the system language list. Each handler returns a
 * ModelAndView with a "result" entry set to the ordinal of OpResult success or failure. Handlers
 * catch exceptions and report them through that entry rather than throwing. Save and delete read a
 * JSON array from the "datas" request parameter, parse it into SysLanguage objects and pass each
 * one to SysLanguageService in array order. getLanguageCodes uses only the JVM's installed
 * locales, and getCurrentLanguageCode reads the code through SessionHelper.
 */
package ixrano.platform6.modules.system.syslanguage.action;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslanguage.domain.SysLanguage;
import ixrano.platform6.modules.system.syslanguage.domain.SysLanguageCodes;
import ixrano.platform6.modules.system.syslanguage.service.SysLanguageService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.common.util.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 多语言控制
 * 
 */
@Controller
@RequestMapping(value = "/syslanguage/sysLanguageController")
public class SysLanguageController {
	/**
	 * Used only to log caught exceptions at debug level in the save, delete and default-language
	 * handlers.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private SysLanguageService sysLanguageService;
	/**
	 * 获取所有的多语言
	 */
    @RequestMapping("/getAll")
    public ModelAndView getAll(HttpServletRequest request) {
        ModelAndView mav = new ModelAndView();
        try {
        	List<SysLanguage> list= sysLanguageService.getAllList();
            mav.addObject("rows", list);
            mav.addObject("result", PlatformConstant.OpResult.success.ordinal());
        } catch (Exception e) {
            // On any failure "rows" still holds an empty list, so the client always gets a rows
            // key alongside the failure result.
            mav.addObject("rows", new ArrayList<>());
            mav.addObject("result", PlatformConstant.OpResult.failure.ordinal());            
        }
        return mav;
    }
    
    @RequestMapping("/getLanguageCodes")
    public ModelAndView getLanguageCodes(HttpServletRequest request) {
    	// The list is built fresh from the JVM's installed locales on every call; no stored
    	// languages are read.
    	Locale[] locales = Locale.getAvailableLocales();
    	Collection<SysLanguageCodes> collection = new ArrayList<SysLanguageCodes>();
    	for (Locale l : locales) {
    		SysLanguageCodes codes = new SysLanguageCodes();
    		// Locales with no country, such as plain "en", are skipped. Locale("zh","CN") becomes
    		// code "zh_CN", with its display name given in the JVM default locale.
    		if(StringUtils.isNotEmpty(l.getCountry())) {
    			codes.setLanguageCode(l.getLanguage()+"_"+l.getCountry());
    			codes.setLanguageName(l.getDisplayName());
    			collection.add(codes);
    		}           
        }
    	ModelAndView mav = new ModelAndView();
    	// Entries keep the order returned by getAvailableLocales, with no sorting or
    	// de-duplication.
    	mav.addObject("json", collection);
		return mav;
    }
    
    @RequestMapping("/saveSysLanguages")
    public ModelAndView saveSysLanguages(HttpServletRequest request) throws Exception{
    	ModelAndView mav = new ModelAndView();
        try {
            String datas = request.getParameter("datas"); //获取json中的datas
            // The cast to raw List only satisfies the generic type; the TypeReference controls
            // what element type is built.
            List<SysLanguage> list = (List) JsonHelper.getInstance().readValue(datas,new TypeReference<List<SysLanguage>>(){});//把json解析出来
            for(SysLanguage sysLanguage : list) {
            	// A null or empty id means a new row to insert; any other id updates the existing
            	// row.
            	if(StringHelper.isEmpty(sysLanguage.getId())){
                	sysLanguageService.insertSysLanguage(sysLanguage);
                }else{
                	sysLanguageService.updateSysLanguage(sysLanguage);
                }
            }
            // The loop stops at the first element that throws. Elements passed to the service
            // before that point are not rolled back by this method.
            mav.addObject("result", PlatformConstant.OpResult.success.ordinal());
        } catch (Exception e) {
            // The exception goes only to the debug log; the client gets a fixed generic message,
            // not the exception text.
            logger.debug(e.getMessage(), e);
            mav.addObject("result", PlatformConstant.OpResult.failure.ordinal());
            mav.addObject("msg", "后台处理异常,请联系管理员！");

        }
        return mav;
    }
    
    @RequestMapping("/deleteSysLanguages")
    public ModelAndView deleteSysLanguages(HttpServletRequest request) throws Exception{
    	ModelAndView mav = new ModelAndView();
        try {
            String datas = request.getParameter("datas"); //获取json中的datas
            List<SysLanguage> list = (List) JsonHelper.getInstance().readValue(datas,new TypeReference<List<SysLanguage>>(){});//把json解析出来
            for(SysLanguage sysLanguage : list) {
            	// The whole parsed object is passed to the service, not just its id.
            	sysLanguageService.deleteSysLanguage(sysLanguage);
            }
            mav.addObject("result", PlatformConstant.OpResult.success.ordinal());
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            mav.addObject("result", PlatformConstant.OpResult.failure.ordinal());
            mav.addObject("msg", "后台处理异常,请联系管理员！");

        }
        return mav;
    }
    
    @RequestMapping("/setDefaultLanguage")
    public ModelAndView setDefaultLanguage(HttpServletRequest request) throws Exception{
    	ModelAndView mav = new ModelAndView();
        try {
            String id = request.getParameter("id");
            // The id is passed as read; if the parameter is absent, the service receives null.
            sysLanguageService.setDefaultLanguage(id);
            mav.addObject("result", PlatformConstant.OpResult.success.ordinal());
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            mav.addObject("result", PlatformConstant.OpResult.failure.ordinal());
            mav.addObject("msg", "后台处理异常,请联系管理员！");

        }
        return mav;
    }
    
    @RequestMapping("/getCurrentLanguageCode")
    @ResponseBody
    public String getCurrentLanguageCode(HttpServletRequest request) {
    	// @ResponseBody writes this string directly as the response body instead of resolving a
    	// view.
    	return SessionHelper.getCurrentLanguageCode(request);
    }
}
