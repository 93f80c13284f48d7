/*
 * Holds one user's ID and a comma-separated blacklist string, and derives two display values from
 * it. The special blacklist value "ALL" makes getChecked return "checked" and getBlackListForShow
 * return an empty string, so a page can tick an all-users box while leaving the list text blank.
 */
package cn.com.priremex.common.msg.vo;

import cn.com.priremex.common.util.StrUtil;

public class MsgBlackVO {
	// 自己ID
	String USER_ID;

	// 黑名单列表，多个以逗号隔开“,”
	String BLACKLIST;

	/**
	 * 自己ID
	 * @return
	 */
	public String getUSER_ID() {
		return USER_ID;
	}
	/**
	 * 自己ID
	 * @param uSER_ID
	 */
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	/**
	 * 黑名单列表，多个以逗号隔开“,”
	 * @return
	 */
	public String getBLACKLIST() {
		return BLACKLIST;
	}
	/**
	 * 黑名单列表，多个以逗号隔开“,”
	 * @return
	 */
	public String getBlackListForShow() {
		// Only the exact value "ALL" is blanked here; any other value, including null, is returned
		// unchanged.
		if (StrUtil.isNotNull(BLACKLIST) && BLACKLIST.equals("ALL")){
			return "";
		}
			
		return BLACKLIST;
	}
	/**
	 * 黑名单列表，多个以逗号隔开“,”
	 * @param bLACKLIST
	 */
	public void setBLACKLIST(String bLACKLIST) {
		BLACKLIST = bLACKLIST;
	}
	/**
	 * 这个数据是不是被选中
	 * @return
	 */
	public String getChecked() {
		if (StrUtil.isNotNull(BLACKLIST) && BLACKLIST.equals("ALL")){
			return "checked";
		}
		
		return "";
	}
	
	public String toString(){
		StringBuffer SQL = new StringBuffer();
		
		SQL.append("toString : ");
		SQL.append(", USER_ID='").append(this.USER_ID).append("'");
		SQL.append(", BLACKLIST='").append(this.BLACKLIST).append("'");
		
		return SQL.toString();
	}
}
