/*
 * Tests of the admin's settings pages and lists: site and upload settings, backups, word filters,
 * picture sizes and system messages, all reached through one admin session logged in once for the
 * class. Saving a form is checked both on the pages and on the singletons SiteConfig.getInstance
 * and FileUploadConfigVO.getInstance, which the tests read directly from this JVM. Backup,
 * picture-size and message rows are seeded into the database with DbTestSupport before the list
 * pages are read. The last test checks which pages the admin menu links to and that a visitor
 * without a session is redirected from every one of them.
 */
package cn.com.priremex.blog.syscfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.WebTestSupport;
import cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin's site and upload settings, and the lists of backups, word filters, picture sizes
 * and system messages.
 */
public class BackOfficeTest {
	private static String base;
	private static Browser admin;

	@BeforeClass
	public static void install() throws Exception {
		base = WebTestSupport.startInstalled();
		admin = WebTestSupport.login("admin", "admin123");
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	@Test
	public void theAdminSavesTheSiteSettings() throws Exception {
		// The form starts from the page's current values, so fields not set below are posted back
		// as they were.
		Map form = admin.get("/blog4jadmin/syscfg/siteconfig_modify.jsp").fields();
		assertEquals("/blog", form.get("CONTEXT_PATH"));
		form.put("SITE_NAME", "小城博客");
		form.put("COPYRIGHT", "版权所有 <小城>");
		form.put("IS_ADD_WARTERMARK", "true");
		form.put("WARTERMARK_TYPE", "word");
		form.put("WARTERMARK_CONTENT", "blog.example");
		form.put("PIC_POSTITION", "RD");
		form.put("PIC_TRANS", "60");
		form.put("filter_word", "comment");
		form.put("FILTER_COMMENT_TYPE", "replace");
		form.put("SITE_COUNTER_SAVE_STEP", "5");
		admin.post("/blog", form);
		assertEquals(200, admin.status);
		assertTrue(admin.body, admin.body.indexOf("修改网站配置信息") >= 0 && admin.body.indexOf("小城博客") >= 0);
		// The pages show the saved name; uploads read the saved watermark.
		assertTrue(admin.get("/blog4jadmin/pic/spec_list.jsp").body.indexOf("<title>小城博客 - 图片规格</title>") >= 0);
		String front = new Browser(base).get("/").body;
		assertTrue(front, front.indexOf("<h2>小城博客</h2>") >= 0 && front.indexOf("<p>版权所有 &lt;小城&gt;</p>") >= 0);
		assertEquals("60", admin.get("/blog4jadmin/syscfg/siteconfig_modify.jsp").fields().get("PIC_TRANS"));
		SiteConfigVO cfg = SiteConfig.getInstance();
		// Type, content, position and transparency of the watermark as saved: word, blog.example,
		// RD, 60.
		assertEquals("word|blog.example|RD|60", cfg.getWARTERMARK_TYPE() + "|" + cfg.getWARTERMARK_CONTENT() + "|"
				+ cfg.getWARTERMARK_POST() + "|" + cfg.getWARTERMARK_TRAN());
		// With filter_word set to comment, comments are filtered (1) and articles are not (-1);
		// the counter step is 5, the context path unchanged.
		assertEquals("-1 1 replace 5 /blog", cfg.getFILTER_ARTICLE() + " " + cfg.getFILTER_COMMENT() + " "
				+ cfg.getFILTER_COMMENT_TYPE() + " " + cfg.getSITE_COUNTER_SAVE_STEP() + " " + cfg.getCONTEXT_PATH());

		// No watermark: the type is cleared, so the next upload is left as it is.
		form.put("IS_ADD_WARTERMARK", "false");
		// Posting again with IS_ADD_WARTERMARK false leaves the watermark type as an empty string.
		admin.post("/blog", form);
		assertEquals("", SiteConfig.getInstance().getWARTERMARK_TYPE());

		form.put("SITE_NAME", "");
		form.put("SITE_TEMPLET_PATH", "");
		// An empty site name and template path are both reported, and the saved name stays 小城博客.
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("请输入 [网站名称]") >= 0 && admin.body.indexOf("请输入[网站模板路径]") >= 0);
		assertEquals("小城博客", SiteConfig.getInstance().getSITE_NAME());
	}

	@Test
	public void theNextUploadObeysTheSavedUploadSettings() throws Exception {
		Map form = admin.get("/blog4jadmin/syscfg/fileupload_modify.jsp").fields();
		assertEquals("/upload", form.get("FILE_UPLOAD_DIR"));
		form.put("CAN_UPLOAD_TYPE", "log|png");
		form.put("FILE_UPLOAD_DIR", "/files");
		// The size limit is in KB, as its getter says: 1 means 1 KB.
		form.put("FILE_UPLOAD_MAX_SIZE", "1");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("修改上传文件类型配置") >= 0 && admin.body.indexOf("log|png") >= 0);
		FileUploadConfigVO cfg = FileUploadConfigVO.getInstance();
		assertEquals("log|png /files 1", cfg.getCAN_UPLOAD_TYPE() + " " + cfg.getFILE_UPLOAD_DIR() + " " + cfg.getFILE_UPLOAD_MAX_SIZE_KB());

		// The type, the folder and the size are the saved ones: txt is now refused, log taken.
		File dir = new File(WebTestSupport.webapp, "files");
		// txt is not in log|png, so no file appears under /files.
		upload("a.txt", new byte[10]);
		assertEquals(0, countFiles(dir));
		upload("b.log", new byte[10]);
		assertEquals(1, countFiles(dir));
		// 2000 bytes is over the 1 KB limit: still one file.
		upload("c.log", new byte[2000]);
		assertEquals(1, countFiles(dir));

