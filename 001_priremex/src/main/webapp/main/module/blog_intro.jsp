<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%-- Sidebar module: the name and intro of the blog given by request parameter blog_id. --%>
<% String blogId = cn.com.priremex.common.util.StrUtil.getNotNullStringValue(request.getParameter("blog_id")); %>
<!--CONTENT_BEGIN-->
<blog:blogMain blog_id="<%=blogId%>" ispage="false">
<p><strong>${blog_info.BLOG_NAME}</strong></p>
<p>${blog_info.INTRO}</p>
</blog:blogMain>
<!--CONTENT_END-->
