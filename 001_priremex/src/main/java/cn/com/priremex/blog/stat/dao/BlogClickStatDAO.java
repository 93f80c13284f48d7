/*
 * Keeps running click totals per target in the blog_click_count table. batchSaveClickCount merges
 * a map of new clicks into the table. For each key it calls getClicks, writes an UPDATE when the
 * stored total is positive and an INSERT otherwise, and sends all the statements as one JDBC
 * batch. getBlogClickStatColl turns the rows of any query into BlogClickCountVO objects. The
 * delete methods remove rows by target, by blog, or by a collection of targets.
 */
package cn.com.priremex.blog.stat.dao;

import cn.com.priremex.blog.stat.vo.BlogClickCountVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class BlogClickStatDAO {
	
	/**
	 * 批量保存点击数
	 * @param HashMap	clickCountColl
	 * @param String	targetType
	 * @param String	blog_id
	 * @exception DataAccessException
	 */
	public void batchSaveClickCount(HashMap clickCountColl,String targetType,String blog_id) 
		throws DataAccessException{  		
		SqlHelper sqlHelper = null;
    	Connection con = null;
    	Statement clickCountStatemnt = null;
		try{
			con=ResourceManager.getConnection();
			clickCountStatemnt = con.createStatement();
			
			// Keys are target IDs. Each value must be a String holding a count, because the cast
			// below throws ClassCastException for any other type.
			Iterator iterator = clickCountColl.keySet().iterator();
			while(iterator.hasNext()) {
				String targetID="";
				int clickCount=0;
				try {
					targetID = iterator.next().toString();
					// The count text becomes an int, with 0 passed as the fallback value.
					clickCount = StrUtil.getNotNullIntValue
							((String)clickCountColl.get(targetID),0);
				}catch(NoSuchElementException nsee) {
					nsee.printStackTrace();
				}
				String sql = "";	
				
				// A fresh SqlHelper for every key keeps one key's column and where settings out of
				// the next key's statement.
				sqlHelper = new SqlHelper();  	
				sqlHelper.setTable("blog_click_count");
				
				// getClicks opens its own connection for each key, so the lookup sees only
				// committed rows and none of this batch. A target counts as existing only when its
				// stored CLICKS is above 0. For example, stored 5 plus incoming 3 gives an UPDATE
				// to 8, while a stored 0 takes the insert path.
				int preCount = getClicks(targetID,targetType);
				if(preCount>0) { 		//若存在则更新数据
					int clicks = preCount + clickCount;
					sqlHelper.setColumnForInt("CLICKS",clicks);
					// An update matches on target ID and type only, not BLOG_ID. It leaves the
					// date columns as they were when the row was first inserted.
					sqlHelper.setWhereForString("TARGET_ID"," = ",targetID);
					sqlHelper.setWhereForString("TARGET_TYPE"," = ",targetType);
					sql = sqlHelper.getSQL(sqlHelper.getUpdateSQL());
				}else {  							//若不存在则插入新数据
					// Each new row takes a fresh COUNT_ID from the sequence, and its year, month,
					// day and week are stamped from the current date.
					sqlHelper.setInsertForInt("COUNT_ID",SeqNumHelper.getNewSeqNum("blog_click_count"));
					sqlHelper.setInsertForInt("CLICKS",clickCount);
					sqlHelper.setInsertForInt("COUNT_YEAR",Integer.parseInt(
							DateUtil.getCurrentDay("yyyy")));
					sqlHelper.setInsertForInt("COUNT_MONTH",Integer.parseInt(
							DateUtil.getCurrentDay("MM")));
					sqlHelper.setInsertForInt("COUNT_DAY",Integer.parseInt(
							DateUtil.getCurrentDay("dd")));
					sqlHelper.setInsertForInt("COUNT_WEEK",DateUtil.getWeekOfYear());
					sqlHelper.setInsertForString("TARGET_ID",targetID);
					sqlHelper.setInsertForString("TARGET_TYPE",targetType);
					sqlHelper.setInsertForString("BLOG_ID",blog_id);
					sql = sqlHelper.getSQL(sqlHelper.getInsertSQL());
				}
				// Statements are only queued here; nothing reaches the database until executeBatch
				// runs.
				clickCountStatemnt.addBatch(sql);
			}
			
			try{
                clickCountStatemnt.executeBatch();
            }
			catch(SQLException sqle){
				
				 // A batch failure is wrapped without a message. The finally block still closes
				 // the statement and the connection.
				 throw new DataAccessException(sqle);
			}						
		}
		catch(SQLException sqle){
			sqle.printStackTrace();
		    // SQLExceptions from opening the connection, creating the statement or queuing SQL are
		    // wrapped with this message.
		    throw new DataAccessException("DAO　Layou 保存点击数 : ",sqle);
		}finally{
			ResourceManager.close(clickCountStatemnt);
			ResourceManager.close(con);
		}		
	}
	
	/**
	 * 获取指定对象的点击数 
	 * @param String targetID
	 * @param String targetType
	 * @return int
	 */
	public int getClicks(String targetID,String targetType)throws DataAccessException {
		// When no row matches, the method returns 0, so callers cannot tell a missing row from a
		// row holding 0 clicks.
		int hits = 0;
    	Connection con = null;
    	ResultSet rs = null;    	
    	Statement stat = null;    	
		try{
			SqlHelper sqlHelper = new SqlHelper();  	
			sqlHelper.setTable("blog_click_count");
			sqlHelper.setSelectColumn("*");
			sqlHelper.setWhereForString("TARGET_ID"," = ",targetID);
			sqlHelper.setWhereForString("TARGET_TYPE"," = ",targetType);
        	
        	con = ResourceManager.getConnection();
        	stat = con.createStatement();
        	// SqlHelper runs the select on the given connection and statement. The string argument
        	// is its descriptive label.
        	rs = sqlHelper.select(con,stat,"根据统计类型和统计目标id取其点击数");
			// Only the first matching row is read; any further rows for the same target and type
			// are ignored.
			if(rs.next()){ 
				hits =  rs.getInt("CLICKS");
			}
		}catch(DataAccessException dae){
			// A DataAccessException is rethrown as is, so only raw SQLExceptions get wrapped.
			throw dae;
		}catch(SQLException sqle){
			sqle.printStackTrace();
			throw new DataAccessException(sqle);
		}finally{
			ResourceManager.close(rs);
			ResourceManager.close(stat);
			ResourceManager.close(con);
        }
        return hits;
	}
	
	/**
	 * 根据SQL语句取得点击记录集合
	 * @param String SQL语句
	 * @return Collection	
	 */
	public Collection getBlogClickStatColl(String sql)
    	throws DataAccessException{
    	// A query with no rows yields this empty list rather than null.
    	Collection cltBlogClickStat = new ArrayList();
    	Connection con = null;    	
    	Statement stat = null;    	
    	ResultSet rs = null;
		try{
			
			con = ResourceManager.getConnection();
			stat = con.createStatement();
			// The caller's SQL runs as given. Its result must include every column read below, or
			// getInt/getString throws SQLException.
			rs = stat.executeQuery(sql);
			while(rs.next()){
				BlogClickCountVO objClickStat = new BlogClickCountVO();
                objClickStat.setCOUNT_ID(rs.getInt("COUNT_ID"));
                objClickStat.setTARGET_ID(rs.getString("TARGET_ID"));
                objClickStat.setTARGET_TYPE(rs.getString("TARGET_TYPE"));                
                objClickStat.setCLICKS(rs.getInt("CLICKS"));
                objClickStat.setCOUNT_YEAR(rs.getInt("COUNT_YEAR"));
                objClickStat.setCOUNT_MONTH(rs.getInt("COUNT_MONTH"));
                objClickStat.setCOUNT_WEEK(rs.getInt("COUNT_WEEK"));
                objClickStat.setCOUNT_DAY(rs.getInt("COUNT_DAY"));
                objClickStat.setBLOG_ID(rs.getString("BLOG_ID"));
                cltBlogClickStat.add(objClickStat);
			}			 
			// The finally block closes the result set, statement and connection before the caller
			// receives the list, so the VOs carry copied values only.
			return cltBlogClickStat;
			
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
	 * 根据统计类型和统计目标id删除其热点统计
	 * @param String blog_id
	 * @param String targetID
	 * @param String targetType
	 * @exception DataAccessException
	 */
	public void delHotspotByTargetID(String blog_id,String targetID,String targetType) 
		throws DataAccessException{ 
		try{
			SqlHelper sqlHelper = new SqlHelper();  	
			sqlHelper.setTable("blog_click_count");
			// A row is deleted only when target ID, type and blog ID all match.
			sqlHelper.setWhereForString("TARGET_ID"," = ",targetID);
        	sqlHelper.setWhereForString("TARGET_TYPE"," = ",targetType);
			sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);
        	// The connection goes straight to SqlHelper.delete and is not kept in a local variable
        	// here.
        	sqlHelper.delete(ResourceManager.getConnection(),"根据统计类型删除相应数据");
		}catch(DataAccessException dae){
			throw dae;
		}catch(SQLException sqle){
			throw new DataAccessException(sqle);
		}					
	}
	
	/**
	 * 根据blog_id删除点击记录
	 * @param String blog_id
	 * @exception	DataAccessException
	 */
	public void delHotspotByTargetID(String blog_id) 
		throws DataAccessException{ 
		try{
			SqlHelper sqlHelper = new SqlHelper();  	
			sqlHelper.setTable("blog_click_count");
			// Every click row of the blog is removed, whatever its target or type.
			sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);
        	sqlHelper.delete(ResourceManager.getConnection(),"根据统计类型删除相应数据");
		}catch(DataAccessException dae){
			throw dae;
		}catch(SQLException sqle){
			throw new DataAccessException(sqle);
		}					
	}
	
	/**
	 * 删除热点统计 
	 * @param String blog_id
	 * @param Collection coll
	 * @param String targetType
	 * @exception DataAccessException
	 */
	public void delHotspot(String blog_id,Collection coll,String targetType) 
		throws DataAccessException{ 
		// The iterator is taken before the try, so a null collection throws NullPointerException
		// unwrapped.
		Iterator iColl = coll.iterator();
    	Connection con = null;    	 	
    	Statement statement = null;    
		try{
			con = ResourceManager.getConnection();
			statement = con.createStatement();			
            while(iColl.hasNext()){
				SqlHelper sqlHelper = new SqlHelper();  	
				sqlHelper.setTable("blog_click_count");
				// Each element's toString() is used as the TARGET_ID of one DELETE statement.
				sqlHelper.setWhereForString("TARGET_ID"," = ",iColl.next().toString());
            	sqlHelper.setWhereForString("TARGET_TYPE"," = ",targetType);
				sqlHelper.setWhereForString("BLOG_ID"," = ",blog_id);				
				statement.addBatch(sqlHelper.getSQL(sqlHelper.getDeleteSQL()));
            }
            // All the deletes go out in one batch; an empty collection sends an empty batch.
            statement.executeBatch();
		}catch(DataAccessException dae){
			throw dae;
		}catch(SQLException sqle){
			throw new DataAccessException(sqle);
		}finally{	
			ResourceManager.close(statement);
			ResourceManager.close(con);
        }					
	}
}
