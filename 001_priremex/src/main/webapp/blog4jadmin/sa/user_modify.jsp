<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.sa.vo.UserVO,cn.com.priremex.common.util.StrUtil"%>
<html>
<head><title>修改用户</title></head>
<body>
<h2>修改用户</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/sa/user_list.jsp">用户列表</a></p>
<blog:user uid='<%=StrUtil.getNotNullStringValue(request.getParameter("uid"), "")%>' state="all" mode="full">
<%
	UserVO user = (UserVO) pageContext.getAttribute("user_info");
	int backGroupId = user.getBACK_GROUP_ID();
	java.util.HashMap purview = user.getManageModulePurview();
%>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="modifyUser"/>
<input type="hidden" name="UID" value="${user_info.UID}"/>
<table>
<tr><td>用户名</td><td>${user_info.UID}</td></tr>
<tr><td>新密码</td><td><input type="password" name="PWD"/> (不修改则留空)</td></tr>
<tr><td>确认密码</td><td><input type="password" name="PWD_CFM"/></td></tr>
<tr><td>后台权限</td><td><select name="BACK_GROUP_ID"><%@ include file="/WEB-INF/jspf/back_group_options.jspf"%></select></td></tr>
<tr><td>状态</td><td><select name="STATE"><option value="1">启用</option><option value="0" <%=user.getSTATE() == 0 ? "selected" : ""%>>停用</option></select></td></tr>
<tr><td>密码提示问题</td><td><input name="QUESTION" value="${user_info.QUESTION}"/></td></tr>
<tr><td>答案</td><td><input name="ANSWER" value="${user_info.ANSWER}"/></td></tr>
</table>
<p>自定义权限的模块:</p>
<%@ include file="/WEB-INF/jspf/module_purview.jspf"%>
<input type="submit" value="修改"/>
</form>
</blog:user>
</body>
</html>
