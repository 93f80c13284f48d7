/*
 * Computes site-wide statistics on demand: each getter queries a business bean, stores the result
 * in the matching field and returns it. Visit totals add the persisted count to
 * `BlogCounter.getInstance().siteCounter()`, so hits not yet flushed to the database are included.
 * The start-of-statistics date is read from `SiteConfig` in the constructor and read again before
 * each date-dependent calculation, so a changed setting is picked up. On `DataAccessException` a
 * getter prints the stack trace and returns the field's last stored value, which is 0 if no call
 * has succeeded yet.
 */
package cn.com.priremex.blog.stat.vo;

import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.blog.guestbook.busi.BlogGuestBookBean;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.stat.BlogCounter;
import cn.com.priremex.blog.stat.busi.CounterBean;
import cn.com.priremex.blog.stat.busi.StatBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

/**
 * <p>
 * <b>功能说明: </b> 全站统计使用.<br>
 * </p>
 */
public class StatVO {
	int SITE_COUNT; // 总访问量
	int MONTH_COUNT; // 月访问量
	int DAY_COUNT; // 日访问量
	int AVG_COUNT; // 日均访问量
	/**
	 * Starts at 1 but is overwritten by `getSTAT_DAY_COUNT` with the raw day difference, which can
	 * be 0 on the start day itself.
	 */
	int STAT_DAY_COUNT = 1; //总访问天数
	String BEGIN_STAT_DATE; //开始统计日期
	/**
	 * Parsed from the two-digit "yy" pattern, so a 2008 start date gives 8 rather than 2008.
	 */
	int BEGIN_STAT_YEAR;
	int BEGIN_STAT_MONTH;
	int BEGIN_STAT_DAY;
	int ARTICLE_COUNT; // 文章数
	int COMMENT_COUNT; // 评论数
	int GUEST_COUTN; // 留言数
	int PHOTO_COUNT; // 照片总数
	int SPECIAL_COUNT; // 系列总数
	int SPECIAL_ARTICLE_COUNT; // 系列文章总数
	int USER_FRONT_COUNT; // 前台用户总数
	int USER_BACK_COUNT; // 后台用户总数
	int USER_COUNT; // 用户总数
	/**
	 * Each `StatVO` instance creates its own business beans; the getters hold no connection state
	 * of their own between calls.
	 */
	BlogArticleBean articleBean = new BlogArticleBean();
	UserBean userBean = new UserBean();
	BlogAlbumPhotoBean bapb = new BlogAlbumPhotoBean();
	BlogCommentBean bcb = new BlogCommentBean();
	BlogGuestBookBean bgbb = new BlogGuestBookBean();
	CounterBean counterBean = new CounterBean();

	String nodeID = "";

	public StatVO() {
		// 加载开始统计日期
		loadBEGIN_STAT_DATE_INFO();
	}

	/**
	 * Reads the configured start date in four formats; `getNotNullIntValue` turns the year, month
	 * and day strings into ints.
	 */
	public void loadBEGIN_STAT_DATE_INFO() {
		BEGIN_STAT_DATE = SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd");
		BEGIN_STAT_YEAR = StrUtil.getNotNullIntValue(SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED("yy"));
		BEGIN_STAT_MONTH = StrUtil.getNotNullIntValue(SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED("MM"));
		BEGIN_STAT_DAY = StrUtil.getNotNullIntValue(SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED("dd"));
	}

