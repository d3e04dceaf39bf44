<%@ page pageEncoding="UTF-8" %><%@ include file="sync.jspf" %>
<%-- the add page (syncAppId, a new sysSynchronyApps) and the edit page (sysSynchronyApps) --%>
<c:set var="app" value="${sysSynchronyApps}"/>
<form action="${ctx}/sysSynchronyAppController/toSaveApps/${empty app.id ? 'add' : 'update'}" onsubmit="return send(this, event.submitter)">
    <c:if test="${not empty app.id}"><input type="hidden" name="id" value="${fn:escapeXml(app.id)}"></c:if>
    <p>应用名称 <input name="appName" value="${fn:escapeXml(app.appName)}"> 应用编号 <input name="appCode" value="${fn:escapeXml(app.appCode)}"></p>
    <p>应用状态 <t:select name="appState" items="${appState}" value="${app.appState}"/> 应用地址 <input name="appUrl" value="${fn:escapeXml(app.appUrl)}"></p>
    <p>同步实现 <input name="appType" value="${fn:escapeXml(app.appType)}"> 数据库类型 <t:select name="dbType" items="${dbType}" value="${app.dbType}"/></p>
    <p>数据库连接 <input name="dbUrl" value="${fn:escapeXml(app.dbUrl)}"> 用户名 <input name="dbUsername" value="${fn:escapeXml(app.dbUsername)}">
        密码 <input name="dbPassword" type="password" value="${fn:escapeXml(app.dbPassword)}"></p>
    <p>描述 <textarea name="description"><c:out value="${app.description}"/></textarea></p>
    <button>保存</button> <button formaction="${ctx}/sysSynchronyAppController/toTestConnection">测试连接</button>
</form>
