/*
 * Exposes department and department-translation operations as JSON REST endpoints. Each handler
 * unpacks its request, calls one injected collaborator, and wraps the result in a fresh
 * ResponseMsg. Most POST handlers take an untyped map and pull named keys out of it with casts and
 * toString calls, so the JSON key names and value types are the real contract with callers.
 * Department work mostly goes through sysDeptService, translation records go through
 * sysDeptTlService, and the batch user move goes through sysUserService. The read-all and
 * read-by-id GET handlers go through sysDeptAPI and fill in a zh_CN name. The class holds no
 * fields besides the injected collaborators.
 */
package ixrano.platform6.modules.system.sysorguser.sysdept.rest;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.dto.SysDeptVo;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptService;
import ixrano.platform6.modules.system.sysorguser.sysdept.service.SysDeptTlService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserLoader;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.impl.SysUserServiceImpl;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handlers are independent of one another and build a new ResponseMsg per request. Any exception
 * thrown by a service or by a cast propagates out of the handler unchanged.
 */
@RestEasyController
@Path("/api/platform6/sysorguser/SysDept")
public class SysDeptRest {

    /**
     * Backs most department endpoints, including queries, tree walks, paging, moves and validity
     * checks.
     */
    @Autowired
    private SysDeptService sysDeptService;

    /**
     * Backs the endpoints that create, change, delete and read translation (Tl) records of a
     * department.
     */
    @Autowired
    private SysDeptTlService sysDeptTlService;

    /**
     * Injected as the concrete implementation class and used only by doBachMoveDept.
     */
    @Autowired
    private SysUserServiceImpl sysUserService;

    /**
     * Used only by getAllList and getUserById, which return the API DTO SysDept rather than the
     * domain SysDept used elsewhere in this class.
     */
    @Autowired
    private SysDeptAPI sysDeptAPI;

    /**
     * Used only by moveSysDeptIds, which calls load() after each move attempt.
     */
    @Autowired
    private SysUserLoader userLoader;

    @POST
    @Path("/updateDpet/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDept> updateSysDept(SysDept sysDept) throws Exception {
        // The body is the request object itself, read after the service call, so it shows whatever
        // field values that object holds once updateSysDept returns.
        ResponseMsg<SysDept> responseMsg = new ResponseMsg<SysDept>();
        sysDeptService.updateSysDept(sysDept);
        responseMsg.setResponseBody(sysDept);
        return responseMsg;
    }

    @POST
    @Path("/deleteDept/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDept> deleteSysDept(SysDept sysDept) throws Exception {
        ResponseMsg<SysDept> responseMsg = new ResponseMsg<SysDept>();
        sysDeptService.deleteSysDept(sysDept);
        responseMsg.setResponseBody(sysDept);
        return responseMsg;
    }

    @POST
    @Path("/deleteSysDeptById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysDeptById(String id) throws Exception {
        // The id is the request body bound as a String, and no response body is set.
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysDeptService.deleteSysDeptById(id);
        return responseMsg;
    }

    @POST
    @Path("/insertDeptTl/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDeptTl> insertSysDeptTl(SysDeptTl sysDeptTl) throws Exception {
        ResponseMsg<SysDeptTl> responseMsg = new ResponseMsg<SysDeptTl>();
        sysDeptTlService.insertSysDeptTl(sysDeptTl);
        responseMsg.setResponseBody(sysDeptTl);
        return responseMsg;
    }

    @POST
    @Path("/updateDpetTl/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDeptTl> updateSysDeptTl(SysDeptTl sysDeptTl) throws Exception {
        ResponseMsg<SysDeptTl> responseMsg = new ResponseMsg<SysDeptTl>();
        sysDeptTlService.updateSysDeptTl(sysDeptTl);
        responseMsg.setResponseBody(sysDeptTl);
        return responseMsg;
    }

