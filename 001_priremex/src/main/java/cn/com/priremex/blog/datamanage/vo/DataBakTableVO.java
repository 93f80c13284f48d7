/*
 * Holds one sys_data_bak_tables row: DataBakDAO fills it from a result set or reads it for an
 * insert, and DataBakTableTag exposes it to the page as bak_tables_info.
 */
package cn.com.priremex.blog.datamanage.vo;

public class DataBakTableVO
	{
		int TABLE_ID;
		int ID;
		String TABLE_NAME;
		int LINE_ROWS;
	public int getID() {
		return ID;
	}
	public void setID(int value) {
		this.ID = value;
	}
	public String getTABLE_NAME() {
		return TABLE_NAME;
	}
	public void setTABLE_NAME(String value) {
		this.TABLE_NAME = value;
	}
	public int getTABLE_ID() {
		return TABLE_ID;
	}
	public void setTABLE_ID(int value) {
		this.TABLE_ID = value;
	}
	public int getLINE_ROWS() {
		return LINE_ROWS;
	}
	public void setLINE_ROWS(int value) {
		this.LINE_ROWS = value;
	}
	}
