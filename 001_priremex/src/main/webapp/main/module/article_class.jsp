<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%-- Sidebar module: the article categories of the blog given by request parameter blog_id. --%>
<% String blogId = StrUtil.getNotNullStringValue(request.getParameter("blog_id")); %>
<!--CONTENT_BEGIN-->
<ul>
<blog:blogArticleClass blog_id="<%=blogId%>" is_session="false">
<% BlogArticleClassVO articleClass = (BlogArticleClassVO) pageContext.getAttribute("article_class_info"); %>
<li><a href="<%=articleClass.getArticleClassLinkURL()%>"><%=StrUtil.encodeHTML(articleClass.getCLASS_NAME())%></a></li>
</blog:blogArticleClass>
</ul>
<!--CONTENT_END-->
