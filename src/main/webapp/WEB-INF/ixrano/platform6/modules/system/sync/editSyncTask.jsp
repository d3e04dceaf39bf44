<%@ page pageEncoding="UTF-8" %><%@ include file="sync.jspf" %>
<c:set var="app" value="${sysSynchronyApps}"/>
<form action="${ctx}/sysSynchronyAppController/toSaveApps/update" onsubmit="return send(this)">
    <input type="hidden" name="id" value="${fn:escapeXml(app.id)}">
    <p><c:out value="${app.appName}"/>: 任务状态 <t:select name="taskState" items="${taskState}" value="${defTaskState}"/>
        cron <input name="taskCron" value="${fn:escapeXml(app.taskCron)}"> 任务函数 <input name="taskFunction" value="${fn:escapeXml(app.taskFunction)}"></p>
    <button>保存</button>
</form>
