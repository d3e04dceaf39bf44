/*
 * Serves the REST-resource admin page and forwards create, update, delete and list requests to a
 * remote service, using the same host lookup, POST call and retCode "200" check throughout. Unlike
 * the org and auth handlers, failed writes here return the remote errorDesc inside the AjaxVO. One
 * listing merges two remote calls, the resources for a system and the authorization records for a
 * user, and marks each resource the user already holds so the page can show it as checked. The
 * paged listing reshapes the remote reply into total and rows for a grid.
 */
package ixrano.platform6.restmanage.controller;

import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.restmanage.dto.ResteasyAuthorizationDTO;
import ixrano.platform6.restmanage.dto.ResteasyResourcesDTO;
import ixrano.platform6.restmanage.vo.AjaxVO;
import ixrano.platform6.restmanage.vo.ResultVO;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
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
@RequestMapping("/restmanage/resources")
public class ResController {
    static Logger logger = LoggerFactory.getLogger(ResController.class);
    private static final String SAVE = "/api/platform6/restmanage/resources/save/v1";
    private static final String UPDATE = "/api/platform6/restmanage/resources/update/v1";
    private static final String DELETE = "/api/platform6/restmanage/resources/delete/v1";
    private static final String LIST = "/api/platform6/restmanage/resources/list/v1";
    /**
     * LISTALL1 yields the resources and LISTALL2, on the auth path, yields the authorization
     * records; listAll calls them in that order and merges the two lists.
     */
    private static final String LISTALL1 = "/api/platform6/restmanage/resources/listAll/v1";
    private static final String LISTALL2 = "/api/platform6/restmanage/auth/listAll/v1";

    @RequestMapping(value = "/index", method = RequestMethod.GET)
    public ModelAndView index() {
        ModelAndView mv = new ModelAndView("ixrano/platform6/modules/system/restmanage/resources");
        return mv;
    }

    @ResponseBody
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public String addpost(String restUrl, String urlDesc, String systemId, String status) throws Exception {
        ResteasyResourcesDTO entity = new ResteasyResourcesDTO();
        ObjectMapper objectMapper = new ObjectMapper();
        entity.setRestUrl(restUrl);
        entity.setUrlDesc(urlDesc);
        entity.setStatus(status);
        entity.setSystemId(systemId);
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + SAVE;

        ResponseMsg<String> responseMsg = RestClient.doPost(restURL, entity, new GenericType<ResponseMsg<String>>() {
        });

        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
            // Returns early on success with an empty message; the fall-through below carries
            // errorDesc so the page can show why the save failed.
            return objectMapper.writeValueAsString(new AjaxVO(true, ""));
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }

