<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.main.vo.BlogMainVO,cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO,cn.com.priremex.common.util.StrUtil"%>
<%-- A blog's guestbook, served at <ctx>/<blogId>/guestbook: the public messages with the owner's answers, and the form to leave one. --%>
<% String blogId = StrUtil.getNotNullStringValue(request.getParameter("blog_id"), "");
	BlogMainVO blog = null; %>
<% if (StrUtil.isNotNull(blogId)) { %><blog:blogMain blog_id="<%=blogId%>" ispage="no"><% blog = (BlogMainVO) pageContext.getAttribute("blog_info"); %></blog:blogMain><% } %>
<html>
<head><title>留言板</title></head>
<body>
<% if (blog == null) { %>
<h2>留言板</h2>
<p>此博客不存在!</p>
<% } else { %>
<h2><a href="<%=blog.getBlogURL()%>"><%=blog.getBLOG_NAME()%></a> 的留言板</h2>
<blog:blogGuestBook blog_id="<%=blogId%>" message_status="1">
<% BlogGuestBookVO gb = (BlogGuestBookVO) pageContext.getAttribute("guestbook_info"); %>
<div>
<p><b>${guestbook_info.TITLE}</b> ${guestbook_info.ADD_UID} 留言于 <%=gb.getAddDatetimeFormat("yyyy-MM-dd HH:mm")%></p>
<p>${guestbook_info.CONTENT}</p>
<% if (gb.getIsAnswer()) { %><p>博主回复 (<%=gb.getAnswerDate("yyyy-MM-dd HH:mm")%>): ${guestbook_info.ANSWER_CONTENT}</p><% } %>
</div>
<hr/>
</blog:blogGuestBook>
<p>共 ${ROW_COUNT} 条留言, 第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=request.getContextPath()%>/main/guestbook.jsp?blog_id=<%=blogId%>&pn=${PREV_PAGE}">上一页</a>
<a href="<%=request.getContextPath()%>/main/guestbook.jsp?blog_id=<%=blogId%>&pn=${NEXT_PAGE}">下一页</a></p>
<% if (blog.getIS_GUESTBOOK() == 1) { %>
<h3>发表留言</h3>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="addGuestBook"/>
<input type="hidden" name="Blog_ID" value="<%=blogId%>"/>
<table>
<tr><td>昵称</td><td><input name="ADD_UID" value=""/></td></tr>
<tr><td>标题</td><td><input name="TITLE" value="" size="40"/></td></tr>
<tr><td>内容</td><td><textarea name="CONTENT" rows="6" cols="50"></textarea></td></tr>
<tr><td>公开</td><td><select name="MESSAGE_STATUS"><option value="1">公开</option><option value="-1">悄悄话 (只有博主能看到)</option></select></td></tr>
<tr><td>验证码</td><td><input name="randCode" value="" size="6"/> <img src="<%=request.getContextPath()%>/common/randcode.jsp" alt="验证码"/></td></tr>
</table>
<input type="submit" value="留言"/>
</form>
<% } else { %>
<p>此博客不接受留言。</p>
<% } %>
<% } %>
</body>
</html>
