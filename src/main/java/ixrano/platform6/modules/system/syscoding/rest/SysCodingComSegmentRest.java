/*
 * JAX-RS resource for common coding segments and their values, with every endpoint a JSON POST
 * that hands its argument to SysCodingComSegmentService and wraps the result in a ResponseMsg.
 * Read endpoints pass the service result through and let exceptions propagate to the framework.
 * Add and update endpoints first ask the service whether the name (and for values, the value)
 * already exists, and write only if not. They catch every exception and report the outcome in a
 * map: "flag" is always set, with "isExistsName", "isExistsValue" or "error" added on failure.
 * deleteSegmentValue instead answers with a bare Boolean.
 */
package ixrano.platform6.modules.system.syscoding.rest;

import ixrano.platform6.api.syscoding.dto.SysCodingComSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingComSegmentValues;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syscoding.service.SysCodingComSegmentService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <pre>
 *  * 描述：CODING 公共段管理 rest 接口
 *  </pre>
 */
@RestEasyController
@Path("/api/platform6/syscoding/sysCodingComSegment")
public class SysCodingComSegmentRest {
    /**
     * Used only in the catch blocks, to log the exception message together with its stack trace.
     */
    Logger log = LoggerFactory.getLogger(SysCodingComSegmentRest.class);
    /**
     * With required set to true, Spring refuses to build this bean when no
     * SysCodingComSegmentService is available.
     */
    @Autowired(required = true)
    private SysCodingComSegmentService sysCodingComSegmentService;

    /**
     * 获得全部公共段
     *
     * @param appId 应用ID
     */
    @POST
    @Path("/findComSegmentList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysCodingComSegment>> findComSegmentList(String appId) throws Exception {

        // No catch here, so a service exception leaves this method and is handled by the
        // framework.
        List<SysCodingComSegment> list = sysCodingComSegmentService.findComSegmentList(appId);
        ResponseMsg<List<SysCodingComSegment>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(list);
        return responseMsg;
    }

