<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.article.admin.vo.BlogArticleVO,cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO,cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<%
	String ctx = request.getContextPath();
	String id = StrUtil.getNotNullStringValue(request.getParameter("id"));
	BlogArticleVO a = null;
%>
<% if (id.length() > 0) { %>
<blog:blogArticle id="<%=id%>" is_session="true"><% a = (BlogArticleVO) pageContext.getAttribute("article_info"); %></blog:blogArticle>
<% } %>
<%
	boolean edit = a != null;
	if (!edit) {
		a = new BlogArticleVO();
		a.setIS_COMMENT(1);
	}
%>
<html>
<head><title><%=edit ? "编辑文章" : "写文章"%></title></head>
<body>
<h2><%=edit ? "编辑文章" : "写文章"%></h2>
<p><a href="list.jsp">我的文章</a> | <a href="class.jsp">文章分类</a></p>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="<%=edit ? "modifyBlogArticle" : "addBlogArticle"%>"/>
<input type="hidden" name="ID" value="<%=a.getARTICLE_ID()%>"/>
<input type="hidden" name="OK_RETURN_URL" value="<%=ctx%>/myadmin/article/list.jsp"/>
<table>
<tr><td>标题</td><td><input name="TITLE" size="60" value="<%=StrUtil.encodeHTML(a.getTITLE())%>"/></td></tr>
<tr><td>分类</td><td><select name="CLASS_ID">
	<option value="0">未分类</option>
	<blog:blogArticleClass>
	<% BlogArticleClassVO c = (BlogArticleClassVO) pageContext.getAttribute("article_class_info"); %>
	<option value="<%=c.getCLASS_ID()%>"<%=c.getCLASS_ID() == a.getCLASS_ID() ? " selected" : ""%>><%=StrUtil.encodeHTML(c.getCLASS_NAME())%></option>
	</blog:blogArticleClass>
	</select></td></tr>
<tr><td>标签</td><td><input name="TAG" size="40" value="<%=StrUtil.encodeHTML(a.getTAG())%>"/> (用空格或逗号分隔)</td></tr>
<tr><td>评论</td><td><select name="IS_COMMENT">
	<option value="1">允许评论</option>
	<option value="-1"<%=a.getIS_COMMENT() < 0 ? " selected" : ""%>>不允许评论</option>
	</select></td></tr>
<tr><td>访问权限</td><td><select name="ACCESS_PURVIEW">
	<option value="all">所有人可见</option>
	<option value="self"<%="self".equals(a.getACCESS_PURVIEW()) ? " selected" : ""%>>仅自己可见</option>
	</select></td></tr>
<tr><td>发布状态</td><td><select name="RELEASE_STATE">
	<option value="immediately">发布</option>
	<option value="wait"<%="wait".equals(a.getRELEASE_STATE()) ? " selected" : ""%>>草稿</option>
	</select></td></tr>
<tr><td>推荐到首页频道</td><td><select name="EDIT_ARTICLE_CLASS">
	<option value="">不推荐</option>
	<blog:indexArticleClass parent_id="all">
	<% IndexArticleClassVO ic = (IndexArticleClassVO) pageContext.getAttribute("index_class_info"); %>
	<option value="<%=StrUtil.encodeHTML(ic.getCLASS_ID())%>"<%=ic.getCLASS_ID().equals(a.getEDIT_ARTICLE_CLASS()) ? " selected" : ""%>><%=StrUtil.encodeHTML(ic.getCLASS_NAME())%></option>
	</blog:indexArticleClass>
	</select></td></tr>
<tr><td>内容</td><td><textarea name="CONTENT" rows="20" cols="80"><%=StrUtil.encodeHTML(a.getCONTENT())%></textarea></td></tr>
<tr><td></td><td><input type="submit" value="保存"/></td></tr>
</table>
</form>
<p>上传附件或图片 (上传后可插入到内容中):</p>
<iframe src="upload.jsp" width="700" height="160" frameborder="0"></iframe>
</body>
</html>
