<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="cn.com.priremex.common.util.StrUtil"%>
<html>
<head><title>上传失败</title></head>
<body>
<p>上传失败: <%=StrUtil.encodeHTML(StrUtil.getNotNullStringValue((String) request.getAttribute("ERROR_MSG"), "不允许上传"))%></p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
