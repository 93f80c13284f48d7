<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.search.impl.blog.BlogSearchResultVO,cn.com.priremex.common.util.StrUtil,java.net.URLEncoder"%>
<%-- Full-text search of the blog articles (index sys_blog): by words in title, content or tag,
	within a blog (blogid) or a date range, in an order. The form is sent as UTF-8, as are the
	paging links, since the query string is read as UTF-8. --%>
<%!
	String param(HttpServletRequest request, String name, String def) {
		return StrUtil.getNotNullStringValue(request.getParameter(name), def).trim();
	}
	String option(String value, String current, String label) {
		return "<option value=\"" + value + "\"" + (value.equals(current) ? " selected=\"selected\"" : "") + ">" + label + "</option>";
	}
%>
<% String ctx = request.getContextPath();
	String word = param(request, "search_word", "");
	String field = param(request, "search_field", "title|content|tag");
	String blogid = param(request, "blogid", "");
	String tag = param(request, "tag", "");
	String beginDate = param(request, "begin_date", "");
	String endDate = param(request, "end_date", "");
	String order = param(request, "order", "score");
	String query = "search_word=" + URLEncoder.encode(word, "UTF-8") + "&search_field=" + URLEncoder.encode(field, "UTF-8")
			+ "&blogid=" + URLEncoder.encode(blogid, "UTF-8") + "&tag=" + URLEncoder.encode(tag, "UTF-8")
			+ "&begin_date=" + URLEncoder.encode(beginDate, "UTF-8") + "&end_date=" + URLEncoder.encode(endDate, "UTF-8")
			+ "&order=" + URLEncoder.encode(order, "UTF-8"); %>
<html>
<head><title>文章搜索</title></head>
<body>
<h2>文章搜索</h2>
<form method="get" action="<%=ctx%>/main/search.jsp" accept-charset="UTF-8">
<table>
<tr><td>关键字</td><td><input name="search_word" value="<%=StrUtil.encodeHTML(word)%>"/>
<select name="search_field"><%=option("title|content|tag", field, "标题、内容和标签")%><%=option("title", field, "标题")%><%=option("content", field, "内容")%><%=option("tag", field, "标签")%></select></td></tr>
<tr><td>标签</td><td><input name="tag" value="<%=StrUtil.encodeHTML(tag)%>"/></td></tr>
<tr><td>博客</td><td><input name="blogid" value="<%=StrUtil.encodeHTML(blogid)%>"/> (博客ID, 不填则搜索全站)</td></tr>
<tr><td>发表时间</td><td><input name="begin_date" value="<%=StrUtil.encodeHTML(beginDate)%>" size="10"/> 至 <input name="end_date" value="<%=StrUtil.encodeHTML(endDate)%>" size="10"/> (yyyy-MM-dd)</td></tr>
<tr><td>排序</td><td><select name="order"><%=option("score", order, "相关度")%><%=option("adddate_desc", order, "发表时间, 新的在前")%><%=option("adddate", order, "发表时间, 早的在前")%><%=option("savedate_desc", order, "修改时间, 新的在前")%><%=option("savedate", order, "修改时间, 早的在前")%></select></td></tr>
</table>
<input type="submit" value="搜索"/>
</form>
<% if (StrUtil.isNotNull(word) || StrUtil.isNotNull(tag) || StrUtil.isNotNull(blogid)) { %>
<blog:blogSearch search_type="blog" search_word="<%=word%>" search_field="<%=field%>" blogid="<%=blogid%>" tag="<%=tag%>"
	begin_date="<%=beginDate%>" end_date="<%=endDate%>" order="<%=order%>" page_size="10">
<p>共找到 <%=StrUtil.getNotNullIntValue((String) pageContext.getAttribute("search_result_count"), 0)%> 篇文章, 用时 ${search_time} 秒</p>
<blog:blogSearchResult>
<% BlogSearchResultVO hit = (BlogSearchResultVO) pageContext.getAttribute("blog_search_result_vo"); %>
<div>
<p><a href="${blog_search_result_vo.url}"><b>${blog_search_result_vo.title}</b></a>
- <a href="${blog_search_result_vo.blogurl}">${blog_search_result_vo.blogname}</a>
<%=new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(hit.getAdddate())%></p>
<p>${blog_search_result_vo.content}</p>
<% if (StrUtil.isNotNull(hit.getTag())) { %><p>标签: ${blog_search_result_vo.tag}</p><% } %>
</div>
<hr/>
</blog:blogSearchResult>
</blog:blogSearch>
<% if (StrUtil.getNotNullIntValue((String) pageContext.getAttribute("search_result_count"), 0) > 0) { %>
<p>第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=ctx%>/main/search.jsp?<%=query%>&pn=${PREV_PAGE}">上一页</a>
<a href="<%=ctx%>/main/search.jsp?<%=query%>&pn=${NEXT_PAGE}">下一页</a></p>
<% } %>
<% } %>
</body>
</html>
