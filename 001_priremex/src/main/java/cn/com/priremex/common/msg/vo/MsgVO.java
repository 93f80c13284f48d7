/*
 * Prepares an existing message for the compose form, shaped by operType: "re" for a reply,
 * "to_other" for a forward, and anything else returns fields mostly as stored. getTITLE adds a
 * "RE：" or "转发：" prefix. getCONTENT adds a reply header, or a block with the original sender,
 * time, recipients and subject. getFROM_USER blanks the sender when forwarding, and the recipient
 * getters show the "{ALLUSER}" marker as "所有用户".
 */
package cn.com.priremex.common.msg.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class MsgVO {
	// 本系统标记
	int ID;

	// 发件人
	String FROM_USER;

	// 收件人
	String TO_USER;

	// 发送时间（发件箱）,接收时间（收件箱）
	Timestamp SEND_DATETIME;

	// 消息标题
	String TITLE;

	// 消息内容
	String CONTENT;
	
	//操作
	String operType;

	/**
	 * 消息内容
	 * @return
	 */
	public String getCONTENT() {
		
		// An empty or null body returns "" before any header is built, so no quote block is added.
		if (StrUtil.isNull(CONTENT)){
			return "";
		}
		
		
		if (getOperType() != null){
			if (getOperType().equals("re")){
				// In the "re" branch getFROM_USER returns the stored sender, because it blanks the
				// sender only for "to_other".
				return "\n\n\n\n------ " + getFROM_USER() + "  所发来的内容--------------\n\n"
					+ CONTENT;
			}else if (getOperType().equals("to_other")){
				return "\n\n\n\n------------------原始消息------------------\n\n"
					+ "发送人：" + (StrUtil.isNull(FROM_USER) ? "" : FROM_USER) + "\n"
					+ "发送时间：" + getMODIFY_DATETIME_FORMATED("yyy-MM-dd HH:mm") + "\n"
					+ "收件人：" + getToUserForToOther() + "\n"
					+ "主题：" + TITLE + "\n\n\n"					
					+ CONTENT;
			}
		}
		return CONTENT;
	}
	/**
	 * 消息内容
	 * @param cONTENT
	 */
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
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
		if (StrUtil.isNull(TITLE)){
			return "";
		}
		
		// The escaped title is written back to the field. Only double quotes are replaced and none
		// remain afterwards, so repeated calls give the same text. The prefix is added only to the
		// returned value and never stored, so it cannot double up.
		TITLE = StrUtil.replaceAll(TITLE, "\"", "&quot;");
		if (getOperType() != null){
			if (getOperType().equals("re")){
				return "RE：" + TITLE;
			}else if (getOperType().equals("to_other")){
				return "转发：" + TITLE;
			}
		}		
		return TITLE;
	}
	/**
	 * 消息标题
	 * @param tITLE
	 */
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getOperType() {
		return operType;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}
	
	/**
	 * 发件人
	 * @return
	 */
	public String getFROM_USER() {
		// When forwarding, the sender comes back empty, so the original sender appears only inside
		// the forwarded body built by getCONTENT.
		if (StrUtil.isNull(FROM_USER) || "to_other".equals(getOperType())){		
			return "";
		}
		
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
		if (StrUtil.isNull(TO_USER))
		{
			return "";
		}
		
		// "{ALLUSER}" marks a message to all users and is shown as "所有用户" instead of the raw
		// token.
		if(TO_USER.equals("{ALLUSER}")){
			
			return "所有用户";
		}
		return TO_USER;
	}
	
	/**
	 * 收件人(转发时)
	 * @return
	 */
	public String getToUserForToOther() {
		if (StrUtil.isNull(TO_USER))
		{
			return "";
		}
		
		if(TO_USER.equals("{ALLUSER}")){
			
			return "所有用户";
		}
		return TO_USER;
	}
	
	/**
	 * 收件人
	 * @return
	 */
	public String getChecked() {
		// The same all-users marker yields the checkbox attribute checked="checked"; any other
		// recipient list yields "".
		if (StrUtil.isNotNull(TO_USER) && TO_USER.equals("{ALLUSER}")){
			return "checked=\"checked\"";
		}
		
		return "";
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
	 * 时间格式化
	 * @param pattern 格式化字符串
	 * @return
	 */
	public String getMODIFY_DATETIME_FORMATED(String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(SEND_DATETIME);
	}	
	
	/**
	 * 发送时间（发件箱）,接收时间（收件箱）
	 * @param sEND_DATETIME
	 */
	public void setSEND_DATETIME(Timestamp sEND_DATETIME) {
		SEND_DATETIME = sEND_DATETIME;
	}	

}
