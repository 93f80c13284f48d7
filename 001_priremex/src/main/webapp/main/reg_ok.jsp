<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.member.vo.MemberConfigVO"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>注册成功</title></head>
<body>
<h2>${oper_info}</h2>
<p>用户名: ${uid}</p>
<blog:memberConfig>
<% MemberConfigVO cfg = (MemberConfigVO) pageContext.getAttribute("member_config_info"); %>
<% if (cfg.getNU_NEED_CHECK_EMAIL() == 1) { %>
<p>激活邮件已发到您的邮箱, 请点击邮件中的链接激活帐号。</p>
<% } %>
<% if (cfg.getNU_NEED_ADMIN_CHECK() == 1) { %>
<p>您的帐号需经管理员审核后才能登录。</p>
<% } %>
<% if (cfg.getNU_NEED_CHECK_EMAIL() != 1 && cfg.getNU_NEED_ADMIN_CHECK() != 1) { %>
<p>您已登录: <a href="<%=ctx%>/myadmin/index.jsp">进入我的控制台</a></p>
<% } else { %>
<p><a href="<%=ctx%>/blog4jadmin/login.jsp?loginPage=<%=ctx%>/myadmin/index.jsp">登录</a></p>
<% } %>
</blog:memberConfig>
<p><a href="<%=ctx%>/">网站首页</a></p>
</body>
</html>
