<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.indexarticle.vo.IndexArticleVO,cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%--
	The front-page entry given by parameter id; the current choices are the first options. The
	title is shown as text; the colour (e.g. #ff0000) and the font are put around it again when a
	colour is given.
--%>
<%
	String ctx = request.getContextPath();
	String id = StrUtil.getNotNullStringValue(request.getParameter("id"));
%>
<html>
<head><title>修改首页文章</title></head>
<body>
<h2>修改首页文章</h2>
<blog:indexArticle id="<%=id%>">
<% IndexArticleVO a = (IndexArticleVO) pageContext.getAttribute("index_article_info"); %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="modifyIndexArticle"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/indexarticle/article_list.jsp"/>
<input type="hidden" name="ID" value="<%=a.getARTICLE_ID()%>"/>
频道 <select name="ARTICLE_CLASS_ID">
<option value="<%=StrUtil.encodeHTML(a.getARTICLE_CLASS_ID())%>">(不变: <%=StrUtil.encodeHTML(a.getArticleClassName())%>)</option>
<blog:indexArticleClass state="0" show="all">
<% IndexArticleClassVO c = (IndexArticleClassVO) pageContext.getAttribute("index_class_info"); %>
<option value="<%=StrUtil.encodeHTML(c.getCLASS_ID())%>"><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></option>
</blog:indexArticleClass>
</select><br/>
标题 <input name="TITLE" size="40" value="<%=StrUtil.encodeHTML(a.getTITLE_TEXT())%>"/><br/>
标题颜色 <input name="TITLE_COLOR" size="8" value="<%=StrUtil.encodeHTML(a.getTITLE_COLOR())%>"/>
字体 <select name="TITLE_FONT"><option value="<%=StrUtil.isNull(a.getTITLE_FONT()) ? "normal" : a.getTITLE_FONT()%>">(不变)</option><option value="normal">普通</option><option value="strong">粗体</option><option value="em">斜体</option><option value="strongAndEm">粗斜体</option></select><br/>
链接 <input name="LINK_URL" size="60" value="<%=StrUtil.encodeHTML(a.getLINK_URL())%>"/><br/>
概要图片 <input name="SUMMARY_IMAGE" size="60" value="<%=StrUtil.encodeHTML(a.getSUMMARY_IMAGE())%>"/><br/>
<input type="submit" value="修改"/>
</form>
</blog:indexArticle>
<p><a href="<%=ctx%>/blog4jadmin/indexarticle/article_list.jsp">返回首页文章</a></p>
</body>
</html>
