/*
 * Reads and writes rows of the blog_album table as BlogAlbumVO objects. Write methods describe
 * each statement to a SqlHelper (table, column values, where conditions) and run it on a
 * connection from ResourceManager. Read methods either render SQL text through SqlHelper and pass
 * it to getBlogAlbumColl, which maps each row into a BlogAlbumVO, or run one aggregate query
 * directly. SQLException is always wrapped in DataAccessException. Single-album lookups take the
 * first element of the returned collection and give null when it is empty.
 */
package cn.com.priremex.blog.album.dao;

import cn.com.priremex.blog.album.vo.BlogAlbumVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BlogAlbumDAO {
	/**
	 * Used only by addBlogAlbum and modifyBlogAlbum, which log the message before rethrowing; the
	 * other methods rethrow without logging.
	 */
	Logger log = Logger.getLogger(BlogAlbumDAO.class);
	
	/**
	 * 添加博客相册
	 * @param blogAlbum
	 * @throws DataAccessException 
	 */
	public void addBlogAlbum(BlogAlbumVO blogAlbum) throws DataAccessException{
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			sqlHelper.setTable("blog_album");
			// ALBUM_ID is written from the VO, so the caller must set the id before inserting.
			sqlHelper.setInsertForInt("ALBUM_ID", blogAlbum
					.getALBUM_ID());
			sqlHelper.setInsertForString("BLOG_ID", blogAlbum
					.getBLOG_ID());
			sqlHelper.setInsertForString("ALBUM_NAME", blogAlbum
					.getALBUM_NAME(), false);
			sqlHelper.setInsertForString("ACCESS_PURVIEW", blogAlbum
					.getACCESS_PURVIEW());
			sqlHelper.setInsertForString("ACCESS_PWD", blogAlbum
					.getACCESS_PWD());
			sqlHelper.setInsertForInt("ORDER_NUM", blogAlbum
					.getORDER_NUM());
			// The insert time comes from the current clock, formatted as "yyyy-MM-dd HH:mm:ss", so
			// any ADD_DATETIME already set on blogAlbum is ignored.
			sqlHelper
					.setInsertForDatetime("ADD_DATETIME", DateUtil
							.getCurrentDay(
									"yyyy-MM-dd HH:mm:ss"), true);
			sqlHelper.insert(ResourceManager.getConnection(),
					"添加博客相册分类");
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (DataAccessException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 修改博客相册
	 * @param blogAlbum
	 * @throws DataAccessException 
	 */
	public void modifyBlogAlbum(BlogAlbumVO blogAlbum) throws DataAccessException{
		try {
			SqlHelper sqlHelper = new SqlHelper(true);
			sqlHelper.setTable("blog_album");
			// Only name, owning blog, access fields and order number are rewritten; ADD_DATETIME,
			// STATE and ALBUM_COVER keep their stored values.
			sqlHelper.setColumnForString("ALBUM_NAME", blogAlbum
					.getALBUM_NAME(), false);
			sqlHelper.setColumnForString("BLOG_ID", blogAlbum.getBLOG_ID());
			sqlHelper.setColumnForString("ACCESS_PURVIEW", blogAlbum
					.getACCESS_PURVIEW());
			sqlHelper.setColumnForString("ACCESS_PWD", blogAlbum
					.getACCESS_PWD());
			sqlHelper.setColumnForInt("ORDER_NUM", blogAlbum
					.getORDER_NUM());
			sqlHelper.setWhereForInt("ALBUM_ID", " = ", blogAlbum.getALBUM_ID());
			sqlHelper.updata(ResourceManager.getConnection(), "更新博客相册分类");
		}catch (SQLException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (DataAccessException e) {
			log.error(e.getMessage());
			// Unlike addBlogAlbum, this wrap carries the "DAO Layer " message.
			throw new DataAccessException("DAO Layer ", e);
		}
	}
	
	/**
	 * 删除博客相册分类
	 * @param albumId
	 */
	public void delBlogAlbum(int albumId) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_album");
			// Matches on ALBUM_ID, unlike the String overload below, which matches BLOG_ID; the
			// argument's type decides which column is used.
			sqlHelper.setWhereForInt("ALBUM_ID", " = ", albumId);
			sqlHelper.delete(ResourceManager.getConnection(),"删除博客相册分类");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 删除博客相册分类
	 * @param blogId
	 */
	public void delBlogAlbum(String blogId) throws DataAccessException{
		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_album");
			// Removes every album row of the given blog, not a single album.
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
			sqlHelper.delete(ResourceManager.getConnection(),"删除博客相册分类");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
	/**
	 * 设置博客相册分类状态
	 */
	public void setBlogAlbum(int albumId,int state) throws DataAccessException
	{
		try
		{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_album");
			// STATE is written only here; getBlogAlbumColl does not read it back, so loaded VOs
			// never carry it.
			sqlHelper.setColumnForInt("STATE",state);
			sqlHelper.setWhereForInt("ALBUM_ID", " = ", albumId);
			sqlHelper.updata(ResourceManager.getConnection(),"设置博客相册分类状态");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}
	
	/** 根据SQL，返回博客相册分类集合
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getBlogAlbumColl(String sql) throws DataAccessException{
		// Never returns null: an empty result gives an empty list.
		Collection albumList = new ArrayList();
		
    	Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
        	conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            // The SQL text runs as given, so the query must return all eight columns read below by
            // name, or the first missing one raises SQLException; callers therefore select "*".
            rs = stmt.executeQuery(sql);
            while(rs.next()){
            	BlogAlbumVO album = new BlogAlbumVO();
            	album.setALBUM_ID(rs.getInt("ALBUM_ID"));
            	album.setBLOG_ID(rs.getString("BLOG_ID"));
            	album.setALBUM_NAME(rs.getString("ALBUM_NAME"));
            	album.setACCESS_PURVIEW(rs.getString("ACCESS_PURVIEW"));
            	album.setACCESS_PWD(rs.getString("ACCESS_PWD"));
            	album.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
            	album.setORDER_NUM(rs.getInt("ORDER_NUM"));
            	album.setALBUM_COVER(rs.getString("ALBUM_COVER"));
            	albumList.add(album);
            }
            
        }catch (SQLException e) {
        	e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客相册分类集合",e);
		} finally {
			// Closed in reverse order of opening, on success and on failure alike.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return albumList;
	}
	/**
	 *   根据博客相册分类ID，返回博客相册分类对象
	 *   @param albumId
	 *   @return
	 *   @throws DataAccessException
	 */
	public BlogAlbumVO getBlogAlbumForID(int albumId) throws DataAccessException
	{
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("blog_album");
		sqlHelper.setWhereForInt("ALBUM_ID", " = ", albumId);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		Collection albums = getBlogAlbumColl(sql);
		// The loop body returns on the first element, so only the first matching row is used; with
		// no row the method falls through to null.
		for (Iterator iterator = albums.iterator(); iterator.hasNext();) {
			return (BlogAlbumVO) iterator.next();
		}
		return null;
	}
	
	/**
	 * 查询表中最大排序号
	 * @param blogId
	 * @return
	 * @throws DataAccessException
	 */
	public int getMaxOrderNum(String blogId) throws DataAccessException{
		Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        int maxOrderNum = 0;
        try {
			conn = ResourceManager.getConnection();
		    stmt = conn.createStatement();
		    SqlHelper sqlHelper = new SqlHelper();
		    // The alias lets the row be read by the name "maxOrderNum". For a blog with no albums
		    // MAX yields SQL NULL, which getInt reads as 0, the same as the default; for orders 1,
		    // 3 and 7 the result is 7.
		    sqlHelper.setSelectColumn("max(ORDER_NUM) maxOrderNum");
			sqlHelper.setTable("blog_album");
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
			// The select runs on the connection and statement opened here, so the finally block
			// can close them with the result set.
			rs = sqlHelper.select(conn,stmt,"取表中最大排序号");
			if(rs.next()){
				maxOrderNum = rs.getInt("maxOrderNum");
			}
        } catch(DataAccessException e){
        	throw e;
        } catch (SQLException e) {
			throw new DataAccessException(e);
		} finally{
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
        }
        return maxOrderNum;
	}
	
	/**
	 * 设置博客相册的封面
	 * @param blogId
	 * @param albumId
	 * @param albumCover
	 * @throws DataAccessException
	 */
	public void setBlogAlbumCover(String blogId,int albumId,String albumCover) throws DataAccessException{
		 try {
			 SqlHelper sqlHelper = new SqlHelper();
			 sqlHelper.setTable("blog_album");
			 sqlHelper.setColumnForString("ALBUM_COVER",albumCover);
			 sqlHelper.setWhereForInt("ALBUM_ID", " = ", albumId);
			 // Both the album id and the blog id are given as conditions, so the cover is changed
			 // only for an album of the named blog.
			 sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
			 sqlHelper.updata(ResourceManager.getConnection(),"设置博客相册封面");
		 }catch(DataAccessException e){
			throw e;
		 }catch(SQLException e){
			throw new DataAccessException(e);
		 }
	}
	
	/**
	 * 根据博客id和排序号，返回下一个相册对象
	 * @param blogId
	 * @param orderNum
	 * @return
	 * @throws DataAccessException
	 */
	public BlogAlbumVO getNextAlbum(String blogId,int orderNum) throws DataAccessException{
		BlogAlbumVO album = null;
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("blog_album");
		sqlHelper.setSelectColumn("*");
		// Strictly greater, ascending, first row only: with orders 2, 5 and 9, orderNum 5 gives
		// the album at 9 and orderNum 9 gives null. Another album sharing the same order number is
		// skipped.
		sqlHelper.setWhereForInt("ORDER_NUM", " > ", orderNum);
		sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
		sqlHelper.setORDER("ORDER_NUM asc", true);
		sqlHelper.setLIMIT(0,1);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		Collection albums = getBlogAlbumColl(sql);
		for (Iterator iterator = albums.iterator(); iterator.hasNext();) {
			album = (BlogAlbumVO) iterator.next();
			break;
		}
		return album;
	}
	
	/**
	 * 根据博客ID，返回第一个相册对象
	 * @param blogId
	 * @return
	 * @throws DataAccessException
	 */
	public BlogAlbumVO getFirstAlbum(String blogId) throws DataAccessException{
		BlogAlbumVO album = null;
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("blog_album");
		sqlHelper.setSelectColumn("*");
		sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
		// The lowest ORDER_NUM of the blog wins; a blog with no albums gives null.
		sqlHelper.setORDER("ORDER_NUM asc", true);
		sqlHelper.setLIMIT(0,1);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		Collection albums = getBlogAlbumColl(sql);
		for (Iterator iterator = albums.iterator(); iterator.hasNext();) {
			album = (BlogAlbumVO) iterator.next();
			break;
		}
		return album;
	}

	
	
}
