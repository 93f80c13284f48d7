<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<blog:siteConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - 图片规格</title></head>
<body>
<h2>图片规格</h2>
<p>相册用到的尺寸 (类型|尺寸) 在<a href="<%=request.getContextPath()%>/blog4jadmin/syscfg/siteconfig_modify.jsp">站点设置</a>中选择。</p>
<table border="1">
<tr><th>ID</th><th>名称</th><th>类型</th><th>尺寸</th><th>类型|尺寸</th><th>状态</th><th>排序</th></tr>
<blog:spec state="-1">
<tr><td>${spec_info.SPEC_ID}</td><td>${spec_info.SPEC_NAME}</td><td>${spec_info.SPEC_TYPE2}</td><td>${spec_info.SPEC_SIZE}</td>
	<td>${spec_info.SPEC_TYPE}|${spec_info.SPEC_SIZE}</td><td>${spec_info.STATE == 1 ? "启用" : "停用"}</td><td>${spec_info.ORDER_NUM}</td></tr>
</blog:spec>
</table>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
