<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<html>
<head><title>安装博客网站</title></head>
<body>
<h2>安装博客网站</h2>
<p>填写数据库连接, 安装程序创建数据库、数据表和基础数据。</p>
<blog:setup>
<% if ("YES".equals(cn.com.priremex.blog.framework.utility.BLOG4JApplication.getInstance().getAppMap().get("IS_INSTALLED"))) { %>
<p>网站已经安装。</p>
<% } else { %>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="saveSetupInfo"/>
<input type="hidden" name="CMS4J_CONTEXT" value="<%=request.getContextPath().length() == 0 ? "/" : request.getContextPath()%>"/>
<input type="hidden" name="CONN_TYPE" value="JDBC"/>
<input type="hidden" name="JDBC_URL_TYPE" value="COMMON"/>
<table>
<tr><td>数据库类型</td><td><select name="DATABASE"><option value="mysql">MySQL / MariaDB</option></select>
	<input type="hidden" name="DB_TYPE" value="${setup_info.DB_TYPE}"/></td></tr>
<tr><td>JDBC 驱动</td><td><input name="JDBC_DRIVER" value="${setup_info.JDBC_DRIVER}" size="40"/></td></tr>
<tr><td>服务器地址</td><td><input name="JDBC_SERVER_IP" value="${setup_info.JDBC_SERVER_IP}"/></td></tr>
<tr><td>端口</td><td><input name="JDBC_SERVER_PORT" value="${setup_info.JDBC_SERVER_PORT}"/></td></tr>
<tr><td>数据库名</td><td><input name="JDBC_DB_NAME" value="${setup_info.JDBC_DB_NAME}"/></td></tr>
<tr><td>连接字符集</td><td><input name="JDBC_DB_CHARACTER" value="${setup_info.JDBC_DB_CHARACTER}"/></td></tr>
<tr><td>用户名</td><td><input name="JDBC_USER" value="${setup_info.JDBC_USER}"/></td></tr>
<tr><td>密码</td><td><input type="password" name="JDBC_PASSWORD" value="${setup_info.JDBC_PASSWORD}"/></td></tr>
<tr><td>数据库</td><td><select name="IS_DEL_EXIST_DB">
	<option value="0">新建数据库</option>
	<option value="1">删除同名数据库后新建</option>
	<option value="2">使用已有的数据库</option></select></td></tr>
<tr><td>授权码</td><td><input name="KEY" value="${setup_info.KEY}" size="50"/></td></tr>
<tr><td>备份工具路径</td><td><input name="DB_BACKUP_TOOLS_PATH" value="${setup_info.DB_BACKUP_TOOLS_PATH}"/></td></tr>
</table>
<input type="submit" value="安装"/>
</form>
<% } %>
</blog:setup>
</body>
</html>
