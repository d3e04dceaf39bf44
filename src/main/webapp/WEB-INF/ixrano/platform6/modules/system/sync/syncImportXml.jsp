<%@ page pageEncoding="UTF-8" %><%@ include file="sync.jspf" %>
<form action="${ctx}/sysSynchronyAppController/importXML" method="post" enctype="multipart/form-data">
    <input type="file" name="file" accept=".xml"> <button>导入</button>
</form>
