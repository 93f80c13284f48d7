<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.sa.vo.UserVO,cn.com.priremex.common.util.StrUtil"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>个人资料</title></head>
<body>
<h2>个人资料</h2>
<blog:user is_session="true">
<% UserVO u = (UserVO) pageContext.getAttribute("user_info"); %>
<% if (StrUtil.isNotNull(u.getFACE_URL())) { %>
<p><img src="<%=StrUtil.encodeHTML(u.getFACE_URL())%>" alt="头像"/></p>
<% } %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="modifyMemberInfo"/>
<input type="hidden" name="OK_RETURN_URL" value="/myadmin/member_info.jsp"/>
<table>
<tr><td>用户名</td><td>${user_info.UID}</td></tr>
<tr><td>昵称</td><td><input name="NICK_NAME" value="<%=StrUtil.encodeHTML(StrUtil.getNotNullStringValue(u.getNICK_NAME()))%>"/></td></tr>
<tr><td>头像地址</td><td><input name="FACE_IMG_URL" value="<%=StrUtil.encodeHTML(StrUtil.getNotNullStringValue(u.getFACE_URL()))%>" size="50"/></td></tr>
<tr><td colspan="2">修改密码时填写 (不改则留空):</td></tr>
<tr><td>原密码</td><td><input type="password" name="PWD"/></td></tr>
<tr><td>新密码</td><td><input type="password" name="newPassword"/></td></tr>
<tr><td>确认新密码</td><td><input type="password" name="confirmPassword"/></td></tr>
</table>
<input type="submit" value="保存"/>
</form>
</blog:user>
<p><a href="<%=ctx%>/myadmin/index.jsp">返回控制台</a></p>
</body>
</html>
