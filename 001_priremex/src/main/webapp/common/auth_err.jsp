<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>没有权限</title></head>
<body>
<h2>没有权限</h2>
<p>您没有访问该功能的权限。</p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
