<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>上下文路径已修改</title></head>
<body>
<h2>上下文路径已修改</h2>
<p>网站上下文路径已保存。</p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台</a></p>
</body>
</html>
