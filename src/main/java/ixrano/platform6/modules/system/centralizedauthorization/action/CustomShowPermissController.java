/*
 * Renders two plain HTML reports of the authorization entries held by the access-control API: one
 * lists, for each menu, the components under it, and the other covers each menu that has a URL.
 * Both handlers load every menu and query the entries whose resoureId equals a component or menu
 * id. They turn each target type code and target id into a readable label and name through the
 * department, role, group, position and user APIs. They write the rows straight to the response
 * writer, and each value taken from data passes through escape first.
 */
package ixrano.platform6.modules.system.centralizedauthorization.action;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.api.sysmenu.dto.SysMenu;
import ixrano.platform6.api.sysresource.SysResourceAPI;
import ixrano.platform6.api.sysresource.dto.SysResource;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.core.dao.PropertyFilter;

import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.util.HtmlUtils;

@Controller
@Scope("prototype")
@RequestMapping(value = "/customShowPermissController")
public class CustomShowPermissController{

    @Autowired
    private  SysResourceAPI sysResourceAPI;
    @Autowired
    private SysMenuAPI sysMenuAPI;

    @Autowired
    private SysDeptAPI sysDeptAPI;

    @Autowired
    private SysGroupAPI sysGroupAPI;
    
    @Autowired
    private SysUserAPI sysUserAPI;
    
    @Autowired
    private SysRoleAPI sysRoleAPI;
    
    @Autowired
    private SysPositionAPI sysPositionAPI;
    
    @Autowired
    private SysAccesscontrolAPI sysAccesscontrolAPI;

    /**
     * Converts any value to text and HTML-escapes it; String.valueOf turns a null into the text
     * null, so a missing name shows as null instead of failing.
     */
    private static String escape(Object value) {
        return HtmlUtils.htmlEscape(String.valueOf(value));
    }
    
    /**
     * 按菜单列出其下组件的授权信息（HTML）
     */
    @RequestMapping("/findResourcesByComponentJsp")
    public void findResourcesByComponentJsp(HttpServletResponse response) throws Exception{
        // Encoding and content type are set before getWriter, because a writer already obtained
        // would not pick up a later UTF-8 setting.
        response.setCharacterEncoding("utf-8");
        response.setContentType("text/html");
    	PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println("<body>");
		List<SysMenu> menuvoList = sysMenuAPI.getAllSysMenus();
		for (SysMenu sysMenu : menuvoList) {
			// The heading and header row are written for every menu, so a menu with no components,
			// or components with no entries, still gets an empty table.
			out.println("<h3><font color=red>【菜单名称:" +escape(sysMenu.getName())+"】</font>"+escape(sysMenu.getUrl())+"  菜单ID:"+escape(sysMenu.getId())+"</h3>");
			out.println("<table border=1>");
			out.println("<tr><th>组件名称</th><th>组件id</th><th>组件code</th><th>授权实体类型</th><th>授权实体名称</th><th>可访问性</th><th>可编辑性</th></tr>");
			List<SysResource> sysResourceByParentId = sysResourceAPI.getSysResourceByParentId(sysMenu.getId());
			// isEmpty treats both null and an empty list as nothing to list, so the inner loops
			// are skipped.
			if(!CollectionUtils.isEmpty(sysResourceByParentId)) {
				for (SysResource sysResource : sysResourceByParentId) {
					List<SysAccesscontrol> sysAccesscontrols = sysAccesscontrolAPI.getSysAccesscontrolListByHQL("resoureId", sysResource.getId(), PropertyFilter.MatchType.EQ);
					for (SysAccesscontrol sysAccesscontrol : sysAccesscontrols) {
						String targetType = sysAccesscontrol.getTargetType();
						String targetId = sysAccesscontrol.getTargetId();
						// Codes D, R, G, P and U are swapped for a label and the looked-up name;
						// any other code falls through, and the raw code and raw id are shown as
						// stored.
						if(targetType.equals("D")) {
							targetType="部门";
							targetId = sysDeptAPI.getSysDeptNameBySysDeptId(targetId, SessionHelper.getCurrentLanguageCode());
						}else if(targetType.equals("R")) {
							targetType="角色";
							targetId = sysRoleAPI.getSysRoleNameById(targetId);
						}else if(targetType.equals("G")) {
							targetType="群组";
							targetId = sysGroupAPI.getSysGroupNameBySysGroupId(targetId, SessionHelper.getCurrentLanguageCode());
						}else if(targetType.equals("P")) {
							targetType="岗位";
							targetId = sysPositionAPI.getSysPositionNameBySysPositionId(targetId, SessionHelper.getCurrentLanguageCode());
						}else if(targetType.equals("U")) {
							targetType="用户";
							targetId = sysUserAPI.getSysUserNameById(targetId);
						}
						// Only a value of exactly 1 reads as accessible, and 0 or any other number
						// gives the negative label; operability follows the same rule.
						String accessibility = sysAccesscontrol.getAccessibility().intValue()==1L?"可访问":"不可访问";
						String operability = sysAccesscontrol.getOperability().intValue()==1L?"可编辑":"不可编辑";
						// The two flag labels are fixed literals, so they are written without
						// escaping.
						out.println("<tr><td>"+escape(sysResource.getKey())+"</td><td>"+escape(sysResource.getId())+"</td><td>"+escape(sysResource.getValue())+"</td><td>"+escape(targetType)+"</td><td>"+escape(targetId)+"</td><td>"+accessibility+"</td><td>"+operability+"</td></tr>");
					}
				}

			}
			out.println("</table><br><br>");
		}
		out.println("</body>");
		out.println("</html>");
		// Flushing pushes any buffered rows to the client once the closing tags are written.
		out.flush();
    }
    
