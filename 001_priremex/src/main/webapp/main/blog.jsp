<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.main.vo.BlogMainVO,cn.com.priremex.common.util.StrUtil"%>
<%
	// A blog's home page, served at <ctx>/<blogId> (WEB-INF/urlrewrite.xml).
	String ctx = request.getContextPath();
	String blogId = StrUtil.getNotNullStringValue(request.getParameter("blog_id"));
	boolean found = false;
%>
<html>
<% if (StrUtil.isNotNull(blogId)) { %>
<blog:blogMain blog_id="<%=blogId%>" state="1">
<% found = true; BlogMainVO blog = (BlogMainVO) pageContext.getAttribute("blog_info"); %>
<head><title>${blog_info.BLOG_NAME}</title>
<link rel="stylesheet" type="text/css" href="<%=blog.getSkinFullPath()%>/style.css"/>
</head>
<body>
<div id="header">
<h1>${blog_info.BLOG_NAME}</h1>
<p>${blog_info.INTRO}</p>
</div>
<div id="info">
<p>博主: ${blog_info.BLOG_ID} | 开通于 <%=cn.com.priremex.common.util.DateUtil.format(blog.getADD_DATETIME(), "yyyy-MM-dd")%> | 访问 ${blog_info.CLICKS} | 日志 ${blog_info.COUNT_LOG}</p>
<p><a href="<%=ctx%>/">网站首页</a> | <a href="<%=ctx%>/main/article_list.jsp?blog_id=<%=blogId%>">日志</a> | <a href="<%=ctx%>/main/album.jsp?blog_id=<%=blogId%>">相册</a> | <a href="<%=cn.com.priremex.blog.util.URLUtil.getBlogGuestbookURL(blogId)%>">留言板</a></p>
<form method="get" action="<%=ctx%>/main/search.jsp" accept-charset="UTF-8"><input type="hidden" name="blogid" value="<%=blogId%>"/><input name="search_word"/><input type="submit" value="搜索"/></form>
</div>
<div class="layout_<%=blog.getBLOG_LAYOUT()%>">
<jsp:include page="/main/sidebar.jsp"/>
</div>
<script type="text/javascript">
document.write('<img src="<%=ctx%>/blogCounter?blogID=<%=blogId%>'
	+ '&clientScreen=' + screen.width + '*' + screen.height + '&clientColor=' + screen.colorDepth
	+ '&clientAgent=' + encodeURIComponent(navigator.appName) + '&clientOS=' + encodeURIComponent(navigator.platform)
	+ '&clientLanguage=' + encodeURIComponent(navigator.language || navigator.userLanguage || '')
	+ '&source=' + encodeURIComponent(document.referrer) + '" width="0" height="0" alt=""/>');
</script>
</body>
</blog:blogMain>
<% } %>
<% if (!found) { %>
<head><title>博客不存在</title></head>
<body>
<h2>博客不存在或已停用</h2>
<p><a href="<%=ctx%>/">网站首页</a></p>
</body>
<% } %>
</html>
