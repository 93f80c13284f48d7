/*
 * Builds and runs statistics queries for the blog: some methods pass caller-written SQL straight
 * to StatDAO, while others assemble SQL with SqlHelper (article counts and latest post time per
 * category path, page-view and distinct-IP counts over a date range). The day, week, month, total
 * and maximum visit counts go to StatSiteAllDAO, and any DataAccessException is logged and
 * rethrown with added text. Every query assembled here also limits rows to dates on or after the
 * statistics begin date from SiteConfig. Averages divide the total count by the days since that
 * begin date. Static helpers turn a month number into a month name and a ratio into a percentage
 * string.
 */
package cn.com.priremex.blog.stat.busi;

import cn.com.priremex.blog.stat.dao.StatDAO;
import cn.com.priremex.blog.stat.dao.StatSiteAllDAO;
import cn.com.priremex.blog.stat.vo.SssistantForStatUnitVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DataHelper;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Business Layer class
 * 包括每天统计（直接来自于数据库的方法）
 *
 */
public class StatBean
{
    /**
     * Used by the wrapper methods to log a DataAccessException at fatal level before a new one is
     * thrown.
     */
    Logger log = Logger.getLogger(StatBean.class);
    /**
     * Runs the SQL handed in by callers as well as the SQL built in this class.
     */
    StatDAO dao = new StatDAO();
    /**
     * Answers the site-wide visit counters used by the day, week, month, total, maximum and
     * average methods.
     */
    StatSiteAllDAO statDao = new StatSiteAllDAO();

    public StatBean()
    {
    }

    /**
     * 统计访问次数
     */
    public Collection getStatCountColl(String sql) throws DataAccessException
    {
        // The SQL text is passed through untouched, so the caller owns its content.
        return dao.getStatCountColl(sql);
    }

    /**
     * 获得分组的发表文章统计（按日、周、月）
     */
    public Collection getGroupPublish(String sql) throws DataAccessException
    {
        return dao.getGroupPublish(sql);
    }

    /**
     * 用户发表文章统计（按日、周、月）
     * Collection
     */
    public Collection getUserPublish(String sql) throws DataAccessException
    {
        return dao.getUserPublish(sql);
    }

    /**
     * 获得某个分类下月统计信息
     * <p>
     * 若type="month", date代表当前时间, 若type="pre_month",date代表系统时间
     * </p>
     *
     * @param path 
     * @param date ==>系统时间
     * @param type
     * @return
     * @throws DataAccessException
     */
    public int getArticleClassInfoCount(String path, String date, String type)
            throws DataAccessException
    {
        String sql = "";
        SqlHelper sqlHelper = new SqlHelper();
        try
        {
            sqlHelper.setSelectColumn("count(t1.id) as count");
            sqlHelper.setTable("article  t1");
            sqlHelper.setLeftJoin("article_class  t2",
                    "t1.article_class_id = t2.article_class_id", true);
            // The trailing "%" turns this into a prefix match, so articles in any sub-category
            // whose path starts with the given path are counted too.
            sqlHelper.setLike("t2.path", path + "%", true);
            // A type other than "month" or "pre_month" adds no month filter, so the count covers
            // every month since the statistics begin date. A null type throws NullPointerException
            // here.
            if (type.equalsIgnoreCase("month"))
            {
                sqlHelper.setWhereForDateCompare("ADD_DATE", "=", date,
                        "yyyy-MM", true);
            }
            else if (type.equalsIgnoreCase("pre_month"))
            {
                // The date must start with numeric year and month fields separated by "-". A
                // missing month field throws ArrayIndexOutOfBoundsException, and non-digits throw
                // NumberFormatException, neither of which is caught in this method.
                String[] post = date.split("-");
                int year = Integer.parseInt(post[0]);
                int month = Integer.parseInt(post[1]);
                // January rolls back to month 12 of the previous year; any other month just drops
                // by one.
                if (month == 1)
                {
                    month = 12;
                    year = year - 1;
                }
                else
                {
                    month = month - 1;
                }
                String temp = null;
                // Pads the month to two digits so the value matches the yyyy-MM pattern, e.g.
                // month 3 becomes "03" and month 11 stays "11".
                if (month < 10)
                {
                    temp = "0" + month;
                }
                else
                {
                    temp = "" + month;
                }
                sqlHelper.setWhereForDateCompare("ADD_DATE", "=", year + "-"
                        + temp, "yyyy-MM", true);
            }
            //添加限制，只统计那些时间在BLOG建站（站点准备启动）以后的内容
            sqlHelper.setWhereForDatetime("ADD_DATE", " >= ", SiteConfig
                    .getInstance().getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd"),
                    "yyyy-mm-dd", true);
            // Renders the finished SELECT from everything set on the helper above.
            sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
        }
        catch (DataAccessException e)
        {
            throw e;
        }
        return dao.getArticleClassInfoCount(sql);
    }

