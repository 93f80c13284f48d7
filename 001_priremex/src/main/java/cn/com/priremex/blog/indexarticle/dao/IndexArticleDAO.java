/*
 * Reads and writes rows of the blog_edit_article table, which holds the articles shown on a blog's
 * front page. Single-row inserts, updates and deletes are described to a SqlHelper as a table,
 * columns and where conditions, and run through its insert, updata or delete with a connection
 * from ResourceManager. The batch methods instead ask SqlHelper for each statement's SQL text,
 * queue one statement per collection element on a single Statement and send them together with
 * executeBatch. Every query goes through getIndexArticleColl, which maps result rows to
 * IndexArticleVO objects. SQLException is turned into DataAccessException throughout.
 */
package cn.com.priremex.blog.indexarticle.dao;

import cn.com.priremex.blog.indexarticle.vo.IndexArticleVO;
import cn.com.priremex.blog.util.ResourceManager;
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
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * <p>介绍：博客首页文章（blog_edit_article）的数据访问
 * <p>类名 IndexArticleDAO.java
 */
public class IndexArticleDAO 
{
	/**
	 * Only the catch blocks of addIndexArticle, modifyIndexArticle and modifyEditArticleBlogClass
	 * use this logger; the other methods rethrow without logging.
	 */
	Logger log = Logger.getLogger(IndexArticleDAO.class);
	/**
	 * <p>介绍: 添加博客首页文章
	 * <p>方法名  addIndexArticle
	 * @param article
	 */
	public void addIndexArticle(IndexArticleVO article) throws DataAccessException
	{
		// Inserts one front-page row. Ids, title, blog, clicks, author, link and adding user come
		// from the passed object. RELEASE_STATE, ADD_DATETIME, IS_ONTOP and IS_COMMEND are fixed
		// here. SUMMARY_IMAGE is not set by the insert; modifyIndexArticle is the method here that
		// writes it.
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setInsertForInt("ARTICLE_ID", article.getARTICLE_ID());
			helper.setInsertForString("ARTICLE_CLASS_ID", article.getARTICLE_CLASS_ID());
			helper.setInsertForInt("SOURCE_ARTICLE_ID",article.getSOURCE_ARTICLE_ID());
			helper.setInsertForString("TITLE", article.getTITLE());
			// Every new row starts in the "auditing" state, whatever the object holds;
			// setIndexArticleState changes it later.
			helper.setInsertForString("RELEASE_STATE", "auditing");
			helper.setInsertForString("BLOG_ID", article.getBLOG_ID());
			// The timestamp is the current clock formatted as yyyy-MM-dd HH:mm:ss, so any
			// ADD_DATETIME on the passed object is ignored.
			helper.setInsertForDatetime("ADD_DATETIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"), true);
			// Top and recommend flags both start at -1; setEditArticleOntop and
			// setEditArticleCommend overwrite them later.
			helper.setInsertForInt("IS_ONTOP", -1);
			helper.setInsertForInt("IS_COMMEND", -1);
			helper.setInsertForInt("CLICKS", article.getCLICKS());
			helper.setInsertForString("AUTHOR", article.getAUTHOR());
			helper.setInsertForString("LINK_URL", article.getLINK_URL());
			helper.setInsertForString("ADD_UID", article.getADD_UID());
			// The connection is fetched inline and handed straight to SqlHelper; this method keeps
			// no reference to it and does not close it itself.
			helper.insert(ResourceManager.getConnection(),"添加博客首页文章");
		}
		catch(SQLException ex)
		{
			log.error(ex.getMessage());
			throw new DataAccessException(ex);
		}
		catch(DataAccessException ex)
		{
			// A DataAccessException raised inside the try is logged and wrapped in a new one, so
			// callers find the first one as the cause.
			log.error(ex.getMessage());
			throw new DataAccessException(ex);
		}
	}
	/**
	 * <p>介绍: 修改博客首页文章
	 * <p>方法名  modifyIndexArticle
	 * @param article
	 */
	public void modifyIndexArticle(IndexArticleVO article) throws DataAccessException
	{
		// Rewrites class, title, summary image and link URL of the row whose ARTICLE_ID matches.
		// Other columns, including state, flags and clicks, keep their values.
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setColumnForString("ARTICLE_CLASS_ID", article.getARTICLE_CLASS_ID());
			helper.setColumnForString("TITLE", article.getTITLE());
			helper.setColumnForString("SUMMARY_IMAGE", article.getSUMMARY_IMAGE());
			helper.setColumnForString("LINK_URL", article.getLINK_URL());
			helper.setWhereForInt("ARTICLE_ID", " = ", article.getARTICLE_ID());
			helper.updata(ResourceManager.getConnection(),"更新博客首页文章");
		}
		catch(SQLException ex)
		{
			log.error(ex.getMessage());
			throw new DataAccessException(ex);
		}
		catch(DataAccessException ex)
		{
			log.error(ex.getMessage());
			throw new DataAccessException("DAO Layer ", ex);
		}
		
	}

	/**
	 * <p>介绍: 修改文章的分类
	 * <p>方法名  modifyEditArticleBlogClass
	 * @param article
	 */
	public void modifyEditArticleBlogClass(IndexArticleVO article) throws DataAccessException
	{
		// Narrower form of modifyIndexArticle that changes only ARTICLE_CLASS_ID and leaves title,
		// image and link alone.
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setColumnForString("ARTICLE_CLASS_ID", article.getARTICLE_CLASS_ID());
			helper.setWhereForInt("ARTICLE_ID", " = ", article.getARTICLE_ID());
			helper.updata(ResourceManager.getConnection(),"更新博客首页文章");
		}
		catch(SQLException ex)
		{
			log.error(ex.getMessage());
			throw new DataAccessException(ex);
		}
		catch(DataAccessException ex)
		{
			log.error(ex.getMessage());
			throw new DataAccessException("DAO Layer ", ex);
		}
	}
	/**
	 * <p>介绍: 删除博客首页文章
	 * <p>方法名  delIndexArticle
	 * @param ARTICLE_ID
	 */
	public void delIndexArticle(int ARTICLE_ID) throws DataAccessException
	{
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setWhereForInt("ARTICLE_ID", " = ", ARTICLE_ID);
			helper.delete(ResourceManager.getConnection(),"删除博客首页文章");
		}
		catch(DataAccessException ex)
		{
			// From here on the methods rethrow DataAccessException unchanged and unlogged; only
			// SQLException is wrapped.
			throw ex;
		}
		catch(SQLException ex)
		{
			throw new DataAccessException(ex);
		}
	}
	/**
	 * <p>介绍: 删除博客首页文章： 根据博客ID
	 * <p>方法名  delIndexArticle
	 * @param BLOG_ID
	 */
	public void delIndexArticle(String BLOG_ID) throws DataAccessException
	{
		// This overload is keyed on BLOG_ID, so it removes every front-page row of that blog
		// rather than a single article.
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setWhereForString("BLOG_ID", " = ", BLOG_ID);
			helper.delete(ResourceManager.getConnection(),"删除博客首页文章");
		}
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch(SQLException ex)
		{
			throw new DataAccessException(ex);
		}
	}
	/**
	 * <p>介绍: 设置博客首页文章审核状态
	 * <p>方法名  setIndexArticleState
	 * @param ARTICLE_ID
	 * @param RELEASE_STATE
	 */
	public void setIndexArticleState(int ARTICLE_ID,String RELEASE_STATE) throws DataAccessException
	{
		// RELEASE_STATE is written as given, with no check against known states; inserts start it
		// at "auditing".
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setColumnForString("RELEASE_STATE",RELEASE_STATE);
			helper.setWhereForInt("ARTICLE_ID", " = ", ARTICLE_ID);
			helper.updata(ResourceManager.getConnection(),"设置博客首页文章审核状态");
		}
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch(SQLException ex)
		{
			throw new DataAccessException(ex);
		}
	}
	/**
	 * <p>介绍: 设置/删除博客首页文章推荐状态
	 * <p>方法名  setEditArticleCommend
	 * @param ARTICLE_ID
	 * @param IS_COMMEND
	 */
	public void setEditArticleCommend(int ARTICLE_ID,int IS_COMMEND) throws DataAccessException
	{
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setColumnForInt("IS_COMMEND",IS_COMMEND);
			helper.setWhereForInt("ARTICLE_ID", " = ", ARTICLE_ID);
			helper.updata(ResourceManager.getConnection(),"设置博客编辑文章推荐状态");
		}
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch(SQLException ex)
		{
			throw new DataAccessException(ex);
		}
	}
	/**
	 * <p>介绍: 设置/删除博客首页文章固顶状态
	 * <p>方法名  setEditArticleOntop
	 * @param ARTICLE_ID
	 * @param IS_ONTOP
	 */
	public void setEditArticleOntop(int ARTICLE_ID,int IS_ONTOP) throws DataAccessException
	{
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setColumnForInt("IS_ONTOP",IS_ONTOP);
			helper.setWhereForInt("ARTICLE_ID", " = ", ARTICLE_ID);
			helper.updata(ResourceManager.getConnection(),"设置博客编辑文章固顶状态");
		}
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch(SQLException ex)
		{
			throw new DataAccessException(ex);
		}
	}
	/**
	 * <p>介绍: 根据提供的SQL，获取博客首页文章集合
	 * <p>方法名  getIndexArticleColl
	 * @param sql
	 * @return
	 */
	public Collection getIndexArticleColl(String sql) throws DataAccessException
	{
		// The list starts empty, so a query that matches no rows returns an empty collection,
		// never null.
		Collection articles = new ArrayList();
		Connection conn = null;
		Statement state = null;
		ResultSet rs = null;
		try{
			conn = ResourceManager.getConnection();
			state = conn.createStatement();
			// The SQL string runs exactly as the caller built it. Its result must contain every
			// column read below (ADD_UID is not read), since asking JDBC for a column name the
			// result lacks throws SQLException.
			rs = state.executeQuery(sql);
			while(rs.next())
			{
				IndexArticleVO article = new IndexArticleVO();
				article.setARTICLE_ID(rs.getInt("ARTICLE_ID"));
				article.setSOURCE_ARTICLE_ID(rs.getInt("SOURCE_ARTICLE_ID"));
				article.setARTICLE_CLASS_ID(rs.getString("ARTICLE_CLASS_ID"));
				article.setTITLE(rs.getString("TITLE"));
				article.setSUMMARY_IMAGE(rs.getString("SUMMARY_IMAGE"));
				article.setRELEASE_STATE(rs.getString("RELEASE_STATE"));
				article.setBLOG_ID(rs.getString("BLOG_ID"));
				// Read as a Timestamp so the time of day is kept, matching the date-time written
				// on insert.
				article.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
				article.setIS_ONTOP(rs.getInt("IS_ONTOP"));
				article.setIS_COMMEND(rs.getInt("IS_COMMEND"));
				article.setCLICKS(rs.getInt("CLICKS"));
				article.setAUTHOR(rs.getString("AUTHOR"));
				article.setLINK_URL(rs.getString("LINK_URL"));
				articles.add(article);
			}
		}catch(SQLException ex)
		{
			// Unlike the other catch blocks, this one prints the stack trace instead of using log.
			ex.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客首页文章集合", ex);
		}finally
		{
			// Closed in reverse order of opening and inside finally, so result set, statement and
			// connection are released on success and on failure.
			ResourceManager.close(rs);
			ResourceManager.close(state);
			ResourceManager.close(conn);
		}
		return articles;
	}
	/**
	 * <p>介绍: 根据博客首页文章的ID，获取博客首页文章
	 * <p>方法名  getIndexArticleForID
	 * @param ARTICLE_ID
	 * @return
	 */
	public IndexArticleVO getIndexArticleForID(int ARTICLE_ID) throws DataAccessException
	{
		// Builds SELECT * filtered on ARTICLE_ID and reuses getIndexArticleColl for row mapping
		// and closing resources.
		SqlHelper helper = new SqlHelper();
		helper.setSelectColumn("*");
		helper.setTable("blog_edit_article");
		helper.setWhereForInt("ARTICLE_ID", " = ", ARTICLE_ID);
		String sql = helper.getSQL(helper.getSelectSQL());
		Collection c = getIndexArticleColl(sql);
		Iterator it = c.iterator();
		// Only the first row is returned. The result is null when no row matches, so callers must
		// check for it.
		if(it.hasNext()){
			return (IndexArticleVO)it.next();
		}
		return null;
	}
	/**
	 * <p>介绍: 根据博客分类，获取博客首页文章集合
	 * <p>方法名  getIndexArticleForClassID
	 * @param ARTICLE_CLASS_ID
	 * @return
	 */
	public Collection getIndexArticleForClassID(String ARTICLE_CLASS_ID) throws DataAccessException
	{
		SqlHelper helper = new SqlHelper();
		helper.setSelectColumn("*");
		helper.setTable("blog_edit_article");
		helper.setWhereForString("ARTICLE_CLASS_ID", " = ", ARTICLE_CLASS_ID);
		String sql = helper.getSQL(helper.getSelectSQL());
		// Returns an empty collection when the class has no rows.
		Collection c = getIndexArticleColl(sql);
		return c;
	}
	/**
	 * <p>介绍: 批量删除博客首页文章
	 * <p>方法名  delIndexArticle
	 * @param dels
	 * @throws DataAccessException
	 */
	public void delIndexArticle(Collection dels) throws DataAccessException
	{
		// Each element is an id whose toString gives the number, for example Integer 12 or String
		// "12". A null collection or a null element throws NullPointerException.
		Iterator it = dels.iterator();
		Connection conn = null;
		Statement state = null;
		try
		{
			conn = ResourceManager.getConnection();
			state = conn.createStatement();
			while(it.hasNext())
			{
				int id = StrUtil.getNotNullIntValue(it.next().toString());
				SqlHelper helper = new SqlHelper();
				helper.setTable("blog_edit_article");
				helper.setWhereForInt("ARTICLE_ID", " = ", id);
				// Deletes are only queued here; nothing reaches the database until executeBatch.
				// For dels ["12","15"] two DELETEs are queued, one for ARTICLE_ID 12 and one for
				// 15, and both are sent in one call.
				state.addBatch(helper.getSQL(helper.getDeleteSQL()));
			}
			state.executeBatch();
		} 
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch (SQLException ex)
		{
			throw new DataAccessException(ex);
		}
		finally
		{
			ResourceManager.close(state);
			ResourceManager.close(conn);
		}
	}
	/**
	 * <p>介绍: 批量添加文章到博客首页文章
	 * <p>方法名  addIndexArticle
	 * @param articles
	 * @throws DataAccessException
	 */
	public void addIndexArticle(Collection articles) throws DataAccessException
	{
		// Batch form of addIndexArticle with the same fixed defaults. Each element must be an
		// IndexArticleVO, or the cast throws ClassCastException. All inserts share one Statement
		// and one executeBatch call.
		Iterator it = articles.iterator();
		Connection conn = null;
		Statement state = null;
		try
		{
			conn = ResourceManager.getConnection();
			state = conn.createStatement();
			while(it.hasNext())
			{
				IndexArticleVO article = (IndexArticleVO)it.next();
				SqlHelper helper = new SqlHelper();
				helper.setTable("blog_edit_article");
				helper.setInsertForInt("ARTICLE_ID", article.getARTICLE_ID());
				helper.setInsertForString("ARTICLE_CLASS_ID", article.getARTICLE_CLASS_ID());
				helper.setInsertForInt("SOURCE_ARTICLE_ID",article.getSOURCE_ARTICLE_ID());
				helper.setInsertForString("TITLE", article.getTITLE());
				helper.setInsertForString("RELEASE_STATE", "auditing");
				helper.setInsertForString("BLOG_ID", article.getBLOG_ID());
				helper.setInsertForDatetime("ADD_DATETIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"), true);
				helper.setInsertForInt("IS_ONTOP", -1);
				helper.setInsertForInt("IS_COMMEND", -1);
				helper.setInsertForInt("CLICKS", article.getCLICKS());
				helper.setInsertForString("AUTHOR", article.getAUTHOR());
				helper.setInsertForString("LINK_URL", article.getLINK_URL());
				helper.setInsertForString("ADD_UID", article.getADD_UID());
				state.addBatch(helper.getSQL(helper.getInsertSQL()));
			}
			state.executeBatch();
		} 
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch (SQLException ex)
		{
			throw new DataAccessException(ex);
		}
		finally
		{
			ResourceManager.close(state);
			ResourceManager.close(conn);
		}
	}
	/**
	 * <p>介绍: 批量更新首页文章的点击量
	 * <p>方法名  batchUpdateArticleClicks
	 * @param articles
	 * @throws DataAccessException
	 */
	public void batchUpdateArticleClicks(Collection articles) throws DataAccessException
	{
		// The update is keyed on SOURCE_ARTICLE_ID, not ARTICLE_ID. Every front-page row copied
		// from the same source article therefore gets that element's CLICKS value.
		Iterator it = articles.iterator();
		Connection conn = null;
		Statement state = null;
		try
		{
			conn = ResourceManager.getConnection();
			state = conn.createStatement();
			while(it.hasNext())
			{
				IndexArticleVO article = (IndexArticleVO)it.next();
				SqlHelper helper = new SqlHelper();
				helper.setTable("blog_edit_article");
				helper.setColumnForInt("CLICKS", article.getCLICKS());
				helper.setWhereForInt("SOURCE_ARTICLE_ID", " = ", article.getSOURCE_ARTICLE_ID());
				state.addBatch(helper.getSQL(helper.getUpdateSQL()));
			}
			state.executeBatch();
		} 
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch (SQLException ex)
		{
			throw new DataAccessException(ex);
		}
		finally
		{
			ResourceManager.close(state);
			ResourceManager.close(conn);
		}
	}
	/**
	 * <p>介绍: 批量删除博客首页文章，根据文章的ID（原文章）
	 * <p>方法名  delIndexArticleBySourceArticleID
	 * @param dels
	 * @throws DataAccessException
	 */
	public void delIndexArticleBySourceArticleID(Collection dels) throws DataAccessException
	{
		// Same queue-then-executeBatch pattern as the id batch delete, but ids are matched against
		// SOURCE_ARTICLE_ID. This removes every front-page copy of each listed source article.
		Iterator it = dels.iterator();
		Connection conn = null;
		Statement state = null;
		try
		{
			conn = ResourceManager.getConnection();
			state = conn.createStatement();
			while(it.hasNext())
			{
				int id = StrUtil.getNotNullIntValue(it.next().toString());
				SqlHelper helper = new SqlHelper();
				helper.setTable("blog_edit_article");
				helper.setWhereForInt("SOURCE_ARTICLE_ID", " = ", id);
				state.addBatch(helper.getSQL(helper.getDeleteSQL()));
			}
			state.executeBatch();
		} 
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch (SQLException ex)
		{
			throw new DataAccessException(ex);
		}
		finally
		{
			ResourceManager.close(state);
			ResourceManager.close(conn);
		}
	}
	
	/**
	 * <p>介绍: 根据博客ID和原文章的ID，删除博客首页文章
	 * <p>方法名  delIndexArticleBySourceArticleID
	 * @param BLOG_ID
	 * @param SOURCE_ARTICLE_ID
	 * @throws DataAccessException
	 */
	public void delIndexArticleBySourceArticleID(String BLOG_ID,int SOURCE_ARTICLE_ID) throws DataAccessException
	{
		// Sets where conditions on both SOURCE_ARTICLE_ID and BLOG_ID, unlike the collection
		// overload, which filters on the source id alone.
		try
		{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article");
			helper.setWhereForInt("SOURCE_ARTICLE_ID", " = ", SOURCE_ARTICLE_ID);
			helper.setWhereForString("BLOG_ID", " = ", BLOG_ID);
			helper.delete(ResourceManager.getConnection(),"删除博客首页文章");
		}
		catch(DataAccessException ex)
		{
			throw ex;
		}
		catch(SQLException ex)
		{
			throw new DataAccessException(ex);
		}
	}
}
