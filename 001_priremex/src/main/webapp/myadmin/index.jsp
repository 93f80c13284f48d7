<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.sa.vo.UserVO"%>
<%
	String ctx = request.getContextPath();
	UserVO user = (UserVO) session.getAttribute("UserInfo");
	boolean hasBlog = false;
%>
<html>
<head><title>我的控制台</title></head>
<body>
<h2>我的控制台</h2>
<p>欢迎, <%=user.getUID()%> | <a href="<%=ctx%>/">网站首页</a> | <a href="<%=ctx%>/blog4jadmin/adminLogout?LogOutReturnPage=<%=ctx%>/">退出</a></p>
<blog:blogMain is_session="true" state="all">
<% hasBlog = true; %>
<p>我的博客: <a href="${blog_info.blogURL}">${blog_info.BLOG_NAME}</a></p>
</blog:blogMain>
<ul>
<li><a href="<%=ctx%>/myadmin/member_info.jsp">个人资料</a></li>
<li><a href="<%=ctx%>/myadmin/modify_pwd.jsp">修改密码</a></li>
<% if (hasBlog) { %>
<li><a href="<%=ctx%>/myadmin/blog_main.jsp">博客设置</a></li>
<li><a href="<%=ctx%>/myadmin/skin.jsp">版式与皮肤</a></li>
<li><a href="<%=ctx%>/myadmin/article/list.jsp">我的日志</a> | <a href="<%=ctx%>/myadmin/article/edit.jsp">写日志</a> | <a href="<%=ctx%>/myadmin/article/class.jsp">日志分类</a> | <a href="<%=ctx%>/myadmin/article/comment.jsp">评论管理</a></li>
<li><a href="<%=ctx%>/myadmin/album/album_list.jsp">我的相册</a></li>
<li><a href="<%=ctx%>/myadmin/guestbook.jsp">留言管理</a></li>
<li><a href="<%=ctx%>/myadmin/diy.jsp">边栏模块</a></li>
<li><a href="<%=ctx%>/myadmin/refer_article.jsp">推送文章到首页频道</a></li>
<li><a href="<%=ctx%>/myadmin/blog_stat.jsp">博客统计</a></li>
<% } else { %>
<li><a href="<%=ctx%>/myadmin/blog_main.jsp">开通博客</a></li>
<% } %>
</ul>
</body>
</html>
