package ixrano.platform6.modules.system.centralizedauthorization.rest;

import ixrano.platform6.core.rest.resteasy.RestEasyController;

import javax.ws.rs.Path;

/**
 *页面组件资源表REST接口
 * 类名称:ProcessPageComponentRest <br>
 * 类描述:页面组件资源表Rest层 <br>
 */
@RestEasyController
@Path("/api/platform6/centralizedauthorization/ProcessPageComponent")
public class ProcessPageComponentRest {


}
