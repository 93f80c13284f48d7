/*
 * Runs SqlHelper and the DAOs built on it against a database created once for the whole class.
 * Rows left by one test stay visible to the others, so each test keeps to its own blog ids, album
 * ids or tables. The assertions check both row contents and row order.
 */
package cn.com.priremex.blog.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.album.dao.BlogAlbumDAO;
import cn.com.priremex.blog.album.vo.BlogAlbumVO;
import cn.com.priremex.blog.stat.dao.StatSiteAllDAO;
import cn.com.priremex.common.util.DateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SQL builder on MariaDB through the DAOs that use it: bound executors, literal SQL text,
 * paging by the MySQL dialect, joins, groups and date conditions.
 */
public class SqlHelperTest {
	private BlogAlbumDAO albums = new BlogAlbumDAO();

	@BeforeClass
	public static void setUp() throws Exception {
		DbTestSupport.createDatabase();
	}

	private BlogAlbumVO album(int id, String blogId, String name, int order) {
		BlogAlbumVO vo = new BlogAlbumVO();
		vo.setALBUM_ID(id);
		vo.setBLOG_ID(blogId);
		vo.setALBUM_NAME(name);
		vo.setACCESS_PURVIEW("all");
		vo.setORDER_NUM(order);
		return vo;
	}

	/**
	 * Keeps the iteration order of the collection, so the paging assertions also check ordering.
	 */
	private List names(Collection coll) {
		List names = new ArrayList();
		for (Iterator it = coll.iterator(); it.hasNext();) {
			names.add(((BlogAlbumVO) it.next()).getALBUM_NAME());
		}
		return names;
	}

	@Test
	public void insertUpdateDeleteKeepQuotesAndBackslashes() throws Exception {
		// The blog id ends in a backslash and contains a quote. The name mixes a quote, a
		// backslash, double quotes and a percent sign, and all of them must read back unchanged.
		String blog = "o'brien\\";
		String name = "it's a \\ \"test\" 100%";
		albums.addBlogAlbum(album(1, blog, name, 1));
		albums.addBlogAlbum(album(2, blog, "second", 2));
		BlogAlbumVO read = albums.getBlogAlbumForID(1);
		assertEquals(name, read.getALBUM_NAME());
		assertEquals(blog, read.getBLOG_ID());
		// album() never sets ADD_DATETIME, so a non-null value means the insert path supplied it.
		assertTrue(read.getADD_DATETIME() != null);

		// Album 2 shares the blog id, and its name must survive the update of album 1.
		albums.modifyBlogAlbum(album(1, blog, "renamed ' \\", 1));
		assertEquals("renamed ' \\", albums.getBlogAlbumForID(1).getALBUM_NAME());
		assertEquals("second", albums.getBlogAlbumForID(2).getALBUM_NAME());

		// A value in literal SQL text stays one value.
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("blog_album");
		// In literal text the quote and backslash must be escaped, so that the whole string,
		// including OR and the comment marker, compares as one value. No album has that name, so
		// no rows return.
		sqlHelper.setWhereForString("ALBUM_NAME", " = ", "x\\' OR 1=1 -- ");
		assertEquals(0, albums.getBlogAlbumColl(sqlHelper.getSQL(sqlHelper.getSelectSQL())).size());

		albums.delBlogAlbum(1);
		assertNull(albums.getBlogAlbumForID(1));
		// Deleting by blog id removes the remaining album 2.
		albums.delBlogAlbum(blog);
		assertNull(albums.getBlogAlbumForID(2));
	}

	@Test
	public void orderAndPagingWithTheMysqlDialect() throws Exception {
		String blog = "pager";
		for (int i = 1; i <= 5; i++) {
			// Gives ids 11 to 15 and names album1 to album5, with ORDER_NUM 5 down to 1. So album5
			// has order 1 and the maximum order is 5.
			albums.addBlogAlbum(album(10 + i, blog, "album" + i, 6 - i));
		}
		assertEquals(5, albums.getMaxOrderNum(blog));
		assertEquals("album5", albums.getFirstAlbum(blog).getALBUM_NAME());
		// Order 2 is album4, and the next order is album3. Nothing follows order 5.
		assertEquals("album3", albums.getNextAlbum(blog, 2).getALBUM_NAME());
		assertNull(albums.getNextAlbum(blog, 5));

		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("blog_album");
		sqlHelper.setWhereForString("BLOG_ID", " = ", blog);
		sqlHelper.setORDER("ORDER_NUM desc", true);
		// Descending order is album1, album2, album3, album4, album5. Offset 1 with count 2 skips
		// album1.
		sqlHelper.setLIMIT(1, 2);
		List page = names(albums.getBlogAlbumColl(sqlHelper.getSQL(sqlHelper.getSelectSQL())));
		assertEquals(2, page.size());
		assertEquals("album2", page.get(0));
		assertEquals("album3", page.get(1));

		// The count reuses the captured WHERE on a fresh helper, without the paging.
		String where = sqlHelper.getCurrWhereSQL();
		SqlHelper count = new SqlHelper();
		count.setSelectColumn("COUNT(*) AS COUNT");
		count.setTable("blog_album");
		count.setWhereSQL(where, true);
		assertEquals(5, count.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "count"));

