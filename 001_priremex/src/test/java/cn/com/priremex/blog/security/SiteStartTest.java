/*
 * Tests of installing from the setup page, admin and member login, the remember-me cookies, logout
 * and the filter in front of back-office actions, all over HTTP against one site started for the
 * class. install starts the bare site, opens a guarded page, then runs the install, so every test
 * sees the installed state. Several tests log in with wrong passwords and check that later
 * attempts, even with the right password, ask for the captcha; others use new Browser instances,
 * which start with no cookies. One test runs logins from a thread pool and checks that each
 * session belongs to the member who opened it.
 */
package cn.com.priremex.blog.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.WebTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start: install from the setup page, log in and out, and the filter in front of the
 * back office.
 */
public class SiteStartTest {
	/**
	 * The site's base URL from WebTestSupport.start; every new Browser is opened on it.
	 */
	private static String base;

	@BeforeClass
	public static void install() throws Exception {
		base = WebTestSupport.start();
		// A guarded page visited before the install does not leave the back office open after it.
		new Browser(base).get("/blog4jadmin/login.jsp");
		WebTestSupport.install();
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	@Test
	public void theInstallWritesTheSettingsAndRemovesTheSetupFolder() throws Exception {
		Properties p = new Properties();
		// Reads the settings file straight from the webapp folder, not through the site.
		FileInputStream in = new FileInputStream(new File(WebTestSupport.webapp, "WEB-INF/config/ApplicationBlog4j.properties"));
		p.load(in);
		in.close();
		assertEquals("YES", p.getProperty("IS_INSTALLED"));
		assertEquals(WebTestSupport.DB_NAME, p.getProperty("JDBC_DB_NAME"));
		// After the install the setup folder must be gone.
		assertFalse(new File(WebTestSupport.webapp, "setup").exists());
		// A second install is refused before it changes anything.
		new Browser(base).post("/blog", Browser.params("action", "saveSetupInfo", "CMS4J_CONTEXT", "/blog",
				"JDBC_DB_NAME", "other_db", "IS_DEL_EXIST_DB", "1"));
		// Read again after a second saveSetupInfo post: JDBC_DB_NAME must still be the first
		// database, not other_db.
		p = new Properties();
		in = new FileInputStream(new File(WebTestSupport.webapp, "WEB-INF/config/ApplicationBlog4j.properties"));
		p.load(in);
		in.close();
		assertEquals(WebTestSupport.DB_NAME, p.getProperty("JDBC_DB_NAME"));
	}

	@Test
	public void theAdminLogsInWithTheRightPasswordOnly() throws Exception {
		Browser b = new Browser(base);
		b.get("/blog4jadmin/login.jsp");
		// Before any failure the login form has no captcha field.
		assertFalse(b.body.indexOf("randCode") >= 0);
		// Two wrong passwords, each answered with the form again (200) and the error text.
		for (int i = 0; i < 2; i++) {
			b.post("/blog4jadmin/adminLogin", Browser.params("UID", "admin", "PWD", "wrong", "loginPage", "/blog/blog4jadmin/index.jsp"));
			assertEquals(200, b.status);
			assertTrue(b.body, b.body.indexOf("用户名或密码错误") >= 0);
		}
		// Failures are counted: from the set count on, the right password without the captcha
		// is refused, and the form asks for it.
		b.post("/blog4jadmin/adminLogin", Browser.params("UID", "admin", "PWD", "admin123", "loginPage", "/blog/blog4jadmin/index.jsp"));
		// The third attempt has the right password but no captcha, and is refused for the captcha.
		assertTrue(b.body, b.body.indexOf("错误的随机认证码") >= 0);
		b.get("/blog4jadmin/login.jsp");
		// From now on the login page shows the randCode field.
		assertTrue(b.body.indexOf("randCode") >= 0);

		// A separate Browser with no cookies logs in at once: 302, then the welcome page after
		// following the redirect.
		Browser admin = new Browser(base);
		admin.post("/blog4jadmin/adminLogin", Browser.params("UID", "admin", "PWD", "admin123", "loginPage", "/blog/blog4jadmin/index.jsp"));
		assertEquals(302, admin.status);
		admin.follow();
		assertEquals(200, admin.status);
		assertTrue(admin.body, admin.body.indexOf("欢迎, admin") >= 0);
		assertTrue(admin.body.indexOf("系统设置") >= 0);
		assertTrue(admin.body, admin.body.indexOf("/blog/blog4jadmin/setup/maintain.jsp") >= 0);
	}

	@Test
	public void failedLoginsCountPerAccountHoweverTheNameIsTyped() throws Exception {
		Browser b = new Browser(base);
		// Admin and admin with a trailing space count as failures of admin, so the right password
		// then needs the captcha.
		b.post("/blog4jadmin/adminLogin", Browser.params("UID", "Admin", "PWD", "wrong", "loginPage", "/blog/blog4jadmin/index.jsp"));
		b.post("/blog4jadmin/adminLogin", Browser.params("UID", "admin ", "PWD", "wrong", "loginPage", "/blog/blog4jadmin/index.jsp"));
		b.post("/blog4jadmin/adminLogin", Browser.params("UID", "admin", "PWD", "admin123", "loginPage", "/blog/blog4jadmin/index.jsp"));
		assertTrue(b.body, b.body.indexOf("错误的随机认证码") >= 0);

		// A member whose name is also a name the login keeps in the session is told his mistake.
		WebTestSupport.register("flag", "secret1");
		// Two wrong passwords for the member flag each give the normal error page with status 200.
		b = new Browser(base);
		for (int i = 0; i < 2; i++) {
			b.post("/blog4jadmin/adminLogin", Browser.params("UID", "flag", "PWD", "wrong", "loginPage", "/blog/myadmin/index.jsp"));
			assertEquals(b.body, 200, b.status);
			assertTrue(b.body, b.body.indexOf("用户名或密码错误") >= 0);
		}
	}

	@Test
	public void aRememberedMemberComesBackWithoutHisPassword() throws Exception {
		WebTestSupport.register("remy", "secret1");
		Browser b = new Browser(base);
		// isAuto=1 asks the login to remember the member in cookies.
		b.post("/blog4jadmin/adminLogin", Browser.params("UID", "remy", "PWD", "secret1", "isAuto", "1", "loginPage", "/blog/myadmin/index.jsp"));
		assertEquals(302, b.status);
		// The browser was closed: its session is gone, the cookies of 记住我 are still there.
		b.setCookie("JSESSIONID", null);
		// Without a session the member page redirects even though the remember cookies are there.
		assertEquals(302, b.get("/myadmin/index.jsp").status);
		// The login page recognises the remembered cookies and redirects on; following shows the
		// welcome for remy.
		b.get("/blog4jadmin/login.jsp?loginPage=/blog/myadmin/index.jsp");
		assertEquals(302, b.status);
		assertTrue(b.follow().body, b.body.indexOf("欢迎, remy") >= 0);

		b.setCookie("JSESSIONID", null);
		// A well-formed but unknown encryptCookie value is not accepted: the login form with its
		// PWD field shows (200), and the member page still redirects.
		b.setCookie("encryptCookie", "0123456789abcdef0123456789abcdef");
		b.get("/blog4jadmin/login.jsp?loginPage=/blog/myadmin/index.jsp");
		assertEquals(200, b.status);
		assertTrue(b.body.indexOf("name=\"PWD\"") >= 0);
		assertEquals(302, b.get("/myadmin/index.jsp").status);
	}

	@Test
	public void twoMembersLoggingInAtOnceEachKeepTheirOwnSession() throws Exception {
		WebTestSupport.register("concur1", "secret1");
		WebTestSupport.register("concur2", "secret2");
		// 48 logins on 16 threads, alternating between concur1 and concur2, so both members log in
		// at the same time.
		ExecutorService pool = Executors.newFixedThreadPool(16);
		List results = new ArrayList();
		for (int i = 0; i < 48; i++) {
			final String uid = "concur" + (i % 2 + 1);
			results.add(pool.submit(new Callable() {
				public Object call() throws Exception {
					Browser b = new Browser(base);
					// The password ends with the uid's last character: concur1 gives charAt(6)
					// '1', so secret1.
					b.post("/blog4jadmin/adminLogin", Browser.params("UID", uid, "PWD", "secret" + uid.charAt(6), "loginPage", "/blog/myadmin/index.jsp"));
					// Gives "302 true" only when the login redirected and the member page welcomes
					// this same uid, so a session carrying the other member fails.
					return b.status + " " + (b.status == 302 && b.get("/myadmin/index.jsp").body.indexOf("欢迎, " + uid) >= 0);
				}
			}));
		}
		// shutdown lets the submitted tasks finish; each get below waits for its result.
		pool.shutdown();
		for (Object f : results) {
			assertEquals("302 true", ((Future) f).get());
		}
	}

	@Test
	public void loggingOutEndsTheSession() throws Exception {
		Browser admin = WebTestSupport.login("admin", "admin123");
		assertEquals(200, admin.get("/blog4jadmin/index.jsp").status);
		// Logout redirects to the login page; the old session cookie then leads from the admin
		// home to session_err.
		admin.get("/blog4jadmin/adminLogout");
		assertTrue(admin.location, admin.location.endsWith("/blog/blog4jadmin/login.jsp"));
		admin.get("/blog4jadmin/index.jsp");
		assertEquals(302, admin.status);
		assertTrue(admin.location, admin.location.indexOf("/common/session_err.jsp") >= 0);
	}

	@Test
	public void theFilterGuardsBackOfficeActionsOnly() throws Exception {
		Browser visitor = new Browser(base);
		// A visitor posting a back-office action is sent to session_err with errpath set to the
		// admin login.
		visitor.post("/blog", Browser.params("action", "saveModifyContextInfo", "CMS4J_CONTEXT", "/elsewhere"));
		assertEquals(302, visitor.status);
		assertTrue(visitor.location, visitor.location.indexOf("/common/session_err.jsp?errpath=/blog/blog4jadmin/login.jsp") >= 0);
		visitor.get("/blog4jadmin/setup/maintain.jsp");
		assertEquals(302, visitor.status);

		// checkUserName is open to visitors and answers the plain body false for the name admin.
		visitor.get("/blog?action=checkUserName&user_id=admin");
		assertEquals(200, visitor.status);
		assertEquals("false", visitor.body);

		Browser admin = WebTestSupport.login("admin", "admin123");
		// Logged in, the admin's context path change is saved and confirmed with a 200 page.
		admin.post("/blog", Browser.params("action", "saveModifyContextInfo", "CMS4J_CONTEXT", "/blog/"));
		assertEquals(200, admin.status);
		assertTrue(admin.body, admin.body.indexOf("上下文路径已修改") >= 0);

		// An unknown action gives a 500 page naming UnAcquiredCommandException.
		visitor.get("/blog?action=noSuchAction");
		assertEquals(500, visitor.status);
		assertTrue(visitor.body.indexOf("UnAcquiredCommandException") >= 0);
	}
}
