<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>修改密码</title></head>
<body>
<h2>修改密码</h2>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="modifyUserPwd"/>
<table>
<tr><td>原密码</td><td><input type="password" name="old_pwd"/></td></tr>
<tr><td>新密码</td><td><input type="password" name="PWD"/></td></tr>
<tr><td>确认新密码</td><td><input type="password" name="PWD_CFM"/></td></tr>
</table>
<input type="submit" value="修改"/>
</form>
<p><a href="<%=ctx%>/myadmin/index.jsp">返回控制台</a></p>
</body>
</html>
