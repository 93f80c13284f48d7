<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.common.util.StrUtil"%>
<%
	String ctx = request.getContextPath();
	// After an upload the command forwards here with the album in request attribute album_id.
	int albumId = StrUtil.getNotNullIntValue(request.getParameter("album_id"), StrUtil.getNotNullIntValue((String) request.getAttribute("album_id"), 0));
%>
<html>
<head><title>相册照片</title></head>
<body>
<blog:blogAlbum id="<%=String.valueOf(albumId)%>" is_session="true" is_page="false">
<h2>相册: ${album_info.ALBUM_NAME}</h2>
<p>封面 <img src="${album_info.coverImgNav}"/></p>
</blog:blogAlbum>
<p>${oper_info}</p>
<form method="post" enctype="multipart/form-data" action="<%=ctx%>/blog?action=uploadAlbumPhoto&ALBUM_ID=<%=albumId%>&OK_RETURN_URL=/myadmin/album/photo_list.jsp">
上传照片 <input type="file" name="photo1"/> <input type="file" name="photo2"/> <input type="file" name="photo3"/>
<input type="submit" value="上传"/>
</form>
<p>上传后生成的尺寸: <blog:spec state="1">${spec_info.SPEC_NAME}; </blog:spec></p>
<iframe name="result" width="300" height="30" frameborder="0"></iframe>
<table>
<blog:blogAlbumPhoto album_id="<%=String.valueOf(albumId)%>" is_session="true" page_size="12">
<tr>
<td><a href="${album_photo_info.photoLinkUrl}"><img src="${album_photo_info.resizePhotoList}"/></a><br/>${album_photo_info.WIDTH}x${album_photo_info.HEIGHT}, ${album_photo_info.SIZE} KB</td>
<td><form method="post" action="<%=ctx%>/blog" target="result">
<input type="hidden" name="action" value="modifyBlogAlbumPhotoTitle"/>
<input type="hidden" name="id" value="${album_photo_info.PHOTO_ID}"/>
标题 <input name="title" value="${album_photo_info.TITLE}"/> <input type="submit" value="保存"/>
</form>
<form method="post" action="<%=ctx%>/blog" target="result">
<input type="hidden" name="action" value="modifyAlbumPhotoIntro"/>
<input type="hidden" name="id" value="${album_photo_info.PHOTO_ID}"/>
描述 <textarea name="intro" rows="2">${album_photo_info.INTRO}</textarea> <input type="submit" value="保存"/>
</form>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="moveBlogAlbumPhotoClass"/>
<input type="hidden" name="PHOTO_ID" value="${album_photo_info.PHOTO_ID}"/>
移到 <select name="ALBUMID"><blog:blogAlbum is_session="true" is_page="false"><option value="${album_info.ALBUM_ID}">${album_info.ALBUM_NAME}</option></blog:blogAlbum></select>
<input type="submit" value="移动"/>
</form></td>
<td><a href="<%=ctx%>/blog?action=setBlogAlbumCover&album_id=<%=albumId%>&img_url=${album_photo_info.PHOTO_URL}" target="result">设为封面</a>
 <a href="<%=ctx%>/blog?action=delBlogAlbumPhoto&id=${album_photo_info.PHOTO_ID}" onclick="return confirm('删除这张照片?')">删除</a></td>
</tr>
</blog:blogAlbumPhoto>
</table>
<p>第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=ctx%>/myadmin/album/photo_list.jsp?album_id=<%=albumId%>&pn=${PREV_PAGE}">上一页</a>
<a href="<%=ctx%>/myadmin/album/photo_list.jsp?album_id=<%=albumId%>&pn=${NEXT_PAGE}">下一页</a></p>
<p><a href="<%=ctx%>/myadmin/album/album_list.jsp">返回我的相册</a></p>
</body>
</html>
