<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/blog.tld" prefix="blog"%>
<%@ page import="cn.com.priremex.blog.stat.vo.StatSearchKeywordVO,cn.com.priremex.common.util.DateUtil,cn.com.priremex.common.util.StrUtil"%>
<%
	// 按日统计与发表统计的日期范围，缺省为最近7天
	String today = DateUtil.getCurrentDay("yyyy-MM-dd");
	String beginDate = StrUtil.getNotNullStringValue(request.getParameter("begin_date"),
			DateUtil.format(DateUtil.rollDayTimestamp(today, -6), "yyyy-MM-dd"));
	String endDate = StrUtil.getNotNullStringValue(request.getParameter("end_date"), today);
	String andDate = beginDate + "," + endDate;
%>
<html>
<head><title>站点统计</title></head>
<body>
<h2>站点统计</h2>

<h3>总计</h3>
<blog:stat>
<table border="1">
<tr><td>开始统计日期</td><td>${stat_info.BEGIN_STAT_DATE}</td><td>统计天数</td><td>${stat_info.STAT_DAY_COUNT}</td></tr>
<tr><td>总访问量</td><td>${stat_info.SITE_COUNT}</td><td>日均访问量</td><td>${stat_info.AVG_COUNT}</td></tr>
<tr><td>本月访问量</td><td>${stat_info.MONTH_COUNT}</td><td>今日访问量</td><td>${stat_info.DAY_COUNT}</td></tr>
<tr><td>文章数</td><td>${stat_info.ARTICLE_COUNT}</td><td>评论数</td><td>${stat_info.COMMENT_COUNT}</td></tr>
<tr><td>留言数</td><td>${stat_info.GUEST_COUNT}</td><td>照片数</td><td>${stat_info.PHOTO_COUNT}</td></tr>
<tr><td>用户数</td><td>${stat_info.USER_COUNT}</td><td></td><td></td></tr>
</table>
</blog:stat>

<h3>访问量(PV)与访客(IP)</h3>
<blog:statSiteAll>
<table border="1">
<tr><th>时段</th><th>PV</th><th>IP</th><th>日期</th></tr>
<tr><td>今日</td><td>${all_info.TODAY_COUNT}</td><td>${all_info.TODAY_IP}</td><td></td></tr>
<tr><td>昨日</td><td>${all_info.YESTERDAY_COUNT}</td><td>${all_info.YESTERDAY_IP}</td><td></td></tr>
<tr><td>本周</td><td>${all_info.WEEK_COUNT}</td><td>${all_info.WEEK_IP}</td><td></td></tr>
<tr><td>上周</td><td>${all_info.UP_WEEK_COUNT}</td><td>${all_info.UP_WEEK_IP}</td><td></td></tr>
<tr><td>本月</td><td>${all_info.MONTH_COUNT}</td><td>${all_info.MONTH_IP}</td><td></td></tr>
<tr><td>上月</td><td>${all_info.UP_MONTH_COUNT}</td><td>${all_info.UP_MONTH_IP}</td><td></td></tr>
<tr><td>日均</td><td>${all_info.AVG_DAY_COUNT}</td><td>${all_info.AVG_DAY_IP}</td><td></td></tr>
<tr><td>周均</td><td>${all_info.AVG_WEEK_COUNT}</td><td>${all_info.AVG_WEEK_IP}</td><td></td></tr>
<tr><td>月均</td><td>${all_info.AVG_MONTH_COUNT}</td><td>${all_info.AVG_MONTH_IP}</td><td></td></tr>
<tr><td>最高日</td><td>${all_info.MAX_DAY_COUNT}</td><td>${all_info.MAX_DAY_IP}</td><td>${all_info.maxDay}</td></tr>
<tr><td>最高周</td><td>${all_info.MAX_WEEK_COUNT}</td><td>${all_info.MAX_WEEK_IP}</td><td>${all_info.startWeekDate} - ${all_info.endWeekDate}</td></tr>
<tr><td>最高月</td><td>${all_info.MAX_MONTH_COUNT}</td><td>${all_info.MAX_MONTH_IP}</td><td>${all_info.maxMonth}</td></tr>
<tr><td>总计</td><td>${all_info.ALL_COUNT}</td><td>${all_info.ALL_IP}</td><td></td></tr>
</table>
</blog:statSiteAll>

<h3>按日统计</h3>
<form method="get" action="<%=request.getContextPath()%>/blog4jadmin/stat/site_stat.jsp">
从 <input name="begin_date" value="<%=StrUtil.encodeHTML(beginDate)%>"/>
到 <input name="end_date" value="<%=StrUtil.encodeHTML(endDate)%>"/> (yyyy-MM-dd)
<input type="submit" value="查看"/>
</form>
<table border="1">
<tr><th>日期</th><th>PV</th><th>PV比例</th><th>IP</th><th>IP比例</th></tr>
<blog:statUnit and_date="<%=andDate%>">
<tr><td>${stat_unit_info.date}</td><td>${stat_unit_info.STAT_PV}</td><td>${stat_unit_info.SCALE_PV2}</td><td>${stat_unit_info.STAT_IP}</td><td>${stat_unit_info.SCALE_IP2}</td></tr>
</blog:statUnit>
<tr><td>合计</td><td>${STAT_COUNT_PV}</td><td></td><td>${STAT_COUNT_IP}</td><td></td></tr>
</table>

<h3>用户发表统计</h3>
<table border="1">
<tr><th>用户</th><th>发表数</th><th>最后发表</th></tr>
<blog:statUserPublish node_id="down_all" order="add_count_desc" and_date="<%=andDate%>">
<tr><td>${publish_info.ADD_USER}</td><td>${publish_info.publishCount}</td><td>${publish_info.END_DATE}</td></tr>
</blog:statUserPublish>
</table>

<h3>搜索关键字统计</h3>
<table border="1">
<tr><th>关键字</th><th>栏目</th><th>搜索次数</th></tr>
<blog:statSearchKeyword order="search_desc" top="50">
<% StatSearchKeywordVO key = (StatSearchKeywordVO) pageContext.getAttribute("key_count_info"); %>
<tr><td><%=StrUtil.encodeHTML(key.getSEARCH_KEY())%></td><td>${key_count_info.searchClassDisplayName}</td><td>${key_count_info.keyCount}</td></tr>
</blog:statSearchKeyword>
</table>

<p><a href="<%=request.getContextPath()%>/blog4jadmin/index.jsp">返回后台首页</a></p>
</body>
</html>
