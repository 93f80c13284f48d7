<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>返回地址错误</title></head>
<body>
<h2>操作已完成</h2>
<p>表单没有给出有效的返回地址 (OK_RETURN_URL)。</p>
<p><a href="<%=request.getContextPath()%>/">网站首页</a></p>
</body>
</html>
