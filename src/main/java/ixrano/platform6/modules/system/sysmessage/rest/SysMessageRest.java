package ixrano.platform6.modules.system.sysmessage.rest;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PagingJDBC;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysmessage.domain.SysMessage;
import ixrano.platform6.modules.system.sysmessage.service.SysMessageLoader;
import ixrano.platform6.modules.system.sysmessage.service.SysMessageService;
import ixrano.platform6.modules.system.sysmessage.service.SysMessageUtil;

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

/** 

 * 类描述：消息表
 */
@Path("/api/platform6/sysmessage/SysMessage")
@RestEasyController
public class SysMessageRest {

	@Autowired
	private SysMessageService service;

	@Autowired
	private SysMessageLoader sysMessageLoader;

	@GET
	@Path("/reLoad/v1")
	@Produces("application/json")
	public ResponseMsg<Void> reLoad() throws Exception {

		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();

		sysMessageLoader.load();
		return responseMsg;
	}
	
	/**
	 * DESC: 根据主键获得实体
	 * 参数描述:@param id
	 * 参数描述:@return
	 * 返回信息: SysMessage
	 */
	@POST
	@Path("/getSysMessageById/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<SysMessage> getSysMessageById(String id) throws Exception{
		ResponseMsg<SysMessage> responseMsg = new ResponseMsg<SysMessage>();
		
		responseMsg.setResponseBody(service.getSysMessageById(id));	
		return responseMsg;
	}
	
	/**
	 * DESC: 保存对象方法
	 * 参数描述:@param bean
	 * 返回信息: void
	 */
	@POST
	@Path("/insertOrUpdateSysMessagesJSP/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Void> insertOrUpdateSysMessagesJSP(Muti3Bean<Collection<SysMessage>, String, String> bean) throws Exception{
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
		
		service.insertOrUpdateSysMessagesJSP(bean.getDto1(),bean.getDto2(),bean.getDto3());	
		return responseMsg;
	}
	
	/**
	 * DESC: 根据主键删除 一行
	 * 参数描述:@param id
	 * 参数描述:@return
	 * 返回信息: void
	 */
	@POST
	@Path("/deleteSysMessageById/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Void> deleteSysMessageById(String id) throws Exception{
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();

		service.deleteSysMessageById(id);	
		return responseMsg;
	}
	
		
	/**
	 * DESC: 获得所有消息列表
	 * 参数描述:@return
	 * 返回信息: List<SysMessage>
	 */
	@GET
	@Path("/getAllList/v1")
	@Produces("application/json")
	public ResponseMsg<List<SysMessage>> getAllList(String appId) throws Exception{
		ResponseMsg<List<SysMessage>> responseMsg = new ResponseMsg<List<SysMessage>>();
		responseMsg.setResponseBody(service.getAllList(appId));	
		return responseMsg;
	}
	/**
	 * 分页查询消息列表
	 */
	@POST
	@Path("/getSysMessageListBySqlAndPage/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<PagingJDBC> getSysMessageListBySqlAndPage(Muti4Bean<Paging<SysMessage>, Map<String, Object>, java.lang.String,java.lang.String> bean) throws DaoException{
		ResponseMsg<PagingJDBC> responseMsg = new ResponseMsg<PagingJDBC>();
		responseMsg.setResponseBody(service.getSysMessageListBySqlAndPage(bean.getDto1(), bean.getDto2(), bean.getDto3(),bean.getDto4()));	
		return responseMsg;
	}
	@POST
	@Path("/sendMessage/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<Boolean> sendMessage(SysMessage sysMessage) throws Exception{
		ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
		responseMsg.setResponseBody(SysMessageUtil.sendMessage(sysMessage));	
		return responseMsg;
	}
	@POST
	@Path("/getSysMessageCount/v1")
	@Produces("application/json")
	@Consumes("application/json")
	public ResponseMsg<String> getSysMessageCount( Muti1Bean<String> bean) throws Exception{
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		responseMsg.setResponseBody(service.getSysMessageCount(bean.getDto1()));	
		return responseMsg;
	}
	@GET
	@Path("/getUnreadedMessageTotal/{revUserId}/v1")
	@Produces("application/json")
	public ResponseMsg<Integer> getUnreadedMessageTotal( @PathParam("revUserId") String revUserId) throws Exception{
		ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
		responseMsg.setResponseBody(SysMessageUtil.getUnreadedMessageTotal(revUserId));	
		return responseMsg;
	}
	
}
