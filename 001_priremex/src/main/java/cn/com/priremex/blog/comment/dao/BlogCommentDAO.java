/*
 * Reads, counts, inserts and deletes rows of the blog_comment table. Queries are built with
 * SqlHelper and turned into SQL text; getBlogCommentColl runs any SELECT and maps each row to a
 * BlogCommentVO, and the single-id and parent-id lookups build their SELECT and delegate to it.
 * The two batch deletes open one connection and one statement, queue one DELETE per id, and close
 * both in finally. Other operations hand a connection from ResourceManager to SqlHelper.
 * SQLException is rethrown wrapped in DataAccessException.
 */
package cn.com.priremex.blog.comment.dao;

import cn.com.priremex.blog.comment.vo.BlogCommentVO;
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
 * <p>
 * Title: blog评论对象(Journal)DAO
 * </p>
 * <p>
 * Description: 与“评论”相关的DAO
 * </p>
 */
public class BlogCommentDAO {

	Logger log = Logger.getLogger(BlogCommentDAO.class);

	/**
	 * 添加Blog评论<br>
	 * 
	 * @param vo
	 *            BlogCommentVO:BlogCommentVO对象
	 * @throws DataAccessException
	 */
	public void addBlogComment(BlogCommentVO vo) throws DataAccessException {

		try {

			SqlHelper sqlHelper = new SqlHelper(true);

			sqlHelper.setTable("blog_comment");
			// COMMENT_ID is written from the VO, so the caller supplies the id.
			sqlHelper.setInsertForInt("COMMENT_ID", vo.getCOMMENT_ID());
			sqlHelper.setInsertForString("BLOG_ID", vo.getBLOG_ID());
			sqlHelper
					.setInsertForString("PARENT_OBJECT_ID", vo
							.getPARENT_OBJECT_ID());
			sqlHelper.setInsertForString("TYPE", vo.getTYPE());
			sqlHelper.setInsertForString("ADD_UID", vo.getADD_UID(), false);
			sqlHelper.setInsertForString("CONTENT", vo.getCONTENT(), false);
			// The stored time is the current time formatted as "yyyy-MM-dd HH:mm:ss"; any
			// ADD_DATETIME already on the VO is not used.
			sqlHelper.setInsertForDatetime("ADD_DATETIME", DateUtil
					.getCurrentDay("yyyy-MM-dd HH:mm:ss"), true);
			sqlHelper.setInsertForString("ADD_IP", vo.getADD_IP());

			sqlHelper.insert(ResourceManager.getConnection(), "添加评论");
		} catch (SQLException e) {

			this.log.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (DataAccessException e) {

			this.log.error(e.getMessage());
			throw new DataAccessException(e);
		}
	}

	/**
	 * 删除Blog评论<br>
	 * 
	 * @param blogId
	 *            String:Blog ID
	 * @param commentIdColl
	 *            Collection:评论ID集合
	 * @throws DataAccessException
	 */
	public void delBlogComment(String blogId, Collection commentIdColl)
			throws DataAccessException {

		// 当集合为空时不用执行下面操作了
		if (commentIdColl.size() < 1)
			return;

		Connection conn = null;
		Statement stmt = null;

		try {

			// Nothing is opened when the collection is empty, because of the early return above.
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();

			// 将评论ID放入批处理
			String id = "";
			for (Iterator i = commentIdColl.iterator(); i.hasNext();) {

				// toString lets the collection hold Integer or String ids alike.
				id = i.next().toString();

				SqlHelper sqlHelper = new SqlHelper();
				sqlHelper.setTable("blog_comment");
				sqlHelper.setWhereForInt("COMMENT_ID", " = ", StrUtil
						.getNotNullIntValue(id));
				// Both conditions go into each DELETE, so a comment id that belongs to another
				// blog deletes nothing; ids {"7","9"} with blog "b1" queue two deletes, one per
				// id.
				sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
				stmt.addBatch(sqlHelper.getSQL(sqlHelper.getDeleteSQL()));
			}
			// 执行批处理
			stmt.executeBatch();
		} catch (SQLException e) {

			this.log.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (DataAccessException e) {

			this.log.error(e.getMessage());
			throw new DataAccessException(e);
		} finally {

			// Runs after success or failure, releasing the statement and connection opened for the
			// batch.
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}

	/**
	 * 删除Blog评论<br>
	 * 
	 * @param blogId
	 *            String:Blog ID
	 * @throws DataAccessException
	 */
	public void delBlogComment(String blogId) throws DataAccessException {

		try {

			// Only BLOG_ID is matched, so every comment of that blog is removed in one statement.
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_comment");
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);

			sqlHelper.delete(ResourceManager.getConnection(),
					"删除评论");
		} catch (DataAccessException e) {

			throw e;
		} catch (SQLException e) {

			throw new DataAccessException(e);
		}

	}

	/**
	 * 得到BlogCommentVO集合对象<br>
	 * 
	 * @param sql
	 *            java.lang.String:SQL
	 * @return Collection对象(集合中是BlogCommentVO)
	 * @throws DataAccessException
	 */
	public Collection getBlogCommentColl(String sql) throws DataAccessException {

		Collection list = new ArrayList();
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {

			con = ResourceManager.getConnection();
			stmt = con.createStatement();
			// The SQL runs as given; each row must supply every column read by name below, which
			// is why the lookups here select "*".
			rs = stmt.executeQuery(sql);

			while (rs.next()) {

				BlogCommentVO vo = new BlogCommentVO();

				vo.setCOMMENT_ID(rs.getInt("COMMENT_ID"));
				vo.setBLOG_ID(rs.getString("BLOG_ID"));
				vo.setPARENT_OBJECT_ID(rs.getString("PARENT_OBJECT_ID"));
				vo.setPARENT_OBJECT_ID2(rs.getString("PARENT_OBJECT_ID2"));
				vo.setPARENT_OBJECT_ID3(rs.getString("PARENT_OBJECT_ID3"));
				vo.setPARENT_OBJECT_ID4(rs.getString("PARENT_OBJECT_ID4"));
				vo.setTYPE(rs.getString("TYPE"));
				vo.setADD_UID(rs.getString("ADD_UID"));
				vo.setCONTENT(rs.getString("CONTENT"));
				vo.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
				vo.setADD_IP(rs.getString("ADD_IP"));
				vo.setAUDIT_STATE(rs.getInt("AUDIT_STATE"));
				vo.setVOTED_GRADED(rs.getInt("VOTED_GRADED"));
				vo.setEXT1(rs.getString("EXT1"));
				vo.setEXT2(rs.getString("EXT2"));
				vo.setEXT3(rs.getString("EXT3"));

				list.add(vo);
			}

			// No matching rows give an empty list, not null.
			return list;

		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取评论集合",
					e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(con);
		}
	}

	/**
	 * 得到BlogCommentVO对象<br>
	 * 
	 * @param id
	 *            int:评论ID
	 * @return BlogCommentVO对象
	 * @throws DataAccessException
	 */
	public BlogCommentVO getBlogCommentForID(int id) throws DataAccessException {

		SqlHelper sqlHelper = new SqlHelper();

		// 根据评论ID查询评论内容
		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("blog_comment");
		sqlHelper.setWhereForInt("COMMENT_ID", " = ", id);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		Collection commentColl = getBlogCommentColl(sql);

		// The loop body returns on its first pass, so this yields the first row or falls through
		// to null when none match.
		for (Iterator i = commentColl.iterator(); i.hasNext();) {
			return (BlogCommentVO) i.next();
		}
		return null;
	}

	/**
	 * 取得Blog包含评论数<br>
	 * 
	 * @param blogId
	 *            String:Blog ID
	 * @return int 评论数
	 * @throws DataAccessException
	 */
	public int getCommentCount(String blogId) throws DataAccessException {

		int count = 0;

		try {

			// 取该Blog的评论总数
			SqlHelper sqlHelper = new SqlHelper();
			// The alias must equal the "COUNT" column name passed to selectAndGetIntValue below.
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_comment");
			sqlHelper.setWhereForString("BLOG_ID", " = ", blogId, true);

			count = sqlHelper.selectAndGetIntValue(ResourceManager
					.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");

		} catch (DataAccessException e) {

			throw e;
		} catch (SQLException e) {

			e.printStackTrace();
			throw new DataAccessException(e);
		}

		return count;
	}

	/**
	 * 全部评论数<br>
	 * 
	 * @return int 评论数
	 * @throws DataAccessException
	 */
	public int getAllCommentCount() throws DataAccessException {

		int count = 0;

		try {

			// 取全部评论总数
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_comment");

			// No WHERE is set, so every row of blog_comment is counted.
			count = sqlHelper.selectAndGetIntValue(ResourceManager
					.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");

		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		}
		return count;
	}

	/**
	 * 删除Blog评论(多)<br>
	 * 
	 * @param blogId
	 *            String:Blog ID
	 * @param parentIDColl
	 *            Collection:父IDColl
	 * @throws DataAccessException
	 */
	public void delBlogCommentByParentID(String blogId, Collection parentIDColl)
			throws DataAccessException {

		// 当集合为空时不用执行下面操作了
		if (parentIDColl.size() < 1)
			return;

		Connection conn = null;
		Statement stmt = null;

		try {

			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();

			// 将父ID放入批处理
			String id = "";
			for (Iterator i = parentIDColl.iterator(); i.hasNext();) {

				id = i.next().toString();

				SqlHelper sqlHelper = new SqlHelper();
				sqlHelper.setTable("blog_comment");
				// PARENT_OBJECT_ID is compared as a string, and BLOG_ID limits each delete to the
				// given blog; parent ids {"12","15"} queue two deletes.
				sqlHelper.setWhereForString("PARENT_OBJECT_ID", " = ", id);
				sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
				stmt.addBatch(sqlHelper.getSQL(sqlHelper.getDeleteSQL()));
			}
			// 执行批处理
			stmt.executeBatch();
		} catch (SQLException e) {

			this.log.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (DataAccessException e) {

			this.log.error(e.getMessage());
			throw new DataAccessException(e);
		} finally {

			// Closed in finally so the batch connection is released even when a delete fails.
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}

	/**
	 * 得到BlogCommentVO集合对象(By父ID)<br>
	 * 
	 * @param parentId
	 *            String:父级ID
	 * @return Collection对象(集合中是BlogCommentVO)
	 * @throws DataAccessException
	 */
	public Collection getBlogCommentForParentID(String parentId)
			throws DataAccessException {

		SqlHelper sqlHelper = new SqlHelper();

		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("blog_comment");
		// Only the parent id is matched, so comments with that parent are returned whatever their
		// BLOG_ID.
		sqlHelper.setWhereForString("PARENT_OBJECT_ID", " = ", parentId);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		Collection commentColl = getBlogCommentColl(sql);
		return commentColl;
	}
}
