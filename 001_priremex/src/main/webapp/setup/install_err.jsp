<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>安装失败</title></head>
<body>
<h2>操作失败</h2>
<p><%=cn.com.priremex.common.util.StrUtil.encodeHTML((String) request.getAttribute("errInfo"))%></p>
<p><a href="<%=request.getContextPath()%>/setup/index.jsp">返回安装页</a></p>
</body>
</html>