    @POST
    @Path("/deleteDeptTl/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDeptTl> deleteSysDeptTl(SysDeptTl sysDeptTl) throws Exception {
        ResponseMsg<SysDeptTl> responseMsg = new ResponseMsg<SysDeptTl>();
        sysDeptTlService.deleteSysDeptTl(sysDeptTl);
        responseMsg.setResponseBody(sysDeptTl);
        return responseMsg;
    }

    @POST
    @Path("/deleteDeptTlById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> deleteSysDeptTlById(String id) throws Exception {
        // Echoes the id back so the caller can match the reply to the record it asked to delete.
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        sysDeptTlService.deleteSysDeptTlById(id);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    @POST
    @Path("/getDeptByResourceId/{resourceId}/{applicationid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysDept>> getSysDeptByResourceIdFromAccesscontrol(
            @PathParam("resourceId") String resourceId, @PathParam("applicationid") String applicationid) {
        ResponseMsg<List<SysDept>> responseMsg = new ResponseMsg<List<SysDept>>();

        // Both ids come from the URL path; this POST handler reads no request body.
        responseMsg.setResponseBody(sysDeptService.getSysDeptByResourceIdFromAccesscontrol(resourceId, applicationid));
        return responseMsg;
    }

    @POST
    @Path("/getSysDeptByCondition/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> getSysDeptByCondition(Map<String, Object> map) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // These casts are unchecked under erasure, so a nested JSON object arrives as a map with
        // no check of its value types here. A non-string value under "parameter" only fails later,
        // where it is used as a String. A missing key yields null.
        Map<String, String> parameter = (Map<String, String>) map.get("parameter");
        Map<String, Object> sessionParam = (Map<String, Object>) map.get("sessionParam");
        responseMsg.setResponseBody(sysDeptService.getSysDeptByCondition(parameter, sessionParam));
        return responseMsg;
    }

    @POST
    @Path("/getPageList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Paging<SysDept>> getPageList(Map<String, Object> map) throws Exception {
        ResponseMsg<Paging<SysDept>> responseMsg = new ResponseMsg<Paging<SysDept>>();
        // The anonymous TypeReference subclass keeps the full generic type, so Jackson converts
        // the "page" object into a Paging whose nested SysDept entries are real SysDept instances
        // rather than maps.
        Paging<SysDept> page = JsonHelper.getInstance().convertValue(map.get("page"), new TypeReference<Paging<SysDept>>() {
        });
        Map<String, Object> parameter = (Map<String, Object>) map.get("parameter");
        responseMsg.setResponseBody(sysDeptService.getPageList(page, parameter));
        return responseMsg;
    }

    @POST
    @Path("/getSysDeptsByParentId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> getSysDeptsByParentId(Map<String, Object> map) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // toString accepts either a JSON string or number, so {"parentId": 42} becomes "42". A
        // missing key throws NullPointerException.
        String parentId = map.get("parentId").toString();
        Map<String, Object> sessionParam = (Map<String, Object>) map.get("sessionParam");
        responseMsg.setResponseBody(sysDeptService.getSysDeptsByParentId(parentId, sessionParam));
        return responseMsg;
    }

    @POST
    @Path("/setValidFlag/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> setValidFlag(Map<String, String> parameter) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        sysDeptService.setValidFlag(parameter);
        // The fixed "success" text is only reached when setValidFlag returns normally; a failure
        // surfaces as the thrown exception instead.
        responseMsg.setResponseBody("success");

        return responseMsg;
    }

    @POST
    @Path("/recurGetAdminOrgDeptById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<TreeNode>> recurGetAdminOrgDeptById(Map<String, Object> parameter) throws Exception {
        ResponseMsg<List<TreeNode>> responseMsg = new ResponseMsg<List<TreeNode>>();
        // Reads seven keys: parentId, level, equals, isAdmin, currentOrgId, languageCode and
        // sessionParam. Any absent key used with toString throws NullPointerException. Jackson
        // maps a JSON integer in int range to Integer and JSON true/false to Boolean, so {"level":
        // 2} casts fine. A quoted "2" or "true" throws ClassCastException.
        responseMsg.setResponseBody(sysDeptService.recurGetAdminOrgDeptById(parameter.get("parentId").toString(), (Integer) parameter.get("level"), (Boolean) parameter.get("equals"),
                (Boolean) parameter.get("isAdmin"), parameter.get("currentOrgId").toString(), parameter.get("languageCode").toString(), (Map<String, Object>) parameter.get("sessionParam")));
        return responseMsg;
    }

    @POST
    @Path("/recurGetAdminOrgDeptByIdRestForOrg/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<TreeNode>> recurGetAdminOrgDeptByIdRestForOrg(Map<String, Object> parameter) throws Exception {
        ResponseMsg<List<TreeNode>> responseMsg = new ResponseMsg<List<TreeNode>>();
        // Takes exactly the same keys and types as recurGetAdminOrgDeptById and differs only in
        // the service method it calls.
        responseMsg.setResponseBody(sysDeptService.recurGetAdminOrgDeptByIdRestForOrg(parameter.get("parentId").toString(), (Integer) parameter.get("level"), (Boolean) parameter.get("equals"),
                (Boolean) parameter.get("isAdmin"), parameter.get("currentOrgId").toString(), parameter.get("languageCode").toString(), (Map<String, Object>) parameter.get("sessionParam")));
        return responseMsg;
    }

    @POST
    @Path("/getSysOrgById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> getSysOrgById(Map<String, String> parameter) {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();
        // The map values are already Strings, so toString adds nothing except a
        // NullPointerException when currentOrgId or languageCode is absent.
        responseMsg.setResponseBody(sysDeptService.getSysOrgById(parameter.get("currentOrgId").toString(), parameter.get("languageCode").toString()));
        return responseMsg;
    }

    @POST
    @Path("/searchDeptByText/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> searchDeptByText(Map<String, Object> parameter) {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // Expects the keys param, isAdmin, currentOrgId and currentLanguageCode. Note that the
        // language key name differs from the languageCode used by the tree endpoints.
        responseMsg.setResponseBody(sysDeptService.searchDeptByText((Map<String, Object>) parameter.get("param"), (Boolean) parameter.get("isAdmin"), parameter.get("currentOrgId").toString(), parameter.get("currentLanguageCode").toString()));
        return responseMsg;
    }

    @POST
    @Path("/getParentDeptListByPath/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> getParentDeptListByPath(Map<String, Object> parameter) {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // The raw List cast accepts any JSON array under searchDeptList; its element types are not
        // checked here.
        responseMsg.setResponseBody(sysDeptService.getParentDeptListByPath((List) parameter.get("searchDeptList"), parameter.get("currentLanguageCode").toString()));
        return responseMsg;
    }

    @POST
    @Path("/getSysDeptsById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> getSysDeptsById(Map<String, String> parameter) {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();
        // No toString here, so an absent deptId or currentLanguageCode reaches the service as null
        // instead of failing in this method.
        responseMsg.setResponseBody(sysDeptService.getSysDeptsById(parameter.get("deptId"), parameter.get("currentLanguageCode")));
        return responseMsg;
    }

    @POST
    @Path("/getSysDeptById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDept> getSysDeptById(Map<String, String> parameter) {
        ResponseMsg<SysDept> responseMsg = new ResponseMsg<SysDept>();
        // The lookup id is read from the key parentDeptId.
        responseMsg.setResponseBody(sysDeptService.getSysDeptById(parameter.get("parentDeptId")));
        return responseMsg;
    }

    @POST
    @Path("/checkDeptCodeValid/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> checkDeptCodeValid(Map<String, String> parameter) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        // An absent deptId passes null to the service, which is what a caller checking a code for
        // a department not yet saved would send.
        responseMsg.setResponseBody(sysDeptService.checkDeptCodeValid(parameter.get("deptCode"), parameter.get("deptId")));
        return responseMsg;
    }

    @POST
    @Path("/insertDeptInfo/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDeptVo> insertDeptInfo(SysDeptVo sysDeptVo) throws Exception {
        ResponseMsg<SysDeptVo> responseMsg = new ResponseMsg<SysDeptVo>();
        // The language code travels inside the same VO as the department data, so one JSON object
        // carries both.
        responseMsg.setResponseBody(sysDeptService.insertDeptInfo(sysDeptVo, sysDeptVo.getCurrentLanguageCode()));
        return responseMsg;
    }

    @POST
    @Path("/updateDeptInfo/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDeptVo> updateDeptInfo(SysDeptVo sysDeptVo) throws Exception {
        ResponseMsg<SysDeptVo> responseMsg = new ResponseMsg<SysDeptVo>();
        responseMsg.setResponseBody(sysDeptService.updateDeptInfo(sysDeptVo, sysDeptVo.getCurrentLanguageCode()));
        return responseMsg;
    }

    @POST
    @Path("/isHaveChildren/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> isHaveChildren(Map<String, Object> parameter) {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // deptId is converted with toString, so both numeric and string JSON ids are accepted; the
        // service answers with a String rather than a Boolean.
        responseMsg.setResponseBody(sysDeptService.isHaveChildren(parameter.get("deptId").toString(), (Map<String, Object>) parameter.get("sessionParam")));
        return responseMsg;
    }

    @POST
    @Path("/recurUpdateDeptPath/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> recurUpdateDeptPath(Map<String, String> parameter) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Only deptId and path are read, and no response body is set.
        sysDeptService.recurUpdateDeptPath(parameter.get("deptId"), parameter.get("path"));
        return responseMsg;
    }

    @POST
    @Path("/getUserListPageByDeptId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>> getUserListPageByDeptId(Map<String, Object> parameter) throws Exception {
        ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>> responseMsg = new ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>>();
        // pageNo and pageSize must be JSON integers for the Integer casts. The id, string and
        // currentOrgId keys must all be present because each is converted with toString.
        responseMsg.setResponseBody(sysDeptService.getUserListPageByDeptId((Integer) parameter.get("pageNo"), (Integer) parameter.get("pageSize"), (Map<String, Object>) parameter.get("queryParam"),
                parameter.get("id").toString(), parameter.get("string").toString(), (Boolean) parameter.get("isAdmin"), parameter.get("currentOrgId").toString()));
        return responseMsg;
    }

    @POST
    @Path("/getUserListPageOrgId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>> getUserListPageOrgId(Map<String, Object> parameter) throws Exception {
        ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>> responseMsg = new ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>>();
        // Same key contract as getUserListPageByDeptId minus currentOrgId, which this service call
        // does not take.
        responseMsg.setResponseBody(sysDeptService.getUserListPageOrgId((Integer) parameter.get("pageNo"), (Integer) parameter.get("pageSize"), (Map<String, Object>) parameter.get("queryParam"),
                parameter.get("id").toString(), parameter.get("string").toString(), (Boolean) parameter.get("isAdmin")));
        return responseMsg;
    }

    @POST
    @Path("/getSysDeptTlById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDeptTl> getSysDeptTlById(Map<String, String> parameter) {
        ResponseMsg<SysDeptTl> responseMsg = new ResponseMsg<SysDeptTl>();
        // Looks up one translation record by the id key; an absent key passes null.
        responseMsg.setResponseBody(sysDeptTlService.getSysDeptTlById(parameter.get("id")));
        return responseMsg;
    }

    @POST
    @Path("/getListBySysDeptId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysDeptTl>> getListBySysDeptId(Map<String, String> parameter) {
        ResponseMsg<List<SysDeptTl>> responseMsg = new ResponseMsg<List<SysDeptTl>>();
        // Returns all translation records belonging to the department given under sysDeptId.
        responseMsg.setResponseBody(sysDeptTlService.getListBySysDeptId(parameter.get("sysDeptId")));
        return responseMsg;
    }

    @GET
    @Path("/searchDeptByText/v1/{text}/{isAdmin}/{currentOrgId}/{languageCode}")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> searchDeptByText(@PathParam("text") String text,
                                                @PathParam("isAdmin") boolean isAdmin,
                                                @PathParam("currentOrgId")String currentOrgId,
                                                @PathParam("languageCode")String languageCode) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // GET overload of searchDeptByText that takes the search text as a plain path segment and
        // calls a different service overload from the POST variant, which takes a param map.
        responseMsg.setResponseBody(sysDeptService.searchDeptByText(text,isAdmin,currentOrgId,languageCode));
        return responseMsg;
    }

