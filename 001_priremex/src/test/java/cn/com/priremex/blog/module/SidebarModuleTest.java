/*
 * Covers sidebar modules from three sides over one installed site: the admin's catalogue of
 * modules and module classes, a blogger's draft and published arrangement, and what visitors get
 * from the sidebar page and the getModule servlet. Results are read back straight from the
 * database with value, or by the order of texts in a page with assertBefore. A draft is kept as
 * module-map rows under the owner's id with _temp appended, beside the published rows under the
 * plain id; publish posts saveBlogUserDiy, after which the draft rows are gone and the published
 * rows match it.
 */
package cn.com.priremex.blog.module;

import static cn.com.priremex.blog.DbTestSupport.value;
import static cn.com.priremex.blog.WebTestSupport.assertBefore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.WebTestSupport;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sidebar modules: the admin's catalogue of modules and classes, the blogger arranging the blog's
 * modules as a draft and publishing or cancelling it, and the visitor seeing them on the blog.
 */
public class SidebarModuleTest {
	private static String base;

	@BeforeClass
	public static void install() throws Exception {
		base = WebTestSupport.startInstalled();
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	@Test
	public void theAdminManagesTheCatalogueOfModulesAndClasses() throws Exception {
		// An anonymous request for the module list is redirected.
		assertEquals(302, new Browser(base).get("/blog4jadmin/module/module_list.jsp").status);
		Browser admin = WebTestSupport.login("admin", "admin123");
		admin.get("/blog4jadmin/index.jsp");
		assertTrue(admin.body, admin.body.indexOf("/blog/blog4jadmin/module/module_list.jsp\">边栏模块") >= 0);

		Map form = admin.get("/blog4jadmin/module/module_class_add.jsp").fields();
		// Class id 9 is given explicitly and removed at the end of the test.
		form.put("MODULE_CLASS_ID", "9");
		form.put("CLASS_NAME", "测试分类");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("添加博客模块类别信息成功") >= 0);
		// A new class comes last; moving it up puts it before the seeded class 2.
		admin.get("/blog?action=setOrderBlogUserModuleClass&id=9&type=up");
		assertEquals(302, admin.status);
		admin.get("/blog4jadmin/module/module_class_list.jsp");
		assertBefore(admin.body, "测试分类", "文章</a>");

		form = admin.get("/blog4jadmin/module/module_add.jsp").fields();
		form.put("MODULE_CLASS_ID", "9");
		form.put("MODULE_FILE_URL", "/main/module/blog_intro.jsp");
		// Without a module name, the add is refused with a prompt for it.
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("请提供[模块名称]") >= 0);
		form.put("MODULE_NAME", "测试模块");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("添加博客模块信息成功") >= 0);
		// The new module's id is read from the database for the id-based actions below.
		String id = value("SELECT MODULE_ID FROM blog_user_module WHERE MODULE_NAME='测试模块'");

		form = admin.get("/blog4jadmin/module/module_modify.jsp?id=" + id).fields();
		assertEquals("/main/module/blog_intro.jsp", form.get("MODULE_FILE_URL"));
		form.put("MODULE_NAME", "改名模块");
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("改名模块") >= 0);
		// Passing state=1 leaves STATE at -1 in the table; the visitor test shows state=1 stops a
		// module from being shown and state=-1 restores it.
		admin.get("/blog?action=setBlogUserModule&id=" + id + "&state=1");
		assertEquals("-1", value("SELECT STATE FROM blog_user_module WHERE MODULE_ID='" + id + "'"));
		// The new module comes last; moving it up puts it before the seeded module 3.
		admin.get("/blog?action=setOrderBlogUserModule&id=" + id + "&type=up");
		admin.get("/blog4jadmin/module/module_list.jsp");
		assertBefore(admin.body, "改名模块", "最新文章");
		// Moving it back down leaves module 3 at order number 3 again.
		admin.get("/blog?action=setOrderBlogUserModule&id=" + id + "&type=down");
		assertEquals("3", value("SELECT ORDER_NUM FROM blog_user_module WHERE MODULE_ID='3'"));

		// The module is deleted, the class stopped and deleted; the counts confirm both rows are
		// gone.
		admin.get("/blog?action=delBlogUserModule&id=" + id);
		admin.get("/blog?action=setBlogUserModuleClass&id=9&state=1");
		assertEquals("-1", value("SELECT STATE FROM blog_user_module_class WHERE MODULE_CLASS_ID='9'"));
		admin.get("/blog?action=delBlogUserModuleClass&id=9");
		assertEquals("0", value("SELECT COUNT(*) FROM blog_user_module WHERE MODULE_ID='" + id + "'"));
		assertEquals("0", value("SELECT COUNT(*) FROM blog_user_module_class WHERE MODULE_CLASS_ID='9'"));
	}

	@Test
	public void theBloggerPicksModulesAsADraftAndPublishesOrCancelsIt() throws Exception {
		Browser blogger = WebTestSupport.blogger("diyer", "secret1", "我的边栏博客");
		blogger.get("/myadmin/diy.jsp");
		Map form = blogger.fields();
		// Before any arrangement the draft is the default modules in their columns.
		assertEquals("1:left:1|2:left:2|3:right:3", form.get("module"));
		// The same arrangement in two forms: module gives id:column:order for each module, diyStr
		// lists module ids per column, here 1 and 2 left, none in the centre, 3 right.
		assertEquals("left:1,2|center:|right:3", form.get("diyStr"));

		publish(blogger, "left:2|center:|right:1,3");
		// Publishing moves module 1 to the right column, leaving three published rows.
		assertEquals("3", value("SELECT COUNT(*) FROM blog_user_module_map WHERE UID='diyer'"));

		// A draft leaves the published layout as it is, and a second draft replaces the first.
		for (int i = 0; i < 2; i++) {
			// Posted twice: the second draft replaces the first, so there are two draft rows
			// rather than four, and the published three stay.
			blogger.post("/blog", Browser.params("action", "saveUserSelectModule", "module", "2:left:2|3:right:3"));
			assertEquals("ok", blogger.body);
		}
		assertEquals("3", value("SELECT COUNT(*) FROM blog_user_module_map WHERE UID='diyer'"));
		assertEquals("2", value("SELECT COUNT(*) FROM blog_user_module_map WHERE UID='diyer_temp'"));
		blogger.get("/myadmin/diy.jsp");
		assertEquals("left:2|center:|right:3", blogger.fields().get("diyStr"));
		// The draft drops module 1, yet the public sidebar still shows its title from the
		// published layout.
		assertTrue(new Browser(base).get("/main/sidebar.jsp?blog_id=diyer").body.indexOf("博客简介") >= 0);

		// Cancelling deletes the draft rows, and the editor shows the published arrangement again.
		blogger.post("/blog", Browser.params("action", "cancelSaveDiyCommmand"));
		assertEquals("ok", blogger.body);
		assertEquals("0", value("SELECT COUNT(*) FROM blog_user_module_map WHERE UID='diyer_temp'"));
		blogger.get("/myadmin/diy.jsp");
		assertEquals("left:2|center:|right:1,3", blogger.fields().get("diyStr"));

		blogger.post("/blog", Browser.params("action", "saveUserSelectModule", "module", "2:left:2|3:right:3"));
		// Publishing without module 1 removes its row and its title from the public sidebar and
		// stores layout 3.
		publish(blogger, "left:2|center:|right:3");
		assertEquals("2", value("SELECT COUNT(*) FROM blog_user_module_map WHERE UID='diyer'"));
		assertEquals("0", value("SELECT COUNT(*) FROM blog_user_module_map WHERE UID='diyer_temp'"));
		assertEquals("3", value("SELECT BLOG_LAYOUT FROM blog_main WHERE BLOG_ID='diyer'"));
		assertFalse(new Browser(base).get("/main/sidebar.jsp?blog_id=diyer").body.indexOf("博客简介") >= 0);
	}

	@Test
	public void aVisitorSeesTheModulesInTheColumnsTheOwnerPublished() throws Exception {
		Browser blogger = WebTestSupport.blogger("sider", "secret1", "我的边栏博客");
		Browser visitor = new Browser(base);
		// The module page's content comes through the servlet, between the markers only.
		visitor.get("/getModule?module=/main/module/blog_intro.jsp&blog_id=sider");
		assertTrue(visitor.body, visitor.body.indexOf("我的边栏博客") >= 0);
		assertFalse(visitor.body.indexOf("CONTENT_BEGIN") >= 0);

		// The defaults, then the owner's layout.
		visitor.get("/main/sidebar.jsp?blog_id=sider");
		String body = visitor.body;
		// With the defaults, module 1's title and content both come before the right column.
		assertBefore(body, "博客简介", "我的边栏博客");
		assertBefore(body, "我的边栏博客", "sidebar_right");
		// After publishing 3 left and 1 right, the intro comes after the right-column marker and
		// the latest articles before it; location=right returns only the right column.
		publish(blogger, "left:3|center:|right:1");
		body = visitor.get("/main/sidebar.jsp?blog_id=sider").body;
		assertBefore(body, "sidebar_right", "我的边栏博客");
		assertBefore(body, "最新文章", "sidebar_right");
		body = visitor.get("/main/sidebar.jsp?blog_id=sider&location=right").body;
		assertTrue(body, body.indexOf("博客简介") >= 0 && body.indexOf("最新文章") < 0);

		// A module the admin stops is not shown.
		Browser admin = WebTestSupport.login("admin", "admin123");
		// state=1 stops module 1 for every blog; state=-1 afterwards restores it because the other
		// tests share the site.
		admin.get("/blog?action=setBlogUserModule&id=1&state=1");
		assertFalse(visitor.get("/main/sidebar.jsp?blog_id=sider").body.indexOf("我的边栏博客") >= 0);
		admin.get("/blog?action=setBlogUserModule&id=1&state=-1");
	}

	/**
	 * Saves diyStr as the published arrangement with layout 3 and the blue skin; the reply must be
	 * ok, and the draft test checks BLOG_LAYOUT against this 3.
	 */
	private void publish(Browser blogger, String diyStr) throws Exception {
		blogger.post("/blog", Browser.params("action", "saveBlogUserDiy", "diyStr", diyStr, "layout", "3", "cssStyle", "/my/skin/blue/css/"));
		assertEquals("ok", blogger.body);
	}
}
