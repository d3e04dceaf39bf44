/*
 * Exposes the system-user management REST endpoints under /api/platform6/sysorguser/SysUser, and
 * each method unpacks its JSON input, makes one service call and wraps the result in a
 * ResponseMsg. Input arrives as a raw string, a Map, or a Muti1/2/3Bean whose dto1..dto3 slots are
 * passed to the service in order. The domain SysUser travels through SysUserService, the API DTO
 * SysUser comes from SysUserAPI, and secret-level records go through ConsoleUserSecretService. The
 * class holds no state besides its injected services. Most service exceptions propagate to the
 * caller; findUserForPopup and filterUserSecret instead report failures with retCode "500" and an
 * error description.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.rest;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysUserSecret;
import ixrano.platform6.api.sysuser.dto.SysUserVo;
import ixrano.platform6.commons.utils.FileUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserLoader;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserUploadService;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.impl.ConsoleUserSecretService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
* <p>
 * 系统管理->组织与用户管理->用户管理的rest类
*/
@RestEasyController
@Path("/api/platform6/sysorguser/SysUser")
public class SysUserRest {

    /**
     * Used only by reLoad.
     */
    @Autowired
    private SysUserLoader sysUserLoader;

    /**
     * Backs most endpoints that take or return the domain SysUser, including CRUD, paging,
     * uniqueness checks and batch operations.
     */
    @Autowired
    private SysUserService userService;

    /**
     * Used only by addKeyValue.
     */
    @Autowired
    private SysUserUploadService sysUserUploadService;

    /**
     * Triggers SysUserLoader.load and returns a ResponseMsg with no body; any exception from load
     * propagates.
     */
    @GET
    @Path("/reLoad/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> reLoad() {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysUserLoader.load();
        return responseMsg;
    }

    /**
     * The request body is the bare user id. The result packs the domain user in dto1, the photo
     * bytes in dto2 and the sign bytes in dto3.
     */
    @POST
    @Path("/getSysUserByIdforupload/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Muti3Bean<SysUser, byte[], byte[]>> getSysUserByIdforupload(String id) throws Exception{
        ResponseMsg<Muti3Bean<SysUser, byte[], byte[]>> responseMsg = new ResponseMsg<Muti3Bean<SysUser, byte[], byte[]>>();
        SysUser sysuer = userService.getSysUserById(id);
        Muti3Bean<SysUser, byte[], byte[]> result = new Muti3Bean<SysUser, byte[], byte[]>();
        result.setDto1(sysuer);
        // Both arrays start empty, so dto2 and dto3 are never null. For example, a user with a
        // photo but no sign returns the photo bytes and a zero-length dto3.
        byte[] photobyte = new byte[0];
        byte[] signbyte = new byte[0];
        // The sysuer null check guards both reads. An unknown id yields dto1 null and two empty
        // arrays instead of an exception.
        if((sysuer != null) && (sysuer.getPhoto() != null))
        {
            // The photo's binary stream is read fully into memory before the response is built.
            photobyte = FileUtil.InputStreamToByte(sysuer.getPhoto().getBinaryStream());
        }
        result.setDto2(photobyte);
        if((sysuer != null) && (sysuer.getSign() != null))
        {
            signbyte = FileUtil.InputStreamToByte(sysuer.getSign().getBinaryStream());
        }
        result.setDto3(signbyte);
        responseMsg.setResponseBody(result);
        return responseMsg;
    }


    @POST
    @Path("/insertSysUser/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertSysUser(SysUser sysUser) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.insertSysUser(sysUser);
        return responseMsg;
    }



    @POST
    @Path("/updateSysUser/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysUser(SysUser sysUser) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.updateSysUser(sysUser);
        return responseMsg;
    }

    /**
     * Same input as updateSysUser, but it calls the service's updateSysUserForLogin rather than
     * updateSysUser.
     */
    @POST
    @Path("/updateSysUserNotEvent/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysUserNotEvent(SysUser sysUser) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.updateSysUserForLogin(sysUser);
        return responseMsg;
    }

    /**
     * Same input as insertSysUser, but it calls insertSysUserForLogin rather than insertSysUser.
     */
    @POST
    @Path("/insertSysUserNotEvent/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertSysUserNotEvent(SysUser sysUser) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.insertSysUserForLogin(sysUser);
        return responseMsg;
    }

