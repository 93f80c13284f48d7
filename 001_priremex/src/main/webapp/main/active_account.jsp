<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="cn.com.priremex.blog.sa.busi.UserBean,cn.com.priremex.blog.sa.vo.UserVO,cn.com.priremex.common.util.StrUtil"%>
<%
	// The link of the activation mail (AbstractMemberManageCommand): active_num must equal the
	// account's REG_VILIDATE_CODE, which is then cleared.
	String ctx = request.getContextPath();
	String uid = StrUtil.getNotNullStringValue(request.getParameter("uid"));
	String activeNum = StrUtil.getNotNullStringValue(request.getParameter("active_num"));
	boolean activated = false;
	if (StrUtil.isNotNull(uid) && StrUtil.isNotNull(activeNum)) {
		UserBean userBean = new UserBean();
		UserVO user = userBean.getUser(uid, false);
		if (activeNum.equals(user.getREG_VILIDATE_CODE())) {
			userBean.updateRegNum(uid, "");
			activated = true;
		}
	}
%>
<html>
<head><title>激活帐号</title></head>
<body>
<h2>激活帐号</h2>
<% if (activated) { %>
<p>帐号 <%=StrUtil.encodeHTML(uid)%> 已激活。</p>
<p><a href="<%=ctx%>/blog4jadmin/login.jsp?loginPage=<%=ctx%>/myadmin/index.jsp">登录</a></p>
<% } else { %>
<p>激活失败: 链接无效或帐号已激活。</p>
<% } %>
<p><a href="<%=ctx%>/">网站首页</a></p>
</body>
</html>
