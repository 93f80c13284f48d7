<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<% String moduleId = ""; %>
<html>
<head><title>添加资源</title></head>
<body>
<h2>添加资源</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/resource/resource_list.jsp">资源列表</a></p>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="addRes"/>
<table>
<tr><td>名称</td><td><input name="NAME"/></td></tr>
<tr><td>说明</td><td><input name="RES_DESC"/></td></tr>
<tr><td>所属模块</td><td><select name="MODULE_ID"><%@ include file="/WEB-INF/jspf/module_options.jspf"%></select></td></tr>
<tr><td>资源类型</td><td><select name="RES_TYPE"><option value="1">普通</option><option value="2">菜单</option><option value="3">内部</option></select></td></tr>
<tr><td>来源</td><td><select name="RES_SOURCE_TYPE"><option value="1">系统内部</option><option value="2">外部链接</option></select></td></tr>
<tr><td>操作类型</td><td><select name="RES_OPER_TYPE"><option value="1">执行命令</option><option value="2">列表页</option><option value="3">操作页</option></select></td></tr>
<tr><td>ACTION动作</td><td><input name="RES_ACTION" size="50"/> (命令名, 或页面路径如 /blog4jadmin/sa/user_list.jsp)</td></tr>
<tr><td>实现类</td><td><input name="COMMAND" size="50"/></td></tr>
<tr><td>URL</td><td><input name="URL" size="50"/></td></tr>
<tr><td>链接至外部URL</td><td><input name="OUT_URL" size="50"/></td></tr>
<tr><td>作者</td><td><input name="AUTH"/></td></tr>
<tr><td>作者联系方式</td><td><input name="AUTH_CONTACT"/></td></tr>
<tr><td>状态</td><td><select name="STATE"><option value="1">启用</option><option value="0">停用</option></select></td></tr>
</table>
<input type="submit" value="添加"/>
</form>
</body>
</html>