    /**
     * 获得某个分类下文章最后发表日期
     * @param path 
     * @param date ==>系统时间
     * @param type
     * @return
     * @throws DataAccessException
     */
    public Timestamp getArticleClassUpdateTime(String path, String date,
            String type) throws DataAccessException
    {
        String sql = "";
        SqlHelper sqlHelper = new SqlHelper();
        try
        {
            // Filters and month handling are the same as in getArticleClassInfoCount, but add_date
            // is selected instead of a count.
            sqlHelper.setSelectColumn("t1.add_date");
            sqlHelper.setTable("article  t1");
            sqlHelper.setLeftJoin("article_class  t2",
                    "t1.article_class_id = t2.article_class_id", true);
            sqlHelper.setLike("t2.path", path + "%", true);
            if (type.equalsIgnoreCase("month"))
            {
                sqlHelper.setWhereForDateCompare("ADD_DATE", "=", date,
                        "yyyy-MM", true);
            }
            else if (type.equalsIgnoreCase("pre_month"))
            {
                // Same previous-month rollover and zero padding as in getArticleClassInfoCount.
                String[] post = date.split("-");
                int year = Integer.parseInt(post[0]);
                int month = Integer.parseInt(post[1]);
                if (month == 1)
                {
                    month = 12;
                    year = year - 1;
                }
                else
                {
                    month = month - 1;
                }
                String temp = null;
                if (month < 10)
                {
                    temp = "0" + month;
                }
                else
                {
                    temp = "" + month;
                }
                sqlHelper.setWhereForDateCompare("ADD_DATE", "=", year + "-"
                        + temp, "yyyy-MM", true);
            }
            // Descending order puts the most recent add_date in the first row of the result.
            sqlHelper.setORDER("t1.add_date desc");
            //添加限制，只统计那些时间在BLOG建站（站点准备启动）以后的内容
            sqlHelper.setWhereForDatetime("ADD_DATE", " >= ", SiteConfig
                    .getInstance().getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd"),
                    "yyyy-mm-dd", true);
            sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
        }
        catch (DataAccessException e)
        {
            throw e;
        }
        // Turning the result rows into a single Timestamp is left to the DAO.
        return dao.getArticleClassUpdateTime(sql);
    }

    /**
     * 文章访问排行榜
     */
    public Collection getArticleClicksOrder(String sql)
            throws DataAccessException
    {
        return dao.getArticleClicksOrder(sql);
    }

    /**
     * 日统计
     */
    public int getdayCount(String tableName, String day)
            throws DataAccessException
    {
        try
        {
            // The day string is passed through as given; its format is whatever StatSiteAllDAO
            // expects.
            return statDao.getdayCount(tableName, day);

        }
        catch (DataAccessException e)
        {
            log.fatal(e.getMessage());
            // Only the original exception's text is copied into the message; it is not attached as
            // the cause.
            throw new DataAccessException("Busi Layer date 日统计" + e);
        }

    }