    /**
     * Takes a whole SysUser, while deleteSysUserById below takes only the id string as the body.
     */
    @POST
    @Path("/deleteSysUser/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysUser(SysUser sysUser) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.deleteSysUser(sysUser);
        return responseMsg;
    }

    @POST
    @Path("/deleteSysUserById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysUserById(String id) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.deleteSysUserById(id);
        return responseMsg;
    }

    /**
     * Although it is a POST that consumes JSON, both inputs are read from the URL query string,
     * not from the body.
     */
    @POST
    @Path("/getSysUserByResourceIdFromAccesscontrol/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysUser>> getSysUserByResourceIdFromAccesscontrol(@QueryParam("resourceId") String resourceId,@QueryParam("applicationId") String applicationId) {
        ResponseMsg<List<SysUser>> responseMsg = new ResponseMsg<List<SysUser>>();
        responseMsg.setResponseBody(userService.getSysUserByResourceIdFromAccesscontrol(resourceId,applicationId));
        return responseMsg;
    }

    @POST
    @Path("/getPageList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Paging<SysUser>> getPageList(Muti2Bean<Paging<SysUser>, Map<String,Object>> mb) {
        // dto1 must be present, because setOrderBy is called on it next.
        Paging<SysUser> page = mb.getDto1();
        Map<String,Object> parameter = mb.getDto2();
        // Any ordering the client sent is overwritten. The columns and directions pair by
        // position, so rows sort by orderBy ascending and ties break by id ascending.
        page.setOrderBy("orderBy,id");
        page.setOrder("asc,asc");
        ResponseMsg<Paging<SysUser>> responseMsg = new ResponseMsg<Paging<SysUser>>();
        responseMsg.setResponseBody(userService.getPageList(page, parameter));
        return responseMsg;
    }

    /**
     * The body must hold both "loginName" and "id"; a missing key makes toString throw
     * NullPointerException before the service runs. Non-string values are stringified, so a
     * numeric id 5 is passed as "5".
     */
    @POST
    @Path("/checkLoginNameById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> checkLoginNameById(Map<String,Object> parameter) throws DaoException {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(userService.checkLoginNameById(parameter.get("loginName").toString(),parameter.get("id").toString()));
        return responseMsg;
    }

    /**
     * Only the "loginName" key is read.
     */
    @POST
    @Path("/checkLoginName/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> checkLoginName(Map<String,Object> parameter) throws DaoException {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(userService.checkLoginName(parameter.get("loginName").toString()));
        return responseMsg;
    }

    /**
     * This and the next three checks read the candidate under the key "value", and the ById
     * variants also read "id".
     */
    @POST
    @Path("/checkUnitCode/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> checkUnitCode(Map<String,Object> parameter) throws DaoException {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(userService.checkUnitCode(parameter.get("value").toString()));
        return responseMsg;
    }

    @POST
    @Path("/checkUnitCodeById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> checkUnitCodeById(Map<String,Object> parameter) throws DaoException {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(userService.checkUnitCodeById(parameter.get("value").toString(),parameter.get("id").toString()));
        return responseMsg;
    }

    @POST
    @Path("/checkUserCode/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> checkUserCode(Map<String,Object> parameter) throws DaoException {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(userService.checkUserCode(parameter.get("value").toString()));
        return responseMsg;
    }

    @POST
    @Path("/checkUserCodeById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> checkUserCodeById(Map<String,Object> parameter) throws DaoException {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(userService.checkUserCodeById(parameter.get("value").toString(), parameter.get("id").toString()));
        return responseMsg;
    }


    /**
     * Only dto1 (the VO) and dto2 (the map) are passed on; dto3 is typed Void and ignored.
     */
    @POST
    @Path("/updateSysUserVo/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysUserVo(Muti3Bean<SysUserVo,Map<String,Object>,Void> parameterbean)  throws DaoException {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.updateSysUserVo(parameterbean.getDto1(),parameterbean.getDto2());
        return responseMsg;
    }


