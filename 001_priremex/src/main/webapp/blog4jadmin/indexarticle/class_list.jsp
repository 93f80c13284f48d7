<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%--
	The front-page channels in their order, enabled or not, shown or not. The add and modify forms
	come back here; the other operations return to it. A channel with sub-channels is not deleted.
--%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>首页频道</title></head>
<body>
<h2>首页频道</h2>
<% if (request.getAttribute("oper_info") != null) { %><p><%=request.getAttribute("oper_info")%></p><% } %>
<p><a href="<%=ctx%>/blog4jadmin/indexarticle/class_add.jsp">添加频道</a> | <a href="<%=ctx%>/blog4jadmin/indexarticle/article_list.jsp">首页文章</a> | <a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
<table border="1">
<tr><th>编号</th><th>名称</th><th>类型</th><th>审核</th><th>显示</th><th>状态</th><th>文章数</th><th>操作</th></tr>
<blog:indexArticleClass state="0" show="all">
<% IndexArticleClassVO c = (IndexArticleClassVO) pageContext.getAttribute("index_class_info");
	String id = java.net.URLEncoder.encode(c.getCLASS_ID(), "GBK"); %>
<tr>
<td><%=StrUtil.encodeHTML(c.getCLASS_ID())%></td>
<td><a href="<%=ctx%>/blog4jadmin/indexarticle/article_list.jsp?class_id=<%=id%>"><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></a><%= "root".equals(c.getPARENT_ID()) ? "" : " (上级 " + StrUtil.encodeHTML(c.getPARENT_ID()) + ")"%></td>
<td><%=c.getClassTypeName()%></td>
<td><%=c.getAuditName()%></td>
<td><%=c.getIsShowName()%></td>
<td><%=c.getOperStateName()%></td>
<td><%=c.getArticleCountInClass()%></td>
<td><a href="<%=ctx%>/blog4jadmin/indexarticle/class_modify.jsp?id=<%=id%>">修改</a>
<a href="<%=ctx%>/blog?action=setIndexArticleClassState&id=<%=id%>&state=<%=c.getCanOperState()%>"><%=c.getCanOperStateName()%></a>
<a href="<%=ctx%>/blog?action=orderIndexArticleClass&id=<%=id%>&type=up&num=<%=c.getORDER_NUM()%>">上移</a>
<a href="<%=ctx%>/blog?action=orderIndexArticleClass&id=<%=id%>&type=down&num=<%=c.getORDER_NUM()%>">下移</a>
<a href="<%=ctx%>/blog?action=delIndexArticleClass&id=<%=id%>" onclick="return confirm('删除该频道? 有下级频道的频道不会删除。')">删除</a></td>
</tr>
</blog:indexArticleClass>
</table>
</body>
</html>
