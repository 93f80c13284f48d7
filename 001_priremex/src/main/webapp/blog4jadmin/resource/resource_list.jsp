<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.common.util.StrUtil"%>
<%
	String ctx = request.getContextPath();
	String moduleId = StrUtil.getNotNullStringValue(request.getParameter("module"), "");
%>
<html>
<head><title>资源</title></head>
<body>
<h2>受保护的资源</h2>
<p><a href="<%=ctx%>/blog4jadmin/index.jsp">后台首页</a> | <a href="<%=ctx%>/blog4jadmin/resource/resource_add.jsp">添加资源</a></p>
<form method="get" action="<%=ctx%>/blog4jadmin/resource/resource_list.jsp">
模块 <select name="module"><option value="">(全部)</option><%@ include file="/WEB-INF/jspf/module_options.jspf"%></select>
<input type="submit" value="筛选"/>
</form>
<table border="1">
<tr><th>编号</th><th>名称</th><th>ACTION</th><th>类型</th><th>操作类型</th><th>模块</th><th>状态</th><th>排序</th><th>操作</th></tr>
<blog:resource module="<%=moduleId%>" state="all" order="order_num">
<tr><td>${res_info.RES_ID}</td><td>${res_info.NAME}</td><td>${res_info.RES_ACTION_2}</td><td>${res_info.RES_TYPE_NAME}</td>
	<td>${res_info.RES_OPER_TYPE_NAME}</td><td>${res_info.MODULE_ID_NAME}</td><td>${res_info.STATE_NAME}</td><td>${res_info.ORDER_NUM}</td>
	<td><a href="<%=ctx%>/blog4jadmin/resource/resource_modify.jsp?id=${res_info.RES_ID}">修改</a>
	| <a href="<%=ctx%>/blog?action=setResOrder&amp;id=${res_info.RES_ID}&amp;type=up&amp;orderNum=${res_info.ORDER_NUM}">上移</a>
	| <a href="<%=ctx%>/blog?action=setResOrder&amp;id=${res_info.RES_ID}&amp;type=down&amp;orderNum=${res_info.ORDER_NUM}">下移</a>
	| <a href="<%=ctx%>/blog?action=setResState&amp;operItem=${res_info.RES_ID}&amp;state=${res_info.STATE_OPER_STATE}">${res_info.STATE_OPER_NAME}</a>
	| <a href="<%=ctx%>/blog?action=delRes&amp;delItem=${res_info.RES_ID}" onclick="return confirm('删除该资源?')">删除</a></td></tr>
</blog:resource>
</table>
</body>
</html>
