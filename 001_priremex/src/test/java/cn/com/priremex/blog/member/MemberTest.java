/*
 * Runs the member features against one installed site and a local GreenMail SMTP server, both
 * started for the class. install points the site's mail settings at that server and its site
 * address at the test server, so activation mails arrive locally and their links lead back to the
 * same site. Before each test the registration rules are reset to no mail check, no admin check,
 * no verification code and every profile column shown, because some tests switch these rules in
 * the shared database. regForm returns a filled registration form that tests post as is or adjust
 * first.
 */
package cn.com.priremex.blog.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.WebTestSupport;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Members: register (with the mail and admin checks), activate from the mail, recover a password,
 * edit the profile; the admin sets the registration rules.
 */
public class MemberTest {
	private static String base;
	private static GreenMail mail;

	@BeforeClass
	public static void install() throws Exception {
		base = WebTestSupport.startInstalled();
		// Port 0 asks for any free port, so the SMTP address written into the site settings reads
		// back the bound port with getSmtp().getPort().
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		// The site authenticates as this account; its name and password match the ones written
		// into the site settings below.
		mail.setUser("blog@localhost", "blog", "blog");
		mail.start();
		// The site mails through this server, and its links lead to this site.
		DbTestSupport.sql("UPDATE blog_config_site SET SMTP_HOSTURL='localhost:" + mail.getSmtp().getPort()
				+ "', SMTP_USER_NAME='blog', SMTP_PASSWORLD='blog', SMTP_MAIL_ADDR='blog@localhost', SITE_URL='"
				+ base.substring(0, base.length() - WebTestSupport.CONTEXT.length()) + "' WHERE ID=1");
	}

	@AfterClass
	public static void stop() throws Exception {
		// The mail server is stopped first, then the site.
		mail.stop();
		WebTestSupport.stop();
	}

	@Before
	public void installedRules() throws Exception {
		// Runs before every test, so a rule switched on by one test does not carry into the next.
		DbTestSupport.sql("UPDATE com_cfg_member SET NU_NEED_CHECK_EMAIL=-1, NU_NEED_ADMIN_CHECK=-1, IS_USE_VNP=-1 WHERE NODE_ID='root'",
				"UPDATE com_config_member_column SET IS_VIEW=1");
	}

	/** Fills in the registration form. */
	static Map regForm(Browser b, String uid, String pwd) throws Exception {
		Map form = b.get("/main/reg.jsp").fields();
		form.put("UID", uid);
		form.put("PWD", pwd);
		form.put("PWD_CFM", pwd);
		form.put("MAIL", uid + "@example.com");
		// A security question and answer are filled in so the password-recovery test has an answer
		// to give.
		form.put("QUESTION", "最喜欢的颜色?");
		form.put("ANSWER", "蓝色");
		return form;
	}

	@Test
	public void aVisitorRegistersAndIsLoggedIn() throws Exception {
		Browser visitor = new Browser(base);
		visitor.get("/");
		assertTrue(visitor.body.indexOf("/blog/main/reg.jsp") >= 0);
		Map form = regForm(visitor, "alice", "secret1");
		// Without agreeProtocol, the site refuses registration and asks for the protocol to be
		// read first.
		form.remove("agreeProtocol");
		visitor.post("/blog", form);
		assertTrue(visitor.body, visitor.body.indexOf("请先阅读注册协议") >= 0);

		form.put("agreeProtocol", "1");
		visitor.post("/blog", form);
		assertEquals(200, visitor.status);
		assertTrue(visitor.body, visitor.body.indexOf("注册新会员成功") >= 0);
		assertTrue(visitor.body.indexOf("您已登录") >= 0);
		visitor.get("/myadmin/index.jsp");
		assertTrue(visitor.body, visitor.body.indexOf("欢迎, alice") >= 0);

		// checkUserName answers false for a taken id and true for a free one; posting the same
		// form again reports that the id already exists.
		assertEquals("false", visitor.get("/blog?action=checkUserName&user_id=alice").body);
		assertEquals("true", visitor.get("/blog?action=checkUserName&user_id=nobody").body);
		visitor.post("/blog", form);
		assertTrue(visitor.body.indexOf("已经存在") >= 0);
	}

	@Test
	public void theAdminSetsTheRegistrationRulesAndTheFormFollowsThem() throws Exception {
		Browser member = new Browser(base);
		// bob registers first so there is a plain member to try the admin page with at the end.
		member.post("/blog", regForm(member, "bob", "secret1"));
		Browser admin = WebTestSupport.login("admin", "admin123");
		assertTrue(admin.get("/blog4jadmin/index.jsp").body.indexOf("/blog/blog4jadmin/member/member_config.jsp") >= 0);
		Map form = admin.get("/blog4jadmin/member/member_config.jsp").fields();
		// Input slots 1 and 2 of the settings form stand for the QUESTION and ANSWER fields of the
		// registration page.
		assertEquals("QUESTION", form.get("INPUT_ID_1"));
		assertEquals("ANSWER", form.get("INPUT_ID_2"));
		// What the text areas hold.
		form.put("REGISTER_PROTOCAL", "请遵守国家法律法规，文明发言。");
		form.put("REG_CHECK_MAIL_CONTENT", "$user_id 您好，请点击以下链接激活您的帐号: $active_href");
		// With IS_USE_VNP at 1, the registration page gains the randCode field.
		form.put("IS_USE_VNP", "1");
		form.put("INPUT_VALUE_1", "安全问题");
		form.put("IS_SELECT", "1"); // slot 2, the answer, is left out
		admin.post("/blog", form);
		assertTrue(admin.body, admin.body.indexOf("注册设置已保存") >= 0);

		// An anonymous visitor sees the new label, the question input, no answer input, and the
		// verification code field.
		String page = new Browser(base).get("/main/reg.jsp").body;
		assertTrue(page, page.indexOf("安全问题") >= 0);
		assertTrue(page.indexOf("name=\"QUESTION\"") >= 0);
		assertFalse(page.indexOf("name=\"ANSWER\"") >= 0);
		assertTrue(page.indexOf("name=\"randCode\"") >= 0);

		// The page is the admin's: a member is turned away.
		member.get("/blog4jadmin/member/member_config.jsp");
		assertEquals(302, member.status);
		assertTrue(member.location, member.location.indexOf("/common/auth_err.jsp") >= 0);
	}

