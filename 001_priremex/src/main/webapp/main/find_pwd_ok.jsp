<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>密码已重设</title></head>
<body>
<h2>密码已重设</h2>
<p>请用新密码登录。</p>
<p><a href="<%=ctx%>/blog4jadmin/login.jsp?loginPage=<%=ctx%>/myadmin/index.jsp">登录</a> | <a href="<%=ctx%>/">网站首页</a></p>
</body>
</html>
