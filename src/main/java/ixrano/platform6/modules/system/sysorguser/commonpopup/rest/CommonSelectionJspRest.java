/*
 * Forwards JSON POST requests from the selection popup to CommonSelectionJspService and returns
 * what it gives back. Each handler receives a Muti2Bean to Muti5Bean whose positional dto slots
 * carry the arguments. The handler casts each slot and passes them in slot order to the service
 * method of the same name, then wraps the return value as the body of a new ResponseMsg. No state
 * is kept between calls beyond the injected service, and any exception from the service propagates
 * out of the handler unchanged.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.rest;

import ixrano.platform6.api.commonpopup.dto.Node;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.Muti5Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.commonpopup.service.CommonSelectionJspService;

import java.util.Collection;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 通用选择器
 */
@RestEasyController
@Path("/api/platform6/commonselectionjsp/CommonSelectionJsp")
public class CommonSelectionJspRest {

    /**
     * Injected by Spring and used by every handler. The handlers do no checking of their own, so
     * whatever the service does with null or malformed arguments is what the caller gets.
     */
    @Autowired
    private CommonSelectionJspService service;

    /**
     * 获得多组织树
     * @param bean Muti3Bean
     * @return Node
     * @throws Exception 异常
     */
    @POST
    @Path("/getMutilOrgTree/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Node> getMutilOrgTree(Muti3Bean<String, String, Map<String, Object>> bean) throws Exception {
        // A new ResponseMsg is built per request and only its body is set. Its other fields keep
        // whatever defaults ResponseMsg gives them, and the same pattern repeats in every handler
        // below.
        ResponseMsg<Node> responseMsg = new ResponseMsg<>();
        // Slots dto1, dto2 and dto3 go to the service in that order, with dto3 cast to the raw Map
        // type the service parameter takes.
        responseMsg.setResponseBody(service.getMutilOrgTree((String) bean.getDto1(), (String) bean.getDto2(), (Map) bean.getDto3()));
        return responseMsg;
    }

    /**
     * 根据组织id获得组织节点
     *
     * @param bean Muti4Bean
     * @return Node
     * @throws Exception 异常
     */
    @POST
    @Path("/getOrgNodeBySysOrgId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Node> getOrgNodeBySysOrgId(Muti4Bean<String, String, String, Map<String, Object>> bean) throws Exception {
        ResponseMsg<Node> responseMsg = new ResponseMsg<>();
        // The four slots map one-to-one onto the service's four parameters: three strings followed
        // by the context map in dto4. Reordering values in the client payload changes which
        // argument each one lands in.
        responseMsg.setResponseBody(service.getOrgNodeBySysOrgId((String) bean.getDto1(), (String) bean.getDto2(), (String)bean.getDto3(), (Map)bean.getDto4()));
        return responseMsg;
    }

    /**
     * 根据用户id集合得到用户集合
     *
     * @param bean Muti3Bean ids valueField, textField
     * @return json
     * @throws Exception 异常
     */
    @POST
    @Path("/getHistoryUsersByUserIds/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<String> getHistoryUsersByUserIds(Muti3Bean<String, String, String> bean) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // dto1 to dto3 are the id list, value field and text field named in the Javadoc, passed in
        // that order. The String the service returns is placed in the body unchanged.
        responseMsg.setResponseBody(service.getHistoryUsersByUserIds((String) bean.getDto1(), (String) bean.getDto2(), (String)bean.getDto3()));
        return responseMsg;
    }

    /**
     * 根据部门id集合得到部门集合
     *
     * @param bean Muti3Bean
     * @return json
     * @throws Exception 异常
     */
    @POST
    @Path("/getHistoryDeptsByDeptIds/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<String> getHistoryDeptsByDeptIds(Muti3Bean<String, String, String> bean) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Same slot layout as the user variant above: three strings in order, with the String
        // result placed in the body unchanged.
        responseMsg.setResponseBody(service.getHistoryDeptsByDeptIds((String) bean.getDto1(), (String) bean.getDto2(), (String)bean.getDto3()));
        return responseMsg;
    }
    /**
     * 根据组织id集合得到组织集合
     *
     * @param bean Muti3Bean orgIds,valueField,textField
     * @return json
     * @throws Exception 异常
     */
    @POST
    @Path("/getHistoryOrgsByOrgIds/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<String> getHistoryOrgsByOrgIds(Muti3Bean<String, String, String> bean) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Takes org ids, value field and text field from dto1 to dto3. Only the service method
        // called differs from the two handlers above.
        responseMsg.setResponseBody(service.getHistoryOrgsByOrgIds((String) bean.getDto1(), (String) bean.getDto2(), (String)bean.getDto3()));
        return responseMsg;
    }

