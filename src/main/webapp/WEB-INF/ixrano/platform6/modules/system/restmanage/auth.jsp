<%@ page pageEncoding="UTF-8" %><%@ include file="restmanage.jspf" %>
<%-- AuthController: the resources that a system may call; the checked ones are saved as res (ids joined by commas) --%>
<h3>授权</h3>
<form action="/restmanage/resources/listAll" onsubmit="return send(this, showResources)">提供资源的系统id <input name="systemId"> 被授权的系统id <input name="userId"> <button>列出资源</button></form>
<form id="auth" action="/restmanage/auth/add" onsubmit="this.res.value = Array.prototype.map.call(this.querySelectorAll('input[name=r]:checked'), function (c) { return c.value; }).join(','); return send(this)">
    <input type="hidden" name="res"><input type="hidden" name="systemId"><div id="resources"></div><button>保存授权</button></form>
<div id="out"></div>
<script>
function showResources(data) {
    var form = document.getElementById('auth');
    form.systemId.value = document.querySelector('input[name=userId]').value;
    document.getElementById('resources').innerHTML = data.rows.map(function (r) {
        return '<label><input type="checkbox" name="r" value="' + r.id + '"' + (r.checked ? ' checked' : '') + '> '
            + String(r.restUrl).replace(/</g, '&lt;') + '</label><br>';
    }).join('');
}
</script>
</body></html>
