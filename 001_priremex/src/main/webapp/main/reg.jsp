<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.member.vo.MemberConfigVO"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>注册</title>
<script type="text/javascript">
function checkUserName() {
	var uid = document.getElementById("UID").value;
	var xhr = new XMLHttpRequest();
	xhr.open("GET", "<%=ctx%>/blog?action=checkUserName&user_id=" + encodeURIComponent(uid), true);
	xhr.onreadystatechange = function() {
		if (xhr.readyState == 4) {
			document.getElementById("uid_check").innerHTML = xhr.responseText == "true" ? "可以使用" : (xhr.responseText == "false" ? "已被使用" : xhr.responseText);
		}
	};
	xhr.send(null);
}
</script>
</head>
<body>
<h2>注册</h2>
<blog:memberConfig>
<% MemberConfigVO cfg = (MemberConfigVO) pageContext.getAttribute("member_config_info"); %>
<% if (cfg.getCAN_CREATE_NU() != 1) { %>
<p>本站暂不开放注册。</p>
<% } else { %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="regMember"/>
<input type="hidden" name="OK_RETURN_URL" value="/main/reg_ok.jsp"/>
<table>
<tr><td>用户名</td><td><input name="UID" id="UID"/> <input type="button" value="检查" onclick="checkUserName()"/> <span id="uid_check"></span>
	(<%=cfg.getMIN_UID_WORD()%>-<%=cfg.getMAX_UID_WORD()%> 个字符)</td></tr>
<tr><td>密码</td><td><input type="password" name="PWD"/></td></tr>
<tr><td>确认密码</td><td><input type="password" name="PWD_CFM"/></td></tr>
<tr><td>电子邮件</td><td><input name="MAIL"/><%=cfg.getNU_NEED_CHECK_EMAIL() == 1 ? " 激活链接将发到此邮箱" : ""%></td></tr>
<blog:memberColumnConfig is_show="true">
<tr><td>${member_column_info.FORM_ELEMENT_NAME}</td><td><input name="${member_column_info.FORM_ELEMENT_ID}"/></td></tr>
</blog:memberColumnConfig>
<% if (cfg.getIS_USE_VNP() == 1) { %>
<tr><td>验证码</td><td><input name="randCode" size="6"/> <img src="<%=ctx%>/common/randcode.jsp" alt="验证码"/></td></tr>
<% } %>
<tr><td>注册协议</td><td><textarea rows="4" cols="50" readonly="readonly"><%=cfg.getREGISTER_PROTOCAL()%></textarea><br/>
	<label><input type="checkbox" name="agreeProtocol" value="1"/>我已阅读并同意注册协议</label></td></tr>
</table>
<input type="submit" value="注册"/>
</form>
<% } %>
</blog:memberConfig>
<p><a href="<%=ctx%>/">网站首页</a></p>
</body>
</html>
