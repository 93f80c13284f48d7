<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>${action}</title></head>
<body>
<h2>${oper_info}</h2>
<p>用户: ${uid}</p>
<p><a href="<%=ctx%>/myadmin/index.jsp">返回控制台</a></p>
</body>
</html>
