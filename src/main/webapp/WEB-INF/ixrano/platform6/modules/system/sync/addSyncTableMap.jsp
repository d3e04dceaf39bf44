<%@ page pageEncoding="UTF-8" %><%@ include file="sync.jspf" %>
<%-- the add page (appId, a new sysSynchronyTableMapping) and the edit page (sysSynchronyTableMapping) --%>
<c:set var="map" value="${sysSynchronyTableMapping}"/>
<form action="${ctx}/SysSynchronyTableFieldMappingController/toSaveTableMap" onsubmit="return send(this)">
    <c:if test="${not empty map.id}"><input type="hidden" name="id" value="${fn:escapeXml(map.id)}"></c:if>
    <input type="hidden" name="sysSynchronyAppsId" value="${fn:escapeXml(empty map.id ? appId : map.sysSynchronyAppsId)}">
    <p>名称 <input name="label" value="${fn:escapeXml(map.label)}"> 源类型 <input name="sourceTypeClass" value="${fn:escapeXml(map.sourceTypeClass)}">
        目标表 <input name="targetTableName" value="${fn:escapeXml(map.targetTableName)}"></p>
    <p>上级 <input name="parentId" value="${fn:escapeXml(map.parentId)}"> 顺序 <input name="syncOrder" value="${map.syncOrder}">
        同步控制 <t:select name="syncCtl" items="${syncCtl}" value="${map.syncCtl}"/></p>
    <p>权限函数 <t:select name="syncPermisionFunction" items="${syncPermisionFunction}" value="${map.syncPermisionFunction}"/>
        事件函数 <t:select name="eventFunction" items="${syncEventFunction}" value="${map.eventFunction}"/></p>
    <p>备注 <textarea name="remark"><c:out value="${map.remark}"/></textarea></p>
    <button>保存</button>
</form>
