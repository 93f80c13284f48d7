package cn.com.priremex.blog.stat.vo;

/**
 * One row of publish counts per group. endDate is a String, not a Timestamp, so any date format is
 * up to the code that fills it. publishCount reads 0 until set.
 */
public class StatPublishGroupVO {

	String group_name;
	String endDate;
	int publishCount;

	/**
	 *@return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 *@param endDate the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 *@return the group_name
	 */
	public String getGroup_name() {
		return group_name;
	}

	/**
	 *@param group_name the group_name to set
	 */
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	/**
	 *@return the publishCount
	 */
	public int getPublishCount() {
		return publishCount;
	}

	/**
	 *@param publishCount the publishCount to set
	 */
	public void setPublishCount(int publishCount) {
		this.publishCount = publishCount;
	}


}
