<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.module.vo.BlogUserModuleClassVO,cn.com.priremex.common.util.StrUtil"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>添加边栏模块</title></head>
<body>
<h2>添加边栏模块</h2>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addBlogUserModule"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/module/module_list.jsp"/>
编号 <select name="ID_TYPE"><option value="auto">自动编号</option><option value="custom">自定义编号:</option></select> <input name="MODULE_ID"/><br/>
分类 <select name="MODULE_CLASS_ID">
<blog:blogUserModuleClass>
<% BlogUserModuleClassVO top = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<option value="<%=StrUtil.encodeHTML(top.getMODULE_CLASS_ID())%>"><%=StrUtil.encodeHTML(top.getCLASS_NAME())%></option>
<blog:blogUserModuleClass parent_class="<%=top.getMODULE_CLASS_ID()%>">
<% BlogUserModuleClassVO c = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<option value="<%=StrUtil.encodeHTML(c.getMODULE_CLASS_ID())%>">&nbsp;&nbsp;<%=StrUtil.encodeHTML(c.getCLASS_NAME())%></option>
</blog:blogUserModuleClass>
</blog:blogUserModuleClass>
</select><br/>
名称 <input name="MODULE_NAME"/><br/>
说明 <textarea name="INTRO" rows="3" cols="40"></textarea><br/>
模块页面 <input name="MODULE_FILE_URL" size="40"/> (放在 /main/module/ 下, 如 /main/module/blog_intro.jsp, 内容写在 &lt;!--CONTENT_BEGIN--&gt; 与 &lt;!--CONTENT_END--&gt; 之间)<br/>
默认位置 <select name="SHOW_LOCAL"><option value="left">左栏</option><option value="center">中栏</option><option value="right">右栏</option></select><br/>
可配置 <select name="IS_CONFIG"><option value="0">否</option><option value="1">是</option></select><br/>
配置项名称 <input name="CONFIG_NAME"/><br/>
配置页面 <input name="CONFIG_FULE_URL" size="40"/><br/>
配置打开方式 <select name="CONFIG_OPEN_TYPE"><option value="win">弹出窗口</option><option value="self">本页</option></select><br/>
配置窗口标题 <input name="CONFIG_WIN_TITLE"/><br/>
配置窗口宽 <input name="CONFIG_WIN_WIDTH" value="400"/> 高 <input name="CONFIG_WIN_HEIGHT" value="300"/><br/>
状态 <select name="STATE"><option value="1">启用</option><option value="-1">停用</option></select><br/>
<input type="submit" value="添加"/>
</form>
<p><a href="<%=ctx%>/blog4jadmin/module/module_list.jsp">返回边栏模块</a></p>
</body>
</html>
