<%@ page pageEncoding="UTF-8" %><%@ include file="sync.jspf" %>
<p><a href="${ctx}/SysSynchronyTableFieldMappingController/toAddTableJsp?appId=${fn:escapeXml(syncAppId)}">新增表映射</a></p>
<table id="tables" border="1"></table>
<script>list('${ctx}/SysSynchronyTableFieldMappingController/getTableMapDataByPage?appId=' + encodeURIComponent('${fn:escapeXml(syncAppId)}'), 'tables');</script>
