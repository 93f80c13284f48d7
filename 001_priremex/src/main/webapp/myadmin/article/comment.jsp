<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.comment.vo.BlogCommentVO,cn.com.priremex.common.util.StrUtil"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>评论管理</title></head>
<body>
<h2>评论管理</h2>
<p><a href="list.jsp">我的文章</a></p>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="delBlogComment"/>
<input type="hidden" name="delType" value="other"/>
<table border="1">
<tr><th>选择</th><th>评论对象</th><th>评论人</th><th>内容</th><th>时间</th><th>IP</th><th>操作</th></tr>
<blog:blogComment is_session="true">
<% BlogCommentVO c = (BlogCommentVO) pageContext.getAttribute("comment_info"); %>
<tr>
	<td><input type="checkbox" name="selected" value="<%=c.getCOMMENT_ID()%>"/></td>
	<td><%=StrUtil.encodeHTML(c.getCommentTitle(20, "..."))%></td>
	<td><%=c.getADD_UID()%></td>
	<td><%=c.getCONTENT()%></td>
	<td><%=c.getAddDatetimeFormat("yyyy-MM-dd HH:mm")%></td>
	<td><%=c.getADD_IP()%></td>
	<td><a href="<%=ctx%>/blog?action=delBlogComment&amp;delType=single&amp;delItem=<%=c.getCOMMENT_ID()%>" onclick="return confirm('删除这条评论?')">删除</a></td>
</tr>
</blog:blogComment>
</table>
<p>第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页, 共 ${ROW_COUNT} 条
	<a href="?pn=${PREV_PAGE}">上一页</a> <a href="?pn=${NEXT_PAGE}">下一页</a>
	| <input type="submit" value="删除选中的评论" onclick="return confirm('删除选中的评论?')"/></p>
</form>
</body>
</html>
