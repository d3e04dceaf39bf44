/*
 * Exposes SSO settings over REST: two GET endpoints return the filter and SSO configuration lists,
 * and two POST endpoints write SSO or cross-domain settings to the database. Each method makes one
 * call on the injected service and wraps the result, if any, in a ResponseMsg.
 */
package ixrano.platform6.modules.system.syssso.rest;

import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syssso.domain.SysFilterConfig;
import ixrano.platform6.modules.system.syssso.domain.SysSsoConfig;
import ixrano.platform6.modules.system.syssso.service.impl.SsoPropsInitServiceImpl;

import java.util.List;
import java.util.Properties;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Rest接口
 *
 */
@RestEasyController
@Path("/api/platform6/syssso/SysUser")
public class SsoPropsInitServiceRest{
    
    /**
     * This is typed as the implementation class because the SsoPropsInitService interface declares
     * neither list getter nor ccssoProps2DB, all of which are called below.
     */
    @Autowired
    private SsoPropsInitServiceImpl ssoPropsInitService;
	
	/**
	* 得到过滤器配置
	*
	* @return 配置信息
	* @throws Exception 统一处理Rest异常
	*/
    @GET
	@Path("/getFillerConfigList/v1")
    @Produces({MediaType.APPLICATION_JSON})
    public ResponseMsg<List<SysFilterConfig>> getFillerConfigList() throws Exception {
        ResponseMsg<List<SysFilterConfig>> responseMsg = new ResponseMsg<List<SysFilterConfig>>();
        // The service's list is passed through unchanged; if the service throws, the exception
        // propagates and no response body is built.
        List<SysFilterConfig> result = ssoPropsInitService.getFillerConfigList();
        responseMsg.setResponseBody(result);
        return responseMsg;
    }
	
	/**
	* 得到SSO配置
	*
	* @return 配置信息
	* @throws Exception 统一处理Rest异常
	*/
    @GET
	@Path("/getSsoConfigList/v1")
    @Produces({MediaType.APPLICATION_JSON})
    public ResponseMsg<List<SysSsoConfig>> getSsoConfigList() throws Exception {
        ResponseMsg<List<SysSsoConfig>> responseMsg = new ResponseMsg<List<SysSsoConfig>>();
        List<SysSsoConfig> result = ssoPropsInitService.getSsoConfigList();
        responseMsg.setResponseBody(result);
        return responseMsg;
    }
	
	/**
	* SSO配置就更新到数据库
	*
	* @throws Exception 统一处理Rest异常
	*/
    @POST
	@Path("/ssoProps2DB/v1")
    @Produces({MediaType.APPLICATION_JSON})
    public ResponseMsg<Void> ssoProps2DB(Muti3Bean<Properties, String, Properties> parameter) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The bean's three slots map in order to the SSO properties, the resource path string and
        // the module mapping properties, matching the parameters of ssoProps2DB.
        ssoPropsInitService.ssoProps2DB(parameter.getDto1(), parameter.getDto2(), parameter.getDto3());
        return responseMsg;
    }
	
	/**
	* 跨域配置就更新到数据库
	*
	* @throws Exception 统一处理Rest异常
	*/
    @POST
	@Path("/ccssoProps2DB/v1")
    @Produces({MediaType.APPLICATION_JSON})
    public ResponseMsg<Void> ccssoProps2DB(Muti3Bean<Properties, String, Properties> parameter) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // This takes the same three-slot shape as ssoProps2DB; the empty ResponseMsg afterward
        // only shows that the write finished without an exception.
        ssoPropsInitService.ccssoProps2DB(parameter.getDto1(), parameter.getDto2(), parameter.getDto3());
        return responseMsg;
    }

}
