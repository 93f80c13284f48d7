<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.search.vo.SearchIndexDBVO,java.net.URLEncoder"%>
<%-- The admin's search index databases: the list with re-create and delete, and the form to add one. --%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>搜索索引库</title></head>
<body>
<h2>搜索索引库</h2>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="delSearchIndexDB"/>
<input type="hidden" name="delType" value="selected"/>
<table border="1">
<tr><th>选择</th><th>索引库ID</th><th>名称</th><th>保存路径</th><th>分词器</th><th>添加时间</th><th>操作</th></tr>
<blog:searchIndexDB>
<% SearchIndexDBVO db = (SearchIndexDBVO) pageContext.getAttribute("index_db_info");
	String id = URLEncoder.encode(db.getDB_ID(), "UTF-8"); %>
<tr>
<td><input type="checkbox" name="selected" value="${index_db_info.DB_ID}"/></td>
<td>${index_db_info.DB_ID}</td>
<td>${index_db_info.NAME}</td>
<td>${index_db_info.SAVE_PATH_TYPE2}: ${index_db_info.SAVE_PATH}</td>
<td>${index_db_info.ANALYZER_CLASS}</td>
<td>${index_db_info.ADD_DATETIME}</td>
<td><a href="<%=ctx%>/blog?action=rebuildIndexDB&id=<%=id%>&is_rebuild=1" onclick="return confirm('重建后索引库为空, 已有的索引将被清除。重建?')">重建</a>
<a href="<%=ctx%>/blog?action=delSearchIndexDB&delType=single&delItem=<%=id%>" onclick="return confirm('删除这个索引库?')">删除</a></td>
</tr>
</blog:searchIndexDB>
</table>
<input type="submit" value="删除选中的索引库" onclick="return confirm('删除选中的索引库?')"/>
</form>

<p><a href="<%=ctx%>/blog4jadmin/search/search_index_add.jsp">添加索引库</a></p>
<p><a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
