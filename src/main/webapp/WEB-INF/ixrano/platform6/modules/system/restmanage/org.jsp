<%@ page pageEncoding="UTF-8" %><%@ include file="restmanage.jspf" %>
<%-- OrgController: add and edit read the organization as JSON (str) --%>
<h3>组织</h3>
<form action="/restmanage/org/list" onsubmit="return send(this)">名称 <input name="orgName"> 页 <input name="page" value="1" size="3"> 行数 <input name="rows" value="10" size="3"> <button>查询</button></form>
<form action="/restmanage/org/listAll" onsubmit="return send(this)"><button>全部组织</button></form>
<form action="/restmanage/org/add" onsubmit="this.str.value = JSON.stringify({orgName: this.orgName.value}); return send(this)">
    <input type="hidden" name="str">名称 <input name="orgName"> <button>新增</button></form>
<form action="/restmanage/org/edit" onsubmit="this.str.value = JSON.stringify({orgName: this.orgName.value}); return send(this)">
    <input type="hidden" name="str">id <input name="id"> 名称 <input name="orgName"> <button>修改</button></form>
<form action="/restmanage/org/delete" onsubmit="return send(this)">id <input name="id"> <button>删除</button></form>
<div id="out"></div>
</body></html>
