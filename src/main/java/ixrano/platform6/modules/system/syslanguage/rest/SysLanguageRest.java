/*
 * Exposes JSON endpoints under one base path to reload, list, save and delete languages. Each
 * handler builds an empty ResponseMsg, hands the work to the loader or the service, and returns
 * that message. Only the list endpoint fills in a response body. Save passes the raw request text
 * on to the service unparsed, while delete parses it here into an id array first. Exceptions are
 * not caught here.
 */
package ixrano.platform6.modules.system.syslanguage.rest;

import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syslanguage.domain.SysLanguage;
import ixrano.platform6.modules.system.syslanguage.service.SysLanguageLoader;
import ixrano.platform6.modules.system.syslanguage.service.SysLanguageService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * syslanguage Rest类
 *
 */
@RestEasyController
@Path("/api/platform6/syslanguage/SysLanguage")
public class SysLanguageRest
{
	@Autowired
	private SysLanguageLoader sysLanguageLoader;
	@Autowired
	private SysLanguageService sysLanguageService;
	
	/**
	 * Runs the same load that SysLanguageLoaderImpl runs after construction, so the language list
	 * can be loaded again without a restart.
	 */
	@GET
	@Path("/reLoad/v1")
	@Produces({ MediaType.APPLICATION_JSON })
	public ResponseMsg<Void> reLoad()
			throws Exception
	{
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
		sysLanguageLoader.load();
		return responseMsg;
	}

	@GET
	@Path("/getall/v1")
	@Produces({ MediaType.APPLICATION_JSON })
	public ResponseMsg<List<SysLanguage>> getAllLanguage()
			throws Exception
	{
		ResponseMsg<List<SysLanguage>> responseMsg = new ResponseMsg<List<SysLanguage>>();
		List<SysLanguage> resut = sysLanguageService.getAllList();
		responseMsg.setResponseBody(resut);
		return responseMsg;
	}


	@POST
	@Path("/save/v1")
	@Produces({ MediaType.APPLICATION_JSON })
	public ResponseMsg<Void> saveAllLanguage(String json)
			throws Exception
	{
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
		sysLanguageService.saveAllLanguage(json);
		return responseMsg;
	}

	@POST
	@Path("/delete/v1")
	@Produces({ MediaType.APPLICATION_JSON })
	public ResponseMsg<Void> deleteAllLanguage(String json)
			throws Exception
	{
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
		// The body must be a JSON array of id strings, e.g. ["a","b"]. If a system-default id is
		// reached, the service throws, and the ids before it have already been passed to delete.
		String [] languages = JsonHelper.getInstance().readValue(json,new TypeReference<String [] >() {});
		sysLanguageService.deleteSysLanguageById(languages);
		return responseMsg;
	}

}
