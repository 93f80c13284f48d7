<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>用户组</title></head>
<body>
<h2>用户组</h2>
<p><a href="<%=ctx%>/blog4jadmin/index.jsp">后台首页</a> | <a href="<%=ctx%>/blog4jadmin/sa/group_add.jsp">添加用户组</a></p>
<table border="1">
<tr><th>编号</th><th>名称</th><th>类别</th><th>说明</th><th>状态</th><th>操作</th></tr>
<blog:group>
<tr><td>${group_info.GROUP_ID}</td><td>${group_info.NAME}</td><td>${group_info.GROUP_TYPE == 2 ? "后台" : "前台"}</td>
	<td>${group_info.GROUP_DESC}</td><td>${group_info.STATE == 1 ? "启用" : "停用"}</td>
	<td><a href="<%=ctx%>/blog4jadmin/sa/group_modify.jsp?id=${group_info.GROUP_ID}">修改</a>
	| <a href="<%=ctx%>/blog?action=delGroup&amp;delType=single&amp;delItem=${group_info.GROUP_ID}" onclick="return confirm('删除该用户组?')">删除</a></td></tr>
</blog:group>
</table>
</body>
</html>
