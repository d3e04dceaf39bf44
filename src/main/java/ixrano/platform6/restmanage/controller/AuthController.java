/*
 * Serves the authorization admin page and relays one new grant, pairing a resource id with a
 * system id, to a remote REST save service. The host comes from RestClientConfig under the key
 * "restmanage", and the endpoint path is appended to it. The remote reply is reduced to a JSON
 * success flag for the browser, while error details go only to the log.
 */
package ixrano.platform6.restmanage.controller;

import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.restmanage.dto.ResteasyAuthorizationDTO;
import ixrano.platform6.restmanage.vo.AjaxVO;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.core.GenericType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/restmanage/auth")
public class AuthController{
    static Logger logger = LoggerFactory.getLogger(AuthController.class);
    /**
     * Appended as is to the host string, so a host ending in a slash would produce a double slash
     * in the URL.
     */
    private static final String SAVE="/api/platform6/restmanage/auth/save/v1";

    @RequestMapping(value = "/index",method = RequestMethod.GET)
    public ModelAndView index() {
        ModelAndView mv = new ModelAndView("ixrano/platform6/modules/system/restmanage/auth");
        return mv;
    }

    @ResponseBody
    @RequestMapping(value = "/add",method = RequestMethod.POST)
    public String addpost(String res,String systemId) throws Exception{
        ResteasyAuthorizationDTO entity = new ResteasyAuthorizationDTO();
        entity.setResourcesId(res);
        entity.setSystemId(systemId);
        String restHost= RestClientConfig.getRestHost("restmanage");
        String restURL=restHost+SAVE;
        // The anonymous GenericType subclass keeps the full generic type ResponseMsg<String> at
        // runtime so the client can map the reply into it.
        ResponseMsg<String> responseMsg = RestClient.doPost(restURL,entity,new GenericType<ResponseMsg<String>>() {
        });

        if (responseMsg.getRetCode().equals ("200")){
            logger.debug("调用rest服务成功："+restURL);
        } else {
            logger.info("调用rest服务出错：:"+restURL+","+responseMsg.getRetCode()+","+responseMsg.getErrorDesc());
        }
        ObjectMapper objectMapper = new ObjectMapper();
        // Only retCode "200" counts as success, and the message is always empty, so the caller
        // never receives the remote error text.
        return objectMapper.writeValueAsString(new AjaxVO(responseMsg.getRetCode().equals("200"),""));
    }
}
