/*
 * Exposes password template, template-level relation and old-password operations as JSON endpoints
 * under one base path. Each handler unpacks its request body and hands it to one of three injected
 * collaborators. Template and level requests go to the level service, password-history requests go
 * to the old-password service, and the reload endpoint calls the loader. Every handler builds a
 * new ResponseMsg and sets its body only when the service returns a value. Any exception a service
 * throws leaves the handler unhandled. Multi-value requests arrive in numbered Muti beans, and
 * each bean's dto positions fix the order of the arguments passed to the service.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.rest;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.Muti5Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTemplet;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTempletLevel;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service.SysPasswordTempletLevelService;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service.SysPasswordTempletLoader;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain.SysUserOldPassword;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service.SysUserOldPasswordService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/platform6/syspassword/SysPassword")
public class SysPasswordRest {

    /**
     * Backs the template and level-relation endpoints, the lookup of templates by level code and
     * both password-change endpoints.
     */
    @Autowired
    private SysPasswordTempletLevelService service;

    /**
     * Backs the four old-password endpoints: insert, save, the query by a caller-supplied string
     * and the lookup by user id.
     */
    @Autowired
    private SysUserOldPasswordService oldService;

    /**
     * Used only by the reload endpoint.
     */
    @Autowired
    private SysPasswordTempletLoader sysPasswordTempletLoader;

    /**
     * A GET with no request body. It returns an empty ResponseMsg once load finishes; if load
     * throws, no response object is built by this method.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/reLoad/v1")
    public ResponseMsg<Void> reLoad() throws Exception{

        ResponseMsg<Void> responseMsg=new ResponseMsg<Void>();
        sysPasswordTempletLoader.load();
        return responseMsg;
    }

    /**
     * 获取密码模板等级关系
     *
     * @param muti3Bean
     * @return
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/getSysPasswordTempletLevelPageList/v1")
    public ResponseMsg<Paging<SysPasswordTempletLevel>> getSysPasswordTempletLevelPageList(Muti3Bean<Paging<SysPasswordTempletLevel>, Map<String, Object>, String> muti3Bean) throws Exception {
        // dto1 holds the paging request, dto2 the filter map and dto3 the application id. They
        // reach the service in that order, and the page the service returns becomes the body.
        Paging<SysPasswordTempletLevel> page = muti3Bean.getDto1();
        Map<String, Object> parameter = muti3Bean.getDto2();
        String applicationId = muti3Bean.getDto3();
        ResponseMsg<Paging<SysPasswordTempletLevel>> responseMsg = new ResponseMsg<Paging<SysPasswordTempletLevel>>();
        responseMsg.setResponseBody(this.service.getSysPasswordTempletLevelPageList(page, parameter, applicationId));
        return responseMsg;
    }

    /**
     * 新增密码模板等级关系
     *
     * @param muti2Bean
     * @return
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/insertSysPasswordTempletLevel/v1")
    public ResponseMsg<Void> insertSysPasswordTempletLevel(Muti2Bean<SysPasswordTempletLevel, String> muti2Bean) throws Exception {
        // The level relation comes in dto1 and the application id in dto2. Both go to the service
        // unchanged, and the response carries no body.
        SysPasswordTempletLevel sysPasswordTempletLevel = muti2Bean.getDto1();
        String applicationId = muti2Bean.getDto2();
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        this.service.insertSysPasswordTempletLevel(sysPasswordTempletLevel, applicationId);
        return responseMsg;
    }

    /**
     * 根据主键ID返回一个密码模板等级关系对象
     *
     * @param id
     * @return 密码模板等级关系对象
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/getSysPasswordTempletLevelById/v1")
    public ResponseMsg<SysPasswordTempletLevel> getSysPasswordTempletLevelById(String id) throws Exception{
        // The request body is bound directly to id. Whatever the service returns, including null,
        // is placed in the body as is.
        SysPasswordTempletLevel stl = service.getSysPasswordTempletLevelById(id);
        ResponseMsg<SysPasswordTempletLevel> responseMsg=new ResponseMsg<SysPasswordTempletLevel>();
        responseMsg.setResponseBody(stl);
        return responseMsg;
    }

    /**
     * 更新密码模板等级关系
     *
     * @param sysPasswordTempletLevel
     * @return
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/updateSysPasswordTempletLevel/v1")
    public ResponseMsg<Void> updateSysPasswordTempletLevel(SysPasswordTempletLevel sysPasswordTempletLevel) throws Exception {
        // Unlike the insert endpoint, no application id is passed here; the whole request body is
        // the level relation.
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        this.service.updateSysPasswordTempletLevel(sysPasswordTempletLevel);
        return responseMsg;
    }

    /**
     * 根据主键ID删除一个密码模板、等级关系及其密码模板
     *
     * @param id
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/deleteSysPasswordTempletLevelCascadeById/v1")
    public ResponseMsg<Void> deleteSysPasswordTempletLevelCascadeById(String id) throws Exception{
        ResponseMsg<Void> responseMsg= new ResponseMsg<Void>();
        // Calls the cascading delete rather than deleteSysPasswordTempletLevelById, which the
        // service also declares.
        service.deleteSysPasswordTempletLevelCascadeById(id);
        return responseMsg;
    }

    /**
     * 获取密码模板
     *
     * @param muti2Bean
     * @return
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/getSysPasswordTempletPageList/v1")
    public ResponseMsg<Paging<SysPasswordTemplet>> getSysPasswordTempletPageList(Muti2Bean<Paging<SysPasswordTemplet>, Map<String, Object>> muti2Bean) throws Exception {
        // Follows the same paging pattern as the level list, but the bean has only two slots and
        // no application id is involved.
        Paging<SysPasswordTemplet> page = muti2Bean.getDto1();
        Map<String, Object> parameter = muti2Bean.getDto2();
        ResponseMsg<Paging<SysPasswordTemplet>> responseMsg = new ResponseMsg<Paging<SysPasswordTemplet>>();
        responseMsg.setResponseBody(this.service.getSysPasswordTempletPageList(page, parameter));
        return responseMsg;
    }

    /**
     * 更新密码模板
     *
     * @param spt
     * @return
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/updateSysPasswordTemplet/v1")
    public ResponseMsg<Void> updateSysPasswordTemplet(SysPasswordTemplet spt) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The service declares this update as throwing Exception. Such a failure propagates out of
        // this handler with no response built.
        this.service.updateSysPasswordTemplet(spt);
        return responseMsg;
    }

    /**
     * 检查密码模板是否可用
     *
     * @param sysPasswordTempletLevel
     * @return
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/checkTemplet/v1")
    public ResponseMsg<Integer> checkPasswordTemplet(SysPasswordTempletLevel sysPasswordTempletLevel) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The int the service computes is returned in the body without interpretation; its meaning
        // is defined by the service.
        int code = this.service.checkPasswordTemplet(sysPasswordTempletLevel);
        responseMsg.setResponseBody(code);
        return responseMsg;
    }

    /**
     * 增加用户老密码
     *
     * @param bean
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/insertSysUserOldPassword/v1")
    public ResponseMsg<Void> insertSysUserOldPassword(Muti1Bean<SysUserOldPassword> bean) throws Exception{
        // The record is taken from a single-slot Muti1Bean. saveSysUserOldPassword below instead
        // receives the record as the whole body and calls a different service method.
        ResponseMsg<Void> responseMsg= new ResponseMsg<Void>();
        oldService.insertSysUserOldPassword(bean.getDto1());
        return responseMsg;
    }

    /**
     * 新增用户老密码
     *
     * @param sysUserOldPassword
     * @throws Exception
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/saveSysUserOldPassword/v1")
    public ResponseMsg<Void> saveSysUserOldPassword(SysUserOldPassword sysUserOldPassword) throws Exception{
        ResponseMsg<Void> responseMsg= new ResponseMsg<Void>();
        oldService.saveSysUserOldPassword(sysUserOldPassword);
        return responseMsg;
    }

    /**
     * 根据过滤条件得到用户老密码历史List结果列表
     *
     * @param hql
     * @return List<SysUserOldPassword>
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/getSysUserOldPasswordListByHQL/v1")
    public ResponseMsg<List<SysUserOldPassword>> getSysUserOldPasswordListByHQL(String hql) throws Exception{
        ResponseMsg<List<SysUserOldPassword>> responseMsg= new ResponseMsg<List<SysUserOldPassword>>();
        // The body string is passed to the service exactly as received; what it may contain is
        // left to the service.
        responseMsg.setResponseBody(oldService.getSysUserOldPasswordListByHQL(hql));
        return responseMsg;
    }

    /**
     * 查找用户密码历史
     *
     * @param USERID
     * @return List<SysUserOldPassword>
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findUserOldPassword/v1")
    public ResponseMsg<List<SysUserOldPassword>> findUserOldPassword(String USERID) throws Exception{
        ResponseMsg<List<SysUserOldPassword>> responseMsg= new ResponseMsg<List<SysUserOldPassword>>();
        // The body string is taken as the user id and passed to the service's by-userid lookup.
        responseMsg.setResponseBody(oldService.getSysUserOldPasswordListByUserid(USERID));
        return responseMsg;
    }


    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/getSysPasswordTemplet/v1")
    public ResponseMsg<List<SysPasswordTemplet>> getSysPasswordTemplet(String secretLevel) throws Exception{
        ResponseMsg<List<SysPasswordTemplet>> responseMsg= new ResponseMsg<List<SysPasswordTemplet>>();
        // The body string is passed as the level code. It is named secretLevel here but levelCode
        // in the service.
        responseMsg.setResponseBody(service.getSysPasswordTempletByUserLevelCode(secretLevel));
        return responseMsg;
    }

    @POST
    @Path("/changePassword/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, String>> changePassword(Muti4Bean<String,String,SysUser,String> mb) throws Exception {
        // The slots map to the service's four-argument overload: dto1 user id, dto2 old password,
        // dto3 operating user, dto4 module code. The returned map becomes the body.
        Map<String, String> result = service.changePassword(mb.getDto1(), mb.getDto2(), mb.getDto3(), mb.getDto4());
        ResponseMsg<Map<String, String>> rsp = new ResponseMsg<>();
        rsp.setResponseBody(result);
        return rsp;
    }

    /**
     * Shares the Java method name with the handler above but has its own path and a five-slot
     * bean. The slots map to dto1 user id, dto2 login name, dto3 new password, dto4 operating user
     * and dto5 module code. They go to the service overload that does not check the old password.
     */
    @POST
    @Path("/modifyPassword/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, String>> changePassword(Muti5Bean<String,String,String,SysUser,String> mb) throws Exception {
        Map<String, String> result = service.changePassword(mb.getDto1(), mb.getDto2(), mb.getDto3(), mb.getDto4(), mb.getDto5());
        ResponseMsg<Map<String, String>> rsp = new ResponseMsg<>();
        rsp.setResponseBody(result);
        return rsp;
    }
}
