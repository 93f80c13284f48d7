/*
 * End-to-end tests of article search and of the admin's search index page, run over HTTP through
 * Browser sessions against one installed site shared by the whole class. start logs the admin in
 * and re-creates the sys_blog index through its page link, then registers two bloggers whose
 * sessions every test reuses. Articles go in through write, each query comes from a new anonymous
 * visitor through search, and hits reduces a result page to a comma-joined list of article ids for
 * the assertions. Every test searches its own word, so counts hold whatever the others indexed,
 * but re-creating sys_blog empties the shared index.
 */
package cn.com.priremex.blog.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.WebTestSupport;
import cn.com.priremex.blog.search.busi.SearchBean;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Search: a visitor searches the articles at main/search.jsp; the admin adds, re-creates and
 * deletes search index databases at blog4jadmin/search/search_index.jsp.
 */
public class SearchTest {
	/**
	 * Captures the id of each link of the form /log_view/<id>"><b>, the bold title of a hit;
	 * log_view links without a bold tag are not counted. For example, /log_view/42"><b> gives 42.
	 */
	private static final Pattern HIT = Pattern.compile("/log_view/(\\d+)\"><b>");
	private static Browser admin;
	private static Browser writer;
	private static Browser other;

	@BeforeClass
	public static void start() throws Exception {
		WebTestSupport.startInstalled();
		admin = WebTestSupport.login("admin", "admin123");
		// The article index sys_blog, seeded as a row only, is created as the admin creates it:
		// with the re-create link of its row on the index page.
		rebuild("sys_blog");
		writer = WebTestSupport.blogger("searcher", "secret1");
		other = WebTestSupport.blogger("another", "secret1");
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	/**
	 * Asserts first that the index page offers the exact re-create link for dbId, so a page that
	 * no longer lists it fails here; a 302 after following the link counts as success.
	 */
	private static void rebuild(String dbId) throws Exception {
		admin.get("/blog4jadmin/search/search_index.jsp");
		String link = "/blog?action=rebuildIndexDB&id=" + dbId + "&is_rebuild=1";
		assertTrue(admin.body, admin.body.indexOf(link) >= 0);
		admin.get(link);
		assertEquals(302, admin.status);
	}

	/** Writes an article (added now unless a date "yyyy-MM-dd HH:mm" is given). */
	private static void write(Browser b, String id, String title, String content, String tag, String date) throws Exception {
		// Without an id the form adds a new article, with one it modifies that article, so ID is
		// put only in the second case.
		Map form = Browser.params("action", id == null ? "addBlogArticle" : "modifyBlogArticle", "TITLE", title,
				"CONTENT", content, "TAG", tag, "IS_COMMENT", "1", "ACCESS_PURVIEW", "1", "CLASS_ID", "0",
				"OK_RETURN_URL", "/blog/myadmin/");
		if (id != null) {
			form.put("ID", id);
		}
		// ADD_DATETIME goes only with a given date; otherwise the form leaves it out.
		if (date != null) {
			form.put("ADD_DATETIME", date);
		}
		b.post("/blog", form);
		// The body is the assertion message, so a post that did not redirect shows the page it
		// returned.
		assertEquals(b.body, 302, b.status);
	}

	/** A visitor fills in the search form (sent as UTF-8) with the given fields. */
	private static Browser search(String... fields) throws Exception {
		// A new Browser carries none of the bloggers' or admin's cookies, so the hits are what an
		// anonymous visitor gets.
		Browser visitor = new Browser(WebTestSupport.base);
		Map form = visitor.get("/main/search.jsp").fields();
		// Fields come as name, value pairs that override the page's own defaults; an odd count
		// reads past the array and throws.
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		StringBuilder query = new StringBuilder();
		// Every value is URL-encoded as UTF-8 before the GET, so Chinese words reach the page
		// intact; the keys are appended as they are.
		for (Iterator it = form.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			query.append(query.length() == 0 ? "?" : "&").append(e.getKey()).append('=')
					.append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
		}
		visitor.get("/main/search.jsp" + query);
		assertEquals(visitor.body, 200, visitor.status);
		return visitor;
	}

	/** The article ids listed, in their order. */
	private static String hits(Browser b) {
		StringBuilder ids = new StringBuilder();
		Matcher m = HIT.matcher(b.body);
		// No match gives "", and "".split(",") has length 1, so empty results are checked with
		// equals rather than by counting.
		while (m.find()) {
			ids.append(ids.length() == 0 ? "" : ",").append(m.group(1));
		}
		return ids.toString();
	}

	@Test
	public void aVisitorSearchesArticlesByWordTagBlogAndDate() throws Exception {
		// Three articles contain 西湖: two by writer, the first dated 2008 and with tags in its
		// content, and one by other.
		write(writer, null, "春天的西湖", "我们去了<b>杭州</b>的西湖, 看了断桥。", "旅行,杭州", "2008-05-01 10:00");
		write(writer, null, "Lucene notes", "Indexing articles with lucene, and 西湖 again.", "java", null);
		write(other, null, "别人的游记", "西湖边的一天", "旅行", null);
		// 断桥 occurs only in the first article, so exactly one id must come back; spring keeps that
		// id for the checks below.
		String spring = hits(search("search_word", "断桥"));
		assertFalse(spring.isEmpty() || spring.indexOf(',') >= 0);

		Browser b = search("search_word", "西湖");
		assertEquals(3, hits(b).split(",").length);
		assertTrue(b.body, b.body.indexOf("共找到 3 篇文章") >= 0);
		// The fragment is the content without its tags, the words highlighted.
		assertTrue(b.body, b.body.indexOf("我们去了杭州的<font color='red'><B>西</B></font><font color='red'><B>湖</B></font>") >= 0);
		assertTrue(b.body.indexOf("<a href=\"/blog/searcher\">searcher的博客</a>") >= 0);

		// Within one blog, from a date on, in the order of adding.
		assertEquals(2, hits(search("search_word", "西湖", "blogid", "searcher")).split(",").length);
		// From 2009 on, the 2008 article drops out while the two added today stay.
		assertFalse(hits(search("search_word", "西湖", "begin_date", "2009-01-01")).contains(spring));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Today as both bounds gives the two articles written without a date.
		assertEquals(2, hits(search("search_word", "西湖", "begin_date", today, "end_date", today)).split(",").length);
		// Ordered by adding date, the 2008 article comes first, ahead of a comma.
		assertTrue(hits(search("search_word", "西湖", "order", "adddate")).startsWith(spring + ","));
		// Each of the tags of an article, and the word in the title only.
		assertEquals(spring, hits(search("tag", "杭州")));
		// 旅行 is a tag of spring and of other's article, not of the one tagged java: 2 hits.
		assertEquals(2, hits(search("search_word", "旅行", "search_field", "tag")).split(",").length);
		// 断桥 is only in spring's content, so a title-only search finds nothing.
		assertEquals("", hits(search("search_word", "断桥", "search_field", "title")));
	}

	@Test
	public void editedAndDeletedArticlesAreFoundAccordingly() throws Exception {
		// Dated 2008, so the date search after the edit shows whether the edit kept that date.
		write(writer, null, "zebra crossing", "black and white", "", "2008-05-01 10:00");
		String id = hits(search("search_word", "zebra"));
		assertFalse(id.isEmpty());
		// No date is passed, so the modify form carries no ADD_DATETIME.
		write(writer, id, "giraffe neck", "black and white", "", null);
		// The old title word must no longer find the edited article.
		assertEquals("", hits(search("search_word", "zebra")));
		// Found under its words and its publication time, which the edit kept.
		assertEquals(id, hits(search("search_word", "giraffe", "end_date", "2008-12-31")));
		// The single-item delete link; a 302 means it went through, and the article must then
		// leave the index.
		writer.get("/blog?action=delBlogArticle&delType=single&delItem=" + id);
		assertEquals(302, writer.status);
		assertEquals("", hits(search("search_word", "giraffe")));
	}

	@Test
	public void theHitsArePagedByTen() throws Exception {
		// Eleven hits make two pages at ten per page: 10, then 1.
		for (int i = 0; i < 11; i++) {
			write(other, null, "kangaroo " + i, "jumps", "", null);
		}
		Browser b = search("search_word", "kangaroo");
		assertEquals(10, hits(b).split(",").length);
		assertTrue(b.body, b.body.indexOf("第 1/2 页") >= 0);
		// The link is rendered with the /blog context prefix, while Browser.get takes paths
		// without it, so the group captures the rest, pn=2 included.
		Matcher next = Pattern.compile("href=\"/blog(/main/search.jsp\\?[^\"]*&pn=2)\">下一页").matcher(b.body);
		assertTrue(b.body, next.find());
		b.get(next.group(1));
		assertEquals(1, hits(b).split(",").length);
	}

	@Test
	public void theAdminAddsRecreatesAndDeletesIndexDatabases() throws Exception {
		// Anonymous visitors are redirected away from the index page.
		Browser visitor = new Browser(WebTestSupport.base);
		visitor.get("/blog4jadmin/search/search_index.jsp");
		assertEquals(302, visitor.status);
		// A logged-in blogger who is not admin is redirected to a location containing auth_err.
		writer.get("/blog?action=rebuildIndexDB&id=sys_blog&is_rebuild=1");
		assertTrue(writer.location, writer.location.indexOf("auth_err") >= 0);

		admin.get("/blog4jadmin/index.jsp");
		assertTrue(admin.body, admin.body.indexOf("/blog/blog4jadmin/search/search_index.jsp\">搜索索引库</a>") >= 0);
		admin.get("/blog4jadmin/search/search_index.jsp");
		assertTrue(admin.body.indexOf("博客文章") >= 0);
		assertTrue(admin.body.indexOf("/blog/blog4jadmin/search/search_index_add.jsp\">添加索引库</a>") >= 0);
		Map form = admin.get("/blog4jadmin/search/search_index_add.jsp").fields();
		// An id that already exists is refused with a message naming it.
		form.put("DB_ID", "sys_blog");
		form.put("NAME", "文章二");
		form.put("RELA_PATH", "/WEB-INF/index/other");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("已经存在DBID : sys_blog") >= 0);
		form.put("DB_ID", "extra");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("您的索引库添加成功: 文章二") >= 0);
		// The new index's save path is resolved through SearchBean, and its segments.gen file must
		// exist there.
		assertTrue(new File(new SearchBean().getIndexDBForID("extra", false).getIndexDBSavePath(), "segments.gen").exists());
		form.put("DB_ID", "extra2");
		// With SAVE_PATH_TYPE phys, PHYS_PATH is used as an absolute folder, here under the
		// webapp.
		form.put("SAVE_PATH_TYPE", "phys");
		form.put("PHYS_PATH", new File(WebTestSupport.webapp, "index-extra2").getAbsolutePath());
		admin.post("/blog", form);
		assertTrue(new File(WebTestSupport.webapp, "index-extra2/segments.gen").exists());
		admin.get("/blog4jadmin/search/search_index.jsp");
		assertTrue(admin.body.indexOf("硬盘物理路径: " + new File(WebTestSupport.webapp, "index-extra2").getAbsolutePath()) >= 0);

		// Re-creating an index empties it.
		write(writer, null, "okapi", "forest", "", null);
		// Found before the re-create and gone after it: re-creating leaves the index empty.
		assertFalse(hits(search("search_word", "okapi")).isEmpty());
		rebuild("sys_blog");
		assertEquals("", hits(search("search_word", "okapi")));

		// extra is deleted through the single-item link, extra2 through the list page's own form
		// with selected set.
		admin.get("/blog?action=delSearchIndexDB&delType=single&delItem=extra");
		assertEquals(302, admin.status);
		form = admin.get("/blog4jadmin/search/search_index.jsp").fields();
		form.put("selected", "extra2");
		admin.post("/blog", form);
		assertEquals(302, admin.status);
		admin.get("/blog4jadmin/search/search_index.jsp");
		// Both added databases carried the name 文章二, so its absence means both are gone while
		// sys_blog stays.
		assertFalse(admin.body.indexOf("文章二") >= 0);
		assertTrue(admin.body.indexOf("博客文章") >= 0);
	}
}