    /**
     * dto1 is the VO and dto2 is a single string, passed to insertSysUserVo in that order.
     */
    @POST
    @Path("/insertSysUserVo/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertSysUserVo(Muti2Bean<SysUserVo,String> parameterbean)  throws DaoException {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.insertSysUserVo(parameterbean.getDto1(),parameterbean.getDto2());
        return responseMsg;
    }

    /**
     * Only dto1 is used; the other two slots are typed Void.
     */
    @POST
    @Path("/getSysUserVoById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysUserVo> getSysUserVoById(Muti3Bean<SysUser,Void,Void> parameterbean)  throws DaoException {
        ResponseMsg<SysUserVo> responseMsg = new ResponseMsg<SysUserVo>();
        responseMsg.setResponseBody(userService.getSysUserVoById(parameterbean.getDto1()));
        return responseMsg;
    }

    /**
     * The two string arrays are passed positionally as the service's first and second arguments.
     */
    @POST
    @Path("/deleteOperations/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteOperations(Muti3Bean<String[],String[],Void> parameterbean) throws DaoException {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.deleteOperations(parameterbean.getDto1(), parameterbean.getDto2());
        return responseMsg;
    }

    /**
     * All three slots go to the service unchanged: paging first, then the two maps in order.
     */
    @POST
    @Path("/getUserListByCondition/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Paging<SysUser>> getUserListByCondition(Muti3Bean<Paging<SysUser>,Map<String,Object>,Map<String,Object>> parameterbean)  throws DaoException {
        ResponseMsg<Paging<SysUser>> responseMsg = new ResponseMsg<Paging<SysUser>>();
        responseMsg.setResponseBody(userService.getUserListByCondition(parameterbean.getDto1(), parameterbean.getDto2(), parameterbean.getDto3()));
        return responseMsg;
    }

    /**
     * dto1 must contain "userIds", which is stringified, and "i", which is cast to Integer. A
     * value of "i" that did not deserialize as Integer throws ClassCastException. dto2 is passed
     * as the third argument.
     */
    @POST
    @Path("/restOperations/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> restOperations(Muti2Bean<Map<String,Object>,String> args) throws DaoException{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.restOperations(args.getDto1().get("userIds").toString(),(Integer)args.getDto1().get("i"),args.getDto2());
        return responseMsg;
    }

    /**
     * Only "i" is read from dto1, with the same Integer cast as restOperations; dto2 and dto3
     * follow it as the second and third arguments.
     */
    @POST
    @Path("/restAllPassword/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> restAllPassword(Muti3Bean<Map<String,Object>,String,String> args) throws DaoException{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.resetAllPassword((Integer)args.getDto1().get("i"),args.getDto2(),args.getDto3());
        return responseMsg;
    }

    /**
     * "userIds" is stringified whatever its JSON type, so the service gets a single string rather
     * than a list.
     */
    @POST
    @Path("/doUnLockSysUser/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> doUnLockSysUser(Map<String,Object> parameter) throws DaoException{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.doUnLockSysUser(parameter.get("userIds").toString());
        return responseMsg;
    }

    /**
     * Reads the three keys "userIds", "oldDeptIds" and "newDeptId", and all three must be present.
     */
    @POST
    @Path("/doBachMoveDept/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> doBachMoveDept(Map<String,Object> parameter) throws DaoException{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        userService.doBachMoveDept(parameter.get("userIds").toString(), parameter.get("oldDeptIds").toString(),parameter.get("newDeptId").toString());
        return responseMsg;
    }

    /**
     * Reads the keys "string" and "string2" and hands them to SysUserUploadService, not to
     * userService.
     */
    @POST
    @Path("/addKeyValue/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> addKeyValue(Map<String,Object> parameter) throws DaoException{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysUserUploadService.addKeyValue(parameter.get("string").toString(),parameter.get("string2").toString());
        return responseMsg;
    }

    /**
     * dto1 is the query text and dto2 supplies its positional arguments. Both are forwarded
     * unchanged.
     */
    @POST
    @Path("/getSysUserByHQL/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysUser>> getSysUserByHQL(Muti2Bean<String,Object[]> bean) {
        ResponseMsg<List<SysUser>> responseMsg=new ResponseMsg<List<SysUser>>() ;
        responseMsg.setResponseBody(userService.getSysUserByHQL(bean.getDto1(), bean.getDto2())) ;
        return responseMsg;
    }

