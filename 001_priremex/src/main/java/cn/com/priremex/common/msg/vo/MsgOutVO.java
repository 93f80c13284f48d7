/*
 * Carries one sent-box message, where TO_USER may hold several comma-separated recipients and
 * TO_COUNT their number. getToUserFormat shortens the recipient list to the first name plus
 * ",...". getToCountFormat adds a "(n)人" suffix only when there is more than one recipient.
 * Content goes through the same escape-then-format path as the inbox message, so user text cannot
 * inject markup into the page.
 */
package cn.com.priremex.common.msg.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class MsgOutVO {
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
	
	// 是否系统短信，-1：系统消息，不能回复
	int IS_SYS;

	// 收件人数
	int TO_COUNT;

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

			// Escape before adding "<br>" and "&nbsp;", or the inserted tags would be escaped into
			// visible text.
			String content = StrUtil.replaceAll(escapeHtml(CONTENT), "\n", "<br>");
			content = StrUtil.replaceAll(content, " ", "&nbsp;");
			return content;
		}

		return CONTENT;
	}	

	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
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
	 * 收件人 : 只显示第一个人名字
	 * @return
	 */
	public String getToUserFormat() {
		
		// Example: "u1,u2" gives "u1,..." and "u1" gives "u1". "u1," also gives "u1", because
		// split drops trailing empty strings, and an empty TO_USER gives "".
		String [] aTO_USER = this.TO_USER.split(",");
		
		if (aTO_USER != null && aTO_USER.length == 1){
			return aTO_USER[0];
		}
		
		return aTO_USER[0] + ",..."; 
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
		// Formats SEND_DATETIME, not a modify time, with the caller's SimpleDateFormat pattern.
		return formatter.format(SEND_DATETIME);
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
	 * TO_COUNT is not included in this text.
	 */
	public String toString(){
		
		StringBuffer SQL = new StringBuffer();
		
		SQL.append("toString : ");
		SQL.append(", ID='").append(this.ID).append("'");
		SQL.append(", TITLE='").append(this.TITLE).append("'");
		SQL.append(", CONTENT='").append(this.CONTENT).append("'");
		SQL.append(", FROM_USER='").append(this.FROM_USER).append("'");
		SQL.append(", TO_USER='").append(this.TO_USER).append("'");
		SQL.append(", SEND_DATETIME='").append(this.SEND_DATETIME).append("'");
		SQL.append(", IS_SYS='").append(this.IS_SYS).append("'");
		
		return SQL.toString();
	}
	
	/**
	 * toCount
	 * @return
	 */
	public int getTO_COUNT() {
		return TO_COUNT;
	}

	/**
	 * 收件人数的格式
	 * @return
	 */
	public String getToCountFormat() {
		
		// Example: TO_COUNT 3 gives "(3)人"; 1, 0 or a negative count gives "", so single-recipient
		// messages show no count.
		if(TO_COUNT > 1){
			
			return "(" + TO_COUNT + ")" + "人";
		}
	
		return "";
	}
	/**
	 * toCount
	 * @param tO_COUNT
	 */
	public void setTO_COUNT(int tO_COUNT) {
		TO_COUNT = tO_COUNT;
	}
}
