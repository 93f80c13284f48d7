<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.album.vo.BlogAlbumPhotoVO"%>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>照片推荐</title></head>
<body>
<h2>照片推荐</h2>
<p><a href="<%=ctx%>/blog4jadmin/album/photo_commend.jsp">全部照片</a> | <a href="<%=ctx%>/blog4jadmin/album/photo_commend.jsp?commend=1">已推荐的照片</a></p>
<table>
<tr><th>照片</th><th>博客</th><th>标题</th><th>浏览</th><th>操作</th></tr>
<blog:blogAlbumPhoto commend="${param.commend}" page_size="20">
<% BlogAlbumPhotoVO photo = (BlogAlbumPhotoVO) pageContext.getAttribute("album_photo_info"); %>
<tr>
<td><a href="${album_photo_info.photoLinkUrl}"><img src="${album_photo_info.resizePhotoNav}"/></a></td>
<td>${album_photo_info.BLOG_ID}</td>
<td>${album_photo_info.TITLE}</td>
<td>${album_photo_info.CLICK}</td>
<td><a href="<%=ctx%>/blog?action=setBlogAlbumPhotoCommend&id=<%=photo.getPHOTO_ID()%>&commend=<%=photo.canOperCommendValue()%>">${album_photo_info.canOperCommendName}</a></td>
</tr>
</blog:blogAlbumPhoto>
</table>
<p>第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
<a href="<%=ctx%>/blog4jadmin/album/photo_commend.jsp?commend=${param.commend}&pn=${PREV_PAGE}">上一页</a>
<a href="<%=ctx%>/blog4jadmin/album/photo_commend.jsp?commend=${param.commend}&pn=${NEXT_PAGE}">下一页</a></p>
<p><a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