    @POST
    @Path("/findByLoginNameAndUnitCode/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysUser>> findByLoginNameAndUnitCode(Muti3Bean<String,String, String> args) {
        // The fully qualified type here is the same domain SysUser as the import.
        ResponseMsg<List<ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser>> responseMsg=new ResponseMsg<List<SysUser>>();
        responseMsg.setResponseBody(userService.findByLoginNameAndUnitCode(args.getDto1(), args.getDto2(), args.getDto3()));
        return responseMsg;
    }

    /**
     * Source of the API DTO SysUser, a different class from the domain SysUser used above. The
     * endpoints below that return ixrano.platform6.api.sysuser.dto.SysUser go through it.
     */
    @Autowired
    private SysUserAPI sysUserAPI;

    @GET
    @Path("/getAllUsers/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysUser>> getAllList() {
        ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysUser>> responseMsg =new ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysUser>>();
        responseMsg.setResponseBody(sysUserAPI.getAllSysUsers());
        return responseMsg;
    }

    @GET
    @Path("/getUserById/{userId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<ixrano.platform6.api.sysuser.dto.SysUser> getUserById(@PathParam("userId") String userId) {
        ResponseMsg<ixrano.platform6.api.sysuser.dto.SysUser> responseMsg =new ResponseMsg<ixrano.platform6.api.sysuser.dto.SysUser>();
        responseMsg.setResponseBody(sysUserAPI.getSysUserById(userId));
        return responseMsg;
    }

    /**
     * Both the email and the password come from query parameters. The result is true only when a
     * user has that email and the encoded password matches. Otherwise the body is false with an
     * error description, and retCode is left at its default.
     */
    @GET
    @Path("/authuser/mail/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> authUserByMail(@QueryParam("email") String userMail, @QueryParam("password") String password) {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        ixrano.platform6.api.sysuser.dto.SysUser user = sysUserAPI.getSysUserByEmail(userMail);
        if (user == null) {
            responseMsg.setResponseBody(false);
            responseMsg.setErrorDesc("Email没有绑定用户!");
            return responseMsg;
        }
        // The supplied password is encoded with a SecurityUser built from the found user and
        // compared as a string with the stored loginPassword, so the raw input is never compared
        // directly.
        if (!user.getLoginPassword().equals(SecurityUtil.encodePassword(new SecurityUser(user), password))) {
            responseMsg.setErrorDesc("密码不正确!");
            responseMsg.setResponseBody(false);
            return responseMsg;
        }
        responseMsg.setResponseBody(true);
        return responseMsg;
    }

