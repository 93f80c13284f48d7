<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO,cn.com.priremex.common.util.StrUtil"%>
<blog:siteConfig/>
<blog:fileUploadConfig/>
<% FileUploadConfigVO cfg = (FileUploadConfigVO) pageContext.getAttribute("fileuploadconfig_info"); %>
<html>
<head><title>${siteconfig_info.SITE_NAME} - 上传设置</title></head>
<body>
<h2>上传设置</h2>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="modifyFileUploadConfig"/>
<input type="hidden" name="ID" value="<%=cfg.getID()%>"/>
<table>
<tr><td>允许上传的文件类型 *</td><td><input name="CAN_UPLOAD_TYPE" value="<%=StrUtil.encodeHTML(cfg.getCAN_UPLOAD_TYPE())%>" size="50"/> (扩展名, 以 | 分隔, 如 jpg|gif|zip)</td></tr>
<tr><td>上传文件保存目录 *</td><td><input name="FILE_UPLOAD_DIR" value="<%=StrUtil.encodeHTML(cfg.getFILE_UPLOAD_DIR())%>"/> (网站下的目录, 如 /upload)</td></tr>
<tr><td>上传文件最大</td><td><input name="FILE_UPLOAD_MAX_SIZE" value="<%=cfg.getFILE_UPLOAD_MAX_SIZE_KB()%>" size="8"/> KB (现为 <%=cfg.getFILE_UPLOAD_MAX_SIZE_M()%> M)</td></tr>
</table>
<input type="submit" value="保存"/>
</form>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