    /**
     * 周统计
     */
    public int getWeekCount(int week, String tableName)
            throws DataAccessException
    {
        try
        {
            // The argument order is week then table, which is the reverse of the other counters.
            return statDao.getWeekCount(week, tableName);

        }
        catch (DataAccessException e)
        {
            log.fatal(e.getMessage());
            throw new DataAccessException("Busi Layer  周统计 (week )" + e);
        }
    }

    /**
     * 月统计
     */
    public int getMonthCount(String tableName, String monthDate)
            throws DataAccessException
    {
        try
        {
            return statDao.getMonthCount(tableName, monthDate);
        }
        catch (DataAccessException e)
        {
            log.fatal(e.getMessage());
            throw new DataAccessException("Busi Layer monthDate 月统计" + e);
        }
    }

    /**
     * 总访问统计
     */
    public int getAllCount(String tableName) throws DataAccessException
    {
        try
        {
            return statDao.getAllCount(tableName);

        }
        catch (DataAccessException e)
        {
            log.fatal(e.getMessage());
            throw new DataAccessException("Busi Layer  获得总访问统计" + e);
        }
    }

    /**
     * 获得 日/周/月 的平均访问统计
     */
    public int getAvgCount(String tableName, String unit)
            throws DataAccessException
    {
        try
        {
            // The begin date and today are both written as yyyy-MM-dd so that
            // DateUtil.getDayBetween can compare them.
            String startDateStrt = SiteConfig.getInstance()
                    .getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd");
            String todayDateStr = (DateUtil.getCurrentDay("yyyy-MM-dd"));
            // The total comes straight from the DAO, so each average is the total spread over the
            // days since the begin date.
            int pvAll = statDao.getAllCount(tableName);

            int dateStatAvg = 0;
            // Math.max(1, …) keeps the divisor at least 1, so a span of zero days, or one that
            // comes out below 1, cannot divide by zero or flip the sign. Example: 1000 visits over
            // 40 days gives rint(25.0) = 25.
            if (unit.equalsIgnoreCase("day"))
            {
                //All/days
                dateStatAvg = (int) Math.rint(pvAll
                        / (double) Math.max(1, DateUtil.getDayBetween(todayDateStr,
                                startDateStrt)));
            }
            else if (unit.equalsIgnoreCase("week"))
            {

                // Evaluated as (total / days) * 7 in double before rounding, e.g. 1000 over 40
                // days gives 175.
                dateStatAvg = (int) Math
                        .rint(pvAll
                                / (double) Math.max(1, DateUtil.getDayBetween(todayDateStr,
                                        startDateStrt)) * 7);
            }
            else if (unit.equalsIgnoreCase("month"))
            {

                // A month is treated as 30 days, e.g. 1000 over 40 days gives rint(750.0) = 750.
                // An unknown unit leaves the result at 0.
                dateStatAvg = (int) Math
                        .rint(pvAll
                                / (double) Math.max(1, DateUtil.getDayBetween(todayDateStr,
                                        startDateStrt)) * 30);
            }

            return dateStatAvg;

        }
        catch (DataAccessException e)
        {
            log.fatal(e.getMessage());
            throw new DataAccessException(
                    "Busi Layer 日/周/月 平均访问PV/IP" + e);
        }
    }

    /**
     *  获得 日/周/月 的最大访问统计
     */
    public String getMaxCount(String tableName, String unit)
            throws DataAccessException
    {
        try
        {
            return statDao.getMaxCount(tableName, unit);

        }
        catch (DataAccessException e)
        {
            log.fatal(e.getMessage());
            throw new DataAccessException(
                    "Busi Layer  日/周/月 最大访问PV/IP" + e);
        }

    }