    @POST
    @Path("/getParentOrgListById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> getParentOrgListById(Map<String, Object> map) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // isAdmin defaults to false, so a missing or null value, as in {} or {"isAdmin": null}, is
        // treated as non-admin. Only a real JSON true turns it on.
        boolean isAdmin = false;
        if(map.get("isAdmin") != null && true == (Boolean) map.get("isAdmin")){
            isAdmin = true;
        }
        // These use casts rather than toString, so an absent currentLanguageCode or orgIdentity
        // passes null to the service. A numeric orgIdentity throws ClassCastException.
        responseMsg.setResponseBody(sysDeptService.getParentOrgListById((List)map.get("orgIdList"),(String)map.get("currentLanguageCode"),
                (String)map.get("orgIdentity"),isAdmin));
        return responseMsg;
    }

    @GET
    @Path("/getSysOrgById/v1/{orgId}/{languageCode}")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> getSysOrgById(@PathParam("orgId") String orgId,
                                                          @PathParam("languageCode") String languageCode) throws Exception {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<Map<String, Object>>();
        // GET counterpart of the POST getSysOrgById, taking the org id from the path instead of
        // the currentOrgId key.
        responseMsg.setResponseBody(sysDeptService.getSysOrgById(orgId,languageCode));
        return responseMsg;
    }
    @GET
    @Path("/getSysDeptTlModel/v1/{sysDeptId}/{languageCode}")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysDeptTl> getSysDeptTlModel(@PathParam("sysDeptId") String sysDeptId,
                                                    @PathParam("languageCode") String languageCode) throws Exception {
        ResponseMsg<SysDeptTl> responseMsg = new ResponseMsg<SysDeptTl>();
        // Returns the translation record of one department for the language given in the path.
        responseMsg.setResponseBody(sysDeptTlService.getSysDeptTlModel(sysDeptId,languageCode));
        return responseMsg;
    }


