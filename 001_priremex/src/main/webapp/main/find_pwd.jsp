<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.member.vo.MemberConfigVO,cn.com.priremex.common.util.StrUtil"%>
<%
	String ctx = request.getContextPath();
	String uid = StrUtil.getNotNullStringValue(request.getParameter("uid")).trim().toLowerCase();
%>
<html>
<head><title>找回密码</title></head>
<body>
<h2>找回密码</h2>
<blog:memberConfig>
<% if (((MemberConfigVO) pageContext.getAttribute("member_config_info")).getCAN_FIND_PASSWORD() != 1) { %>
<p>本站不提供找回密码。</p>
<% } else if (StrUtil.isNull(uid)) { %>
<form method="get" action="<%=ctx%>/main/find_pwd.jsp">
用户名 <input name="uid"/> <input type="submit" value="下一步"/>
</form>
<% } else { %>
<% boolean found = false; %>
<blog:user uid="<%=uid%>">
<% found = true; %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="findPwd"/>
<input type="hidden" name="BLOG_ID" value="${user_info.UID}"/>
<input type="hidden" name="OK_RETURN_URL" value="/main/find_pwd_ok.jsp"/>
<table>
<tr><td>用户名</td><td>${user_info.UID}</td></tr>
<tr><td>密码提示问题</td><td><%=StrUtil.encodeHTML(((cn.com.priremex.blog.sa.vo.UserVO) pageContext.getAttribute("user_info")).getQUESTION())%></td></tr>
<tr><td>答案</td><td><input name="ANSWER"/></td></tr>
<tr><td>新密码</td><td><input type="password" name="PWD"/></td></tr>
<tr><td>确认新密码</td><td><input type="password" name="PWD_CFM"/></td></tr>
<tr><td>验证码</td><td><input name="randCode" size="6"/> <img src="<%=ctx%>/common/randcode.jsp" alt="验证码"/></td></tr>
</table>
<input type="submit" value="重设密码"/>
</form>
</blog:user>
<% if (!found) { %>
<p>没有这个用户: <%=StrUtil.encodeHTML(uid)%></p>
<% } %>
<% } %>
</blog:memberConfig>
<p><a href="<%=ctx%>/">网站首页</a></p>
</body>
</html>
