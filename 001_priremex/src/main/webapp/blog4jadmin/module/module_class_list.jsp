<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.module.vo.BlogUserModuleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%--
	The classes of sidebar modules: the top classes in their order, each with its sub-classes. The
	add and modify forms come back here.
--%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>模块分类</title></head>
<body>
<h2>模块分类</h2>
<% if (request.getAttribute("oper_info") != null) { %><p><%=request.getAttribute("oper_info")%></p><% } %>
<p><a href="<%=ctx%>/blog4jadmin/module/module_class_add.jsp">添加分类</a> | <a href="<%=ctx%>/blog4jadmin/module/module_list.jsp">边栏模块</a> | <a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
<table border="1">
<tr><th>编号</th><th>名称</th><th>说明</th><th>状态</th><th>操作</th></tr>
<blog:blogUserModuleClass>
<% BlogUserModuleClassVO top = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<% String topId = java.net.URLEncoder.encode(top.getMODULE_CLASS_ID(), "GBK"); %>
<tr>
<td><%=StrUtil.encodeHTML(top.getMODULE_CLASS_ID())%></td>
<td><a href="<%=ctx%>/blog4jadmin/module/module_list.jsp?class_id=<%=topId%>"><%=StrUtil.encodeHTML(top.getCLASS_NAME())%></a></td>
<td><%=StrUtil.encodeHTML(top.getINTRO())%></td>
<td><%=top.getSTATE() == 1 ? "启用" : "停用"%></td>
<td><a href="<%=ctx%>/blog4jadmin/module/module_class_modify.jsp?id=<%=topId%>">修改</a>
<a href="<%=ctx%>/blog?action=setBlogUserModuleClass&id=<%=topId%>&state=<%=top.getSTATE()%>"><%=top.getSTATE() == 1 ? "停用" : "启用"%></a>
<a href="<%=ctx%>/blog?action=setOrderBlogUserModuleClass&id=<%=topId%>&type=up">上移</a>
<a href="<%=ctx%>/blog?action=setOrderBlogUserModuleClass&id=<%=topId%>&type=down">下移</a>
<a href="<%=ctx%>/blog?action=delBlogUserModuleClass&id=<%=topId%>" onclick="return confirm('删除该分类?')">删除</a></td>
</tr>
<blog:blogUserModuleClass parent_class="<%=top.getMODULE_CLASS_ID()%>">
<% BlogUserModuleClassVO c = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<% String cId = java.net.URLEncoder.encode(c.getMODULE_CLASS_ID(), "GBK"); %>
<tr>
<td><%=StrUtil.encodeHTML(c.getMODULE_CLASS_ID())%></td>
<td>&nbsp;&nbsp;<a href="<%=ctx%>/blog4jadmin/module/module_list.jsp?class_id=<%=cId%>"><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></a></td>
<td><%=StrUtil.encodeHTML(c.getINTRO())%></td>
<td><%=c.getSTATE() == 1 ? "启用" : "停用"%></td>
<td><a href="<%=ctx%>/blog4jadmin/module/module_class_modify.jsp?id=<%=cId%>">修改</a>
<a href="<%=ctx%>/blog?action=setBlogUserModuleClass&id=<%=cId%>&state=<%=c.getSTATE()%>"><%=c.getSTATE() == 1 ? "停用" : "启用"%></a>
<a href="<%=ctx%>/blog?action=setOrderBlogUserModuleClass&id=<%=cId%>&type=up">上移</a>
<a href="<%=ctx%>/blog?action=setOrderBlogUserModuleClass&id=<%=cId%>&type=down">下移</a>
<a href="<%=ctx%>/blog?action=delBlogUserModuleClass&id=<%=cId%>" onclick="return confirm('删除该分类?')">删除</a></td>
</tr>
</blog:blogUserModuleClass>
</blog:blogUserModuleClass>
</table>
</body>
</html>
