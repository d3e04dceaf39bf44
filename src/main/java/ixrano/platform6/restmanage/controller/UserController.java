/*
 * Forwards user create, update, delete and paged search from form posts to the remote "restmanage"
 * REST service and returns JSON strings. Add and edit build a ResteasyUserDTO from the form fields
 * and also derive baseKey from the user name and password through EncryptUtil. Unlike
 * SystemController, no handler here checks names or dependencies before writing. Every write
 * handler reports success as whether the return code equals "200", and the list handler returns a
 * total/rows map.
 */
package ixrano.platform6.restmanage.controller;

import ixrano.platform6.commons.utils.EncryptUtil;
import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.restmanage.dto.ResteasyUserDTO;
import ixrano.platform6.restmanage.vo.AjaxVO;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.GenericType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * ~ restful接口管理用户的 controller层
 */
@Controller
@RequestMapping("/restmanage/user")
public class UserController {

    /**
     * Successful calls are logged at debug level, non-200 codes at info level with the service's
     * error description.
     */
    static Logger logger = LoggerFactory.getLogger(UserController.class);

    /**
     * Relative paths appended to the "restmanage" host; LIST is the same user-list path that
     * SystemController queries before deleting a system.
     */
    private static final String SAVE = "/api/platform6/restmanage/user/save/v1";
    private static final String UPDATE = "/api/platform6/restmanage/user/update/v1";
    private static final String DELETE = "/api/platform6/restmanage/user/delete/v1";
    private static final String LIST = "/api/platform6/restmanage/user/list/v1";

    /**
     * 用户数据ResteasyUserDTO的新增
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public String addpost(String userName, String userPassword, String status, String systemId, String type) throws Exception {
        ResteasyUserDTO entity = new ResteasyUserDTO();
        entity.setUserName(userName);//用户名称
        entity.setUserPassword(userPassword);//用户密码
        entity.setStatus(status);
        entity.setSystemId(systemId);
        entity.setType(type);
        // baseKey is MD5 of the name and password joined by a colon, e.g. "alice" and "pw" give
        // MD5("alice:pw"), so changing either value changes the key.
        entity.setBaseKey(EncryptUtil.MD5(userName + ":" + userPassword));

        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + SAVE;
        // The String body of the save reply is not read.
        ResponseMsg<String> responseMsg = RestClient.doPost(restURL, entity, new GenericType<ResponseMsg<String>>() {
        });
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        ObjectMapper objectMapper = new ObjectMapper();
        // The flag is true only for return code "200", and the second argument carries systemId in
        // both the success and the failure case.
        return objectMapper.writeValueAsString(new AjaxVO(responseMsg.getRetCode().equals("200"), systemId));
    }

    /**
     * 用户数据ResteasyUserDTO的修改
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public String editpost(String id, String userName, String userPassword, String status, String systemId, String type) throws Exception {
        ResteasyUserDTO entity = new ResteasyUserDTO();
        entity.setUserName(userName);//用户名称
        entity.setUserPassword(userPassword);//用户密码
        entity.setStatus(status);
        entity.setSystemId(systemId);
        entity.setId(id);
        entity.setType(type);
        // Recomputed from the submitted values on every edit, so baseKey follows any change to the
        // name or the password.
        entity.setBaseKey(EncryptUtil.MD5(userName + ":" + userPassword));
        //调用rest服务更新用户数据
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + UPDATE;
        // The Integer body is not read; only the return code decides the flag.
        ResponseMsg<Integer> responseMsg = RestClient.doPost(restURL, entity, new GenericType<ResponseMsg<Integer>>() {
        });
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(new AjaxVO(responseMsg.getRetCode().equals("200"), systemId));
    }

    /**
     * 用户数据ResteasyUserDTO的删除
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public String delete(String id) throws Exception {
        // Posts the raw id as the body with no check for dependent data; the flag again reflects
        // only the return code.
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + DELETE;
        //调用rest服务删除用户数据
        ResponseMsg<Integer> responseMsg = RestClient.doPost(restURL, id, new GenericType<ResponseMsg<Integer>>() {
        });
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(new AjaxVO(responseMsg.getRetCode().equals("200"), ""));
    }

    /**
     * 分页查询用户数据
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public String test(String systemId, String userName, String page, String rows) throws Exception {
        ResteasyUserDTO entity = new ResteasyUserDTO();
        // Only non-empty values become filters; with both empty the search bean sets no filter.
        if (userName != null && !"".equals(userName)) {
            entity.setUserName(userName);
        }
        if (systemId != null && !"".equals(systemId)) {
            entity.setSystemId(systemId);
        }
        QueryReqBean<ResteasyUserDTO> queryReqBean = new QueryReqBean<ResteasyUserDTO>();
        // Paging is sent only when both page and rows are present; otherwise the page parameter
        // stays null, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
        PageParameter pageParameter = null;
        if (page != null && rows != null) {
            pageParameter = new PageParameter(Integer.parseInt(page), Integer.parseInt(rows));
        }
        queryReqBean.setPageParameter(pageParameter);
        queryReqBean.setSearchParams(entity);
        //调用rest服务查询用户数据
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + LIST;
        ResponseMsg<QueryRespBean<ResteasyUserDTO>> responseMsg = RestClient.doPost(restURL, queryReqBean,
                new GenericType<ResponseMsg<QueryRespBean<ResteasyUserDTO>>>() {
                });
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        QueryRespBean<ResteasyUserDTO> result = responseMsg.getResponseBody();
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        // Same {"total", "rows"} shape as the system list, with total taken from the page
        // parameter returned by the service.
        jsonMap.put("total", result.getPageParameter().getTotalCount());
        jsonMap.put("rows", result.getResult());
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(jsonMap);
    }
}
