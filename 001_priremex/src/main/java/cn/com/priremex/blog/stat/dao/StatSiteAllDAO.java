/*
 * Counts visits recorded in the BLOG_VISITOR_COUNT table, either as page views (a count of
 * COUNT_ID) or as distinct IPs, for one day, one week number, one month, all time, or the busiest
 * day, week or month. Each method builds a fresh SqlHelper by setting the select column from the
 * type argument, then the table, then the where clauses. It then runs the query on a connection
 * taken from ResourceManager. Every method except the day count also keeps only rows whose in_time
 * is on or after the statistics start date from SiteConfig. An SQLException is wrapped in
 * DataAccessException, and a DataAccessException passes through unchanged.
 */
package cn.com.priremex.blog.stat.dao;

import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class StatSiteAllDAO{


   /**
    * Counts visits for one date: pubDate is compared with in_time formatted as yyyy-MM-dd, so it
    * must be in that form. Unlike the other methods, no start-date bound applies here.
    */
   public int getdayCount(String pubDate, String type)
         throws DataAccessException {
      int dayCount = 0;
      try {
         SqlHelper sqlHelper = new SqlHelper();
         // The match ignores case, and any value other than "pv" counts distinct IPs. A null type
         // throws NullPointerException here.
         if (type.equalsIgnoreCase("pv"))
            sqlHelper.setSelectColumn("count(COUNT_ID) as COUNT");
         else
            sqlHelper.setSelectColumn("count(distinct ip) as COUNT");

         sqlHelper.setTable("BLOG_VISITOR_COUNT");
         sqlHelper.setWhereForDateCompare("in_time", "=", pubDate,
               "yyyy-MM-dd", true);
         Connection con = ResourceManager.getConnection();
         // The "COUNT" name read back must match the alias given in the select column above.
         dayCount = sqlHelper.selectAndGetIntValue(con, "COUNT", "date 日统计");

      } catch (DataAccessException e) {
         // Rethrown unchanged, so the caller sees the helper's own DataAccessException rather than
         // a wrapped one.
         throw e;
      } catch (SQLException e) {
         throw new DataAccessException(e);
      }
      return dayCount;

   }

   /**
    * Counts rows whose stat_week equals weekFlag and whose in_time is on or after the start date.
    * No year condition is added, so matching week numbers from every year since the start date are
    * summed.
    */
   public int getWeekCount(int weekFlag, String type)
         throws DataAccessException {
      int weekCount = 0;
      try {
         SqlHelper sqlHelper = new SqlHelper();
         if (type.equalsIgnoreCase("pv"))
            sqlHelper.setSelectColumn("count(COUNT_ID) as COUNT");
         else
            sqlHelper.setSelectColumn("count(distinct ip) as COUNT");

         sqlHelper.setTable("BLOG_VISITOR_COUNT");
         sqlHelper.setWhereForInt("stat_week", "=", weekFlag, true);
         // The start date is formatted as yyyy-MM-dd and compared with >=, so rows before that day
         // are left out.
         sqlHelper.setWhereForDatetime("in_time", " >= ",
               SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED(
                     "yyyy-MM-dd"), "yyyy-mm-dd", true);
         Connection con = ResourceManager.getConnection();
         weekCount = sqlHelper.selectAndGetIntValue(con, "COUNT",
               " 周统计 (week )");

      } catch (DataAccessException e) {
         throw e;
      } catch (SQLException e) {
         throw new DataAccessException(e);
      }
      return weekCount;

   }

   /**
    * monthDate is compared with in_time formatted as yyyy-MM, so it must be a year-month string.
    * Because the start-date bound also applies, the month that holds the start date counts only
    * the days from that date on.
    */
   public int getMonthCount(String monthDate, String type)
         throws DataAccessException {
      int monthCount = 0;
      try {
         SqlHelper sqlHelper = new SqlHelper();
         if (type.equalsIgnoreCase("pv"))
            sqlHelper.setSelectColumn("count(COUNT_ID) as COUNT");
         else
            sqlHelper.setSelectColumn("count(distinct ip) as COUNT");

         sqlHelper.setTable("BLOG_VISITOR_COUNT");
         sqlHelper.setWhereForDateCompare("in_time", "=", monthDate,
               "yyyy-MM", true);
         sqlHelper.setWhereForDatetime("in_time", " >= ",
               SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED(
                     "yyyy-MM-dd"), "yyyy-mm-dd", true);
         Connection con = ResourceManager.getConnection();
         monthCount = sqlHelper.selectAndGetIntValue(con, "COUNT",
               "monthDate 月流量");

      } catch (DataAccessException e) {
         throw e;
      } catch (SQLException e) {
         throw new DataAccessException(e);
      }
      return monthCount;

   }

   /**
    * Totals every visit since the configured start date, which is the only condition on the query.
    */
   public int getAllCount(String type) throws DataAccessException {
      int allCount = 0;
      try {
         SqlHelper sqlHelper = new SqlHelper();
         if (type.equalsIgnoreCase("pv"))
            sqlHelper.setSelectColumn("count(COUNT_ID) as COUNT");
         else
            sqlHelper.setSelectColumn("count(distinct ip) as COUNT");

         sqlHelper.setTable("BLOG_VISITOR_COUNT");
         sqlHelper
               .setWhereForDatetime("in_time", " >= ",
                     SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED(
                           "yyyy-MM-dd"), "yyyy-mm-dd", true);
         Connection con = ResourceManager.getConnection();
         allCount = sqlHelper.selectAndGetIntValue(con, "COUNT", " 总访问量");

      } catch (DataAccessException e) {
         throw e;
      } catch (SQLException e) {
         throw new DataAccessException(e);
      }
      return allCount;

   }

   // Returns "max;date;week" for the busiest day, week or month
   public String getMaxCount(String typePVorIP, String flag)
         throws DataAccessException {
      // The connection, statement and result set are declared outside the try so that the finally
      // block can close them.
      Connection con = null;
      Statement stmt = null;
      ResultSet rs = null;
      int maxPVIP = 0;
      String maxDate = null;
      String maxWeekValue = null;
      try {
         SqlHelper sqlHelper = new SqlHelper();
         if (typePVorIP.equalsIgnoreCase("pv")) {
            if (flag.equalsIgnoreCase("day"))
               sqlHelper
                     .setSelectColumn("in_time,stat_year,stat_month,stat_day,stat_week,count(count_id) as stat_max");
            else if (flag.equalsIgnoreCase("week"))
               sqlHelper
                     .setSelectColumn("in_time,stat_year,stat_week,count(count_id) as stat_max");
            else
               sqlHelper
                     .setSelectColumn("in_time,stat_year,stat_month,stat_week,count(count_id) as stat_max");

         } else {
            if (flag.equalsIgnoreCase("day"))
               sqlHelper
                     .setSelectColumn("in_time,stat_year,stat_month,stat_day,stat_week,count(distinct ip) as stat_max");
            else if (flag.equalsIgnoreCase("week"))
               sqlHelper
                     .setSelectColumn("in_time,stat_year,stat_week,count(distinct ip) as stat_max");
            else
               sqlHelper
                     .setSelectColumn("in_time,stat_year,stat_month,stat_week,count(distinct ip) as stat_max");
         }
         sqlHelper.setTable("BLOG_VISITOR_COUNT");
         // Day groups by year, month, day and week, while week groups by year and week. Any other
         // flag value falls through to month grouping by year and month.
         if (flag.equalsIgnoreCase("day"))
            sqlHelper.setGROUP("stat_year,stat_month,stat_day,stat_week");
         else if (flag.equalsIgnoreCase("week"))
            sqlHelper.setGROUP("stat_year,stat_week");
         else
            sqlHelper.setGROUP("stat_year,stat_month");

         sqlHelper
               .setWhereForDatetime("in_time", " >= ",
                     SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED(
                           "yyyy-MM-dd"), "yyyy-mm-dd", true);

         // Ordering by the group count descending with LIMIT 0,1 keeps only the single busiest
         // group.
         sqlHelper.setORDER("stat_max desc");
         sqlHelper.setLIMIT(0, 1);
         // The full SQL text is built here so that it can run on a plain Statement, where the date
         // and week columns can be read as well as the count.
         String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
         con = ResourceManager.getConnection();
         stmt = con.createStatement();
         rs = stmt.executeQuery(sql);
         if (rs.next()) {
            maxPVIP = rs.getInt("stat_max");
            // The first 10 characters of in_time are the yyyy-MM-dd part of the timestamp text. If
            // no group matches, maxDate and maxWeekValue stay null.
            maxDate = rs.getString("in_time").substring(0, 10);
            maxWeekValue = rs.getString("stat_week");
         }
         // The count is read again through the helper, and that value replaces the one taken from
         // the result set above.
         maxPVIP = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "stat_max",
               "日/周/月 最大访问PV/IP");

      } catch (SQLException e) {
         throw new DataAccessException("DAO　Layou: ", e);
      } finally {
         // Closed in the reverse order of opening, whether the query succeeded or threw.
         ResourceManager.close(rs);
         ResourceManager.close(stmt);
         ResourceManager.close(con);
      }
      // For example, a top count of 57 in week 12 gives "57;" followed by the 10-character date
      // and ";12". With no matching row the result ends in ";null;null".
      return (maxPVIP + ";" + maxDate + ";" + maxWeekValue);
   }

}