	/**
	 * 文章总数
	 */
	public int getARTICLE_COUNT() {
		try {
			ARTICLE_COUNT = articleBean.getAllArticleCount();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return ARTICLE_COUNT;
	}

	/**
	 * 日均访问量
	 */
	public int getAVG_COUNT() {
		// Clamping to 1 keeps the division below defined on the first day, when the day difference
		// is 0.
		int stat_day = getSTAT_DAY_COUNT();
		if (stat_day < 1)
			stat_day = 1;
		// `getSITE_COUNT` runs twice, once here and once in the division, each with a fresh query
		// plus the live counter. Integer division truncates: 10 visits over 3 days gives 3, and
		// 120 visits on day 0 gives 120 / 1 = 120.
		if (getSITE_COUNT() < 1)
			return 0;
		return getSITE_COUNT() / stat_day;
	}

	public String getBEGIN_STAT_DATE() {
		// Reloads first so the returned date reflects the current `SiteConfig` value; a null date
		// comes back as a non-null string.
		loadBEGIN_STAT_DATE_INFO();
		return StrUtil.getNotNullStringValue(BEGIN_STAT_DATE);
	}

	/**
	 * 评论总数
	 */
	public int getCOMMENT_COUNT() {
		try {
			COMMENT_COUNT = bcb.getAllCommentCount();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return COMMENT_COUNT;
	}

	/**
	 * 照片总数
	 */
	public int getPHOTO_COUNT() {
		try {
			PHOTO_COUNT = bapb.getAllPhotoCount();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return PHOTO_COUNT;
	}

	/**
	 * 留言总数
	 */
	public int getGUEST_COUNT() {
		try {
			GUEST_COUTN = bgbb.getAllGuestCount();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return GUEST_COUTN;
	}

	/**
	 * 用户总数
	 */
	public int getUSER_COUNT() {
		try {
			USER_COUNT = userBean.getAllUserCount();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return USER_COUNT;
	}

	/**
	 * 当日访问量
	 */
	public int getDAY_COUNT() {
		// Today's date parts are converted to ints and passed to the counter query together.
		int currentYear = StrUtil.getNotNullIntValue(DateUtil.getYear()); // 当前年
		int currentMonth = StrUtil.getNotNullIntValue(DateUtil.getMonth()); // 当前月
		int currentDay = StrUtil.getNotNullIntValue(DateUtil.getDay()); // 当前日
		try {
			DAY_COUNT = counterBean.getSiteDayCounter(currentYear, currentMonth, currentDay);
			// Adds hits still held in memory since the last flush to the persisted daily figure.
			DAY_COUNT += BlogCounter.getInstance().siteCounter();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return DAY_COUNT;
	}

	/**
	 * 本月访问量
	 */
	public int getMONTH_COUNT() {
		int currentYear = StrUtil.getNotNullIntValue(DateUtil.getYear()); // 当前年
		int currentMonth = StrUtil.getNotNullIntValue(DateUtil.getMonth()); // 当前月
		int currentDay = StrUtil.getNotNullIntValue(DateUtil.getDay()); // 当前日
		try {
			// Passes the day as well as the year and month; the month total then has the in-memory
			// count added, as in `getDAY_COUNT`.
			MONTH_COUNT = counterBean.getSiteMonthCounter(currentYear, currentMonth, currentDay);
			MONTH_COUNT += BlogCounter.getInstance().siteCounter();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return MONTH_COUNT;
	}

	/**
	 * 全站访问量
	 */
	public int getSITE_COUNT() {
		// 加载开始统计日期
		loadBEGIN_STAT_DATE_INFO();
		try {
			// A new `StatBean` is created per call to sum the "pv" counts.
			StatBean statBean = new StatBean();
			SITE_COUNT = statBean.getAllCount("pv");
			SITE_COUNT += BlogCounter.getInstance().siteCounter();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return SITE_COUNT;
	}

	/**
	 * 访问总天数
	 */
	public int getSTAT_DAY_COUNT() {
		loadBEGIN_STAT_DATE_INFO();
		String CURRENT_DATE = DateUtil.getCurrentDay("yyyy-MM-dd");
		// The start date must be reloaded first, because it is the second argument here; the long
		// result is narrowed to int.
		long day = DateUtil.getDayBetween(CURRENT_DATE, BEGIN_STAT_DATE);
		STAT_DAY_COUNT = (int) day;

		return STAT_DAY_COUNT;
	}

	/**
	 * 后台用户总数
	 */
	public int getUSER_BACK_COUNT() {
		try {
			// Counts only back-office users, through a separate query from `getUSER_COUNT`.
			USER_BACK_COUNT = userBean.getUserCountForBack();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return USER_BACK_COUNT;
	}

}
