<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>添加首页频道</title></head>
<body>
<h2>添加首页频道</h2>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addIndexArticleClass"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/indexarticle/class_list.jsp"/>
编号 <select name="ID_TYPE"><option value="auto">自动生成</option><option value="custom">自定义:</option></select> <input name="CLASS_ID"/><br/>
名称 <input name="CLASS_NAME"/><br/>
副名称 <input name="CLASS_NAME2"/><br/>
类型 <select name="CLASS_TYPE"><option value="article">文章</option><option value="photo">相册</option><option value="video">视频</option><option value="all_type">通用</option></select><br/>
推送需要审核 <select name="IS_AUDIT"><option value="1">需要</option><option value="-1">不需要</option></select><br/>
在首页显示 <select name="IS_SHOW"><option value="1">显示</option><option value="-1">不显示</option></select><br/>
文章模板 <input name="ARTICLE_TEMPLET_URL" size="40"/><br/>
说明 <textarea name="CLASS_REMARK" rows="3" cols="40"></textarea><br/>
<input type="submit" value="添加"/>
</form>
<p><a href="<%=ctx%>/blog4jadmin/indexarticle/class_list.jsp">返回首页频道</a></p>
</body>
</html>
