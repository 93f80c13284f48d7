<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%-- The channel given by parameter id; the current choices are the first options. --%>
<%!
	String option(String value, String label) {
		return "<option value=\"" + StrUtil.encodeHTML(value) + "\">" + label + "</option>";
	}
%>
<%
	String ctx = request.getContextPath();
	String id = StrUtil.getNotNullStringValue(request.getParameter("id"));
%>
<html>
<head><title>修改首页频道</title></head>
<body>
<h2>修改首页频道</h2>
<blog:indexArticleClass id="<%=id%>" state="0" show="all">
<% IndexArticleClassVO c = (IndexArticleClassVO) pageContext.getAttribute("index_class_info"); %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="modifyIndexArticleClass"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/indexarticle/class_list.jsp"/>
<input type="hidden" name="ID" value="<%=StrUtil.encodeHTML(c.getCLASS_ID())%>"/>
编号 <%=StrUtil.encodeHTML(c.getCLASS_ID())%><br/>
名称 <input name="CLASS_NAME" value="<%=StrUtil.encodeHTML(c.getCLASS_NAME())%>"/><br/>
副名称 <input name="CLASS_NAME2" value="<%=StrUtil.encodeHTML(c.getCLASS_NAME2())%>"/><br/>
类型 <select name="CLASS_TYPE"><%=option(c.getCLASS_TYPE(), "(不变: " + c.getClassTypeName() + ")")%><%=option("article", "文章")%><%=option("photo", "相册")%><%=option("video", "视频")%><%=option("all_type", "通用")%></select><br/>
推送需要审核 <select name="IS_AUDIT"><%=option(String.valueOf(c.getIS_AUDIT()), "(不变)")%><%=option("1", "需要")%><%=option("-1", "不需要")%></select><br/>
在首页显示 <select name="IS_SHOW"><%=option(String.valueOf(c.getIS_SHOW()), "(不变)")%><%=option("1", "显示")%><%=option("-1", "不显示")%></select><br/>
文章模板 <input name="ARTICLE_TEMPLET_URL" size="40" value="<%=StrUtil.encodeHTML(c.getARTICLE_TEMPLET_URL())%>"/><br/>
说明 <textarea name="CLASS_REMARK" rows="3" cols="40"><%=StrUtil.encodeHTML(c.getCLASS_REMARK())%></textarea><br/>
<input type="submit" value="修改"/>
</form>
</blog:indexArticleClass>
<p><a href="<%=ctx%>/blog4jadmin/indexarticle/class_list.jsp">返回首页频道</a></p>
</body>
</html>