    /**
     * 根据查询条件获得公共段列表
     * 分页查询
     *
     * @param mb 这个参数是一个集合对象
     */
    @POST
    @Path("/findComSegmentListPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<QueryRespBean<SysCodingComSegment>> findComSegmentListPage(Muti3Bean<String, QueryReqBean<SysCodingComSegment>, Map<String, Object>> mb) throws Exception {
        // The request bundles three parts: dto1 is the application id, dto2 the paging request and
        // dto3 a free-form parameter map; all three reach the service unchanged, and a missing
        // body throws NullPointerException before the service is called.
        String appId = mb.getDto1();
        QueryReqBean<SysCodingComSegment> queryReqBean = mb.getDto2();
        Map<String, Object> parameter = mb.getDto3();
        QueryRespBean<SysCodingComSegment> queryRespBean = sysCodingComSegmentService.findComSegmentListPage(appId, queryReqBean, parameter);
        ResponseMsg<QueryRespBean<SysCodingComSegment>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 获取公共段信息
     *
     * @param id 实体的id
     */
    @POST
    @Path("/getComSegment/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysCodingComSegment> getComSegment(String id) throws Exception {

        SysCodingComSegment bean = sysCodingComSegmentService.getComSegment(id);
        ResponseMsg<SysCodingComSegment> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(bean);
        return responseMsg;
    }

    /**
     * 添加公共段
     *
     * @param bean 实体对象
     */
    @POST
    @Path("/addComSegment/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> addComSegment(SysCodingComSegment bean) throws Exception {

        // Result map; "flag" holds a PlatformConstant.OpResult value, and the other keys appear
        // only on failure.
        Map<String, Object> rmap = new HashMap<>();
        try {
            // A new record has no id yet, so null is passed as the id, and the application id
            // comes from the submitted bean.
            boolean isExistsName = sysCodingComSegmentService.isExistsComSegmentName(bean.getSysApplicationId(), null, bean.getSegmentName());
            if (isExistsName) {
                rmap.put("flag", PlatformConstant.OpResult.failure);
                // The marker is the string "true", not a Boolean, and nothing is written in this
                // branch.
                rmap.put("isExistsName", "true");
            } else {
                sysCodingComSegmentService.addComSegment(bean);
                rmap.put("flag", PlatformConstant.OpResult.success);
            }
        } catch (Exception e) {
            // The exception does not propagate: it is logged, and its message is sent back under
            // "error" with a failure flag.
            log.error(e.getMessage(), e);
            rmap.put("flag", PlatformConstant.OpResult.failure);
            rmap.put("error", e.getMessage());
        }
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }

    /**
     * 修改公共段
     *
     * @param bean 实体对象
     */
    @POST
    @Path("/updateComSegment/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> updateComSegment(SysCodingComSegment bean) throws Exception {

        Map<String, Object> rmap = new HashMap<>();
        try {
            // The application id is read from the stored record, not from the request; if the
            // service returns null for an unknown id, the NullPointerException lands in the catch
            // below and is reported as failure.
            String appId = sysCodingComSegmentService.getComSegment(bean.getId()).getSysApplicationId();
            // The segment's own id is passed with the new name, unlike the null id used when
            // adding.
            boolean isExistsName = sysCodingComSegmentService.isExistsComSegmentName(appId, bean.getId(), bean.getSegmentName());
            if (isExistsName) {
                rmap.put("flag", PlatformConstant.OpResult.failure);
                rmap.put("isExistsName", "true");
            } else {
                sysCodingComSegmentService.updateComSegment(bean);
                rmap.put("flag", PlatformConstant.OpResult.success);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rmap.put("flag", PlatformConstant.OpResult.failure);
            rmap.put("error", e.getMessage());
        }
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }

    /**
     * 删除公共段
     *
     * @param ids 要删除的公共段id
     */
    @POST
    @Path("/deleteComSegment/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> deleteComSegment(String ids) throws Exception {

        Map<String, Object> rmap = new HashMap<>();
        try {
            // The ids string goes to the service as received; how it is split into individual ids
            // is left to the service.
            sysCodingComSegmentService.deleteComSegment(ids);
            rmap.put("flag", PlatformConstant.OpResult.success);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rmap.put("flag", PlatformConstant.OpResult.failure);
            rmap.put("error", e.getMessage());
        }
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }

    /**
     * Lists the values belonging to one common segment; exceptions propagate as in the other read
     * endpoints.
     */
    @POST
    @Path("/findComSegmentValues/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysCodingComSegmentValues>> findComSegmentValues(String segmentId) throws Exception {

        List<SysCodingComSegmentValues> list = sysCodingComSegmentService.findComSegmentValues(segmentId);
        ResponseMsg<List<SysCodingComSegmentValues>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(list);
        return responseMsg;
    }

    @POST
    @Path("/getComSegmentValues/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysCodingComSegmentValues> getComSegmentValues(String id) throws Exception {

        SysCodingComSegmentValues bean = sysCodingComSegmentService.getComSegmentValues(id);
        ResponseMsg<SysCodingComSegmentValues> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(bean);
        return responseMsg;
    }

    @POST
    @Path("/addSegmentValue/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> addSegmentValue(SysCodingComSegmentValues bean) throws Exception {

        Map<String, Object> rmap = new HashMap<>();
        try {
            // The name is checked first, and the value is checked only when the name is free, so
            // at most one of the isExistsName and isExistsValue markers is set.
            boolean isExistsName = sysCodingComSegmentService.isExistsSegmentName(bean);
            if (isExistsName) {
                rmap.put("flag", PlatformConstant.OpResult.failure);
                rmap.put("isExistsName", "true");
            } else {
                boolean isExistsValue = sysCodingComSegmentService.isExistsSegmentValue(bean);
                if (isExistsValue) {
                    rmap.put("flag", PlatformConstant.OpResult.failure);
                    rmap.put("isExistsValue", "true");
                } else {
                    sysCodingComSegmentService.addSegmentValue(bean);
                    rmap.put("flag", PlatformConstant.OpResult.success);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rmap.put("flag", PlatformConstant.OpResult.failure);
            rmap.put("error", e.getMessage());
        }
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }

    @POST
    @Path("/updateSegmentValue/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> updateSegmentValue(SysCodingComSegmentValues bean) throws Exception {

        Map<String, Object> rmap = new HashMap<>();
        try {
            // Runs the same two checks as adding, in the same order, against the submitted bean.
            boolean isExistsName = sysCodingComSegmentService.isExistsSegmentName(bean);
            if (isExistsName) {
                rmap.put("flag", PlatformConstant.OpResult.failure);
                rmap.put("isExistsName", "true");
            } else {
                boolean isExistsValue = sysCodingComSegmentService.isExistsSegmentValue(bean);
                if (isExistsValue) {
                    rmap.put("flag", PlatformConstant.OpResult.failure);
                    rmap.put("isExistsValue", "true");
                } else {
                    sysCodingComSegmentService.updateSegmentValue(bean);
                    rmap.put("flag", PlatformConstant.OpResult.success);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rmap.put("flag", PlatformConstant.OpResult.failure);
            rmap.put("error", e.getMessage());
        }
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }

    @POST
    @Path("/deleteSegmentValue/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> deleteSegmentValue(String ids) throws Exception {

        // Starts as false, so any exception from the service leaves the response at false; the
        // error is only logged and its message is not returned, unlike deleteComSegment.
        boolean isSuccess = false;
        try {
            sysCodingComSegmentService.deleteSegmentValue(ids);
            isSuccess = true;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(isSuccess);
        return responseMsg;
    }

}
