/*
 * Exercises the front-page channels over HTTP: the admin creates, orders, hides, stops and deletes
 * channels, bloggers and the admin push articles into them, and a visitor reads main/channels.jsp.
 * Pushing creates entry rows in blog_edit_article that point back to their article through
 * SOURCE_ARTICLE_ID. An entry starts as 'auditing' and reaches the front page only after the admin
 * releases it. Helpers create a channel, write an article, find an article's entry and release it.
 * Admin actions mostly follow a link taken from the page that offers it, so each test checks both
 * the link and its effect.
 */
package cn.com.priremex.blog.indexarticle;

import static cn.com.priremex.blog.DbTestSupport.value;
import static cn.com.priremex.blog.WebTestSupport.assertBefore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.WebTestSupport;

import java.net.URI;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Front-page channels: the admin's channels and their entries, bloggers and the admin pushing
 * blog articles into them, and the visitor's channels block of the front page (main/channels.jsp).
 */
public class IndexArticleTest {
	private static String base;
	private static Browser admin;

	@BeforeClass
	public static void start() throws Exception {
		// The base URL, used to open visitor Browsers and to resolve the front page's links.
		base = WebTestSupport.startInstalled();
		admin = WebTestSupport.login("admin", "admin123");
		// The article index sys_blog is created as the admin creates it, for the articles to be saved.
		admin.get("/blog?action=rebuildIndexDB&id=sys_blog&is_rebuild=1");
		// The index rebuild answers with a redirect.
		assertEquals(302, admin.status);
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	@Test
	public void theAdminAddsEditsReordersStopsAndDeletesChannels() throws Exception {
		// An anonymous visitor is redirected away from the admin's channel list.
		assertEquals(302, new Browser(base).get("/blog4jadmin/indexarticle/class_list.jsp").status);
		admin.get("/blog4jadmin/index.jsp");
		assertTrue(admin.body, admin.body.indexOf("/blog4jadmin/indexarticle/class_list.jsp\">首页频道") >= 0);

		Map form = admin.get("/blog4jadmin/indexarticle/class_add.jsp").fields();
		admin.post("/blog", form);
		// An empty add form is refused with a message naming the missing field.
		assertTrue(admin.body, admin.body.indexOf("请填写 [分类名称]") >= 0);
		String news = channel("新闻频道");
		String tech = channel("技术频道");
		// New channels are listed in the order they were added.
		assertBefore(admin.get("/blog4jadmin/indexarticle/class_list.jsp").body, "新闻频道", "技术频道");
		// Moving the second channel up puts it first, both in the admin list and on the front
		// page.
		admin.get(link(admin.body, "orderIndexArticleClass&id=" + tech + "&type=up"));
		assertEquals(302, admin.status);
		assertBefore(admin.get("/blog4jadmin/indexarticle/class_list.jsp").body, "技术频道", "新闻频道");
		assertBefore(new Browser(base).get("/main/channels.jsp").body, "技术频道", "新闻频道");

		form = admin.get("/blog4jadmin/indexarticle/class_modify.jsp?id=" + news).fields();
		// A new channel is of the article type.
		assertEquals("article", form.get("CLASS_TYPE"));
		form.put("CLASS_NAME", "要闻频道");
		// IS_SHOW -1 hides the channel from the front page.
		form.put("IS_SHOW", "-1");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("首页文章分类修改成功") >= 0 && admin.body.indexOf("要闻频道") >= 0);
		// A channel not shown, or stopped, is not on the front page.
		assertFalse(new Browser(base).get("/main/channels.jsp").body.indexOf("要闻频道") >= 0);
		// State -1 stops the channel.
		admin.get(link(admin.body, "setIndexArticleClassState&id=" + tech + "&state=-1"));
		assertEquals("-1", value("SELECT CLASS_STATE FROM blog_edit_article_class WHERE CLASS_ID='" + tech + "'"));
		assertFalse(new Browser(base).get("/main/channels.jsp").body.indexOf("技术频道") >= 0);

		// A channel with a sub-channel stays.
		DbTestSupport.sql("INSERT INTO blog_edit_article_class (CLASS_ID, PARENT_ID, CLASS_NAME, ORDER_NUM, CLASS_TYPE, CLASS_STATE, IS_SHOW) "
				+ "VALUES ('sub', '" + news + "', '子频道', 99, 'article', 1, 1)");
		admin.get("/blog?action=delIndexArticleClass&id=" + news);
		// The delete is refused while the channel has a child: the row stays.
		assertEquals("1", value("SELECT COUNT(*) FROM blog_edit_article_class WHERE CLASS_ID='" + news + "'"));
		admin.get("/blog?action=delIndexArticleClass&id=sub");
		// With the child gone the parent deletes, through the list's own link, so that link must
		// now be offered.
		admin.get(link(admin.get("/blog4jadmin/indexarticle/class_list.jsp").body, "delIndexArticleClass&id=" + news));
		admin.get(link(admin.get("/blog4jadmin/indexarticle/class_list.jsp").body, "delIndexArticleClass&id=" + tech));
		assertEquals("0", value("SELECT COUNT(*) FROM blog_edit_article_class WHERE CLASS_ID IN ('" + news + "', '" + tech + "', 'sub')"));
	}

