package cn.com.priremex.blog.comment.busi;

import cn.com.priremex.blog.comment.dao.BlogCommentDAO;
import cn.com.priremex.blog.comment.vo.BlogCommentVO;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.wordfilter.busi.WordFilterBean;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: blog评论对象BEAN
 * </p>
 * <p>
 * Description: 与“评论”相关的业务Bean
 * </p>
 */
public class BlogCommentBean {

	Logger log = Logger.getLogger(BlogCommentBean.class);

	private BlogCommentDAO dao = new BlogCommentDAO();

	/**
	 * 添加Blog评论<br>
	 * 
	 * @param vo
	 *            BlogCommentVO:BlogCommentVO对象
	 * @throws DataAccessException
	 */
	public void addBlogComment(BlogCommentVO vo) throws DataAccessException {

		// 如果对评论进行过滤
		if (SiteConfig.getInstance().getFILTER_COMMENT() == 1) {

			WordFilterBean wfb = new WordFilterBean();

			// Filtering runs on the text the command has HTML-encoded. Any type other than
			// "remark" takes the second branch.
			if (SiteConfig.getInstance().getFILTER_COMMENT_TYPE().equals(
					"remark")) {// 仅仅标记

				vo.setCONTENT(wfb.filter(vo.getCONTENT(), false));
				vo.setADD_UID(wfb.filter(vo.getADD_UID(), false));
			} else {// 标记并屏蔽

				vo.setCONTENT(wfb.filter(vo.getCONTENT(), true));
				vo.setADD_UID(wfb.filter(vo.getADD_UID(), true));
			}

		}

		// 添加评论
		dao.addBlogComment(vo);

		// 评论数增加1
		BlogMainBean bmb = new BlogMainBean();
		// The 1 in the sixth position raises the blog's comment counter. The insert runs first, so
		// a failed insert leaves the counter unchanged.
		bmb.updateBlog(vo.getBLOG_ID(), 0, 0, 0, 0, 1, null);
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
		dao.delBlogComment(blogId, commentIdColl);

		// 评论数减去
		BlogMainBean bmb = new BlogMainBean();
		// The counter drops by the number of ids passed in, whatever number of rows the batch
		// actually removed.
		bmb.updateBlog(blogId, 0, 0, 0, 0, -commentIdColl.size(), null);
	}

	/**
	 * 得到BlogCommentVO集合对象<br>
	 * 
	 * @param sql
	 *            String:sql语句
	 * @return Collection对象
	 * @throws DataAccessException
	 */
	public Collection getBlogCommentColl(String sql)
			throws DataAccessException {
		return dao.getBlogCommentColl(sql);
	}

	/**
	 * 得到BlogCommentVO对象<br>
	 * 
	 * @param id
	 *            int:评论ID
	 * @return BlogCommentVO对象
	 * @throws DataAccessException
	 */
	public BlogCommentVO getBlogCommentForID(int id)
			throws DataAccessException {
		return dao.getBlogCommentForID(id);
	}

	/**
	 * Errors are logged and reported as 0, so a failure reads the same as having no comments. A
	 * null type is sent as the text "null".
	 */
	public int getCommentCount(int id, String type) {

		int count = 0;
		try {
			count = countComments(String.valueOf(id), String.valueOf(type));
		} catch (DataAccessException e) {
			log.error("取评论数出错:" + e.getMessage());

		} catch (SQLException e) {
			log.error("取评论数出错:" + e.getMessage());

		}
		return count;
	}

	/**
	 * This counts by parent object and type, while getCommentCount(String) counts by blog.
	 */
	private int countComments(String parentObjectId, String type)
			throws SQLException, DataAccessException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = ResourceManager.getConnection();
			ps = con.prepareStatement("select count(*) from blog_comment where parent_object_id=? and type=?");
			ps.setString(1, parentObjectId);
			ps.setString(2, type);
			rs = ps.executeQuery();
			// COUNT(*) returns one row, and the 0 applies only if no row comes back.
			return rs.next() ? rs.getInt(1) : 0;
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(con);
		}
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
		return dao.getCommentCount(blogId);
	}

	/**
	 * 删除全部评论<br>
	 * 
	 * @param blogId
	 *            String:Blog ID
	 * @throws DataAccessException
	 */
	public void delBlogComment(String blogId) throws DataAccessException {
		// Every comment of the blog is removed, and the blog's comment counter is not adjusted
		// here.
		dao.delBlogComment(blogId);
	}

	/**
	 * 全部评论数<br>
	 * 
	 * @return int 评论数
	 * @throws DataAccessException
	 */
	public int getAllCommentCount() throws DataAccessException {
		return dao.getAllCommentCount();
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
		// 评论ID取得
		Collection commentColl = new ArrayList();
		// The comments are fetched before deleting because the counter needs their number. This
		// lookup filters by parent only, not by blog.
		for (Iterator e = parentIDColl.iterator(); e.hasNext();) {
			String parentID = e.next().toString();
			commentColl.addAll(getBlogCommentForParentID(parentID));
		}
		// 评论数减去
		BlogMainBean bmb = new BlogMainBean();
		// The counter is lowered before the delete runs, so if the delete throws the counter stays
		// lowered.
		bmb.updateBlog(blogId, 0, 0, 0, 0, -commentColl.size(), null);
		// 删除评论
		dao.delBlogCommentByParentID(blogId, parentIDColl);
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
		return dao.getBlogCommentForParentID(parentId);
	}
}