	@Test
	public void withTheMailCheckOnTheMailedLinkActivatesTheAccount() throws Exception {
		DbTestSupport.sql("UPDATE com_cfg_member SET NU_NEED_CHECK_EMAIL=1 WHERE NODE_ID='root'");
		Browser visitor = new Browser(base);
		visitor.post("/blog", regForm(visitor, "carol", "secret1"));
		assertTrue(visitor.body, visitor.body.indexOf("激活邮件已发到您的邮箱") >= 0);
		// Until the account is activated, the console redirects instead of opening.
		assertEquals(302, visitor.get("/myadmin/index.jsp").status);

		// Waits up to 10 seconds for at least one mail; other messages may be present, so the loop
		// keeps the one whose first recipient is carol.
		assertTrue(mail.waitForIncomingEmail(10000, 1));
		MimeMessage message = null;
		for (MimeMessage m : mail.getReceivedMessages()) {
			if (m.getAllRecipients()[0].toString().equals("carol@example.com")) {
				message = m;
			}
		}
		assertTrue(message.getSubject().indexOf("激活") >= 0);
		// Pulls the link from the text body: from http up to active_num and the word characters
		// after it.
		Matcher link = Pattern.compile("http\\S+active_num=\\w+").matcher((String) message.getContent());
		assertTrue(link.find());
		// The link must lead to this site's activation page for carol.
		assertTrue(link.group(), link.group().startsWith(base + "/main/active_account.jsp?uid=carol&"));

		// A wrong activation number fails without spending the real one.
		assertTrue(visitor.get("/main/active_account.jsp?uid=carol&active_num=wrong").body.indexOf("激活失败") >= 0);
		visitor.get(link.group());
		assertTrue(visitor.body, visitor.body.indexOf("帐号 carol 已激活") >= 0);
		// The code is spent.
		assertTrue(visitor.get(link.group()).body.indexOf("激活失败") >= 0);
	}

	@Test
	public void withTheAdminCheckOnTheAccountWaitsForTheAdmin() throws Exception {
		DbTestSupport.sql("UPDATE com_cfg_member SET NU_NEED_ADMIN_CHECK=1 WHERE NODE_ID='root'");
		Browser visitor = new Browser(base);
		visitor.post("/blog", regForm(visitor, "dave", "secret1"));
		assertTrue(visitor.body, visitor.body.indexOf("需经管理员审核") >= 0);
		// A login before approval answers 200 with a failure message rather than redirecting.
		visitor.post("/blog4jadmin/adminLogin", Browser.params("UID", "dave", "PWD", "secret1", "loginPage", "/blog/myadmin/index.jsp"));
		assertEquals(200, visitor.status);
		assertTrue(visitor.body.indexOf("登录失败") >= 0);
	}

	@Test
	public void aMemberRecoversAForgottenPassword() throws Exception {
		Browser member = new Browser(base);
		member.post("/blog", regForm(member, "erin", "secret1"));

		Browser visitor = new Browser(base);
		// The recovery page shows the question stored at registration.
		visitor.get("/main/find_pwd.jsp?uid=erin");
		assertTrue(visitor.body, visitor.body.indexOf("最喜欢的颜色?") >= 0);
		Map form = visitor.fields();
		form.put("ANSWER", "红色");
		form.put("PWD", "newpass");
		form.put("PWD_CFM", "newpass");
		// A fresh verification code is fetched for each attempt.
		form.put("randCode", WebTestSupport.randCode(visitor));
		visitor.post("/blog", form);
		// A wrong answer is refused and the password stays; the right answer below resets it.
		assertTrue(visitor.body, visitor.body.indexOf("答案不正确") >= 0);

		form.put("ANSWER", "蓝色");
		form.put("randCode", WebTestSupport.randCode(visitor));
		visitor.post("/blog", form);
		assertTrue(visitor.body, visitor.body.indexOf("密码已重设") >= 0);
		// Logging in with the new password is the check that the reset took effect.
		WebTestSupport.login("erin", "newpass");
	}

	@Test
	public void aMemberEditsProfileFaceAndPassword() throws Exception {
		Browser member = new Browser(base);
		member.post("/blog", regForm(member, "frank", "secret1"));
		Map form = member.get("/myadmin/member_info.jsp").fields();
		form.put("NICK_NAME", "小弗");
		form.put("FACE_IMG_URL", "/upload/face/frank.png");
		member.post("/blog", form);
		// The profile save answers with a redirect; follow loads its target so the saved nickname
		// and face image can be checked there.
		assertEquals(302, member.status);
		member.follow();
		assertTrue(member.body, member.body.indexOf("value=\"小弗\"") >= 0);
		assertTrue(member.body.indexOf("<img src=\"/upload/face/frank.png\"") >= 0);

		form = member.get("/myadmin/modify_pwd.jsp").fields();
		// The password change takes the old password along with the new pair.
		form.put("old_pwd", "secret1");
		form.put("PWD", "secret2");
		form.put("PWD_CFM", "secret2");
		member.post("/blog", form);
		assertTrue(member.body, member.body.indexOf("修改用户信息成功") >= 0);
		WebTestSupport.login("frank", "secret2");
	}
}
