<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.indexarticle.vo.IndexArticleVO,cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO,cn.com.priremex.common.util.StrUtil,java.net.URLEncoder"%>
<%--
	The front-page entries, newest first, of one channel (class_id) or all, optionally only those
	waiting (filter=auditing), released (imme), recommended (commend) or pinned (ontop). An entry
	shows on the front page once released. The modify form and the operations come back here.
--%>
<%!
	String option(String value, String current, String label) {
		return "<option value=\"" + StrUtil.encodeHTML(value) + "\"" + (value.equals(current) ? " selected=\"selected\"" : "") + ">" + label + "</option>";
	}
%>
<%
	String ctx = request.getContextPath();
	String classId = StrUtil.getNotNullStringValue(request.getParameter("class_id"));
	String filter = StrUtil.getNotNullStringValue(request.getParameter("filter"));
	String query = "class_id=" + URLEncoder.encode(classId, "GBK") + "&filter=" + URLEncoder.encode(filter, "GBK");
%>
<html>
<head><title>首页文章</title></head>
<body>
<h2>首页文章</h2>
<% if (request.getAttribute("oper_info") != null) { %><p><%=request.getAttribute("oper_info")%></p><% } %>
<p><a href="<%=ctx%>/blog4jadmin/indexarticle/refer_article.jsp">推送博客文章</a> | <a href="<%=ctx%>/blog4jadmin/indexarticle/class_list.jsp">首页频道</a> | <a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
<form method="get" action="<%=ctx%>/blog4jadmin/indexarticle/article_list.jsp">
频道 <select name="class_id"><%=option("", classId, "全部频道")%>
<blog:indexArticleClass state="0" show="all">
<% IndexArticleClassVO c = (IndexArticleClassVO) pageContext.getAttribute("index_class_info"); %>
<%=option(c.getCLASS_ID(), classId, StrUtil.encodeHTML(c.getCLASS_NAME()))%>
</blog:indexArticleClass>
</select>
<select name="filter"><%=option("", filter, "全部文章")%><%=option("auditing", filter, "待审核")%><%=option("imme", filter, "已发布")%><%=option("commend", filter, "推荐")%><%=option("ontop", filter, "固顶")%></select>
<input type="submit" value="查看"/>
</form>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="delIndexArticle"/>
<input type="hidden" name="delType" value="selected"/>
<table border="1">
<tr><th>选择</th><th>标题</th><th>频道</th><th>博客</th><th>状态</th><th>属性</th><th>点击</th><th>加入时间</th><th>操作</th></tr>
<blog:indexArticle class_id="<%=classId%>" filter="<%=filter%>" page_size="20">
<% IndexArticleVO a = (IndexArticleVO) pageContext.getAttribute("index_article_info");
	String release = "immediately".equals(a.getRELEASE_STATE()) ? "auditing" : "immediately"; %>
<tr>
<td><input type="checkbox" name="selected" value="<%=a.getARTICLE_ID()%>"/></td>
<td><a href="<%=StrUtil.encodeHTML(a.getLINK_URL())%>"><%=a.getTITLE()%></a></td>
<td><%=StrUtil.encodeHTML(a.getArticleClassName())%></td>
<td><%=StrUtil.encodeHTML(a.getBLOG_ID())%></td>
<td><%=a.getReleaseStateName()%></td>
<td><%=a.getPropertyName()%></td>
<td><%=a.getCLICKS()%></td>
<td><%=a.getADD_DATETIME_FORMATED("yyyy-MM-dd HH:mm")%></td>
<td><a href="<%=ctx%>/blog4jadmin/indexarticle/article_modify.jsp?id=<%=a.getARTICLE_ID()%>">修改</a>
<a href="<%=ctx%>/blog?action=setIndexArticleRelease&id=<%=a.getARTICLE_ID()%>&state=<%=release%>"><%=release.equals("immediately") ? "发布" : "撤回"%></a>
<a href="<%=ctx%>/blog?action=setEditArticleCommend&id=<%=a.getARTICLE_ID()%>&commend=<%=a.getCanOperCommendState()%>"><%=a.getCanOperCommendStateName()%></a>
<a href="<%=ctx%>/blog?action=setEditArticleOntop&id=<%=a.getARTICLE_ID()%>&ontop=<%=a.getCanOperOntopState()%>"><%=a.getCanOperOntopStateName()%></a>
<a href="<%=ctx%>/blog?action=delIndexArticle&delType=single&delItem=<%=a.getARTICLE_ID()%>" onclick="return confirm('删除这篇首页文章?')">删除</a></td>
</tr>
</blog:indexArticle>
</table>
<p>共 ${ROW_COUNT} 篇, 第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=ctx%>/blog4jadmin/indexarticle/article_list.jsp?<%=query%>&pn=${PREV_PAGE}">上一页</a>
<a href="<%=ctx%>/blog4jadmin/indexarticle/article_list.jsp?<%=query%>&pn=${NEXT_PAGE}">下一页</a></p>
<input type="submit" value="删除选中的文章" onclick="return confirm('删除选中的首页文章?')"/>
</form>
</body>
</html>
