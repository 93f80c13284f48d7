<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.syscfg.vo.SiteConfigVO,cn.com.priremex.common.util.StrUtil"%>
<% String ctx = request.getContextPath(); %>
<% if ("NO".equals(cn.com.priremex.blog.framework.utility.BLOG4JApplication.getInstance().getAppMap().get("IS_INSTALLED"))) { %>
<html>
<head><title>博客网站</title></head>
<body>
<h2>博客网站</h2>
<p>网站尚未安装: <a href="<%=ctx%>/setup/index.jsp">安装</a></p>
<% } else { %>
<blog:siteConfig/>
<% SiteConfigVO cfg = (SiteConfigVO) pageContext.getAttribute("siteconfig_info"); %>
<html>
<head><title><%=StrUtil.encodeHTML(cfg.getSITE_TITLE())%></title></head>
<body>
<% if (StrUtil.isNotNull(cfg.getLOGO_URL())) { %><img src="<%=StrUtil.encodeHTML(cfg.getLOGO_URL())%>" alt="logo"/><% } %>
<h2><%=StrUtil.encodeHTML(cfg.getSITE_NAME())%></h2>
<% if (StrUtil.isNotNull(cfg.getBANNER_URL())) { %><p><img src="<%=StrUtil.encodeHTML(cfg.getBANNER_URL())%>" alt="banner"/></p><% } %>
<p><a href="<%=ctx%>/main/reg.jsp">注册</a> | <a href="<%=ctx%>/blog4jadmin/login.jsp?loginPage=<%=ctx%>/myadmin/index.jsp">登录</a> | <a href="<%=ctx%>/main/find_pwd.jsp">找回密码</a> | <a href="<%=ctx%>/main/article_list.jsp">最新日志</a> | <a href="<%=ctx%>/main/search.jsp">文章搜索</a></p>

<jsp:include page="/main/channels.jsp"/>

<h3>最新博客</h3>
<ul>
<blog:blogMain state="1" order="date_desc" pn="1" page_size="10">
<li><a href="${blog_info.blogURL}">${blog_info.BLOG_NAME}</a> (${blog_info.BLOG_ID})</li>
</blog:blogMain>
</ul>

<h3>人气博客</h3>
<ul>
<blog:blogMain state="1" order="view_desc" pn="1" page_size="10">
<li><a href="${blog_info.blogURL}">${blog_info.BLOG_NAME}</a> (访问 ${blog_info.CLICKS})</li>
</blog:blogMain>
</ul>

<h3>推荐博客</h3>
<ul>
<blog:blogMain state="1" commend="1" pn="1" page_size="10">
<li><a href="${blog_info.blogURL}">${blog_info.BLOG_NAME}</a></li>
</blog:blogMain>
</ul>
<% if (StrUtil.isNotNull(cfg.getCOPYRIGHT())) { %><p><%=StrUtil.encodeHTML(cfg.getCOPYRIGHT())%></p><% } %>
<% } %>
</body>
</html>
