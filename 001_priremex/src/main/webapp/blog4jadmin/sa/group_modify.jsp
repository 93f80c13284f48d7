<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.sa.vo.GroupVO,cn.com.priremex.common.util.StrUtil"%>
<html>
<head><title>修改用户组</title></head>
<body>
<h2>修改用户组</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/sa/group_list.jsp">用户组列表</a></p>
<blog:group id='<%=String.valueOf(StrUtil.getNotNullIntValue(request.getParameter("id"), -1))%>' mode="full">
<%
	GroupVO group = (GroupVO) pageContext.getAttribute("group_info");
	java.util.HashMap purview = group.getManageModulePurview();
%>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="modifyGroup"/>
<input type="hidden" name="GROUP_ID" value="${group_info.GROUP_ID}"/>
<table>
<tr><td>名称</td><td><input name="NAME" value="${group_info.NAME}"/></td></tr>
<tr><td>类别</td><td><select name="GROUP_TYPE"><option value="2">后台</option><option value="1" <%=group.getGROUP_TYPE() == 1 ? "selected" : ""%>>前台</option></select></td></tr>
<tr><td>说明</td><td><input name="GROUP_DESC" value="${group_info.GROUP_DESC}"/></td></tr>
<tr><td>状态</td><td><select name="STATE"><option value="1">启用</option><option value="0" <%=group.getSTATE() == 0 ? "selected" : ""%>>停用</option></select></td></tr>
</table>
<p>可管理的模块 (后台用户组):</p>
<%@ include file="/WEB-INF/jspf/module_purview.jspf"%>
<input type="submit" value="修改"/>
</form>
</blog:group>
</body>
</html>
