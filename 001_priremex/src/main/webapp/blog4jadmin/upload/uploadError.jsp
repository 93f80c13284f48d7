<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>上传失败</title></head>
<body>
<h2>上传失败</h2>
<p>${ERROR_MSG}</p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
