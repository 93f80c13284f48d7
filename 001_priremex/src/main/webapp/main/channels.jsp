<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.indexarticle.vo.IndexArticleVO,cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%--
	The front page's channels block, included by the front page with
	<jsp:include page="/main/channels.jsp"/>: every enabled channel shown on the front page, in
	its order, with its released entries, the pinned ones first, each linking to its article.
	The titles are written as stored: they carry the colour and font the admin gave them.
--%>
<% String ctx = request.getContextPath(); %>
<div class="channels">
<blog:indexArticleClass>
<% IndexArticleClassVO c = (IndexArticleClassVO) pageContext.getAttribute("index_class_info"); %>
<div class="channel">
<h3><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></h3>
<ul>
<blog:indexArticle class_id="<%=c.getCLASS_ID()%>" filter="ontop" page_size="10">
<% IndexArticleVO a = (IndexArticleVO) pageContext.getAttribute("index_article_info");
	if ("immediately".equals(a.getRELEASE_STATE())) { %>
<li>[顶] <a href="<%=StrUtil.encodeHTML(a.getLINK_URL())%>"><%=a.getTITLE()%></a>
- <a href="<%=ctx%>/<%=StrUtil.encodeHTML(a.getBLOG_ID())%>"><%=StrUtil.encodeHTML(a.getBLOG_ID())%></a>
<%=a.getADD_DATETIME_FORMATED("MM-dd")%><%=a.getIS_COMMEND() == 1 ? " [荐]" : ""%></li>
<% } %>
</blog:indexArticle>
<blog:indexArticle class_id="<%=c.getCLASS_ID()%>" filter="imme" exclude="ontop" page_size="10">
<% IndexArticleVO a = (IndexArticleVO) pageContext.getAttribute("index_article_info"); %>
<li><a href="<%=StrUtil.encodeHTML(a.getLINK_URL())%>"><%=a.getTITLE()%></a>
- <a href="<%=ctx%>/<%=StrUtil.encodeHTML(a.getBLOG_ID())%>"><%=StrUtil.encodeHTML(a.getBLOG_ID())%></a>
<%=a.getADD_DATETIME_FORMATED("MM-dd")%><%=a.getIS_COMMEND() == 1 ? " [荐]" : ""%></li>
</blog:indexArticle>
</ul>
</div>
</blog:indexArticleClass>
</div>