	@Test
	public void bloggersAndTheAdminPushArticlesThatTheVisitorFollowsFromTheFrontPage() throws Exception {
		String channel = channel("博客精选");
		Browser tom = WebTestSupport.blogger("tom", "secret1");
		Browser ann = WebTestSupport.blogger("ann", "secret1");
		// Written into a channel, and pushed later from the blogger's page.
		String written = article(tom, "写入频道的文章", channel);
		String pushed = article(tom, "后来推送的文章", null);
		String others = article(ann, "别人的文章", null);

		tom.get("/myadmin/refer_article.jsp");
		assertTrue(tom.body.indexOf("后来推送的文章") >= 0);
		// The blogger's push page lists only his own articles.
		assertFalse(tom.body.indexOf("别人的文章") >= 0);
		assertTrue(tom.body.indexOf("<option value=\"" + channel + "\">博客精选") >= 0);
		Map form = tom.fields();
		// Posting with no article chosen gives the must-choose message.
		form.remove("selected");
		form.put("moveCopyLinkShareTo", channel);
		tom.post("/blog", form);
		assertTrue(tom.body, tom.body.indexOf("请选择要引用的文章") >= 0);
		form.put("selected", pushed);
		tom.post("/blog", form);
		assertTrue(tom.body, tom.body.indexOf("文章已推送到首页频道") >= 0);

		// The admin pushes from any blog.
		form = admin.get("/blog4jadmin/indexarticle/refer_article.jsp").fields();
		// The admin's push page lists articles of every blog.
		assertTrue(admin.body.indexOf("别人的文章") >= 0);
		form.put("selected", others);
		form.put("moveCopyLinkShareTo", channel);
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("文章已推送到首页频道") >= 0);

