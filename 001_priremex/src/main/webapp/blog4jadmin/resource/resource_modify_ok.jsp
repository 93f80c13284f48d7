<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>${action}</title></head>
<body>
<h2>${action}</h2>
<p>${oper_info}: ${name}</p>
<table>
<tr><td>ACTION动作</td><td>${action2}</td></tr>
<tr><td>实现类</td><td>${command}</td></tr>
<tr><td>URL</td><td>${url}</td></tr>
<tr><td>外部URL</td><td>${out_url}</td></tr>
</table>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/resource/resource_list.jsp">资源列表</a></p>
</body>
</html>