    /**
     * 列出有URL的菜单的授权信息（HTML）
     */
    @RequestMapping("/findResourcesByMenuJsp")
    public void findResourcesByMenuJsp(HttpServletResponse response) throws Exception{
        response.setCharacterEncoding("utf-8");
        response.setContentType("text/html");
    	PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println("<body>");
    	List<SysMenu> menuvoList = sysMenuAPI.getAllSysMenus();
		for (SysMenu sysMenu : menuvoList) {
			// hasLength is false for both a null and an empty URL, so such menus are left out
			// entirely; a menu with a URL still gets a table even with no entries.
			if(!(StringUtils.hasLength(sysMenu.getUrl()))) {
				continue;
			}
			// Entries are matched on the menu's own id, not on component ids, so this report shows
			// rights given on the menu node itself.
			List<SysAccesscontrol> sysAccesscontrols = sysAccesscontrolAPI.getSysAccesscontrolListByHQL("resoureId", sysMenu.getId(), PropertyFilter.MatchType.EQ);
			out.println("<h3><font color=red>【菜单名称:" +escape(sysMenu.getName())+"】</font>"+escape(sysMenu.getUrl())+"  菜单ID:"+escape(sysMenu.getId())+"</h3>");
			out.println("<table border=1>");
			out.println("<tr><th>授权实体类型</th><th>授权实体名称</th><th>可访问性</th></tr>");
			for (SysAccesscontrol sysAccesscontrol : sysAccesscontrols) {
				String targetType = sysAccesscontrol.getTargetType();
				String targetId = sysAccesscontrol.getTargetId();
				// Same code-to-label mapping as the component report; unknown codes keep their raw
				// code and id.
				if(targetType.equals("D")) {
					targetType="部门";
					targetId = sysDeptAPI.getSysDeptNameBySysDeptId(targetId, SessionHelper.getCurrentLanguageCode());
				}else if(targetType.equals("R")) {
					targetType="角色";
					targetId = sysRoleAPI.getSysRoleNameById(targetId);
				}else if(targetType.equals("G")) {
					targetType="群组";
					targetId = sysGroupAPI.getSysGroupNameBySysGroupId(targetId, SessionHelper.getCurrentLanguageCode());
				}else if(targetType.equals("P")) {
					targetType="岗位";
					targetId = sysPositionAPI.getSysPositionNameBySysPositionId(targetId, SessionHelper.getCurrentLanguageCode());
				}else if(targetType.equals("U")) {
					targetType="用户";
					targetId = sysUserAPI.getSysUserNameById(targetId);
				}
				String accessibility = sysAccesscontrol.getAccessibility().intValue()==1L?"可访问":"不可访问";
				// Only accessibility is reported here; operability is not read for menus.
				out.println("<tr><td>"+escape(targetType)+"</td><td>"+escape(targetId)+"</td><td>"+accessibility+"</td></tr>");
			}
			out.println("</table><br><br>");
		}
		out.println("</body>");
		out.println("</html>");
		out.flush();
    }
}
