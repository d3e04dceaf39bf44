<%@ page pageEncoding="UTF-8" %><%@ include file="sync.jspf" %>
<%-- the add page (tableId, a new sysSynchronyFieldMapping) and the edit page (sysSynchronyFieldMapping) --%>
<c:set var="field" value="${sysSynchronyFieldMapping}"/>
<form action="${ctx}/SysSynchronyTableFieldMappingController/toSaveFieldMap" onsubmit="return send(this)">
    <c:if test="${not empty field.id}"><input type="hidden" name="id" value="${fn:escapeXml(field.id)}"></c:if>
    <input type="hidden" name="sysSynchronyTableMappingId" value="${fn:escapeXml(empty field.id ? tableId : field.sysSynchronyTableMappingId)}">
    <p>源字段 <input name="sourceFieldName" value="${fn:escapeXml(field.sourceFieldName)}"> 目标字段 <input name="targetFieldName" value="${fn:escapeXml(field.targetFieldName)}">
        顺序 <input name="syncOrder" value="${field.syncOrder}"></p>
    <p>字段类型 <t:select name="targetFieldType" items="${targetFieldType}" value="${field.targetFieldType}"/>
        数据类型 <t:select name="targetFieldDataType" items="${targetFieldDataType}" value="${field.targetFieldDataType}"/>
        同步控制 <t:select name="syncControl" items="${syncControl}" value="${field.syncControl}"/>
        转换函数 <t:select name="convertFunction" items="${convertFunction}" value="${field.convertFunction}"/></p>
    <button>保存</button>
</form>
