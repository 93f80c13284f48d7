/*
 * Writes visitor records to the blog_visitor_count table and reads them back. saveVisitorCounter
 * takes sequence numbers once for a whole Vector of BlogVisitorCountVO and inserts one row per
 * element in one JDBC batch. getBlogVisitorStatColl maps the rows of any select into VOs. The
 * today, yesterday and all-time methods build a select filtered by BLOG_ID, plus date parts for
 * today and yesterday, and hand it to getBlogVisitorStatColl, which opens its own connection.
 * delBlogVisitor deletes all of a blog's rows.
 */
package cn.com.priremex.blog.stat.dao;

import cn.com.priremex.blog.stat.vo.BlogVisitorCountVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Vector;

public class BlogVisitorStatDAO {
	
	/**
	 * 保存博客访问量IP
	 * @param Vector vecVisitorInfo
	 * @exception DataAccessException
	 */
	public void saveVisitorCounter(Vector vecVisitorInfo)
		throws DataAccessException{
		int vecVisitorInfoSize = vecVisitorInfo.size();
		// The sequence is requested once for the number of visitors, before any connection is
		// opened. Each row below then uses counterId, counterId+1 and so on. For example, a return
		// of 100 with 3 visitors gives IDs 100, 101 and 102.
		int counterId = SeqNumHelper.getNewSeqNum("blog_visitor_count",vecVisitorInfoSize);
		SqlHelper sqlHelp = null;
		Connection conn = null;
        Statement stat = null;
        try{
            conn = ResourceManager.getConnection();            
            stat = conn.createStatement();
		
			for(int i=0;i<vecVisitorInfoSize;i++){
				sqlHelp = new SqlHelper();
				// Each element must be a BlogVisitorCountVO. Any other type throws
				// ClassCastException, which is not wrapped in DataAccessException.
				BlogVisitorCountVO objVisitorInfo = (BlogVisitorCountVO)vecVisitorInfo.get(i);				
				sqlHelp.setTable("blog_visitor_count");
				sqlHelp.setInsertForInt("COUNT_ID",counterId);				
				sqlHelp.setInsertForString("IP",objVisitorInfo.getIP());
				// IN_TIME is the clock time at saving. STAT_YEAR through STAT_WEEK come from the
				// VO, so the two can differ if a visit is saved later.
				sqlHelp.setInsertForDatetime("IN_TIME",DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"),true);
				sqlHelp.setInsertForInt("STAT_YEAR",objVisitorInfo.getSTAT_YEAR());
				sqlHelp.setInsertForInt("STAT_MONTH",objVisitorInfo.getSTAT_MONTH());
				sqlHelp.setInsertForInt("STAT_DAY",objVisitorInfo.getSTAT_DAY());
				sqlHelp.setInsertForInt("STAT_HOUR",objVisitorInfo.getSTAT_HOUR());
				sqlHelp.setInsertForInt("STAT_WEEK",objVisitorInfo.getSTAT_WEEK());
				sqlHelp.setInsertForString("SOURCE",objVisitorInfo.getSOURCE());				
				sqlHelp.setInsertForString("IN_ADDR",objVisitorInfo.getIN_ADDR());
				sqlHelp.setInsertForString("PROVINCE_CITY",objVisitorInfo.getPROVINCE_CITY());
				sqlHelp.setInsertForString("COUNTRY",objVisitorInfo.getCOUNTRY());
				sqlHelp.setInsertForString("CLIENT_SCREEN",objVisitorInfo.getCLIENT_SCREEN());
				sqlHelp.setInsertForString("CLIENT_COLOR",objVisitorInfo.getCLIENT_COLOR());
				sqlHelp.setInsertForString("CLIENT_AGENT",objVisitorInfo.getCLIENT_AGENT());
				sqlHelp.setInsertForString("CLIENT_OS",objVisitorInfo.getCLIENT_OS());
				sqlHelp.setInsertForString("CLIENT_LANGUAGE",objVisitorInfo.getCLIENT_LANGUAGE());
				sqlHelp.setInsertForString("ENGINE_SOURCE",objVisitorInfo.getENGINE_SOURCE());
				sqlHelp.setInsertForString("ENGINE_KEY",objVisitorInfo.getENGINE_KEY());	
				sqlHelp.setInsertForString("ISP",objVisitorInfo.getISP());
				sqlHelp.setInsertForString("BLOG_ID",objVisitorInfo.getBLOG_ID());
            
            	stat.addBatch(sqlHelp.getSQL(sqlHelp.getInsertSQL()));
            	// The increment comes after the row is queued, so each row in the batch gets the
            	// next ID of the block.
            	counterId++;
			}
			// All the inserts for the Vector go to the database in one executeBatch call.
			stat.executeBatch();
		} catch (SQLException sqle) { 
			sqle.printStackTrace();
            throw new DataAccessException("DAO　Layou 保存博客访问量 : ",sqle);
        } finally {		
        	ResourceManager.close(stat);
        	ResourceManager.close(conn);
        }		
 	}
	
	/**
	 * 根据SQL语句取得博客访问量集合
	 * @param String SQL语句
	 * @return Collection	
	 */
	public Collection getBlogVisitorStatColl(String sql)
    	throws DataAccessException{
    	// A query with no rows yields this empty list rather than null.
    	Collection cltBlogVisitorStat = new ArrayList();
    	Connection con = null;    	
    	Statement stat = null;    	
    	ResultSet rs = null;
		try{			
			con = ResourceManager.getConnection();
			stat = con.createStatement();
			// The caller's SQL runs as given. Its result must include every column read below, or
			// a getter throws SQLException.
			rs = stat.executeQuery(sql);
			while(rs.next()){
				BlogVisitorCountVO objVisitorStat = new BlogVisitorCountVO();
				objVisitorStat.setCOUNT_ID(rs.getInt("COUNT_ID"));
                objVisitorStat.setIP(rs.getString("IP"));
                // IN_TIME is read as a Timestamp, keeping the time of day that the insert stored.
                objVisitorStat.setIN_TIME(rs.getTimestamp("IN_TIME"));                
                objVisitorStat.setSTAT_YEAR(rs.getInt("STAT_YEAR"));
                objVisitorStat.setSTAT_MONTH(rs.getInt("STAT_MONTH"));
                objVisitorStat.setSTAT_DAY(rs.getInt("STAT_DAY"));
                objVisitorStat.setSTAT_HOUR(rs.getInt("STAT_HOUR"));
                objVisitorStat.setSTAT_WEEK(rs.getInt("STAT_WEEK"));
                objVisitorStat.setSOURCE(rs.getString("SOURCE"));
                objVisitorStat.setIN_ADDR(rs.getString("IN_ADDR"));
				objVisitorStat.setPROVINCE_CITY(rs.getString("PROVINCE_CITY"));
				objVisitorStat.setCOUNTRY(rs.getString("COUNTRY"));
				objVisitorStat.setCLIENT_SCREEN(rs.getString("CLIENT_SCREEN"));
				objVisitorStat.setCLIENT_COLOR(rs.getString("CLIENT_COLOR"));
                objVisitorStat.setCLIENT_AGENT(rs.getString("CLIENT_AGENT"));
				objVisitorStat.setCLIENT_OS(rs.getString("CLIENT_OS")); 
				objVisitorStat.setCLIENT_LANGUAGE(rs.getString("CLIENT_LANGUAGE"));
				objVisitorStat.setENGINE_SOURCE(rs.getString("ENGINE_SOURCE"));
				objVisitorStat.setENGINE_KEY(rs.getString("ENGINE_KEY"));	
				objVisitorStat.setISP(rs.getString("ISP"));
				objVisitorStat.setBLOG_ID(rs.getString("BLOG_ID"));
                cltBlogVisitorStat.add(objVisitorStat);
			}			 
			// The finally block closes the result set, statement and connection before the caller
			// receives the list.
			return cltBlogVisitorStat;
			
		} catch (SQLException sqle) {			 
			sqle.printStackTrace();
            throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取集合",sqle);            
        } finally {            
            ResourceManager.close(rs);            
            ResourceManager.close(stat);
            ResourceManager.close(con);           
        }        
    }
	
	/**
	 * 取得当日IP集合
	 * @param String blog_id
	 * @return Collection cltVisitorToday
	 * @exception DataAccessException
	 */
	public Collection getVisitorTodayColl(String blog_id)
		throws DataAccessException{
		Collection cltVisitorToday = new ArrayList();
		
		// The date parts are parsed from zero-padded text. For example, "03" for the month becomes
		// 3, so they compare as ints against the STAT_* columns.
		int year = Integer.parseInt
					(DateUtil.getCurrentDay("yyyy"));
		int month = Integer.parseInt
					(DateUtil.getCurrentDay("MM"));
		int day = Integer.parseInt
					(DateUtil.getCurrentDay("dd"));
		
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_visitor_count");
			sqlHelper.setSelectColumn("*");
			sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);
			sqlHelper.setWhereForInt("STAT_YEAR"," = ",year);
			sqlHelper.setWhereForInt("STAT_MONTH"," = ",month);
			sqlHelper.setWhereForInt("STAT_DAY"," = ",day);			
			// The select is rendered to SQL text here and run by getBlogVisitorStatColl on its own
			// connection.
			cltVisitorToday = 
				getBlogVisitorStatColl(sqlHelper.getSQL(sqlHelper.getSelectSQL()));
		} catch (DataAccessException dae) {
			throw dae;
		}
		return cltVisitorToday;
	}
	
	/**
	 * 取得昨天IP集合
	 * @param String blog_id
	 * @return Collection cltVisitorYesterday
	 * @exception DataAccessException
	 */
	public Collection getVisitorYesterdayColl(String blog_id)
		throws DataAccessException{
		Collection cltVisitorYesterday = new ArrayList();
		
		// 昨天的日期，跨月、跨年时也正确
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		int year = yesterday.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives the 1–12 value used by the other
		// queries. For example, January is 0 and becomes 1.
		int month = yesterday.get(Calendar.MONTH) + 1;
		int day = yesterday.get(Calendar.DAY_OF_MONTH);
		
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_visitor_count");
			sqlHelper.setSelectColumn("*");
			sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);
			sqlHelper.setWhereForInt("STAT_YEAR"," = ",year);
			sqlHelper.setWhereForInt("STAT_MONTH"," = ",month);
			sqlHelper.setWhereForInt("STAT_DAY"," = ",day);
			cltVisitorYesterday = 
				getBlogVisitorStatColl(sqlHelper.getSQL(sqlHelper.getSelectSQL()));
		} catch (DataAccessException dae) {
			throw dae;
		}
		return cltVisitorYesterday;
	}
	
	/**
	 * 取得全部IP集合
	 * @param String blog_id
	 * @return Collection cltVisitorAll
	 * @exception DataAccessException
	 */
	public Collection getVisitorAllColl(String blog_id)
		throws DataAccessException{
		// There is no date filter here, so every stored visit of the blog is returned.
		Collection cltVisitorAll = new ArrayList();
		
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_visitor_count");
			sqlHelper.setSelectColumn("*");
			sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);
			cltVisitorAll = 
				getBlogVisitorStatColl(sqlHelper.getSQL(sqlHelper.getSelectSQL()));
		} catch (DataAccessException dae) {
			throw dae;
		}
		return cltVisitorAll;
	}
	
	/**
	 * 删除博客的访问记录
	 * @param String blog_id
	 */
	public void delBlogVisitor(String blog_id) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
        	sqlHelper.setTable("blog_visitor_count");        	
        	sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);
        	// Every visitor row of the blog is removed. The connection goes straight to
        	// SqlHelper.delete.
        	sqlHelper.delete(ResourceManager.getConnection(),"删除博客首页文章");
		}catch(DataAccessException dae){
			throw dae;
		}catch(SQLException sqle){
			throw new DataAccessException(sqle);
		}
	} 
}
