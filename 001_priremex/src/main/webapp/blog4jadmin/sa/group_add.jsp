<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<% java.util.HashMap purview = new java.util.HashMap(); %>
<html>
<head><title>添加用户组</title></head>
<body>
<h2>添加用户组</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/sa/group_list.jsp">用户组列表</a></p>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="addGroup"/>
<table>
<tr><td>名称</td><td><input name="NAME"/></td></tr>
<tr><td>类别</td><td><select name="GROUP_TYPE"><option value="2">后台</option><option value="1">前台</option></select></td></tr>
<tr><td>说明</td><td><input name="GROUP_DESC"/></td></tr>
<tr><td>状态</td><td><select name="STATE"><option value="1">启用</option><option value="0">停用</option></select></td></tr>
</table>
<p>可管理的模块 (后台用户组):</p>
<%@ include file="/WEB-INF/jspf/module_purview.jspf"%>
<input type="submit" value="添加"/>
</form>
</body>
</html>
