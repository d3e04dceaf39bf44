/*
 * Exposes JSON endpoints under /api/platform6/sysorguser/SysOrgContrl for organizations, their
 * multilingual SysOrgTl rows and related departments. Each POST method unpacks the numbered dto
 * fields of a Muti*Bean in order, passes them to SysOrgService or SysOrgTlService, and wraps any
 * result in a ResponseMsg. Void operations return an envelope with no body. insert also reloads
 * menus through SysMenuLoader once the service call returns. The GET endpoints go through
 * SysOrgAPI and SysDeptAPI instead, and replace each returned name with its zh_CN translation.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.rest;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgVo;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuLoader;
import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrgTl;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgService;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgTlService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController

@Path("/api/platform6/sysorguser/SysOrgContrl")
public class SysOrgContrlRest {
    /**
     * Handles tree queries, org code checks, create, update, delete and valid-flag changes; every
     * call to it here passes the bean fields through unchanged.
     */
    @Autowired
    private SysOrgService service;

    /**
     * Serves the multilingual SysOrgTl endpoints: list, lookup by org or by id, insert, update and
     * delete.
     */
    @Autowired
    private SysOrgTlService serviceTl;

    /**
     * Used only by the GET endpoints, which return api dto SysOrg objects rather than domain
     * entities.
     */
    @Autowired
    private SysOrgAPI orgAPI;

    /**
     * Used only in the D branch of getOrgOrDeptById.
     */
    @Autowired
    private SysDeptAPI deptAPI;

    /**
     * Its load() is called only from insert, after the service call returns.
     */
    @Autowired
    private SysMenuLoader sysMenuLoader;
	
	/**
	 * The tree-query endpoints share one shape: dto1 is a String map and dto2 an Object map, both
	 * handed to the service in that order, and the service's list becomes the body.
	 */
	@POST
	@Path("/getSysOrgByParentId/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<List<Map<String,Object>>> getSysOrgByParentId(Muti2Bean<Map<String,String>,Map<String,Object>> bean) throws Exception {
		ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        responseMsg.setResponseBody(service.getSysOrgByParentId( bean.getDto1(), bean.getDto2()));
        return responseMsg;
	}

	@POST
	@Path("/getSysDeptByCondition/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<List<Map<String,Object>>> getSysDeptByCondition(Muti2Bean<Map<String,String>,Map<String,Object>> bean) throws Exception {
		ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        responseMsg.setResponseBody(service.getSysDeptByCondition( bean.getDto1(), bean.getDto2()));
        return responseMsg;
	}

	/**
	 * Differs from the other tree queries by a third String field, passed as the service's third
	 * argument.
	 */
	@POST
	@Path("/getOrgNodes/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<List<Map<String,Object>>> getOrgNodes(Muti3Bean<Map<String,String>,Map<String,Object>,String> bean) throws Exception {
		ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        responseMsg.setResponseBody(service.getOrgNodes( bean.getDto1(), bean.getDto2(), bean.getDto3()));
        return responseMsg;
	}

	@POST
	@Path("/getSysOrgNodesAndDepts/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<List<Map<String,Object>>> getSysOrgNodesAndDepts(Muti2Bean<Map<String,String>,Map<String,Object>> bean) throws Exception {
		ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        responseMsg.setResponseBody(service.getSysOrgNodesAndDepts( bean.getDto1(), bean.getDto2()));
        return responseMsg;
	}

	@POST
	@Path("/getDeptInOrgNodes/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<List<Map<String,Object>>> getDeptInOrgNodes(Muti2Bean<Map<String,String>,Map<String,Object>> bean) throws Exception {
		ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        responseMsg.setResponseBody(service.getDeptInOrgNodes( bean.getDto1(), bean.getDto2()));
        return responseMsg;
	}

	/**
	 * Overloads the method below, and JAX-RS tells the two apart by path; this one answers
	 * checkOrgCodeValid2 and passes two strings, dto1 then dto2.
	 */
	@POST
	@Path("/checkOrgCodeValid2/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Boolean> checkOrgCodeValid(Muti2Bean<String,String> bean) throws Exception {
		ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(service.checkOrgCodeValid( bean.getDto1(), bean.getDto2()));
        return responseMsg;
	}

	/**
	 * Single-string variant; the service's Boolean is returned as the body.
	 */
	@POST
	@Path("/checkOrgCodeValid/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Boolean> checkOrgCodeValid(Muti1Bean<String> bean) throws Exception {
		ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(service.checkOrgCodeValid( bean.getDto1()));
        return responseMsg;
	}

	@POST
	@Path("/insert/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Map<String,Object>> insert(Muti2Bean<SysOrgVo,Map<String,Object>> bean) throws Exception {
		ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String,Object>>();
        // The service call runs first, so if it throws, the menu reload below is skipped and the
        // exception propagates.
        responseMsg.setResponseBody(service.insert( bean.getDto1(), bean.getDto2()));

        // Runs inside the request after every successful insert, so the response waits for the
        // reload to finish.
        sysMenuLoader.load();

        return responseMsg;
	}

	/**
	 * Unlike insert, no menu reload follows an update.
	 */
	@POST
	@Path("/update/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Map<String,Object>> update(Muti2Bean<SysOrgVo,Map<String,Object>> bean) throws Exception {
		ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String,Object>>();
        responseMsg.setResponseBody(service.update( bean.getDto1(), bean.getDto2()));
        return responseMsg;
	}

	@POST
	@Path("/getSysOrgVoByOrgId/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Map<String,Object>> getSysOrgVoByOrgId(Muti2Bean<String,Map<String,Object>> bean) throws Exception {
		ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String,Object>>();
        responseMsg.setResponseBody(service.getSysOrgVoByOrgId( bean.getDto1(), bean.getDto2()));
        return responseMsg;
	}

	/**
	 * The body is never set for void operations, so the client receives only the default
	 * ResponseMsg envelope.
	 */
	@POST
	@Path("/setValidFlag/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Void> setValidFlag(Muti1Bean<Map<String,String>> bean) throws Exception {
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        service.setValidFlag( bean.getDto1());
        return responseMsg;
	}

	/**
	 * Batch form of setValidFlag: dto1 is a list of String maps, handed to the service as a whole.
	 */
	@POST
	@Path("/doSaveValidFlag/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Void> doSaveValidFlag(Muti1Bean<List<Map<String,String>>> bean) throws Exception {
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        service.doSaveValidFlag( bean.getDto1());
        return responseMsg;
	}

	@POST
	@Path("/setUserValidByDept/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Void> setUserValidByDept(Muti1Bean<String> bean) throws Exception {
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        service.setUserValidByDept( bean.getDto1());
        return responseMsg;
	}

	/**
	 * Takes a collection of String maps plus an Object map, and returns the service's String
	 * result as the body.
	 */
	@POST
	@Path("/delete/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<String> delete(Muti2Bean<Collection<Map<String,String>>,Map<String,Object>> bean) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        responseMsg.setResponseBody(service.delete( bean.getDto1(), bean.getDto2()));
        return responseMsg;
	}

    @POST
    @Path("/getListBySysOrgId/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<SysOrgTl>> getListBySysOrgId(Muti1Bean<String> bean) throws Exception {
        ResponseMsg<List<SysOrgTl>> responseMsg = new ResponseMsg<List<SysOrgTl>>();
        // Returns the whole list of multilingual rows the service finds for the org id in dto1.
        responseMsg.setResponseBody(serviceTl.getListBySysOrgId( bean.getDto1()));
        return responseMsg;
    }

    @POST
    @Path("/getSysOrgTlByOrgId/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<SysOrgTl> getSysOrgTlByOrgId(Muti2Bean<String,String> bean) throws Exception {
        ResponseMsg<SysOrgTl> responseMsg = new ResponseMsg<SysOrgTl>();
        // dto1 and dto2 go to the service in that order; the single matching row, if any, is the
        // body.
        responseMsg.setResponseBody(serviceTl.getSysOrgTlByOrgId( bean.getDto1(), bean.getDto2()));
        return responseMsg;
    }

    /**
     * Deletes multilingual rows through SysOrgTlService; unlike delete, it takes no second map and
     * returns no body.
     */
    @POST
    @Path("/deleteTl/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> deleteTl(Muti1Bean<Collection<Map<String,String>>> bean) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        serviceTl.delete( bean.getDto1());
        return responseMsg;
    }

    /**
     * The four bean fields map by position, String, Boolean, String, String, from dto1 to dto4.
     */
    @POST
    @Path("/searchOrgByText/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<Map<String,Object>>> searchOrgByText(Muti4Bean<String,Boolean,String,String> bean) throws Exception {
        ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        responseMsg.setResponseBody(service.searchOrgByText( bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4()));
        return responseMsg;
    }

    /**
     * Takes a whole SysOrgTl as dto1; insert and update of translations both return an empty body.
     */
    @POST
    @Path("/insertSysOrgTl/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> insertSysOrgTl(Muti1Bean<SysOrgTl> bean) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        serviceTl.insertSysOrgTl( bean.getDto1());
        return responseMsg;
    }

    @POST
    @Path("/updateSysOrgTl/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> updateSysOrgTl(Muti1Bean<SysOrgTl> bean) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        serviceTl.updateSysOrgTl( bean.getDto1());
        return responseMsg;
    }

    @POST
    @Path("/getSysOrgTlById/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<SysOrgTl> getSysOrgTlById(Muti1Bean<String> bean) throws Exception {
        ResponseMsg<SysOrgTl> responseMsg = new ResponseMsg<SysOrgTl>();
        responseMsg.setResponseBody(serviceTl.getSysOrgTlById( bean.getDto1()));
        return responseMsg;
    }


    /**
     * 获取所有单位，并设置中文单位名称
     */
    @GET
    @Path("/getAllOrgs/v1")
    @Produces("application/json")
    public ResponseMsg<List<SysOrg>> getAllList() throws Exception {
        // Makes one getAllSysOrgList call plus one getSysOrgTl call per org, so 3 orgs mean 4 API
        // calls.
        ResponseMsg<List<SysOrg>> responseMsg = new ResponseMsg<List<SysOrg>>();

        List<SysOrg> orgs = orgAPI.getAllSysOrgList();
        // Declared outside the loop but reassigned on every pass, so one org's translation never
        // carries over to the next.
        ixrano.platform6.api.sysuser.dto.SysOrgTl tl = null;
        for(SysOrg org:orgs){
            tl = orgAPI.getSysOrgTl(org.getId(),"zh_CN");
            // A missing zh_CN row blanks the name instead of keeping the name the API returned.
            if(tl==null){
                org.setOrgName("");
            }else {
                org.setOrgName(tl.getOrgName());
            }
        }

        // The list from the API is modified in place and sent back.
        responseMsg.setResponseBody(orgs);
        return responseMsg;
    }

    @GET
    @Path("/getOrgById/{orgId}/v1")
    @Produces("application/json")
    public ResponseMsg<SysOrg> getUserById(@PathParam("orgId") String orgId) throws Exception {
        // The Java name says user, but the path and the lookup are for an organization.
        ResponseMsg<SysOrg> responseMsg = new ResponseMsg<SysOrg>();
        SysOrg org = orgAPI.getSysOrgBySysOrgId(orgId);
        ixrano.platform6.api.sysuser.dto.SysOrgTl tl = null;
        // When no org exists, no translation is looked up and the body is null.
        if(org!=null){
            tl = orgAPI.getSysOrgTl(org.getId(),"zh_CN");
            if(tl==null){
                org.setOrgName("");
            }else {
                org.setOrgName(tl.getOrgName());
            }
        }
        responseMsg.setResponseBody(org);
        return responseMsg;
    }

    @GET
    @Path("/getOrgOrDeptById/{id}/{type}/v1")
    @Produces("application/json")
    public ResponseMsg<Object> getOrgOrDeptById(@PathParam("id") String id,@PathParam("type") String type) throws Exception {
        // Only the exact strings G and D select a branch; the comparison is case-sensitive, so g
        // or d falls through to the null body.
        ResponseMsg<Object> responseMsg = new ResponseMsg<Object>();
        //G为单位，D为部门
        if("G".equals(type)){
            // Uses the same naming rule as getOrgById: the zh_CN translation, or an empty string
            // when none exists.
            SysOrg org = orgAPI.getSysOrgBySysOrgId(id);
            ixrano.platform6.api.sysuser.dto.SysOrgTl tl = null;
            if(org!=null){
                tl = orgAPI.getSysOrgTl(org.getId(),"zh_CN");
                if(tl==null){
                    org.setOrgName("");
                }else {
                    org.setOrgName(tl.getOrgName());
                }
            }
            responseMsg.setResponseBody(org);
        } else if("D".equals(type)) {
            SysDept dept = deptAPI.getSysDeptBySysDeptId(id);
            if(dept!=null){
                // The dept name comes from a separate name lookup and is assigned as returned,
                // with none of the org branch's empty-string fallback.
                dept.setDeptName(deptAPI.getSysDeptNameBySysDeptId(dept.getId(),"zh_CN"));
            }
            responseMsg.setResponseBody(dept);
        } else {
            // An unknown type still gets a ResponseMsg, only with a null body instead of an error.
            responseMsg.setResponseBody(null);
        }

        return responseMsg;
    }
}
