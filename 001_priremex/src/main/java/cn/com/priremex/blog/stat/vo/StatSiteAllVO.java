/*
 * Serves site-wide visit statistics, page views ("pv") and distinct IPs ("ip"), for today,
 * yesterday, the current and previous week and month, averages, all-time totals and peak periods.
 * Each numeric getter queries StatBean again on every call, stores the answer in its field and
 * returns it. If a DataAccessException is thrown, it prints the stack trace and returns the
 * field's earlier value. The peak getters also parse a ';'-separated result and fill the text
 * fields for the peak day, week or month, so those text getters only have content after the
 * matching peak getter has run.
 */
package cn.com.priremex.blog.stat.vo;

import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.stat.busi.StatBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

public class StatSiteAllVO {
   
    /**
     * Every int field below starts at 0 and keeps its last fetched value. A failed query, or a
     * peak query with no data, returns that old value unchanged.
     */
    int TODAY_IP;
    int TODAY_COUNT;
    int YESTERDAY_IP;
    int YESTERDAY_COUNT;
    int WEEK_IP;
    int WEEK_COUNT;
    int UP_WEEK_IP;
    int UP_WEEK_COUNT;
    int MONTH_IP;
    int MONTH_COUNT;
    int UP_MONTH_IP;
    int UP_MONTH_COUNT;
    int AVG_DAY_IP;
    int AVG_DAY_COUNT;
    int AVG_WEEK_IP;
    int AVG_WEEK_COUNT;
    int AVG_MONTH_IP;
    int AVG_MONTH_COUNT;
    
    int MAX_DAY_IP;
    int MAX_DAY_COUNT;
    int MAX_WEEK_IP;
    int MAX_WEEK_COUNT;
    /**
     * These two fields are filled by getMAX_MONTH_COUNT and getMAX_MONTH_IP.
     */
    int MAX_MONTHX_IP;
    int MAX_MONTHX_COUNT;

    /**
     * Display text set by the peak getters, for example maxDay as year+"年"+month+"月"+day+"日" and
     * maxWeek as the week number followed by "周".
     */
    String maxDay;
    String maxWeek;
    String startWeekDate;
    String endWeekDate;
    String maxMonth;

    int ALL_IP;
    int ALL_COUNT;
    
    /**
     * Filled once from SiteConfig by loadBEGIN_STAT_DATE_INFO, which the constructor calls.
     */
    String BEGIN_STAT_DATE;/* 开始统计时间:yyyy-MM-dd */
    int BEGIN_STAT_YEAR;
    int BEGIN_STAT_MONTH;
    int BEGIN_STAT_DAY;

    UserBean userBean = new UserBean();

    StatBean statBean = new StatBean();

    String nodeID = "";

    /**
     * Loading the start date here means the BEGIN_STAT fields are set before any getter is used.
     */
    public StatSiteAllVO() {
        loadBEGIN_STAT_DATE_INFO();
    }

    /**
     * Reads the configured start date four times with different patterns: the full "yyyy-MM-dd"
     * text, then the year, month and day converted to ints. Because it is public, the fields can
     * be refreshed later without building a new object.
     */
    public void loadBEGIN_STAT_DATE_INFO() {
        this.BEGIN_STAT_DATE = SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd");
        this.BEGIN_STAT_YEAR = StrUtil.getNotNullIntValue(SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED("yyyy"));
        this.BEGIN_STAT_MONTH = StrUtil.getNotNullIntValue(SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED("MM"));
        this.BEGIN_STAT_DAY = StrUtil.getNotNullIntValue(SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED("dd"));
    }
    
