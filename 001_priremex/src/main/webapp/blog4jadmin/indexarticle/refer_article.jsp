<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.article.admin.vo.BlogArticleVO,cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%-- The admin pushes articles of any blog, newest first, into an enabled front-page channel; they wait there for release. --%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>推送博客文章</title></head>
<body>
<h2>推送博客文章到首页频道</h2>
<% if ("succ".equals(request.getAttribute("ref_article"))) { %><p>文章已推送到首页频道, 发布后显示在首页</p><% } %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="referBlogArticleToIndexArticle"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/indexarticle/refer_article.jsp"/>
<table border="1">
<tr><th>选择</th><th>标题</th><th>博客</th><th>发表时间</th></tr>
<blog:blogArticle page_size="20">
<% BlogArticleVO a = (BlogArticleVO) pageContext.getAttribute("article_info"); %>
<tr>
<td><input type="checkbox" name="selected" value="<%=a.getARTICLE_ID()%>"/></td>
<td><a href="<%=StrUtil.encodeHTML(a.getURL())%>"><%=StrUtil.encodeHTML(a.getTITLE())%></a></td>
<td><%=StrUtil.encodeHTML(a.getBLOG_ID())%></td>
<td><%=a.getADD_DATETIME_FORMATED("yyyy-MM-dd HH:mm")%></td>
</tr>
</blog:blogArticle>
</table>
<p>共 ${ROW_COUNT} 篇, 第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=ctx%>/blog4jadmin/indexarticle/refer_article.jsp?pn=${PREV_PAGE}">上一页</a>
<a href="<%=ctx%>/blog4jadmin/indexarticle/refer_article.jsp?pn=${NEXT_PAGE}">下一页</a></p>
推送到频道 <select name="moveCopyLinkShareTo">
<blog:indexArticleClass show="all">
<% IndexArticleClassVO c = (IndexArticleClassVO) pageContext.getAttribute("index_class_info"); %>
<option value="<%=StrUtil.encodeHTML(c.getCLASS_ID())%>"><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></option>
</blog:indexArticleClass>
</select>
<input type="submit" value="推送选中的文章"/>
</form>
<p><a href="<%=ctx%>/blog4jadmin/indexarticle/article_list.jsp">首页文章</a> | <a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