    @POST
    @Path("/getSysDeptTlByDeptList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> doBachMoveDept(Map<String, Object> parameter) throws Exception {

        // This path runs a batch move of users between departments through sysUserService, not a
        // translation lookup.
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Each value goes through toString, so the ids must be sent in the text form the service
        // splits. A JSON array such as ["a","b"] arrives as a list and becomes "[a, b]". Any
        // missing key throws NullPointerException.
        sysUserService.doBachMoveDept(parameter.get("userIds").toString(), parameter.get("oldDeptIds").toString(), parameter.get("newDeptId").toString());
        return responseMsg;
    }
    @POST
    @Path("/findByObject/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysDept>> findByObject(Muti2Bean<String, Object[]> args) throws Exception {
        ResponseMsg<List<SysDept>> responseMsg = new ResponseMsg<List<SysDept>>();
        // dto1 and dto2 of the wrapper are passed unchanged to findByObject.
        responseMsg.setResponseBody(sysDeptService.findByObject(args.getDto1(), args.getDto2()));
        return responseMsg;
    }

    /**
     * 获取所有部门
     * @RequestType GET
     * @ResultType ixrano.platform6.api.sysuser.dto.SysDept
     * @return 部门集合
     */
    @GET
    @Path("/getAllDepts/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysDept>> getAllList() throws Exception {
        ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysDept>> responseMsg = new ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysDept>>();
        // Each department costs one extra name lookup, so a list of 50 departments makes 51 calls
        // to sysDeptAPI.
        List<ixrano.platform6.api.sysuser.dto.SysDept> depts = sysDeptAPI.getAllSysDeptList();
        for(ixrano.platform6.api.sysuser.dto.SysDept dept:depts){
            // The name is always looked up in zh_CN whatever the caller's language, and it
            // overwrites the deptName on the returned DTO before it is sent.
            dept.setDeptName(sysDeptAPI.getSysDeptNameBySysDeptId(dept.getId(),"zh_CN"));
        }
        responseMsg.setResponseBody(depts);
        return responseMsg;
    }

