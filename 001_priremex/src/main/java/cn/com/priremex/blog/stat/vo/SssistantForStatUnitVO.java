package cn.com.priremex.blog.stat.vo;

import java.sql.Timestamp;

/**
 * <p>
 * title : 统计工具类
 * </p>
 */
public class SssistantForStatUnitVO {

	/**
	 * The time bucket here has a week but no hour or minute. Each part is set on its own; nothing
	 * checks it against IN_TIME.
	 */
	Timestamp 	IN_TIME;
	int 		STAT_YEAR;
	int 		STAT_MONTH;
	int 		STAT_DAY;
	int 		STAT_WEEK;
	
	/**
	 * Two separate totals for the same bucket. As plain ints they read 0 until set, so an unset
	 * count cannot be told from a real zero.
	 */
	int 		COUNT_IP;
	int 		COUNT_PV;
	

	/**
	 *@return the cOUNT_IP
	 */
	public int getCOUNT_IP() {
		return COUNT_IP;
	}
	/**
	 *@param cOUNT_IP the cOUNT_IP to set
	 */
	public void setCOUNT_IP(int count_ip) {
		COUNT_IP = count_ip;
	}
	/**
	 *@return the cOUNT_PV
	 */
	public int getCOUNT_PV() {
		return COUNT_PV;
	}
	/**
	 *@param cOUNT_PV the cOUNT_PV to set
	 */
	public void setCOUNT_PV(int count_PV) {
		COUNT_PV = count_PV;
	}
	public Timestamp getIN_TIME() {
		return IN_TIME;
	}
	public void setIN_TIME(Timestamp in_time) {
		IN_TIME = in_time;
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
}
