<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.resource.admin.vo.ResourceVO,cn.com.priremex.common.util.StrUtil"%>
<html>
<head><title>修改资源</title></head>
<body>
<h2>修改资源</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/resource/resource_list.jsp">资源列表</a></p>
<blog:resource id='<%=String.valueOf(StrUtil.getNotNullIntValue(request.getParameter("id"), -1))%>' state="all">
<%
	ResourceVO res = (ResourceVO) pageContext.getAttribute("res_info");
	String moduleId = res.getMODULE_ID();
%>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="modifyRes"/>
<input type="hidden" name="RES_ID" value="${res_info.RES_ID}"/>
<input type="hidden" name="OLD_RES_ACTION" value="${res_info.RES_ACTION_2}"/>
<table>
<tr><td>名称</td><td><input name="NAME" value="${res_info.NAME}"/></td></tr>
<tr><td>说明</td><td><input name="RES_DESC" value="${res_info.RES_DESC}"/></td></tr>
<tr><td>所属模块</td><td><select name="MODULE_ID"><%@ include file="/WEB-INF/jspf/module_options.jspf"%></select></td></tr>
<tr><td>资源类型</td><td><select name="RES_TYPE"><option value="1">普通</option>
	<option value="2" <%=res.getRES_TYPE() == 2 ? "selected" : ""%>>菜单</option><option value="3" <%=res.getRES_TYPE() == 3 ? "selected" : ""%>>内部</option></select></td></tr>
<tr><td>来源</td><td><select name="RES_SOURCE_TYPE"><option value="1">系统内部</option><option value="2" <%=res.getRES_SOURCE_TYPE() == 2 ? "selected" : ""%>>外部链接</option></select></td></tr>
<tr><td>操作类型</td><td><select name="RES_OPER_TYPE"><option value="1">执行命令</option>
	<option value="2" <%=res.getRES_OPER_TYPE() == 2 ? "selected" : ""%>>列表页</option><option value="3" <%=res.getRES_OPER_TYPE() == 3 ? "selected" : ""%>>操作页</option></select></td></tr>
<tr><td>ACTION动作</td><td><input name="RES_ACTION" value="<%=res.getRES_ACTION_2()%>" size="50"/></td></tr>
<tr><td>实现类</td><td><input name="COMMAND" value="<%=res.getCOMMAND()%>" size="50"/></td></tr>
<tr><td>URL</td><td><input name="URL" value="<%=res.getURL()%>" size="50"/></td></tr>
<tr><td>链接至外部URL</td><td><input name="OUT_URL" value="<%=res.getOUT_URL()%>" size="50"/></td></tr>
<tr><td>作者</td><td><input name="AUTH" value="<%=res.getAUTH()%>"/></td></tr>
<tr><td>作者联系方式</td><td><input name="AUTH_CONTACT" value="<%=res.getAUTH_CONTACT()%>"/></td></tr>
</table>
<input type="submit" value="修改"/>
</form>
</blog:resource>
</body>
</html>
