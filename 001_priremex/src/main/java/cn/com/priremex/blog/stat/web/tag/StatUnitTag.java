/*
 * A JSP body tag that renders one row of visitor statistics per day over a date range. doStartTag
 * gets the total page-view and IP counts from StatBean, builds a map of per-day counts through
 * getCellComeAnnal, and expands the "begin,end" and_date value into a list of days. doStartTag and
 * doAfterBody then walk that list through a shared iterator. For each day they fill the single
 * reused StatUnitVO and republish it as "stat_unit_info". Only doStartTag publishes the totals and
 * the begin and end dates.
 */
package cn.com.priremex.blog.stat.web.tag;

import cn.com.priremex.blog.stat.busi.StatBean;
import cn.com.priremex.blog.stat.vo.SssistantForStatUnitVO;
import cn.com.priremex.blog.stat.vo.StatUnitVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class StatUnitTag extends BodyTagSupport {
	Logger log = Logger.getLogger(StatUnitTag.class);

	String and_date; // 按照日期....
	String unit;

	Collection coll = null;
	private Iterator it;

	/**
	 * One instance serves every row, so each pass overwrites all of its fields, including the
	 * zeros for days without data.
	 */
	private StatUnitVO vo = new StatUnitVO();

	public StatBean bean = new StatBean();

	public ServletRequest request = null;

	/**
	 * Per-day counts, looked up with the day strings produced from the date range.
	 */
	HashMap map = new HashMap();

	/**
	 * Range totals; they are the denominators of every day's share.
	 */
	int STAT_COUNT_PV = 0;
	int STAT_COUNT_IP = 0;

	public int doStartTag() throws JspException {
		request = pageContext.getRequest();

		// getAnd_date may build a default "begin,today" range from the site configuration.
		STAT_COUNT_PV = bean.getStatPvCount(getAnd_date());
		STAT_COUNT_IP = bean.getStatIpCount(getAnd_date());

		try {
			map = getCellComeAnnal();
		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e);
		}
		// Stays null unless and_date holds two non-blank dates, which makes the tag skip its body.
		coll = null;

		// 按日期显示....
		if (StrUtil.isNotNull(getAnd_date())
				&& getAnd_date().indexOf(",") != -1) {
			// The -1 limit keeps trailing empty strings, so "x," still yields two elements and the
			// blank second one is rejected by the check below.
			String[] dates = getAnd_date().trim().split(",", -1);
			if (StrUtil.isNotNull(dates[0]) && StrUtil.isNotNull(dates[1])) {
				coll = DateUtil.getTwoDateDayList(dates[1], dates[0]);
			}
		}

		if (coll == null) {
			return SKIP_BODY;
		}
		it = coll.iterator();
		if (it.hasNext()) {
			String day = (String) it.next();
			String week = DateUtil.getWeekForDate(day, "yyyy-MM-dd");
			// Weekend rows are wrapped in <b> so they stand out in the listing.
			if (week.equals("星期六") || week.equals("星期日")) {
				week = new StringBuilder("<b>").append(day).append(" (").append(
						week).append(")</b>").toString();
			} else {
				week = new StringBuilder(String.valueOf(day)).append(" (").append(week).append(
						")").toString();
			}
			vo.setDate(week);

			if (map.containsKey(day)) {
				SssistantForStatUnitVO countVo = (SssistantForStatUnitVO) map
						.get(day);
				vo.setSTAT_IP(countVo.getCOUNT_IP());
				vo.setSTAT_PV(countVo.getCOUNT_PV());
				// Casting to double avoids integer division; for example, 30 IPs out of a total of
				// 120 gives 0.25.
				vo
						.setSCALE_IP((double) countVo.getCOUNT_IP()
								/ (double) STAT_COUNT_IP);
				vo
						.setSCALE_PV((double) countVo.getCOUNT_PV()
								/ (double) STAT_COUNT_PV);
				// The percentage for the bar image is truncated by the int cast, so 0.256 becomes
				// 25.
				vo.setSCALE_IP_IMG((int) ((double) countVo.getCOUNT_IP()
						/ (double) STAT_COUNT_IP * 100));
				vo.setSCALE_PV_IMG((int) ((double) countVo.getCOUNT_PV()
						/ (double) STAT_COUNT_PV * 100));
			} else {
				// Days with no recorded visits still get a row, with every count and share set to
				// zero.
				vo.setSCALE_IP(0);
				vo.setSCALE_PV(0);
				vo.setSTAT_IP(0);
				vo.setSTAT_PV(0);
				vo.setSCALE_IP_IMG(0);
				vo.setSCALE_PV_IMG(0);

			}

			pageContext.setAttribute("stat_unit_info", vo);
			pageContext.setAttribute("STAT_COUNT_PV", String
					.valueOf(STAT_COUNT_PV));
			pageContext.setAttribute("STAT_COUNT_IP", String
					.valueOf(STAT_COUNT_IP));

			// Safe to split here because the range was already checked to contain a comma and two
			// non-blank parts.
			pageContext.setAttribute("begin_date", getAnd_date().split(",")[0]);
			pageContext.setAttribute("end_date", getAnd_date().split(",")[1]);
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;
	}

	/**
	 * Repeats the per-day formatting in doStartTag; any change must be made in both places.
	 */
	public int doAfterBody() throws JspException {
		if (it.hasNext()) {
			String day = (String) it.next();
			String week = DateUtil.getWeekForDate(day, "yyyy-MM-dd");
			if (week.equals("星期六") || week.equals("星期日")) {
				week = new StringBuilder("<b>").append(day).append(" (").append(
						week).append(")</b>").toString();
			} else {
				week = new StringBuilder(String.valueOf(day)).append(" (").append(week).append(
						")").toString();
			}
			vo.setDate(week);

			if (map.containsKey(day)) {
				SssistantForStatUnitVO countVo = (SssistantForStatUnitVO) map
						.get(day);
				vo.setSTAT_IP(countVo.getCOUNT_IP());
				vo.setSTAT_PV(countVo.getCOUNT_PV());
				vo
						.setSCALE_IP((double) countVo.getCOUNT_IP()
								/ (double) STAT_COUNT_IP);
				vo
						.setSCALE_PV((double) countVo.getCOUNT_PV()
								/ (double) STAT_COUNT_PV);
				vo.setSCALE_IP_IMG((int) ((double) countVo.getCOUNT_IP()
						/ (double) STAT_COUNT_IP * 100));
				vo.setSCALE_PV_IMG((int) ((double) countVo.getCOUNT_PV()
						/ (double) STAT_COUNT_PV * 100));
			} else {
				vo.setSCALE_IP(0);
				vo.setSCALE_PV(0);
				vo.setSTAT_IP(0);
				vo.setSTAT_PV(0);
				vo.setSCALE_IP_IMG(0);
				vo.setSCALE_PV_IMG(0);

			}

			pageContext.setAttribute("stat_unit_info", vo);
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}

	/**
	 * Builds a query that counts page views as count(IP) and unique visitors as count(DISTINCT IP)
	 * per year, month, day and week, and hands the SQL text to StatBean, which returns the
	 * day-keyed map.
	 */
	public HashMap getCellComeAnnal() throws DataAccessException, RuleException {
		HashMap result = new HashMap();
		SqlHelper sql = new SqlHelper();

		try {
			sql
					.setSelectColumn("STAT_YEAR,STAT_MONTH,STAT_DAY,STAT_WEEK,count(IP) as COUNT_PV,count(DISTINCT IP) as  COUNT_IP");
			sql.setTable("BLOG_VISITOR_COUNT");
			sql.setGROUP("STAT_YEAR,STAT_MONTH,STAT_DAY,STAT_WEEK", true);

			// 按日期显示....
			if (StrUtil.isNotNull(getAnd_date())
					&& getAnd_date().indexOf(",") != -1) {
				String[] dates = getAnd_date().trim().split(",", -1);
				if (StrUtil.isNotNull(dates[0]) && StrUtil.isNotNull(dates[1])) {
					// The IN_TIME window is widened by one day on each side of the requested
					// range.
					sql
							.setWhereForDatetime(
									"IN_TIME",
									" >= ",
									DateUtil.format(DateUtil.rollDayTimestamp(
											dates[0], -1), "yyyy-MM-dd"),
									"yyyy-mm-dd", true);
					sql.setWhereForDatetime("IN_TIME", " <= ", DateUtil.format(
							DateUtil.rollDayTimestamp(dates[1], 1),
							"yyyy-MM-dd"), "yyyy-mm-dd", true);
				}
			} else {

				// With no usable range, the window runs from ten days before today up to today.
				sql
						.setWhereForDatetime(
								"IN_TIME",
								" >= ",
								DateUtil.format(DateUtil.rollDayTimestamp(
										DateUtil.getCurrentDay("yyyy-MM-dd"),
										-10), "yyyy-MM-dd"), "yyyy-mm-dd",
								true);
				sql.setWhereForDatetime("IN_TIME", " <= ", DateUtil
						.getCurrentDay("yyyy-MM-dd"), "yyyy-mm-dd", true);
			}
			String sqlText = sql.getSQL(sql.getSelectSQL());
			result = bean.getCellComeAnnal(sqlText);
			return result;

		} catch (DataAccessException e) {
			throw e;
		}

	}

	public String getAnd_date() {
		// An unset and_date defaults to "configured stat begin date,today" when a begin date is
		// configured; otherwise the raw value, possibly null, is returned.
		if (StrUtil.isNull(and_date)
				&& StrUtil
						.isNotNull(SiteConfig.getInstance()
								.getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd"))) {
			return new StringBuilder(SiteConfig.getInstance()
					.getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd")).append(",")
					.append(DateUtil.getCurrentDay("yyyy-MM-dd")).toString();
		}
		return and_date;
	}

	public void setAnd_date(String andDate) {
		and_date = andDate;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
