/*
 * Serves organization and department trees for the selection popup as JSON POST endpoints. Each
 * handler reads one string from dto1 of a Muti1Bean and returns the TreeNode produced by
 * OrgDeptSelectionServiceImpl inside a new ResponseMsg.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.rest;

import ixrano.platform6.api.commonpopup.dto.TreeNode;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.commonpopup.service.impl.OrgDeptSelectionServiceImpl;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 *  通用选择器-组织部门选择服务
 *
 */
@RestEasyController
@Path("/api/platform6/commonpopup/OrgDeptSelection")
public class OrgDeptSelectionRest {

    /**
     * Injected as the concrete implementation class rather than an interface, so this controller
     * depends on that class directly.
     */
    @Autowired
    private OrgDeptSelectionServiceImpl orgDeptSelectionService;

    /**
     *
     * @Description: 从缓存获取组织树
     * @return TreeNode
     */
    @POST
    @Path("/getAllOrgWithCache/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<TreeNode> getAllOrgWithCache(Muti1Bean<String> args) throws Exception {
        ResponseMsg<TreeNode> responseMsg = new ResponseMsg<TreeNode>();
        // dto1 is passed without a cast, since Muti1Bean<String> already types it.
        responseMsg.setResponseBody(orgDeptSelectionService.getAllOrgWithCache(args.getDto1()));
        return responseMsg;
    }

    /**
     *
     * @Description: 从缓存获取组织部门树（不含用户）
     * @return TreeNode
     */
    @POST
    @Path("/getAllOrgDeptWithCache/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<TreeNode> getAllOrgDeptWithCache(Muti1Bean<String> args) throws Exception {
        ResponseMsg<TreeNode> responseMsg = new ResponseMsg<TreeNode>();
        // Shares getAllOrgDeptUserWithCache with getAllUserWithCache. The false second argument is
        // the only difference, matching the Javadoc's tree without users.
        responseMsg.setResponseBody(orgDeptSelectionService.getAllOrgDeptUserWithCache(args.getDto1(), false));
        return responseMsg;
    }

    /**
     *
     * @Description: 从缓存获取组织部门用户树
     * @return TreeNode
     */
    @POST
    @Path("/getAllUserWithCache/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<TreeNode> getAllUserWithCache(Muti1Bean<String> args) throws Exception {
        ResponseMsg<TreeNode> responseMsg = new ResponseMsg<TreeNode>();
        // Passes true where getAllOrgDeptWithCache passes false; the two handlers are otherwise
        // identical.
        responseMsg.setResponseBody(orgDeptSelectionService.getAllOrgDeptUserWithCache(args.getDto1(), true));
        return responseMsg;
    }


}
