<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.common.util.StrUtil"%>
<%
	String ctx = request.getContextPath();
	int albumId = StrUtil.getNotNullIntValue(request.getParameter("album_id"), 0);
%>
<html>
<head><title>相册</title></head>
<body>
<h2>相册</h2>
<table><tr>
<blog:blogAlbum blog_id="${param.blog_id}" is_page="false">
<td><a href="<%=ctx%>/main/album.jsp?blog_id=${album_info.BLOG_ID}&album_id=${album_info.ALBUM_ID}"><img src="${album_info.coverImgList}"/><br/>${album_info.ALBUM_NAME}</a> (${album_info.albumPhotoSize} 张)</td>
</blog:blogAlbum>
</tr></table>
<% if (albumId > 0) { %>
<blog:blogAlbum id="<%=String.valueOf(albumId)%>" blog_id="${param.blog_id}" is_page="false"><h3>${album_info.ALBUM_NAME}</h3></blog:blogAlbum>
<table><tr>
<blog:blogAlbumPhoto album_id="<%=String.valueOf(albumId)%>" blog_id="${param.blog_id}" page_size="12">
<td><a href="${album_photo_info.photoLinkUrl}"><img src="${album_photo_info.resizePhotoList}"/><br/>${album_photo_info.TITLE}</a></td>
</blog:blogAlbumPhoto>
</tr></table>
<p>第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=ctx%>/main/album.jsp?blog_id=${param.blog_id}&album_id=<%=albumId%>&pn=${PREV_PAGE}">上一页</a>
<a href="<%=ctx%>/main/album.jsp?blog_id=${param.blog_id}&album_id=<%=albumId%>&pn=${NEXT_PAGE}">下一页</a></p>
<% } %>
</body>
</html>
