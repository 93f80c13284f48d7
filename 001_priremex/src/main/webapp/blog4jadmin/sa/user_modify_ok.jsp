<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>${action}</title></head>
<body>
<h2>${action}</h2>
<p>${oper_info}: ${uid}</p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/sa/user_list.jsp">用户列表</a> | <a href="<%=request.getContextPath()%>/blog4jadmin/sa/user_modify.jsp?uid=${uid}">修改该用户</a></p>
</body>
</html>
