<%@ page pageEncoding="UTF-8" %><%@ include file="sync.jspf" %>
<%-- the add page (appId, a new sysSynchronyAttr) and the edit page (attrId, sysSynchronyAttr) --%>
<c:set var="attr" value="${sysSynchronyAttr}"/>
<form action="${ctx}/SysSynchronyAttrController/toSaveAttr/${empty attr.id ? 'add' : 'update'}" onsubmit="return send(this)">
    <c:if test="${not empty attr.id}"><input type="hidden" name="id" value="${fn:escapeXml(attr.id)}"></c:if>
    <input type="hidden" name="sysSynchronyAppsId" value="${fn:escapeXml(empty attr.id ? appId : attr.sysSynchronyAppsId)}">
    <p>属性键 <input name="keyStr" value="${fn:escapeXml(attr.keyStr)}"> 属性值 <input name="valueStr" value="${fn:escapeXml(attr.valueStr)}"></p>
    <p>描述 <textarea name="description"><c:out value="${attr.description}"/></textarea></p>
    <button>保存</button>
</form>
