<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO,cn.com.priremex.common.util.StrUtil"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>文章分类</title></head>
<body>
<h2>文章分类</h2>
<p><a href="list.jsp">我的文章</a> | <a href="edit.jsp">写文章</a></p>
<blog:blogArticleClass>
<% BlogArticleClassVO c = (BlogArticleClassVO) pageContext.getAttribute("article_class_info"); %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="modifyBlogArticleClass"/>
<input type="hidden" name="ID" value="<%=c.getCLASS_ID()%>"/>
名称 <input name="CLASS_NAME" value="<%=StrUtil.encodeHTML(c.getCLASS_NAME())%>"/>
说明 <input name="INTRO" value="<%=StrUtil.encodeHTML(c.getINTRO())%>"/>
排序 <input name="ORDER_NUM" size="4" value="<%=c.getORDER_NUM()%>"/>
文章 <blog:blogArticleNum class_id="<%=String.valueOf(c.getCLASS_ID())%>"/> 篇
<input type="submit" value="修改"/>
<a href="<%=ctx%>/blog?action=delBlogArticleClass&amp;id=<%=c.getCLASS_ID()%>" onclick="return confirm('删除分类及其中的全部文章?')">删除</a>
</form>
</blog:blogArticleClass>
<h3>添加分类</h3>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addBlogArticleClass"/>
名称 <input name="CLASS_NAME"/> 说明 <input name="INTRO"/> 排序 <input name="ORDER_NUM" size="4"/> (空为排在最后)
<input type="submit" value="添加"/>
</form>
</body>
</html>
