<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>登录失败</title></head>
<body>
<h2>登录失败</h2>
<p><%=cn.com.priremex.common.util.StrUtil.encodeHTML((String) request.getAttribute("err"))%></p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/login.jsp">重新登录</a></p>
</body>
</html>