		try {
			// A semicolon does not fit the column-list pattern, so setORDER must throw.
			new SqlHelper().setORDER("ORDER_NUM; DROP TABLE blog_album", true);
			assertTrue("an ORDER fragment that is not a column list is refused", false);
		} catch (cn.com.priremex.common.exception.DataAccessException expected) {
		}
	}

	@Test
	public void leftJoinsLikeAndOrGroupsInTheUserListQuery() throws Exception {
		// cid has state 0 and dan has group 0, so only ann and bob should pass every filter.
		DbTestSupport.sql(
				"INSERT INTO sa_user (USER_ID, STATE) VALUES ('ann', 1), ('bob', 1), ('cid', 0), ('dan', 1)",
				"INSERT INTO sa_user_ext_blog (USER_ID, BACK_GROUP_ID) VALUES ('ann', 999), ('bob', 1000), ('dan', 0)",
				"INSERT INTO com_member_info (USER_ID, NICK_NAME) VALUES ('ann', 'Annie'), ('bob', 'Bonny'), ('dan', 'Danny')");
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setSelectColumn("s.*,e.BACK_GROUP_ID,m.NICK_NAME");
		sqlHelper.setTable("SA_USER s");
		// -1 is the "all" sentinel, and since 1 differs from it, STATE = 1 is added.
		sqlHelper.setWhereForInt("s.STATE", " = ", 1, -1);
		sqlHelper.setOrGroupForInt("e.BACK_GROUP_ID", " = ", "999,1000", true);
		// %n% matches Annie and Bonny.
		sqlHelper.setLike("m.NICK_NAME", "%n%", true);
		sqlHelper.setORDER("s.USER_ID desc");
		// The joins are set after the conditions that use their aliases. The query still needs
		// them in the FROM part.
		sqlHelper.setLeftJoin("COM_MEMBER_INFO m", "s.USER_ID=m.USER_ID", true);
		sqlHelper.setLeftJoin("SA_USER_EXT_BLOG e", "s.USER_ID=e.USER_ID", true);
		Connection conn = ResourceManager.getConnection();
		Statement stmt = conn.createStatement();
		List users = new ArrayList();
		try {
			// The result set stays open. Closing the connection in finally releases it and its
			// statement.
			ResultSet rs = sqlHelper.select(conn, stmt, "users");
			while (rs.next()) {
				users.add(rs.getString("USER_ID") + ":" + rs.getString("NICK_NAME") + ":" + rs.getInt("BACK_GROUP_ID"));
			}
		} finally {
			conn.close();
		}
		// Descending USER_ID puts bob before ann.
		assertEquals("[bob:Bonny:1000, ann:Annie:999]", users.toString());

		// No state filter when the state is the "all" sentinel, and no LIKE without a column.
		SqlHelper all = new SqlHelper();
		all.setSelectColumn("COUNT(*) AS COUNT");
		all.setTable("SA_USER s");
		// A null LIKE column and an empty group list add nothing, and the left join keeps every
		// user, so all 4 are counted.
		all.setWhereForInt("s.STATE", " = ", -1, -1);
		all.setLike(null, "%null%", true);
		all.setOrGroupForInt("e.BACK_GROUP_ID", " = ", "", true);
		all.setLeftJoin("SA_USER_EXT_BLOG e", "s.USER_ID=e.USER_ID", true);
		assertEquals(4, all.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "all users"));
	}

	@Test
	public void dateConditionsAndGroupsInVisitStatistics() throws Exception {
		String today = DateUtil.getCurrentDay("yyyy-MM-dd");
		String month = DateUtil.getCurrentDay("yyyy-MM");
		// There are three visits today from two IPs. The 2005 visit lies before the site's stat
		// start date and outside this day and month, so even the all-time count of 3 leaves it
		// out.
		DbTestSupport.sql(
				"INSERT INTO blog_config_site (ID, SITE_NAME, STAT_BEGIN_DATE) VALUES (1, 'test', '2006-01-01 10:00:00')",
				"INSERT INTO blog_visitor_count (COUNT_ID, IP, IN_TIME, STAT_WEEK) VALUES "
						+ "(1, '10.0.0.1', NOW(), 1), (2, '10.0.0.1', NOW(), 1), (3, '10.0.0.2', NOW(), 1), "
						+ "(4, '10.0.0.3', '2005-06-01 10:00:00', 1)");
		StatSiteAllDAO stat = new StatSiteAllDAO();
		assertEquals(3, stat.getdayCount(today, "pv"));
		assertEquals(2, stat.getdayCount(today, "ip"));
		assertEquals(3, stat.getMonthCount(month, "pv"));
		assertEquals(3, stat.getAllCount("pv"));
		String max = stat.getMaxCount("pv", "day");
		// The result is the count, then the day, separated by semicolons.
		assertTrue(max, max.startsWith("3;" + today + ";"));
	}
}
