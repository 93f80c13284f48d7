<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.resource.sysModule.vo.ModuleVO,cn.com.priremex.common.util.StrUtil"%>
<html>
<head><title>修改模块</title></head>
<body>
<h2>修改模块</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/resource/module_list.jsp">菜单模块列表</a></p>
<blog:module module_id='<%=StrUtil.getNotNullStringValue(request.getParameter("id"), "-")%>' domain="all">
<% ModuleVO m = (ModuleVO) pageContext.getAttribute("module_info"); %>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="modifyModule"/>
<input type="hidden" name="type" value="md"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/resource/module_ok.jsp"/>
<input type="hidden" name="NODE_ID" value="${module_info.NODE_ID}"/>
<input type="hidden" name="MODULE_ID" value="${module_info.MODULE_ID}"/>
<table>
<tr><td>模块编号</td><td>${module_info.MODULE_ID}</td></tr>
<tr><td>上级模块</td><td><select name="PARENT_MODULE_ID"><option value="root">(顶级模块)</option>
	<blog:module domain="all"><% ModuleVO p = (ModuleVO) pageContext.getAttribute("module_info"); if (!p.getMODULE_ID().equals(m.getMODULE_ID())) { %>
	<option value="<%=p.getMODULE_ID()%>" <%=p.getMODULE_ID().equals(m.getPARENT_MODULE_ID()) ? "selected" : ""%>><%=p.getMODULE_NAME()%></option><% } %></blog:module></select></td></tr>
<tr><td>模块名称</td><td><input name="MODULE_NAME" value="<%=m.getMODULE_NAME()%>"/></td></tr>
<tr><td>简介</td><td><input name="INTRO" value="<%=StrUtil.getNotNullStringValue(m.getINTRO())%>"/></td></tr>
<tr><td>所属域</td><td><select name="MODULE_DOMAIN"><option value="2">后台</option><option value="1" <%=m.getMODULE_DOMAIN() == 1 ? "selected" : ""%>>前台</option></select></td></tr>
<tr><td>菜单</td><td><select name="IS_MENU"><option value="1">菜单</option><option value="-1" <%=m.getIS_MENU() != 1 ? "selected" : ""%>>普通</option></select></td></tr>
<tr><td>权限类型</td><td><select name="PURVIEW_TYPE"><option value="1">粗</option><option value="2" <%=m.getPURVIEW_TYPE() != 1 ? "selected" : ""%>>细</option></select></td></tr>
</table>
<input type="submit" value="修改"/>
</form>
</blog:module>
</body>
</html>
