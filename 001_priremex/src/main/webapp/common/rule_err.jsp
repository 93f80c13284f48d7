<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page isErrorPage="true"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<html>
<head><title>输入有误</title></head>
<body>
<h2>输入有误</h2>
<ul><blog:ruleException/></ul>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
