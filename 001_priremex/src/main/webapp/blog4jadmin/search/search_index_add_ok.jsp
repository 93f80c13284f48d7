<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%-- Shown after addSearchIndexDB: the operation, its message and the new index database's name. --%>
<html>
<head><title>${action}</title></head>
<body>
<h2>${action}</h2>
<p>${oper_info}: ${name}</p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/search/search_index.jsp">返回搜索索引库</a></p>
</body>
</html>
