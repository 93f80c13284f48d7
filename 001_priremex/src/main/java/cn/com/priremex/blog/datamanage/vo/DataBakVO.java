/*
 * Holds one sys_data_bak row; DataBakDAO fills it from the table and writes it back, and
 * DataBakTag exposes it to the page as data_bak_info.
 */
package cn.com.priremex.blog.datamanage.vo;

import java.sql.Timestamp;

public class DataBakVO {
	
	int ID;
	String NAME;
	Timestamp DATE_TIME;
	String ADD_UID;
	/**
	 * Carries the value of the BACKUP_TYPE column.
	 */
	String TYPE;
	String NODE_ID;
	String FOLDER_NAME;
	public int getID() {
		return ID;
	}
	public void setID(int value) {
		this.ID = value;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String value) {
		this.NAME = value;
	}
	public Timestamp getDATE_TIME() {
		return DATE_TIME;
	}
	public void setDATE_TIME(Timestamp value) {
		this.DATE_TIME = value;
	}
	public String getADD_UID() {
		return ADD_UID;
	}
	public void setADD_UID(String value) {
		this.ADD_UID = value;
	}
	public String getTYPE() {
		return TYPE;
	}
	/**
	 * Returns a display fragment: the manual label (手动) when TYPE is exactly custom, and the
	 * automatic label (自动) for any other value.
	 */
	public String getTYPE_NAME(){
		if(getTYPE().equals("custom"))return "<font color=''>手动</font>";
		else return "<font color=''>自动</font>";
	}
	public void setTYPE(String value) {
		this.TYPE = value;
	}
	/**
	 * Leaves out NODE_ID and FOLDER_NAME, and puts a comma before the first field, e.g. toString :
	 * , ID='3', NAME=...
	 */
	public String toString(){
		StringBuffer swapStr = new StringBuffer();
		swapStr.append("toString : ");
		swapStr.append(", ID='" + ID + "'");
		swapStr.append(", NAME='" + NAME + "'");
		swapStr.append(", DATE_TIME='" + DATE_TIME + "'");
		swapStr.append(", ADD_UID='" + ADD_UID + "'");
		swapStr.append(", TYPE='" + TYPE + "'");
		return swapStr.toString();
	}
	public String getNODE_ID() {
		return NODE_ID;
	}
	public void setNODE_ID(String value) {
		this.NODE_ID = value;
	}
	public String getFOLDER_NAME() {
		return FOLDER_NAME;
	}
	public void setFOLDER_NAME(String value) {
		this.FOLDER_NAME = value;
	}

}
