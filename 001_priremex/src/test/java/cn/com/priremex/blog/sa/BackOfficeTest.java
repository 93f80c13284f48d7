/*
 * Drives the back office from its pages, as the admin would, against one installed site started
 * for the class. Most posts begin with form, which takes a page's own fields, drops every field
 * whose name starts with moduleList so no module checkbox goes along unless a test adds it, then
 * lays the given name-value pairs over them. find returns the first capture group of a pattern in
 * a page and fails the test when there is none; this is how generated ids and order numbers are
 * read back. canLogIn tries the admin login from a fresh Browser and counts a 302 as success.
 */
package cn.com.priremex.blog.sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.WebTestSupport;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The back office: users, member approval, groups and their rights, the admin menu modules and
 * the protected resources, each run from its pages as the admin runs it.
 */
public class BackOfficeTest {
	@BeforeClass
	public static void start() throws Exception {
		// No base is kept here; the helpers read WebTestSupport.base.
		WebTestSupport.startInstalled();
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	/** The fields of a page's form, with the module checkboxes left unticked, and the given values. */
	private static Map form(Browser b, String page, String... values) throws Exception {
		Map form = b.get(page).fields();
		// Keys are removed through the key set's iterator, which lets the loop drop entries while
		// it walks them.
		for (Iterator it = form.keySet().iterator(); it.hasNext();) {
			if (((String) it.next()).startsWith("moduleList")) {
				it.remove();
			}
		}
		// The given values are applied last, so they override what the page filled in; they come
		// as alternating names and values, such as "UID", "alice".
		form.putAll(Browser.params(values));
		return form;
	}

	private static String find(String regex, String body) {
		Matcher m = Pattern.compile(regex).matcher(body);
		// The pattern is the failure message, so a miss shows what was looked for.
		assertTrue(regex, m.find());
		return m.group(1);
	}

	private static boolean canLogIn(String uid, String pwd) throws Exception {
		Browser b = new Browser(WebTestSupport.base);
		// loginPage sends a successful login to the admin home; a redirect counts as success, and
		// any other status, such as the 200 page a failed login answers with, as failure.
		b.post("/blog4jadmin/adminLogin", Browser.params("UID", uid, "PWD", pwd, "loginPage", "/blog/blog4jadmin/index.jsp"));
		return b.status == 302;
	}

	private static boolean has(Browser b, String text) {
		return b.body.indexOf(text) >= 0;
	}

	@Test
	public void theAdminManagesUsers() throws Exception {
		Browser admin = WebTestSupport.login("admin", "admin123");
		// The passwords differ, pw1234 against pw123, so the add is refused as not matching.
		admin.post("/blog", form(admin, "/blog4jadmin/sa/user_add.jsp", "UID", "alice", "PWD", "pw1234", "PWD_CFM", "pw123", "MAIL", "alice@example.com"));
		assertTrue(admin.body, has(admin, "不一致"));
		// The id Alice is stored lowercased: the success message names alice and alice can log in.
		admin.post("/blog", form(admin, "/blog4jadmin/sa/user_add.jsp", "UID", "Alice", "PWD", "pw1234", "PWD_CFM", "pw1234", "MAIL", "alice@example.com"));
		assertTrue(admin.body, has(admin, "添加新用户成功: alice"));
		assertTrue(canLogIn("alice", "pw1234"));

		// Searching by mail for "alice@" yields only alice's row: one result, and not admin.
		admin.post("/blog4jadmin/sa/user_list.jsp", Browser.params("search_type", "mail", "search_key", "alice@"));
		assertTrue(admin.body, has(admin, "<td>alice</td>") && !has(admin, "<td>admin</td>"));
		assertTrue(has(admin, "共 1 条数据"));

		admin.post("/blog", form(admin, "/blog4jadmin/sa/user_modify.jsp?uid=alice", "PWD", "newpw1", "PWD_CFM", "newpw1", "QUESTION", "pet"));
		assertTrue(admin.body, has(admin, "修改成功: alice"));
		assertTrue(canLogIn("alice", "newpw1"));

		// State 0 blocks login and state 1 allows it again.
		admin.get("/blog?action=setState&uid=alice&state=0");
		assertFalse(canLogIn("alice", "newpw1"));
		admin.get("/blog?action=setState&uid=alice&state=1");
		assertTrue(canLogIn("alice", "newpw1"));

		// Moving alice to back_999 makes the list show her as super administrator.
		admin.post("/blog", Browser.params("action", "moveUser", "selected", "alice", "moveto", "back_999"));
		assertEquals(302, admin.status);
		admin.get("/blog4jadmin/sa/user_list.jsp");
		assertTrue(admin.body, has(admin, "<td>alice</td><td><font color=red>超级管理员</font></td>"));

		admin.get("/blog?action=delUser&delType=single&delItem=alice");
		admin.get("/blog4jadmin/sa/user_list.jsp");
		assertFalse(has(admin, "<td>alice</td>"));
	}

	@Test
	public void aMemberRegisteredUnderTheAdminCheckLogsInOnlyOnceApproved() throws Exception {
		// Switches the admin check on in every member-rule row, since the update has no WHERE.
		DbTestSupport.sql("UPDATE com_cfg_member SET NU_NEED_ADMIN_CHECK=1");
		Browser visitor = new Browser(WebTestSupport.base);
		// The registration goes straight to the regMember action without opening the form.
		visitor.post("/blog", Browser.params("action", "regMember", "UID", "newbie", "PWD", "pw1234", "PWD_CFM", "pw1234",
				"MAIL", "newbie@example.com", "agreeProtocol", "1", "OK_RETURN_URL", "/index.jsp"));
		assertEquals(200, visitor.status);
		assertFalse(canLogIn("newbie", "pw1234"));

		Browser admin = WebTestSupport.login("admin", "admin123");
		admin.get("/blog4jadmin/sa/user_list.jsp");
		assertTrue(admin.body, has(admin, "<td>newbie</td>"));
		// The approve link is read from the user list with its &amp; escapes; the group leaves out
		// the leading /blog so the path is relative to base, and the escapes are undone before it
		// is requested.
		String approve = find("href=\"/blog(/blog\\?action=auditeMember&amp;uid=newbie&amp;state=1)\">通过审核", admin.body);
		admin.get(approve.replace("&amp;", "&"));
		assertEquals(302, admin.status);
		assertTrue(canLogIn("newbie", "pw1234"));
	}

	@Test
	public void aGroupUserReachesWhatTheGroupsModulesGrantAndNothingElse() throws Exception {
		Browser admin = WebTestSupport.login("admin", "admin123");
		// A group with no name is refused.
		admin.post("/blog", form(admin, "/blog4jadmin/sa/group_add.jsp"));
		assertTrue(admin.body, has(admin, "请提供用户组名称"));
		Map group = form(admin, "/blog4jadmin/sa/group_add.jsp", "NAME", "Editors", "GROUP_DESC", "编辑");
		// Module checkboxes go as arrays: list 1 with 1 and 100, list 2 with 2 and 201; the name
		// Editors is stored as editors.
		group.put("moduleList1", new String[] { "1", "100" });
		group.put("moduleList2", new String[] { "2", "201" });
		admin.post("/blog", group);
		assertTrue(admin.body, has(admin, "添加新用户组成功: editors"));
		// The new group's id is read from the group select on the add-user page.
		String gid = find("<option value=\"(\\d+)\" >editors</option>", admin.get("/blog4jadmin/sa/user_add.jsp").body);
		admin.post("/blog", form(admin, "/blog4jadmin/sa/user_add.jsp", "UID", "ed", "PWD", "pw1234", "PWD_CFM", "pw1234", "BACK_GROUP_ID", gid));
		assertTrue(admin.body, has(admin, "添加新用户成功"));

		Browser ed = WebTestSupport.login("ed", "pw1234");
		ed.get("/blog4jadmin/index.jsp");
		// ed's menu has the user list but neither the group list nor resource management, and both
		// the group page and the add-group action outside the grant go to the authorization error
		// page.
		assertTrue(ed.body, has(ed, "/blog/blog4jadmin/sa/user_list.jsp") && !has(ed, "group_list.jsp") && !has(ed, "资源管理"));
		assertEquals(200, ed.get("/blog4jadmin/sa/user_list.jsp").status);
		ed.get("/blog4jadmin/sa/group_list.jsp");
		assertTrue(ed.location, ed.location.endsWith("/blog/common/auth_err.jsp"));
		ed.post("/blog", Browser.params("action", "addGroup", "NAME", "mine", "GROUP_TYPE", "2"));
		assertTrue(ed.location, ed.location.endsWith("/blog/common/auth_err.jsp"));

		// The admin swaps the group's user module for the group module; ed's next login follows.
		group = form(admin, "/blog4jadmin/sa/group_modify.jsp?id=" + gid);
		group.put("moduleList1", new String[] { "1", "100" });
		// 202 replaces 201; afterwards the group list opens for ed and the user list is refused.
		group.put("moduleList2", new String[] { "2", "202" });
		admin.post("/blog", group);
		assertTrue(admin.body, has(admin, "修改成功: editors"));
		// ed logs in again so the new rights apply.
		ed = WebTestSupport.login("ed", "pw1234");
		assertEquals(200, ed.get("/blog4jadmin/sa/group_list.jsp").status);
		ed.get("/blog4jadmin/sa/user_list.jsp");
		assertTrue(ed.location, ed.location.endsWith("/blog/common/auth_err.jsp"));

		admin.get("/blog?action=delGroup&delType=single&delItem=" + gid);
		admin.get("/blog4jadmin/sa/group_list.jsp");
		assertFalse(admin.body, has(admin, "editors"));
	}

	@Test
	public void theAdminManagesTheMenuModulesTheAdminHomeShows() throws Exception {
		Browser admin = WebTestSupport.login("admin", "admin123");
		// A module with no name is refused.
		admin.post("/blog", form(admin, "/blog4jadmin/resource/module_add.jsp"));
		assertTrue(admin.body, has(admin, "请填写 [模块名称]"));
		admin.post("/blog", form(admin, "/blog4jadmin/resource/module_add.jsp", "MODULE_NAME", "测试菜单"));
		// The new module's id is read from the parentheses in the success message.
		String id = find("系统模块添加成功: 测试菜单 \\((\\d+)\\)", admin.body);
		admin.get("/blog4jadmin/index.jsp");
		// A new menu module appears after the 数据与信息 entry, and one move up puts it before.
		assertTrue(admin.body, has(admin, "测试菜单") && admin.body.indexOf("测试菜单") > admin.body.indexOf("数据与信息"));

		admin.get("/blog?action=setModuleOrder&id=" + id + "&type=up");
		admin.get("/blog4jadmin/index.jsp");
		assertTrue(admin.body, admin.body.indexOf("测试菜单") < admin.body.indexOf("数据与信息"));

		admin.post("/blog", form(admin, "/blog4jadmin/resource/module_modify.jsp?id=" + id, "MODULE_NAME", "改名菜单"));
		assertTrue(admin.body, has(admin, "改名菜单"));
		// State -1 hides the module from the admin home, while the module list still shows it.
		admin.get("/blog?action=setModuleState&id=" + id + "&state=-1");
		assertFalse(has(admin.get("/blog4jadmin/index.jsp"), "改名菜单"));
		assertTrue(has(admin.get("/blog4jadmin/resource/module_list.jsp"), "改名菜单"));

		admin.get("/blog?action=delModule&id=" + id);
		assertFalse(has(admin.get("/blog4jadmin/resource/module_list.jsp"), "改名菜单"));
	}

	@Test
	public void theAdminManagesTheProtectedResources() throws Exception {
		Browser admin = WebTestSupport.login("admin", "admin123");
		admin.post("/blog", form(admin, "/blog4jadmin/resource/resource_add.jsp", "NAME", "测试页面"));
		// Without an action path, the resource is refused.
		assertTrue(admin.body, has(admin, "请输入 [ACTION动作]"));
		admin.post("/blog", form(admin, "/blog4jadmin/resource/resource_add.jsp", "NAME", "测试页面", "MODULE_ID", "301",
				"RES_TYPE", "2", "RES_OPER_TYPE", "2", "RES_ACTION", "/blog4jadmin/test_page.jsp"));
		assertTrue(admin.body, has(admin, "添加新资源成功: 测试页面"));
		// A second resource with the same action path is refused even under another name.
		admin.post("/blog", form(admin, "/blog4jadmin/resource/resource_add.jsp", "NAME", "同名页面", "MODULE_ID", "301",
				"RES_TYPE", "2", "RES_OPER_TYPE", "2", "RES_ACTION", "/blog4jadmin/test_page.jsp"));
		assertTrue(admin.body, has(admin, "已经存在同名的 ACTION ，请更改"));
		// The new resource shows as a link on the admin home.
		assertTrue(has(admin.get("/blog4jadmin/index.jsp"), "<a href=\"/blog/blog4jadmin/test_page.jsp\">测试页面</a>"));
		String id = find("<td>(\\d+)</td><td>测试页面</td>", admin.get("/blog4jadmin/resource/resource_list.jsp").body);

		admin.post("/blog", form(admin, "/blog4jadmin/resource/resource_modify.jsp?id=" + id, "NAME", "改名页面", "MODULE_ID", "301",
				"RES_TYPE", "2", "RES_OPER_TYPE", "2"));
		assertTrue(admin.body, has(admin, "修改资源成功: 改名页面"));
		// The order number is the first number cell after the name that is followed by a cell
		// holding a link; (?s) lets .*? cross line breaks.
		String orderRule = "(?s)<td>改名页面</td>.*?<td>(\\d+)</td>\\s*<td><a";
		String order = find(orderRule, admin.get("/blog4jadmin/resource/resource_list.jsp").body);
		// Moving up with the current order number gives the resource a smaller one.
		admin.get("/blog?action=setResOrder&id=" + id + "&type=up&orderNum=" + order);
		String moved = find(orderRule, admin.get("/blog4jadmin/resource/resource_list.jsp").body);
		assertTrue(order + " -> " + moved, Integer.parseInt(moved) < Integer.parseInt(order));

		// State 0 hides the resource from the admin home; it is then deleted and leaves the list.
		admin.get("/blog?action=setResState&operItem=" + id + "&state=0");
		assertFalse(has(admin.get("/blog4jadmin/index.jsp"), "改名页面"));
		admin.get("/blog?action=delRes&delItem=" + id);
		assertFalse(has(admin.get("/blog4jadmin/resource/resource_list.jsp"), "改名页面"));
	}
}
