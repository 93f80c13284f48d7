/*
 * Holds one counter record as a mutable bean: a count tagged by a type string, the year, month,
 * day, hour and minute it belongs to, a save timestamp and a node ID. Each accessor reads or
 * writes its field directly, except the type getter, which passes the field through a helper.
 * toString builds a one-line debug text of the ID, count, type and time parts only, and it omits
 * the save date and node ID.
 */
package cn.com.priremex.blog.stat.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;

public class CounterVO {

	/**
	 * Fields have no access modifier, so other classes in this package can read and write them
	 * without the accessors; ints start at 0 and references at null until set.
	 */
	int         ID;
	int         STAT_COUNT;
	String      STAT_TYPE;//类型
    int         STAT_YEAR;//年
    int         STAT_MONTH;//月
    int         STAT_DAY;//日
    int         STAT_HOUR;//时
    int         STAT_MINUTE;//分
    Timestamp   SAVE_DATE;
    
	String		NODE_ID;//节点ID
	
	
	
	/**
	 *@return the iD
	 */
	public int getID() {
		return ID;
	}
	/**
	 *@param iD the iD to set
	 */
	public void setID(int iD) {
		this.ID = iD;
	}

	/**
	 *@return the sTAT_COUNT
	 */
	public int getSTAT_COUNT() {
		return STAT_COUNT;
	}
	/**
	 *@param sTAT_COUNT the sTAT_COUNT to set
	 */
	public void setSTAT_COUNT(int sTAT_COUNT) {
		this.STAT_COUNT = sTAT_COUNT;
	}
	public String getSTAT_TYPE() {
		// Callers of this getter get the helper's result, while toString prints the raw field, so
		// the two can show different text when the type was never set.
		return StrUtil.getNotNullStringValue(STAT_TYPE);
	}
	public void setSTAT_TYPE(String st_type) {
		STAT_TYPE = st_type;
	}
	public int getSTAT_YEAR() {
		return STAT_YEAR;
	}
	public void setSTAT_YEAR(int sy) {
		STAT_YEAR = sy;
	}
	public int getSTAT_MONTH() {
		return STAT_MONTH;
	}
	public void setSTAT_MONTH(int sm) {
		STAT_MONTH = sm;
	}
	public int getSTAT_DAY() {
		return STAT_DAY;
	}
	public void setSTAT_DAY(int sd) {
		STAT_DAY = sd;
	}
	public int getSTAT_HOUR() {
		return STAT_HOUR;
	}
	public void setSTAT_HOUR(int sh) {
		STAT_HOUR = sh;
	}
	public int getSTAT_MINUTE() {
		return STAT_MINUTE;
	}
	public void setSTAT_MINUTE(int sm) {
		STAT_MINUTE = sm;
	}
	
	public Timestamp getSAVE_DATE() {
		return SAVE_DATE;
	}
	public void setSAVE_DATE(Timestamp save_date) {
		SAVE_DATE = save_date;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		StringBuffer buf = new StringBuffer();
		buf.append("toString : ");

		// Every entry, the first included, starts with a comma, so the output reads like "toString
		// : , ID='3', STAT_COUNT='12', ...".
		buf.append(", ID='" + ID + "'");
		buf.append(", STAT_COUNT='" + STAT_COUNT + "'");
		buf.append(", STAT_TYPE='" + STAT_TYPE + "'");
		buf.append(", STAT_YEAR='" + STAT_YEAR + "'");
		buf.append(", STAT_MONTH='" + STAT_MONTH + "'");
		buf.append(", STAT_DAY='" + STAT_DAY + "'");
		buf.append(", STAT_HOUR='" + STAT_HOUR + "'");
		buf.append(", STAT_MINUTE='" + STAT_MINUTE + "'");

		return buf.toString();
	}
	public String getNODE_ID() {
		return NODE_ID;
	}
	public void setNODE_ID(String nodeid) {
		NODE_ID = nodeid;
	}
}
