package cn.com.priremex.blog.stat;

import static cn.com.priremex.blog.DbTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.WebTestSupport;
import cn.com.priremex.common.util.DateUtil;

import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Counting visits and hits from the blog pages, the blogger's and the admin's statistics, and
 * the searched keywords. The counter saves once a minute has passed since its last save; the
 * tests move that time back through BlogStat.setLastSaveTime (the site runs in this JVM), so the
 * next hit runs the real save.
 */
public class StatTest {
	private static String base;
	private static Browser blogger;

	@BeforeClass
	public static void install() throws Exception {
		base = WebTestSupport.startInstalled();
		blogger = WebTestSupport.blogger("statuser", "pass123", "统计博客");
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	@Test
	public void blogPagesCountVisitsAndHitsAndTheBloggerSeesThem() throws Exception {
		String article = addArticle(blogger, "统计测试文章");
		Browser visitor = new Browser(base);
		// The blog home, an article page (twice) and a photo page call the counter.
		visitor.get("/blogCounter?blogID=statuser&clientScreen=1280*800&clientColor=24&clientOS=Linux"
				+ "&clientAgent=Netscape&clientLanguage=zh-CN&source=example.org");
		assertEquals(200, visitor.status);
		visitor.get("/blogCounter?blogID=statuser&type=article&id=" + article);
		visitor.get("/blogCounter?blogID=statuser&type=article&id=" + article);
		visitor.get("/blogCounter?blogID=statuser&type=albumPhoto&id=77");
		// A call without blogID counts nothing.
		visitor.get("/blogCounter?type=article&id=" + article);
		// Within the minute the hits stay in memory.
		assertEquals("0", value("SELECT COUNT(*) FROM blog_click_count WHERE TARGET_ID='" + article + "'"));
		passAMinute("statuser");
		visitor.get("/blogCounter?blogID=statuser&type=article&id=" + article);

		assertEquals("3", value("SELECT CLICKS FROM blog_click_count WHERE TARGET_TYPE='article' AND TARGET_ID='" + article + "'"));
		assertEquals("3", value("SELECT CLICKS FROM blog_article WHERE ARTICLE_ID=" + article));
		assertEquals("1", value("SELECT CLICKS FROM blog_click_count WHERE TARGET_TYPE='albumPhoto' AND TARGET_ID='77'"));
		assertEquals("1", value("SELECT CLICKS FROM blog_main WHERE BLOG_ID='statuser'"));
		assertEquals("1280*800", value("SELECT CLIENT_SCREEN FROM blog_visitor_count WHERE BLOG_ID='statuser'"));

		blogger.get("/myadmin/blog_stat.jsp");
		assertEquals(200, blogger.status);
		assertTrue(blogger.body, blogger.body.indexOf("/blog/statuser/log_view/" + article + "\">统计测试文章</a></td><td>3</td>") >= 0);
		assertTrue(blogger.body, blogger.body.indexOf("照片 77</td><td>1</td>") >= 0);
		assertTrue(blogger.body, blogger.body.indexOf("<td>Netscape</td><td>Linux</td><td>1280*800</td>") >= 0);
	}

	@Test
	public void aLaterSaveAddsOnlyTheNewHits() throws Exception {
		String article = addArticle(blogger, "两次保存");
		DbTestSupport.sql("INSERT INTO blog_album_photo (PHOTO_ID, BLOG_ID, TITLE) VALUES (88, 'statuser', 'photo')");
		Browser visitor = new Browser(base);
		for (int save = 0; save < 2; save++) {
			visitor.get("/blogCounter?blogID=statuser&type=albumPhoto&id=88");
			passAMinute("statuser");
			visitor.get("/blogCounter?blogID=statuser&type=article&id=" + article);
		}
		assertEquals("2", value("SELECT CLICKS FROM blog_click_count WHERE TARGET_TYPE='article' AND TARGET_ID='" + article + "'"));
		assertEquals("2", value("SELECT CLICKS FROM blog_article WHERE ARTICLE_ID=" + article));
		assertEquals("2", value("SELECT CLICK FROM blog_album_photo WHERE PHOTO_ID=88"));
	}

	@Test
	public void theAdminSeesTheSiteStatistics() throws Exception {
		// The page is listed in SYS_RESOURCE, so a visitor is sent to log in.
		Browser visitor = new Browser(base);
		visitor.get("/blog4jadmin/stat/site_stat.jsp");
		assertEquals(302, visitor.status);

		// Visits saved in two batches a second apart (the save stamps IN_TIME).
		visitor.get("/blogCounter?blogID=othersite");
		passAMinute("othersite");
		visitor.get("/blogCounter?blogID=othersite");
		Thread.sleep(1100);
		passAMinute("othersite");
		visitor.get("/blogCounter?blogID=othersite");
		Browser writer = WebTestSupport.blogger("writer", "pass123");
		addArticle(writer, "第一篇");
		addArticle(writer, "第二篇");
		String visits = value("SELECT COUNT(*) FROM blog_visitor_count");

		Browser admin = WebTestSupport.login("admin", "admin123");
		admin.get("/blog4jadmin/index.jsp");
		assertTrue(admin.body, admin.body.indexOf("/blog/blog4jadmin/stat/site_stat.jsp\">站点统计</a>") >= 0);
		admin.get("/blog4jadmin/stat/site_stat.jsp");
		assertEquals(200, admin.status);
		assertTrue(admin.body, admin.body.indexOf("总访问量</td><td>" + visits + "</td>") >= 0);
		assertTrue(admin.body, admin.body.indexOf("<tr><td>今日</td><td>" + visits + "</td><td>1</td>") >= 0);
		// The busiest day counts the whole day, not one save.
		assertTrue(admin.body, admin.body.indexOf("<tr><td>最高日</td><td>" + visits + "</td><td>1</td>") >= 0);
		String today = DateUtil.getCurrentDay("yyyy-MM-dd");
		assertTrue(admin.body, Pattern.compile(today + " \\([^)]*\\)(</b>)?</td><td>" + visits + "</td>").matcher(admin.body).find());
		// Each member with his articles, their count and the latest date.
		assertTrue(admin.body, admin.body.indexOf("<td>writer</td><td>2</td><td>" + today) >= 0);
	}

	@Test
	public void searchedKeywordsAreSavedByTheTimerTheInstallStarted() throws Exception {
		Browser visitor = new Browser(base);
		visitor.get("/main/search.jsp?search_word=lucene");
		assertEquals(visitor.body, 200, visitor.status);
		visitor.get("/main/search.jsp?search_word=lucene");
		visitor.get("/main/search.jsp?search_word=java");
		visitor.get("/main/search.jsp?search_word=");
		// The site was installed from its setup page and not restarted: the timer saves them
		// every SITE_COUNTER_SAVE_STEP minutes (1 in the install data).
		for (int i = 0; i < 150 && !value("SELECT COUNT(*) FROM sys_stat_count_search").equals("3"); i++) {
			Thread.sleep(1000);
		}
		assertEquals("3", value("SELECT COUNT(*) FROM sys_stat_count_search"));

		Browser admin = WebTestSupport.login("admin", "admin123");
		admin.get("/blog4jadmin/stat/site_stat.jsp");
		assertTrue(admin.body, admin.body.indexOf("<tr><td>lucene</td><td>所有栏目</td><td>2</td></tr>") >= 0);
		assertTrue(admin.body, admin.body.indexOf("<tr><td>java</td><td>所有栏目</td><td>1</td></tr>") >= 0);
	}

	/** The blogger writes an article; returns its id. */
	private static String addArticle(Browser blogger, String title) throws Exception {
		blogger.post("/blog", Browser.params("action", "addBlogArticle", "TITLE", title, "IS_COMMENT", "1",
				"ACCESS_PURVIEW", "all", "CONTENT", "content", "OK_RETURN_URL", "/blog/myadmin/"));
		return value("SELECT MAX(ARTICLE_ID) FROM blog_article WHERE TITLE='" + title + "'");
	}

	/** Moves the blog's last save a minute back, so its next counted hit saves. */
	private static void passAMinute(String blogId) {
		BlogCounter.getInstance().counter(blogId).setLastSaveTime(System.currentTimeMillis() - 60 * 1000);
	}
}
