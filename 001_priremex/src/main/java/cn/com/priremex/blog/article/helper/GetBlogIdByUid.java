/*
 * Finds the blog_main row whose USER_ID equals the given user id and returns it as a BlogMainVO. A
 * single-table SELECT * is built with SqlHelper and handed to BlogMainBean.getBlogMainColl. Only
 * the first row returned is used, and null comes back when no row matches.
 */
package cn.com.priremex.blog.article.helper;

import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.Collection;
import java.util.Iterator;

public class GetBlogIdByUid {

	/**
	 * 根据用户ＩＤ得到BlogMainVO对象<br>
	 * 
	 * @param uid
	 *            String:用户ID
	 * @return BlogMainVO对象
	 * @throws DataAccessException
	 */
	public static BlogMainVO getBlogMainForID(String uid)
			throws DataAccessException {

		SqlHelper sqlHelper = new SqlHelper();
		BlogMainBean bean = new BlogMainBean();

		// 根据用户ＩＤ查询该用户的blog主体信息
		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("blog_main");
		sqlHelper.setWhereForString("USER_ID", " = ", uid);

		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		// The collection holds BlogMainVO objects, so the cast below holds; if several rows share
		// the USER_ID, whichever the query returns first wins.
		Collection bloglist = bean.getBlogMainColl(sql);

		Iterator it = bloglist.iterator();

		if (it.hasNext()) {
			return (BlogMainVO) it.next();
		}

		return null;
	}
}
