package cn.com.priremex.blog.stat.vo;

import java.sql.Timestamp;

/**
 * One visit record. The raw arrival time is kept in IN_TIME, and the year-to-week fields hold its
 * bucket parts. Fields are package-private, so same-package code may use them directly.
 */
public class StatCountSiteVO {

	int         COUNT_ID;
	String      CLIENT_ID;
	String      IP;
	Timestamp   IN_TIME;
	/**
	 * These parts are stored as given, with no check against IN_TIME. A caller that changes
	 * IN_TIME must also set every part, or the record is grouped under the old bucket.
	 */
	int         STAT_YEAR;
	int         STAT_MONTH;
	int         STAT_DAY;
	int         STAT_HOUR;
	int         STAT_WEEK;
	String      SOURCE;
	String      IN_ADDR;
	String      PROVINCE;
	String      CITY;
	String      COUNTRY;
	String      CLIENT_SCREEN;
	String      CLIENT_COLOR;
	String      CLIENT_AGENT;
	
	
	/**
	 * Stored as given. This class does no parsing of the agent string into OS or language.
	 */
	String		CLIENT_OS;//OS因子
	String		CLIENT_LANGUAGE;//语言
	
	/**
	 * Search-engine name and keywords for a visit that came from a search. Both stay null when the
	 * visit did not.
	 */
	String		ENGINE_SOURCE;//搜索引擎来源
	String		ENGINE_KEY;//关键字等
	
	
	String		NODE_ID;//节点ID
	
	
	String		ISP;//ISP
	
	
	
	
	/**
	 * pv is an int, so it reads 0 when never set. It is the one field that toString leaves out.
	 */
	int         pv;//浏览量
	
	/**
	 *@return the pv
	 */
	public int getPv() {
		return pv;
	}
	/**
	 *@param pv the pv to set
	 */
	public void setPv(int pv) {
		this.pv = pv;
	}
	
