<%@ page pageEncoding="UTF-8" %><%@ include file="sync.jspf" %>
<table id="logs" border="1"></table>
<script>list('${ctx}/SysSynchronyLogController/getSyncLogDataByPage?rows=100', 'logs');</script>
