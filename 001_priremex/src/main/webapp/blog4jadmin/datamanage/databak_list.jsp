<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.datamanage.vo.DataBakVO"%>
<blog:siteConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - 数据备份</title></head>
<body>
<h2>数据备份</h2>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/datamanage/bakfolder_list.jsp">备份文件夹</a> | <a href="<%=request.getContextPath()%>/blog4jadmin/datamanage/autobak_config.jsp">自动备份设置</a></p>
<table border="1">
<tr><th>ID</th><th>名称</th><th>时间</th><th>备份人</th><th>类型</th><th>文件夹</th><th>数据表 (行数)</th></tr>
<blog:dataBak>
<% DataBakVO bak = (DataBakVO) pageContext.getAttribute("data_bak_info"); %>
<tr><td>${data_bak_info.ID}</td><td>${data_bak_info.NAME}</td><td>${data_bak_info.DATE_TIME}</td><td>${data_bak_info.ADD_UID}</td>
	<td><%=bak.getTYPE() == null ? "" : bak.getTYPE_NAME()%></td><td>${data_bak_info.FOLDER_NAME}</td>
	<td><blog:dataBakTable id="<%=String.valueOf(bak.getID())%>">${bak_tables_info.TABLE_NAME} (${bak_tables_info.LINE_ROWS})<br/></blog:dataBakTable></td></tr>
</blog:dataBak>
</table>
<p>共 ${ROW_COUNT} 个备份, 第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
	<a href="?pn=${PREV_PAGE}">上一页</a> <a href="?pn=${NEXT_PAGE}">下一页</a></p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
