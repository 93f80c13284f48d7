<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="cn.com.priremex.common.util.StrUtil"%>
<%
	String path = StrUtil.getNotNullStringValue((String) request.getAttribute("uploadedFilePath"));
	String name = path.substring(path.lastIndexOf('/') + 1);
	String code = name.toLowerCase().matches(".*\\.(gif|bmp|jpg|jpeg|png)")
			? "<img src=\"" + path + "\"/>" : "<a href=\"" + path + "\">" + name + "</a>";
%>
<html>
<head><title>上传成功</title></head>
<body>
<p>上传成功: <a href="<%=StrUtil.encodeHTML(path)%>" target="_blank"><%=StrUtil.encodeHTML(path)%></a></p>
<p>插入内容的代码: <input id="code" size="70" value="<%=StrUtil.encodeHTML(code)%>"/>
	<button onclick="var c = parent.document.getElementsByName('CONTENT'); if (c.length) c[0].value += document.getElementById('code').value; return false;">插入到内容</button></p>
<p><a href="javascript:history.back()">继续上传</a></p>
</body>
</html>
