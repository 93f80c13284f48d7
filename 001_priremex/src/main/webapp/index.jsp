<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>博客网站</title></head>
<body>
<h2>博客网站</h2>
<% if ("NO".equals(cn.com.priremex.blog.framework.utility.BLOG4JApplication.getInstance().getAppMap().get("IS_INSTALLED"))) { %>
<p>网站尚未安装: <a href="<%=request.getContextPath()%>/setup/index.jsp">安装</a></p>
<% } %>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/login.jsp">登录</a></p>
</body>
</html>
