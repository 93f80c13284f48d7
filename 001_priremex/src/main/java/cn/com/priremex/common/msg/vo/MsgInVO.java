/*
 * Carries one inbox message and turns its raw fields into HTML for display. getTITLE and
 * getContentForShow both pass text through escapeHtml before adding their own markup. getTITLE
 * wraps unread titles (IS_READ == -1) in bold, and getContentForShow turns line breaks and spaces
 * into HTML. getTitleToSend gives the raw title for reuse, and isShowRe uses IS_SYS to decide
 * whether a reply label is shown.
 */
package cn.com.priremex.common.msg.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class MsgInVO {
	// 本系统标记
	int ID;

	// 消息标题
	String TITLE;

	// 消息内容
	String CONTENT;

	// 发件人
	String FROM_USER;

	// 收件人
	String TO_USER;

	// 发送时间（发件箱）,接收时间（收件箱）
	Timestamp SEND_DATETIME;

	// 是否已读，-1：未读，1：已读
	int IS_READ;

	// 信息类型。NOR|HIG|SYS
	String MSG_TYPE;

	// 是否系统短信，-1：系统消息，不能回复
	int IS_SYS;

	/**
	 * 本系统标记
	 * @return
	 */
	public int getID() {
		return ID;
	}
	/**
	 * 本系统标记
	 * @param iD
	 */
	public void setID(int iD) {
		ID = iD;
	}
	/**
	 * 消息标题
	 * @return
	 */
	public String getTITLE() {
		// Only -1 counts as unread; 1, the default 0 or any other value returns just the escaped
		// title. Escaping runs before wrapping, so the bold tag itself stays markup.
		if (IS_READ == -1)
		{
			return "<Strong>" + escapeHtml(TITLE) + "</Strong>";
		}		
		return escapeHtml(TITLE);
	}
	public String getTitleToSend() {
		// Returns the stored title with no escaping or bold tag, unlike getTITLE.
		return TITLE;
	}
	/**
	 * 消息标题
	 * @param tITLE
	 */
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	/**
	 * 消息内容
	 * @return
	 */
	public String getCONTENT() {
		return CONTENT;
	}
	/**
	 * 消息内容
	 * @return
	 */
	public String getContentForShow() {
		if (StrUtil.isNotNull(CONTENT)) {
			// Escaping must come first: if "<br>" were inserted before escapeHtml, it would turn
			// into "&lt;br&gt;" and show as text. Example: "a<b\nc d" becomes
			// "a&lt;b<br>c&nbsp;d".
			String content = StrUtil.replaceAll(escapeHtml(CONTENT), "\n", "<br>");
			content = StrUtil.replaceAll(content, " ", "&nbsp;");
			return content;
		}

		// Reached when StrUtil.isNotNull rejects CONTENT, which is then returned as it is.
		return CONTENT;
	}	

	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// "&" is replaced first so that the ampersands in entities added by the later replacements
		// are not escaped again; "<" ends as "&lt;", not "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	/**
	 * 消息内容
	 * @param cONTENT
	 */
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	/**
	 * 发件人
	 * @return
	 */
	public String getFROM_USER() {
		return FROM_USER;
	}
	/**
	 * 发件人
	 * @param fROM_USER
	 */
	public void setFROM_USER(String fROM_USER) {
		FROM_USER = fROM_USER;
	}
	/**
	 * 收件人
	 * @return
	 */
	public String getTO_USER() {
		return TO_USER;
	}
	/**
	 * 收件人
	 * @param tO_USER
	 */
	public void setTO_USER(String tO_USER) {
		TO_USER = tO_USER;
	}
	/**
	 * 发送时间（发件箱）,接收时间（收件箱）
	 * @return
	 */
	public Timestamp getSEND_DATETIME() {
		return SEND_DATETIME;
	}
	/**
	 * 发送时间（发件箱）,接收时间（收件箱）
	 * @param sEND_DATETIME
	 */
	public void setSEND_DATETIME(Timestamp sEND_DATETIME) {
		SEND_DATETIME = sEND_DATETIME;
	}
	
	/**
	 * 时间格式化
	 * @param pattern 格式化字符串
	 * @return
	 */
	public String getMODIFY_DATETIME_FORMATED(String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		// Formats SEND_DATETIME despite the method name, with a new SimpleDateFormat built from
		// the caller's pattern on each call.
		return formatter.format(SEND_DATETIME);
	}	
	
	/**
	 * 是否已读，-1：未读，1：已读
	 * @return
	 */
	public int getIS_READ() {
		return IS_READ;
	}
	/**
	 * 是否已读，-1：未读，1：已读
	 * @param iS_READ
	 */
	public void setIS_READ(int iS_READ) {
		IS_READ = iS_READ;
	}
	/**
	 * 信息类型。NOR|HIG|SYS
	 * @return
	 */
	public String getMSG_TYPE() {
		return MSG_TYPE;
	}
	/**
	 * 信息类型。NOR|HIG|SYS
	 * @param mSG_TYPE
	 */
	public void setMSG_TYPE(String mSG_TYPE) {
		MSG_TYPE = mSG_TYPE;
	}
	/**
	 * 是否系统短信，-1：系统消息，不能回复
	 * @return
	 */
	public int getIS_SYS() {
		return IS_SYS;
	}
	/**
	 * 是否系统短信，-1：系统消息，不能回复
	 * @param iS_SYS
	 */
	public void setIS_SYS(int iS_SYS) {
		IS_SYS = iS_SYS;
	}
	
	/**
	 * 是否显示回复
	 * @return
	 */
	public String isShowRe() {
		// System messages (-1) get an empty label so no reply text is shown; every other value
		// yields "回复".
		if (this.IS_SYS == -1){
			return "";
		}

		return "回复";
	}
	
public String toString(){
		
		StringBuffer SQL = new StringBuffer();
		
		SQL.append("toString : ");
		SQL.append(", ID='").append(this.ID).append("'");
		SQL.append(", TITLE='").append(this.TITLE).append("'");
		SQL.append(", CONTENT='").append(this.CONTENT).append("'");
		SQL.append(", FROM_USER='").append(this.FROM_USER).append("'");
		SQL.append(", TO_USER='").append(this.TO_USER).append("'");
		SQL.append(", SEND_DATETIME='").append(this.SEND_DATETIME).append("'");
		SQL.append(", IS_READ='").append(this.IS_READ).append("'");
		SQL.append(", MSG_TYPE='").append(this.MSG_TYPE).append("'");
		SQL.append(", IS_SYS='").append(this.IS_SYS).append("'");
		
		return SQL.toString();
	}
}
