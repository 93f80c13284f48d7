<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.module.vo.BlogUserModuleClassVO,cn.com.priremex.common.util.StrUtil"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>添加模块分类</title></head>
<body>
<h2>添加模块分类</h2>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addBlogUserModuleClass"/>
<input type="hidden" name="type" value="add"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/module/module_class_list.jsp"/>
编号 <input name="MODULE_CLASS_ID"/><br/>
上级分类 <select name="PARENT_CLASS">
<option value="root">(顶级分类)</option>
<blog:blogUserModuleClass>
<% BlogUserModuleClassVO c = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<option value="<%=StrUtil.encodeHTML(c.getMODULE_CLASS_ID())%>"><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></option>
</blog:blogUserModuleClass>
</select><br/>
名称 <input name="CLASS_NAME"/><br/>
说明 <textarea name="INTRO" rows="3" cols="40"></textarea><br/>
状态 <select name="STATE"><option value="1">启用</option><option value="-1">停用</option></select><br/>
<input type="submit" value="添加"/>
</form>
<p><a href="<%=ctx%>/blog4jadmin/module/module_class_list.jsp">返回模块分类</a></p>
</body>
</html>
