/*
 * Stores, updates, deletes and reads rows of the blog_edit_article_class table, each row mapped to
 * an IndexArticleClassVO. The write methods hand column values and a CLASS_ID condition to a fresh
 * SqlHelper, then pass it a connection from ResourceManager. Full reads go through
 * getIndexArticleClassColl, which maps every column; the ordering reads open their own statement
 * and fill only a few fields. The ORDER_NUM methods work together: getMaxOrderNum gives the top
 * value, getPrevClass and getNextClass find the neighbours of a value, and setClassOrder writes
 * one. SQL failures reach callers as DataAccessException, and no state is kept between calls apart
 * from the logger.
 */
package cn.com.priremex.blog.indexarticle.dao;

import cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO;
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

public class IndexArticleClassDAO{
	/**
	 * Used only by the add, modify and setClassOrder methods, which log a failure's message before
	 * rethrowing it.
	 */
	Logger log = Logger.getLogger(IndexArticleClassDAO.class);
	/**
	* 添加博客首页分类
	* @param vo
	*/
	public void addIndexArticleCLass(IndexArticleClassVO vo) throws DataAccessException {
		try{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article_class");
			helper.setInsertForString("CLASS_ID", vo.getCLASS_ID());
			helper.setInsertForString("PARENT_ID", vo.getPARENT_ID());
			helper.setInsertForString("CLASS_NAME", vo.getCLASS_NAME());
			// ADD_DATETIME comes from the current clock, not from the VO, so any date set on the
			// VO is ignored on insert.
			helper.setInsertForDatetime("ADD_DATETIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"),true);
			helper.setInsertForInt("ORDER_NUM", vo.getORDER_NUM());
			helper.setInsertForInt("IS_AUDIT", vo.getIS_AUDIT());
			helper.setInsertForString("CLASS_NAME2", vo.getCLASS_NAME2());
			helper.setInsertForString("CLASS_REMARK", vo.getCLASS_REMARK());
			helper.setInsertForString("CLASS_TYPE", vo.getCLASS_TYPE());
			//新增分类默认启用
			helper.setInsertForInt("CLASS_STATE", 1);
			// DEPTH, ROOT_ID and PATH are copied from the VO as given; nothing here checks that
			// they agree with PARENT_ID.
			helper.setInsertForInt("DEPTH", vo.getDEPTH());
			
			helper.setInsertForString("ROOT_ID", vo.getROOT_ID());
			helper.setInsertForString("PATH", vo.getPATH());
			helper.setInsertForInt("CLASS_HTML_CFG_ID", vo.getCLASS_HTML_CFG_ID());
			helper.setInsertForString("ADD_UID", vo.getADD_UID());
			helper.setInsertForString("ARTICLE_TEMPLET_URL", vo.getARTICLE_TEMPLET_URL());
			helper.setInsertForInt("IS_SHOW", vo.getIS_SHOW());
			helper.insert(ResourceManager.getConnection(), "添加博客首页文章分类");
		}catch (SQLException e) {
			log.error(e.getMessage());
			// A SQLException is wrapped, and a DataAccessException is wrapped again rather than
			// rethrown, so callers may see it nested one level deeper.
			throw new DataAccessException(e);
		}catch (DataAccessException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		}
	}
	/**
	* 修改博客首页文章分类
	* @param vo
	*/
	public void modifyIndexArticleClass(IndexArticleClassVO vo) throws DataAccessException {
		try{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article_class");
			// ORDER_NUM, CLASS_STATE, ADD_DATETIME, ADD_UID and CLASS_HTML_CFG_ID are left out of
			// the update. Order and state can change only through setClassOrder and
			// setIndexArticleClassState.
			helper.setColumnForString("PARENT_ID", vo.getPARENT_ID());
			helper.setColumnForString("CLASS_NAME", vo.getCLASS_NAME());
			helper.setColumnForInt("IS_AUDIT", vo.getIS_AUDIT());
			helper.setColumnForString("CLASS_NAME2", vo.getCLASS_NAME2());
			helper.setColumnForString("CLASS_REMARK", vo.getCLASS_REMARK());
			helper.setColumnForString("CLASS_TYPE", vo.getCLASS_TYPE());
			helper.setColumnForInt("DEPTH", vo.getDEPTH());
			helper.setColumnForString("ROOT_ID", vo.getROOT_ID());
			helper.setColumnForString("PATH", vo.getPATH());
			helper.setColumnForString("ARTICLE_TEMPLET_URL", vo.getARTICLE_TEMPLET_URL());
			helper.setColumnForInt("IS_SHOW", vo.getIS_SHOW());
			// The row is matched only by CLASS_ID, so the VO's CLASS_ID chooses the target and
			// cannot itself be changed by this method.
			helper.setWhereForString("CLASS_ID", " = ", vo.getCLASS_ID());
			helper.updata(ResourceManager.getConnection(), "更新博客首页文章分类");
		}catch (SQLException e) {
			log.error(e.getMessage());
			throw new DataAccessException(e);
		}catch (DataAccessException e) {
			log.error(e.getMessage());
			throw new DataAccessException("DAO Layer ", e);
		}
	}
	/**
	* 删除博客首页文章分类
	* @param classId
	*/
	public void delIndexArticleClass(String classId ) throws DataAccessException {
		try{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article_class");
			helper.setWhereForString("CLASS_ID", " = ", classId);

			helper.delete(ResourceManager.getConnection(), "删除博客首页文章分类");	
		}catch (DataAccessException e) {
			// Unlike add and modify, an existing DataAccessException passes through unchanged here
			// and nothing is logged.
			throw e;
		}catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}
	/**
	* 修改博客首页文章分类状态
	* @param classId
	* @param state
	*/
	public void setIndexArticleClassState(String classId, int state ) throws DataAccessException {
		try{
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article_class");
			// The state is written as given, with no range check. New rows start at 1, as set in
			// addIndexArticleCLass.
			helper.setColumnForInt("CLASS_STATE", state);
			helper.setWhereForString("CLASS_ID", " = ", classId);
			helper.updata(ResourceManager.getConnection(), "设置博客首页文章分类状态");	
		}catch (DataAccessException e) {
			throw e;
		}catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}
	/**
	 * Runs the caller's complete SQL text and maps every row into a new VO, so the query must
	 * return all seventeen columns read below or getString/getInt will fail. An empty result gives
	 * an empty list, never null.
	 */
	public Collection getIndexArticleClassColl(String sql) throws DataAccessException{
		Collection list = new ArrayList();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try{
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				IndexArticleClassVO vo = new IndexArticleClassVO();
				vo.setCLASS_ID(rs.getString("CLASS_ID"));
				vo.setPARENT_ID(rs.getString("PARENT_ID"));
				vo.setCLASS_NAME(rs.getString("CLASS_NAME"));
				// ADD_DATETIME is kept as a Timestamp including the time of day, matching the full
				// date-time format used on insert.
				vo.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
				vo.setORDER_NUM(rs.getInt("ORDER_NUM"));
				vo.setIS_AUDIT(rs.getInt("IS_AUDIT"));
				vo.setCLASS_NAME2(rs.getString("CLASS_NAME2"));
				vo.setCLASS_REMARK(rs.getString("CLASS_REMARK"));
				vo.setCLASS_TYPE(rs.getString("CLASS_TYPE"));
				vo.setCLASS_STATE(rs.getInt("CLASS_STATE"));
				vo.setDEPTH(rs.getInt("DEPTH"));
				vo.setROOT_ID(rs.getString("ROOT_ID"));
				vo.setPATH(rs.getString("PATH"));
				vo.setCLASS_HTML_CFG_ID(rs.getInt("CLASS_HTML_CFG_ID"));
				vo.setADD_UID(rs.getString("ADD_UID"));
				vo.setARTICLE_TEMPLET_URL(rs.getString("ARTICLE_TEMPLET_URL"));
				vo.setIS_SHOW(rs.getInt("IS_SHOW"));
				list.add(vo);
			}
			return list;
		}catch(SQLException e){
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客首页文章分类集合",e);
		}finally{
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}		
	
	/**
	 * 根据类别编号，获取分类对象
	 * @param classId
	 * @return IndexArticleClassVO
	 * @throws DataAccessException
	 */
	public IndexArticleClassVO getIndexArticleClassForID(String classId) throws DataAccessException{
		SqlHelper helper = new SqlHelper();
		helper.setSelectColumn("*");
		helper.setTable("blog_edit_article_class");
		helper.setWhereForString("CLASS_ID", " = ", classId);
		
		// The select built from the helper is sent through getIndexArticleClassColl, so this
		// lookup shares its column mapping and its error handling.
		String sql = helper.getSQL(helper.getSelectSQL());

		Collection collection = getIndexArticleClassColl(sql);
		
		Iterator iterator = collection.iterator();
		
		// Only the first row is returned; if several rows shared a CLASS_ID the others would be
		// dropped. No match returns null.
		if(iterator.hasNext()){
			return (IndexArticleClassVO)iterator.next();
		}
		
		return null;
	}
	
	/**
	 * 取表中的最大排序号
	 * @return int
	 * @throws DataAccessException
	 */
	public int getMaxOrderNum() throws DataAccessException{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		int maxOrderNum = 0;
		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			SqlHelper helper = new SqlHelper();
			helper.setSelectColumn("max(ORDER_NUM) maxOrderNum");
			helper.setTable("blog_edit_article_class");
			// When the table is empty, max(ORDER_NUM) yields SQL NULL and JDBC getInt turns that
			// into 0, so the result is 0 either way. A new class can take this value plus one.
			rs = helper.select(conn, stmt, "取表中最大排序号");
			if (rs.next()){
				maxOrderNum = rs.getInt("maxOrderNum");
			}
		} catch (DataAccessException e) {
			throw e;
		}catch (SQLException e) {
			throw new DataAccessException(e);
		} finally{
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return maxOrderNum;
	}
	
	/**
	 * 设置排序
	 * @param classId
	 * @param orderNum
	 * @throws DataAccessException
	 */
	public void setClassOrder(String classId, int orderNum) throws DataAccessException{
		try {		
			SqlHelper helper = new SqlHelper();
			helper.setTable("blog_edit_article_class");
			helper.setColumnForInt("ORDER_NUM", orderNum);
			
			// The operator here has no surrounding spaces, unlike the " = " used elsewhere.
			helper.setWhereForString("CLASS_ID", "=", classId);
	
			helper.updata(ResourceManager.getConnection(), "设置排序号");
		} catch (SQLException e) {
			log.error(e.getMessage());
			e.printStackTrace();
			throw new DataAccessException(e);
		}catch (DataAccessException e) {
			log.error(e.getMessage());
			throw new DataAccessException("DAO Layer ", e);
		}
	}
	
	/**
	 * 取数据库中上一条文章分类，按排序号进行升序排序
	 * @param orderNum
	 * @return IndexArticleClassVO
	 * @throws DataAccessException
	 */
	public IndexArticleClassVO getPrevClass(int orderNum) throws DataAccessException{
		IndexArticleClassVO result = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		SqlHelper helper = new SqlHelper();
		helper.setTable("blog_edit_article_class");
		helper.setSelectColumn("*");
		// Strictly smaller values with descending order and a limit of one pick the nearest lower
		// ORDER_NUM. For rows 3, 5 and 8 with orderNum 5, the result is the row with 3; with
		// orderNum 3, no row matches and null is returned.
		helper.setWhereForInt("ORDER_NUM", "<", orderNum);
		
		helper.setORDER(" ORDER_NUM desc", true);
		helper.setLIMIT(0, 1);
		String sql = helper.getSQL(helper.getSelectSQL());
		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// Only ORDER_NUM and CLASS_ID are filled in; every other field of the returned VO
			// keeps its default value.
			if(rs.next()){
				result = new IndexArticleClassVO();
				result.setORDER_NUM(rs.getInt("ORDER_NUM"));
				result.setCLASS_ID(rs.getString("CLASS_ID"));
			}
		}catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou:", e);
		}finally{			
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return result;
	}
	
	/**
	 * 取数据库中下一条文章分类，按排序号进行升序排序
	 * @param orderNum
	 * @return IndexArticleClassVO
	 * @throws DataAccessException
	 */
	public IndexArticleClassVO getNextClass(int orderNum) throws DataAccessException{
		IndexArticleClassVO result = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		
		SqlHelper helper = new SqlHelper();
		helper.setTable("blog_edit_article_class");
		helper.setSelectColumn("*");
		// The mirror of getPrevClass: greater values in ascending order give the nearest higher
		// ORDER_NUM. For rows 3, 5 and 8 with orderNum 5, this returns the row with 8, and with 8
		// it returns null.
		helper.setWhereForInt("ORDER_NUM", " > ", orderNum);
		
		// Rows sharing the same ORDER_NUM are neither neighbours nor ordered among themselves, so
		// with duplicates the row returned among equal values is not fixed.
		helper.setORDER(" ORDER_NUM asc", true);
		helper.setLIMIT(0, 1);
		
		
		String sql = helper.getSQL(helper.getSelectSQL());

		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			if(rs.next()){
				result = new IndexArticleClassVO();
				result.setORDER_NUM(rs.getInt("ORDER_NUM"));
				result.setCLASS_ID(rs.getString("CLASS_ID"));
			}
		}catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: ", e);
		}finally{			
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return result;
	}		
}
