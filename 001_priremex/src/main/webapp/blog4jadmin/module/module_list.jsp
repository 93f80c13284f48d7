<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.module.vo.BlogUserModuleVO,cn.com.priremex.blog.module.vo.BlogUserModuleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%--
	The catalogue of sidebar modules, all or those of the class given by parameter class_id, in
	their order. The add and modify forms come back here.
--%>
<%
	String ctx = request.getContextPath();
	String classId = StrUtil.getNotNullStringValue(request.getParameter("class_id"));
	String classParam = classId.length() > 0 ? "&class=" + java.net.URLEncoder.encode(classId, "GBK") : "";
	String classFilter = classId.length() > 0 ? classId : "all";
%>
<html>
<head><title>边栏模块</title></head>
<body>
<h2>边栏模块</h2>
<% if (request.getAttribute("oper_info") != null) { %><p><%=request.getAttribute("oper_info")%></p><% } %>
<p><a href="<%=ctx%>/blog4jadmin/module/module_add.jsp">添加模块</a> | <a href="<%=ctx%>/blog4jadmin/module/module_list.jsp">全部模块</a> | <a href="<%=ctx%>/blog4jadmin/module/module_class_list.jsp">模块分类</a> | <a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
<table border="1">
<tr><th>编号</th><th>名称</th><th>分类</th><th>模块页面</th><th>默认位置</th><th>状态</th><th>操作</th></tr>
<blog:blogUserModule module_class_id="<%=classFilter%>">
<% BlogUserModuleVO m = (BlogUserModuleVO) pageContext.getAttribute("blog_user_module_info");
	String id = java.net.URLEncoder.encode(m.getMODULE_ID(), "GBK"); %>
<tr>
<td><%=StrUtil.encodeHTML(m.getMODULE_ID())%></td>
<td><%=StrUtil.encodeHTML(m.getMODULE_NAME())%></td>
<td><blog:blogUserModuleClass module_class_id="<%=m.getMODULE_CLASS_ID()%>"><%=StrUtil.encodeHTML(((BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info")).getCLASS_NAME())%></blog:blogUserModuleClass></td>
<td><%=StrUtil.encodeHTML(m.getMODULE_FILE_URL())%></td>
<td><%=StrUtil.encodeHTML(m.getSHOW_LOCAL())%></td>
<td><%=m.getSTATE() == 1 ? "启用" : "停用"%></td>
<td><a href="<%=ctx%>/blog4jadmin/module/module_modify.jsp?id=<%=id%>">修改</a>
<a href="<%=ctx%>/blog?action=setBlogUserModule&id=<%=id%>&state=<%=m.getSTATE()%>"><%=m.getSTATE() == 1 ? "停用" : "启用"%></a>
<a href="<%=ctx%>/blog?action=setOrderBlogUserModule&id=<%=id%>&type=up<%=classParam%>">上移</a>
<a href="<%=ctx%>/blog?action=setOrderBlogUserModule&id=<%=id%>&type=down<%=classParam%>">下移</a>
<a href="<%=ctx%>/blog?action=delBlogUserModule&id=<%=id%>" onclick="return confirm('删除该模块?')">删除</a></td>
</tr>
</blog:blogUserModule>
</table>
</body>
</html>
