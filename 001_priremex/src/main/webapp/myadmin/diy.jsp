<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.sa.vo.UserVO,cn.com.priremex.blog.main.vo.BlogMainVO,cn.com.priremex.blog.diy.vo.BlogUserModuleMapVO,cn.com.priremex.blog.module.vo.BlogUserModuleVO,cn.com.priremex.blog.module.vo.BlogUserModuleClassVO,cn.com.priremex.common.util.StrUtil,java.util.HashSet"%>
<%--
	The blogger arranges the blog's sidebar modules: picks modules as a draft, publishes the draft
	with a layout and stylesheet, or cancels the draft. The commands answer "ok" (AJAX).
--%>
<%
	String ctx = request.getContextPath();
	String uid = ((UserVO) session.getAttribute("UserInfo")).getUID();
	String[] locations = {"left", "center", "right"};
	String[] locationNames = {"左栏", "中栏", "右栏"};
	BlogMainVO blog = null;
%>
<blog:blogMain blog_id="<%=uid%>" ispage="false"><% blog = (BlogMainVO) pageContext.getAttribute("blog_info"); %></blog:blogMain>
<html>
<head><title>边栏模块</title>
<script type="text/javascript">
function send(form) {
	var data = [];
	for (var i = 0; i < form.elements.length; i++) {
		var e = form.elements[i];
		if (e.name) data.push(encodeURIComponent(e.name) + "=" + encodeURIComponent(e.value));
	}
	var xhr = new XMLHttpRequest();
	xhr.open("POST", form.action, true);
	xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
	xhr.onreadystatechange = function() {
		if (xhr.readyState == 4) {
			if (xhr.responseText == "ok") location.reload(); else alert(xhr.responseText);
		}
	};
	xhr.send(data.join("&"));
	return false;
}
function pick(form) {
	var picked = [];
	var boxes = document.getElementsByClassName("pick");
	for (var i = 0; i < boxes.length; i++) {
		if (boxes[i].checked) picked.push(boxes[i].value);
	}
	form.module.value = picked.join("|");
	return send(form);
}
</script>
</head>
<body>
<h2>边栏模块</h2>
<% if (blog == null) { %>
<p>您还没有开通博客。</p>
<% } else { %>
<p><a href="<%=blog.getBlogURL()%>">我的博客</a> | <a href="<%=ctx%>/myadmin/index.jsp">管理首页</a></p>

<h3>已发布的边栏 (访客看到的)</h3>
<table border="1"><tr>
<% for (int i = 0; i < locations.length; i++) { %>
<td valign="top"><%=locationNames[i]%><ul>
<blog:userDiy uid="<%=uid%>" location="<%=locations[i]%>">
<% BlogUserModuleMapVO place = (BlogUserModuleMapVO) pageContext.getAttribute("user_diy_info"); %>
<blog:blogUserModule module_id="<%=place.getMODULE_ID()%>"><li class="published"><%=StrUtil.encodeHTML(((BlogUserModuleVO) pageContext.getAttribute("blog_user_module_info")).getMODULE_NAME())%></li></blog:blogUserModule>
</blog:userDiy>
</ul></td>
<% } %>
</tr></table>

<h3>正在编辑的边栏 (草稿)</h3>
<%
	// The draft's columns, as the publish form's diyStr: left:ids|center:ids|right:ids.
	HashSet placed = new HashSet();
	String diyStr = "";
%>
<table border="1"><tr>
<% for (int i = 0; i < locations.length; i++) {
	String ids = ""; %>
<td valign="top"><%=locationNames[i]%><ul>
<blog:userDiy uid="<%=uid%>" location="<%=locations[i]%>" mode="diy">
<% BlogUserModuleMapVO place = (BlogUserModuleMapVO) pageContext.getAttribute("user_diy_info");
	placed.add(place.getMODULE_ID());
	ids += (ids.length() > 0 ? "," : "") + place.getMODULE_ID(); %>
<blog:blogUserModule module_id="<%=place.getMODULE_ID()%>"><li class="draft"><%=StrUtil.encodeHTML(((BlogUserModuleVO) pageContext.getAttribute("blog_user_module_info")).getMODULE_NAME())%></li></blog:blogUserModule>
</blog:userDiy>
</ul></td>
<%	diyStr += (i > 0 ? "|" : "") + locations[i] + ":" + ids;
} %>
</tr></table>

<h3>选择模块</h3>
<form method="post" action="<%=ctx%>/blog" onsubmit="return pick(this)">
<input type="hidden" name="action" value="saveUserSelectModule"/>
<%
	// Without script the form posts the modules placed now; a module's default column and order
	// are used where the published layout does not place it yet.
	String module = "";
%>
<ul>
<blog:blogUserModuleClass state="1">
<% BlogUserModuleClassVO rootClass = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
<li><%=StrUtil.encodeHTML(rootClass.getCLASS_NAME())%>
	<ul>
	<blog:blogUserModule module_class_id="<%=rootClass.getMODULE_CLASS_ID()%>" state="1">
	<% BlogUserModuleVO m = (BlogUserModuleVO) pageContext.getAttribute("blog_user_module_info");
		String value = m.getMODULE_ID() + ":" + m.getSHOW_LOCAL() + ":" + m.getORDER_NUM();
		if (placed.contains(m.getMODULE_ID())) module += (module.length() > 0 ? "|" : "") + value; %>
	<li><label><input type="checkbox" class="pick" value="<%=StrUtil.encodeHTML(value)%>"<%=placed.contains(m.getMODULE_ID()) ? " checked" : ""%>/> <%=StrUtil.encodeHTML(m.getMODULE_NAME())%></label> - <%=StrUtil.encodeHTML(m.getINTRO())%></li>
	</blog:blogUserModule>
	<blog:blogUserModuleClass parent_class="<%=rootClass.getMODULE_CLASS_ID()%>" state="1">
	<% BlogUserModuleClassVO subClass = (BlogUserModuleClassVO) pageContext.getAttribute("blog_user_module_class_info"); %>
	<li><%=StrUtil.encodeHTML(subClass.getCLASS_NAME())%>
		<ul>
		<blog:blogUserModule module_class_id="<%=subClass.getMODULE_CLASS_ID()%>" state="1">
		<% BlogUserModuleVO m = (BlogUserModuleVO) pageContext.getAttribute("blog_user_module_info");
			String value = m.getMODULE_ID() + ":" + m.getSHOW_LOCAL() + ":" + m.getORDER_NUM();
			if (placed.contains(m.getMODULE_ID())) module += (module.length() > 0 ? "|" : "") + value; %>
		<li><label><input type="checkbox" class="pick" value="<%=StrUtil.encodeHTML(value)%>"<%=placed.contains(m.getMODULE_ID()) ? " checked" : ""%>/> <%=StrUtil.encodeHTML(m.getMODULE_NAME())%></label> - <%=StrUtil.encodeHTML(m.getINTRO())%></li>
		</blog:blogUserModule>
		</ul>
	</li>
	</blog:blogUserModuleClass>
	</ul>
</li>
</blog:blogUserModuleClass>
</ul>
<input type="hidden" name="module" value="<%=StrUtil.encodeHTML(module)%>"/>
<input type="submit" value="保存草稿"/>
</form>

<h3>发布</h3>
<form method="post" action="<%=ctx%>/blog" onsubmit="return send(this)">
<input type="hidden" name="action" value="saveBlogUserDiy"/>
各栏模块 (左:编号|中:编号|右:编号) <input name="diyStr" size="60" value="<%=StrUtil.encodeHTML(diyStr)%>"/><br/>
布局 <select name="layout">
<option value="<%=blog.getBLOG_LAYOUT()%>"><%=blog.getLayoutName()%> (当前)</option>
<option value="1">左小右大</option>
<option value="2">左大右小</option>
<option value="3">左中右</option>
</select><br/>
样式表 <input name="cssStyle" size="40" value="<%=StrUtil.encodeHTML(blog.getSKIN_URL())%>"/><br/>
<input type="submit" value="发布"/>
</form>

<h3>放弃草稿</h3>
<form method="post" action="<%=ctx%>/blog" onsubmit="return send(this)">
<input type="hidden" name="action" value="cancelSaveDiyCommmand"/>
<input type="submit" value="取消草稿"/>
</form>
<% } %>
</body>
</html>
