/*
 * Backs the management page for systems by turning form posts into calls to the remote
 * "restmanage" REST service and returning JSON strings. Each handler gets the host from
 * RestClientConfig, appends one of the path constants, posts with RestClient.doPost, logs the
 * return code and writes the outcome with Jackson. The outcome is an AjaxVO flag and message, a
 * total/rows map for paging, or a list of TreeNode entries. Add and edit first look the name up
 * through the list endpoint and refuse it if another system already holds it, while delete first
 * counts the users and resources tied to the system. The tree handler serves two levels:
 * organisations at the root, then the systems of one organisation.
 */
package ixrano.platform6.restmanage.controller;

import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.restmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.restmanage.dto.ResteasyResourcesDTO;
import ixrano.platform6.restmanage.dto.ResteasySystemDTO;
import ixrano.platform6.restmanage.dto.ResteasyUserDTO;
import ixrano.platform6.restmanage.vo.AjaxVO;
import ixrano.platform6.restmanage.vo.ResultVO;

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

/**
 * ~ restful接口管理系统的 controller层
 */
@Controller
@RequestMapping("/restmanage/system")
public class SystemController {

    /**
     * Shared by every handler: successful calls are logged at debug level and non-200 codes at
     * info level together with the error description.
     */
    static Logger logger = LoggerFactory.getLogger(SystemController.class);

    /**
     * Relative paths on the remote service, each appended to the host returned for "restmanage";
     * LISTALL is the by-organisation listing used by both listByorg and the tree's second level.
     */
    private static final String SAVE = "/api/platform6/restmanage/system/save/v1";
    private static final String UPDATE = "/api/platform6/restmanage/system/update/v1";
    private static final String DELETE = "/api/platform6/restmanage/system/delete/v1";
    private static final String LISTALL = "/api/platform6/restmanage/system/listByorg/v1";
    private static final String LIST = "/api/platform6/restmanage/system/list/v1";
    /**
     * These three paths belong to other resources and are read only here, for the organisation
     * tree and the checks that come before deletion.
     */
    private static final String ORGALL = "/api/platform6/restmanage/org/listAll/v1";
    private static final String USER_LIST = "/api/platform6/restmanage/user/list/v1";
    private static final String RES_LIST = "/api/platform6/restmanage/resources/listAll/v1";


    @RequestMapping(value = "/index", method = RequestMethod.GET)
    public ModelAndView index() {
        // Only names the view; no data is fetched in this handler.
        ModelAndView mv = new ModelAndView("ixrano/platform6/modules/system/restmanage/system");
        return mv;
    }

