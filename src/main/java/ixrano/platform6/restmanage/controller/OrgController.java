/*
 * Serves the organization admin page and forwards add, edit, delete and list requests from that
 * page to a remote REST service, with one endpoint path per operation. Each handler builds its
 * request object, looks up the host under the key "restmanage", posts with RestClient and logs the
 * outcome by retCode, where only "200" counts as success. Write operations answer with an AjaxVO
 * success flag and an empty message, and list operations pass the remote data back as JSON.
 * Handlers share nothing but the static logger and the path constants, so they can be called in
 * any order.
 */
package ixrano.platform6.restmanage.controller;

import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.restmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.restmanage.vo.AjaxVO;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.GenericType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/restmanage/org")
public class OrgController{
    static Logger logger = LoggerFactory.getLogger(OrgController.class);
    /**
     * Endpoint paths, one per remote operation; each is appended unchanged to the host returned
     * for "restmanage".
     */
    private static final String SAVE="/api/platform6/restmanage/org/save/v1";
    private static final String UPDATE="/api/platform6/restmanage/org/update/v1";
    private static final String DELETE="/api/platform6/restmanage/org/delete/v1";
    private static final String LISTALL="/api/platform6/restmanage/org/listAll/v1";
    private static final String LIST="/api/platform6/restmanage/org/list/v1";

    @RequestMapping(value = "/index",method = RequestMethod.GET)
    public ModelAndView index() {
        ModelAndView mv = new ModelAndView("ixrano/platform6/modules/system/restmanage/org");
        return mv;
    }

    @ResponseBody
    @RequestMapping(value = "/add",method = RequestMethod.POST)
    public String addpost(String str) throws Exception{

        ObjectMapper objectMapper = new ObjectMapper();
        String restHost= RestClientConfig.getRestHost("restmanage");
        String restURL=restHost+SAVE;
        // str must be a JSON object matching ResteasyOrgDTO; malformed JSON, or an unknown
        // property under this default ObjectMapper, throws out of the handler before any remote
        // call is made.
        ResteasyOrgDTO entity = objectMapper.readValue(str,ResteasyOrgDTO.class);
        ResponseMsg<String> responseMsg = RestClient.doPost(restURL,entity,new GenericType<ResponseMsg<String>>() {
        });

        if (responseMsg.getRetCode().equals ("200")){
            logger.debug("调用rest服务成功："+restURL);
        } else {
            logger.info("调用rest服务出错：:"+restURL+","+responseMsg.getRetCode()+","+responseMsg.getErrorDesc());
        }

        return objectMapper.writeValueAsString(new AjaxVO(responseMsg.getRetCode().equals ("200"),""));
    }

    @ResponseBody
    @RequestMapping(value = "/edit",method = RequestMethod.POST)
    public String editpost(String id,String str) throws Exception{
        ObjectMapper objectMapper = new ObjectMapper();
        String restHost= RestClientConfig.getRestHost("restmanage");
        String restURL=restHost+UPDATE;
        ResteasyOrgDTO entity = objectMapper.readValue(str,ResteasyOrgDTO.class);
        // Set after deserializing so the id request parameter wins over any id carried inside the
        // JSON body.
        entity.setId(id);
        // The update reply body is typed as Integer, but only retCode is read from it.
        ResponseMsg<Integer> responseMsg = RestClient.doPost(restURL,entity,new GenericType<ResponseMsg<Integer>>() {
        });

        if (responseMsg.getRetCode().equals ("200")){
            logger.debug("调用rest服务成功："+restURL);
        } else {
            logger.info("调用rest服务出错：:"+restURL+","+responseMsg.getRetCode()+","+responseMsg.getErrorDesc());
        }

        return objectMapper.writeValueAsString(new AjaxVO(responseMsg.getRetCode().equals ("200"),""));
    }

    @ResponseBody
    @RequestMapping(value = "/delete",method = RequestMethod.POST)
    public String delete(String id) throws Exception{
        String restHost= RestClientConfig.getRestHost("restmanage");
        String restURL=restHost+DELETE;
        // The bare id string itself is the request body, not a DTO.
        ResponseMsg<Integer> responseMsg = RestClient.doPost(restURL,id,new GenericType<ResponseMsg<Integer>>() {
        });

        if (responseMsg.getRetCode().equals ("200")){
            logger.debug("调用rest服务成功："+restURL);
        } else {
            logger.info("调用rest服务出错：:"+restURL+","+responseMsg.getRetCode()+","+responseMsg.getErrorDesc());
        }
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(new AjaxVO(responseMsg.getRetCode().equals ("200"),""));
    }

    @ResponseBody
    @RequestMapping(value = "/listAll",method = RequestMethod.POST)
    public String listAll(String orgName) throws Exception{
        // An empty DTO is posted as the filter for the full listing.
        ResteasyOrgDTO entity = new ResteasyOrgDTO();


        String restHost= RestClientConfig.getRestHost("restmanage");
        String restURL=restHost+LISTALL;
        ResponseMsg<List<ResteasyOrgDTO>> responseMsg = RestClient.doPost(restURL,entity,new GenericType<ResponseMsg<List<ResteasyOrgDTO>>>() {
        });

        if (responseMsg.getRetCode().equals ("200")){
            logger.debug("调用rest服务成功："+restURL);
        } else {
            logger.info("调用rest服务出错：:"+restURL+","+responseMsg.getRetCode()+","+responseMsg.getErrorDesc());
        }

        ObjectMapper objectMapper = new ObjectMapper();
        // The body is sent back unwrapped, as a JSON array of org DTOs rather than inside an
        // AjaxVO.
        return objectMapper.writeValueAsString(responseMsg.getResponseBody());
    }

    @ResponseBody
    @RequestMapping(value = "/list",method = RequestMethod.POST)
    public String test(String orgName,String page,String rows) throws Exception{
        ResteasyOrgDTO entity = new ResteasyOrgDTO();
        entity.setOrgName(orgName);
        QueryReqBean<ResteasyOrgDTO> queryReqBean = new QueryReqBean();

        PageParameter pageParameter = null;
        // Paging applies only when both page and rows arrive; for example page "2" and rows "10"
        // give PageParameter(2,10), while a missing one sends a null PageParameter. Non-numeric
        // text throws NumberFormatException out of the handler.
        if (page!=null && rows!=null){
            pageParameter =  new PageParameter(Integer.parseInt(page),Integer.parseInt(rows));
        }
        queryReqBean.setPageParameter(pageParameter);
        queryReqBean.setSearchParams(entity);
        String restHost= RestClientConfig.getRestHost("restmanage");
        String restURL=restHost+LIST;
        ResponseMsg<QueryRespBean<ResteasyOrgDTO>>  responseMsg = RestClient.doPost(restURL,queryReqBean,new GenericType<ResponseMsg<QueryRespBean<ResteasyOrgDTO>>>() {
        });

        if (responseMsg.getRetCode().equals ("200")){
            logger.debug("调用rest服务成功："+restURL);
        } else {
            logger.info("调用rest服务出错：:"+restURL+","+responseMsg.getRetCode()+","+responseMsg.getErrorDesc());
        }
        QueryRespBean<ResteasyOrgDTO> result = responseMsg.getResponseBody();
        // Reshaped into {"total": totalCount, "rows": [...]}, taking the count from the remote
        // page parameter and the rows from its result list.
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("total",result.getPageParameter().getTotalCount());
        jsonMap.put("rows",result.getResult());
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(jsonMap);
    }
}