    /**
     * All-time page view total. Both all-time getters differ only in the kind passed to
     * getAllCount.
     */
    public int getALL_COUNT() {
        try {
            ALL_COUNT = statBean.getAllCount("pv");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return ALL_COUNT;
    }

    public int getALL_IP() {
        try {
            ALL_IP = statBean.getAllCount("ip");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return ALL_IP;
    }

    /**
     * The six average getters all call getAvgCount(kind, period), with kind "pv" or "ip" and
     * period "day", "week" or "month".
     */
    public int getAVG_DAY_COUNT() {
        try {
            AVG_DAY_COUNT  = statBean.getAvgCount("pv", "day");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return AVG_DAY_COUNT;
    }

    public int getAVG_DAY_IP() {
        try {
            AVG_DAY_IP = statBean.getAvgCount("ip", "day");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return AVG_DAY_IP;
    }

    public int getAVG_MONTH_COUNT() {
        try {
            AVG_MONTH_COUNT = statBean.getAvgCount("pv", "month");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return AVG_MONTH_COUNT;
    }

    public int getAVG_MONTH_IP() {
        try {
            AVG_MONTH_IP = statBean.getAvgCount("ip", "month");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return AVG_MONTH_IP;
    }

    public int getAVG_WEEK_COUNT() {
        try {
            AVG_WEEK_COUNT = statBean.getAvgCount("pv", "week");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return AVG_WEEK_COUNT;
    }

    public int getAVG_WEEK_IP() {
        try {
            AVG_WEEK_IP = statBean.getAvgCount("ip", "week");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return AVG_WEEK_IP;
    }

    /**
     * getMaxCount returns text split on ';'. Part 0 is the peak count, part 1 a '-'-separated
     * date, and part 2 the literal text "null" when no data exists. For example, with part 0 "120"
     * and a day in part 1, MAX_DAY_COUNT becomes 120 and maxDay is built from the year, month and
     * day of part 1.
     */
    public int getMAX_DAY_COUNT() {
        try {
            String maxCount = statBean.getMaxCount("pv", "day");
            String[] maxCountArray = maxCount.split(";");
            //排除没数据的情况
            //maxCountArray[2]==null 说明没数据
            if (maxCountArray[2].equalsIgnoreCase("null")) {
                return this.MAX_DAY_COUNT;
            }

            MAX_DAY_COUNT = Integer.parseInt(maxCountArray[0]);
            String[] dayArray = maxCountArray[1].split("-");
            // maxDay is shared with getMAX_DAY_IP, so the text reflects whichever of the two ran
            // last.
            this.setMaxDay(dayArray[0] + "年" + dayArray[1] + "月" + dayArray[2] + "日");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return MAX_DAY_COUNT;
    }

    /**
     * Same parsing as getMAX_DAY_COUNT, applied to the IP peak. It overwrites maxDay as well.
     */
    public int getMAX_DAY_IP() {
        try {
            String maxCount = statBean.getMaxCount("ip", "day");

            String[] maxCountArray = maxCount.split(";");
            //排除没数据的情况
            //maxCountArray[2]==null 说明没数据
            if (maxCountArray[2].equalsIgnoreCase("null")) {
                return this.MAX_DAY_IP;
            }


            MAX_DAY_IP = Integer.parseInt(maxCountArray[0]);
            String[] dayArray = maxCountArray[1].split("-");
            this.setMaxDay(dayArray[0] + "年" + dayArray[1] + "月" + dayArray[2] + "日");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return MAX_DAY_IP;
    }

    /**
     * Only the first two '-' pieces of part 1, the year and month, are used to build maxMonth.
     */
    public int getMAX_MONTH_COUNT() {
        try {
            String maxCount = statBean.getMaxCount("pv", "month");

            String[] maxCountArray = maxCount.split(";");
            //排除没数据的情况
            //maxCountArray[2]==null 说明没数据
            if (maxCountArray[2].equalsIgnoreCase("null")) {
                return this.MAX_MONTHX_COUNT;
            }

            MAX_MONTHX_COUNT = Integer.parseInt(maxCountArray[0]);
            String[] dayArray = maxCountArray[1].split("-");
            // maxMonth is shared with getMAX_MONTH_IP, and the last of the two calls sets it.
            this.setMaxMonth(dayArray[0] + "年" + dayArray[1] + "月");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return MAX_MONTHX_COUNT;
    }

    public int getMAX_MONTH_IP() {
        try {
            String maxCount = statBean.getMaxCount("ip", "month");
           
            String[] maxCountArray = maxCount.split(";");
            //排除没数据的情况
            //maxCountArray[2]==null 说明没数据
            if (maxCountArray[2].equalsIgnoreCase("null")) {
                return this.MAX_MONTHX_IP;
            }

            MAX_MONTHX_IP = Integer.parseInt(maxCountArray[0]);
            String[] dayArray = maxCountArray[1].split("-");
            this.setMaxMonth(dayArray[0] + "年" + dayArray[1] + "月");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return MAX_MONTHX_IP;
    }

    /**
     * The week is taken from part 2 and the year from the first '-' piece of part 1. For example,
     * week "22" gives startWeekDate = DateUtil.getStartDate(year, 22) and endWeekDate =
     * DateUtil.getEndDate(year, 22).
     */
    public int getMAX_WEEK_COUNT() {
        try {
            String maxCount = statBean.getMaxCount("pv", "week");
            String[] maxCountArray = maxCount.split(";");
            //排除没数据的情况
            //maxCountArray[2]==null 说明没数据
            if (maxCountArray[2].equalsIgnoreCase("null")) {
                return this.MAX_WEEK_COUNT;
            }

            MAX_WEEK_COUNT = Integer.parseInt(maxCountArray[0]);
            String[] dayArray = maxCountArray[1].split("-");
            String week = maxCountArray[2];

            this.setStartWeekDate(DateUtil.getStartDate(Integer.parseInt(dayArray[0]),Integer.parseInt(week)));
            this.setEndWeekDate(DateUtil.getEndDate(Integer.parseInt(dayArray[0]),Integer.parseInt(week)));
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return MAX_WEEK_COUNT;
    }

    /**
     * Unlike getMAX_WEEK_COUNT, this fills maxWeek with the week number plus "周" and leaves the
     * start and end dates untouched.
     */
    public int getMAX_WEEK_IP() {
        try {
            String maxCount = statBean.getMaxCount("ip", "week");

            String[] maxCountArray = maxCount.split(";");
            //排除没数据的情况
            //maxCountArray[2]==null 说明没数据
            if (maxCountArray[2].equalsIgnoreCase("null")) {
                return this.MAX_WEEK_IP;
            }

            MAX_WEEK_IP = Integer.parseInt(maxCountArray[0]);
            String week = maxCountArray[2];
            this.setMaxWeek(week + "周");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return MAX_WEEK_IP;
    }

    /**
     * The current month is passed as a "yyyy-MM" key, the same format both month getters use.
     */
    public int getMONTH_COUNT() {
        String month = DateUtil.getCurrentDay("yyyy-MM");
        try {
            MONTH_COUNT = statBean.getMonthCount(month, "pv");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return MONTH_COUNT;
    }

    public int getMONTH_IP() {
        String month = DateUtil.getCurrentDay("yyyy-MM");
        try {
            MONTH_IP = statBean.getMonthCount(month, "ip");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return MONTH_IP;
    }

    /**
     * Today's key is "yyyy-MM-dd", matching the key the yesterday getters build.
     */
    public int getTODAY_COUNT() {
        String day = DateUtil.getCurrentDay("yyyy-MM-dd");
        try {
            TODAY_COUNT = statBean.getdayCount(day, "pv");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return TODAY_COUNT;
    }

    public int getTODAY_IP() {
        String day = DateUtil.getCurrentDay("yyyy-MM-dd");
        try {
            TODAY_IP = statBean.getdayCount(day, "ip");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return TODAY_IP;
    }

    /**
     * Moves today's date back one month with rollMonthTimestamp, then reformats it as "yyyy-MM" to
     * get the previous month's key.
     */
    public int getUP_MONTH_COUNT() {
        String month = DateUtil.format(DateUtil.rollMonthTimestamp(DateUtil.getCurrentDay("yyyy-MM-dd"), -1),
                "yyyy-MM");
        try {
            UP_MONTH_COUNT = statBean.getMonthCount(month, "pv");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return UP_MONTH_COUNT;
    }

    public int getUP_MONTH_IP() {
        String month = DateUtil.format(DateUtil.rollMonthTimestamp(DateUtil.getCurrentDay("yyyy-MM-dd"), -1),
                "yyyy-MM");
        try {
            UP_MONTH_IP = statBean.getMonthCount(month, "ip");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return UP_MONTH_IP;
    }

    public int getUP_WEEK_COUNT() {
        // Week 1 minus one gives 0, which the check below turns into week 53. Only the week number
        // is sent to getWeekCount, with no year.
        int week = DateUtil.getWeekOfYear() - 1;
        try {
            if (week < 1) {
                week = 53; //第53周
            }
            UP_WEEK_COUNT = statBean.getWeekCount(week, "pv");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return UP_WEEK_COUNT;
    }

    public int getUP_WEEK_IP() {
        int week = DateUtil.getWeekOfYear() - 1;
        try {
            if (week < 1) {
                week = 53; //第53周
            }
            UP_WEEK_IP = statBean.getWeekCount(week, "ip");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return UP_WEEK_IP;
    }

    /**
     * The current week number comes from DateUtil.getWeekOfYear, and no year goes to getWeekCount.
     */
    public int getWEEK_COUNT() {
        int week = DateUtil.getWeekOfYear();
        try {
            WEEK_COUNT = statBean.getWeekCount(week, "pv");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return WEEK_COUNT;
    }

    public int getWEEK_IP() {
        int week = DateUtil.getWeekOfYear();
        try {
            WEEK_IP = statBean.getWeekCount(week, "ip");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return WEEK_IP;
    }

    /**
     * Rolls today back by one day and formats the result as "yyyy-MM-dd" for getdayCount.
     */
    public int getYESTERDAY_COUNT() {
        String day = DateUtil.format(DateUtil.rollDayTimestamp(DateUtil.getCurrentDay("yyyy-MM-dd"), -1),
                "yyyy-MM-dd");
        try {
            YESTERDAY_COUNT = statBean.getdayCount(day, "pv");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return YESTERDAY_COUNT;
    }

    public int getYESTERDAY_IP() {
        String day = DateUtil.format(DateUtil.rollDayTimestamp(DateUtil.getCurrentDay("yyyy-MM-dd"), -1),
                "yyyy-MM-dd");
        try {
            YESTERDAY_IP = statBean.getdayCount(day, "ip");
        } catch (DataAccessException ex) {
            ex.printStackTrace();
        }
        return YESTERDAY_IP;
    }

    /**
     * Returns "" when StrUtil.isNull reports the field as unset. It is only filled after
     * getMAX_MONTH_COUNT or getMAX_MONTH_IP has run.
     */
    public String getMaxMonth() {
        if (StrUtil.isNull(maxMonth)) {
            return "";
        } else {
            return maxMonth;
        }
    }

    public void setMaxMonth(String maxMonthValue) {
        this.maxMonth = maxMonthValue;
    }

    /**
     * Unlike the other text getters, this one returns the raw field, so it is null until
     * getMAX_WEEK_IP has set it.
     */
    public String getMaxWeek() {
        return maxWeek;
    }

    public void setMaxWeek(String maxWeekValue) {
        this.maxWeek = maxWeekValue;
    }

    public String getMaxDay() {
        if (StrUtil.isNull(maxDay)) {
            return "";
        } else {
            return maxDay;
        }
    }

    public void setMaxDay(String maxDayValue) {
        this.maxDay = maxDayValue;
    }

    /**
     * Filled only by getMAX_WEEK_COUNT. Returns "" until then.
     */
    public String getEndWeekDate() {
        if (StrUtil.isNull(endWeekDate)) {
            return "";
        } else {
            return endWeekDate;
        }
    }

    public void setEndWeekDate(String endWeekDateValue) {
        this.endWeekDate = endWeekDateValue;
    }

    /**
     * Filled only by getMAX_WEEK_COUNT, alongside endWeekDate.
     */
    public String getStartWeekDate() {
        if (StrUtil.isNull(startWeekDate)) {
            return "";
        } else {
            return startWeekDate;
        }
    }

    public void setStartWeekDate(String startWeekDateValue) {
        this.startWeekDate = startWeekDateValue;
    }

}
