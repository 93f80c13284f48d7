/*
 * Reads and writes rows of the blog_article table for the blog admin side, turning BlogArticleVO
 * objects into insert and update statements and result rows back into BlogArticleVO objects. Most
 * write methods fill a fresh SqlHelper with a table, column values and WHERE conditions, then hand
 * it a connection from ResourceManager to run. Queries go through getBlogArticleColl or a local
 * JDBC block, and both map each row with toBlogArticle. Checked SQLExceptions are wrapped in
 * DataAccessException, so callers deal with one exception type. batchUpdateArticleClick calls
 * getClicks once for each article before it sends its batch.
 */
package cn.com.priremex.blog.article.admin.dao;

import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: BlogArticleDAO
 * </p>
 * 
 * <p>
 * Description: 博客文章相关DAO
 * </p>
 * 
 */
public class BlogArticleDAO {
	/**
	 * Used only by addBlogArticle and modifyBlogArticle, which log the message before rethrowing;
	 * the other methods either print the stack trace or rethrow silently.
	 */
	Logger log = Logger.getLogger(BlogArticleDAO.class);
	
	/**
	 * 添加博客文章
	 * @param blogArticle
	 * @throws DataAccessException
	 */
	public void addBlogArticle(BlogArticleVO blogArticle) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper(true);

