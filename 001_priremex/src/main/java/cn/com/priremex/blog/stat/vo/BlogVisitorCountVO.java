/*
 * Holds one visitor record: the IP, the arrival time and its year, month, day, hour and week
 * parts, the referring source, location, client screen, colour, agent, OS and language,
 * search-engine fields, ISP and blog id. Beside the getters and setters there are display helpers
 * that turn SOURCE and PROVINCE_CITY into text for display. Three counters ask a new BlogStatBean
 * for today's, yesterday's and all-time visitor numbers for this record's BLOG_ID.
 */
package cn.com.priremex.blog.stat.vo;

import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;

public class BlogVisitorCountVO {

	int COUNT_ID;
	String IP;
	/**
	 * The arrival time as a java.sql.Timestamp, kept next to the separate integer STAT_YEAR to
	 * STAT_WEEK fields.
	 */
	Timestamp IN_TIME;
	int STAT_YEAR;
	int STAT_MONTH;
	int STAT_DAY;
	int STAT_HOUR;
	int STAT_WEEK;
	String SOURCE;
	String IN_ADDR;
	String PROVINCE_CITY;
	String COUNTRY;
	String CLIENT_SCREEN;
	String CLIENT_COLOR;
	String CLIENT_AGENT;
	String CLIENT_OS;
	String CLIENT_LANGUAGE;
	String ENGINE_SOURCE;
	String ENGINE_KEY;
	String ISP;
	String BLOG_ID;

	public int getCOUNT_ID() {
		return COUNT_ID;
	}

	public void setCOUNT_ID(int count_id) {
		COUNT_ID = count_id;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String ip) {
		IP = ip;
	}

	public Timestamp getIN_TIME() {
		return IN_TIME;
	}

	public void setIN_TIME(Timestamp in_time) {
		IN_TIME = in_time;
	}

	public int getSTAT_YEAR() {
		return STAT_YEAR;
	}

	public void setSTAT_YEAR(int stat_year) {
		STAT_YEAR = stat_year;
	}

	public int getSTAT_MONTH() {
		return STAT_MONTH;
	}

	public void setSTAT_MONTH(int stat_month) {
		STAT_MONTH = stat_month;
	}

	public int getSTAT_DAY() {
		return STAT_DAY;
	}

	public void setSTAT_DAY(int stat_day) {
		STAT_DAY = stat_day;
	}

	public int getSTAT_HOUR() {
		return STAT_HOUR;
	}

	public void setSTAT_HOUR(int stat_hour) {
		STAT_HOUR = stat_hour;
	}

	public int getSTAT_WEEK() {
		return STAT_WEEK;
	}

	public void setSTAT_WEEK(int stat_week) {
		STAT_WEEK = stat_week;
	}

	public String getSOURCE() {
		return SOURCE;
	}
	
	public String getPROVINCE_CITY() {
		return PROVINCE_CITY;
	}

	public void setPROVINCE_CITY(String province_city) {
		PROVINCE_CITY = province_city;
	}

	public void setSOURCE(String source) {
		SOURCE = source;
	}

	public String getIN_ADDR() {
		return IN_ADDR;
	}

	public void setIN_ADDR(String in_addr) {
		IN_ADDR = in_addr;
	}

	public String getCOUNTRY() {
		return COUNTRY;
	}

	public void setCOUNTRY(String country) {
		COUNTRY = country;
	}

	public String getCLIENT_SCREEN() {
		return CLIENT_SCREEN;
	}

	public void setCLIENT_SCREEN(String client_screen) {
		CLIENT_SCREEN = client_screen;
	}

	public String getCLIENT_COLOR() {
		return CLIENT_COLOR;
	}

	public void setCLIENT_COLOR(String client_color) {
		CLIENT_COLOR = client_color;
	}

	public String getCLIENT_AGENT() {
		return CLIENT_AGENT;
	}

	public void setCLIENT_AGENT(String client_agent) {
		CLIENT_AGENT = client_agent;
	}

	public String getCLIENT_OS() {
		return CLIENT_OS;
	}

	public void setCLIENT_OS(String client_os) {
		CLIENT_OS = client_os;
	}

	public String getCLIENT_LANGUAGE() {
		return CLIENT_LANGUAGE;
	}

	public void setCLIENT_LANGUAGE(String client_language) {
		CLIENT_LANGUAGE = client_language;
	}

	public String getENGINE_SOURCE() {
		return ENGINE_SOURCE;
	}

	public void setENGINE_SOURCE(String engine_source) {
		ENGINE_SOURCE = engine_source;
	}

