/*
 * Sends one plain-text email over SMTP, described by a MailVO. sendMail first copies the account
 * name and password into static fields. It then builds session properties from the SMTP host,
 * splitting off an optional port, and picks an authenticated or anonymous session. Next it builds
 * a message with a sender, one reply-to, one recipient, a subject, a body and the current date,
 * and sends it. The private authenticator reads those static fields when JavaMail asks for
 * credentials, so every call shares them.
 */
package cn.com.priremex.blog.mail;

import cn.com.priremex.blog.mail.vo.MailVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailHelper {
	/**
	 * Written at the start of each sendMail call and read later by SMTPAuthenticator, so all
	 * callers share one value: the last one stored.
	 */
	static String accountName;
	static String Password;

	public static void sendMail(MailVO mail) throws DataAccessException {

		MimeMessage mimeMsg = null; // 构造消息实体

		// These must be stored before the session is created, because the authenticator built
		// below reads them when the SMTP connection authenticates.
		accountName = mail.getAccountName();
		Password = mail.getPassword();
		Date date = new Date();

		Properties props = new Properties();

		if (props == null) {
			props = System.getProperties();
		}

		// The SMTP host of the site settings may name its port, as in "smtp.example.com:2525".
		String host = mail.getSmtpHost();
		// The check is "> 0", so a colon at index 0 is not treated as a port separator;
		// getSmtpHost must not return null here.
		if (host.indexOf(':') > 0) {
			props.put("mail.smtp.port", host.substring(host.indexOf(':') + 1));
			host = host.substring(0, host.indexOf(':'));
		}
		props.put("mail.smtp.host", host);

		Session session;
		// When isNead is true, SMTP auth is switched on and the authenticator supplies the stored
		// credentials; otherwise the session gets no authenticator.
		if (mail.isNead()) {

			props.put("mail.smtp.auth", "true");
			Authenticator authen = new SMTPAuthenticator();
			session = Session.getInstance(props, authen);
		} else {

			props.put("mail.smtp.auth", "false");
			session = Session.getInstance(props, null);
		}
		Transport transport = null;
		try {

			mimeMsg = new MimeMessage(session);

			// Address or encoding errors raised while building any of the three addresses end up
			// wrapped in a RuntimeException by the catch blocks below.
			InternetAddress from = getInterAddr(mail.getFromAddress(), mail
					.getFromName());

			mimeMsg.setFrom(from);
 

			// 设置回复对象
			Address[] replyTos = new Address[1];
			replyTos[0] = getInterAddr(mail.getReplyAddress(), mail
					.getReplyName());
			mimeMsg.setReplyTo(replyTos);
			// 收件人的邮箱地址
			Address[] tos = new Address[1];
			tos[0] = getInterAddr(mail.getDestAddress(), mail.getDestName());

			mimeMsg.setRecipients(MimeMessage.RecipientType.TO, tos);
			mimeMsg.setSubject(mail.getSubject());
			mimeMsg.setText(mail.getContent());
			mimeMsg.setSentDate(date);
			// Updates the message headers from the fields set above before the message goes out.
			mimeMsg.saveChanges();

			transport = session.getTransport("smtp");

			Transport.send(mimeMsg);
		}

		catch (AddressException e) {
			// Failures are rethrown, so the caller does not return normally when nothing was sent.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		} catch (NoSuchProviderException e) {
			throw new RuntimeException(e);
		} catch (MessagingException e) {
			throw new RuntimeException(e);
		} finally {
			// Errors while closing are only printed, so they never replace an exception already
			// thrown from the try block.
			try {
				if (transport != null)
					transport.close();
			} catch (MessagingException e) {
				e.printStackTrace();
			}

		}

	}

	// 获取发件人 和收件人地址
	public static InternetAddress getInterAddr(String email, String personal)
			throws DataAccessException, AddressException,
			UnsupportedEncodingException {
		InternetAddress address = null;
		// A non-empty display name uses the two-argument constructor, which encodes the name and
		// can throw UnsupportedEncodingException; otherwise only the address is parsed, which can
		// throw AddressException.
		if (StrUtil.isNotNull(personal)) {
			address = new InternetAddress(email, personal);
		} else {
			address = new InternetAddress(email);
		}
		return address;
	}

	/**
	 * 进行邮件发送时的用户验证
	 */
	private static class SMTPAuthenticator extends Authenticator {
		/**
		 * JavaMail calls this while connecting, and it returns whatever credentials the most
		 * recent sendMail call stored.
		 */
		public PasswordAuthentication getPasswordAuthentication() {

			return new PasswordAuthentication(accountName, Password);
		}
	}

}