    /**
     * Reports a missing user with retCode "500" and no body. Otherwise it returns a map whose only
     * key is "name".
     */
    @GET
    @Path("/context/path1/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, String>> getUserByMail(@QueryParam("email") String email) {
        ResponseMsg<Map<String, String>> responseMsg = new ResponseMsg<Map<String, String>>();
        ixrano.platform6.api.sysuser.dto.SysUser user = sysUserAPI.getSysUserByEmail(email);
        if (user == null) {
            responseMsg.setErrorDesc("Email is not bind user!");
            responseMsg.setRetCode("500");
            return responseMsg;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("name",user.getName());
        responseMsg.setResponseBody(map);
        return responseMsg;
    }

    /**
     * The body is parsed by hand with JsonHelper, not bound by the framework, so malformed JSON
     * becomes a 500 response instead of an exception. Each recipient email is sorted into enabled
     * or disabled by comparing the user's secret level with the mail's level.
     */
    @POST
    @Path("/filter/user/mail/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<UserMailResponse> filterUserSecret(String json) {
        ResponseMsg<UserMailResponse> responseMsg = new ResponseMsg<UserMailResponse>();
        UserMailResponse res = new UserMailResponse();
        UserMail userMail = null;
        try{
            // On a parse failure it returns at once, with no body and no lookups done.
            userMail= JsonHelper.getInstance().readValue(json,UserMail.class);
        }catch(Exception e){
            responseMsg.setErrorDesc("数据格式不对!");
            responseMsg.setRetCode("500");
            return responseMsg;
        }
        // The sender only has to exist. No property of the sender is used after this check.
        ixrano.platform6.api.sysuser.dto.SysUser sender = sysUserAPI.getSysUserByEmail(userMail.getSender());
        if(sender == null){
            responseMsg.setErrorDesc("发件人不存在!");
            responseMsg.setRetCode("500");
            return responseMsg;
        }
        // Each recipient lands in exactly one list, and an email with no bound user always goes to
        // the disabled list.
        for(String recipientMail : userMail.getRecipients()){
            ixrano.platform6.api.sysuser.dto.SysUser recipient = sysUserAPI.getSysUserByEmail(recipientMail);
            if(recipient == null){
                res.getDisableMails().add(recipientMail);
            }else{
                // The secretLevel string is parsed as an int, so a non-numeric level throws
                // NumberFormatException. A recipient is disabled only when its level is strictly
                // higher: level 3 against mailLevel 2 is disabled, and level 2 against mailLevel 2
                // is enabled.
                int recepientL = Integer.parseInt(recipient.getSecretLevel());
                if(recepientL > userMail.getMailLevel()){
                    res.getDisableMails().add(recipientMail);
                }else{
                    res.getEnableMails().add(recipientMail);
                }
            }
        }
        responseMsg.setResponseBody(res);
        return responseMsg;
    }
    /**
     * The whole request body is taken as the query word. Any exception from the service is caught
     * and its message returned with retCode "500" and no body.
     */
    @POST
    @Path("/findUserForPopup/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysUser>> findUserForPopup(String  queryWord) {
        ResponseMsg<List<SysUser>> responseMsg = new ResponseMsg<List<SysUser>>();
        // This empty list is replaced by the service result on success and is never sent on
        // failure.
        List<SysUser> userList =new ArrayList<SysUser>();
        try{
            userList= userService.findUserForPopup(queryWord);
        }catch(Exception e){
            responseMsg.setErrorDesc("发生异常:" + e.getMessage());
            responseMsg.setRetCode("500");
            return responseMsg;
        }

        responseMsg.setResponseBody(userList);
        return responseMsg;
    }

    /**
     * Looks up a single API DTO user by the login name in dto1.
     */
    @POST
    @Path("/getSysUserByLoginName/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<ixrano.platform6.api.sysuser.dto.SysUser> getSysDeptByPage(Muti1Bean<String> args) {
        ResponseMsg<ixrano.platform6.api.sysuser.dto.SysUser> responseMsg = new ResponseMsg<ixrano.platform6.api.sysuser.dto.SysUser>();
        responseMsg.setResponseBody(sysUserAPI.getSysUserByLoginName(args.getDto1()));
        return responseMsg;
    }

    /**
     * The qualifier selects the bean named consoleUserSecretService6323. The four secret endpoints
     * below use it.
     */
    @Autowired
    @Qualifier("consoleUserSecretService6323")
    private ConsoleUserSecretService consoleUserSecretService;

    @POST
    @Path("/insertUserSecret/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertUserSecret(SysUserSecret data) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        consoleUserSecretService.insertSysUserSecret(data);
        return responseMsg;
    }

    /**
     * Calls the service's updateSysUserSecretSensitive variant.
     */
    @POST
    @Path("/updateUserSecret/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateUserSecret(SysUserSecret data) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        consoleUserSecretService.updateSysUserSecretSensitive(data);
        return responseMsg;
    }

    /**
     * The request body is the bare id string.
     */
    @POST
    @Path("/deleteUserSecret/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteUserSecret(String id)
        throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        consoleUserSecretService.deleteSysUserSecretById(id);
        return responseMsg;
    }

    /**
     * The whole request object is passed to searchSysUserSecret as the search criteria, and the
     * matching list is returned.
     */
    @POST
    @Path("/getSysSecretListByQuery/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysUserSecret>> getSysSecretListByQuery(SysUserSecret param)
        {
        ResponseMsg<List<SysUserSecret>> responseMsg = new ResponseMsg<List<SysUserSecret>>();
        responseMsg.setResponseBody(consoleUserSecretService.searchSysUserSecret(param));
        return responseMsg;
    }
}
