<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.article.admin.vo.BlogArticleVO,cn.com.priremex.common.util.StrUtil"%>
<%-- Sidebar module: the latest public articles of the blog given by request parameter blog_id. --%>
<% String blogId = StrUtil.getNotNullStringValue(request.getParameter("blog_id")); %>
<!--CONTENT_BEGIN-->
<ul>
<blog:blogArticle blog_id="<%=blogId%>" access_purview="all" page_size="10">
<% BlogArticleVO article = (BlogArticleVO) pageContext.getAttribute("article_info"); %>
<li><a href="<%=article.getArticleLinkURL()%>"><%=StrUtil.encodeHTML(article.getTITLE())%></a></li>
</blog:blogArticle>
</ul>
<!--CONTENT_END-->
