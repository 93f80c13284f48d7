/*
 * Reads and writes rows of the blog_main table, with one BlogMainVO standing for each row.
 * Inserts, updates and deletes are built through SqlHelper and run on a connection from
 * ResourceManager. Reads go through getBlogMainColl, which turns any SELECT into a list of value
 * objects; getBlogMainForID reuses it. Click counts are added in two steps: getClicks reads each
 * current value, then updateBlogClicksBatch sends the new totals as one JDBC batch. SQLExceptions
 * are wrapped in DataAccessException; some methods also log them.
 */
package cn.com.priremex.blog.main.dao;

import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

public class BlogMainDAO {
	/**
	 * Shared log4j logger; only addBlogMain, modifyBlogMain and delBlogMain write to it before
	 * rethrowing.
	 */
	Logger log = Logger.getLogger(BlogMainDAO.class);
	/**
	 * Inserts one row from the VO, except for a set of columns that get fixed starting values.
	 * Both timestamps are set to the current time, COMMEND is set to -1 and the five COUNT_
	 * columns are set to 0, whatever the VO holds. BLOG_LAYOUT_TEMP is not written here.
	 */
	public void addBlogMain(BlogMainVO blogMain) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			sqlHelper.setTable("blog_main");
			sqlHelper.setInsertForString("BLOG_ID", blogMain.getBLOG_ID());
			sqlHelper.setInsertForString("BIND_DOMAIN", blogMain.getBIND_DOMAIN());
			sqlHelper.setInsertForString("BLOG_NAME", blogMain.getBLOG_NAME(), false);
			sqlHelper.setInsertForString("INTRO", blogMain.getINTRO(), false);
			sqlHelper.setInsertForInt("STATE", blogMain.getSTATE());
			sqlHelper.setInsertForDatetime("ADD_DATETIME", DateUtil.getCurrentDay(
					"yyyy-MM-dd HH:mm:ss"), true);
			
