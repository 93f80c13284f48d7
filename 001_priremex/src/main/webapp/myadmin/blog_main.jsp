<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.main.vo.BlogMainVO,cn.com.priremex.common.util.StrUtil"%>
<%
	// Opens the member's blog (regBlogMain) or, once it exists, edits its settings (modifyBlogMain).
	String ctx = request.getContextPath();
	BlogMainVO blog = null;
%>
<blog:blogMain is_session="true" state="all">
<% blog = (BlogMainVO) pageContext.getAttribute("blog_info"); %>
</blog:blogMain>
<html>
<head><title><%=blog == null ? "开通博客" : "博客设置"%></title></head>
<body>
<h2><%=blog == null ? "开通博客" : "博客设置"%></h2>
<% if (request.getAttribute("oper_info") != null) { %>
<p>${oper_info}</p>
<% } %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="<%=blog == null ? "regBlogMain" : "modifyBlogMain"%>"/>
<input type="hidden" name="OK_RETURN_URL" value="/myadmin/blog_main.jsp"/>
<table>
<tr><td>博客标题</td><td><input name="BLOG_NAME" value="<%=blog == null ? "" : blog.getBLOG_NAME()%>" size="40"/></td></tr>
<tr><td>博客简介</td><td><textarea name="INTRO" rows="4" cols="50"><%=blog == null ? "" : blog.getINTRO()%></textarea></td></tr>
<tr><td>首页日志篇数</td><td><input name="SHOW_ARTICLE_COUNT" value="<%=blog == null ? 10 : blog.getSHOW_ARTICLE_COUNT()%>" size="4"/></td></tr>
<tr><td>首页日志显示</td><td><select name="SHOW_SUMMARY_TYPE">
	<option value="0"<%=blog != null && blog.getSHOW_SUMMARY_TYPE() == 0 ? " selected" : ""%>>全文</option>
	<option value="1"<%=blog != null && blog.getSHOW_SUMMARY_TYPE() == 1 ? " selected" : ""%>>摘要</option></select></td></tr>
<tr><td>评论</td><td><select name="IS_COMMENT">
	<option value="1">允许</option>
	<option value="-1"<%=blog != null && blog.getIS_COMMENT() == -1 ? " selected" : ""%>>不允许</option></select></td></tr>
<tr><td>留言</td><td><select name="IS_GUESTBOOK">
	<option value="1">允许</option>
	<option value="-1"<%=blog != null && blog.getIS_GUESTBOOK() == -1 ? " selected" : ""%>>不允许</option></select></td></tr>
</table>
<input type="submit" value="<%=blog == null ? "开通" : "保存"%>"/>
</form>
<% if (blog != null) { %>
<p>博客地址: <a href="<%=blog.getBlogURL()%>"><%=blog.getBlogURL()%></a></p>
<% } %>
<p><a href="<%=ctx%>/myadmin/index.jsp">返回控制台</a></p>
</body>
</html>
