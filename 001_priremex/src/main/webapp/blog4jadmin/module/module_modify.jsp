<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.module.vo.BlogUserModuleVO,cn.com.priremex.blog.module.vo.BlogUserModuleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%-- The module given by parameter id; the current choices are the first options. --%>
<%
	String ctx = request.getContextPath();
	String id = StrUtil.getNotNullStringValue(request.getParameter("id"));
%>
<html>
<head><title>修改边栏模块</title></head>
<body>
<h2>修改边栏模块</h2>
<blog:blogUserModule module_id="<%=id%>">
<% BlogUserModuleVO vo = (BlogUserModuleVO) pageContext.getAttribute("blog_user_module_info"); %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="modifyBlogUserModule"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/module/module_list.jsp"/>
<input type="hidden" name="MODULE_ID" value="<%=StrUtil.encodeHTML(vo.getMODULE_ID())%>"/>
编号 <%=StrUtil.encodeHTML(vo.getMODULE_ID())%><br/>
分类 <select name="MODULE_CLASS_ID">
<option value="<%=StrUtil.encodeHTML(vo.getMODULE_CLASS_ID())%>">(不变)</option>
<blog:blogUserModuleClass>
<% BlogUserModuleClassVO top = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<option value="<%=StrUtil.encodeHTML(top.getMODULE_CLASS_ID())%>"><%=StrUtil.encodeHTML(top.getCLASS_NAME())%></option>
<blog:blogUserModuleClass parent_class="<%=top.getMODULE_CLASS_ID()%>">
<% BlogUserModuleClassVO c = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<option value="<%=StrUtil.encodeHTML(c.getMODULE_CLASS_ID())%>">&nbsp;&nbsp;<%=StrUtil.encodeHTML(c.getCLASS_NAME())%></option>
</blog:blogUserModuleClass>
</blog:blogUserModuleClass>
</select><br/>
名称 <input name="MODULE_NAME" value="<%=StrUtil.encodeHTML(vo.getMODULE_NAME())%>"/><br/>
说明 <textarea name="INTRO" rows="3" cols="40"><%=StrUtil.encodeHTML(vo.getINTRO())%></textarea><br/>
模块页面 <input name="MODULE_FILE_URL" size="40" value="<%=StrUtil.encodeHTML(vo.getMODULE_FILE_URL())%>"/><br/>
默认位置 <select name="SHOW_LOCAL"><option value="<%=StrUtil.encodeHTML(vo.getSHOW_LOCAL())%>">(不变)</option><option value="left">左栏</option><option value="center">中栏</option><option value="right">右栏</option></select><br/>
可配置 <select name="IS_CONFIG"><option value="<%=vo.getIS_CONFIG()%>">(不变)</option><option value="0">否</option><option value="1">是</option></select><br/>
配置项名称 <input name="CONFIG_NAME" value="<%=StrUtil.encodeHTML(vo.getCONFIG_NAME())%>"/><br/>
配置页面 <input name="CONFIG_FULE_URL" size="40" value="<%=StrUtil.encodeHTML(vo.getCONFIG_FULE_URL())%>"/><br/>
配置打开方式 <select name="CONFIG_OPEN_TYPE"><option value="<%=StrUtil.encodeHTML(vo.getCONFIG_OPEN_TYPE())%>">(不变)</option><option value="win">弹出窗口</option><option value="self">本页</option></select><br/>
配置窗口标题 <input name="CONFIG_WIN_TITLE" value="<%=StrUtil.encodeHTML(vo.getCONFIG_WIN_TITLE())%>"/><br/>
配置窗口宽 <input name="CONFIG_WIN_WIDTH" value="<%=vo.getCONFIG_WIN_WIDTH()%>"/> 高 <input name="CONFIG_WIN_HEIGHT" value="<%=vo.getCONFIG_WIN_HEIGHT()%>"/><br/>
状态 <select name="STATE"><option value="<%=vo.getSTATE()%>">(不变)</option><option value="1">启用</option><option value="-1">停用</option></select><br/>
<input type="submit" value="修改"/>
</form>
</blog:blogUserModule>
<p><a href="<%=ctx%>/blog4jadmin/module/module_list.jsp">返回边栏模块</a></p>
</body>
</html>
