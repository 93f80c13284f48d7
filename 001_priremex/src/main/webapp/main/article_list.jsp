<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.article.admin.vo.BlogArticleVO,cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO,cn.com.priremex.blog.tag.vo.TagVO,cn.com.priremex.common.util.StrUtil,java.net.URLEncoder"%>
<%
	// A blog's articles, by category (<ctx>/<blogId>/log/class/<classId>, WEB-INF/urlrewrite.xml),
	// tag, day (add_date yyyy-MM-dd; the tag takes yyyyMMdd) or the ids the calendar found
	// (article_id); without blog_id, the articles of every blog (the tag cloud's links). Links
	// carry their parameters UTF-8 encoded, as the container decodes query strings.
	String ctx = request.getContextPath();
	String blogId = StrUtil.getNotNullStringValue(request.getParameter("blog_id"));
	String classId = StrUtil.getNotNullStringValue(request.getParameter("class_id"));
	String tag = StrUtil.getNotNullStringValue(request.getParameter("tag"));
	String addDate = StrUtil.getNotNullStringValue(request.getParameter("add_date"));
	String articleId = StrUtil.getNotNullStringValue(request.getParameter("article_id"));
	String self = ctx + "/main/article_list.jsp?blog_id=" + URLEncoder.encode(blogId, "UTF-8");
	String query = self + "&class_id=" + URLEncoder.encode(classId, "UTF-8") + "&tag=" + URLEncoder.encode(tag, "UTF-8")
			+ "&add_date=" + URLEncoder.encode(addDate, "UTF-8") + "&article_id=" + URLEncoder.encode(articleId, "UTF-8");
%>
<html>
<head><title>文章列表</title></head>
<body>
<% if (blogId.length() > 0) { %>
<p><a href="<%=ctx%>/<%=StrUtil.encodeHTML(blogId)%>">博客首页</a> | <a href="<%=self%>">全部文章</a></p>
<% } %>
<h2>文章列表
<% if (StrUtil.getNotNullIntValue(classId) > 0) { %>
<blog:blogArticleClass id="<%=classId%>" blog_id="<%=blogId%>" is_session="false">: <%=StrUtil.encodeHTML(((BlogArticleClassVO) pageContext.getAttribute("article_class_info")).getCLASS_NAME())%></blog:blogArticleClass>
<% } %>
<% if (tag.length() > 0) { %>- 标签: <%=StrUtil.encodeHTML(tag)%><% } %>
<% if (addDate.length() > 0) { %>- <%=StrUtil.encodeHTML(addDate)%><% } %>
</h2>
<ul>
<blog:blogArticle blog_id="<%=blogId%>" class_id="<%=classId%>" tag="<%=tag%>" add_date='<%=addDate.replace("-", "")%>' article_id="<%=articleId%>" access_purview="all" order="id_desc">
<% BlogArticleVO a = (BlogArticleVO) pageContext.getAttribute("article_info"); %>
<li><a href="<%=a.getURL()%>"><%=StrUtil.encodeHTML(a.getTITLE())%></a> <%=a.getArticleReleaseStateName()%>
	<%=a.getADD_DATETIME_FORMATED("yyyy-MM-dd HH:mm")%> 阅读 <%=a.getCLICKS()%> 评论 <%=a.getArticleComment()%></li>
</blog:blogArticle>
</ul>
<p>第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页, 共 ${ROW_COUNT} 篇
	<a href="<%=query%>&amp;pn=${PREV_PAGE}">上一页</a> <a href="<%=query%>&amp;pn=${NEXT_PAGE}">下一页</a></p>

<% if (blogId.length() > 0) { %>
<h3>分类</h3>
<ul>
<blog:blogArticleClass blog_id="<%=blogId%>" is_session="false">
<% BlogArticleClassVO c = (BlogArticleClassVO) pageContext.getAttribute("article_class_info"); %>
<li><a href="<%=c.getArticleClassLinkURL()%>"><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></a> (<blog:blogArticleNum class_id="<%=String.valueOf(c.getCLASS_ID())%>"/>)</li>
</blog:blogArticleClass>
</ul>

<h3>日历</h3>
<div id="calendar"></div>
<script type="text/javascript">
var ctx = '<%=ctx%>', blogId = '<%=StrUtil.encodeHTML(blogId)%>', listPage = '<%=self%>';
var month = new Date();
month.setDate(1);
function pad(n) { return n < 10 ? '0' + n : '' + n; }
function get(url, done) {
	var x = new XMLHttpRequest();
	x.onreadystatechange = function() { if (x.readyState == 4 && x.status == 200) done(x.responseText); };
	x.open('GET', url, true);
	x.send(null);
}
// The days of the month with articles (articleDateAjax: "yyyy-MM-dd,yyyy-MM-dd,...") become links.
function showMonth(step) {
	month.setMonth(month.getMonth() + step);
	var ym = month.getFullYear() + '-' + pad(month.getMonth() + 1);
	get(ctx + '/blog?action=articleDateAjax&date=' + ym + '&user=' + encodeURIComponent(blogId), function(text) {
		var days = ',' + text + ',';
		var html = '<a href="#" onclick="showMonth(-1); return false;">&lt;</a> ' + ym
				+ ' <a href="#" onclick="showMonth(1); return false;">&gt;</a><table><tr><th>日</th><th>一</th><th>二</th><th>三</th><th>四</th><th>五</th><th>六</th></tr><tr>';
		var first = month.getDay(), last = new Date(month.getFullYear(), month.getMonth() + 1, 0).getDate();
		for (var i = 0; i < first; i++) html += '<td></td>';
		for (var d = 1; d <= last; d++) {
			var date = ym + '-' + pad(d);
			html += '<td>' + (days.indexOf(',' + date + ',') >= 0
					? '<a href="' + listPage + '&add_date=' + date + '" onclick="return showDay(\'' + date + '\')">' + d + '</a>' : d) + '</td>';
			if ((first + d) % 7 == 0) html += '</tr><tr>';
		}
		document.getElementById('calendar').innerHTML = html + '</tr></table>';
	});
}
// The articles of a day (selBlogArticle: "articleId,blogId|..." of every blog): this blog's listed.
function showDay(date) {
	get(ctx + '/blog?action=selBlogArticle&datetime=' + date, function(text) {
		var pairs = text.split('|'), ids = [];
		for (var i = 0; i < pairs.length; i++) {
			var p = pairs[i].split(',');
			if (p.length == 2 && p[1] == blogId) ids.push(p[0]);
		}
		location.href = listPage + (ids.length ? '&article_id=' + ids.join(',') : '&add_date=' + date);
	});
	return false;
}
showMonth(0);
</script>
<% } %>

<h3>标签</h3>
<p>
<blog:tag page_size="50">
<% TagVO t = (TagVO) pageContext.getAttribute("article_tag_info"); %>
<a href="<%=ctx%>/main/article_list.jsp?tag=<%=URLEncoder.encode(t.getTAG_NAME(), "UTF-8")%>"><%=StrUtil.encodeHTML(t.getTAG_NAME())%></a>(<%=t.getTAG_COUNT()%>)
</blog:tag>
</p>
</body>
</html>
