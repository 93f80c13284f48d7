<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.syscfg.vo.SiteConfigVO,cn.com.priremex.common.util.StrUtil"%>
<blog:siteConfig/>
<%
SiteConfigVO cfg = (SiteConfigVO) pageContext.getAttribute("siteconfig_info");
String[] posts = {"LT", "RT", "LD", "RD", "MD"};
String[] postNames = {"左上", "右上", "左下", "右下", "中间"};
%>
<%!
String e(String s) {
	return StrUtil.encodeHTML(s);
}
String sel(String value, String current) {
	return value.equals(current) ? " selected=\"selected\"" : "";
}
%>
<html>
<head><title><%=e(cfg.getSITE_NAME())%> - 站点设置</title></head>
<body>
<h2>站点设置</h2>
<form method="post" action="<%=request.getContextPath()%>/blog">
<input type="hidden" name="action" value="modifySiteConfig"/>
<input type="hidden" name="ID" value="<%=cfg.getID()%>"/>
<table>
<tr><th colspan="2">网站</th></tr>
<tr><td>网站名称 *</td><td><input name="SITE_NAME" value="<%=e(cfg.getSITE_NAME())%>" size="40"/></td></tr>
<tr><td>网站标题 *</td><td><input name="SITE_TITLE" value="<%=e(cfg.getSITE_TITLE())%>" size="40"/></td></tr>
<tr><td>网站地址</td><td><input name="SITE_URL" value="<%=e(cfg.getSITE_URL())%>" size="40"/> (不带结尾的 /, 如 http://www.example.com)</td></tr>
<tr><td>上下文路径 *</td><td><input name="CONTEXT_PATH" value="<%=e(cfg.getCONTEXT_PATH_2())%>"/></td></tr>
<tr><td>模板路径 *</td><td><input name="SITE_TEMPLET_PATH" value="<%=e(cfg.getSITE_TEMPLET_PATH())%>"/></td></tr>
<tr><td>标志图片地址</td><td><input name="LOGO_URL" value="<%=e(cfg.getLOGO_URL())%>" size="40"/></td></tr>
<tr><td>横幅图片地址</td><td><input name="BANNER_URL" value="<%=e(cfg.getBANNER_URL())%>" size="40"/></td></tr>
<tr><td>版权信息</td><td><textarea name="COPYRIGHT" rows="3" cols="40"><%=e(cfg.getCOPYRIGHT())%></textarea></td></tr>
<tr><td>站长姓名 *</td><td><input name="SITE_ADMIN" value="<%=e(cfg.getSITE_ADMIN())%>"/></td></tr>
<tr><td>站长信箱 *</td><td><input name="SITE_ADMIN_EMAIL" value="<%=e(cfg.getSITE_ADMIN_EMAIL())%>" size="40"/></td></tr>
<tr><td>会话保持时间 *</td><td><input name="SessionLife" value="<%=cfg.getSessionLife()%>" size="5"/> 分钟</td></tr>
<tr><td>后台允许的 IP</td><td><textarea name="ADMIN_IP_LIMIT" rows="2" cols="40"><%=e(cfg.getADMIN_IP_LIMIT())%></textarea></td></tr>
<tr><th colspan="2">邮件 (SMTP)</th></tr>
<tr><td>发信地址</td><td><input name="SMTP_MAIL_ADDR" value="<%=e(cfg.getSMTP_MAIL_ADDR())%>" size="40"/></td></tr>
<tr><td>SMTP 服务器</td><td><input name="SMTP_HOSTURL" value="<%=e(cfg.getSMTP_HOSTURL())%>" size="40"/></td></tr>
<tr><td>SMTP 用户名</td><td><input name="SMTP_USER_NAME" value="<%=e(cfg.getSMTP_USER_NAME())%>"/></td></tr>
<tr><td>SMTP 密码</td><td><input type="password" name="SMTP_PASSWORLD" value="<%=e(cfg.getSMTP_PASSWORLD())%>"/></td></tr>
<tr><td>SMTP 域名</td><td><input name="STMP_DOMAIN_NAME" value="<%=e(cfg.getSTMP_DOMAIN_NAME())%>"/></td></tr>
<tr><th colspan="2">统计</th></tr>
<tr><td>统计开始日期</td><td><input name="STAT_BEGIN_DATE" value="<%=cfg.getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd")%>"/> (yyyy-MM-dd)</td></tr>
<tr><td>访问计数保存步长</td><td><input name="SITE_COUNTER_SAVE_STEP" value="<%=cfg.getSITE_COUNTER_SAVE_STEP()%>" size="5"/></td></tr>
<tr><td>热门文章点击数</td><td><input name="ARTICLE_ISHOT_CLICKS" value="<%=cfg.getARTICLE_ISHOT_CLICKS()%>" size="5"/></td></tr>
<tr><th colspan="2">上传图片水印</th></tr>
<tr><td>加水印</td><td><label><input type="radio" name="IS_ADD_WARTERMARK" value="true"<%=cfg.getWARTERMARK_TYPE().length() > 0 ? " checked=\"checked\"" : ""%>/>是</label>
	<label><input type="radio" name="IS_ADD_WARTERMARK" value="false"<%=cfg.getWARTERMARK_TYPE().length() == 0 ? " checked=\"checked\"" : ""%>/>否</label></td></tr>
