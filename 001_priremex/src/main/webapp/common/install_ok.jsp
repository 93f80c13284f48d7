<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>安装成功</title></head>
<body>
<h2>安装成功</h2>
<p>网站已安装, 安装目录 setup 已删除。管理员帐号 admin, 初始密码 admin123, 请登录后修改。</p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/login.jsp">登录后台</a> | <a href="<%=request.getContextPath()%>/">网站首页</a></p>
</body>
</html>
