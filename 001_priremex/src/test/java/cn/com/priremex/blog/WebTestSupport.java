package cn.com.priremex.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.servlet.http.HttpSession;

import org.apache.tomcat.util.scan.StandardJarScanner;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The site for the tests: a fresh copy of the web application in an embedded Jetty with JSP,
 * installed from its setup page into the database blog_web_test.
 */
public class WebTestSupport {
	public static final String DB_NAME = System.getProperty("db.web", "blog_web_test");
	public static final String CONTEXT = "/blog";
	public static Server server;
	public static WebAppContext context;
	public static File webapp;
	public static String base;

	/** Starts the site on a new copy of src/main/webapp; returns its address. */
	public static String start() throws Exception {
		webapp = new File("target/webtest-" + System.nanoTime());
		copy(new File("src/main/webapp").toPath(), webapp.toPath());
		// The shipped settings, pointed at the test database, which does not exist yet.
		File settings = new File(webapp, "WEB-INF/config/ApplicationBlog4j.properties");
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(settings);
		p.load(in);
		in.close();
		p.setProperty("JDBC_SERVER_IP", DbTestSupport.HOST);
		p.setProperty("JDBC_SERVER_PORT", DbTestSupport.PORT);
		p.setProperty("JDBC_USER", DbTestSupport.USER);
		p.setProperty("JDBC_PASSWORD", DbTestSupport.PASSWORD);
		p.setProperty("JDBC_DB_NAME", DB_NAME);
		FileOutputStream out = new FileOutputStream(settings);
		p.store(out, null);
		out.close();
		Connection conn = DbTestSupport.serverConnection();
		conn.createStatement().execute("DROP DATABASE IF EXISTS " + DB_NAME);
		conn.close();
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		server.addConnector(connector);
		context = new WebAppContext(webapp.getAbsolutePath(), CONTEXT);
		context.setParentLoaderPriority(true);
		context.setAttribute("org.eclipse.jetty.containerInitializers",
				Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		context.setAttribute("org.apache.tomcat.JarScanner", new StandardJarScanner());
		context.addBean(new org.eclipse.jetty.annotations.ServletContainerInitializersStarter(context), true);
		// as the README's host (jetty-maven-plugin) serves it: the contexts, then a default handler
		ContextHandlerCollection contexts = new ContextHandlerCollection();
		contexts.addHandler(context);
		HandlerCollection handlers = new HandlerCollection();
		handlers.setHandlers(new Handler[] { contexts, new DefaultHandler() });
		server.setHandler(handlers);
		server.start();
		base = "http://localhost:" + connector.getLocalPort() + CONTEXT;
		return base;
	}

	/** Starts the site and installs it through the setup form, as the admin would. */
	public static String startInstalled() throws Exception {
		start();
		return install();
	}

	public static String install() throws Exception {
		Browser b = new Browser(base);
		Map form = b.get("/setup/index.jsp").fields();
		b.post("/blog", form);
		if (b.status != 200 || b.body.indexOf("安装成功") < 0) {
			throw new IllegalStateException("install failed: " + b.body);
		}
		return base;
	}

	/** A browser logged in as the given user. */
	public static Browser login(String uid, String pwd) throws Exception {
		Browser b = new Browser(base);
		b.post("/blog4jadmin/adminLogin", Browser.params("UID", uid, "PWD", pwd, "loginPage", CONTEXT + "/blog4jadmin/index.jsp"));
		if (b.status != 302) {
			throw new IllegalStateException("login failed: " + b.body);
		}
		return b;
	}

	/** Registers a member with the given password. */
	public static void register(String uid, String pwd) throws Exception {
		new Browser(base).post("/blog", Browser.params("action", "regMember", "agreeProtocol", "1", "UID", uid, "PWD", pwd,
				"PWD_CFM", pwd, "MAIL", uid + "@example.com", "QUESTION", "q", "ANSWER", "a"));
	}

	/** A member registered with the given password, logged in, who has opened the blog "uid的博客". */
	public static Browser blogger(String uid, String pwd) throws Exception {
		return blogger(uid, pwd, uid + "的博客");
	}

	/** A member registered with the given password, logged in, who has opened a blog of the given name. */
	public static Browser blogger(String uid, String pwd, String blogName) throws Exception {
		register(uid, pwd);
		Browser b = login(uid, pwd);
		b.post("/blog", Browser.params("action", "regBlogMain", "BLOG_NAME", blogName, "INTRO", "intro",
				"OK_RETURN_URL", "/myadmin/blog_main.jsp"));
		assertEquals(b.body, 200, b.status);
		assertTrue(b.body, b.body.indexOf("申请博客成功") >= 0);
		return b;
	}

	/** The text shows first, then the other text. */
	public static void assertBefore(String body, String first, String then) {
		assertTrue(body, body.indexOf(first) >= 0 && body.indexOf(first) < body.indexOf(then));
	}

	/** An attribute of the browser's session (e.g. the captcha text "rand"), read in the site. */
	public static Object sessionAttribute(Browser b, String name) throws Exception {
		SessionHandler sessions = context.getSessionHandler();
		HttpSession session = sessions.getSession(sessions.getSessionIdManager().getId(b.cookie("JSESSIONID")));
		return session == null ? null : session.getAttribute(name);
	}

	/** Shows the browser a captcha and returns its code. */
	public static String randCode(Browser b) throws Exception {
		b.get("/common/randcode.jsp");
		return (String) sessionAttribute(b, "rand");
	}

	public static void stop() throws Exception {
		if (server != null) {
			server.stop();
		}
	}

	private static void copy(Path from, Path to) throws Exception {
		Stream<Path> paths = Files.walk(from);
		try {
			for (Object o : paths.toArray()) {
				Path p = (Path) o;
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} finally {
			paths.close();
		}
	}
}
