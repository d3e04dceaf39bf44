/*
 * Exposes four JSON POST endpoints that look up organisation tree nodes, roles, groups and
 * positions for centralized authorization. Each endpoint unpacks a positional multi-value bean,
 * passes the values unchanged and in slot order to the injected service, and wraps the service
 * result as the body of a new ResponseMsg. The bean carries no field names, so a client must fill
 * the slots in exactly the order each method reads them; a swapped slot reaches the service as the
 * wrong argument.
 */
package ixrano.platform6.modules.system.centralizedauthorization.rest;

import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.Muti5Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.centralizedauthorization.service.CentralizedAuthorizationEasyUiService;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Rest接口层
 * @ClassName: CentralizedAuthorizationRest
 */
@RestEasyController
@Path("/api/platform6/centralizedauthorization/Centralizedauthorization")
public class CentralizedAuthorizationRest {
    /**
     * This one injected service instance is shared by all four endpoints and does every lookup.
     */
    @Autowired
    private CentralizedAuthorizationEasyUiService caeService;

    /**
     * 根据下级orgId获取节点机构的所有下级子节点
     *
     * @param mb 机构id、语言代码、选择类型、查询参数
     *@return ResponseMsg<TreeNode>
     */
    @POST
    @Path("/getOrgNodeBySysOrgId/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<TreeNode> getOrgNodeBySysOrgId(Muti4Bean<String, String, String, Map<String, Object>> mb) throws Exception {

        // dto1 is the organisation id, dto2 the language code, dto3 the selection type and dto4
        // the query map. This matches the argument order of the service call below.
        String orgId = mb.getDto1();
        String languageCode = mb.getDto2();
        String selectType = mb.getDto3();
        Map<String, Object> parameter = mb.getDto4();

        // Only the body is set. retCode and errorDesc keep the defaults ResponseMsg gives, and a
        // service exception leaves the method rather than becoming an error message.
        ResponseMsg<TreeNode> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(caeService.getOrgNodeBySysOrgId(orgId,languageCode,selectType,parameter));

        return responseMsg;
    }

    /**
     * 返回全体role信息的map
     * @param mb 分页信息、查询参数、应用id、机构id、当前用户是否为系统管理员
     * @throws Exception 异常信息
     * @return ResponseMsg<Map<String, Object>>
     */
    @POST
    @Path("/getSysRole/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Map<String, Object>> getSysRole(Muti5Bean<Map<String, Object>, Map<String, String>, String , String , Boolean> mb) throws Exception {

        // The slot layout differs from getSysGroup. Here dto2 is a string-valued map and there is
        // no language code, so a group-style request would send its language code as the
        // application id.
        Map<String, Object> page = mb.getDto1();
        Map<String, String> parameter = mb.getDto2();
        String appId = mb.getDto3();
        String orgId = mb.getDto4();
        // Auto-unboxing the Boolean means that a missing or null fifth slot throws
        // NullPointerException before the service is reached.
        boolean isAdmin = mb.getDto5();

        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(caeService.getSysRole(page, parameter, appId, orgId, isAdmin));

        return responseMsg;
    }

    /**
     * 返回全体group信息的map
     * @param mb 分页信息、查询参数、语言代码、应用id、机构id
     */
    @POST
    @Path("/getSysGroup/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Map<String, Object>> getSysGroup(Muti5Bean<Map<String, Object>,Map<String, Object>, String, String, String> mb) throws Exception {

        Map<String, Object> page = mb.getDto1();
        Map<String, Object> parameter = mb.getDto2();
        String languageCode = mb.getDto3();
        String appId = mb.getDto4();
        String orgId = mb.getDto5();

        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(caeService.getSysGroup(page, parameter, languageCode, appId, orgId));

        return responseMsg;
    }

    /**
     * 返回全体position信息的map
     * @param mb 分页信息、查询参数、语言代码、机构id
     */
    @POST
    @Path("/getSysPosition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Map<String, Object>> getSysPosition(Muti4Bean<Map<String, Object>,Map<String, Object>, String, String> mb) throws Exception {

        // There are only four slots here: paging, query map, language code and organisation id. No
        // application id is passed for positions.
        Map<String, Object> page = mb.getDto1();
        Map<String, Object> parameter = mb.getDto2();
        String languageCode = mb.getDto3();
        String orgId = mb.getDto4();

        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(caeService.getSysPosition(page, parameter, languageCode, orgId));

        return responseMsg;
    }

}
