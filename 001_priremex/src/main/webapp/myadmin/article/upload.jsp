<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<html>
<head><title>上传附件或图片</title></head>
<body>
<form method="post" enctype="multipart/form-data" action="<%=request.getContextPath()%>/blog?action=fileUpload">
<input type="file" name="file"/> <input type="submit" value="上传"/>
</form>
<blog:fileUploadConfig>
<p>允许的文件类型: ${fileuploadconfig_info.CAN_UPLOAD_TYPE}; 最大 ${fileuploadconfig_info.FILE_UPLOAD_MAX_SIZE_KB} KB (${fileuploadconfig_info.FILE_UPLOAD_MAX_SIZE_M} M)</p>
</blog:fileUploadConfig>
</body>
</html>
