<%@ tag pageEncoding="UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ attribute name="name" required="true" %><%@ attribute name="items" type="java.util.Collection" %><%@ attribute name="value" %>
<select name="${name}"><option value=""></option><c:forEach items="${items}" var="o">
<option value="${fn:escapeXml(o.lookupCode)}" ${o.lookupCode == value ? 'selected' : ''}><c:out value="${o.lookupName}"/></option></c:forEach></select>
