/*
 * Runs the blog's article features end to end over HTTP against one installed webapp, with a
 * single logged-in blogger whose session every test and helper shares. Requests go to /blog with
 * an action field, mostly built from the form fields of the page just fetched. Results are checked
 * three ways: in the returned pages, in the database through DbTestSupport.value and
 * DbTestSupport.sql, and in the Lucene index under WEB-INF/index/sys_blog. The database and the
 * writer carry over between tests, so each test creates its own categories and articles under
 * distinct titles and never assumes an empty blog.
 */
package cn.com.priremex.blog.article;

import static cn.com.priremex.blog.DbTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.WebTestSupport;
import cn.com.priremex.blog.stat.BlogCounter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Articles: a blogger writes, edits, files and deletes articles and manages categories,
 * comments and attachments; a visitor reads a blog's articles and comments on them.
 */
public class ArticleTest {
	/**
	 * Base URL returned by startInstalled; visitor Browsers are opened on it.
	 */
	private static String base;
	/**
	 * The shared logged-in session; its body, status and location fields always describe the last
	 * request it made.
	 */
	private static Browser writer;

	@BeforeClass
	public static void start() throws Exception {
		base = WebTestSupport.startInstalled();
		writer = WebTestSupport.blogger("writer", "pass123");
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	/** Writes an article from the editor page of the writer; returns its id. */
	private static String write(String title, String tag, String classId, String access) throws Exception {
		// Starting from the editor's own fields keeps the hidden inputs the post needs besides the
		// ones set below.
		Map form = writer.get("/myadmin/article/edit.jsp").fields();
		form.put("TITLE", title);
		form.put("TAG", tag);
		form.put("CLASS_ID", classId);
		// Either "all" or "self"; the visitor test shows a "self" article is hidden from visitors.
		form.put("ACCESS_PURVIEW", access);
		form.put("CONTENT", "<p>正文 " + title + "</p>");
		writer.post("/blog", form);
		// A save answers with a redirect; the body is the failure message, so an error page is
		// shown if it does not.
		assertEquals(writer.body, 302, writer.status);
		// MAX(ARTICLE_ID) is the new article only because nothing else writes articles meanwhile.
		return value("SELECT MAX(ARTICLE_ID) FROM blog_article");
	}

	/** The title stored in the sys_blog search index for the article, or null. */
	private static String indexedTitle(String id) throws Exception {
		// A new searcher on each call sees what the index holds at that moment.
		IndexSearcher searcher = new IndexSearcher(new File(WebTestSupport.webapp, "WEB-INF/index/sys_blog").getPath());
		try {
			// An exact term match on the id field; no hit, or more than one, gives null.
			Hits hits = searcher.search(new TermQuery(new Term("id", id)));
			return hits.length() == 1 ? hits.doc(0).get("title") : null;
		} finally {
			// Closed in finally so the index directory is released even when the search throws.
			searcher.close();
		}
	}

	@Test
	public void aBloggerWritesAndEditsAnArticle() throws Exception {
		// The front-page channel is seeded directly, so the editor offers it as an option.
		DbTestSupport.sql("INSERT INTO blog_edit_article_class (CLASS_ID,PARENT_ID,CLASS_NAME,ORDER_NUM,IS_AUDIT,CLASS_STATE,DEPTH,IS_SHOW)"
				+ " VALUES ('news','root','新闻',1,-1,1,1,1)");
		assertTrue(writer.get("/myadmin/article/edit.jsp").body.indexOf("<option value=\"news\">新闻</option>") >= 0);
		// These are the fields of the editor page fetched just above.
		Map form = writer.fields();
		form.put("TITLE", "春游 <一>");
		// The tag input mixes a space and a full-width comma as separators; three tags are
		// expected back.
		form.put("TAG", "春天 java，生活");
		form.put("EDIT_ARTICLE_CLASS", "news");
		form.put("CONTENT", "<p>出发</p>");
		writer.post("/blog", form);
		assertTrue(writer.location, writer.location.endsWith("/blog/myadmin/article/list.jsp"));
		// The title is stored raw, angle brackets included, and the list escapes it when shown.
		String id = value("SELECT ARTICLE_ID FROM blog_article WHERE TITLE = '春游 <一>'");
		assertTrue(writer.follow().body.indexOf(">春游 &lt;一&gt;</a>") >= 0);
		// GROUP_CONCAT with ORDER BY gives a fixed order, so the three tags compare as one string.
		assertEquals("java,春天,生活", value("SELECT GROUP_CONCAT(TAG_NAME ORDER BY TAG_NAME) FROM blog_article_tag WHERE OWNER_ID = '" + id + "'"));
		// The channel entry links to the article's log_view page.
		assertTrue(value("SELECT LINK_URL FROM blog_edit_article WHERE ARTICLE_CLASS_ID = 'news'").endsWith("/blog/writer/log_view/" + id));
		// The install created the index the seeded row names, so saving indexed the article (the
		// index keeps the title without tags).
		assertEquals("春游 ", indexedTitle(id));

		// Read, pinned, recommended and summarised meanwhile: what the edit form does not show stays.
		DbTestSupport.sql("UPDATE blog_article SET CLICKS=7, IS_ONTOP='1', IS_COMMEND='1', SUMMARY='摘要' WHERE ARTICLE_ID=" + id);
		// Passing the id makes the editor load the article and switch to the modify action.
		form = writer.get("/myadmin/article/edit.jsp?id=" + id).fields();
		assertEquals("modifyBlogArticle", form.get("action"));
		assertEquals(id, form.get("ID"));
		form.put("TITLE", "春游归来");
		form.put("TAG", "花");
		form.put("CONTENT", "<p>回来了</p>");
		writer.post("/blog", form);
		assertEquals(302, writer.status);
		// CONCAT_WS joins the columns with '|': the clicks 7, the two flags 1 and the summary
		// survive the edit.
		assertEquals("春游归来|7|1|1|摘要", value("SELECT CONCAT_WS('|', TITLE, CLICKS, IS_ONTOP, IS_COMMEND, SUMMARY) FROM blog_article WHERE ARTICLE_ID = " + id));
		// Tags are replaced by the edit, not added to.
		assertEquals("花", value("SELECT GROUP_CONCAT(TAG_NAME) FROM blog_article_tag WHERE OWNER_ID = '" + id + "'"));
		// Editing keeps exactly one channel entry for the article rather than adding another.
		assertEquals("1", value("SELECT COUNT(*) FROM blog_edit_article WHERE SOURCE_ARTICLE_ID = " + id));
		assertEquals("春游归来", indexedTitle(id));
	}

	@Test
	public void aBloggerMovesAndDeletesArticles() throws Exception {
		writer.get("/myadmin/article/class.jsp");
		// Empty INTRO and ORDER_NUM are accepted for a new category.
		writer.post("/blog", Browser.params("action", "addBlogArticleClass", "CLASS_NAME", "归档", "INTRO", "", "ORDER_NUM", ""));
		String classId = value("SELECT CLASS_ID FROM blog_article_class WHERE CLASS_NAME = '归档'");
		String first = write("旧文一", "旧", "0", "all");
		String second = write("旧文二", "旧", "0", "all");
		String list = writer.get("/myadmin/article/list.jsp").body;
		// The list shows a checkbox carrying the article id and offers the new category as a move
		// target.
		assertTrue(list.indexOf("value=\"" + first + "\"") >= 0 && list.indexOf("<option value=\"" + classId + "\">归档</option>") >= 0);

		// delType "other" with "selected" is the list form's batch path; here it moves one
		// article.
		writer.post("/blog", Browser.params("action", "moveBlogArticle", "delType", "other", "selected", first, "classId", classId));
		assertEquals(302, writer.status);
		assertEquals(classId, value("SELECT CLASS_ID FROM blog_article WHERE ARTICLE_ID = " + first));

		// Only the owner deletes an article.
		WebTestSupport.blogger("other", "pass123").get("/blog?action=delBlogArticle&delType=single&delItem=" + first);
		// Still one row: the other blogger's delete request had no effect.
		assertEquals("1", value("SELECT COUNT(*) FROM blog_article WHERE ARTICLE_ID = " + first));

		// The blog's article counter is read first so the drop can be measured.
		String count = value("SELECT COUNT_LOG FROM blog_main WHERE BLOG_ID = 'writer'");
		// One article deleted through the batch form, the other through the single-delete link
		// below.
		writer.post("/blog", Browser.params("action", "delBlogArticle", "delType", "other", "selected", first));
		writer.get("/blog?action=delBlogArticle&delType=single&delItem=" + second);
		assertEquals(302, writer.status);
		assertEquals("0", value("SELECT COUNT(*) FROM blog_article WHERE ARTICLE_ID IN (" + first + "," + second + ")"));
		assertEquals("0", value("SELECT COUNT(*) FROM blog_article_tag WHERE OWNER_ID IN ('" + first + "','" + second + "')"));
		// The counter falls by two, one for each deleted article.
		assertEquals(Integer.parseInt(count) - 2, Integer.parseInt(value("SELECT COUNT_LOG FROM blog_main WHERE BLOG_ID = 'writer'")));
		// The deleted article's entry is gone from the search index too.
		assertEquals(null, indexedTitle(first));
	}

	@Test
	public void aBloggerManagesCategories() throws Exception {
		assertTrue(writer.get("/myadmin/article/class.jsp").body.indexOf("value=\"addBlogArticleClass\"") >= 0);
		writer.post("/blog", Browser.params("action", "addBlogArticleClass", "CLASS_NAME", "游记", "INTRO", "", "ORDER_NUM", ""));
		assertEquals(302, writer.status);
		String classId = value("SELECT CLASS_ID FROM blog_article_class WHERE CLASS_NAME = '游记'");
		String id = write("西湖", "", classId, "all");
		String page = writer.get("/myadmin/article/class.jsp").body;
		// The category page shows the name in an input and the count of its articles, one here.
		assertTrue(page, page.indexOf("value=\"游记\"/>") >= 0 && page.indexOf("文章 1 篇") >= 0);

		writer.post("/blog", Browser.params("action", "modifyBlogArticleClass", "ID", classId, "CLASS_NAME", "旅行",
				"INTRO", "在路上", "ORDER_NUM", "1"));
		assertTrue(writer.get("/myadmin/article/class.jsp").body.indexOf("value=\"旅行\"/>") >= 0);

		writer.get("/blog?action=delBlogArticleClass&id=" + classId);
		assertEquals(302, writer.status);
		assertEquals("0", value("SELECT COUNT(*) FROM blog_article_class WHERE CLASS_ID = " + classId));
		// Deleting a category deleted its article as well.
		assertEquals("0", value("SELECT COUNT(*) FROM blog_article WHERE ARTICLE_ID = " + id));
	}

	@Test
	public void aVisitorReadsArticlesByCategoryTagAndDay() throws Exception {
		writer.post("/blog", Browser.params("action", "addBlogArticleClass", "CLASS_NAME", "读书", "INTRO", "", "ORDER_NUM", ""));
		String classId = value("SELECT CLASS_ID FROM blog_article_class WHERE CLASS_NAME = '读书'");
		String open = write("读书笔记", "读书 笔记", classId, "all");
		String hidden = write("私人日记", "读书", classId, "self");
		// A Browser that never logged in.
		Browser visitor = new Browser(base);

		String page = visitor.get("/writer/log_view/" + open).body;
		assertTrue(page, page.indexOf("<h2>读书笔记") >= 0 && page.indexOf("<p>正文 读书笔记</p>") >= 0);
		assertTrue(page.indexOf("/blog/writer/log/class/" + classId + "\">读书</a>") >= 0);
		// As written in the page's HTML, with &amp; between parameters; it is unescaped below to
		// request it.
		String counter = "/blogCounter?blogID=writer&amp;type=article&amp;id=" + open;
		assertTrue(page.indexOf(counter) >= 0);
		// A private article's page shows the not-found-or-not-public message instead of its text.
		assertTrue(visitor.get("/writer/log_view/" + hidden).body.indexOf("文章不存在或不公开") >= 0);

		// Three list views: by category path, by tag query, and by today's date, the day both
		// articles were written.
		String[] lists = { "/writer/log/class/" + classId,
				"/main/article_list.jsp?blog_id=writer&tag=" + URLEncoder.encode("笔记", "UTF-8"),
				"/main/article_list.jsp?blog_id=writer&add_date=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) };
		for (int i = 0; i < lists.length; i++) {
			page = visitor.get(lists[i]).body;
			assertTrue(lists[i] + page, page.indexOf("/blog/writer/log_view/" + open + "\">读书笔记</a>") >= 0);
			// The private article appears in none of the lists.
			assertFalse(page.indexOf("私人日记") >= 0);
		}
		// After the loop the page is the day list; its tag links go to the site-wide tag list,
		// with no blog_id.
		assertTrue(page.indexOf("/main/article_list.jsp?tag=" + URLEncoder.encode("笔记", "UTF-8") + "\">笔记</a>") >= 0);
		// The blog page's newest articles are the public ones too.
		page = visitor.get("/writer").body;
		assertTrue(page, page.indexOf("最新文章") >= 0 && page.indexOf("读书笔记") >= 0 && page.indexOf("私人日记") < 0);

		// The page's hit is counted in memory and saved once a minute has passed.
		visitor.get(counter.replace("&amp;", "&"));
		// A last save time of zero makes the next hit find the minute long past, so it saves both
		// hits: CLICKS becomes 2.
		BlogCounter.getInstance().counter("writer").setLastSaveTime(0);
		visitor.get(counter.replace("&amp;", "&"));
		assertEquals("2", value("SELECT CLICKS FROM blog_article WHERE ARTICLE_ID = " + open));
	}

	@Test
	public void theCalendarFindsTheDaysWithArticles() throws Exception {
		String id = write("冬日", "", "0", "all");
		// Back-dating to a fixed past day gives the calendar a day and month that no other test
		// writes into.
		DbTestSupport.sql("UPDATE blog_article SET ADD_DATETIME = '2024-02-10 15:30:00' WHERE ARTICLE_ID = " + id);
		Browser visitor = new Browser(base);
		String page = visitor.get("/main/article_list.jsp?blog_id=writer").body;
		// The list page carries the calendar's two request URLs.
		assertTrue(page.indexOf("action=articleDateAjax&date=") >= 0 && page.indexOf("action=selBlogArticle&datetime=") >= 0);

		// articleDateAjax answers with the month's days that have articles, as plain text.
		assertEquals("2024-02-10", visitor.get("/blog?action=articleDateAjax&date=2024-02&user=writer").body);
		// selBlogArticle answers with "id,blogId|" for each article of the day; only this one is
		// there.
		assertEquals(id + ",writer|", visitor.get("/blog?action=selBlogArticle&datetime=2024-02-10").body);
		assertTrue(visitor.get("/main/article_list.jsp?blog_id=writer&article_id=" + id).body.indexOf(">冬日</a>") >= 0);
		assertTrue(visitor.get("/main/article_list.jsp?blog_id=writer&add_date=2024-02-10").body.indexOf(">冬日</a>") >= 0);
	}

	@Test
	public void aVisitorCommentsAndTheOwnerDeletesTheComment() throws Exception {
		String id = write("求评论", "", "0", "all");
		Browser visitor = new Browser(base);
		// The article page's comment form; its hidden PARENT_OBJECT_ID ties the comment to the
		// article.
		Map form = visitor.get("/writer/log_view/" + id).fields();
		assertEquals(id, form.get("PARENT_OBJECT_ID"));
		// Fetching the captcha image stores its code in the session attribute "rand".
		visitor.get("/common/randcode.jsp");
		form.put("ADD_UID", "路人");
		form.put("CONTENT", "<b>好</b>");
		form.put("randCode", "wrong");
		visitor.post("/blog", form);
		// A wrong code is refused with a message rather than a redirect.
		assertTrue(visitor.body.indexOf("你输入的随机码有误") >= 0);

		// The real code, read back from the server session.
		form.put("randCode", WebTestSupport.sessionAttribute(visitor, "rand"));
		visitor.post("/blog", form);
		assertEquals(302, visitor.status);
		String page = visitor.get("/writer/log_view/" + id).body;
		// The template bolds the name; the content is escaped once.
		assertTrue(page, page.indexOf("<b>路人</b>") >= 0 && page.indexOf("&lt;b&gt;好&lt;/b&gt;") >= 0);
		// No double escaping of the comment text.
		assertFalse(page.indexOf("&amp;lt;") >= 0);

		String commentId = value("SELECT COMMENT_ID FROM blog_comment WHERE PARENT_OBJECT_ID = '" + id + "'");
		// The console's comment list offers the new comment as a checkbox.
		assertTrue(writer.get("/myadmin/article/comment.jsp").body.indexOf("name=\"selected\" value=\"" + commentId + "\"") >= 0);
		writer.post("/blog", Browser.params("action", "delBlogComment", "delType", "other", "selected", commentId));
		assertEquals(302, writer.status);
		assertEquals("0", value("SELECT COUNT(*) FROM blog_comment WHERE PARENT_OBJECT_ID = '" + id + "'"));
	}

	@Test
	public void aBloggerUploadsFilesFromTheEditor() throws Exception {
		String page = writer.get("/myadmin/article/upload.jsp").body;
		// The upload page states the allowed extensions and the 2048 KB limit.
		assertTrue(page, page.indexOf("jpg|jpeg|gif|png|bmp|zip|rar|txt|doc") >= 0 && page.indexOf("2048 KB") >= 0);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4 by 4 PNG, so the uploaded file is a valid image.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);

		page = upload("photo.png", png.toByteArray());
		// Uploads are filed in a folder named by today's date as yyMMdd.
		String folder = new SimpleDateFormat("yyMMdd").format(new Date());
		int at = page.indexOf("/blog/upload/" + folder + "/");
		// The result page gives the stored path and an escaped img tag for the editor.
		assertTrue(page, at >= 0 && page.indexOf("&lt;img src=") >= 0);
		// The path runs up to the closing quote of the attribute.
		String path = page.substring(at, page.indexOf('"', at));
		// Dropping the "/blog" context prefix maps the URL onto the webapp directory.
		assertTrue(new File(WebTestSupport.webapp, path.substring("/blog".length())).isFile());

		assertTrue(upload("tool.exe", new byte[10]).indexOf("您上传的文件类型不合法") >= 0);
		// 2049 KB is one KB over the 2048 KB limit.
		assertTrue(upload("big.txt", new byte[2049 * 1024]).indexOf("您上传的文件超出系统规定的大小") >= 0);
	}

	/** Posts a file from the editor's upload form, as the writer; returns the result page. */
	private static String upload(String name, byte[] content) throws Exception {
		// A multipart post with the file under the field name "file".
		return writer.postFile("/blog?action=fileUpload", "file", name, content).body;
	}
}
