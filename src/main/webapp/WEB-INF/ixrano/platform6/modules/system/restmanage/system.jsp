<%@ page pageEncoding="UTF-8" %><%@ include file="restmanage.jspf" %>
<%-- SystemController (the systems of each organization) and UserController (the interface users of a system) --%>
<h3>系统</h3>
<form action="/restmanage/system/tree" onsubmit="return send(this)">组织id (空为全部组织) <input name="id" disabled> <label><input type="checkbox" onclick="this.form.id.disabled = !this.checked">按组织</label> <button>树</button></form>
<form action="/restmanage/system/listByorg" onsubmit="return send(this)">组织id <input name="orgId"> <button>组织的系统</button></form>
<form action="/restmanage/system/list" onsubmit="return send(this)">系统名称 <input name="systemName"> 页 <input name="page" value="1" size="3"> 行数 <input name="rows" value="10" size="3"> <button>查询</button></form>
<form action="/restmanage/system/add" onsubmit="return send(this)">名称 <input name="systemName"> 组织id <input name="orgId"> 描述 <input name="systemDesc">
    状态 <select name="status"><option value="1">启用</option><option value="0">停用</option></select> <button>新增</button></form>
<form action="/restmanage/system/edit" onsubmit="return send(this)">id <input name="id"> 名称 <input name="systemName"> 组织id <input name="orgId"> 描述 <input name="systemDesc">
    状态 <select name="status"><option value="1">启用</option><option value="0">停用</option></select> <button>修改</button></form>
<form action="/restmanage/system/delete" onsubmit="return send(this)">id <input name="id"> <button>删除</button></form>
<h3>接口用户</h3>
<form action="/restmanage/user/list" onsubmit="return send(this)">系统id <input name="systemId"> 用户名 <input name="userName"> 页 <input name="page" value="1" size="3"> 行数 <input name="rows" value="10" size="3"> <button>查询</button></form>
<form action="/restmanage/user/add" onsubmit="return send(this)">用户名 <input name="userName"> 密码 <input name="userPassword" type="password"> 系统id <input name="systemId">
    类型 <select name="type"><option value="1">按授权</option><option value="0">不限</option></select> 状态 <select name="status"><option value="1">启用</option><option value="0">停用</option></select> <button>新增</button></form>
<form action="/restmanage/user/edit" onsubmit="return send(this)">id <input name="id"> 用户名 <input name="userName"> 密码 <input name="userPassword" type="password"> 系统id <input name="systemId">
    类型 <select name="type"><option value="1">按授权</option><option value="0">不限</option></select> 状态 <select name="status"><option value="1">启用</option><option value="0">停用</option></select> <button>修改</button></form>
<form action="/restmanage/user/delete" onsubmit="return send(this)">id <input name="id"> <button>删除</button></form>
<div id="out"></div>
</body></html>
