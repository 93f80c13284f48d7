package cn.com.priremex.common.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Date helpers on the server clock, with SimpleDateFormat patterns. Every method is static and
 * throws no checked exception.
 */
public class DateUtil {

	private static Logger log = Logger.getLogger(DateUtil.class);

	/** The date shape used by the "yyyy-MM-dd" arguments and results below. */
	private static final String DAY_PATTERN = "yyyy-MM-dd";

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	private static final String[] MONTH_NAMES = { "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November", "December" };

	/**
	 * The current time formatted with pattern, e.g. "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentDay(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * The current time as a Timestamp.
	 */
	public static Timestamp getNowTime() {
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * t formatted with pattern, used verbatim. Null t gives "".
	 */
	public static String format(Timestamp t, String pattern) {
		if (t == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(t);
	}

	/**
	 * The "yyyy-MM-dd" date plus days calendar days (negative allowed); null if date does not parse.
	 */
	public static Timestamp rollDayTimestamp(String date, int days) {
		return roll(date, Calendar.DAY_OF_MONTH, days);
	}

	/**
	 * The "yyyy-MM-dd" date plus months months (negative allowed); null if date does not parse.
	 */
	public static Timestamp rollMonthTimestamp(String date, int months) {
		return roll(date, Calendar.MONTH, months);
	}

	/**
	 * Whole days from earlier to later, both "yyyy-MM-dd": positive when later is after earlier,
	 * 0 on the same day or when either date does not parse.
	 */
	public static long getDayBetween(String later, String earlier) {
		// Parsed in GMT, so a daylight-saving change cannot make a day 23 hours long.
		SimpleDateFormat f = new SimpleDateFormat(DAY_PATTERN);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date l = parse(later, f);
		Date e = parse(earlier, f);
		if (l == null || e == null) {
			log.warn("getDayBetween: cannot parse [" + later + "] or [" + earlier + "]");
			return 0;
		}
		return (l.getTime() - e.getTime()) / DAY_MILLIS;
	}

	/**
	 * The current year, "yyyy".
	 */
	public static String getYear() {
		return getCurrentDay("yyyy");
	}

	/**
	 * The current month, "MM".
	 */
	public static String getMonth() {
		return getCurrentDay("MM");
	}

	/**
	 * The current day of the month, "dd".
	 */
	public static String getDay() {
		return getCurrentDay("dd");
	}

	/**
	 * The current hour of the day, "HH" (00-23).
	 */
	public static String getHour() {
		return getCurrentDay("HH");
	}

	/**
	 * The current minute, "mm".
	 */
	public static String getMinute() {
		return getCurrentDay("mm");
	}

	/**
	 * The current second, "ss".
	 */
	public static String getSecond() {
		return getCurrentDay("ss");
	}

	/**
	 * The current week of the year, by the default Calendar's week rules.
	 */
	public static int getWeekOfYear() {
		return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * First day of week week of year, "yyyy-MM-dd", by the same rules as getWeekOfYear.
	 */
	public static String getStartDate(int year, int week) {
		return new SimpleDateFormat(DAY_PATTERN).format(getWeekStart(year, week).getTime());
	}

	/**
	 * Last day of week week of year, "yyyy-MM-dd", by the same rules as getWeekOfYear.
	 */
	public static String getEndDate(int year, int week) {
		Calendar cal = getWeekStart(year, week);
		cal.add(Calendar.DAY_OF_MONTH, 6);
		return new SimpleDateFormat(DAY_PATTERN).format(cal.getTime());
	}

	/**
	 * The day of the week of date, parsed with pattern: "星期一" ... "星期六", "星期日".
	 * "" if date does not parse.
	 */
	public static String getWeekForDate(String date, String pattern) {
		Date d = parse(date, pattern);
		if (d == null) {
			return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		return WEEK_NAMES[cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
	}

	/**
	 * Every day from one "yyyy-MM-dd" date to the other, both included, ascending, as "yyyy-MM-dd"
	 * Strings. The arguments may come in either order. Empty if either does not parse.
	 */
	public static Collection getTwoDateDayList(String a, String b) {
		ArrayList list = new ArrayList();
		Date da = parse(a, DAY_PATTERN);
		Date db = parse(b, DAY_PATTERN);
		if (da == null || db == null) {
			return list;
		}
		Date end = da;
		Calendar cal = Calendar.getInstance();
		if (da.after(db)) {
			cal.setTime(db);
		} else {
			cal.setTime(da);
			end = db;
		}
		SimpleDateFormat f = new SimpleDateFormat(DAY_PATTERN);
		while (!cal.getTime().after(end)) {
			list.add(f.format(cal.getTime()));
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/**
	 * The date as zero-padded "yyyy-MM-dd", the same shape as getTwoDateDayList gives.
	 */
	public static String getStandardDate(int year, int month, int day) {
		return pad(year, 4) + "-" + pad(month, 2) + "-" + pad(day, 2);
	}

	/**
	 * The English name of month 1..12 ("February" for 2); "" out of range.
	 */
	public static String getMonthStr(int month) {
		if (month < 1 || month > 12) {
			return "";
		}
		return MONTH_NAMES[month - 1];
	}

	/**
	 * Parses s with pattern (trailing text is ignored). Never returns null: null, blank or
	 * unparsable input gives the current time.
	 */
	public static Timestamp getNotNullTimestampValue(String s, String pattern) {
		if (StrUtil.isNull(s)) {
			return getNowTime();
		}
		Date d = parse(s, pattern);
		if (d == null) {
			log.warn("Cannot parse [" + s + "] with [" + pattern + "], using the current time");
			return getNowTime();
		}
		return new Timestamp(d.getTime());
	}

	/**
	 * date parsed as "yyyy-MM-dd", plus amount of field; null if date does not parse.
	 */
	private static Timestamp roll(String date, int field, int amount) {
		Date d = parse(date, DAY_PATTERN);
		if (d == null) {
			log.warn("Cannot parse [" + date + "] as " + DAY_PATTERN);
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.add(field, amount);
		return new Timestamp(cal.getTimeInMillis());
	}

	/**
	 * A Calendar on the first day of week week of year.
	 */
	private static Calendar getWeekStart(int year, int week) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.WEEK_OF_YEAR, week);
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		return cal;
	}

	private static Date parse(String s, String pattern) {
		if (s == null || pattern == null) {
			return null;
		}
		try {
			return parse(s, new SimpleDateFormat(pattern));
		} catch (IllegalArgumentException e) {
			log.warn("Bad date pattern [" + pattern + "]");
			return null;
		}
	}

	/**
	 * s.trim() parsed with f, prefix only; null when s is null or does not parse.
	 */
	private static Date parse(String s, SimpleDateFormat f) {
		if (s == null) {
			return null;
		}
		try {
			return f.parse(s.trim());
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	private static String pad(int n, int width) {
		String s = String.valueOf(n);
		while (s.length() < width) {
			s = "0" + s;
		}
		return s;
	}
}
