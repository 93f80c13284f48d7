<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<html>
<head><title>添加模块</title></head>
<body>
<h2>添加模块</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/resource/module_list.jsp">菜单模块列表</a></p>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="addModule"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/resource/module_ok.jsp"/>
<input type="hidden" name="NODE_ID" value="share"/>
<table>
<tr><td>模块编号</td><td><input name="MODULE_ID"/> (留空则自动编号)</td></tr>
<tr><td>上级模块</td><td><select name="PARENT_MODULE_ID"><option value="root">(顶级模块)</option>
	<blog:module domain="all"><option value="${module_info.MODULE_ID}">${module_info.MODULE_NAME}</option></blog:module></select></td></tr>
<tr><td>模块名称</td><td><input name="MODULE_NAME"/></td></tr>
<tr><td>简介</td><td><input name="INTRO"/></td></tr>
<tr><td>状态</td><td><select name="CLASS_STATE"><option value="1">启用</option><option value="-1">停用</option></select></td></tr>
<tr><td>所属域</td><td><select name="MODULE_DOMAIN"><option value="2">后台</option><option value="1">前台</option></select></td></tr>
<tr><td>菜单</td><td><select name="IS_MENU"><option value="1">菜单</option><option value="-1">普通</option></select></td></tr>
<tr><td>权限类型</td><td><select name="PURVIEW_TYPE"><option value="1">粗</option><option value="2">细</option></select></td></tr>
</table>
<input type="submit" value="添加"/>
</form>
</body>
</html>
