<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>登录</title></head>
<body>
<h2>登录</h2>
<form method="post" action="<%=request.getContextPath()%>/blog4jadmin/adminLogin">
<%
	// Members come with loginPage set to their console; the back office is the default.
	String loginPage = request.getParameter("loginPage");
	if (loginPage == null || !loginPage.startsWith("/") || loginPage.startsWith("//")) {
		loginPage = request.getContextPath() + "/blog4jadmin/index.jsp";
	}
	// A remembered member (the cookies of 记住我) goes on without his password.
	if (cn.com.priremex.blog.security.login.BLOG4JUser.isLogin(request)) {
		response.sendRedirect(loginPage);
		return;
	}
%>
<input type="hidden" name="loginPage" value="<%=cn.com.priremex.common.util.StrUtil.encodeHTML(loginPage)%>"/>
<table>
<tr><td>用户名</td><td><input name="UID"/></td></tr>
<tr><td>密码</td><td><input type="password" name="PWD"/></td></tr>
<% if ("true".equals(session.getAttribute("flag"))) { %>
<tr><td>验证码</td><td><input name="randCode" size="6"/> <img src="<%=request.getContextPath()%>/common/randcode.jsp" alt="验证码"/></td></tr>
<% } %>
<tr><td></td><td><label><input type="checkbox" name="isAuto" value="1"/>记住我</label></td></tr>
</table>
<input type="submit" value="登录"/>
</form>
</body>
</html>
