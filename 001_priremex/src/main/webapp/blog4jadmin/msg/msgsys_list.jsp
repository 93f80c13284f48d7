<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<blog:siteConfig/>
<html>
<head><title>${siteconfig_info.SITE_NAME} - 系统消息</title></head>
<body>
<h2>系统消息</h2>
<table border="1">
<tr><th>标题</th><th>发件人</th><th>收件人</th><th>发送时间</th><th>类型</th></tr>
<blog:msgSys>
<tr><td><a href="<%=request.getContextPath()%>/blog4jadmin/msg/msgsys_view.jsp?msg_id=${msg_sys_info.ID}">${msg_sys_info.TITLE}</a></td><td>${msg_sys_info.FROM_USER}</td>
	<td>${msg_sys_info.toUserForShow}${msg_sys_info.toCountFormat}</td><td>${msg_sys_info.SEND_DATETIME}</td><td>${msg_sys_info.MSG_TYPE}</td></tr>
</blog:msgSys>
</table>
<p>共 ${ROW_COUNT} 条, 第 ${CURRENT_PAGE_NUM}/${PAGE_COUNT} 页
	<a href="?pn=${PREV_PAGE}">上一页</a> <a href="?pn=${NEXT_PAGE}">下一页</a></p>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