	public String getENGINE_KEY() {
		return ENGINE_KEY;
	}

	public void setENGINE_KEY(String engine_key) {
		ENGINE_KEY = engine_key;
	}

	public String getISP() {
		return ISP;
	}

	public void setISP(String isp) {
		ISP = isp;
	}

	public String getBLOG_ID() {
		return BLOG_ID;
	}

	public void setBLOG_ID(String blog_id) {
		BLOG_ID = blog_id;
	}
	
	
	/**
	 * Lists every field in declaration order, and each field is preceded by ", ", as in "toString
	 * : , COUNT_ID='5', IP='...'".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("toString : ");
		sb.append(", COUNT_ID='"+ COUNT_ID +"'");
		sb.append(", IP='"+ IP +"'");
		sb.append(", IN_TIME='"+ IN_TIME +"'");
		sb.append(", STAT_YEAR='"+ STAT_YEAR +"'");
		sb.append(", STAT_MONTH='"+ STAT_MONTH +"'");
		sb.append(", STAT_DAY='"+ STAT_DAY +"'");
		sb.append(", STAT_HOUR='"+ STAT_HOUR +"'");
		sb.append(", STAT_WEEK='"+ STAT_WEEK +"'");
		sb.append(", SOURCE='"+ SOURCE +"'");
		sb.append(", IN_ADDR='"+ IN_ADDR +"'");
		sb.append(", PROVINCE_CITY='"+ PROVINCE_CITY +"'");
		sb.append(", COUNTRY='"+ COUNTRY +"'");
		sb.append(", CLIENT_SCREEN='"+ CLIENT_SCREEN +"'");
		sb.append(", CLIENT_COLOR='"+ CLIENT_COLOR +"'");
		sb.append(", CLIENT_AGENT='"+ CLIENT_AGENT +"'");
		sb.append(", CLIENT_OS='"+ CLIENT_OS +"'");
		sb.append(", CLIENT_LANGUAGE='"+ CLIENT_LANGUAGE +"'");
		sb.append(", ENGINE_SOURCE='"+ ENGINE_SOURCE +"'");
		sb.append(", ENGINE_KEY='"+ ENGINE_KEY +"'");
		sb.append(", ISP='"+ ISP +"'");
		sb.append(", BLOG_ID='"+ BLOG_ID +"'");
		return sb.toString();
	}
	/**
	 * There are three outcomes. When StrUtil.isNotNull rejects SOURCE the result is an empty
	 * string. A SOURCE containing the host site address gets one fixed label, and any other SOURCE
	 * gets the second label.
	 */
	public String getVisitorNameBySource(){
		if(StrUtil.isNotNull(SOURCE)){
			if(SOURCE.indexOf("http://www.hostsite.example")>-1){
				return "会员";
			}else{
				return "匿名";
			}
		}else{
			return "";
		}
	}
	public String getVisitorFrom(){
		// A stored value equal to the literal column name "PROVINCE_CITY" is treated like null and
		// shown as an empty string.
		if(PROVINCE_CITY != null && !PROVINCE_CITY.equals("PROVINCE_CITY")){
			return PROVINCE_CITY;
		}else{
			return "";
		}
	}
	public String getVisitorSource() {
		// The literal text "undefined" is treated as absent, the same as null, and gives an empty
		// string.
		if (SOURCE != null && !SOURCE.equals("undefined")) {
			return SOURCE;
		} else {
			return "";
		}
	}
	/**
	 * Each call builds a new BlogStatBean and queries again for this record's BLOG_ID. Nothing is
	 * cached, so rendering many records repeats the lookup each time.
	 */
	public int getVisitorTodayNum(){
		BlogStatBean sb = new BlogStatBean();
		int todayNum = 0;
		todayNum = sb.getVisitorTodayNum(getBLOG_ID());
		return todayNum;
	}
	/**
	 * Works the same way as the today count, but asks for yesterday's number for the same BLOG_ID.
	 */
	public int getVisitorYesterdayNum(){
		BlogStatBean sb = new BlogStatBean();
		int yesterdayNum = 0;
		yesterdayNum = sb.getVisitorYesterdayNum(getBLOG_ID());
		return yesterdayNum;
	}
	/**
	 * Works the same way, returning the all-time visitor number for BLOG_ID and fetching it again
	 * on every call.
	 */
	public int getVisitorAllNum(){
		BlogStatBean sb = new BlogStatBean();
		int allNum = 0;
		allNum = sb.getVisitorAllNum(getBLOG_ID());
		return allNum;
	}
}
