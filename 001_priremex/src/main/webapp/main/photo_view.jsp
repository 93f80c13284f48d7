<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%-- Served at <ctx>/<blogId>/album/photo_view/<photoId>/<albumId> (WEB-INF/urlrewrite.xml). --%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>照片</title></head>
<body>
<blog:blogAlbumPhoto id="${param.id}" album_id="${param.album_id}" blog_id="${param.blog_id}" is_page="false">
<p><a href="<%=ctx%>/main/album.jsp?blog_id=${album_photo_info.BLOG_ID}&album_id=${album_photo_info.ALBUM_ID}">${album_photo_info.albumForPhoto}</a></p>
<h2>${album_photo_info.TITLE}</h2>
<p><a href="${album_photo_info.albumPhotoURL}"><img src="${album_photo_info.resizePhotoPre}"/></a></p>
<p>${album_photo_info.INTRO}</p>
<p>${album_photo_info.WIDTH}x${album_photo_info.HEIGHT}, ${album_photo_info.SIZE} KB, 上传于 ${album_photo_info.ADD_DATETIME}, 浏览 ${album_photo_info.CLICK} 次, 评论 ${album_photo_info.photoComment} 条</p>
<script type="text/javascript" src="<%=ctx%>/blogCounter?blogID=${album_photo_info.BLOG_ID}&type=albumPhoto&id=${album_photo_info.PHOTO_ID}"></script>

<div id="strip"></div>
<p><a href="javascript:loadPage(pn - 1)">上一页</a> <a href="javascript:loadPage(pn + 1)">下一页</a></p>
<script type="text/javascript">
var pn = 1;
// One page of the album's photos from getPhotoInfoFromAlbum, shown as links to their pages.
function loadPage(p) {
	if (p < 1) return;
	var x = new XMLHttpRequest();
	x.open("GET", "<%=ctx%>/blog?action=getPhotoInfoFromAlbum&id=${album_photo_info.ALBUM_ID}&page_size=6&pn=" + p, true);
	x.onreadystatechange = function() {
		if (x.readyState != 4 || x.responseText.charAt(0) != "[") return;
		var list = eval("(" + x.responseText + ")");
		if (list.length == 0) return;
		pn = p;
		var html = "";
		for (var i = 0; i < list.length; i++) {
			html += '<a href="<%=ctx%>/${album_photo_info.BLOG_ID}/album/photo_view/' + list[i].id + '/${album_photo_info.ALBUM_ID}"><img src="' + list[i].navImg + '"/></a> ';
		}
		document.getElementById("strip").innerHTML = html;
	};
	x.send(null);
}
loadPage(1);
</script>

<h3>评论</h3>
<blog:blogComment parent_obj_id="${album_photo_info.PHOTO_ID}" type="photo" blog_id="${album_photo_info.BLOG_ID}">
<p>${comment_info.ADD_UID} (${comment_info.ADD_DATETIME}): ${comment_info.CONTENT}</p>
</blog:blogComment>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addBlogComment"/>
<input type="hidden" name="Blog_ID" value="${album_photo_info.BLOG_ID}"/>
<input type="hidden" name="PARENT_OBJECT_ID" value="${album_photo_info.PHOTO_ID}"/>
<input type="hidden" name="TYPE" value="photo"/>
昵称 <input name="ADD_UID"/><br/>
<textarea name="CONTENT" rows="4" cols="40"></textarea><br/>
验证码 <input name="randCode" size="4"/> <img src="<%=ctx%>/common/randcode.jsp"/>
<input type="submit" value="发表评论"/>
</form>
</blog:blogAlbumPhoto>
</body>
</html>
