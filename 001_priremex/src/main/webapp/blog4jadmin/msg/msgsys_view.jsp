<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.common.util.StrUtil"%>
<blog:siteConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - 系统消息</title></head>
<body>
<blog:msgSend msg_id="${param.msg_id}">
<% if (pageContext.getAttribute("msg_send_info") == null) { %>
<p>没有这条消息。</p>
<% } else { %>
<h2>${msg_send_info.TITLE}</h2>
<p>发件人: ${msg_send_info.FROM_USER} | 收件人: ${msg_send_info.TO_USER} | 发送时间: ${msg_send_info.SEND_DATETIME}</p>
<pre>${msg_send_info.CONTENT}</pre>
<% } %>
</blog:msgSend>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/msg/msgsys_list.jsp">返回系统消息</a> | <a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