	/**
	 *@return the cOUNT_ID
	 */
	public int getCOUNT_ID() {
		return COUNT_ID;
	}
	/**
	 *@param cOUNT_ID the cOUNT_ID to set
	 */
	public void setCOUNT_ID(int count_id) {
		COUNT_ID = count_id;
	}
	/**
	 *@return the cLIENT_ID
	 */
	public String getCLIENT_ID() {
		return CLIENT_ID;
	}
	/**
	 *@param cLIENT_ID the cLIENT_ID to set
	 */
	public void setCLIENT_ID(String client_id) {
		CLIENT_ID = client_id;
	}
	/**
	 *@return the iP
	 */
	public String getIP() {
		return IP;
	}
	/**
	 *@param iP the iP to set
	 */
	public void setIP(String ip) {
		IP = ip;
	}
	public Timestamp getIN_TIME() {
		return IN_TIME;
	}
	public void setIN_TIME(Timestamp in_time) {
		IN_TIME = in_time;
	}
	/**
	 *@return the sTAT_YEAR
	 */
	public int getSTAT_YEAR() {
		return STAT_YEAR;
	}
	/**
	 *@param sTAT_YEAR the sTAT_YEAR to set
	 */
	public void setSTAT_YEAR(int stat_year) {
		STAT_YEAR = stat_year;
	}
	/**
	 *@return the sTAT_MONTH
	 */
	public int getSTAT_MONTH() {
		return STAT_MONTH;
	}
	/**
	 *@param sTAT_MONTH the sTAT_MONTH to set
	 */
	public void setSTAT_MONTH(int stat_month) {
		STAT_MONTH = stat_month;
	}
	/**
	 *@return the sTAT_DAY
	 */
	public int getSTAT_DAY() {
		return STAT_DAY;
	}
	/**
	 *@param sTAT_DAY the sTAT_DAY to set
	 */
	public void setSTAT_DAY(int stat_day) {
		STAT_DAY = stat_day;
	}
	/**
	 *@return the sTAT_HOUR
	 */
	public int getSTAT_HOUR() {
		return STAT_HOUR;
	}
	/**
	 *@param sTAT_HOUR the sTAT_HOUR to set
	 */
	public void setSTAT_HOUR(int stat_hour) {
		STAT_HOUR = stat_hour;
	}
	/**
	 *@return the sTAT_WEEK
	 */
	public int getSTAT_WEEK() {
		return STAT_WEEK;
	}
	/**
	 *@param sTAT_WEEK the sTAT_WEEK to set
	 */
	public void setSTAT_WEEK(int stat_week) {
		STAT_WEEK = stat_week;
	}
	/**
	 *@return the sOURCE
	 */
	public String getSOURCE() {
		return SOURCE;
	}
	/**
	 *@param sOURCE the sOURCE to set
	 */
	public void setSOURCE(String source) {
		SOURCE = source;
	}
	/**
	 *@return the iN_ADDR
	 */
	public String getIN_ADDR() {
		return IN_ADDR;
	}
	/**
	 *@param iN_ADDR the iN_ADDR to set
	 */
	public void setIN_ADDR(String in_addr) {
		IN_ADDR = in_addr;
	}
	/**
	 *@return the pROVINCE
	 */
	public String getPROVINCE() {
		return PROVINCE;
	}
	/**
	 *@param pROVINCE the pROVINCE to set
	 */
	public void setPROVINCE(String province) {
		PROVINCE = province;
	}
	/**
	 *@return the cITY
	 */
	public String getCITY() {
		return CITY;
	}
	/**
	 *@param cITY the cITY to set
	 */
	public void setCITY(String city) {
		CITY = city;
	}
	/**
	 *@return the cOUNTRY
	 */
	public String getCOUNTRY() {
		return COUNTRY;
	}
	/**
	 *@param cOUNTRY the cOUNTRY to set
	 */
	public void setCOUNTRY(String country) {
		COUNTRY = country;
	}
	/**
	 *@return the cLIENT_SCREEN
	 */
	public String getCLIENT_SCREEN() {
		return CLIENT_SCREEN;
	}
	/**
	 *@param cLIENT_SCREEN the cLIENT_SCREEN to set
	 */
	public void setCLIENT_SCREEN(String client_screen) {
		CLIENT_SCREEN = client_screen;
	}
	/**
	 *@return the cLIENT_COLOR
	 */
	public String getCLIENT_COLOR() {
		return CLIENT_COLOR;
	}
	/**
	 *@param cLIENT_COLOR the cLIENT_COLOR to set
	 */
	public void setCLIENT_COLOR(String client_color) {
		CLIENT_COLOR = client_color;
	}
	/**
	 *@return the cLIENT_AGENT
	 */
	public String getCLIENT_AGENT() {
		return CLIENT_AGENT;
	}
	/**
	 *@param cLIENT_AGENT the cLIENT_AGENT to set
	 */
	public void setCLIENT_AGENT(String client_agent) {
		CLIENT_AGENT = client_agent;
	}
	/**
	 *@return the cLIENT_OS
	 */
	public String getCLIENT_OS() {
		return CLIENT_OS;
	}
	/**
	 *@param cLIENT_OS the cLIENT_OS to set
	 */
	public void setCLIENT_OS(String client_os) {
		CLIENT_OS = client_os;
	}
	/**
	 *@return the cLIENT_LANGUAGE
	 */
	public String getCLIENT_LANGUAGE() {
		return CLIENT_LANGUAGE;
	}
	/**
	 *@param cLIENT_LANGUAGE the cLIENT_LANGUAGE to set
	 */
	public void setCLIENT_LANGUAGE(String client_language) {
		CLIENT_LANGUAGE = client_language;
	}
	/**
	 *@return the eNGINE_SOURCE
	 */
	public String getENGINE_SOURCE() {
		return ENGINE_SOURCE;
	}
	/**
	 *@param eNGINE_SOURCE the eNGINE_SOURCE to set
	 */
	public void setENGINE_SOURCE(String engine_source) {
		ENGINE_SOURCE = engine_source;
	}
	/**
	 *@return the eNGINE_KEY
	 */
	public String getENGINE_KEY() {
		return ENGINE_KEY;
	}
	/**
	 *@param eNGINE_KEY the eNGINE_KEY to set
	 */
	public void setENGINE_KEY(String engine_key) {
		ENGINE_KEY = engine_key;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		// Fields are listed in declaration order, except that pv is missing. The text starts with
		// "toString : , " because every entry, including the first, carries its own leading
		// separator. Null strings print as 'null'.
		StringBuffer buf = new StringBuffer();
		buf.append("toString : ");

		buf.append(", COUNT_ID='" + COUNT_ID + "'");
		buf.append(", CLIENT_ID='" + CLIENT_ID + "'");
		buf.append(", IP='" + IP + "'");
		buf.append(", IN_TIME='" + IN_TIME + "'");
		buf.append(", STAT_YEAR='" + STAT_YEAR + "'");
		buf.append(", STAT_MONTH='" + STAT_MONTH + "'");
		buf.append(", STAT_DAY='" + STAT_DAY + "'");
		buf.append(", STAT_HOUR='" + STAT_HOUR + "'");
		buf.append(", STAT_WEEK='" + STAT_WEEK + "'");
		buf.append(", SOURCE='" + SOURCE + "'");
		buf.append(", IN_ADDR='" + IN_ADDR + "'");
		buf.append(", PROVINCE='" + PROVINCE + "'");
		buf.append(", CITY='" + CITY + "'");
		buf.append(", COUNTRY='" + COUNTRY + "'");
		buf.append(", CLIENT_SCREEN='" + CLIENT_SCREEN + "'");
		buf.append(", CLIENT_COLOR='" + CLIENT_COLOR + "'");
		buf.append(", CLIENT_AGENT='" + CLIENT_AGENT + "'");
		buf.append(", CLIENT_OS='" + CLIENT_OS + "'");
		buf.append(", CLIENT_LANGUAGE='" + CLIENT_LANGUAGE + "'");
		buf.append(", ENGINE_SOURCE='" + ENGINE_SOURCE + "'");
		buf.append(", ENGINE_KEY='" + ENGINE_KEY + "'");
		buf.append(", NODE_ID='" + NODE_ID + "'");
		buf.append(", ISP='" + ISP + "'");


		return buf.toString();
	}
	/**
	 *@return the nODE_ID
	 */
	public String getNODE_ID() {
		return NODE_ID;
	}
	/**
	 *@param nODE_ID the nODE_ID to set
	 */
	public void setNODE_ID(String node_id) {
		NODE_ID = node_id;
	}
	/**
	 *@return the iSP
	 */
	public String getISP() {
		return ISP;
	}
	/**
	 *@param iSP the iSP to set
	 */
	public void setISP(String isp) {
		ISP = isp;
	}
}
