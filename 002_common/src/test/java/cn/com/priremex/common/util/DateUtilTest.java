/*
 * Checks DateUtil against fixed dates, so each expectation can be worked out by hand: inclusive
 * day lists and day counts, rolling by months and days, and weekday and month names.
 */
package cn.com.priremex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class DateUtilTest {
	@Test
	public void dayListIsInclusiveAscendingAndMatchesStandardDates() {
		// The later date is passed first, yet the list still comes back ascending and includes
		// both end days.
		ArrayList days = new ArrayList(DateUtil.getTwoDateDayList("2006-03-02", "2006-02-27"));
		assertEquals(Arrays.asList(new String[] { "2006-02-27", "2006-02-28", "2006-03-01", "2006-03-02" }), days);
		// Month 2 gives February here, so getStandardDate takes a 1-based month.
		assertEquals(days.get(0), DateUtil.getStandardDate(2006, 2, 27));
		// Counting from 27 Feb to 3 Mar 2006 gives 28 Feb, 1, 2 and 3 Mar, so four days, because
		// 2006 is not a leap year.
		assertEquals(4, DateUtil.getDayBetween("2006-03-03", "2006-02-27"));
	}

	@Test
	public void rollingAndWeekDays() {
		assertEquals("2006-02-15", DateUtil.format(DateUtil.rollMonthTimestamp("2006-03-15", -1), "yyyy-MM-dd"));
		assertEquals("2005-12-31", DateUtil.format(DateUtil.rollDayTimestamp("2006-01-01", -1), "yyyy-MM-dd"));
		assertNull(DateUtil.rollDayTimestamp("not a date", 1));
		assertEquals("星期六", DateUtil.getWeekForDate("2024-01-06", "yyyy-MM-dd"));
		assertEquals("星期日", DateUtil.getWeekForDate("2024-01-07", "yyyy-MM-dd"));
		assertEquals("February", DateUtil.getMonthStr(2));
	}
}
