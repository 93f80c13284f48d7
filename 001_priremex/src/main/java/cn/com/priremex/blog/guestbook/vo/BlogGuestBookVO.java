package cn.com.priremex.blog.guestbook.vo;

import cn.com.priremex.blog.util.URLUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class BlogGuestBookVO {
	int MESSAGE_ID;
	String BLOG_ID;
	String ADD_UID;
	String TITLE;
	String CONTENT;
	int HEAD_IMG;
	String SEX;
	String CONTACT;
	Timestamp CREAT_DATE;
	int MESSAGE_STATUS;
	String IP;
	Timestamp ANSWER_DATE;
	String ANSWER_CONTENT;
	String EXT_INFO_1;
	String EXT_INFO_2;
	String EXT_INFO_3;
	/**
	 * @return Returns the aDD_UID.
	 */
	public String getADD_UID() {
		return ADD_UID;
	}
	/**
	 * @param add_uid The aDD_UID to set.
	 */
	public void setADD_UID(String add_uid) {
		ADD_UID = add_uid;
	}
	/**
	 * @return Returns the aNSWER_CONTENT.
	 */
	public String getANSWER_CONTENT() {
		return ANSWER_CONTENT!=null?ANSWER_CONTENT.trim():"";
	}
	/**
	 * @param answer_content The aNSWER_CONTENT to set.
	 */
	public void setANSWER_CONTENT(String answer_content) {
		ANSWER_CONTENT = answer_content;
	}
	/**
	 * @return Returns the aNSWER_DATE.
	 */
	public Timestamp getANSWER_DATE() {
		return ANSWER_DATE;
	}
	/**
	 * @param answer_date The aNSWER_DATE to set.
	 */
	public void setANSWER_DATE(Timestamp answer_date) {
		ANSWER_DATE = answer_date;
	}
	/**
	 * @return Returns the bLOG_ID.
	 */
	public String getBLOG_ID() {
		return BLOG_ID;
	}
	/**
	 * @param blog_id The bLOG_ID to set.
	 */
	public void setBLOG_ID(String blog_id) {
		BLOG_ID = blog_id;
	}
	/**
	 * @return Returns the cONTACT.
	 */
	public String getCONTACT() {
		return CONTACT;
	}
	/**
	 * @param contact The cONTACT to set.
	 */
	public void setCONTACT(String contact) {
		CONTACT = contact;
	}
	/**
	 * @return Returns the cONTENT.
	 */
	public String getCONTENT() {
		return CONTENT;
	}
	/**
	 * @return Returns a part of the cONTENT.
	 */
	public String getCONTENT2() {
		return getContentSumary(25);
	}	
	/**
	 * @param content The cONTENT to set.
	 */
	public void setCONTENT(String content) {
		CONTENT = content;
	}
	/**
	 * @return Returns the cREAT_DATE.
	 */
	public Timestamp getCREAT_DATE() {
		return CREAT_DATE;
	}
	/**
	 * @param creat_date The cREAT_DATE to set.
	 */
	public void setCREAT_DATE(Timestamp creat_date) {
		CREAT_DATE = creat_date;
	}
	/**
	 * @return Returns the eXT_INFO_1.
	 */
	public String getEXT_INFO_1() {
		return EXT_INFO_1;
	}
	/**
	 * @param ext_info_1 The eXT_INFO_1 to set.
	 */
	public void setEXT_INFO_1(String ext_info_1) {
		EXT_INFO_1 = ext_info_1;
	}
	/**
	 * @return Returns the eXT_INFO_2.
	 */
	public String getEXT_INFO_2() {
		return EXT_INFO_2;
	}
	/**
	 * @param ext_info_2 The eXT_INFO_2 to set.
	 */
	public void setEXT_INFO_2(String ext_info_2) {
		EXT_INFO_2 = ext_info_2;
	}
	/**
	 * @return Returns the eXT_INFO_3.
	 */
	public String getEXT_INFO_3() {
		return EXT_INFO_3;
	}
	/**
	 * @param ext_info_3 The eXT_INFO_3 to set.
	 */
	public void setEXT_INFO_3(String ext_info_3) {
		EXT_INFO_3 = ext_info_3;
	}
	/**
	 * @return Returns the hEAD_IMG.
	 */
	public int getHEAD_IMG() {
		return HEAD_IMG;
	}
	/**
	 * @param head_img The hEAD_IMG to set.
	 */
	public void setHEAD_IMG(int head_img) {
		HEAD_IMG = head_img;
	}
	/**
	 * @return Returns the iP.
	 */
	public String getIP() {
		return IP;
	}
	/**
	 * @param ip The iP to set.
	 */
	public void setIP(String ip) {
		IP = ip;
	}
	/**
	 * @return Returns the mESSAGE_ID.
	 */
	public int getMESSAGE_ID() {
		return MESSAGE_ID;
	}
	/**
	 * @param message_id The mESSAGE_ID to set.
	 */
	public void setMESSAGE_ID(int message_id) {
		MESSAGE_ID = message_id;
	}
	/**
	 * @return Returns the mESSAGE_STATUS.
	 */
	public int getMESSAGE_STATUS() {
		return MESSAGE_STATUS;
	}
	/**
	 * @param message_status The mESSAGE_STATUS to set.
	 */
	public void setMESSAGE_STATUS(int message_status) {
		MESSAGE_STATUS = message_status;
	}
	/**
	 * @return Returns the sEX.
	 */
	public String getSEX() {
		return SEX;
	}
	/**
	 * @param sex The sEX to set.
	 */
	public void setSEX(String sex) {
		SEX = sex;
	}
	/**
	 * @return Returns the tITLE.
	 */
	public String getTITLE() {
		return TITLE;
	}
	/**
	 * @param title The tITLE to set.
	 */
	public void setTITLE(String title) {
		TITLE = title;
	}
	public String toString(){
		StringBuffer sb=new StringBuffer();
		sb.append("toString : ");
		sb.append(", MESSAGE_ID='"+MESSAGE_ID+"'");
		sb.append(", BLOG_ID='"+BLOG_ID+"'");
		sb.append(", ADD_UID='"+ADD_UID+"'");
		sb.append(", TITLE='"+TITLE+"'");
		sb.append(", CONTENT='"+CONTENT+"'");
		sb.append(", HEAD_IMG='"+HEAD_IMG+"'");
		sb.append(", SEX='"+SEX+"'");
		sb.append(", CONTACT='"+CONTACT+"'");
		sb.append(", CREAT_DATE='"+CREAT_DATE+"'");
		sb.append(", MESSAGE_STATUS='"+MESSAGE_STATUS+"'");
		sb.append(", IP='"+IP+"'");
		sb.append(", ANSWER_DATE='"+ANSWER_DATE+"'");
		sb.append(", ANSWER_CONTENT='"+ANSWER_CONTENT+"'");
		sb.append(", EXT_INFO_1='"+EXT_INFO_1+"'");
		sb.append(", EXT_INFO_2='"+EXT_INFO_2+"'");
		sb.append(", EXT_INFO_3='"+EXT_INFO_3+"'");
		return sb.toString();
	}
	public String getMessageStatusOperName(){
		String rv="";
		switch(this.MESSAGE_STATUS){
		case -1:
			rv="公开";
			break;
		case 1:
			rv="<font color='blue'>不公开</font>";
			break;		
			}
		return rv;
	}	
	public int getMessageStatusOperValue(){
		int rv=-1;
		switch(this.MESSAGE_STATUS){
		case -1:
			rv=1;
			break;
		case 1:
			rv=-1;
			break;		
			}
		return rv;
	}	
	public String getAddDatetimeFormat(String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		String dateString = formatter.format(this.CREAT_DATE);

	    dateString = StrUtil.getNotNullStringValue(dateString,"");
		return dateString;
	}
	
	public boolean getIsAnswer(){
		boolean rv=false;
		if(this.ANSWER_CONTENT!=null && !this.ANSWER_CONTENT.equals("")){
			rv=true;
		}
		return rv;
	}
	public String getAnswerDate(String pattern){
		String rv="";
		if(getIsAnswer()){
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			String dateString = formatter.format(this.ANSWER_DATE);
		    rv = StrUtil.getNotNullStringValue(dateString,"");
		}
		return rv;
	}
	public String getContentSumary(int len){
		String rv="";
		if(this.CONTENT!=null && !this.CONTENT.equals("")){
			int i=this.CONTENT.length();
			if(i<=len)	rv=this.CONTENT;
			else rv=this.CONTENT.substring(0,len);
		}
		return rv;
	}
	
	public String getGuestbookLinkURL(){
		return URLUtil.getBlogGuestbookURL(this.BLOG_ID);
	}		
}
