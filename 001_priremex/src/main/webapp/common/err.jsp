<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page isErrorPage="true"%>
<html>
<head><title>出错了</title></head>
<body>
<h2>出错了</h2>
<p>处理请求时出错: <%=exception == null ? "" : cn.com.priremex.common.util.StrUtil.encodeHTML(String.valueOf(exception.getMessage()))%></p>
<p><a href="<%=request.getContextPath()%>/">网站首页</a></p>
</body>
</html>
