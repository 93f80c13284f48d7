/*
 * Drives a blog's guestbook over HTTP: visitors post messages through the captcha-checked form,
 * and the owner answers, publishes, hides and deletes them from his console. The owner's logged-in
 * session is kept for the class, and a second blogger exists so that messages can be shown to stay
 * on their own blog. The leave helper fetches the guestbook form, then the captcha page so that a
 * code is stored in the session, reads that code back with sessionAttribute, posts the form and
 * expects a redirect. Visibility is checked by looking for message text in the public guestbook
 * page and in the owner's console.
 */
package cn.com.priremex.blog.guestbook;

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
 * The guestbook: a visitor leaves a message at <ctx>/<blogId>/guestbook; the owner answers,
 * publishes or hides and deletes messages from his console.
 */
public class GuestBookTest {
	private static Browser owner;

	@BeforeClass
	public static void start() throws Exception {
		WebTestSupport.startInstalled();
		owner = WebTestSupport.blogger("gbowner", "secret1");
		// A second blog whose messages must never appear on the owner's pages.
		WebTestSupport.blogger("gbother", "secret1");
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	/** A visitor fills in the guestbook form of a blog, with the captcha shown to him. */
	private static Browser leave(String blogId, String title, String content, String status) throws Exception {
		Browser visitor = new Browser(WebTestSupport.base);
		Map form = visitor.get("/" + blogId + "/guestbook").fields();
		// The captcha page comes after the form, so the session holds the code that the post is
		// checked against.
		visitor.get("/common/randcode.jsp");
		form.put("ADD_UID", "路人");
		form.put("TITLE", title);
		form.put("CONTENT", content);
		// "1" shows the message publicly; "-1" keeps it to the owner's console, as the hide test
		// shows.
		form.put("MESSAGE_STATUS", status);
		form.put("randCode", WebTestSupport.sessionAttribute(visitor, "rand"));
		visitor.post("/blog", form);
		// A failed post shows its page as the failure message.
		assertEquals(visitor.body, 302, visitor.status);
		return visitor;
	}

	@Test
	public void aVisitorLeavesAMessageWithTheCaptcha() throws Exception {
		Browser visitor = new Browser(WebTestSupport.base);
		visitor.get("/gbowner/guestbook");
		assertEquals(200, visitor.status);
		assertTrue(visitor.body, visitor.body.indexOf("gbowner的博客") >= 0);
		Map form = visitor.fields();
		// The hidden Blog_ID names the blog that receives the message.
		assertEquals("gbowner", form.get("Blog_ID"));
		visitor.get("/common/randcode.jsp");
		form.put("TITLE", "你好");
		form.put("CONTENT", "<b>hi</b> & bye");
		form.put("randCode", "wrong");
		visitor.post("/blog", form);
		assertTrue(visitor.body, visitor.body.indexOf("你输入的随机码有误") >= 0);

		leave("gbowner", "你好", "<b>hi</b> & bye", "1");
		visitor.get("/gbowner/guestbook");
		// Shown as typed: encoded once, not twice.
		assertTrue(visitor.body, visitor.body.indexOf("&lt;b&gt;hi&lt;/b&gt; &amp; bye") >= 0);
		assertTrue(visitor.body.indexOf("路人") >= 0);
		// The other blog's name never appears on this guestbook.
		assertFalse(visitor.body.indexOf("gbother") >= 0);
	}

	@Test
	public void theWordFilterReplacesTheListedWordInMessagesAsWritten() throws Exception {
		Browser admin = WebTestSupport.login("admin", "admin123");
		Map form = admin.get("/blog4jadmin/syscfg/siteconfig_modify.jsp").fields();
		// Turns the filter on for guestbook messages, in replace mode.
		form.put("filter_word", "guest");
		form.put("FILTER_GUEST_TYPE", "replace");
		admin.post("/blog", form);
		// The filter's word list is set to "C++" so the message below contains a listed word.
		DbTestSupport.sql("UPDATE blog_sys_word_filter SET WORD_LIST='C++' WHERE WORD_ID=1");
		try {
			leave("gbowner", "语言", "I like C and C++", "1");
		} finally {
			DbTestSupport.sql("UPDATE blog_sys_word_filter SET WORD_LIST='垃圾广告' WHERE WORD_ID=1");
			form.remove("filter_word");
			admin.post("/blog", form);
		}
		// The three characters of "C++" become three asterisks, while the lone "C" stays.
		assertTrue(owner.get("/myadmin/guestbook.jsp").body.indexOf("I like C and ***") >= 0);
	}

	@Test
	public void theOwnerAnswersAMessageAndRemovesTheAnswer() throws Exception {
		leave("gbowner", "提问", "问题", "1");
		owner.get("/myadmin/guestbook.jsp");
		// Searching from the message text picks this message's answer link, not another message's.
		int at = owner.body.indexOf("guestbook_answer.jsp?id=", owner.body.indexOf("问题"));
		// 24 is the length of "guestbook_answer.jsp?id=", so the id runs from there to the closing
		// quote.
		String id = owner.body.substring(at + 24, owner.body.indexOf('"', at));
		Map form = owner.get("/myadmin/guestbook_answer.jsp?id=" + id).fields();
		assertEquals(id, form.get("MESSAGE_ID"));
		form.put("ANSWER_CONTENT", "第一行\n<i>第二行</i>");
		owner.post("/blog", form);
		assertEquals(302, owner.status);
		Browser visitor = new Browser(WebTestSupport.base).get("/gbowner/guestbook");
		assertTrue(visitor.body, visitor.body.indexOf("博主回复") >= 0);
		// The newline becomes <br> and the markup is escaped.
		assertTrue(visitor.body.indexOf("第一行<br>&lt;i&gt;第二行&lt;/i&gt;") >= 0);

		// Only the answer is removed; the message itself stays.
		owner.get("/blog?action=delGuestBookAnswer&operItem=" + id);
		assertEquals(302, owner.status);
		visitor.get("/gbowner/guestbook");
		assertTrue(visitor.body.indexOf("问题") >= 0);
		assertFalse(visitor.body.indexOf("第一行") >= 0);
	}

	@Test
	public void theOwnerPublishesHidesAndDeletesHisMessagesOnly() throws Exception {
		leave("gbowner", "悄悄话", "秘密", "-1");
		leave("gbother", "别人的", "别人的留言", "1");
		Browser visitor = new Browser(WebTestSupport.base).get("/gbowner/guestbook");
		assertFalse(visitor.body.indexOf("秘密") >= 0);
		owner.get("/myadmin/guestbook.jsp");
		assertTrue(owner.body, owner.body.indexOf("秘密") >= 0);
		assertFalse(owner.body.indexOf("别人的留言") >= 0);

		int at = owner.body.indexOf("action=setGuestBookStatus&id=", owner.body.indexOf("秘密"));
		String link = owner.body.substring(at, owner.body.indexOf('"', at));
		// A hidden message's link offers status=1, which publishes it.
		assertTrue(link, link.endsWith("&status=1"));
		owner.get("/blog?" + link);
		assertEquals(302, owner.status);
		visitor.get("/gbowner/guestbook");
		assertTrue(visitor.body.indexOf("秘密") >= 0);

		// Deleting the checked messages through the list's form.
		String id = link.substring(link.indexOf("id=") + 3, link.indexOf("&status"));
		Map form = owner.get("/myadmin/guestbook.jsp").fields();
		form.put("selected", id);
		// The console list's own form action deletes the checked messages.
		owner.post("/blog", form);
		assertEquals(302, owner.status);
		visitor.get("/gbowner/guestbook");
		assertFalse(visitor.body.indexOf("秘密") >= 0);
		// The other blog's message is left in place.
		assertTrue(new Browser(WebTestSupport.base).get("/gbother/guestbook").body.indexOf("别人的留言") >= 0);
	}
}
