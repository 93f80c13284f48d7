<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.common.util.StrUtil"%>
<blog:siteConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - ${action}</title></head>
<body>
<h2>${action}</h2>
<p>${oper_info}</p>
<table>
<tr><td>网站名称</td><td><%=StrUtil.encodeHTML((String) request.getAttribute("site_name"))%></td></tr>
<tr><td>网站标题</td><td><%=StrUtil.encodeHTML((String) request.getAttribute("site_title"))%></td></tr>
<tr><td>站长姓名</td><td><%=StrUtil.encodeHTML((String) request.getAttribute("site_admin"))%></td></tr>
<tr><td>站长信箱</td><td><%=StrUtil.encodeHTML((String) request.getAttribute("site_admin_email"))%></td></tr>
<tr><td>版权信息</td><td><%=StrUtil.encodeHTML((String) request.getAttribute("copyright"))%></td></tr>
</table>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/syscfg/siteconfig_modify.jsp">返回站点设置</a> | <a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
