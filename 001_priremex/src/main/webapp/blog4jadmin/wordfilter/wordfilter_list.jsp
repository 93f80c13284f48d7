<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<blog:siteConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - 过滤词</title></head>
<body>
<h2>过滤词</h2>
<p>文章、评论和留言是否过滤, 在<a href="<%=request.getContextPath()%>/blog4jadmin/syscfg/siteconfig_modify.jsp">站点设置</a>中选择。</p>
<table border="1">
<tr><th>ID</th><th>名称</th><th>过滤词</th><th>词数</th><th>替换为</th><th>标记颜色</th><th>状态</th><th>修改时间</th></tr>
<blog:wordFilter>
<tr><td>${wordfilter_info.WORD_ID}</td><td>${wordfilter_info.WORD_NAME}</td><td>${wordfilter_info.WORD_LIST}</td><td>${wordfilter_info.WORD_LIST_COUNT}</td>
	<td>${wordfilter_info.REPLACE_WORD}</td><td>${wordfilter_info.COLOR}</td><td>${wordfilter_info.STATE_NAME}</td><td>${wordfilter_info.MODIFY_DATETIME}</td></tr>
</blog:wordFilter>
</table>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
