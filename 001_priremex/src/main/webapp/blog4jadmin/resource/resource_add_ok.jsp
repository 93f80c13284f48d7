<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>添加新资源</title></head>
<body>
<h2>添加新资源</h2>
<p>${oper_info}: ${name}</p>
<table>
<tr><td>ACTION动作</td><td>${action}</td></tr>
<tr><td>实现类</td><td>${command}</td></tr>
<tr><td>URL</td><td>${url}</td></tr>
<tr><td>外部URL</td><td>${out_url}</td></tr>
<tr><td>所属模块</td><td>${module_id}</td></tr>
</table>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/resource/resource_list.jsp">资源列表</a></p>
</body>
</html>