    /**
     * 根据id获取部门
     * @RequestType GET
     * @ResultType ixrano.platform6.api.sysuser.dto.SysDept
     * @return 部门
     */
    @GET
    @Path("/getDeptById/{deptId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<ixrano.platform6.api.sysuser.dto.SysDept> getUserById(@PathParam("deptId") String deptId) throws Exception {
        ResponseMsg<ixrano.platform6.api.sysuser.dto.SysDept> responseMsg = new ResponseMsg<ixrano.platform6.api.sysuser.dto.SysDept>();

        ixrano.platform6.api.sysuser.dto.SysDept dept = sysDeptAPI.getSysDeptBySysDeptId(deptId);
        // An unknown id skips the name lookup and leaves the response body null rather than
        // throwing.
        if(dept!=null)
            dept.setDeptName(sysDeptAPI.getSysDeptNameBySysDeptId(dept.getId(),"zh_CN"));
        responseMsg.setResponseBody(dept);
        return responseMsg;
    }

    /**
     * 分页查询部门信息
     *
     * @param pageinfo
     * @return ResponseMsg<Page<Map<String, Object>>>
     * @throws Exception
     * @RequestType POST
     * @PostBody {
     * "page" : 1,
     * "rows" : 10
     * }
     *
     */
    @POST
    @Path("/getSysDeptByPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>> getSysDeptByPage(Map<String, Integer> pageinfo)
            throws Exception {
        ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>> responseMsg = new ResponseMsg<ixrano.platform6.core.jdbc.Page<Map<String, Object>>>();
        // Unboxing throws NullPointerException if page or rows is absent. Because the map's value
        // type is erased, a non-integer value such as "1" throws ClassCastException at the cast.
        int page = (int) pageinfo.get("page");
        int rows = (int) pageinfo.get("rows");
        ixrano.platform6.core.jdbc.Page<Map<String, Object>> pageMap = new ixrano.platform6.core.jdbc.Page<Map<String, Object>>(page, rows);
        // The service's return value is ignored, so the service must fill pageMap in place. The
        // object built from {"page": 1, "rows": 10} is the same one placed in the response.
        sysDeptService.getSysdeptByPages(pageMap);
        responseMsg.setResponseBody(pageMap);
        return responseMsg;
    }

    /**
     * 查询部门信息列表
     *
     * @Param map:Map<String, String>  "s" 为查询内容，"c" 为查询的字段
     * @return 部门信息列表
     * @throws Exception
     * @RequestType POST
     * @PostBody {
     * "s" : "...",
     * "c" : "..."
     * }
     */
    @POST
    @Path("/searchDept/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> searchSysDeptIds(Map<String, String> map) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        responseMsg.setResponseBody(sysDeptService.searchSysDeptIds(map.get("s"), map.get("c")));
        return responseMsg;
    }

    @POST
    @Path("/movedept/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> moveSysDeptIds(Map<String, String> map) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // userLoader.load() runs after the move on both the success and failure paths, and it
        // always runs after doMoveSysDeptIds has finished or thrown.
        try {
            sysDeptService.doMoveSysDeptIds(map.get("src"),map.get("des"),map.get("type"));
            userLoader.load();
        } catch (Exception e) {
            // reload the user cache before passing the failure on
            userLoader.load();
            // The original exception is rethrown after the load. If load itself throws inside the
            // catch, that newer exception is the one that propagates instead.
            throw e;
        }
        return responseMsg;
    }

}
