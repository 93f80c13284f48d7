<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>我的相册</title></head>
<body>
<h2>我的相册</h2>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="addBlogAlbum"/>
相册名称 <input name="ALBUM_NAME"/> 排序 <input name="ORDER_NUM" size="3"/>
<input type="submit" value="新建相册"/>
</form>
<table>
<tr><th>封面</th><th>名称与排序</th><th>照片</th><th>操作</th></tr>
<blog:blogAlbum is_session="true" is_page="false">
<tr>
<td><img src="${album_info.coverImgNav}"/></td>
<td><form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="modifyBlogAlbum"/>
<input type="hidden" name="ID" value="${album_info.ALBUM_ID}"/>
<input name="ALBUM_NAME" value="${album_info.ALBUM_NAME}"/> <input name="ORDER_NUM" value="${album_info.ORDER_NUM}" size="3"/>
<input type="submit" value="保存"/>
</form></td>
<td>${album_info.albumPhotoSize} 张</td>
<td><a href="<%=ctx%>/myadmin/album/photo_list.jsp?album_id=${album_info.ALBUM_ID}">照片与上传</a>
 <a href="<%=ctx%>/main/album.jsp?blog_id=${album_info.BLOG_ID}&album_id=${album_info.ALBUM_ID}">查看</a>
 <a href="<%=ctx%>/blog?action=delBlogAlbum&id=${album_info.ALBUM_ID}" onclick="return confirm('删除相册及其中的照片?')">删除</a></td>
</tr>
</blog:blogAlbum>
</table>
</body>
</html>
