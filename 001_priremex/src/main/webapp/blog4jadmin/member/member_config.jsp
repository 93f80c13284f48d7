<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.member.vo.MemberConfigVO,cn.com.priremex.blog.member.vo.MemberColumnConfigVO,cn.com.priremex.common.util.StrUtil"%>
<%!
	// A yes/no setting: 1 yes, -1 no.
	String yesNo(String name, int value) {
		return "<select name=\"" + name + "\"><option value=\"1\"" + (value == 1 ? " selected" : "") + ">是</option>"
				+ "<option value=\"-1\"" + (value != 1 ? " selected" : "") + ">否</option></select>";
	}
%>
<% String ctx = request.getContextPath(); int slot = 0; %>
<html>
<head><title>注册设置</title></head>
<body>
<h2>注册设置</h2>
<% if (request.getAttribute("RETURN_PAGE") != null) { %>
<p>注册设置已保存。</p>
<% } %>
<blog:memberConfig>
<% MemberConfigVO cfg = (MemberConfigVO) pageContext.getAttribute("member_config_info"); %>
<form method="post" action="<%=ctx%>/blog">
<input type="hidden" name="action" value="saveMemberConfig"/>
<input type="hidden" name="OK_RETURN_URL" value="/blog4jadmin/member/member_config.jsp"/>
<table>
<tr><td>开放注册</td><td><%=yesNo("CAN_CREATE_NU", cfg.getCAN_CREATE_NU())%></td></tr>
<tr><td>注册需邮件激活</td><td><%=yesNo("NU_NEED_CHECK_EMAIL", cfg.getNU_NEED_CHECK_EMAIL())%></td></tr>
<tr><td>注册需管理员审核</td><td><%=yesNo("NU_NEED_ADMIN_CHECK", cfg.getNU_NEED_ADMIN_CHECK())%></td></tr>
<tr><td>注册使用验证码</td><td><%=yesNo("IS_USE_VNP", cfg.getIS_USE_VNP())%></td></tr>
<tr><td>允许同一帐号多处登录</td><td><%=yesNo("MULIT_UID_LOGIN", cfg.getMULIT_UID_LOGIN())%></td></tr>
<tr><td>允许找回密码</td><td><%=yesNo("CAN_FIND_PASSWORD", cfg.getCAN_FIND_PASSWORD())%></td></tr>
<tr><td>用户名长度</td><td><input name="MIN_UID_WORD" value="<%=cfg.getMIN_UID_WORD()%>" size="3"/> 至 <input name="MAX_UID_WORD" value="<%=cfg.getMAX_UID_WORD()%>" size="3"/></td></tr>
<tr><td>注册积分</td><td><input name="DEF_POINT" value="<%=cfg.getDEF_POINT()%>" size="5"/></td></tr>
<tr><td>登录积分</td><td><input name="LOGIN_POINT" value="<%=cfg.getLOGIN_POINT()%>" size="5"/></td></tr>
<tr><td>禁止注册的用户名 (用 | 分隔)</td><td><input name="TABOO_REGIST_UN" value="<%=StrUtil.encodeHTML(cfg.getTABOO_REGIST_UN())%>" size="50"/></td></tr>
<tr><td>注册协议</td><td><textarea name="REGISTER_PROTOCAL" rows="4" cols="50"><%=StrUtil.encodeHTML(cfg.getREGISTER_PROTOCAL())%></textarea></td></tr>
<tr><td>激活邮件内容 ($user_id 用户名, $active_href 激活链接)</td><td><textarea name="REG_CHECK_MAIL_CONTENT" rows="4" cols="50"><%=StrUtil.encodeHTML(cfg.getREG_CHECK_MAIL_CONTENT())%></textarea></td></tr>
</table>
<h3>注册表单的资料项</h3>
<table>
<tr><th>显示</th><th>项目</th><th>名称</th></tr>
<blog:memberColumnConfig>
<% MemberColumnConfigVO column = (MemberColumnConfigVO) pageContext.getAttribute("member_column_info"); slot++; %>
<tr><td><input type="checkbox" name="IS_SELECT" value="<%=slot%>" <%=column.getCheckboxStatus()%>/></td>
	<td><%=column.getFORM_ELEMENT_ID()%><input type="hidden" name="INPUT_ID_<%=slot%>" value="<%=column.getFORM_ELEMENT_ID()%>"/></td>
	<td><input name="INPUT_VALUE_<%=slot%>" value="<%=StrUtil.encodeHTML(column.getFORM_ELEMENT_NAME())%>"/></td></tr>
</blog:memberColumnConfig>
</table>
<input type="submit" value="保存"/>
</form>
</blog:memberConfig>
<p><a href="<%=ctx%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