    /**
     * 多个组织检索树，上级检索框值改变后，重新获得组织树的数据
     *
     * @param bean Muti2Bean userHTML, context
     * @return Node
     * @throws Exception 异常
     */
    @POST
    @Path("/getMultipleOrgTreeQueryResult/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Node> getMultipleOrgTreeQueryResult(Muti2Bean<String, Map<String, Object>> bean) throws Exception {
        ResponseMsg<Node> responseMsg = new ResponseMsg<>();
        // dto1 is the search text and dto2 the context map. Nothing from earlier calls is held
        // here, so each request must carry both values.
        responseMsg.setResponseBody(service.getMultipleOrgTreeQueryResult((String) bean.getDto1(), (Map) bean.getDto2()));
        return responseMsg;
    }

    /**
     * 部门人员树的部门检索框获得检索结果
     *
     * @param bean Muti3Bean departmentHTML, userId, context
     * @return Node
     * @throws Exception 异常
     */
    @POST
    @Path("/getUserDeptQueryResult/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Node> getUserDeptQueryResult(Muti3Bean<String, String, Map<String, Object>> bean) throws Exception {
        ResponseMsg<Node> responseMsg = new ResponseMsg<>();
        // dto1 is the department search text, dto2 the user id and dto3 the context map, in the
        // order the Javadoc lists them.
        responseMsg.setResponseBody(service.getUserDeptQueryResult((String) bean.getDto1(), (String) bean.getDto2(), (Map) bean.getDto3()));
        return responseMsg;
    }

    /**
     * 获得当前人的信息
     *
     * @param bean Muti4Bean
     * @return json
     * @throws Exception 异常
     */
    @POST
    @Path("/getCurrentOrg/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<String> getCurrentOrg(Muti4Bean<String, String, String, Map<String, Object>> bean) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Passes three strings and the context map in dto4 to getCurrentOrg. The String it returns
        // becomes the body.
        responseMsg.setResponseBody(service.getCurrentOrg((String) bean.getDto1(), (String) bean.getDto2(), (String)bean.getDto3(), (Map)bean.getDto4()));
        return responseMsg;
    }

    /**
     * 根据上级id获得部门
     *
     * @param bean Muti4Bean
     * @return json
     * @throws Exception 异常
     */
    @POST
    @Path("/getSysDeptsByParentId/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<String> getSysDeptsByParentId(Muti4Bean<String, String, String, Map<String, Object>> bean) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Same four-slot layout as getCurrentOrg, forwarded to getSysDeptsByParentId.
        responseMsg.setResponseBody(service.getSysDeptsByParentId((String) bean.getDto1(), (String) bean.getDto2(), (String)bean.getDto3(), (Map)bean.getDto4()));
        return responseMsg;
    }

    /**
     * 根据部门id获得部门下面的用户
     *
     * @param bean Muti3Bean currNode, context, rootParentId
     * @return Collection
     * @throws Exception 异常
     */
    @POST
    @Path("/getAllUsersByDeptId/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Collection<Map<String, Object>>> getAllUsersByDeptId(Muti3Bean<String, Map<String, Object>, String> bean) throws Exception {
        ResponseMsg<Collection<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        // Unlike most handlers, the context map sits in the middle slot, dto2, between the current
        // node and the root parent id. The result is a collection of maps rather than a String or
        // Node.
        responseMsg.setResponseBody(service.getAllUsersByDeptId((String) bean.getDto1(), (Map) bean.getDto2(), (String) bean.getDto3()));
        return responseMsg;
    }

