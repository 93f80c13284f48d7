<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<blog:siteConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - 自动备份设置</title></head>
<body>
<h2>自动备份设置</h2>
<blog:autoBakConfig>
<table border="1">
<tr><td>自动备份状态 (1 启用, 0 停用)</td><td>${autoState}</td></tr>
<tr><td>开始时间</td><td>${beginTime}</td></tr>
<tr><td>间隔单位</td><td>${unit}</td></tr>
<tr><td>间隔数</td><td>${unitCount}</td></tr>
<tr><td>只保留最近几次自动备份 (0 全部保留)</td><td>${savaLastCount}</td></tr>
</table>
</blog:autoBakConfig>
<h3>备份的数据表</h3>
<ul>
<blog:showConfigTables><li>${tableName}</li>
</blog:showConfigTables>
</ul>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/datamanage/databak_list.jsp">数据备份</a> | <a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
