<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%-- The form to add a search index database: its index files are created at once, empty. --%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>添加索引库</title></head>
<body>
<h2>添加索引库</h2>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addSearchIndexDB"/>
<input type="hidden" name="IS_REBUILD" value="1"/>
<table>
<tr><td>索引库ID</td><td><input name="DB_ID" value=""/></td></tr>
<tr><td>名称</td><td><input name="NAME" value=""/></td></tr>
<tr><td>保存路径类型</td><td><select name="SAVE_PATH_TYPE"><option value="rela">网站相对路径</option><option value="phys">硬盘物理路径</option></select></td></tr>
<tr><td>网站相对路径</td><td><input name="RELA_PATH" value="" size="40"/> (从网站根目录开始, 如 /WEB-INF/index/my_index)</td></tr>
<tr><td>硬盘物理路径</td><td><input name="PHYS_PATH" value="" size="40"/></td></tr>
<tr><td>分词器</td><td><input name="ANALYZER_CLASS" value="org.apache.lucene.analysis.standard.StandardAnalyzer" size="60"/></td></tr>
</table>
<input type="submit" value="添加"/>
</form>
<p><a href="<%=ctx%>/blog4jadmin/search/search_index.jsp">返回搜索索引库</a></p>
</body>
</html>
