<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.sa.vo.GroupVO,cn.com.priremex.common.util.StrUtil"%>
<%
	String ctx = request.getContextPath();
	String searchType = StrUtil.getNotNullStringValue(request.getParameter("search_type"), "uid");
	String searchKey = StrUtil.getNotNullStringValue(request.getParameter("search_key"), "");
%>
<html>
<head><title>用户管理</title></head>
<body>
<h2>用户管理</h2>
<p><a href="<%=ctx%>/blog4jadmin/index.jsp">后台首页</a> | <a href="<%=ctx%>/blog4jadmin/sa/user_add.jsp">添加用户</a></p>
<form id="search" method="post" action="<%=ctx%>/blog4jadmin/sa/user_list.jsp">
<select name="search_type">
	<option value="uid" <%=searchType.equals("uid") ? "selected" : ""%>>用户名</option>
	<option value="mail" <%=searchType.equals("mail") ? "selected" : ""%>>邮件</option>
	<option value="name" <%=searchType.equals("name") ? "selected" : ""%>>姓名</option>
	<option value="remark" <%=searchType.equals("remark") ? "selected" : ""%>>备注</option>
</select>
<input name="search_key" value="<%=StrUtil.encodeHTML(searchKey)%>"/>
<input type="hidden" name="pn" value="1"/>
<input type="submit" value="搜索"/>
</form>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="delType" value="selected"/>
<table border="1">
<tr><th></th><th>用户名</th><th>后台权限</th><th>状态</th><th>审核</th><th>邮件</th><th>注册时间</th><th>登录次数</th><th>操作</th></tr>
<blog:user state="all">
<tr><td><input type="checkbox" name="selected" value="${user_info.UID}"/></td>
	<td>${user_info.UID}</td><td>${user_info.backGroupName}</td><td>${user_info.FORMATED_OPER_STATE_NAME}</td>
	<td>${user_info.auditStateName}</td><td>${user_info.EMAIL}</td><td>${user_info.JOIN_DATE}</td><td>${user_info.LOGINS}</td>
	<td><a href="<%=ctx%>/blog4jadmin/sa/user_modify.jsp?uid=${user_info.UID}">修改</a>
	| <a href="<%=ctx%>/blog?action=setState&amp;uid=${user_info.UID}&amp;state=${user_info.OPER_STATE}">${user_info.STATE_OPER_NAME}</a>
	| <a href="<%=ctx%>/blog?action=auditeMember&amp;uid=${user_info.UID}&amp;state=${user_info.operAuditState}">${user_info.auditStateOperName}</a>
	| <a href="<%=ctx%>/blog?action=delUser&amp;delType=single&amp;delItem=${user_info.UID}" onclick="return confirm('删除该用户?')">删除</a></td></tr>
</blog:user>
</table>
<blog:pageCtrlAdmin/>
<p>所选用户: 移动到 <select name="moveto">
	<option value="back_901">无后台权限</option>
	<option value="back_999">超级管理员</option>
	<blog:group>
	<% GroupVO g = (GroupVO) pageContext.getAttribute("group_info"); %>
	<option value="<%=g.getGROUP_TYPE() == 2 ? "back_" : "front_"%><%=g.getGROUP_ID()%>"><%=g.getNAME()%></option>
	</blog:group>
</select>
<button type="submit" name="action" value="moveUser">移动</button>
<button type="submit" name="action" value="delUser" onclick="return confirm('删除所选用户?')">删除</button></p>
</form>
<script type="text/javascript">
function goPage(n) { var f = document.getElementById("search"); f.pn.value = n; f.submit(); }
function first_page() { goPage(1); }
function prev_page() { goPage(${PREV_PAGE}); }
function next_page(n) { goPage(${NEXT_PAGE}); }
function last_page(n) { goPage(n); }
function pageJump() { goPage(document.getElementById("page_list").value); }
document.getElementById("page_list").value = "${CURRENT_PAGE_NUM}";
</script>
</body>
</html>
