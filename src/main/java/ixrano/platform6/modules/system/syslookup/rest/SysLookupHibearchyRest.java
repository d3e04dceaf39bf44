/*
 * Exposes JSON endpoints for a lookup hierarchy, each passing its request to
 * SysLookupHibearchyService and wrapping the result in a ResponseMsg. Tree requests go from
 * getHibearchyTreeData to getTreeNode, which asks the service for the records under a parent and
 * converts each one with toTreeNode. A root request (parent null, empty or "-1") returns the roots
 * with their children nested inside. Any other parent returns one level of nodes marked closed, so
 * the client fetches deeper levels by calling again with a node's id. The add, update and delete
 * endpoints catch failures and report them through a "flag" entry in a map instead of throwing.
 */
package ixrano.platform6.modules.system.syslookup.rest;

import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupHibearchy;
import ixrano.platform6.modules.system.syslookup.service.SysLookupHibearchyService;

import java.util.ArrayList;
import java.util.HashMap;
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
@Path("/api/platform6/syslookup/sysLookupHibearchy")
public class SysLookupHibearchyRest{

	@Autowired	
    private SysLookupHibearchyService sysLookupHibearchyService;
	
	@GET
    @Path("/reLoad/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Void> reLoad() throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysLookupHibearchyService.load();
        return responseMsg;
    }
	
	@POST
    @Path("/getHibearchyById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<SysLookupHibearchy> getHibearchyById(String id) throws Exception{
    	// The id arrives as the raw request body string, not as a path segment.
    	SysLookupHibearchy bean = this.sysLookupHibearchyService.getSysLookupHibearchyById(id);
        ResponseMsg<SysLookupHibearchy> responseMsg = new ResponseMsg<SysLookupHibearchy>();
        responseMsg.setResponseBody(bean);
        return responseMsg;
    }
	
	@POST
    @Path("/getHibearchyTreeData/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<List<TreeNode>> getHibearchyTreeData(Muti2Bean<String, String> mb) throws Exception{
		// The two-field request bean carries the application id first and the parent id second.
		String appId = mb.getDto1();
		String parentId = mb.getDto2();
        ResponseMsg<List<TreeNode>> responseMsg = new ResponseMsg<List<TreeNode>>();
        responseMsg.setResponseBody(this.getTreeNode(appId, parentId));
        return responseMsg;
    }
	
	/**
	 * Both results of the root test are decided by parentId alone, so every record in one call
	 * takes the same branch. Example: parent "-1" returns roots A and B, and each is expanded by
	 * calling again with A's or B's id. That inner call sees a real id, so the children of A and B
	 * come back as closed nodes with no further recursion. A root request therefore yields two
	 * levels, and the rest loads lazily.
	 */
	private List<TreeNode> getTreeNode(String appId, String parentId) throws Exception{
		List<TreeNode> nodeList = new ArrayList<TreeNode>();
		List<SysLookupHibearchy> list = this.sysLookupHibearchyService.getLookupRoot(appId, parentId);
		if(!list.isEmpty()){
			for(int i = 0; i < list.size(); i++){
				if(parentId == null || "".equals(parentId) || "-1".equals(parentId)){
					TreeNode treeNode = toTreeNode(list.get(i), false);
					// Recursing with the record's own id makes the inner call take the lazy
					// branch, unless that id is itself empty or "-1".
					List<TreeNode> childrenList = this.getTreeNode(appId, list.get(i).getId());
					// A root with no children is left without a children list, rather than getting
					// an empty one.
					if(!childrenList.isEmpty()){
						treeNode.setChildren(childrenList);
					}
					nodeList.add(treeNode);
				}else{
					TreeNode treeNode = toTreeNode(list.get(i), true);
					nodeList.add(treeNode);
				}
			}
		}
		return nodeList;
	}
	
