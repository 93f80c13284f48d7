<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.main.vo.BlogMainVO,cn.com.priremex.blog.skin.vo.BlogSkinVO,cn.com.priremex.blog.skin.vo.BlogSkinClassVO"%>
<%
	String ctx = request.getContextPath();
	BlogMainVO blog = null;
	String[] layouts = {"1", "左小右大", "2", "左大右小", "3", "左中右"};
%>
<blog:blogMain is_session="true" state="all">
<% blog = (BlogMainVO) pageContext.getAttribute("blog_info"); %>
</blog:blogMain>
<html>
<head><title>版式与皮肤</title>
<script type="text/javascript">
function setLayout(form) {
	var xhr = new XMLHttpRequest();
	xhr.open("POST", "<%=ctx%>/blog", true);
	xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
	xhr.onreadystatechange = function() {
		if (xhr.readyState == 4) {
			document.getElementById("layout_result").innerHTML = xhr.responseText;
		}
	};
	xhr.send("action=setBlogLayout&temp=" + form.temp.value + "&layout=" + form.layout.value);
	return false;
}
</script>
</head>
<body>
<h2>版式与皮肤</h2>
<% if (blog == null) { %>
<p>您还没有博客: <a href="<%=ctx%>/myadmin/blog_main.jsp">开通博客</a></p>
<% } else { %>
<% if (request.getAttribute("oper_info") != null) { %>
<p>${oper_info}</p>
<% } %>
<p>当前版式: <%=blog.getLayoutName()%> | 当前皮肤: <%=blog.getSkinFullPath()%></p>

<h3>版式</h3>
<form method="post" action="<%=ctx%>/blog" onsubmit="return setLayout(this)">
<input type="hidden" name="action" value="setBlogLayout"/>
<select name="layout">
<% for (int i = 0; i < layouts.length; i += 2) { %>
	<option value="<%=layouts[i]%>"<%=String.valueOf(blog.getBLOG_LAYOUT()).equals(layouts[i]) ? " selected" : ""%>><%=layouts[i + 1]%></option>
<% } %>
</select>
<select name="temp"><option value="true">预览</option><option value="false">保存</option></select>
<input type="submit" value="确定"/> <span id="layout_result"></span>
</form>

<h3>版式与皮肤</h3>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="setBlogSkinLayout"/>
<input type="hidden" name="OK_RETURN_URL" value="/myadmin/skin.jsp"/>
<p>版式:
<% for (int i = 0; i < layouts.length; i += 2) { %>
<label><input type="radio" name="layout" value="<%=layouts[i]%>"<%=String.valueOf(blog.getBLOG_LAYOUT()).equals(layouts[i]) ? " checked" : ""%>/><%=layouts[i + 1]%></label>
<% } %>
</p>
<blog:blogSkinClass state="1">
<% BlogSkinClassVO skinClass = (BlogSkinClassVO) pageContext.getAttribute("skin_class_info"); %>
<p><%=skinClass.getCLASS_NAME()%>:
<blog:blogSkin class_id="<%=skinClass.getSKIN_CLASS_ID()%>" state="1" page_size="100">
<% BlogSkinVO skin = (BlogSkinVO) pageContext.getAttribute("skin_info"); %>
<label><input type="radio" name="skin_url" value="<%=skin.getSAVE_DIR()%>"<%=skin.getSkinSaveDirWithoutPostfix().equals(blog.getSkinFullPath()) ? " checked" : ""%>/><%=skin.getSKIN_NAME()%></label>
<a href="<%=skin.getSkinSaveDirWithoutPostfix()%>/style.css">样式</a>
</blog:blogSkin>
</p>
</blog:blogSkinClass>
<input type="submit" value="保存"/>
</form>
<p><a href="<%=blog.getBlogURL()%>">查看我的博客</a></p>
<% } %>
<p><a href="<%=ctx%>/myadmin/index.jsp">返回控制台</a></p>
</body>
</html>
