<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.module.vo.BlogUserModuleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%-- The class given by parameter id; the current parent and state are the first options. --%>
<%
	String ctx = request.getContextPath();
	String id = StrUtil.getNotNullStringValue(request.getParameter("id"));
%>
<html>
<head><title>修改模块分类</title></head>
<body>
<h2>修改模块分类</h2>
<blog:blogUserModuleClass module_class_id="<%=id%>">
<% BlogUserModuleClassVO vo = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="modifyBlogUserModuleClass"/>
<input type="hidden" name="type" value="md"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/module/module_class_list.jsp"/>
<input type="hidden" name="MODULE_CLASS_ID" value="<%=StrUtil.encodeHTML(vo.getMODULE_CLASS_ID())%>"/>
编号 <%=StrUtil.encodeHTML(vo.getMODULE_CLASS_ID())%><br/>
上级分类 <select name="PARENT_CLASS">
<option value="<%=StrUtil.encodeHTML(vo.getPARENT_CLASS())%>">(不变)</option>
<option value="root">(顶级分类)</option>
<blog:blogUserModuleClass>
<% BlogUserModuleClassVO c = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info");
	if (!c.getMODULE_CLASS_ID().equals(vo.getMODULE_CLASS_ID())) { %>
<option value="<%=StrUtil.encodeHTML(c.getMODULE_CLASS_ID())%>"><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></option>
<% } %>
</blog:blogUserModuleClass>
</select><br/>
名称 <input name="CLASS_NAME" value="<%=StrUtil.encodeHTML(vo.getCLASS_NAME())%>"/><br/>
说明 <textarea name="INTRO" rows="3" cols="40"><%=StrUtil.encodeHTML(vo.getINTRO())%></textarea><br/>
状态 <select name="STATE"><option value="<%=vo.getSTATE()%>">(不变)</option><option value="1">启用</option><option value="-1">停用</option></select><br/>
<input type="submit" value="修改"/>
</form>
</blog:blogUserModuleClass>
<p><a href="<%=ctx%>/blog4jadmin/module/module_class_list.jsp">返回模块分类</a></p>
</body>
</html>
