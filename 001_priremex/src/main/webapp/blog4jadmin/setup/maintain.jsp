<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>安装维护</title></head>
<body>
<h2>安装维护</h2>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="saveModifyContextInfo"/>
网站上下文路径 <input name="CMS4J_CONTEXT" value="<%=request.getContextPath()%>"/>
<input type="submit" value="保存"/>
</form>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="initDate"/>
重新写入基础数据 (setup/sql/mysql41/mysql41_cms4j_init_data.sql) <input type="submit" value="初始化"/>
</form>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
