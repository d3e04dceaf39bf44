/*
 * Provides two POST endpoints that pass request fields to SysSecretRelationService and return an
 * empty ResponseMsg. The insert path hands both fields of a two-field bean to insertVo, and the
 * delete path hands the single field of a one-field bean to deleteVo. The two Java methods share
 * one name and are told apart only by parameter type and path. Exceptions are not caught here.
 */
package ixrano.platform6.modules.system.syslookup.rest;

import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syslookup.service.SysSecretRelationService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/platform6/syslookup/SysSecretRelation")
public class SysSecretRelationRest {
	
	@Autowired
	private SysSecretRelationService service;
	
	@POST
    @Path("/insert/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Void> getNameByLooupTypeCodeAndLooupCode(Muti2Bean<String, String> args) throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The first and second fields go to insertVo in that order, with no checks here.
        service.insertVo(args.getDto1(), args.getDto2());
        return responseMsg;
    }
	
	
	@POST
    @Path("/delete/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Void> getNameByLooupTypeCodeAndLooupCode(Muti1Bean<String> args) throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Only the single field of the bean is passed to deleteVo.
        service.deleteVo(args.getDto1());
        return responseMsg;
    }
}