	/**
	 * Builds the client tree node, using the record's type value as the label and keeping its id
	 * and parent id.
	 */
	private TreeNode toTreeNode(SysLookupHibearchy bean, boolean isLazy){
		TreeNode treeNode = new TreeNode();
		String id = bean.getId();
		String text = bean.getTypeValue();
		String parentId = bean.getParentId();
		String lookupType = bean.getLookupType();
		treeNode.setId(id);
		treeNode.setText(text);
		treeNode.set_parentId(parentId);
		if(isLazy){
			// The "closed" state shows the node as expandable even though its children have not
			// been fetched yet.
			treeNode.setState("closed");
		}
		// A parent of "-1" marks a top-level record, which gets the home icon; every other record
		// gets the dept icon.
		if("-1".equals(parentId)){
			treeNode.setIconCls("icon-home");
		}else{
			treeNode.setIconCls("icon-dept");
		}
		// Copies parentId and lookupType into the attributes, so the client can read them from a
		// selected node without another request.
		HashMap<String , String> attributes = new HashMap<String,String>();
		attributes.put("parentId", parentId);
		attributes.put("lookupType", lookupType);
		treeNode.setAttributes(attributes);
		return treeNode;
	}
	
	
	@POST
    @Path("/addHibearchy/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Map<String,Object>> addHibearchy(SysLookupHibearchy bean) throws Exception{
       Map<String,Object> rmap = new HashMap<String,Object>();
       try{
    	   // The returned "id" is read from the bean after the insert, so it is whatever id the
    	   // insert call left on that bean.
    	   this.sysLookupHibearchyService.insertSysLookupHibearchy(bean);
    	   rmap.put("flag", PlatformConstant.OpResult.success);
    	   rmap.put("id", bean.getId());
       }catch(DaoException e){
    	   rmap.put("flag", PlatformConstant.OpResult.failure);
    	   rmap.put("errors", e.getMessage());
       }catch(Exception e){
    	   e.printStackTrace();
    	   rmap.put("flag", PlatformConstant.OpResult.failure);
       }
	   ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String,Object>>();
	   responseMsg.setResponseBody(rmap);
       return responseMsg;
   }
	
	@POST
    @Path("/updateHibearchy/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Map<String,Object>> updateHibearchy(SysLookupHibearchy bean) throws Exception{
		Map<String,Object> rmap = new HashMap<String,Object>();
		try{
			// Follows the same result map as add, but without an "id" entry.
			this.sysLookupHibearchyService.updateSysLookupHibearchy(bean);
			rmap.put("flag", PlatformConstant.OpResult.success);
		}catch(DaoException e){
			rmap.put("flag", PlatformConstant.OpResult.failure);
	    	rmap.put("errors", e.getMessage());
		}catch(Exception e){
			e.printStackTrace();
			rmap.put("flag", PlatformConstant.OpResult.failure);
		}
        ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String,Object>>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }
	
	@POST
    @Path("/deleteHibearchy/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Map<String,Object>> deleteHibearchy(String id) throws Exception{
	    Map<String,Object> rmap = new HashMap<String,Object>();
		try{
			this.sysLookupHibearchyService.deleteSysLookupHibearchyById(id);
			rmap.put("flag", PlatformConstant.OpResult.success);
		}catch(ForbiddenDelException e){
			rmap.put("flag", PlatformConstant.OpResult.failure);
	    	rmap.put("errors", e.getMessage());
		}catch(Exception e){
			e.printStackTrace();
			rmap.put("flag", PlatformConstant.OpResult.failure);
		}
        ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String,Object>>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }
	
	@GET
    @Path("/getHibearchyRootId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<String> getHibearchyRootId() throws Exception{
		// The root id is returned as a plain string body.
		String rootId = this.sysLookupHibearchyService.getHibearchyRootId();
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        responseMsg.setResponseBody(rootId);
        return responseMsg;
    }
	
	@POST
    @Path("/isHasChirdren/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @SuppressWarnings("unused" )
    public ResponseMsg<Boolean> isHasChirdren(String id) throws Exception{
		// Answers whether the record with the given body id has children, as a boolean body.
		boolean isHasChirdren = this.sysLookupHibearchyService.isHasChirdren(id);
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(isHasChirdren);
        return responseMsg;
    }
	
	
}