    /**
     * 根据组织id获得当前组织下面的部门树
     *
     * @param bean Muti4Bean userId, orgId, rootParentId, context
     * @return json
     * @throws Exception 异常
     */
    @POST
    @Path("/getSysDeptsByOrgId/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<String> getSysDeptsByOrgId(Muti4Bean<String, String, String, Map<String, Object>> bean) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Slots are user id, org id, root parent id, then context, as the Javadoc lists them; each
        // string is cast on its own before the call.
        responseMsg.setResponseBody(service.getSysDeptsByOrgId((String) bean.getDto1(), (String)bean.getDto2(), (String)bean.getDto3(), (Map)bean.getDto4()));
        return responseMsg;
    }

    /**
     * 根据部门id获得部门下面的用户
     *
     * @param bean Muti4Bean userId, orgId, deptId, context
     * @return json
     * @throws Exception 异常
     */
    @POST
    @Path("/getSysUsersByDeptId/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<String> getSysUsersByDeptId(Muti4Bean<String, String, String, Map<String, Object>> bean) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Slots are user id, org id, dept id, then context. This is the same shape as
        // getSysDeptsByOrgId, with the third string being a department id.
        responseMsg.setResponseBody(service.getSysUsersByDeptId((String) bean.getDto1(), (String)bean.getDto2(), (String)bean.getDto3(), (Map)bean.getDto4()));
        return responseMsg;
    }

    /**
     * 获得当前组织下的角色
     *
     * @param bean Muti3Bean context, orgId, sign
     * @return Map
     * @throws Exception 异常
     */
    @POST
    @Path("/getSysRole/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Map<String, Object>> getSysRole(Muti3Bean<Map<String, Object>, String, String> bean) throws Exception {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        // Here the context map comes first in dto1, followed by org id and sign, the reverse of
        // the handlers that end with the map. The body is a Map.
        responseMsg.setResponseBody(service.getSysRole((Map) bean.getDto1(), (String)bean.getDto2(), (String)bean.getDto3()));
        return responseMsg;
    }
    /**
     * 获得当前组织下的角色
     *
     * @param bean Muti5Bean
     * @return Map
     * @throws Exception 异常
     */
    @POST
    @Path("/getSysRoleWithOrg/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Map<String, Object>> getSysRoleWithOrg(Muti5Bean<Map<String, Object>, String, String, String[], Boolean> bean) throws Exception {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        // Muti5Bean adds a String array in dto4 and a Boolean in dto5 to the three slots
        // getSysRole uses. The Boolean is cast, not unboxed, so a null dto5 passes through this
        // line without an exception.
        responseMsg.setResponseBody(service.getSysRoleWithOrg((Map) bean.getDto1(), (String) bean.getDto2(), (String)bean.getDto3(), (String[])bean.getDto4(), (Boolean)bean.getDto5()));
        return responseMsg;
    }

    /**
     * 获得当前组织下的组
     *
     * @param bean Muti4Bean
     * @return Map
     * @throws Exception 异常
     */
    @POST
    @Path("/getSysGroup/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Map<String, Object>> getSysGroup(Muti4Bean<Map<String, Object>, Map<String, Object>, String, String> bean) throws Exception {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        // Takes two maps then two strings, with dto1 and dto2 both cast to raw Map.
        responseMsg.setResponseBody(service.getSysGroup((Map) bean.getDto1(), (Map) bean.getDto2(), (String)bean.getDto3(), (String)bean.getDto4()));
        return responseMsg;
    }

    /**
     * 获得当前组织下的岗位
     *
     * @param bean Muti3Bean
     * @return Map
     * @throws Exception 异常
     */
    @POST
    @Path("/getSysPosition/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Map<String, Object>> getSysPosition(Muti3Bean<Map<String, Object>, Map<String, Object>, String> bean) throws Exception {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        // Two maps then one string, the same leading-map pattern as getSysRole and getSysGroup.
        responseMsg.setResponseBody(service.getSysPosition((Map) bean.getDto1(), (Map) bean.getDto2(), (String)bean.getDto3()));
        return responseMsg;
    }

}
