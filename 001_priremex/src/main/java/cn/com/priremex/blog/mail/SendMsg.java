/*
 * Sends a mail through MailHelper using the SMTP settings stored in the site configuration.
 * sendMail loads the configuration, uses the SMTP user name both as the login and as the sender
 * and reply-to name, and uses the configured mailbox as both the sender and reply-to address.
 */
package cn.com.priremex.blog.mail;

import cn.com.priremex.blog.mail.vo.MailVO;
import cn.com.priremex.blog.syscfg.bean.SiteConfigBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.common.exception.DataAccessException;

public class SendMsg {
	/**
	 * @param destAddress
	 *            目标邮箱
	 * @param title
	 *            邮件标题
	 * @param content
	 *            邮件正文
	 * @throws DataAccessException
	 */

	public static void sendMail(String name, String destAddress,
			String destName, String title, String content)
			throws DataAccessException {
		try {
			SiteConfigBean sitaConfigBean = new SiteConfigBean();
			SiteConfigVO vo = sitaConfigBean.loadSiteConfig(new SiteConfigVO());
			MailVO mqVo = new MailVO();
			// 设置邮箱账号
			mqVo.setAccountName(vo.getSMTP_USER_NAME());
			// 设置邮箱密码
			mqVo.setPassword(vo.getSMTP_PASSWORLD());
			// 设置邮箱smtp
			mqVo.setSmtpHost(vo.getSMTP_HOSTURL());
			// 设置发送人地址
			mqVo.setFromAddress(vo.getSMTP_MAIL_ADDR());
			// 设置发送人
			mqVo.setFromName(vo.getSMTP_USER_NAME());

			mqVo.setContentType("plain");

			mqVo.setSubject(title);

			// Forces SMTP authentication, so MailHelper logs in with the configured user name and
			// password.
			mqVo.setNead(true);

			mqVo.setContent(content);

			mqVo.setDestAddress(destAddress);

			// Replies go back to the same configured mailbox the message is sent from.
			mqVo.setReplyAddress(vo.getSMTP_MAIL_ADDR());

			mqVo.setReplyName(vo.getSMTP_USER_NAME());

			MailHelper.sendMail(mqVo);

		} catch (DataAccessException e) {
			// Configuration or send errors of this type propagate unchanged; send failures wrapped
			// as RuntimeException by MailHelper pass through without being caught here.
			throw e;
		}
	}

	public static boolean setSMS(String SmsContent, String mobile,
			String postYM, String backYM) {
		boolean isLch = false;

		return isLch;
	}
}