<tr><td>水印类型</td><td><select name="WARTERMARK_TYPE">
	<option value="word"<%=sel("word", cfg.getWARTERMARK_TYPE())%>>文字</option>
	<option value="pic"<%=sel("pic", cfg.getWARTERMARK_TYPE())%>>图片</option></select></td></tr>
<tr><td>水印内容</td><td><input name="WARTERMARK_CONTENT" value="<%=e(cfg.getWARTERMARK_CONTENT())%>" size="40"/> (文字, 或水印图片的地址)</td></tr>
<tr><td>水印位置</td><td><select name="PIC_POSTITION">
<% for (int i = 0; i < posts.length; i++) { %>
	<option value="<%=posts[i]%>"<%=sel(posts[i], cfg.getWARTERMARK_POST())%>><%=postNames[i]%></option>
<% } %>
	</select></td></tr>
<tr><td>水印图片透明度 *</td><td><input name="PIC_TRANS" value="<%=cfg.getWARTERMARK_TRAN()%>" size="5"/> (1-100)</td></tr>
<tr><td>自动下载网络图片</td><td><select name="IS_AUTO_LOAD_NET_PIC">
	<option value="false"<%=sel("false", cfg.getIS_AUTO_LOAD_NET_PIC())%>>否</option>
	<option value="true"<%=sel("true", cfg.getIS_AUTO_LOAD_NET_PIC())%>>是</option></select></td></tr>
<tr><th colspan="2">过滤词</th></tr>
<tr><td><label><input type="checkbox" name="filter_word" value="article"<%=cfg.getFilterArticleCheckedStr()%>/>过滤文章</label></td><td><select name="FILTER_ARTICLE_TYPE">
	<option value="remark"<%=sel("remark", cfg.getFILTER_ARTICLE_TYPE())%>>标记</option>
	<option value="replace"<%=sel("replace", cfg.getFILTER_ARTICLE_TYPE())%>>替换</option></select></td></tr>
<tr><td><label><input type="checkbox" name="filter_word" value="comment"<%=cfg.getFilterCommentCheckedStr()%>/>过滤评论</label></td><td><select name="FILTER_COMMENT_TYPE">
	<option value="remark"<%=sel("remark", cfg.getFILTER_COMMENT_TYPE())%>>标记</option>
	<option value="replace"<%=sel("replace", cfg.getFILTER_COMMENT_TYPE())%>>替换</option></select></td></tr>
<tr><td><label><input type="checkbox" name="filter_word" value="guest"<%=cfg.getFilterGuestCheckedStr()%>/>过滤留言</label></td><td><select name="FILTER_GUEST_TYPE">
	<option value="remark"<%=sel("remark", cfg.getFILTER_GUEST_TYPE())%>>标记</option>
	<option value="replace"<%=sel("replace", cfg.getFILTER_GUEST_TYPE())%>>替换</option></select></td></tr>
<tr><th colspan="2">相册图片尺寸 (类型|尺寸, 如 M|120, 见<a href="<%=request.getContextPath()%>/blog4jadmin/pic/spec_list.jsp">图片规格</a>; 空为原图)</th></tr>
<tr><td>相册封面 (列表)</td><td><input name="S_ALBUM_COVER_LIST" value="<%=e(cfg.getS_ALBUM_COVER_LIST())%>"/></td></tr>
<tr><td>相册封面 (导航)</td><td><input name="S_ALBUM_COVER_NAV" value="<%=e(cfg.getS_ALBUM_COVER_NAV())%>"/></td></tr>
<tr><td>照片 (列表)</td><td><input name="S_ALBUM_PIC_LIST" value="<%=e(cfg.getS_ALBUM_PIC_LIST())%>"/></td></tr>
<tr><td>照片 (导航)</td><td><input name="S_ALBUM_PIC_NAV" value="<%=e(cfg.getS_ALBUM_PIC_NAV())%>"/></td></tr>
<tr><td>照片 (预览)</td><td><input name="S_ALBUM_PIC_PRE" value="<%=e(cfg.getS_ALBUM_PIC_PRE())%>"/></td></tr>
<tr><td>扩展尺寸 1</td><td><input name="S_ALBUM_EXT_1" value="<%=e(cfg.getS_ALBUM_EXT_1())%>"/></td></tr>
<tr><td>扩展尺寸 2</td><td><input name="S_ALBUM_EXT_2" value="<%=e(cfg.getS_ALBUM_EXT_2())%>"/></td></tr>
<tr><td>缩图工具 (java 或 magick)</td><td><input name="S_TOOL_TYPE" value="<%=e(cfg.getS_TOOL_TYPE())%>"/></td></tr>
</table>
<input type="submit" value="保存"/>
</form>
<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
