<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.sa.vo.UserVO,cn.com.priremex.blog.resource.sysModule.vo.ModuleVO"%>
<% UserVO user = (UserVO) session.getAttribute("UserInfo"); %>
<html>
<head><title>后台管理</title></head>
<body>
<h2>后台管理</h2>
<p>欢迎, <%=user.getUID()%> | <a href="<%=request.getContextPath()%>/blog4jadmin/adminLogout">退出</a></p>
<ul>
<blog:module domain="2" state="1" scope="user">
<% ModuleVO top = (ModuleVO) pageContext.getAttribute("module_info"); %>
<li><%=top.getMODULE_NAME()%>
	<ul>
	<blog:module parent_module_id="<%=top.getMODULE_ID()%>" domain="2" state="1" scope="user">
	<% ModuleVO child = (ModuleVO) pageContext.getAttribute("module_info"); %>
	<blog:resource module="<%=child.getMODULE_ID()%>" type="type_menu" order="order_num">
	<li><a href="${res_info.RES_ACTION}">${res_info.NAME}</a></li>
	</blog:resource>
	</blog:module>
	</ul>
</li>
</blog:module>
</ul>
</body>
</html>
