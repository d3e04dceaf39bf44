/*
 * Serves JSON endpoints for lookup types, lookup codes and their per-language translation rows,
 * handing each request to one of five injected services. Request DTOs from the api package are
 * turned into the domain classes of the same names by writing them to JSON with JsonHelper and
 * reading the JSON back; one read endpoint does the reverse. Language, application id and parent
 * id travel as path segments, while batch saves and deletes send lists or id arrays in the body.
 * Write endpoints answer with the literal body "succes", and the two translation delete endpoints
 * return no envelope at all. No endpoint here catches an exception, so every failure reaches the
 * framework.
 */
package ixrano.platform6.modules.system.syslookup.rest;

import ixrano.platform6.api.syslookup.dto.SysLookup;
import ixrano.platform6.api.syslookup.dto.SysLookupTl;
import ixrano.platform6.api.syslookup.dto.SysLookupType;
import ixrano.platform6.api.syslookup.dto.SysLookupTypeTl;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syslookup.service.SysLookupLoader;
import ixrano.platform6.modules.system.syslookup.service.SysLookupService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTlService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeService;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeTlService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/platform6/syslookup/SysLookup")
public class SysLookupRest{
	/**
	 * Only reLoad uses the loader; all other endpoints go through the four services below.
	 */
	@Autowired
    private SysLookupLoader sysLookupLoader;
	@Autowired
    private SysLookupTypeService sysLookupTypeService;
	@Autowired
    private SysLookupService sysLookupService;
	@Autowired
    private SysLookupTypeTlService sysLookupTypeTlService;
	@Autowired
    private SysLookupTlService sysLookupTlService;
	
	@GET
    @Path("/reLoad/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Void> reLoad() throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Here the reload goes through SysLookupLoader, not through one of the lookup services.
        this.sysLookupLoader.load();
        return responseMsg;
    }
	/**
	 * 根据ID和语言查询字典类型
	 * @param language 语言
	 * @param id 系统字典类型ID
	 * @return ResponseMsg<SysLookupType>
	 * @throws Exception 
	 */
	@GET
    @Path("/getSysLookupTypeByIdAndLanguage/{id}/{language}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<SysLookupType> getSysLookupTypeByIdAndLanguage(@PathParam("language")  String language,@PathParam("id")  String id) throws Exception{
		ResponseMsg<SysLookupType> responseMsg = new ResponseMsg<SysLookupType>();
		// The path lists id before language and the method signature lists language first, but the
		// service receives id first; keep these lined up when changing parameters.
		ixrano.platform6.modules.system.syslookup.domain.SysLookupType sysLookupType= this.sysLookupTypeService.getSysLookupTypeByIdAndLanguage(id,language);
		// The domain object is written to JSON and read back as the api DTO. Fields are matched by
		// JSON property name, so a property renamed in only one of the two classes no longer
		// carries across.
		String json = JsonHelper.getInstance().writeValueAsString(sysLookupType);
		SysLookupType dtoSysLookupType = (SysLookupType) JsonHelper.getInstance().readValue(json, SysLookupType.class);
		responseMsg.setResponseBody(dtoSysLookupType);
        return responseMsg;
    }
	
	
	@POST
    @Path("/getSysLookupTypeByPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Page<Map<String,Object>>> getSysLookupTypeByPage(Muti3Bean<Page<Map<String,Object>>,Map<String,Object>, Map<String,Object>> parameterbean) throws Exception{
        ResponseMsg<Page<Map<String,Object>>> responseMsg = new ResponseMsg<Page<Map<String,Object>>>();
       
        // The request bean holds the page in its first field, the filter values in its second and
        // session values in its third.
        Page<Map<String,Object>> page = (Page<Map<String,Object>>)parameterbean.getDto1();
        Map<String,Object> paramMap=(Map<String,Object>)parameterbean.getDto2();
        Map<String,Object> sessionMap=(Map<String,Object>)parameterbean.getDto3();
        // The session map must contain both "language" and "appid"; if either key is missing, get
        // returns null and toString throws a NullPointerException.
        String language=sessionMap.get("language").toString();
        String appid=sessionMap.get("appid").toString();
        // Any value the service returns is not used. The response body is the page object that
        // came in, so results reach the client only through what the service sets on that page.
        sysLookupTypeService.getSysLookupTypeByPage(page, paramMap, language, appid);
       
        responseMsg.setResponseBody(page);
        return responseMsg;
    }
	
