<%@ page pageEncoding="UTF-8" %><%@ include file="restmanage.jspf" %>
<%-- ResController: the rest addresses that a system offers --%>
<h3>接口资源</h3>
<form action="/restmanage/resources/list" onsubmit="return send(this)">系统id <input name="systemId"> 页 <input name="page" value="1" size="3"> 行数 <input name="rows" value="10" size="3"> <button>查询</button></form>
<form action="/restmanage/resources/listAll" onsubmit="return send(this)">系统id <input name="systemId"> 授权的系统id <input name="userId"> <button>资源及授权</button></form>
<form action="/restmanage/resources/add" onsubmit="return send(this)">地址 <input name="restUrl"> 说明 <input name="urlDesc"> 系统id <input name="systemId">
    状态 <select name="status"><option value="1">启用</option><option value="0">停用</option></select> <button>新增</button></form>
<form action="/restmanage/resources/edit" onsubmit="return send(this)">id <input name="id"> 地址 <input name="restUrl"> 说明 <input name="urlDesc"> 系统id <input name="systemId">
    状态 <select name="status"><option value="1">启用</option><option value="0">停用</option></select> <button>修改</button></form>
<form action="/restmanage/resources/delete" onsubmit="return send(this)">id <input name="id"> <button>删除</button></form>
<div id="out"></div>
</body></html>