		// Entries wait for release; once released, each links to its article.
		assertEquals("3", value("SELECT COUNT(*) FROM blog_edit_article WHERE ARTICLE_CLASS_ID='" + channel + "' AND RELEASE_STATE='auditing'"));
		Browser visitor = new Browser(base);
		// An unreleased entry is not on the front page.
		assertFalse(visitor.get("/main/channels.jsp").body.indexOf("写入频道的文章") >= 0);
		for (String id : new String[] { written, pushed, others }) {
			release(entry(id));
		}
		visitor.get("/main/channels.jsp");
		// Each entry links to its article's log_view page on the owner's blog.
		assertEquals(base + "/tom/log_view/" + written, href(visitor, "写入频道的文章"));
		assertEquals(base + "/tom/log_view/" + pushed, href(visitor, "后来推送的文章"));
		assertEquals(base + "/ann/log_view/" + others, href(visitor, "别人的文章"));
	}

	@Test
	public void theAdminEditsReleasesRecommendsPinsAndDeletesEntries() throws Exception {
		String channel = channel("编辑推荐");
		Browser joe = WebTestSupport.blogger("joe", "secret1");
		String first = entry(article(joe, "第一篇", channel));
		String second = entry(article(joe, "第二篇", channel));
		release(first);
		release(second);
		// The first entry is back-dated, so the newer second is shown first.
		DbTestSupport.sql("UPDATE blog_edit_article SET ADD_DATETIME='2008-01-01 10:00:00' WHERE ARTICLE_ID=" + first);
		Browser visitor = new Browser(base);
		assertBefore(visitor.get("/main/channels.jsp").body, "第二篇", "第一篇");

		// Pinned comes first; recommended is marked; withdrawn is gone.
		admin.get("/blog4jadmin/indexarticle/article_list.jsp?class_id=" + channel);
		// The pin link is taken from the list filtered to this channel.
		admin.get(link(admin.body, "setEditArticleOntop&id=" + first + "&ontop=1"));
		admin.get(link(admin.get("/blog4jadmin/indexarticle/article_list.jsp").body, "setEditArticleCommend&id=" + second + "&commend=1"));
		assertBefore(visitor.get("/main/channels.jsp").body, "第一篇", "第二篇");
		// The recommended mark follows the second title.
		assertTrue(visitor.body.indexOf("第二篇</a>") < visitor.body.indexOf("[荐]"));
		// Setting a pinned entry back to 'auditing' withdraws it; the filter=ontop list offers
		// that link.
		admin.get(link(admin.get("/blog4jadmin/indexarticle/article_list.jsp?filter=ontop").body, "setIndexArticleRelease&id=" + first + "&state=auditing"));
		assertFalse(visitor.get("/main/channels.jsp").body.indexOf("第一篇") >= 0);

		Map form = admin.get("/blog4jadmin/indexarticle/article_modify.jsp?id=" + second).fields();
		form.put("TITLE", "");
		admin.post("/blog", form);
		// An empty title is refused with a message naming the field.
		assertTrue(admin.body, admin.body.indexOf("请填写 [文章标题]") >= 0);
		form.put("TITLE", "改过的标题");
		form.put("TITLE_COLOR", "#ff0000");
		form.put("TITLE_FONT", "strong");
		// LINK_URL replaces where the entry points.
		form.put("LINK_URL", "http://example.com/a");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("首页文章分类修改成功") >= 0);
		assertTrue(visitor.get("/main/channels.jsp").body,
				visitor.body.indexOf("<a href=\"http://example.com/a\"><font color=\"#ff0000\"><strong>改过的标题</strong></font></a>") >= 0);
		// The form shows the title's text, colour and font again.
		form = admin.get("/blog4jadmin/indexarticle/article_modify.jsp?id=" + second).fields();
		assertEquals("改过的标题", form.get("TITLE"));
		assertEquals("#ff0000", form.get("TITLE_COLOR"));
		assertEquals("strong", form.get("TITLE_FONT"));

		// One entry goes through the single-delete link, the other through the batch post.
		admin.get(link(admin.get("/blog4jadmin/indexarticle/article_list.jsp").body, "delIndexArticle&delType=single&delItem=" + second));
		admin.post("/blog", Browser.params("action", "delIndexArticle", "delType", "selected", "selected", first));
		// No entries are left in the channel.
		assertEquals("0", value("SELECT COUNT(*) FROM blog_edit_article WHERE ARTICLE_CLASS_ID='" + channel + "'"));
	}

	/** Adds a channel through the admin's form; returns its id. */
	private static String channel(String name) throws Exception {
		Map form = admin.get("/blog4jadmin/indexarticle/class_add.jsp").fields();
		form.put("CLASS_NAME", name);
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("首页文章分类添加成功") >= 0);
		return value("SELECT CLASS_ID FROM blog_edit_article_class WHERE CLASS_NAME='" + name + "'");
	}

	/** Writes an article, into a channel if one is given; returns its id. */
	private static String article(Browser b, String title, String channel) throws Exception {
		// OK_RETURN_URL is where the save redirects; the tests only check that it redirects.
		Map form = Browser.params("action", "addBlogArticle", "TITLE", title, "CONTENT", "正文", "TAG", "频道", "IS_COMMENT", "1",
				"ACCESS_PURVIEW", "1", "OK_RETURN_URL", "/blog/myadmin/");
		if (channel != null) {
			form.put("EDIT_ARTICLE_CLASS", channel);
		}
		b.post("/blog", form);
		assertEquals(b.body, 302, b.status);
		// The id is looked up by title, so titles must differ across the class.
		return value("SELECT ARTICLE_ID FROM blog_article WHERE TITLE='" + title + "'");
	}

	/** The front-page entry of an article. */
	private static String entry(String articleId) throws Exception {
		// The entry whose SOURCE_ARTICLE_ID is the article; one entry per article is expected.
		return value("SELECT ARTICLE_ID FROM blog_edit_article WHERE SOURCE_ARTICLE_ID=" + articleId);
	}

	/** Releases an entry with the link of the admin's list. */
	private static void release(String entryId) throws Exception {
		admin.get("/blog4jadmin/indexarticle/article_list.jsp");
		// 'immediately' releases the entry to the front page.
		admin.get(link(admin.body, "setIndexArticleRelease&id=" + entryId + "&state=immediately"));
		assertEquals(302, admin.status);
	}

	/** The page's link to the action whose parameters begin so. */
	private static String link(String body, String action) {
		// The leading quote anchors the match at the start of an href value written as
		// /blog/blog?action=....
		int start = body.indexOf("\"/blog/blog?action=" + action);
		assertTrue(body, start >= 0);
		// Skipping the quote and the "/blog" context prefix gives a path the Browser prefixes with
		// its base URL, for example "/blog?action=x&id=3".
		return body.substring(start + "\"/blog".length(), body.indexOf('"', start + 1));
	}

	/** Where the link with this text on the browser's page leads. */
	private static String href(Browser b, String text) throws Exception {
		// Group 1 captures the href of the link whose whole text is the given text.
		Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(b.body);
		assertTrue(b.body, m.find());
		// Resolving against the front page's URL makes relative and absolute hrefs compare alike.
		return new URI(base + "/main/channels.jsp").resolve(m.group(1)).toString();
	}
}
