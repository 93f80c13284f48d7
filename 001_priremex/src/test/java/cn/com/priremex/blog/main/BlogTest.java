/*
 * Exercises the blog features end to end over HTTP against one installed site, started once for
 * the class and stopped after it. The helpers build on each other: member registers a fresh
 * account through the registration form, blogger gives that member a blog from the console form,
 * and section cuts one heading's list out of the front page for tests to search. All tests share
 * the same running site and database, so each one uses its own user ids and the state it leaves
 * stays in place for the next.
 */
package cn.com.priremex.blog.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.WebTestSupport;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Blogs: a member opens and sets up a blog, chooses layout and skin; the admin manages blogs;
 * visitors find them on the front page and read them at their address.
 */
public class BlogTest {
	/**
	 * Address of the running site, set once in install and handed to every new Browser; it is
	 * static because JUnit makes a new instance for each test method.
	 */
	private static String base;

	@BeforeClass
	public static void install() throws Exception {
		// Starts the installed site once for the whole class.
		base = WebTestSupport.startInstalled();
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	/** A new member, registered and logged in through the registration form. */
	static Browser member(String uid) throws Exception {
		Browser b = new Browser(base);
		// Starts from the fields the registration page already fills in, so any prefilled value
		// goes along with the post, then sets the account with matching passwords.
		Map form = b.get("/main/reg.jsp").fields();
		form.put("UID", uid);
		form.put("PWD", "secret1");
		form.put("PWD_CFM", "secret1");
		form.put("MAIL", uid + "@example.com");
		b.post("/blog", form);
		// Registration logs the new member straight in; the page body is the assertion message, so
		// a failure shows what the site answered.
		assertTrue(b.body, b.body.indexOf("您已登录") >= 0);
		// Callers go on to open console pages with this Browser, so they rely on it still carrying
		// the login.
		return b;
	}

	/** The member opens a blog from the console. */
	static Browser blogger(String uid, String name) throws Exception {
		Browser b = member(uid);
		// For a member with no blog yet, the console's blog page serves the apply form; posting it
		// with a name and intro creates a blog whose address is the member's id.
		Map form = b.get("/myadmin/blog_main.jsp").fields();
		form.put("BLOG_NAME", name);
		form.put("INTRO", name + "的简介");
		b.post("/blog", form);
		assertTrue(b.body, b.body.indexOf("申请博客成功") >= 0);
		return b;
	}

	/** The part of the front page under the given heading. */
	static String section(String heading) throws Exception {
		// Fetched with a new Browser, so the page is what an anonymous visitor sees.
		String page = new Browser(base).get("/").body;
		// Takes the text from the heading to the first closing list tag after it; if the heading
		// is missing, indexOf gives -1 and substring throws, which fails the test.
		String rest = page.substring(page.indexOf(heading));
		int end = rest.indexOf("</ul>");
		return rest.substring(0, end);
	}

	@Test
	public void aMemberOpensABlogAndEditsItsSettings() throws Exception {
		Browser gina = member("gina");
		// With no blog yet, the console offers to open one, and the blog page's form carries the
		// apply action.
		assertTrue(gina.get("/myadmin/index.jsp").body.indexOf("开通博客") >= 0);
		Map form = gina.get("/myadmin/blog_main.jsp").fields();
		assertEquals("regBlogMain", form.get("action"));
		// Posted untouched, the form is refused for the missing title; with a title it succeeds,
		// and posting the same form again is refused as a repeat.
		gina.post("/blog", form);
		assertTrue(gina.body, gina.body.indexOf("请填写 [博客标题]") >= 0);

		form.put("BLOG_NAME", "吉娜的博客");
		// The intro holds angle brackets so the public page can be checked to show them escaped as
		// &lt; and &gt;.
		form.put("INTRO", "记录<生活>");
		gina.post("/blog", form);
		assertTrue(gina.body, gina.body.indexOf("申请博客成功") >= 0);
		gina.post("/blog", form);
		assertTrue(gina.body.indexOf("不可以重复注册") >= 0);

		// Once the blog exists, the same page becomes the edit form, prefilled with the saved
		// title.
		form = gina.get("/myadmin/blog_main.jsp").fields();
		assertEquals("modifyBlogMain", form.get("action"));
		assertEquals("吉娜的博客", form.get("BLOG_NAME"));
		form.put("BLOG_NAME", "吉娜的新博客");
		form.put("INTRO", "记录<生活>");
		// IS_COMMENT is set to -1, and the reply must show that option as the selected one.
		form.put("IS_COMMENT", "-1");
		gina.post("/blog", form);
		assertTrue(gina.body, gina.body.indexOf("修改博客信息成功") >= 0);
		assertTrue(gina.body.indexOf("value=\"-1\" selected") >= 0);

		// Visitors find it on the front page and read it at its address.
		assertTrue(section("最新博客").indexOf("<a href=\"/blog/gina\">吉娜的新博客</a>") >= 0);
		Browser visitor = new Browser(base);
		// The blog answers at the member id under base, while the front page links it as
		// /blog/gina.
		visitor.get("/gina");
		assertEquals(200, visitor.status);
		assertTrue(visitor.body, visitor.body.indexOf("<h1>吉娜的新博客</h1>") >= 0);
		assertTrue(visitor.body, visitor.body.indexOf("记录&lt;生活&gt;") >= 0);
		assertTrue(visitor.body.indexOf("博主: gina") >= 0);
		// An unknown id still gets a page, one saying the blog does not exist.
		assertTrue(visitor.get("/nobody").body.indexOf("博客不存在") >= 0);
		// A name with a dot, as registration accepts it, has its blog address too.
		blogger("ann.lee", "安的博客");
		// Both the blog page and its guestbook sub-address must resolve for an id containing a
		// dot.
		assertTrue(visitor.get("/ann.lee").body.indexOf("<h1>安的博客</h1>") >= 0);
		assertTrue(visitor.get("/ann.lee/guestbook").body.indexOf("安的博客") >= 0);
	}

	@Test
	public void aBloggerChoosesLayoutAndSkin() throws Exception {
		Browser hank = blogger("hank", "汉克的博客");
		// A new blog starts on the blue skin, as its stylesheet link shows.
		assertTrue(new Browser(base).get("/hank").body.indexOf("href=\"/blog/my/skin/blue/css/style.css\"") >= 0);
		hank.get("/myadmin/skin.jsp");
		assertTrue(hank.body.indexOf("蓝色") >= 0 && hank.body.indexOf("绿色") >= 0);
		assertTrue(hank.body.indexOf("当前版式: 左小右大") >= 0);

		// With temp=true the layout change is answered with ok|2 but not saved, so the settings
		// page keeps the old layout; temp=false saves it, and visitors then get the layout_2
		// container.
		hank.post("/blog", Browser.params("action", "setBlogLayout", "layout", "2", "temp", "true"));
		assertEquals("ok|2", hank.body);
		assertTrue(hank.get("/myadmin/skin.jsp").body.indexOf("当前版式: 左小右大") >= 0);
		hank.post("/blog", Browser.params("action", "setBlogLayout", "layout", "2", "temp", "false"));
		assertTrue(hank.get("/myadmin/skin.jsp").body.indexOf("当前版式: 左大右小") >= 0);
		assertTrue(new Browser(base).get("/hank").body.indexOf("<div class=\"layout_2\">") >= 0);

		// One post sets layout 3 and the green skin; the reply shows the skin page named by
		// OK_RETURN_URL with the new layout and the green skin checked.
		hank.post("/blog", Browser.params("action", "setBlogSkinLayout", "OK_RETURN_URL", "/myadmin/skin.jsp",
				"layout", "3", "skin_url", "/my/skin/green/css/"));
		assertTrue(hank.body, hank.body.indexOf("更改成功") >= 0);
		assertTrue(hank.body.indexOf("当前版式: 左中右") >= 0);
		assertTrue(hank.body.indexOf("value=\"/my/skin/green/css/\" checked") >= 0);
		Browser visitor = new Browser(base);
		assertTrue(visitor.get("/hank").body.indexOf("href=\"/blog/my/skin/green/css/style.css\"") >= 0);
		// The skin's stylesheet is itself served by the site.
		visitor.get("/my/skin/green/css/style.css");
		assertEquals(200, visitor.status);
		assertTrue(visitor.body.indexOf("#header") >= 0);
	}

	@Test
	public void theAdminManagesBlogs() throws Exception {
		blogger("ivan", "伊万的博客");
		Browser jack = blogger("jack", "杰克的博客");
		Browser admin = WebTestSupport.login("admin", "admin123");
		assertTrue(admin.get("/blog4jadmin/index.jsp").body.indexOf("/blog/blog4jadmin/blog/blog_list.jsp") >= 0);
		admin.get("/blog4jadmin/blog/blog_list.jsp");
		assertTrue(admin.body.indexOf("伊万的博客") >= 0 && admin.body.indexOf("杰克的博客") >= 0);

		String back = "/blog4jadmin/blog/blog_list.jsp";
		// Recommending ivan redirects to OK_RETURN_URL and puts ivan, and not jack, in the
		// recommended list.
		admin.post("/blog", Browser.params("action", "setBlogMainCommend", "id", "ivan", "commend", "1", "OK_RETURN_URL", back));
		assertEquals(302, admin.status);
		assertTrue(admin.location, admin.location.endsWith(back));
		assertTrue(section("推荐博客").indexOf("/blog/ivan") >= 0);
		assertFalse(section("推荐博客").indexOf("/blog/jack") >= 0);

		// State -1 stops jack's blog: its address reports it stopped and it leaves the newest
		// list; state 1 below brings it back.
		admin.post("/blog", Browser.params("action", "setBlogMainState", "id", "jack", "state", "-1", "OK_RETURN_URL", back));
		assertTrue(new Browser(base).get("/jack").body.indexOf("博客不存在或已停用") >= 0);
		assertFalse(section("最新博客").indexOf("/blog/jack") >= 0);
		Browser login = new Browser(base);
		login.post("/blog4jadmin/adminLogin", Browser.params("UID", "jack", "PWD", "secret1", "loginPage", "/blog/myadmin/index.jsp"));
		assertEquals(200, login.status);
		admin.post("/blog", Browser.params("action", "setBlogMainState", "id", "jack", "state", "1", "OK_RETURN_URL", back));
		assertTrue(new Browser(base).get("/jack").body.indexOf("杰克的博客") >= 0);

		// Members cannot manage blogs.
		jack.post("/blog", Browser.params("action", "delBlogMain", "id", "ivan"));
		// A member's delete request is redirected to the authorization error page, and so is a
		// member opening the admin's blog list.
		assertTrue(jack.location, jack.location.indexOf("/common/auth_err.jsp") >= 0);
		assertTrue(jack.get("/blog4jadmin/blog/blog_list.jsp").location.indexOf("/common/auth_err.jsp") >= 0);

		// After the admin deletes ivan's blog, the address reports no blog and the list drops it.
		admin.post("/blog", Browser.params("action", "delBlogMain", "id", "ivan", "OK_RETURN_URL", back));
		assertEquals(302, admin.status);
		assertTrue(new Browser(base).get("/ivan").body.indexOf("博客不存在") >= 0);
		assertFalse(admin.get(back).body.indexOf("伊万的博客") >= 0);
		// checkUserName answers true for a free id, so the id ivan is free again after the delete.
		assertEquals("true", admin.get("/blog?action=checkUserName&user_id=ivan").body);
	}

	@Test
	public void theFrontPageListsTheMostVisitedFirst() throws Exception {
		blogger("kate", "凯特的博客");
		blogger("liam", "利亚姆的博客");
		// Click counts are set straight in the database, 50 for liam and 5 for kate, so the
		// popular list must show liam's link before kate's.
		DbTestSupport.sql("UPDATE blog_main SET CLICKS=5 WHERE BLOG_ID='kate'", "UPDATE blog_main SET CLICKS=50 WHERE BLOG_ID='liam'");
		String hot = section("人气博客");
		assertTrue(hot, hot.indexOf("/blog/liam") >= 0 && hot.indexOf("/blog/liam") < hot.indexOf("/blog/kate"));
	}
}
