package cn.com.priremex.blog.mail.vo;

/**
 * Carries one message plus the SMTP login for MailHelper.sendMail. No setter validates its value,
 * so empty or null fields only fail when sending.
 */
public class MailVO {
	String fromAddress;
	/**
	 * Optional. When blank, the sender is shown as the bare fromAddress.
	 */
	String fromName;
	String replyAddress;
	/**
	 * Optional. When blank, the reply-to is the bare replyAddress.
	 */
	String replyName;
	String destAddress;
	/**
	 * Optional. When blank, the recipient is the bare destAddress.
	 */
	String destName;
	/**
	 * Used as the SMTP login name, but only when nead is true.
	 */
	String accountName;
	String password;
	/**
	 * Sent as the plain-text body.
	 */
	String content;
	/**
	 * Copied into the mail.smtp.host session property.
	 */
	String smtpHost;
	String subject;
	/**
	 * When true, MailHelper sets mail.smtp.auth and logs in with accountName and password. When
	 * false, no login is made.
	 */
	boolean nead;
	String ContentType;

	/**
	 * @return Returns the accountName.
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * @param newAccountName The accountName to set.
	 */
	public void setAccountName(String newAccountName) {
		accountName = newAccountName;
	}
	

	/**
	 * @return Returns the content.
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param newContent The content to set.
	 */
	public void setContent(String newContent) {
		content = newContent;
	}

	/**
	 * @return Returns the destAddress.
	 */
	public String getDestAddress() {
		return destAddress;
	}

	/**
	 * @param newDestAddress The destAddress to set.
	 */
	public void setDestAddress(String newDestAddress) {
		destAddress = newDestAddress;
	}

	/**
	 * @return Returns the destName.
	 */
	public String getDestName() {
		return destName;
	}

	/**
	 * @param newDestName The destName to set.
	 */
	public void setDestName(String newDestName) {
		destName = newDestName;
	}

	/**
	 * @return Returns the fromAddress.
	 */
	public String getFromAddress() {
		return fromAddress;
	}

	/**
	 * @param newFromAddress The fromAddress to set.
	 */
	public void setFromAddress(String newFromAddress) {
		fromAddress = newFromAddress;
	}

	/**
	 * @return Returns the fromName.
	 */
	public String getFromName() {
		return fromName;
	}

	/**
	 * @param newFromName The fromName to set.
	 */
	public void setFromName(String newFromName) {
		fromName = newFromName;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param newPassword The password to set.
	 */
	public void setPassword(String newPassword) {
		password = newPassword;
	}

	/**
	 * @return Returns the replyAddress.
	 */
	public String getReplyAddress() {
		return replyAddress;
	}

	/**
	 * @param newReplyAddress The replyAddress to set.
	 */
	public void setReplyAddress(String newReplyAddress) {
		replyAddress = newReplyAddress;
	}

	/**
	 * @return Returns the replyName.
	 */
	public String getReplyName() {
		return replyName;
	}

	/**
	 * @param newReplyName The replyName to set.
	 */
	public void setReplyName(String newReplyName) {
		replyName = newReplyName;
	}

	/**
	 * @return Returns the smtpHost.
	 */
	public String getSmtpHost() {
		return smtpHost;
	}

	/**
	 * @param newSmtpHost The smtpHost to set.
	 */
	public void setSmtpHost(String newSmtpHost) {
		smtpHost = newSmtpHost;
	}

	/**
	 * @return Returns the subject.
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @param newSubject The subject to set.
	 */
	public void setSubject(String newSubject) {
		subject = newSubject;
	}

    /**
     * @return Returns the nead.
     */
    public boolean isNead()
    {
        return nead;
    }

    /**
     * @param newNead The nead to set.
     */
    public void setNead(boolean newNead)
    {
        nead = newNead;
    }

    /**
     * @return Returns the contentType.
     */
    public String getContentType()
    {
        return ContentType;
    }

    /**
     * @param newContentType The contentType to set.
     */
    public void setContentType(String newContentType)
    {
        ContentType = newContentType;
    }
    
}
