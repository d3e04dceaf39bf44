/*
 * Exposes two JSON POST endpoints. Each unpacks a multi-part request bean, passes its parts in
 * order to FineReportAuthorityService, and wraps the returned list as the body of a ResponseMsg.
 * Exceptions from the service propagate out of the endpoint.
 */
package ixrano.platform6.modules.system.finereportauthority.rest;

import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.finereportauthority.service.FineReportAuthorityService;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/platform6/finereportauthority/FineReportAuthority")
public class FineReportAuthorityRest {
    @Autowired
    private FineReportAuthorityService service;

    /**
     * @title  IterativeTree
     * @descripe 迭代查询
     * @exception Exception
     * @return  treenodes
     *
     */
    @POST
    @Path("/IterativeTree/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<List<TreeNode>> IterativeTree(Muti2Bean<JsonNode,List<TreeNode>> muti2Bean) throws Exception{
        ResponseMsg<List<TreeNode>> data = new ResponseMsg<>();
        // dto1 is the JSON criteria and dto2 the tree-node list, passed positionally. The service
        // result becomes the response body unchanged.
        data.setResponseBody(this.service.IterativeTree(muti2Bean.getDto1(),muti2Bean.getDto2()));
        return data;
    }

    /**
     * @title  findTreeText
     * @descripe 批量查询接口，返回所有参数list的查询结果
     * @exception Exception
     * @return  查询结果文本列表
     *
     */
    @POST
    @Path("/findTreeText/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<List<String>> findTreeText(Muti3Bean<JsonNode,String,List<String>> muti3Bean) throws Exception{
        ResponseMsg<List<String>> data = new ResponseMsg<>();
        // All three parts are passed in order. The response carries the text list that the service
        // returns.
        data.setResponseBody(this.service.findTreeText(muti3Bean.getDto1(),muti3Bean.getDto2(),muti3Bean.getDto3()));
        return data;
    }
}
