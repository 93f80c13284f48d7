<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.security.login.BLOG4JUser,cn.com.priremex.blog.stat.vo.BlogVisitorCountVO,cn.com.priremex.common.util.StrUtil"%>
<% String blogId = BLOG4JUser.getBlogID(request); %>
<html>
<head><title>博客统计</title></head>
<body>
<h2>博客统计</h2>

<h3>热门文章</h3>
<table border="1">
<tr><th>文章</th><th>点击数</th></tr>
<blog:blogHotspot type="article" is_session="true" order="clicks_desc" page_size="10">
<tr><td><a href="<%=request.getContextPath()%>/<%=blogId%>/log_view/${hotspot_info.TARGET_ID}">${hotspot_info.articleTitle}</a></td><td>${hotspot_info.CLICKS}</td></tr>
</blog:blogHotspot>
</table>

<h3>热门照片</h3>
<table border="1">
<tr><th>照片</th><th>点击数</th></tr>
<blog:blogHotspot type="albumPhoto" is_session="true" order="clicks_desc" page_size="10">
<tr><td>照片 ${hotspot_info.TARGET_ID}</td><td>${hotspot_info.CLICKS}</td></tr>
</blog:blogHotspot>
</table>

<h3>最近访客</h3>
<table border="1">
<tr><th>时间</th><th>IP</th><th>地区</th><th>来源</th><th>浏览器</th><th>操作系统</th><th>屏幕</th></tr>
<blog:blogVisitor is_session="true" page_size="20">
<% BlogVisitorCountVO visitor = (BlogVisitorCountVO) pageContext.getAttribute("visitor_info"); %>
<tr><td>${visitor_info.IN_TIME}</td><td>${visitor_info.IP}</td><td><%=StrUtil.encodeHTML(visitor.getVisitorFrom())%></td><td><%=StrUtil.encodeHTML(visitor.getVisitorSource())%></td><td><%=StrUtil.encodeHTML(visitor.getCLIENT_AGENT())%></td><td><%=StrUtil.encodeHTML(visitor.getCLIENT_OS())%></td><td><%=StrUtil.encodeHTML(visitor.getCLIENT_SCREEN())%></td></tr>
</blog:blogVisitor>
</table>
<p><a href="<%=request.getContextPath()%>/myadmin/index.jsp">返回</a></p>
</body>
</html>