    /**
     * 系统数据ResteasySystemDTO的新增
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public String addpost(String systemName, String orgId, String systemDesc, String status) throws Exception {
        //校验名称是否已存在
        ResteasySystemDTO rsd = new ResteasySystemDTO();
        // The name is the only field set on the search bean, so the lookup is filtered by system
        // name alone.
        rsd.setSystemName(systemName);
        QueryReqBean<ResteasySystemDTO> queryReqBean = new QueryReqBean<ResteasySystemDTO>();
        // Only the total count of this query is used (and in edit, the first row), so one small
        // page of 10 is enough.
        PageParameter pageParameter = new PageParameter(1, 10);
        queryReqBean.setPageParameter(pageParameter);
        queryReqBean.setSearchParams(rsd);

        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + LIST;
        ResponseMsg<QueryRespBean<ResultVO>> responseMsg = RestClient.doPost(restURL, queryReqBean,
                new GenericType<ResponseMsg<QueryRespBean<ResultVO>>>() {
                });
        // A non-200 code is only logged here; the method still goes on to read the response body
        // below.
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        QueryRespBean<ResultVO> result = responseMsg.getResponseBody();
        // Any count above zero stops the add: with a total of 1 the method returns AjaxVO(false,
        // ...) and the save endpoint is never called.
        long totalcount = result.getPageParameter().getTotalCount();
        if (totalcount > 0) {
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(new AjaxVO(false, "系统名称已存在"));
        }

        //如果不存在进行保存
        ResteasySystemDTO entity = new ResteasySystemDTO();
        entity.setSystemName(systemName);
        entity.setOrgId(orgId);
        entity.setSystemDesc(systemDesc);
        entity.setStatus(status);

        // restURL is reused for the second call; restHost from the lookup above still applies.
        restURL = restHost + SAVE;
        ResponseMsg<String> rsg = RestClient.doPost(restURL, entity,
                new GenericType<ResponseMsg<String>>() {
                });
        if (rsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + rsg.getRetCode() + "," + rsg.getErrorDesc());
            // A failed save is reported to the page with the service's own error description
            // instead of the generic success reply.
            return new ObjectMapper().writeValueAsString(new AjaxVO(false, rsg.getErrorDesc()));
        }
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(new AjaxVO(true, ""));
    }

    /**
     * 系统数据ResteasySystemDTO的修改
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public String editpost(String id, String systemName, String orgId, String systemDesc, String status) throws Exception {
        //校验名称是否已存在
        ResteasySystemDTO rsd = new ResteasySystemDTO();
        rsd.setSystemName(systemName);
        QueryReqBean<ResteasySystemDTO> queryReqBean = new QueryReqBean<ResteasySystemDTO>();
        PageParameter pageParameter = new PageParameter(1, 10);
        queryReqBean.setPageParameter(pageParameter);
        queryReqBean.setSearchParams(rsd);

        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + LIST;
        ResponseMsg<QueryRespBean<ResultVO>> responseMsg = RestClient.doPost(restURL, queryReqBean,
                new GenericType<ResponseMsg<QueryRespBean<ResultVO>>>() {
                });
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        QueryRespBean<ResultVO> result = responseMsg.getResponseBody();
        long totalcount = result.getPageParameter().getTotalCount();
        // Unlike add, a match is allowed when the first returned row is the record being edited,
        // so saving without renaming passes. Editing id "7" whose name is held only by "7" gives
        // total 1 with first id "7" and goes ahead, while a name held by "9" is refused. Only the
        // first row of the page is compared.
        if (totalcount > 0 && !id.equals(result.getResult().get(0).getId())) {
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(new AjaxVO(false, "系统名称已存在"));
        }
        //如果不存在就进行修改操作
        ResteasySystemDTO entity = new ResteasySystemDTO();
        entity.setSystemName(systemName);
        entity.setOrgId(orgId);
        // The id is set here and not on the probe above, so the update targets this record while
        // the name check searched by name only.
        entity.setId(id);
        entity.setSystemDesc(systemDesc);
        entity.setStatus(status);

        restURL = restHost + UPDATE;
        // The Integer body is not read; only the return code decides success.
        ResponseMsg<Integer> resMsg = RestClient.doPost(restURL, entity, new GenericType<ResponseMsg<Integer>>() {
        });
        if (resMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + resMsg.getRetCode() + "," + resMsg.getErrorDesc());
            return new ObjectMapper().writeValueAsString(new AjaxVO(false, resMsg.getErrorDesc()));
        }
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(new AjaxVO(true, ""));
    }

    /**
     * 系统数据ResteasySystemDTO的删除
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public String delete(String id) throws Exception {
        //需要判断系统是否已经有用户或服务，如果有，则不能删除
        ResteasyUserDTO entity = new ResteasyUserDTO();
        // With a null or empty id no system filter is set on the user search.
        if (id != null && !"".equals(id)) {
            entity.setSystemId(id);
        }
        QueryReqBean<ResteasyUserDTO> queryReqBean = new QueryReqBean<ResteasyUserDTO>();
        // Only the total count is read from this reply, never the rows.
        PageParameter pageParameter = new PageParameter(1, 0);
        queryReqBean.setPageParameter(pageParameter);
        queryReqBean.setSearchParams(entity);
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + USER_LIST;
        ResponseMsg<QueryRespBean<ResteasyUserDTO>> responseMsg = RestClient.doPost(restURL, queryReqBean,
                new GenericType<ResponseMsg<QueryRespBean<ResteasyUserDTO>>>() {
                });
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        QueryRespBean<ResteasyUserDTO> result = responseMsg.getResponseBody();
        long totalcount = result.getPageParameter().getTotalCount();

        //判断该系统的服务能力是否有资源
        restURL = restHost + RES_LIST;
        // The raw id is posted as the body, and the reply is the list of resources tied to that
        // system.
        ResponseMsg<List<ResteasyResourcesDTO>> resg = RestClient.doPost(restURL, id, new GenericType<ResponseMsg<List<ResteasyResourcesDTO>>>() {
        });
        if (resg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + resg.getRetCode() + "," + resg.getErrorDesc());
        }
        List<ResteasyResourcesDTO> list = resg.getResponseBody();


        // Either kind of dependent data blocks deletion: 0 users and 2 resources still gives
        // AjaxVO(false, ...) and no delete call.
        if (totalcount > 0 || list.size() > 0) {
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(new AjaxVO(false, "用户或服务资源存在数据,不能被删除"));
        }
        //如果不存在就进行删除操作
        restHost = RestClientConfig.getRestHost("restmanage");
        restURL = restHost + DELETE;
        // The id alone is the request body; the Integer reply is not read.
        ResponseMsg<Integer> respMsg = RestClient.doPost(restURL, id, new GenericType<ResponseMsg<Integer>>() {
        });
        if (respMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + respMsg.getRetCode() + "," + respMsg.getErrorDesc());
            return new ObjectMapper().writeValueAsString(new AjaxVO(false, respMsg.getErrorDesc()));
        }
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(new AjaxVO(true, ""));
    }

    /**
     * 按组织列出系统数据
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/listByorg", method = RequestMethod.POST)
    public String listByorg(String orgId) throws Exception {
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + LISTALL;
        // The organisation id is posted as the raw body, and the response body is written to JSON
        // as it stands, without being wrapped in an AjaxVO.
        ResponseMsg<List<ResteasySystemDTO>> responseMsg = RestClient.doPost(restURL, orgId,
                new GenericType<ResponseMsg<List<ResteasySystemDTO>>>() {
                });
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(responseMsg.getResponseBody());
    }

    /**
     * 分页查询系统数据
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public String test(String systemName, String page, String rows) throws Exception {
        ResteasySystemDTO entity = new ResteasySystemDTO();
        // A null or empty name leaves the search bean with no name filter.
        if (systemName != null && !"".equals(systemName)) {
            entity.setSystemName(systemName);
        }
        QueryReqBean<ResteasySystemDTO> queryReqBean = new QueryReqBean<ResteasySystemDTO>();
        // Paging is set only when both page and rows arrive; otherwise a null page parameter is
        // sent. A non-numeric value makes Integer.parseInt throw NumberFormatException.
        PageParameter pageParameter = null;
        if (page != null && rows != null) {
            pageParameter = new PageParameter(Integer.parseInt(page), Integer.parseInt(rows));
        }
        queryReqBean.setPageParameter(pageParameter);
        queryReqBean.setSearchParams(entity);
        String restHost = RestClientConfig.getRestHost("restmanage");
        String restURL = restHost + LIST;
        ResponseMsg<QueryRespBean<ResultVO>> responseMsg = RestClient.doPost(restURL, queryReqBean,
                new GenericType<ResponseMsg<QueryRespBean<ResultVO>>>() {
                });
        if (responseMsg.getRetCode().equals("200")) {
            logger.debug("调用rest服务成功：" + restURL);
        } else {
            logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
        }
        QueryRespBean<ResultVO> result = responseMsg.getResponseBody();
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        // The reply has the shape {"total": count, "rows": list}; total comes from the page
        // parameter returned by the service, not from the size of rows.
        jsonMap.put("total", result.getPageParameter().getTotalCount());
        jsonMap.put("rows", result.getResult());
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(jsonMap);
    }

    /**
     * Feeds a lazily expanded tree: a request without id returns the organisations, and a request
     * with an organisation id returns that organisation's systems.
     */
    @ResponseBody
    @RequestMapping(value = "/tree", method = RequestMethod.POST)
    public String tree(String id) throws Exception {
        String restHost;
        String restURL;
        // A raw ResponseMsg lets both branches share one variable with different generic types,
        // which is why the bodies are cast in each branch.
        ResponseMsg responseMsg;
        // Only null selects the root level; an empty string is not null and goes to the systems
        // branch.
        if (id == null) {
            //加载所有部门组织
            ResteasyOrgDTO entity = new ResteasyOrgDTO();
            restHost = RestClientConfig.getRestHost("restmanage");
            restURL = restHost + ORGALL;
            responseMsg = RestClient.doPost(restURL, entity, new GenericType<ResponseMsg<List<ResteasyOrgDTO>>>() {
            });
            if (responseMsg.getRetCode().equals("200")) {
                logger.debug("调用rest服务成功：" + restURL);
            } else {
                logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
            }
            List<ResteasyOrgDTO> orgList = (List<ResteasyOrgDTO>) responseMsg.getResponseBody();
            List<TreeNode> list = new ArrayList<TreeNode>();
            for (ResteasyOrgDTO org : orgList) {
                TreeNode tt = new TreeNode();
                tt.setId(org.getId());
                tt.setText(org.getOrgName());
                // The icon class tells organisation nodes ("icon-org") apart from system nodes
                // ("icon-dept"); node ids are organisation ids here and system ids below.
                tt.setIconCls("icon-org");
                list.add(tt);
            }
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(list);
        } else {
            //加载组织下的所有系统
            restHost = RestClientConfig.getRestHost("restmanage");
            restURL = restHost + LISTALL;
            // Here id is an organisation id, sent as the raw body to the same by-organisation
            // endpoint used by listByorg.
            responseMsg = RestClient.doPost(restURL, id, new GenericType<ResponseMsg<List<ResteasySystemDTO>>>() {
            });
            if (responseMsg.getRetCode().equals("200")) {
                logger.debug("调用rest服务成功：" + restURL);
            } else {
                logger.info("调用rest服务出错：:" + restURL + "," + responseMsg.getRetCode() + "," + responseMsg.getErrorDesc());
            }
            List<ResteasySystemDTO> orgList = (List<ResteasySystemDTO>) responseMsg.getResponseBody();
            List<TreeNode> list = new ArrayList<TreeNode>();
            for (ResteasySystemDTO sys : orgList) {
                TreeNode tt = new TreeNode();
                tt.setId(sys.getId());
                tt.setText(sys.getSystemName());
                tt.setIconCls("icon-dept");
                list.add(tt);
            }
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(list);
        }
    }
}
