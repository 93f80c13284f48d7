<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO,cn.com.priremex.common.util.StrUtil"%>
<%-- The owner answers one message of his blog (id = MESSAGE_ID). --%>
<% String ctx = request.getContextPath();
	int id = StrUtil.getNotNullIntValue(request.getParameter("id")); %>
<html>
<head><title>回复留言</title></head>
<body>
<h2>回复留言</h2>
<% if (id > 0) { %>
<blog:blogGuestBook id="<%=String.valueOf(id)%>" is_session="true">
<% BlogGuestBookVO gb = (BlogGuestBookVO) pageContext.getAttribute("guestbook_info"); %>
<p><b>${guestbook_info.TITLE}</b> ${guestbook_info.ADD_UID} 留言于 <%=gb.getAddDatetimeFormat("yyyy-MM-dd HH:mm")%></p>
<p>${guestbook_info.CONTENT}</p>
<% if (gb.getIsAnswer()) { %><p>已回复 (<%=gb.getAnswerDate("yyyy-MM-dd HH:mm")%>): ${guestbook_info.ANSWER_CONTENT}</p><% } %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addGuestBookAnswer"/>
<input type="hidden" name="MESSAGE_ID" value="<%=gb.getMESSAGE_ID()%>"/>
<textarea name="ANSWER_CONTENT" rows="6" cols="50"></textarea><br/>
<input type="submit" value="回复"/>
</form>
</blog:blogGuestBook>
<% } %>
<p><a href="<%=ctx%>/myadmin/guestbook.jsp">返回留言管理</a></p>
</body>
</html>
