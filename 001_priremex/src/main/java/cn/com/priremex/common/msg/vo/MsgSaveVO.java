package cn.com.priremex.common.msg.vo;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class MsgSaveVO {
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

	// 保存时间,有可能是最新编辑、保存
	Timestamp MODIFY_DATETIME;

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
	 * 保存时间,有可能是最新编辑、保存
	 * @return
	 */
	public Timestamp getMODIFY_DATETIME() {
		return MODIFY_DATETIME;
	}
	/**
	 * 保存时间,有可能是最新编辑、保存
	 * @param mODIFY_DATETIME
	 */
	public void setMODIFY_DATETIME(Timestamp mODIFY_DATETIME) {
		MODIFY_DATETIME = mODIFY_DATETIME;
	}
	
	/**
	 * 时间格式化
	 * @param pattern 格式化字符串
	 * @return
	 */
	public String getMODIFY_DATETIME_FORMATED(String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(MODIFY_DATETIME);
	}	
	
	public String toString(){
		
		StringBuffer SQL = new StringBuffer();
		
		SQL.append("toString : ");
		SQL.append(", ID='").append(this.ID).append("'");
		SQL.append(", TITLE='").append(this.TITLE).append("'");
		SQL.append(", CONTENT='").append(this.CONTENT).append("'");
		SQL.append(", FROM_USER='").append(this.FROM_USER).append("'");
		SQL.append(", TO_USER='").append(this.TO_USER).append("'");
		SQL.append(", MODIFY_DATETIME='").append(this.MODIFY_DATETIME).append("'");
		
		return SQL.toString();
	}
}