			sqlHelper.setInsertForInt("CLICKS", blogMain.getCLICKS());
			sqlHelper.setInsertForInt("SHOW_ARTICLE_COUNT", blogMain.getSHOW_ARTICLE_COUNT());
			sqlHelper.setInsertForInt("SHOW_SUMMARY_TYPE", blogMain.getSHOW_SUMMARY_TYPE());
			sqlHelper.setInsertForInt("IS_COMMENT", blogMain.getIS_COMMENT());
			sqlHelper.setInsertForInt("IS_GUESTBOOK", blogMain.getIS_GUESTBOOK());
			sqlHelper.setInsertForInt("BLOG_LAYOUT", blogMain.getBLOG_LAYOUT());
			sqlHelper.setInsertForString("SKIN_URL", blogMain.getSKIN_URL());
			// COMMEND starts at -1 for every new blog; setBlogMainCommend changes it later.
			sqlHelper.setInsertForInt("COMMEND", -1);
			sqlHelper.setInsertForInt("COUNT_ALBUM", 0);
			sqlHelper.setInsertForInt("COUNT_ALBUM_PHOTO", 0);
			sqlHelper.setInsertForInt("COUNT_COMMENT", 0);
			sqlHelper.setInsertForInt("COUNT_GUESTBOOK", 0);
			sqlHelper.setInsertForInt("COUNT_LOG", 0);
			sqlHelper.setInsertForDatetime("LASTUP_DATETIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"), true);
			sqlHelper.insert(ResourceManager.getConnection(),"添加新博客");
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (DataAccessException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		}
	}
	/**
	 * Updates only the domain, name, intro and the four display and permission flags of the row
	 * whose BLOG_ID matches. STATE, CLICKS, layout, skin and the counters are left as they are.
	 */
	public void modifyBlogMain(BlogMainVO blogMain) throws DataAccessException{
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			sqlHelper.setTable("blog_main");
			sqlHelper.setColumnForString("BIND_DOMAIN", blogMain.getBIND_DOMAIN());
			sqlHelper.setColumnForString("BLOG_NAME", blogMain.getBLOG_NAME(), false);
			sqlHelper.setColumnForString("INTRO", blogMain.getINTRO(), false);
			sqlHelper.setColumnForInt("SHOW_ARTICLE_COUNT", blogMain.getSHOW_ARTICLE_COUNT());
			sqlHelper.setColumnForInt("SHOW_SUMMARY_TYPE", blogMain.getSHOW_SUMMARY_TYPE());
			sqlHelper.setColumnForInt("IS_COMMENT", blogMain.getIS_COMMENT());
			sqlHelper.setColumnForInt("IS_GUESTBOOK", blogMain.getIS_GUESTBOOK());
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogMain.getBLOG_ID());
			sqlHelper.updata(ResourceManager.getConnection(), "更新博客基本信息");
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		}catch(DataAccessException e){
			log.error(e.getMessage());
			// Unlike the SQLException branch, this wrapper adds the message "DAO Layer ".
			throw new DataAccessException("DAO Layer ",e);
		}
	}
	public void delBlogMain(String blogId) throws DataAccessException{
		Connection conn = null;
		Statement stmt = null;
		try{
			conn = ResourceManager.getConnection();
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_main");
			sqlHelper.setWhereForString("BLOG_ID"," = ",blogId);
			// Deletes every row matching blogId; the connection taken above is closed in the
			// finally block whether or not this throws.
			sqlHelper.delete(conn,"删除博客");
		}catch(SQLException e){
			log.error(e.getMessage());
			throw new DataAccessException(e);
		}catch(DataAccessException e){
			log.error(e.getMessage());
			throw new DataAccessException(e);
		}finally{
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	/**
	 * 根据提供的SQL，查询博客集合
	 * @param sql 查询语句
	 * @return 博客基本信息实体集合
	 */
	public Collection getBlogMainColl(String sql) 
			throws DataAccessException {
		// Runs the given SQL unchanged and maps each row in result order. The query must return
		// every column read below, because getString or getInt on a missing column throws
		// SQLException. An empty result gives an empty list, and SQL NULL in an int column becomes
		// 0 through getInt.
		Collection blogMainList = new ArrayList();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				BlogMainVO blogMain = new BlogMainVO();
				blogMain.setBLOG_ID(rs.getString("BLOG_ID"));
				blogMain.setBIND_DOMAIN(rs.getString("BIND_DOMAIN"));
				blogMain.setBLOG_NAME(rs.getString("BLOG_NAME"));
				blogMain.setINTRO(rs.getString("INTRO"));
				blogMain.setSTATE(rs.getInt("STATE"));
				blogMain.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
				blogMain.setCLICKS(rs.getInt("CLICKS"));
				blogMain.setSHOW_ARTICLE_COUNT(rs.getInt("SHOW_ARTICLE_COUNT"));
				blogMain.setSHOW_SUMMARY_TYPE(rs.getInt("SHOW_SUMMARY_TYPE"));
				blogMain.setIS_COMMENT(rs.getInt("IS_COMMENT"));
				blogMain.setIS_GUESTBOOK(rs.getInt("IS_GUESTBOOK"));
				blogMain.setBLOG_LAYOUT(rs.getInt("BLOG_LAYOUT"));
				// BLOG_LAYOUT_TEMP is read here although addBlogMain never sets it.
				blogMain.setBLOG_LAYOUT_TEMP(rs.getInt("BLOG_LAYOUT_TEMP"));
				blogMain.setSKIN_URL(rs.getString("SKIN_URL"));
				blogMain.setCOMMEND(rs.getInt("COMMEND"));
				blogMain.setCOUNT_LOG(rs.getInt("COUNT_LOG"));
				blogMain.setCOUNT_ALBUM(rs.getInt("COUNT_ALBUM"));
				blogMain.setCOUNT_ALBUM_PHOTO(rs.getInt("COUNT_ALBUM_PHOTO"));
				blogMain.setCOUNT_COMMENT(rs.getInt("COUNT_COMMENT"));
				blogMain.setCOUNT_GUESTBOOK(rs.getInt("COUNT_GUESTBOOK"));
				// The column LASTUP_DATETIME fills the property LASTUPDATE_DATETIME.
				blogMain.setLASTUPDATE_DATETIME(rs.getTimestamp("LASTUP_DATETIME"));
				blogMainList.add(blogMain);
			}
			return blogMainList;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客集合",
					e);
		} finally {
			// Closes the result set, statement and connection in reverse order of opening, on
			// success and on failure.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	
	
	/**
	 * 根据提供的博客ID，获取一个博客信息实体
	 * @param blogId，博客ID
	 * @return 博客基本信息实体
	 * @throws DataAccessException
	 */
	public BlogMainVO getBlogMainForID(String blogId) throws DataAccessException {
		// Builds a SELECT * filtered on BLOG_ID and passes it through getBlogMainColl. It returns
		// the first row, or null when no row matches; if several rows match, the rest are ignored.
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("blog_main");
		sqlHelper.setWhereForString("BLOG_ID"," = ", blogId);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		Collection blogMains = getBlogMainColl(sql);
		Iterator iterator = blogMains.iterator();
		if (iterator.hasNext()) {
			return (BlogMainVO) iterator.next();
		} else {
			return null;
		}
	}
	/**
	 * Sets STATE alone. A DataAccessException from SqlHelper is rethrown as it is, and only
	 * SQLException is wrapped.
	 */
	public void setBlogMainState(String blogId , int state) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_main");
			sqlHelper.setColumnForInt("STATE",state);
			sqlHelper.setWhereForString("BLOG_ID"," = ",blogId);
			sqlHelper.updata(ResourceManager.getConnection(),"设置博客状态");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
	/**
	 * Same pattern as setBlogMainState, writing COMMEND.
	 */
	public void setBlogMainCommend(String blogId , int commend) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_main");
			sqlHelper.setColumnForInt("COMMEND",commend);
			sqlHelper.setWhereForString("BLOG_ID"," = ",blogId);
			sqlHelper.updata(ResourceManager.getConnection(),"设置博客推荐状态");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
	/**
	 * Same pattern, writing BLOG_LAYOUT.
	 */
	public void setBlogLayout(String blogId , int layout) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_main");
			sqlHelper.setColumnForInt("BLOG_LAYOUT",layout);
			sqlHelper.setWhereForString("BLOG_ID"," = ",blogId);
			sqlHelper.updata(ResourceManager.getConnection(),"设置博客页面版式");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
	/**
	 * Writes BLOG_LAYOUT_TEMP rather than BLOG_LAYOUT, with the same operation text as
	 * setBlogLayout.
	 */
	public void setBlogLayoutTemp(String blogId , int layout) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_main");
			sqlHelper.setColumnForInt("BLOG_LAYOUT_TEMP",layout);
			sqlHelper.setWhereForString("BLOG_ID"," = ",blogId);
			sqlHelper.updata(ResourceManager.getConnection(),"设置博客页面版式");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
	public void updateBlogLayoutAndSkin(String blogId , int layout , String skinUrl) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_main");
			// Each column is set only when its argument is usable. For example, layout 0 with
			// skinUrl "a.css" updates SKIN_URL alone, while layout 3 with a value
			// StrUtil.isNotNull rejects updates BLOG_LAYOUT alone.
			if(layout > 0)
			sqlHelper.setColumnForInt("BLOG_LAYOUT",layout);
			if(StrUtil.isNotNull(skinUrl))
			sqlHelper.setColumnForString("SKIN_URL",skinUrl);
			sqlHelper.setWhereForString("BLOG_ID"," = ",blogId);
			sqlHelper.updata(ResourceManager.getConnection(),"设置博客页面布局和皮肤");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
	/**
	 * 批量更新博客点击量
	 * @param clicksMap 博客ID与新增点击数的对应表
	 * @throws DataAccessException
	 */
	public void updateBlogClicksBatch(HashMap clicksMap) throws DataAccessException{
		SqlHelper sqlHelper = null;
		
		String sql = null;
		Connection conn = null;
		Statement stmt = null;
		try {

			// One connection and one Statement carry the whole batch and are closed in the finally
			// block.
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			Iterator keyIterator = clicksMap.keySet().iterator();
				
			while(keyIterator.hasNext()){
				String blogId = "";
				int clicksDelta = 0;
				try{
				// The map value is fetched with the key's string form and cast to String. Values
				// must therefore be Strings stored under String keys, or the cast fails or the
				// lookup finds nothing.
				blogId = keyIterator.next().toString();
				// StrUtil.getNotNullIntValue is called with 0 as its fallback.
				clicksDelta = StrUtil.getNotNullIntValue((String)clicksMap.get(blogId),0);
				}catch(NoSuchElementException e){
					e.printStackTrace();
				}
				sql = "";
				sqlHelper = new SqlHelper();
				sqlHelper.setTable("blog_main");
				// Each blog's current CLICKS is read by a separate query before its update joins
				// the batch. The batch then writes absolute totals: current 120 with delta "5"
				// gives SET CLICKS = 125.
				int currentClicks = getClicks(blogId);
				int newClicks = currentClicks + clicksDelta;
				sqlHelper.setColumnForInt("CLICKS" , newClicks);
				sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
				sql = sqlHelper.getSQL(sqlHelper.getUpdateSQL());
				stmt.addBatch(sql);
			}
			try {
			// All updates built in the loop go to the database in one executeBatch call. A failure
			// here is wrapped without the message the outer handler adds.
			stmt.executeBatch();
			} catch (SQLException e) {
				throw new DataAccessException(e);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou 保存点击数 : ",e);
		} finally {
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	/**
	 * 获取博客点击数
	 * @param blogId 博客ID
	 * @return 点击数
	 * @throws DataAccessException
	 */
	public int getClicks(String blogId) throws DataAccessException{
		// Stays 0 unless selectAndGetIntValue returns a value.
		int clicks = 0;
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_main");
			sqlHelper.setSelectColumn(" * ");
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
			// Selects every column of the matching row and has SqlHelper pull out the CLICKS value
			// as an int.
			clicks = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "CLICKS","查询博客的访问量");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
		return clicks;
	}
	
	/**
	 * 更新日志数、相册数、照片数、留言数、评论数、最后更新时间
	 * @param blogId
	 * @param logDelta
	 * @param albumDelta
	 * @param photoDelta
	 * @param guestbookDelta
	 * @param commentDelta
	 * @param lastUpdate
	 * @throws DataAccessException
	 */
	public void updateBlog(String blogId , int logDelta , int albumDelta , int photoDelta , int guestbookDelta ,int commentDelta, Timestamp lastUpdate) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_main");
			// Each counter is changed in SQL relative to its stored value, not read first. For
			// example, logDelta -1 yields "COUNT_LOG = COUNT_LOG + -1". A delta of 0 still emits
			// its clause and leaves the count unchanged.
			sqlHelper.setColumnForSQL("COUNT_LOG = COUNT_LOG + "+logDelta,false);
			sqlHelper.setColumnForSQL("COUNT_ALBUM = COUNT_ALBUM + "+albumDelta,false);
			sqlHelper.setColumnForSQL("COUNT_ALBUM_PHOTO = COUNT_ALBUM_PHOTO + "+photoDelta,false);
			sqlHelper.setColumnForSQL("COUNT_GUESTBOOK = COUNT_GUESTBOOK + "+guestbookDelta,false);
			sqlHelper.setColumnForSQL("COUNT_COMMENT = COUNT_COMMENT + "+commentDelta,false);
			// LASTUP_DATETIME is changed only when a timestamp is given. Its Timestamp.toString
			// text is passed with the database date mask "yyyy-mm-dd hh24:mi:ss".
			if(lastUpdate!=null)
			sqlHelper.setColumnForDatetime("LASTUP_DATETIME" , lastUpdate.toString(),"yyyy-mm-dd hh24:mi:ss",true);
			sqlHelper.setWhereForString("BLOG_ID"," = ",blogId);
			sqlHelper.updata(ResourceManager.getConnection(),"设置日志数、相册数、照片数、留言数、评论数、最后更新时间中的一个或多个");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
}
