package cn.com.priremex.blog.stat.vo;

import java.sql.Timestamp;

/**
 * Upper-case fields match one search-log row. The camel-case fields below hold the count and
 * display names for aggregated results. In this class the time bucket uses the COUNT_ prefix,
 * where the other stat classes use STAT_.
 */
public class StatSearchKeywordVO {

    int         ID;//编号
    Timestamp   SEARCH_DATETIME;//搜索时间
    String      SEARCH_KEY;//关键字
    String      SEARCH_CLASS;//栏目ID
    String      SEARCH_NODE_ID;//节点ID
    int         COUNT_YEAR;//年
    int         COUNT_MONTH;//月
    int         COUNT_WEEK;//周
    int         COUNT_DAY;//日

    //特性
    int 		keyCount;//关键字搜索数量
    /**
     * Display names filled in for output. Only searchClassDisplayName has a null guard in its
     * getter; getSearchNodeName returns null if nothing was set.
     */
    String searchNodeName;
    String searchClassDisplayName;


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
	 *@return the sEARCH_DATETIME
	 */
	public Timestamp getSEARCH_DATETIME() {
		return SEARCH_DATETIME;
	}
	/**
	 *@param sEARCH_DATETIME the sEARCH_DATETIME to set
	 */
	public void setSEARCH_DATETIME(Timestamp search_datetime) {
		SEARCH_DATETIME = search_datetime;
	}
	/**
	 *@return the sEARCH_KEY
	 */
	public String getSEARCH_KEY() {
		return SEARCH_KEY;
	}
	/**
	 *@param sEARCH_KEY the sEARCH_KEY to set
	 */
	public void setSEARCH_KEY(String search_key) {
		SEARCH_KEY = search_key;
	}
	/**
	 *@return the sEARCH_CLASS
	 */
	public String getSEARCH_CLASS() {
		return SEARCH_CLASS;
	}
	/**
	 *@param sEARCH_CLASS the sEARCH_CLASS to set
	 */
	public void setSEARCH_CLASS(String search_class) {
		SEARCH_CLASS = search_class;
	}
	/**
	 *@return the sEARCH_NODE_ID
	 */
	public String getSEARCH_NODE_ID() {
		return SEARCH_NODE_ID;
	}
	/**
	 *@param sEARCH_NODE_ID the sEARCH_NODE_ID to set
	 */
	public void setSEARCH_NODE_ID(String search_node_id) {
		SEARCH_NODE_ID = search_node_id;
	}
	/**
	 *@return the cOUNT_YEAR
	 */
	public int getCOUNT_YEAR() {
		return COUNT_YEAR;
	}
	/**
	 *@param cOUNT_YEAR the cOUNT_YEAR to set
	 */
	public void setCOUNT_YEAR(int count_year) {
		COUNT_YEAR = count_year;
	}
	/**
	 *@return the cOUNT_MONTH
	 */
	public int getCOUNT_MONTH() {
		return COUNT_MONTH;
	}
	/**
	 *@param cOUNT_MONTH the cOUNT_MONTH to set
	 */
	public void setCOUNT_MONTH(int count_month) {
		COUNT_MONTH = count_month;
	}
	/**
	 *@return the cOUNT_WEEK
	 */
	public int getCOUNT_WEEK() {
		return COUNT_WEEK;
	}
	/**
	 *@param cOUNT_WEEK the cOUNT_WEEK to set
	 */
	public void setCOUNT_WEEK(int count_week) {
		COUNT_WEEK = count_week;
	}
	/**
	 *@return the cOUNT_DAY
	 */
	public int getCOUNT_DAY() {
		return COUNT_DAY;
	}
	/**
	 *@param cOUNT_DAY the cOUNT_DAY to set
	 */
	public void setCOUNT_DAY(int count_day) {
		COUNT_DAY = count_day;
	}
	/**
	 *@return the keyCount
	 */
	public int getKeyCount() {
		return keyCount;
	}
	/**
	 *@param keyCount the keyCount to set
	 */
	public void setKeyCount(int keyCount) {
		this.keyCount = keyCount;
	}
	/**
	 *@return the searchClassDisplayName
	 */
	public String getSearchClassDisplayName() {
		// Null and "" both come back as "", so callers never receive null here.
		if(searchClassDisplayName!=null&&!searchClassDisplayName.equals("")) return searchClassDisplayName;
		else return "";
	}
	/**
	 *@param searchClassDisplayName the searchClassDisplayName to set
	 */
	public void setSearchClassDisplayName(String searchClassDisplayName) {
		this.searchClassDisplayName = searchClassDisplayName;
	}
	/**
	 *@return the searchNodeName
	 */
	public String getSearchNodeName() {
		return searchNodeName;
	}
	/**
	 *@param searchNodeName the searchNodeName to set
	 */
	public void setSearchNodeName(String searchNodeName) {
		this.searchNodeName = searchNodeName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// The raw fields are printed here, not the getters. A null searchClassDisplayName shows as
		// 'null', even though its getter would return "".
		StringBuffer buf = new StringBuffer();
		buf.append("toString : ");

		buf.append(", ID='" + ID + "'");
		buf.append(", SEARCH_DATETIME='" + SEARCH_DATETIME + "'");
		buf.append(", SEARCH_KEY='" + SEARCH_KEY + "'");
		buf.append(", SEARCH_CLASS='" + SEARCH_CLASS + "'");
		buf.append(", SEARCH_NODE_ID='" + SEARCH_NODE_ID + "'");
		buf.append(", COUNT_YEAR='" + COUNT_YEAR + "'");
		buf.append(", COUNT_MONTH='" + COUNT_MONTH + "'");
		buf.append(", COUNT_WEEK='" + COUNT_WEEK + "'");
		buf.append(", COUNT_DAY='" + COUNT_DAY + "'");

		buf.append(", keyCount='" + keyCount + "'");
		buf.append(", searchClassDisplayName='" + searchClassDisplayName + "'");
		buf.append(", searchNodeName='" + searchNodeName + "'");


		return buf.toString();
	}

}
