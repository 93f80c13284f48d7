/*
 * Records search keywords in SYS_STAT_COUNT_SEARCH. For a Vector of StatSearchKeywordVO it takes a
 * block of IDs once, queues one INSERT per element stamped with the current date and time, and
 * executes them as a single JDBC batch.
 */
package cn.com.priremex.blog.stat.dao;

import cn.com.priremex.blog.stat.vo.StatSearchKeywordVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

/**  
 * 搜索关键字统计
 */
public class SearchKeywordCountDAO {      
    
    /**
     * 批量保存关键字
     * @param Vector主要存关键字
     */
    public void batchSaveKeyword(Vector vector) throws DataAccessException {  
    	Connection con = null;
    	Statement stat = null;
    	try {
    		Iterator iColl = vector.iterator();
    	    con = ResourceManager.getConnection(); 
    	    stat = con.createStatement();   	    
    				    	    	
    		// The loop assigns IDs from the returned value upward. For example, a return of 50
    		// with two keywords gives rows 50 and 51.
    		int id = SeqNumHelper.getNewSeqNum("SYS_STAT_COUNT_SEARCH",vector.size());
    		while(iColl.hasNext()) {    		
    			SqlHelper sqlHelper = new SqlHelper();
    			sqlHelper.setTable("SYS_STAT_COUNT_SEARCH");
    			// Each element must be a StatSearchKeywordVO, or the cast throws
    			// ClassCastException.
    			StatSearchKeywordVO objStatSearch = (StatSearchKeywordVO)iColl.next();
    		
    			
    			sqlHelper.setInsertForInt("ID",id);
				// The VO supplies only the key, class and node ID. The timestamp and the year,
				// month, week and day all come from the clock at saving time.
				sqlHelper.setInsertForDatetime("SEARCH_DATETIME",
						DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"),true);
				
				sqlHelper.setInsertForString("SEARCH_KEY",objStatSearch.getSEARCH_KEY());
				sqlHelper.setInsertForString("SEARCH_CLASS",objStatSearch.getSEARCH_CLASS());
				sqlHelper.setInsertForString("SEARCH_NODE_ID",objStatSearch.getSEARCH_NODE_ID());
				
				sqlHelper.setInsertForInt("COUNT_YEAR",
						StrUtil.getNotNullIntValue(DateUtil.getCurrentDay("yyyy")));
				sqlHelper.setInsertForInt("COUNT_MONTH",
						StrUtil.getNotNullIntValue(DateUtil.getMonth()));
				sqlHelper.setInsertForInt("COUNT_WEEK",DateUtil.getWeekOfYear());
				sqlHelper.setInsertForInt("COUNT_DAY",
						StrUtil.getNotNullIntValue(DateUtil.getDay()));
				
				stat.addBatch(sqlHelper.getSQL(sqlHelper.getInsertSQL()));
				id++;
			}			
			// Nothing is written until this single batch runs. A SQLException here is wrapped in
			// DataAccessException.
			stat.executeBatch();
		} catch (DataAccessException dae) {
			throw dae;						
		} catch (SQLException sqle) {
	 		throw new DataAccessException(sqle);
    	}finally{
    	 	ResourceManager.close(stat);
        	ResourceManager.close(con);  
        }
	}          
}