    /**获得某月标准时间格式，如 February
     *@param date  如:"2005-3"
     *@param flag  如:"curr" 该月   :"per" 上月
     *@return 如 "February"
     */
    public static String getMonth(String date, String flag)
    {
        // Parses everything after the first "-", so "2005-3" gives 3. A full yyyy-MM-dd string
        // would leave "MM-dd" and throw NumberFormatException.
        int currMonth = Integer.parseInt(date.substring(date.indexOf("-") + 1));
        int perMonth = currMonth - 1;
        // The month before January wraps to 12.
        if (currMonth == 1)
        {
            perMonth = 12;
        }
        if (flag.equalsIgnoreCase("curr"))
        {

            return DateUtil.getMonthStr(currMonth);
        }
        else if (flag.equalsIgnoreCase("per"))
        {

            return DateUtil.getMonthStr(perMonth);
        }
        else
        {
            // An unrecognised flag yields an empty string rather than an exception.
            return "";
        }
    }

    /**某时间内的每日访问HashMap版
     * @param sql
     * @return HashMap
     */
    public HashMap getCellComeAnnal(String sql)
    {
        Collection anCol = null;
        HashMap map = new HashMap();
        SssistantForStatUnitVO sssistantForStatUnitVO = new SssistantForStatUnitVO();
        try
        {
            // If the DAO fails, the stack trace is printed and an empty map is returned, so
            // callers cannot tell a failure from a period with no rows.
            anCol = dao.getCellComeAnnal(sql);

        }
        catch (DataAccessException e1)
        {
            e1.printStackTrace();
            return map;
        }
        for (Iterator i = anCol.iterator(); i.hasNext();)
        {
            sssistantForStatUnitVO = (SssistantForStatUnitVO) i.next();
            // The key is the standard date built from the row's year, month and day. A second row
            // for the same day replaces the first.
            map.put(DateUtil.getStandardDate(sssistantForStatUnitVO
                    .getSTAT_YEAR(), sssistantForStatUnitVO.getSTAT_MONTH(),
                    sssistantForStatUnitVO.getSTAT_DAY()), sssistantForStatUnitVO);
        }
        return map;
    }

    /**
     * <li>功能描述：根据时间段取得访问量</li>
     *
     *
     * @param ent_range_time  xxxx-xx-xx,xxxx-xx-xx
     * @return int
     */
    public int getStatPvCount(String ent_range_time)
    {
        int count = 0;
        try
        {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setSelectColumn("count(IP) AS COUNT_ALL");
            sqlHelper.setTable("BLOG_VISITOR_COUNT");
            //构造时间限制子句
            if (StrUtil.isNotNull(ent_range_time)
                    && ent_range_time.indexOf(",") != -1)
            {
            	
                // The -1 limit keeps trailing empty fields, so "x," still yields two elements and
                // index 1 always exists. Any fields past the second are ignored.
                String[] start_ent_time = ent_range_time.trim().split(",", -1);
                //如果参数的匹配值有一个为空，则不加时间限制
                if (StrUtil.isNotNull(start_ent_time[0])
                        && StrUtil.isNotNull(start_ent_time[1]))
                {
                	 
                    // formatDay rejects impossible dates with a DataAccessException, which is
                    // caught below and makes this method return 0.
                    sqlHelper.setWhereForDatetime("IN_TIME", " >= ",
                            formatDay(start_ent_time[0]), "yyyy-mm-dd", true);
                    //结束日期徐徐增加一天来比较
                    sqlHelper.setWhereForDatetime("IN_TIME", " <= ", DateUtil
                            .format(DateUtil.rollDayTimestamp(//时间段顺延一天
                                    start_ent_time[1], 1), "yyyy-MM-dd"),
                            "yyyy-mm-dd", true);
                }
            }
            //添加限制，只统计那些时间在BLOG建站（站点准备启动）以后的内容
            sqlHelper.setWhereForDatetime("IN_TIME", " >= ", SiteConfig
                    .getInstance().getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd"),
                    "yyyy-mm-dd", true);
            String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
            // count(IP) counts rows with a non-null IP, i.e. page views. The query runs through
            // DataHelper on a ResourceManager connection rather than through StatDAO.
            count = DataHelper.getColumnNum(sql, "COUNT_ALL",ResourceManager.getConnection());
        }
        catch (DataAccessException e)
        {
            // A DataAccessException yields 0 after the stack trace is printed, while a
            // SQLException is rethrown as a RuntimeException that keeps the cause.
            e.printStackTrace();

        }
        catch (SQLException e)
        {
            log.fatal(e.getMessage());
            throw new RuntimeException("Busi Layer 根据时间段取得访问量", e);
        }
        return count;
    }

