/*
 * Pairs a user ID with the time of that user's last new-message update and exposes both through
 * plain getters and setters. toString prints both fields as quoted name='value' pairs after a
 * "toString : " prefix, for logging.
 */
package cn.com.priremex.common.msg.vo;

import java.sql.Timestamp;

public class MsgUpdateTimeVO {
	// ID
	String USER_ID;

	// 新消息最后更新时间
	Timestamp LAST_UPDATA_TIME;

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public Timestamp getLAST_UPDATA_TIME() {
		return LAST_UPDATA_TIME;
	}

	public void setLAST_UPDATA_TIME(Timestamp lAST_UPDATA_TIME) {
		LAST_UPDATA_TIME = lAST_UPDATA_TIME;
	}

	public String toString(){
		StringBuffer SQL = new StringBuffer();
		
		SQL.append("toString : ");
		SQL.append(", USER_ID='").append(this.USER_ID).append("'");
		SQL.append(", LAST_UPDATA_TIME='").append(this.LAST_UPDATA_TIME).append("'");
		
		return SQL.toString();
	}
	
	
}
