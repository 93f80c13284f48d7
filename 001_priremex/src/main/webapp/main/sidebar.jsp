<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.diy.vo.BlogUserModuleMapVO,cn.com.priremex.blog.module.vo.BlogUserModuleVO,cn.com.priremex.common.util.StrUtil"%>
<%--
	The sidebar modules of the blog given by request parameter blog_id, in the columns and order its
	owner published (the default modules while the owner has published none). Each module's content
	comes from its module page through the getModule servlet. Parameter location (left, center or
	right) gives that column only, else all three in turn. The blog's pages include it with
	<jsp:include page="/main/sidebar.jsp"/>.
--%>
<%
	String blogId = StrUtil.getNotNullStringValue(request.getParameter("blog_id"));
	String location = StrUtil.getNotNullStringValue(request.getParameter("location"));
	String[] locations = {"left", "center", "right"};
	if (location.equals("left") || location.equals("center") || location.equals("right")) {
		locations = new String[] {location};
	}
	for (int i = 0; blogId.length() > 0 && i < locations.length; i++) {
%>
<div class="sidebar_<%=locations[i]%>">
<blog:userDiy uid="<%=blogId%>" location="<%=locations[i]%>">
<% BlogUserModuleMapVO place = (BlogUserModuleMapVO) pageContext.getAttribute("user_diy_info"); %>
<blog:blogUserModule module_id="<%=place.getMODULE_ID()%>" state="1">
<% BlogUserModuleVO module = (BlogUserModuleVO) pageContext.getAttribute("blog_user_module_info"); %>
<div class="module" id="module_<%=StrUtil.encodeHTML(module.getMODULE_ID())%>">
<h3><%=StrUtil.encodeHTML(module.getMODULE_NAME())%></h3>
<jsp:include page="/getModule"><jsp:param name="module" value="<%=module.getMODULE_FILE_URL()%>"/></jsp:include>
</div>
</blog:blogUserModule>
</blog:userDiy>
</div>
<%
	}
%>
