<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%
	String errpath = request.getParameter("errpath");
	if (errpath == null || !errpath.startsWith("/")) {
		errpath = request.getContextPath() + "/blog4jadmin/login.jsp";
	}
%>
<html>
<head><title>请先登录</title></head>
<body>
<h2>请先登录</h2>
<p>您尚未登录或登录已过期。</p>
<p><a href="<%=cn.com.priremex.common.util.StrUtil.encodeHTML(errpath)%>">登录</a></p>
</body>
</html>
