package cn.com.priremex.common.msg.vo;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class MsgSysVO {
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
	
	// 信息类型。NOR|HIG
	String MSG_TYPE;
	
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
		return formatter.format(SEND_DATETIME);
	}	
	
	/**
	 * 消息类型
	 * @return
	 */
	public String getMSG_TYPE() {
		return MSG_TYPE;
	}
	/**
	 * 消息类型
	 * @param mSG_TYPE
	 */
	public void setMSG_TYPE(String mSG_TYPE) {
		MSG_TYPE = mSG_TYPE;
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
		SQL.append(", MSG_TYPE='").append(this.MSG_TYPE).append("'");
		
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
	 * 收件人数
	 * @param TO_COUNT
	 */
	public void setTO_COUNT(int TO_COUNT) {
		this.TO_COUNT = TO_COUNT;
	}
	
	/**
	 * 收件人数的格式
	 * @return
	 */
	public String getToCountFormat() {
		
		if(TO_COUNT > 1){
			
			return "(" + TO_COUNT + ")" + "人";
		}
	
		return "";
	}
	
	/**
	 * 收件人 : 只显示第一个人名字
	 * @return
	 */
	public String getToUserForShow() {
		
		if(this.TO_USER.equals("{ALLUSER}")){
			
			return "所有用户";
		}
		String [] aTO_USER = this.TO_USER.split(",");
		
		if (aTO_USER != null && aTO_USER.length == 1){
			return aTO_USER[0];
		}
				
		return  aTO_USER[0] + ",..."; 
	}	
	
	/**
	 * 收件人 : 全员提醒
	 * @return
	 */
	public String getToUserForEdit() {
		
		if(this.TO_USER.equals("{ALLUSER}")){
			
			return "";
		}
		
		return  this.TO_USER; 
	}	
	
}
