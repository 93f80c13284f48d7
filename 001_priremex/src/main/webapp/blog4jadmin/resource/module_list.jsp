<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.resource.sysModule.vo.ModuleVO"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>菜单模块</title></head>
<body>
<h2>菜单模块</h2>
<p><a href="<%=ctx%>/blog4jadmin/index.jsp">后台首页</a> | <a href="<%=ctx%>/blog4jadmin/resource/module_add.jsp">添加模块</a></p>
<table border="1">
<tr><th>编号</th><th>名称</th><th>所属域</th><th>菜单</th><th>状态</th><th>排序</th><th>操作</th></tr>
<blog:module domain="all">
<% ModuleVO top = (ModuleVO) pageContext.getAttribute("module_info"); %>
<%@ include file="/WEB-INF/jspf/module_row.jspf"%>
	<blog:module parent_module_id="<%=top.getMODULE_ID()%>" domain="all">
<%@ include file="/WEB-INF/jspf/module_row.jspf"%>
	</blog:module>
</blog:module>
</table>
</body>
</html>