		// An empty type list is refused with its own message.
		form.put("CAN_UPLOAD_TYPE", "");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("请输入 [可以上传的文件类型(扩展名)]") >= 0);
	}

	@Test
	public void theAdminSeesBackupsWordFiltersPictureSizesAndSystemMessages() throws Exception {
		// One backup record, one of its tables with a count of 7, and a disabled picture size W
		// 300.
		DbTestSupport.sql("INSERT INTO sys_data_bak VALUES (1,'二月备份','2008-02-01 10:00:00','admin','custom','root','2008-02-01_10-0-0')",
				"INSERT INTO sys_data_bak_tables VALUES (1,1,'blog_main',7)",
				"INSERT INTO blog_pic_spec VALUES ('9','停用的规格',0,9,'W','300')");
		// The folder carries the name from the record's last column, with one empty .bak file in
		// it.
		File folder = new File(WebTestSupport.webapp, "WEB-INF/backup/Data/2008-02-01_10-0-0");
		folder.mkdirs();
		new FileWriter(new File(folder, "blog_main.bak")).close();

		String body = admin.get("/blog4jadmin/datamanage/databak_list.jsp").body;
		assertTrue(body, body.indexOf("二月备份") >= 0 && body.indexOf("blog_main (7)") >= 0);
		body = admin.get("/blog4jadmin/datamanage/bakfolder_list.jsp").body;
		assertTrue(body, body.indexOf("<td>2008-02-01_10-0-0</td>") >= 0 && body.indexOf("blog_main<br/>") >= 0);
		body = admin.get("/blog4jadmin/datamanage/autobak_config.jsp").body;
		// The site's own tables, each once, without the backup records.
		assertTrue(body, body.indexOf("<td>03:00</td>") >= 0 && body.indexOf("<li>blog_main</li>") >= 0);
		// First and last occurrence at the same place means blog_main is listed once.
		assertEquals(body, body.indexOf("<li>blog_main</li>"), body.lastIndexOf("<li>blog_main</li>"));
		assertFalse(body, body.indexOf("<li>sys_data_bak</li>") >= 0);

		body = admin.get("/blog4jadmin/wordfilter/wordfilter_list.jsp").body;
		assertTrue(body, body.indexOf("垃圾广告") >= 0);
		// All sizes, the disabled one too; the ones the site settings name are there.
		body = admin.get("/blog4jadmin/pic/spec_list.jsp").body;
		// The seeded disabled size W|300 shows alongside the sizes M 120, 60 and 500.
		assertTrue(body, body.indexOf("M|120") >= 0 && body.indexOf("M|60") >= 0 && body.indexOf("M|500") >= 0 && body.indexOf("W|300") >= 0);

		body = admin.get("/blog4jadmin/msg/msgsys_list.jsp").body;
		assertTrue(body, body.indexOf("所有用户") >= 0);
		assertTrue(body, body.indexOf("msgsys_view.jsp?msg_id=1\">欢迎使用博客网站") >= 0);
		body = admin.get("/blog4jadmin/msg/msgsys_view.jsp?msg_id=1").body;
		assertTrue(body, body.indexOf("欢迎开通您的博客") >= 0);
	}

	@Test
	public void thePagesAreInTheAdminsMenuAndClosedToVisitors() throws Exception {
		String menu = admin.get("/blog4jadmin/index.jsp").body;
		// The first eight pages are menu entries; the two result pages and the message view are
		// not linked from the menu.
		String[] pages = { "syscfg/siteconfig_modify.jsp", "syscfg/fileupload_modify.jsp", "datamanage/databak_list.jsp",
				"datamanage/bakfolder_list.jsp", "datamanage/autobak_config.jsp", "wordfilter/wordfilter_list.jsp",
				"pic/spec_list.jsp", "msg/msgsys_list.jsp", "syscfg/siteconfig_modify_ok.jsp", "syscfg/fileupload_modify_ok.jsp",
				"msg/msgsys_view.jsp" };
		Browser visitor = new Browser(base);
		for (int i = 0; i < pages.length; i++) {
			// The message is the page, and i < 8 is whether the menu must link to it.
			assertEquals(pages[i], i < 8, menu.indexOf("\"/blog/blog4jadmin/" + pages[i] + "\"") >= 0);
			visitor.get("/blog4jadmin/" + pages[i]);
			// Every page, in the menu or not, redirects a visitor without a session.
			assertEquals(pages[i], 302, visitor.status);
		}
		// A visitor posting the upload settings is sent to session_err.
		visitor.post("/blog", Browser.params("action", "modifyFileUploadConfig", "CAN_UPLOAD_TYPE", "exe", "FILE_UPLOAD_DIR", "/"));
		assertTrue(visitor.location, visitor.location.indexOf("/common/session_err.jsp") >= 0);
	}

	/** Posts one file to the editor's upload as a multipart form. */
	private static void upload(String name, byte[] data) throws Exception {
		// Posted from a new Browser with no login, with isUploadWarter=no in the query.
		new Browser(base).postFile("/blog?action=fileUpload&isUploadWarter=no", "file1", name, data);
	}

	private static long countFiles(File dir) throws Exception {
		// Counts regular files at any depth under dir; a folder that does not exist counts 0.
		return dir.exists() ? Files.walk(dir.toPath()).filter(p -> p.toFile().isFile()).count() : 0;
	}
}
