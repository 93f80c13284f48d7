<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.common.util.StrUtil"%>
<blog:siteConfig/>
<blog:fileUploadConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - ${action}</title></head>
<body>
<h2>${action}</h2>
<p>${oper_info}</p>
<table>
<tr><td>允许上传的文件类型</td><td><%=StrUtil.encodeHTML((String) request.getAttribute("can_upload_type"))%></td></tr>
<tr><td>上传文件保存目录</td><td>${fileuploadconfig_info.FILE_UPLOAD_DIR}</td></tr>
<tr><td>上传文件最大</td><td>${fileuploadconfig_info.FILE_UPLOAD_MAX_SIZE_KB} KB</td></tr>
</table>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/syscfg/fileupload_modify.jsp">返回上传设置</a> | <a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