        return objectMapper.writeValueAsString(new AjaxVO(false, responseMsg.getErrorDesc()));
    }

    @ResponseBody
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public String editpost(String id, String restUrl, String urlDesc, String systemId, String status) throws Exception {
        ResteasyResourcesDTO entity = new ResteasyResourcesDTO();
        ObjectMapper objectMapper = new ObjectMapper();
        entity.setRestUrl(restUrl);
        entity.setUrlDesc(urlDesc);
        entity.setStatus(status);
        entity.setSystemId(systemId);
        // Carries the target record id alongside the edited fields in the same DTO.
        entity.setId(id);
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + UPDATE;
        entity.setId(id);
        ResponseMsg<Integer> responseMsg = RestClient.doPost(restURL, entity, new GenericType<ResponseMsg<Integer>>() {
        });

        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
            return objectMapper.writeValueAsString(new AjaxVO(true, ""));
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }

        return objectMapper.writeValueAsString(new AjaxVO(false, responseMsg.getErrorDesc()));
    }

    @ResponseBody
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public String delete(String id) throws Exception {
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + DELETE;
        ResponseMsg<Integer> responseMsg = RestClient.doPost(restURL, id, new GenericType<ResponseMsg<Integer>>() {
        });

        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        ObjectMapper objectMapper = new ObjectMapper();
        boolean ok = responseMsg.getRetCode().equals("200");
        // For example, retCode "500" with errorDesc "x" gives AjaxVO(false, "x"), while "200"
        // gives AjaxVO(true, "").
        return objectMapper.writeValueAsString(new AjaxVO(ok, ok ? "" : responseMsg.getErrorDesc()));
    }

    @ResponseBody
    @RequestMapping(value = "/listAll", method = RequestMethod.POST)
    public String listAll(String systemId,String userId) {

        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + LISTALL1;
        // The bare systemId string is posted as the body of the first call.
        ResponseMsg<List<ResteasyResourcesDTO>> responseMsg = RestClient.doPost(restURL, systemId, new GenericType<ResponseMsg<List<ResteasyResourcesDTO>>>() {
        });

        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        List<ResteasyResourcesDTO> list = responseMsg.getResponseBody();
        restHost = RestClientConfig.getRestHost("restmanage");
        restURL = restHost + LISTALL2;
        // The second call posts the bare userId and returns the authorization records whose
        // resourcesId values set the checked flags below.
        ResponseMsg<List<ResteasyAuthorizationDTO>> responseMsg1 = RestClient.doPost(restURL, userId, new GenericType<ResponseMsg<List<ResteasyAuthorizationDTO>>>() {
        });

        if (responseMsg1.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg1.getRetCode() + "," + responseMsg1.getErrorDesc());
        }
        List<ResteasyAuthorizationDTO> authList = responseMsg1.getResponseBody();
        // mark each resource as checked when an authorization references it
        List<ResultVO> resultList = new ArrayList<>();
        // Each resource becomes one ResultVO with its id, restUrl, urlDesc and status, starting
        // unchecked.
        for (ResteasyResourcesDTO rr : list) {
            ResultVO vo = new ResultVO();
            vo.setChecked(false);
            vo.setId(rr.getId());
            vo.setRestUrl(rr.getRestUrl());
            vo.setUrlDesc(rr.getUrlDesc());
            vo.setStatus(rr.getStatus());
            // Every authorization is scanned for every resource, so the cost is resources times
            // authorizations. The loop keeps going after a match, and duplicates only set true
            // again; for example resources A, B and C with authorizations naming B twice give only
            // B checked.
            for (ResteasyAuthorizationDTO ra:authList){
                if (ra.getResourcesId().equals(rr.getId())){
                    vo.setChecked(true);
                }
            }
            resultList.add(vo);
        }

        Map<String, Object> jsonMap = new HashMap<>();
        // total is written as 0 here, while rows holds the whole merged list.
        jsonMap.put("total", 0);
        jsonMap.put("rows", resultList);
        ObjectMapper objectMapper = new ObjectMapper();
        String str = null;
        // This method declares no checked exception, so a serialization error is caught here; in
        // that case str is still null and null is returned.
        try {
            str = objectMapper.writeValueAsString(jsonMap);
            return str;
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return str;
        }
    }

    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public String test(String systemId, String page, String rows) throws Exception {
        ResteasyResourcesDTO entity = new ResteasyResourcesDTO();
        entity.setSystemId(systemId);
        QueryReqBean<ResteasyResourcesDTO> queryReqBean = new QueryReqBean();

        // Same paging rule as the org listing: both values are needed, for example "1" and "20"
        // give PageParameter(1,20), otherwise null is sent, and non-numeric text throws
        // NumberFormatException.
        PageParameter pageParameter = null;
        if (page != null && rows != null) {
            pageParameter = new PageParameter(Integer.parseInt(page), Integer.parseInt(rows));
        }
        queryReqBean.setPageParameter(pageParameter);
        queryReqBean.setSearchParams(entity);
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + LIST;
        // Rows are read as ResultVO, the type listAll builds, so both listings hand the page the
        // same row shape.
        ResponseMsg<QueryRespBean<ResultVO>> responseMsg = RestClient.doPost(restURL, queryReqBean, new GenericType<ResponseMsg<QueryRespBean<ResultVO>>>() {
        });

        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        QueryRespBean<ResultVO> result = responseMsg.getResponseBody();
        Map<String, Object> jsonMap = new HashMap<>();
        // Output shape is {"total": totalCount, "rows": [...]}, taken from the remote page
        // parameter and result list.
        jsonMap.put("total", result.getPageParameter().getTotalCount());
        jsonMap.put("rows", result.getResult());
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(jsonMap);
    }
}
