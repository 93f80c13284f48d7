/*
 * Reads site-visit, article and publishing statistics from the database and writes per-target
 * monthly click totals. Most read methods open a connection through ResourceManager and run either
 * named SQL from SQLCode or SQL text passed in by the caller. They map each row to a VO, or the
 * first row to a single int or Timestamp, and close the result set, statement and connection in a
 * finally block. batchSaveStat calls the private getStat for each map entry to choose between an
 * update and an insert, then sends every statement in one batch. The class has no fields, so calls
 * share no state.
 */
package cn.com.priremex.blog.stat.dao;

import cn.com.priremex.blog.stat.dao.helper.SQLCode;
import cn.com.priremex.blog.stat.vo.SssistantForStatUnitVO;
import cn.com.priremex.blog.stat.vo.StatArticleClickVO;
import cn.com.priremex.blog.stat.vo.StatCountSiteVO;
import cn.com.priremex.blog.stat.vo.StatPublishGroupVO;
import cn.com.priremex.blog.stat.vo.StatUserPublishVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/*******************************************************************
 * <p>
 * 功能说明: 本类主要提供站点访问量统计的数据访问对象
 * </p>
 ******************************************************************/
public class StatDAO {

	/**
	 * Sums STAT_COUNT over all BLOG_VISITOR_COUNT rows whose SAVE_DATE is on or after the date
	 * joined from the three ints. The parts are not zero-padded: month 3 and day 5 give "…-3-5",
	 * which is parsed with the "yyyy-mm-dd" pattern. The connection is handed to SqlHelper, and
	 * this method does not close it itself.
	 */
	public int getSiteAllCounter(int siteYear, int siteMonth,
			int siteDay) throws DataAccessException {
		int allsiteCounter = 0;
		try {
			SqlHelper sql = new SqlHelper();

			// ----------------------------------------------------------------------
			// 取得查询SQL字句
			// ----------------------------------------------------------------------
			sql.setSelectColumn("sum(STAT_COUNT) as SUM_STAT");
			sql.setTable("BLOG_VISITOR_COUNT");
			sql.setWhereForDatetime("SAVE_DATE", " >= ", siteYear + "-"
					+ siteMonth + "-" + siteDay, "yyyy-mm-dd", true);
			allsiteCounter = sql.selectAndGetIntValue(ResourceManager.getConnection(),
					"SUM_STAT", "得到站点总的访问量");
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
		return allsiteCounter;
	}

	/*******************************************************************
	 * <p>
	 * 本方法主要实现取得本年度本月的访问量
	 * </p>
	 * 
	 * @param siteYear
	 *            年
	 * @param siteMonth
	 *            月
	 * @param siteDay
	 *            日
	 * @return int
	 ******************************************************************/
	public int getSiteMonthCounter(int siteYear, int siteMonth,
			int siteDay) throws DataAccessException {
		// The named query "get.site_counter_month" takes year and month as its two placeholders.
		// The result stays 0 when no row comes back, and also when SUM_STAT is SQL NULL, because
		// JDBC getInt returns 0 for NULL.
		int allmonthCounter = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// ----------------------------------------------------------------------
		// 取得查询SQL字句
		// ----------------------------------------------------------------------
		String sqlStr = SQLCode.getInstance().getSQLCode("get.site_counter_month");

		try {
			conn = ResourceManager.getConnection();
			ps = conn.prepareStatement(sqlStr);
			ps.setInt(1, siteYear);
			ps.setInt(2, siteMonth);
			rs = ps.executeQuery();
			if (rs.next()) {
				allmonthCounter = rs.getInt("SUM_STAT");
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou 得到月访问量 : ", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
		return allmonthCounter;
	}

	/*******************************************************************
	 * <p>
	 * 本方法主要实现取得本年度本月本日的访问量
	 * </p>
	 * 
	 * @param siteYear
	 *            年
	 * @param siteMonth
	 *            月
	 * @param siteDay
	 *            日
	 * @return int
	 ******************************************************************/
	public int getSiteDayCounter(int siteYear, int siteMonth, int siteDay)
			throws DataAccessException {
		// Same pattern as the monthly count, but "get.site_counter_day" binds year, month and day
		// to three placeholders in that order.
		int allmonthCounter = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// ----------------------------------------------------------------------
		// 取得查询SQL字句
		// ----------------------------------------------------------------------
		String sqlStr = SQLCode.getInstance().getSQLCode("get.site_counter_day");

		try {
			conn = ResourceManager.getConnection();
			ps = conn.prepareStatement(sqlStr);
			ps.setInt(1, siteYear);
			ps.setInt(2, siteMonth);
			ps.setInt(3, siteDay);
			rs = ps.executeQuery();
			if (rs.next()) {
				allmonthCounter = rs.getInt("SUM_STAT");
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou 得到日访问量 : ", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
		return allmonthCounter;
	}

	/*******************************************************************
	 * <p>
	 * 本方法主要实现根据提供的SQL，获取访问记录
	 * </p>
	 * 
	 * @param sqlStr
	 *            查询SQL
	 * @return Collection
	 ******************************************************************/
	public Collection getStatCountColl(String sqlStr) throws DataAccessException {
		// Runs the caller's SQL text unchanged through a plain Statement. The query must return
		// every column read below, including the aliases min_IN_TIME and pv; a missing column
		// raises SQLException, which becomes DataAccessException. No rows gives an empty list.
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStr);
			Collection coll = new ArrayList();
			while (rs.next()) {
				StatCountSiteVO vo = new StatCountSiteVO();
				vo.setCOUNT_ID(rs.getInt("COUNT_ID"));
				vo.setCLIENT_ID(rs.getString("CLIENT_ID"));
				vo.setIP(rs.getString("IP"));
				// IN_TIME is filled from the min_IN_TIME alias, not from an IN_TIME column, so the
				// caller's query has to supply that alias.
				vo.setIN_TIME(rs.getTimestamp("min_IN_TIME"));
				vo.setSTAT_YEAR(rs.getInt("STAT_YEAR"));
				vo.setSTAT_MONTH(rs.getInt("STAT_MONTH"));
				vo.setSTAT_DAY(rs.getInt("STAT_DAY"));
				vo.setSTAT_HOUR(rs.getInt("STAT_HOUR"));
				vo.setSTAT_WEEK(rs.getInt("STAT_WEEK"));
				vo.setSOURCE(rs.getString("SOURCE"));
				vo.setIN_ADDR(rs.getString("IN_ADDR"));
				vo.setPROVINCE(rs.getString("PROVINCE"));
				vo.setCITY(rs.getString("CITY"));
				vo.setCOUNTRY(rs.getString("COUNTRY"));
				vo.setCLIENT_SCREEN(rs.getString("CLIENT_SCREEN"));
				vo.setCLIENT_COLOR(rs.getString("CLIENT_COLOR"));
				vo.setCLIENT_AGENT(rs.getString("CLIENT_AGENT"));
				vo.setCLIENT_OS(rs.getString("CLIENT_OS"));
				vo.setCLIENT_LANGUAGE(rs.getString("CLIENT_LANGUAGE"));
				vo.setENGINE_SOURCE(rs.getString("ENGINE_SOURCE"));
				vo.setENGINE_KEY(rs.getString("ENGINE_KEY"));
				vo.setNODE_ID(rs.getString("NODE_ID"));
				vo.setISP(rs.getString("ISP"));
				vo.setPv(rs.getInt("pv"));
				coll.add(vo);
			}
			return coll;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取访问记录", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}

	/**
	 * Builds one StatUserPublishVO per row of the caller's SQL, which must return the aliases
	 * add_user, max_begin_date and add_count. The date is read as a String, not a Timestamp, and
	 * no rows gives an empty list.
	 */
	public Collection getUserPublish(String sqlStr) throws DataAccessException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStr);
			Collection coll = new ArrayList();
			while (rs.next()) {
				StatUserPublishVO vo = new StatUserPublishVO();
				vo.setADD_USER(rs.getString("add_user"));
				vo.setEND_DATE(rs.getString("max_begin_date"));
				vo.setPublishCount(rs.getInt("add_count"));
				coll.add(vo);
			}
			return coll;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou: 获取用户发表文章数", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	
	/**
	 * Maps each row of the caller's SQL to a SssistantForStatUnitVO holding year, month, day,
	 * week, COUNT_IP and COUNT_PV. The list keeps the row order of the query.
	 */
	public Collection getCellComeAnnal(String sqlStr) throws DataAccessException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStr);
			Collection coll = new ArrayList();
			while (rs.next()) {
				SssistantForStatUnitVO vo = new SssistantForStatUnitVO();
				vo.setSTAT_YEAR(rs.getInt("STAT_YEAR"));
				vo.setSTAT_MONTH(rs.getInt("STAT_MONTH"));
				vo.setSTAT_DAY(rs.getInt("STAT_DAY"));
				vo.setSTAT_WEEK(rs.getInt("STAT_WEEK"));
				vo.setCOUNT_IP(rs.getInt("COUNT_IP"));
				vo.setCOUNT_PV(rs.getInt("COUNT_PV"));
				coll.add(vo);
			}
			return coll;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou: 取得单元访问集合", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	
	/*******************************************************************
	 * <p>
	 * 本方法主要实现取得栏目文章总数
	 * 
	 * @return int
	 ******************************************************************/
	public int getArticleClassInfoCount(String sqlStr) throws DataAccessException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		// Stays 0 when the query returns no row; only the first row's "count" column is read.
		int allCount = 0;

		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStr);
			if (rs.next()) {
				allCount = rs.getInt("count");
			}
			return allCount;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou: 取得栏目更新信息", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}

	/*******************************************************************
	 * <p>
	 * 本方法主要实现取得栏目文章的最后发表时间
	 * </p>
	 * 
	 * @return Timestamp
	 ******************************************************************/
	public Timestamp getArticleClassUpdateTime(String sqlStr) throws DataAccessException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		// Stays null when the query returns no row; only the first row's add_date is read.
		Timestamp updateTime = null;

		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStr);
			if (rs.next()) {
				updateTime = rs.getTimestamp("add_date");
			}
			return updateTime;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou: 取得栏目文件的最后发表时间", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}

	/*******************************************************************
	 * <p>
	 * 本方法主要实现根据用户提供的SQL，取得文章被访问量排名
	 * </p>
	 * 
	 * @return Collection
	 ******************************************************************/
	public Collection getArticleClicksOrder(String sqlStr) throws DataAccessException {
		// Builds StatArticleClickVO objects from the caller's SQL, taking the click total from the
		// alias "sm". Any ranking comes from the query's own ordering, because the list keeps row
		// order.
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStr);
			Collection coll = new ArrayList();
			while (rs.next()) {
				StatArticleClickVO vo = new StatArticleClickVO();
				vo.setId(rs.getInt("id"));
				vo.setClassName(rs.getString("class_name"));
				vo.setTitle(rs.getString("title"));
				vo.setNodeID(rs.getString("node_id"));
				vo.setAddUser(rs.getString("add_user"));
				vo.setClicks(rs.getInt("sm"));
				coll.add(vo);
			}
			return coll;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou: 获取文章点击数排名", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}

	/**
	 * Maps rows with the aliases name, end_date and ar_u to StatPublishGroupVO. The end date is
	 * read as a String.
	 */
	public Collection getGroupPublish(String sqlStr) throws DataAccessException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStr);
			Collection coll = new ArrayList();
			while (rs.next()) {
				StatPublishGroupVO vo = new StatPublishGroupVO();
				vo.setGroup_name(rs.getString("name"));
				vo.setEndDate(rs.getString("end_date"));
				vo.setPublishCount(rs.getInt("ar_u"));
				coll.add(vo);
			}
			return coll;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new DataAccessException("DAO　Layou: 获取用户组发表文章数", sqle);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}	

	/*******************************************************************
	 * <p>
	 * 本方法主要实现根据提供的SQL，累计各行COUNT_ALL的总数；出错时返回已累计的值
	 * </p>
	 * 
	 * @param sqlStr
	 *            查询SQL
	 * @return int
	 ******************************************************************/
	public int getStatIpCount(String sqlStr) {
		// The sum is built across all rows: rows with COUNT_ALL 3 and 4 give 7. If a SQLException
		// occurs after those rows, 7 is still returned, and no exception reaches the caller.
		int allAnnal = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			// The statement is prepared but no parameters are bound, so the caller's SQL must be
			// complete text.
			ps = conn.prepareStatement(sqlStr);
			rs = ps.executeQuery();
			while (rs.next()) {
				allAnnal = allAnnal + rs.getInt("COUNT_ALL");
			}
			return allAnnal;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			return allAnnal;
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
	}

	/**
	 * Looks up the COUNT_ID of the SYS_STAT_COUNT_INFO row that matches target id, target type,
	 * year and month. batchSaveStat treats a result greater than 0 as an existing row. The
	 * connection is passed to SqlHelper, as in getSiteAllCounter.
	 */
	private int getStat(String targetId, String targetType, int year,
			int month) throws DataAccessException {
		try {
			SqlHelper sql = new SqlHelper();
			sql.setTable("SYS_STAT_COUNT_INFO");
			sql.setSelectColumn("COUNT_ID");	
			sql.setWhereForString("TARGET_ID", " = ", targetId);
			sql.setWhereForString("TARGET_TYPE", " = ", targetType);
			sql.setWhereForInt("COUNT_YEAR", " = ", year);
			sql.setWhereForInt("COUNT_MONTH", " = ",month);
			return sql.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT_ID", "是否存在某统计的统计数据");
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}	
	/**
	 * Each map key is a target id and each value is its click count as a String; a key or value of
	 * another type causes a ClassCastException. For example, with entry "12" to "5" and an
	 * existing row whose COUNT_ID is 40, the batch gets an update that adds 5 to CLICKS where
	 * COUNT_ID = 40. Without a matching row, it gets an insert with CLICKS 5.
	 */
	public void batchSaveStat(HashMap map, String targetType,String nodeId) throws DataAccessException {
		Iterator iterator;
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
		} catch (SQLException e) {
			ResourceManager.close(conn);
			throw new DataAccessException(e);
		}
		
		try {
			iterator = map.keySet().iterator();
			int clicks = 0, statId = 0, year, month;
			String targetId = "", sql = "";	
			// Year and month are read once before the loop, so every entry in one call is saved
			// under the same period.
			year = Integer.parseInt(DateUtil.getCurrentDay("yyyy"));//得到当前的年份
			month = Integer.parseInt(DateUtil.getMonth());//得到当前月份
			while (iterator.hasNext()) {
				targetId = (String) iterator.next();
				// The String is converted with 0 passed as the fallback value.
				clicks = StrUtil.getNotNullIntValue((String) map.get(targetId), 0);
				// getStat runs a separate lookup for each key, apart from the batch Statement, so
				// queued statements are not visible to it. A duplicate lookup within one call
				// would not see an insert that is still queued.
				statId = getStat(targetId, targetType, year, month); //是否存在已有的统计数据
				SqlHelper sqlHelper = new SqlHelper();
				sqlHelper.setTable("SYS_STAT_COUNT_INFO");
				if (statId > 0) {
					// The clicks are added to the stored value, not written over it, so repeated
					// calls for one period accumulate.
					sqlHelper.setColumnForSQL(" CLICKS = CLICKS + "
							+ String.valueOf(clicks), true);
					sqlHelper.setWhereForInt("COUNT_ID", " = ", statId);
					sql = sqlHelper.getSQL(sqlHelper.getUpdateSQL());
				} else {
					// Each insert takes a new COUNT_ID from SeqNumHelper before the row exists;
					// the week and day come from the current date at the moment of the insert.
					sqlHelper.setInsertForInt("COUNT_ID", SeqNumHelper.getNewSeqNum("SYS_STAT_COUNT_INFO"));
					sqlHelper.setInsertForString("TARGET_ID", targetId);
					sqlHelper.setInsertForString("TARGET_TYPE", targetType);
					sqlHelper.setInsertForInt("CLICKS", clicks);
					sqlHelper.setInsertForInt("COUNT_YEAR", year);
					sqlHelper.setInsertForInt("COUNT_MONTH", month);
					sqlHelper.setInsertForInt("COUNT_WEEK", DateUtil.getWeekOfYear());//本年度的第几个星期
					sqlHelper.setInsertForInt("COUNT_DAY", Integer.parseInt(DateUtil.getDay()));//当月的第几天
					sqlHelper.setInsertForString("NODE_ID", nodeId);
					sql = sqlHelper.getSQL(sqlHelper.getInsertSQL());
				}
				try {
					// Statements are only queued here. If adding one fails, the exception leaves
					// the loop before executeBatch, so nothing queued in this call is sent.
					stmt.addBatch(sql);
				} catch (SQLException e) {
					throw new DataAccessException(e);
				}
			}			
			try {
				// All queued updates and inserts are sent together in one executeBatch call. With
				// an empty map the batch is empty.
				stmt.executeBatch();
			} catch (SQLException e) {
				throw new DataAccessException(e);
			}
		} finally {
			// The statement and connection are released whether the batch succeeded or threw.
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
}
