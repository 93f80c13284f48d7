<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO"%>
<%-- The blog owner's guestbook: every message of the logged-in user's blog, to answer, publish or hide, and delete. --%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>留言管理</title></head>
<body>
<h2>留言管理</h2>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="delGuestBook"/>
<input type="hidden" name="delType" value="selected"/>
<table border="1">
<tr><th>选择</th><th>留言</th><th>状态</th><th>操作</th></tr>
<blog:blogGuestBook is_session="true">
<% BlogGuestBookVO gb = (BlogGuestBookVO) pageContext.getAttribute("guestbook_info"); %>
<tr>
<td><input type="checkbox" name="selected" value="<%=gb.getMESSAGE_ID()%>"/></td>
<td><b>${guestbook_info.TITLE}</b> ${guestbook_info.ADD_UID} (${guestbook_info.IP}) <%=gb.getAddDatetimeFormat("yyyy-MM-dd HH:mm")%><br/>
${guestbook_info.CONTENT}
<% if (gb.getIsAnswer()) { %><br/>回复 (<%=gb.getAnswerDate("yyyy-MM-dd HH:mm")%>): ${guestbook_info.ANSWER_CONTENT}<% } %></td>
<td><%=gb.getMESSAGE_STATUS() == 1 ? "公开" : "不公开"%></td>
<td><a href="<%=ctx%>/myadmin/guestbook_answer.jsp?id=<%=gb.getMESSAGE_ID()%>">回复</a>
<% if (gb.getIsAnswer()) { %><a href="<%=ctx%>/blog?action=delGuestBookAnswer&operItem=<%=gb.getMESSAGE_ID()%>">删除回复</a><% } %>
<a href="<%=ctx%>/blog?action=setGuestBookStatus&id=<%=gb.getMESSAGE_ID()%>&status=<%=gb.getMessageStatusOperValue()%>">设为<%=gb.getMessageStatusOperName()%></a>
<a href="<%=ctx%>/blog?action=delGuestBook&delType=single&delItem=<%=gb.getMESSAGE_ID()%>" onclick="return confirm('删除这条留言?')">删除</a></td>
</tr>
</blog:blogGuestBook>
</table>
<p>共 ${ROW_COUNT} 条留言, 第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=ctx%>/myadmin/guestbook.jsp?pn=${PREV_PAGE}">上一页</a>
<a href="<%=ctx%>/myadmin/guestbook.jsp?pn=${NEXT_PAGE}">下一页</a></p>
<input type="submit" value="删除选中的留言" onclick="return confirm('删除选中的留言?')"/>
</form>
<p><a href="<%=ctx%>/myadmin/index.jsp">返回控制台</a></p>
</body>
</html>
