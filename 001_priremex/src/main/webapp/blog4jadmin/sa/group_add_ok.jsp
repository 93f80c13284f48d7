<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>${action}</title></head>
<body>
<h2>${action}</h2>
<p>${oper_info}: ${name}</p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/sa/group_list.jsp">用户组列表</a></p>
</body>
</html>
