<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.main.vo.BlogMainVO"%>
<% String ctx = request.getContextPath(); String back = "/blog4jadmin/blog/blog_list.jsp"; %>
<html>
<head><title>博客管理</title></head>
<body>
<h2>博客管理</h2>
<table border="1">
<tr><th>博客</th><th>博主</th><th>开通时间</th><th>日志</th><th>访问</th><th>状态</th><th>推荐</th><th>操作</th></tr>
<blog:blogMain state="all" page_size="20">
<% BlogMainVO blog = (BlogMainVO) pageContext.getAttribute("blog_info"); %>
<tr><td><a href="${blog_info.blogURL}">${blog_info.BLOG_NAME}</a></td>
	<td>${blog_info.BLOG_ID}</td>
	<td><%=cn.com.priremex.common.util.DateUtil.format(blog.getADD_DATETIME(), "yyyy-MM-dd")%></td>
	<td>${blog_info.COUNT_LOG}</td>
	<td>${blog_info.CLICKS}</td>
	<td><%=blog.getOperStateName()%></td>
	<td><%=blog.getCOMMEND() == 1 ? "已推荐" : "-"%></td>
	<td><form method="post" action="<%=ctx%>/blog" style="display:inline">
		<input type="hidden" name="action" value="setBlogMainState"/><input type="hidden" name="OK_RETURN_URL" value="<%=back%>"/>
		<input type="hidden" name="id" value="${blog_info.BLOG_ID}"/><input type="hidden" name="state" value="<%=blog.getCanOperState()%>"/>
		<input type="submit" value="<%=blog.getCanOperStateName()%>"/></form>
	<form method="post" action="<%=ctx%>/blog" style="display:inline">
		<input type="hidden" name="action" value="setBlogMainCommend"/><input type="hidden" name="OK_RETURN_URL" value="<%=back%>"/>
		<input type="hidden" name="id" value="${blog_info.BLOG_ID}"/><input type="hidden" name="commend" value="<%=blog.canOperCommendValue()%>"/>
		<input type="submit" value="<%=blog.getCanOperCommendName()%>"/></form>
	<form method="post" action="<%=ctx%>/blog" style="display:inline" onsubmit="return confirm('删除博客及其用户和全部内容?')">
		<input type="hidden" name="action" value="delBlogMain"/><input type="hidden" name="OK_RETURN_URL" value="<%=back%>"/>
		<input type="hidden" name="id" value="${blog_info.BLOG_ID}"/>
		<input type="submit" value="删除"/></form></td></tr>
</blog:blogMain>
</table>
<p>共 ${ROW_COUNT} 个博客, 第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=ctx%>/blog4jadmin/blog/blog_list.jsp?pn=${PREV_PAGE}">上一页</a>
<a href="<%=ctx%>/blog4jadmin/blog/blog_list.jsp?pn=${NEXT_PAGE}">下一页</a></p>
<p><a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