	/**
	 * 
	 * @param dtoSysLookupType 
	 * @param language 当前语言环境
	 * @param applicationId 应用id
	 * @return
	 * @throws Exception
	 */
	@POST
    @Path("/insetSysLookupType/{language}/{applicationId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<String> insetSysLookupType(SysLookupType dtoSysLookupType,@PathParam("language") String language,@PathParam("applicationId") String applicationId) throws Exception{
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		
		// The DTO goes through the same JSON round trip in the other direction, becoming the
		// domain SysLookupType that the service accepts.
		String json = JsonHelper.getInstance().writeValueAsString(dtoSysLookupType);
		ixrano.platform6.modules.system.syslookup.domain.SysLookupType sysLookupType= (ixrano.platform6.modules.system.syslookup.domain.SysLookupType) JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.syslookup.domain.SysLookupType.class);
		// Language and application id come from the path, not from the body.
		this.sysLookupTypeService.insetSysLookupType(sysLookupType,language,applicationId);
		// Every successful write in this class answers with this exact string, so a client
		// comparing against it relies on its spelling.
		responseMsg.setResponseBody("succes");
        return responseMsg;
    }
	
	@POST
    @Path("/updateSysLookupType/{language}/{appId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<String> updateSysLookupType(SysLookupType dtoSysLookupType,@PathParam("language") String language,@PathParam("appId") String appId) throws Exception{
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		String json = JsonHelper.getInstance().writeValueAsString(dtoSysLookupType);
		ixrano.platform6.modules.system.syslookup.domain.SysLookupType sysLookupType= (ixrano.platform6.modules.system.syslookup.domain.SysLookupType) JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.syslookup.domain.SysLookupType.class);
		// Here the application id comes from the path segment named appId, not applicationId as in
		// the insert endpoint.
		this.sysLookupTypeService.updateSysLookupType(sysLookupType, language, appId);
		responseMsg.setResponseBody("succes");
        return responseMsg;
    }
	
	@POST
    @Path("/deleteSysLookupTypeByIds/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Void> deleteSysLookupTypeByIds(String [] ids) throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Receives the type ids as a JSON array in the body and passes them on in one call.
        sysLookupTypeService.deleteSysLookupTypeByIds(ids);
        return responseMsg;
    }
	/**
	 * 根据parentId language查询下级LookupCode
	 * @param language 语言
	 * @param pid 父ID
	 * @return ResponseMsg<List<Map<String,Object>>>
	 * @throws Exception
	 */
	@GET
    @Path("/getSysLookupByParentIdForEasyUi/{pid}/{language}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<List<Map<String,Object>>> getSysLookupByParentIdForEasyUi(@PathParam("language")String language,@PathParam("pid") String pid) throws Exception{
        ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        // The signature lists language first, but the service receives the parent id first.
        responseMsg.setResponseBody(this.sysLookupService.getSysLookupByParentIdForEasyUi(pid,language));
        return responseMsg;
    }
	@POST
    @Path("/deleteSysLookupByIds/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Void> deleteSysLookupByIds(String [] ids) throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // This overload deletes by ids alone; the one below shares the Java name and differs only
        // by the pid path segment and the extra argument.
        this.sysLookupService.deleteSysLookupByIds(ids);
        return responseMsg;
    }
	@POST
    @Path("/deleteSysLookupByIds/{pid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Void> deleteSysLookupByIds(String [] ids,@PathParam("pid") String pid) throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        this.sysLookupService.deleteSysLookupByIds(ids,pid);
        return responseMsg;
    }

	
    /**
     * 批量保存系统字典数据
     * @param dtolist
     * @return
     */
	
	@POST
    @Path("/insertOrUpdateSysLookup/{pid}/{language}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<String> insertOrUpdateSysLookup(List<SysLookup> dtolist,@PathParam("language") String language,@PathParam("pid") String pid) throws Exception{
    	ResponseMsg<String> responseMsg = new ResponseMsg<String>();
    	
    	// Each DTO is converted by its own JSON round trip; an empty body list gives the service
    	// an empty list.
    	List<ixrano.platform6.modules.system.syslookup.domain.SysLookup> list= new ArrayList<ixrano.platform6.modules.system.syslookup.domain.SysLookup>();
    	for(SysLookup dtoSysLookup:dtolist){
    		String json = JsonHelper.getInstance().writeValueAsString(dtoSysLookup);
    		ixrano.platform6.modules.system.syslookup.domain.SysLookup sysLookup=(ixrano.platform6.modules.system.syslookup.domain.SysLookup)JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.syslookup.domain.SysLookup.class);
    		list.add(sysLookup);
    	}
    	// The service receives the list, then the parent id, then the language, which differs from
    	// the order in the path.
    	this.sysLookupService.insertOrUpdateSysLookup(list, pid, language);
    	responseMsg.setResponseBody("succes");
		return responseMsg;
    	
    }
	/**
     * 根据类型ID获取字典类型多语言数据
     * @param id
     * @return
     */
	
	@GET
    @Path("/getSysLookupTypeTlByTypeIdForE/{id}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<List<Map<String,Object>>> getSysLookupTypeTlByTypeIdForE(@PathParam("id") String id) throws Exception{
        ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        // Returns the translation rows of one lookup type as generic maps, with no DTO conversion.
        responseMsg.setResponseBody(this.sysLookupTypeTlService.getSysLookupTypeTlByTypeIdForE(id));
        return responseMsg;
    }
	
	@POST
    @Path("/insertOrUpdateSysLookupTypeTl/{pid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<String> insertOrUpdateSysLookup(List<SysLookupTypeTl> dtolist,@PathParam("pid") String pid) throws Exception{
    	ResponseMsg<String> responseMsg = new ResponseMsg<String>();
    	
    	// This method overloads insertOrUpdateSysLookup by parameter type, but it saves type
    	// translation rows; the path is what tells the two apart.
    	List<ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl> list= new ArrayList<ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl>();
    	for(SysLookupTypeTl dtoSysLookupTypeTl:dtolist){
    		String json = JsonHelper.getInstance().writeValueAsString(dtoSysLookupTypeTl);
    		ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl sysLookupTypeTl=(ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl)JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl.class);
    		list.add(sysLookupTypeTl);
    	}
    	// All converted rows are saved under the type id taken from the pid path segment.
    	this.sysLookupTypeTlService.insertOrUpdateSysLookupTypeTl(list,pid);
    	responseMsg.setResponseBody("succes");
		return responseMsg;
    	
    }
	
	@POST
    @Path("/deleteSysLookupTypeTlByIds/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public void deleteSysLookupTypeTlByIds(String [] ids) throws Exception{
        // The method returns void, so the client gets no ResponseMsg envelope, unlike the other
        // deletes.
        this.sysLookupTypeTlService.deleteSysLookupTypeTlByIds(ids);
    }
	
	@GET
    @Path("/getSysLookupTlByTypeIdForE/{id}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<List<Map<String,Object>>> getSysLookupTlByTypeIdForE(@PathParam("id") String id) throws Exception{
        ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        // Returns the translation rows of one lookup code as generic maps.
        responseMsg.setResponseBody(this.sysLookupTlService.getSysLookupTlByTypeIdForE(id));
        return responseMsg;
    }
	
	@POST
    @Path("/insertOrUpdateSysLookupTl/{pid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<String> insertOrUpdateSysLookupTl(List<SysLookupTl> dtolist,@PathParam("pid") String pid) throws Exception{
    	ResponseMsg<String> responseMsg = new ResponseMsg<String>();
    	
    	// Converts each code translation DTO to its domain class with the same JSON round trip as
    	// the other batch saves.
    	List<ixrano.platform6.modules.system.syslookup.domain.SysLookupTl> list= new ArrayList<ixrano.platform6.modules.system.syslookup.domain.SysLookupTl>();
    	for(SysLookupTl dtoSysLookupTl:dtolist){
    		String json = JsonHelper.getInstance().writeValueAsString(dtoSysLookupTl);
    		ixrano.platform6.modules.system.syslookup.domain.SysLookupTl sysLookupTl=(ixrano.platform6.modules.system.syslookup.domain.SysLookupTl)JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.syslookup.domain.SysLookupTl.class);
    		list.add(sysLookupTl);
    	}
    	// All converted rows are saved under the parent id from the path.
    	this.sysLookupTlService.insertOrUpdateSysLookupTl(list,pid);
    	responseMsg.setResponseBody("succes");
		return responseMsg;
    	
    }
	
	@POST
    @Path("/deleteSysLookupTlByIds/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public void deleteSysLookupTlByIds(String [] ids) throws Exception{
        // Like the type translation delete, this returns no envelope.
        this.sysLookupTlService.deleteSysLookupTlByIds(ids);
    }
    
    @GET
    @Path("/getAllLookupTypeLanguageById/{id}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Collection<Map<String,String>>> getAllLookupTypeLanguageById(@PathParam("id") String id) throws Exception{
        ResponseMsg<Collection<Map<String,String>>> responseMsg = new ResponseMsg<Collection<Map<String,String>>>();
        // Reads languages through the type translation service, while the endpoint below uses the
        // code translation service for the same kind of result.
        responseMsg.setResponseBody(this.sysLookupTypeTlService.getAllLanguageById(id));
        return responseMsg;
    }
    
    @GET
    @Path("/getAllLookupLanguageById/{id}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Collection<Map<String,String>>> getAllLookupLanguageById(@PathParam("id") String id) throws Exception{
        ResponseMsg<Collection<Map<String,String>>> responseMsg = new ResponseMsg<Collection<Map<String,String>>>();
        responseMsg.setResponseBody(this.sysLookupTlService.getAllLanguageById(id));
        return responseMsg;
    }
    @GET
    @Path("/getSysLookupById/{language}/{id}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<ixrano.platform6.modules.system.syslookup.domain.SysLookup> getSysLookupById(@PathParam("language") String language,@PathParam("id") String id) throws Exception{
    	ResponseMsg<ixrano.platform6.modules.system.syslookup.domain.SysLookup> responseMsg = new ResponseMsg<ixrano.platform6.modules.system.syslookup.domain.SysLookup>();
    	// The domain SysLookup is returned as is, without conversion to the api DTO, and the
    	// service receives id before language.
    	responseMsg.setResponseBody(this.sysLookupService.getSysLookupByIdAndLanguage(id, language));
    	return responseMsg;
    }
}
