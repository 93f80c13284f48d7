<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.article.admin.vo.BlogArticleVO,cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>我的文章</title></head>
<body>
<h2>我的文章</h2>
<p><a href="edit.jsp">写文章</a> | <a href="class.jsp">文章分类</a> | <a href="comment.jsp">评论管理</a></p>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="delType" value="other"/>
<table border="1">
<tr><th>选择</th><th>标题</th><th>分类</th><th>发表时间</th><th>阅读</th><th>评论</th><th>操作</th></tr>
<blog:blogArticle is_session="true" order="id_desc">
<% BlogArticleVO a = (BlogArticleVO) pageContext.getAttribute("article_info"); %>
<tr>
	<td><input type="checkbox" name="selected" value="<%=a.getARTICLE_ID()%>"/></td>
	<td><a href="<%=a.getURL()%>"><%=StrUtil.encodeHTML(a.getTITLE())%></a> <%=a.getArticleReleaseStateName()%></td>
	<td><%=StrUtil.encodeHTML(a.getArticleClass())%></td>
	<td><%=a.getADD_DATETIME_FORMATED("yyyy-MM-dd HH:mm")%></td>
	<td><%=a.getCLICKS()%></td>
	<td><%=a.getArticleComment()%></td>
	<td><a href="edit.jsp?id=<%=a.getARTICLE_ID()%>">编辑</a>
		<a href="<%=ctx%>/blog?action=delBlogArticle&amp;delType=single&amp;delItem=<%=a.getARTICLE_ID()%>" onclick="return confirm('删除这篇文章及其评论?')">删除</a></td>
</tr>
</blog:blogArticle>
</table>
<p>第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页, 共 ${ROW_COUNT} 篇
	<a href="?pn=${PREV_PAGE}">上一页</a> <a href="?pn=${NEXT_PAGE}">下一页</a></p>
<p>选中的文章:
	<button type="submit" name="action" value="delBlogArticle" onclick="return confirm('删除选中的文章及其评论?')">删除</button>
	| 移到分类 <select name="classId">
	<blog:blogArticleClass>
	<option value="${article_class_info.CLASS_ID}"><%=StrUtil.encodeHTML(((BlogArticleClassVO) pageContext.getAttribute("article_class_info")).getCLASS_NAME())%></option>
	</blog:blogArticleClass>
	</select>
	<button type="submit" name="action" value="moveBlogArticle">移动</button></p>
</form>
</body>
</html>