			sqlHelper.setTable("blog_article");
			sqlHelper.setInsertForInt("ARTICLE_ID", blogArticle.getARTICLE_ID());
			sqlHelper.setInsertForInt("CLASS_ID", blogArticle.getCLASS_ID());
			sqlHelper.setInsertForString("BLOG_ID", blogArticle.getBLOG_ID());
			sqlHelper.setInsertForString("TITLE", blogArticle.getTITLE(), false);
			sqlHelper.setInsertForString("CONTENT", blogArticle.getCONTENT(), false);
			sqlHelper.setInsertForString("TAG", blogArticle.getTAG(), false);
			sqlHelper.setInsertForInt("IS_COMMENT", blogArticle.getIS_COMMENT());
			sqlHelper.setInsertForString("ACCESS_PURVIEW", blogArticle.getACCESS_PURVIEW());
			sqlHelper.setInsertForString("IS_DEL", blogArticle.getIS_DEL());
			// getADD_DATETIME() must be non-null, since toString() is called on it directly and a
			// null would throw NullPointerException rather than DataAccessException.
			sqlHelper.setInsertForDatetime("ADD_DATETIME", blogArticle.getADD_DATETIME().toString(), true);
			sqlHelper.setInsertForDatetime("MODIFY_DATETIME", blogArticle.getModifyDateFormat("yyyy-MM-dd HH:mm"), true);
			// A new article always starts with zero clicks, whatever the VO holds; clicks are
			// later raised only through modifyBlogArticle or batchUpdateArticleClick.
			sqlHelper.setInsertForInt("CLICKS", 0);
			sqlHelper.setInsertForString("RELEASE_STATE", blogArticle.getRELEASE_STATE());
			sqlHelper.setInsertForString("IS_ONTOP", blogArticle.getIS_ONTOP());
			sqlHelper.setInsertForString("IS_ELITE", blogArticle.getIS_ELITE());
			sqlHelper.setInsertForString("IS_COMMEND", blogArticle.getIS_COMMEND());
			sqlHelper.setInsertForString("SUMMARY", blogArticle.getSUMMARY());
			sqlHelper.setInsertForString("HTML_SAVE_PATH", blogArticle.getHTML_SAVE_PATH());
			// The index time is the moment of insertion, taken from DateUtil.getCurrentDay, not a
			// value from the VO.
			sqlHelper.setInsertForDatetime("LAST_INDEX_DATETIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"), true);

			sqlHelper.setInsertForString("EXT_1", blogArticle.getEXT_1());
			sqlHelper.setInsertForString("EXT_2", blogArticle.getEXT_2());
			sqlHelper.setInsertForString("EXT_3", blogArticle.getEXT_3());
			sqlHelper.setInsertForString("EDIT_ARTICLE_CLASS", blogArticle.getEDIT_ARTICLE_CLASS());

			// The connection is passed straight into SqlHelper.insert and is not closed in this
			// method.
			sqlHelper.insert(ResourceManager.getConnection(), "添加博客文章");
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (DataAccessException e) {
			log.error(e.getMessage());
			// A DataAccessException from SqlHelper is wrapped again, so callers see it nested one
			// level deeper than the original.
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 修改博客文章
	 * @param blogArticle 要更新的文章信息
	 * @throws DataAccessException
	 */
	public void modifyBlogArticle(BlogArticleVO blogArticle)
			throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper(true);

			sqlHelper.setTable("blog_article");
			// ARTICLE_ID, ADD_DATETIME and LAST_INDEX_DATETIME are not set here, so an update
			// leaves them as stored; ARTICLE_ID serves only as the row key in the WHERE clause.
			sqlHelper.setColumnForInt("CLASS_ID", blogArticle.getCLASS_ID());
			sqlHelper.setColumnForString("BLOG_ID", blogArticle.getBLOG_ID());
			sqlHelper.setColumnForString("TITLE", blogArticle.getTITLE(), false);
			sqlHelper.setColumnForString("CONTENT", blogArticle.getCONTENT(), false);
			sqlHelper.setColumnForString("TAG", blogArticle.getTAG(), false);
			sqlHelper.setColumnForInt("IS_COMMENT", blogArticle.getIS_COMMENT());
			sqlHelper.setColumnForString("ACCESS_PURVIEW", blogArticle.getACCESS_PURVIEW());
			sqlHelper.setColumnForString("IS_DEL", blogArticle.getIS_DEL());
			// getMODIFY_DATETIME() must be non-null because toString() is called on it.
			sqlHelper.setColumnForDatetime("MODIFY_DATETIME", blogArticle.getMODIFY_DATETIME()
					.toString(), "yyyy-mm-dd hh24:mi:ss", false);
			// CLICKS is overwritten with the VO's value, so a VO loaded before other click updates
			// were saved will write back its older count.
			sqlHelper.setColumnForInt("CLICKS", blogArticle.getCLICKS());
			sqlHelper.setColumnForString("RELEASE_STATE", blogArticle.getRELEASE_STATE());
			sqlHelper.setColumnForString("IS_ONTOP", blogArticle.getIS_ONTOP());
			sqlHelper.setColumnForString("IS_ELITE", blogArticle.getIS_ELITE());
			sqlHelper.setColumnForString("IS_COMMEND", blogArticle.getIS_COMMEND());
			sqlHelper.setColumnForString("SUMMARY", blogArticle.getSUMMARY());
			sqlHelper.setColumnForString("HTML_SAVE_PATH", blogArticle.getHTML_SAVE_PATH());
			sqlHelper.setColumnForString("EXT_1", blogArticle.getEXT_1());
			sqlHelper.setColumnForString("EXT_2", blogArticle.getEXT_2());
			sqlHelper.setColumnForString("EXT_3", blogArticle.getEXT_3());
			sqlHelper.setColumnForString("EDIT_ARTICLE_CLASS",blogArticle.getEDIT_ARTICLE_CLASS());
			sqlHelper.setWhereForInt("ARTICLE_ID", " = ", blogArticle.getARTICLE_ID());

			sqlHelper.updata(ResourceManager.getConnection(), "更新博客文章");
		}catch (SQLException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (DataAccessException e) {
			log.error(e.getMessage());
			throw new DataAccessException("DAO Layer ", e);
		}
	}
	
	/**
	 * 根据文章ID，删除文章
	 * @param articleID 要删除的文章ID
	 * @throws DataAccessException
	 */
	public void delBlogArticle(int articleID) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			
			sqlHelper.setTable("blog_article");
			sqlHelper.setWhereForInt("ARTICLE_ID", " = ", articleID);

			sqlHelper.delete(ResourceManager.getConnection(), "删除博客文章");
		} catch (DataAccessException e) {
			// DataAccessException is rethrown unchanged; only SQLException is wrapped.
			throw e;
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 根据博客ID，删除该博客的所有文章
	 * @param blogID 博客ID
	 * @throws DataAccessException
	 */
	public void delBlogArticle(String blogID) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			
			sqlHelper.setTable("blog_article");
			// Removes every article of the blog in one DELETE; an unknown blog ID matches no rows
			// and is not an error.
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogID);

			sqlHelper.delete(ResourceManager.getConnection(), "删除博客文章");
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 根据文章id , 所属博客名称，将文章从当前文章所属分类移动到另一个分类
	 * @param blogID 所属博客名称
	 * @param articleID 文章ID
	 * @param newClassID 新分类ID
	 * @throws DataAccessException
	 */
	public void moveBlogArticleClass(String blogID,int articleID,int newClassID)throws DataAccessException{
		try {
			SqlHelper sqlHelper = new SqlHelper(true);

			sqlHelper.setTable("blog_article");
			sqlHelper.setColumnForInt("CLASS_ID", newClassID);
			sqlHelper.setWhereForInt("ARTICLE_ID", " = ", articleID);
			// Both conditions are set, so the class changes only when the article really belongs
			// to the given blog; otherwise the UPDATE matches zero rows and nothing is reported.
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogID);

			sqlHelper.updata(ResourceManager.getConnection()
					, "移动文章所属分类");
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 查询获取BlogArticle集合
	 * 
	 * @param sql String 查询条件
	 * @return Collection
	 * @throws DataAccessException
	 */
	public Collection getBlogArticleColl(String sql) throws DataAccessException {
		// Returned empty, not null, when the query matches no rows.
		Collection blogArticleColl = new ArrayList();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			// The SQL string is executed exactly as given, so the caller must build a full SELECT
			// that returns every column toBlogArticle reads.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				blogArticleColl.add(toBlogArticle(rs));
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException(
					"DAO　Layou: 根据提供的SQL，获取博客文章集合", e);
		} finally {
			// Closed in reverse order of opening, and always, even when the query or the mapping
			// throws.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return blogArticleColl;
	}
	
	/**
	 * 将结果集当前行转换为BlogArticleVO
	 * @param rs 结果集
	 * @return BlogArticleVO
	 * @throws SQLException
	 */
	private BlogArticleVO toBlogArticle(ResultSet rs) throws SQLException {
				// Reads only the current row and never moves the cursor, so the caller must
				// already have called rs.next() and got true. Any of these column names missing
				// from the result set makes the getter throw SQLException.
				BlogArticleVO blogArticle = new BlogArticleVO();
				blogArticle.setARTICLE_ID(rs.getInt("ARTICLE_ID"));
				blogArticle.setCLASS_ID(rs.getInt("CLASS_ID"));
				blogArticle.setBLOG_ID(rs.getString("BLOG_ID"));
				blogArticle.setTITLE(rs.getString("TITLE"));
				blogArticle.setCONTENT(rs.getString("CONTENT"));
				blogArticle.setTAG(rs.getString("TAG"));
				blogArticle.setIS_COMMENT(rs.getInt("IS_COMMENT"));
				blogArticle.setACCESS_PURVIEW(rs.getString("ACCESS_PURVIEW"));
				blogArticle.setIS_DEL(rs.getString("IS_DEL"));
				blogArticle.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
				blogArticle.setMODIFY_DATETIME(rs.getTimestamp("MODIFY_DATETIME"));
				blogArticle.setCLICKS(rs.getInt("CLICKS"));
				blogArticle.setRELEASE_STATE(rs.getString("RELEASE_STATE"));
				blogArticle.setIS_ONTOP(rs.getString("IS_ONTOP"));
				blogArticle.setIS_ELITE(rs.getString("IS_ELITE"));
				blogArticle.setIS_COMMEND(rs.getString("IS_COMMEND"));
				blogArticle.setSUMMARY(rs.getString("SUMMARY"));
				blogArticle.setHTML_SAVE_PATH(rs.getString("HTML_SAVE_PATH"));
				// LAST_INDEX_DATETIME is read back here although modifyBlogArticle never writes
				// it.
				blogArticle.setLAST_INDEX_DATETIME(rs.getTimestamp("LAST_INDEX_DATETIME"));
				blogArticle.setEXT_1(rs.getString("EXT_1"));
				blogArticle.setEXT_2(rs.getString("EXT_2"));
				blogArticle.setEXT_3(rs.getString("EXT_3"));
				blogArticle.setEDIT_ARTICLE_CLASS(rs.getString("EDIT_ARTICLE_CLASS"));
				
				return blogArticle;
	}
	
	/**
	 * 获得文章的添加时间列表
	 * @param dateStr 时间
	 * @param blogID 针对的博客ID
	 * @return 包含了文章添加的日期（yyyy-MM-dd）
	 * @throws DataAccessException
	 */
	public String getArticleAddTime(String dateStr, String blogID) throws DataAccessException{
		Collection blogArtileViewColl = new ArrayList();	// 文章集合
		// Keys are distinct days of the month; the value is the running row index, and a day with
		// several articles keeps the index of the last one seen.
		HashMap hashMap = new HashMap();	// 存放文章添加日期:key,计数:value
		String retStr = "";
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			pstmt = conn.prepareStatement("SELECT * FROM blog_article WHERE BLOG_ID = ? AND ADD_DATETIME >= ? AND ADD_DATETIME <= ?");
			pstmt.setString(1, blogID);
			// dateStr is expected in year-month form: the bounds become "<dateStr>-1 00:00:00" and
			// "<dateStr>-31 23:59:59", and the database compares them as datetimes against
			// ADD_DATETIME.
			pstmt.setString(2, dateStr + "-1 00:00:00");
			pstmt.setString(3, dateStr + "-31 23:59:59");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				blogArtileViewColl.add(toBlogArticle(rs));	// 获得文章集合
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException(
					"DAO　Layou: 根据提供的SQL，获取博客文章集合", e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(pstmt);
			ResourceManager.close(conn);
		}
		
		// The loop runs after the connection is closed, working only on the objects already
		// collected.
		Iterator iter = blogArtileViewColl.iterator();	
		BlogArticleVO blogArticleVO = new BlogArticleVO();
		int i = 0;
		// 将获得文章保存到map
		while (iter.hasNext()) {
			blogArticleVO = (BlogArticleVO) iter.next();
			// The first 10 characters of the timestamp's string form are the yyyy-MM-dd part, so
			// two articles added on the same day share one key. A null ADD_DATETIME becomes the
			// string "null" through String.valueOf, and substring(0, 10) then throws.
			hashMap.put(String.valueOf(blogArticleVO.getADD_DATETIME()).substring(0, 10), i);
			i++;
		}
		
		// The returned string is built from the map's keys by StrUtil.getMapKeyStr; with no
		// articles in the month the map is empty.
		retStr = StrUtil.getMapKeyStr(hashMap);
		
		return retStr;
	}
	
	/**
	 * 根据文章id获取其vo
	 * @param articleId 文章id
	 * @return BlogArticleVO
	 * @throws DataAccessException 
	 */
	public BlogArticleVO getBlogArticleForID(int articleId) throws DataAccessException {
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("blog_article");
		sqlHelper.setWhereForInt("ARTICLE_ID", " = ", articleId);
		// Selecting "*" ensures that every column toBlogArticle needs is present.
		String querySQL = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		
		Collection collection = getBlogArticleColl(querySQL);
		Iterator iter = collection.iterator();

		// Returns the first row at once, so the loop runs at most one time; with no matching row
		// the method returns null.
		while (iter.hasNext()) {
			return (BlogArticleVO) iter.next();
		}
		return null;
	}
	
	/**
	 * 删除文章
	 * @param articleIds 所有要删除的文章ID存放的集合
	 * @throws DataAccessException
	 */
	public void delBlogArticle(Collection articleIds) throws DataAccessException {
		// All deletes share one connection and one Statement and go to the database as a single
		// batch.
		Iterator articleIDIter=articleIds.iterator();
		Connection conn=null;
		Statement stmt=null;
		
		try {
			conn=ResourceManager.getConnection();
			stmt=conn.createStatement();
			while(articleIDIter.hasNext()){
				// Each element is turned to text and parsed by StrUtil.getNotNullIntValue, so the
				// collection may hold Integers or numeric strings. A duplicate ID just adds a
				// second DELETE for the same row.
				int articleID=StrUtil.getNotNullIntValue(articleIDIter.next().toString());
				SqlHelper sqlHelper = new SqlHelper(true);
				sqlHelper.setTable("blog_article");
				sqlHelper.setWhereForInt("ARTICLE_ID", " = ", articleID);
				stmt.addBatch(sqlHelper.getSQL(sqlHelper.getDeleteSQL()));
				
			}
			// For an empty collection the batch holds no statements.
			stmt.executeBatch();
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			throw new DataAccessException(e);
		} finally {
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	
	/**
	 *	根据分类id删除该分类下所有的文章 
	 *  @param classID ：分类id 
	 */
	public void delBlogArticleForClassID(int classID) throws DataAccessException {
		
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			sqlHelper.setTable("blog_article");
			// Deletes by CLASS_ID across all blogs; no BLOG_ID condition is added.
			sqlHelper.setWhereForInt("CLASS_ID", " = ", classID);

			sqlHelper.delete(ResourceManager.getConnection(), "删除文章分类中的所有文章");
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 批量更新文章点击数
	 *@param hm:HashMap,key：articleId,value ：newClick
	 * 
	 */
	public void batchUpdateArticleClick(HashMap hm) throws DataAccessException {
		SqlHelper sqlHelper=null;
		Connection conn=null;
		Statement stmt=null;
		try {
			conn=ResourceManager.getConnection();
			stmt = conn.createStatement();
			// Each key is an article ID and each value the number of new clicks, stored as a
			// String.
			Iterator iter = hm.keySet().iterator();
			while (iter.hasNext()) {
				String key="";
				int newClick=0;
				try {
					key = iter.next().toString();
					// NoSuchElementException is caught and printed, and the loop then goes on with
					// an empty key and zero new clicks.
					newClick=StrUtil.getNotNullIntValue((String)hm.get(key),0);
				} catch (NoSuchElementException e) {
					e.printStackTrace();
				}
				
				//key即articleId：在原来的点击数基础上加上新增点击数
				String sql="";
				sqlHelper=new SqlHelper();
				sqlHelper.setTable("blog_article");
				//点击
				int originClick=getClicks(key);
				int finalClick=0;
				// The stored count and the increment are added here in Java, and an absolute value
				// is written. For example, a stored 10 and a map value "5" give an UPDATE setting
				// CLICKS to 15.
				finalClick=originClick+newClick;
				sqlHelper.setColumnForInt("CLICKS", finalClick);
				// Integer.parseInt throws NumberFormatException for a non-numeric key, and that
				// unchecked exception is not wrapped.
				sqlHelper.setWhereForInt("ARTICLE_ID", " = ", Integer.parseInt(key));
				sql = sqlHelper.getSQL(sqlHelper.getUpdateSQL());
				stmt.addBatch(sql);
			}
			try {
				// All updates run together only after every key has been read and its statement
				// built.
				stmt.executeBatch();
			} catch (SQLException e) {
				throw new DataAccessException(e);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException(
					"DAO　Layou 保存点击数 : ", e);
		} finally {
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	
	/**
	 * 取得文章里的点击数
	 * @param articleId 文章id
	 * @return int	文章的点击数
	 */
	public int getClicks(String articleId)throws DataAccessException
	{
		int clicks=0;
		// A null or empty ID returns 0 without touching the database.
		if(articleId==null||articleId.equals("")){
			return clicks;
		}
		Connection conn=null;
		ResultSet rs = null;
		Statement stmt=null;
		try {		
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_article");
			sqlHelper.setSelectColumn("*");
			// A non-numeric ID makes Integer.parseInt throw NumberFormatException before any
			// connection is opened.
			sqlHelper.setWhereForInt("ARTICLE_ID", " = ", Integer.parseInt(articleId));
			conn=ResourceManager.getConnection();
			stmt=conn.createStatement();
			rs = sqlHelper.select(conn,stmt, "根据文章id取其点击数");
			// Only the first row is read; when no article matches, the method returns 0, the same
			// as for an article with zero clicks.
			while (rs.next()) {
				 clicks = rs.getInt("CLICKS");
				break;
			}
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		
		return clicks;
	}
	
	/**
	 * 获取博客文章的总数
	 * @param blogID 博客ID
	 * @return 返回该博客的文章总数
	 * @throws DataAccessException
	 */
	public int getArticleCount(String blogID) throws DataAccessException
	{
		int	counts = 0;
		
		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_article");
			// Counts only that blog's articles; the trailing flag is passed through to SqlHelper
			// as given.
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogID, true);

			// COUNT(*) is aliased to COUNT so selectAndGetIntValue can read it by that column
			// name.
			counts = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(),
					"COUNT", "查询当前WHERE条件下的数据总数");
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		}
		
		return counts;
	}
	
	/**
	 * 获取全部博客文章数
	 * @return 返回所有博客的文章总数
	 * @throws DataAccessException
	 */
	public int getAllArticleCount() throws DataAccessException{
		int	counts = 0;
		
		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			// No WHERE condition is set, so every row in blog_article is counted, whatever its
			// IS_DEL or RELEASE_STATE value.
			sqlHelper.setTable("blog_article");

			counts = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(),
					"COUNT", "查询当前WHERE条件下的数据总数");
		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		}
		
		return counts;
	}
	
}
