<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<% int backGroupId = 901; java.util.HashMap purview = new java.util.HashMap(); %>
<html>
<head><title>添加用户</title></head>
<body>
<h2>添加用户</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/sa/user_list.jsp">用户列表</a></p>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="addUser"/>
<table>
<tr><td>用户名</td><td><input name="UID"/></td></tr>
<tr><td>密码</td><td><input type="password" name="PWD"/></td></tr>
<tr><td>确认密码</td><td><input type="password" name="PWD_CFM"/></td></tr>
<tr><td>后台权限</td><td><select name="BACK_GROUP_ID"><%@ include file="/WEB-INF/jspf/back_group_options.jspf"%></select></td></tr>
<tr><td>状态</td><td><select name="STATE"><option value="1">启用</option><option value="0">停用</option></select></td></tr>
<tr><td>密码提示问题</td><td><input name="QUESTION"/></td></tr>
<tr><td>答案</td><td><input name="ANSWER"/></td></tr>
<tr><td>邮件</td><td><input name="MAIL"/></td></tr>
<tr><td>积分</td><td><input name="POINT" value="0"/></td></tr>
<tr><td>消费积分</td><td><input name="POINT2" value="0"/></td></tr>
<tr><td>头像地址</td><td><input name="FACE_URL"/></td></tr>
<tr><td>备注</td><td><textarea name="USER_REMARK"></textarea></td></tr>
</table>
<p>自定义权限的模块:</p>
<%@ include file="/WEB-INF/jspf/module_purview.jspf"%>
<input type="submit" value="添加"/>
</form>
</body>
</html>
