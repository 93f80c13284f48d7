<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>${action}</title></head>
<body>
<h2>${action}</h2>
<p>${oper_info}: ${module_name} (${module_id})</p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/resource/module_list.jsp">菜单模块列表</a></p>
</body>
</html>