    /**
     * <li>功能描述：取得时间段的IP量</li>
     *
     * @param ent_range_time
     * @return
     */
    public int getStatIpCount(String ent_range_time)
    {
        int count = 0;
        try
        {
            SqlHelper sqlHelper = new SqlHelper();
            // Counts distinct IPs rather than rows, unlike getStatPvCount.
            sqlHelper.setSelectColumn("count(distinct  IP) AS COUNT_ALL");
            sqlHelper.setTable("BLOG_VISITOR_COUNT");
            //构造时间限制子句
            if (StrUtil.isNotNull(ent_range_time)
                    && ent_range_time.indexOf(",") != -1)
            {
                String[] start_ent_time = ent_range_time.trim().split(",", -1);
                //如果参数的匹配值有一个为空，则不加时间限制
                if (StrUtil.isNotNull(start_ent_time[0])
                        && StrUtil.isNotNull(start_ent_time[1]))
                {
                    sqlHelper.setWhereForDatetime("IN_TIME", " >= ",
                            formatDay(start_ent_time[0]), "yyyy-mm-dd", true);
                  //结束日期徐徐增加一天来比较
                    sqlHelper.setWhereForDatetime("IN_TIME", " <= ", DateUtil
                            .format(DateUtil.rollDayTimestamp(
                                    start_ent_time[1], 1), "yyyy-MM-dd"),//,加一天
                            "yyyy-mm-dd", true);
                }
            }
            //添加限制，只统计那些时间在BLOG建站（站点准备启动）以后的内容
            sqlHelper.setWhereForDatetime("IN_TIME", " >= ", SiteConfig
                    .getInstance().getSTAT_BEGIN_DATE_FORMATED("yyyy-MM-dd"),
                    "yyyy-mm-dd", true);
            // Grouping by year, month, day and week gives one distinct-IP count per day group, so
            // an IP seen on two days counts once in each group. How those rows become one int is
            // decided by dao.getStatIpCount.
            sqlHelper.setGROUP("STAT_YEAR,STAT_MONTH,STAT_DAY,STAT_WEEK", true);
            String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
            count = dao.getStatIpCount(sql);
        }
        catch (DataAccessException e)
        {
            // Any DataAccessException, including a bad date from formatDay, ends with a return
            // value of 0.
            e.printStackTrace();

        }

        return count;
    }

    /**
     * 将日期字符串规范为 yyyy-MM-dd 格式
     */
    private static String formatDay(String day) throws DataAccessException
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient parsing rejects out-of-range fields such as month 13 or day 32 instead of
        // rolling them into the next month or year.
        df.setLenient(false);
        try
        {
            // Parsing and then formatting normalises the text, e.g. single-digit month and day
            // come back zero-padded. parse reads from the start of the string and ignores any
            // trailing characters.
            return df.format(df.parse(day.trim()));
        }
        catch (ParseException e)
        {
            throw new DataAccessException("Busi Layer 日期格式错误: " + day);
        }
    }

    /**
     * 转换成百分数
     * @param dd
     * @return
     * @throws DataAccessException
     */
    public static String conv_number(double dd) throws DataAccessException
    {

        // Keeps one decimal place, e.g. 0.1234 becomes 12.34 and is formatted as "12.3". No
        // percent sign is appended.
        DecimalFormat df = new DecimalFormat("0.0");
        String number = df.format(dd * 100);
        return number;
    }

}
