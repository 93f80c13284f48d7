<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.article.admin.vo.BlogArticleVO,cn.com.priremex.blog.comment.vo.BlogCommentVO,cn.com.priremex.blog.util.URLUtil,cn.com.priremex.common.util.StrUtil,java.net.URLEncoder"%>
<%
	// An article of a blog: <ctx>/<blogId>/log_view/<id> (WEB-INF/urlrewrite.xml)
	String ctx = request.getContextPath();
	String blogId = StrUtil.getNotNullStringValue(request.getParameter("blog_id"));
	String id = String.valueOf(StrUtil.getNotNullIntValue(request.getParameter("id"), 0));
	String listPage = ctx + "/main/article_list.jsp?blog_id=" + URLEncoder.encode(blogId, "UTF-8");
	boolean found = false;
%>
<html>
<head><title>文章</title></head>
<body>
<p><a href="<%=ctx%>/<%=StrUtil.encodeHTML(blogId)%>">博客首页</a> | <a href="<%=listPage%>">全部文章</a></p>
<% if (!id.equals("0")) { %>
<blog:blogArticle id="<%=id%>" blog_id="<%=blogId%>" access_purview="all">
<%
	BlogArticleVO a = (BlogArticleVO) pageContext.getAttribute("article_info");
	found = true;
%>
<h2><%=StrUtil.encodeHTML(a.getTITLE())%> <%=a.getArticleReleaseStateName()%></h2>
<p>发表于 <%=a.getADD_DATETIME_FORMATED("yyyy-MM-dd HH:mm")%>
	<% if (a.getCLASS_ID() > 0) { %>| 分类 <a href="<%=URLUtil.getBlogArticleClassURL(a.getBLOG_ID(), a.getCLASS_ID())%>"><%=StrUtil.encodeHTML(a.getArticleClass())%></a><% } %>
	| 阅读 <%=a.getCLICKS()%> | 评论 <%=a.getArticleComment()%></p>
<% if (StrUtil.isNotNull(a.getTAG())) { %>
<p>标签:
<% String[] tags = a.getTAG().split("[\\s,，　]+");
	for (int i = 0; i < tags.length; i++) { if (tags[i].length() == 0) continue; %>
	<a href="<%=listPage%>&amp;tag=<%=URLEncoder.encode(tags[i], "UTF-8")%>"><%=StrUtil.encodeHTML(tags[i])%></a>
<% } %>
</p>
<% } %>
<div><%=StrUtil.getNotNullStringValue(a.getCONTENT())%></div>
<script type="text/javascript" src="<%=ctx%>/blogCounter?blogID=<%=URLEncoder.encode(blogId, "UTF-8")%>&amp;type=article&amp;id=<%=a.getARTICLE_ID()%>"></script>

<h3>评论</h3>
<blog:blogComment parent_obj_id="<%=id%>" type="blog" order="date" page_size="100">
<% BlogCommentVO c = (BlogCommentVO) pageContext.getAttribute("comment_info"); %>
<p><b><%=c.getADD_UID()%></b> <%=c.getAddDatetimeFormat("yyyy-MM-dd HH:mm")%><br/><%=c.getCONTENT()%></p>
</blog:blogComment>
<% if (a.getIS_COMMENT() > 0) { %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addBlogComment"/>
<input type="hidden" name="Blog_ID" value="<%=StrUtil.encodeHTML(a.getBLOG_ID())%>"/>
<input type="hidden" name="PARENT_OBJECT_ID" value="<%=a.getARTICLE_ID()%>"/>
<input type="hidden" name="TYPE" value="blog"/>
<p>昵称 <input name="ADD_UID"/> (不填为匿名)</p>
<p><textarea name="CONTENT" rows="5" cols="60"></textarea></p>
<p>验证码 <input name="randCode" size="4"/> <img src="<%=ctx%>/common/randcode.jsp" alt="验证码"/></p>
<p><input type="submit" value="发表评论"/></p>
</form>
<% } else { %>
<p>这篇文章不允许评论。</p>
<% } %>
</blog:blogArticle>
<% } %>
<% if (!found) { %>
<p>文章不存在或不公开。</p>
<% } %>
</body>
</html>
