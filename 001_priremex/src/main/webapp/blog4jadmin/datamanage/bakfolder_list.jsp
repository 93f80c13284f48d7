<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<blog:siteConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - 备份文件夹</title></head>
<body>
<h2>备份文件夹 (WEB-INF/backup/Data)</h2>
<table border="1">
<tr><th>文件夹</th><th>其中的数据表</th></tr>
<blog:showBakFolder>
<tr><td>${bak_folder_name}</td>
	<td><blog:showFolderTables folder_name="${bak_folder_name}">${tableName}<br/></blog:showFolderTables></td></tr>
</blog:showBakFolder>
</table>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/datamanage/databak_list.jsp">数据备份</a> | <a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
