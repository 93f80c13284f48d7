/*
 * Holds one search index database record and works out where the index lives. SAVE_PATH_TYPE is
 * compared case-insensitively against "rela" and "phys". That comparison picks the relative or the
 * physical path in getSAVE_PATH, getSAVE_PATH_TYPE2 and getIndexDBSavePath, and any other value
 * yields an empty string. Five of the six string field getters pass their field through
 * StrUtil.getNotNullStringValue.
 */
package cn.com.priremex.blog.search.vo;

import cn.com.priremex.blog.util.URLUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;

/**
 * 搜索索引的DB的路径表
 */
public class SearchIndexDBVO {
	String DB_ID;
	String NAME;
	String SAVE_PATH_TYPE;
	String RELA_PATH;
	String PHYS_PATH;
	Timestamp ADD_DATETIME;
	String ANALYZER_CLASS;
	/**
	 * The rebuild flag is kept as an int and stays 0 unless it is set.
	 */
	int isRebuildIndexDB = 0;

	public SearchIndexDBVO() {
	}

	public String getDB_ID() {
		return StrUtil.getNotNullStringValue(DB_ID);
	}

	public void setDB_ID(String DB_ID) {
		this.DB_ID = DB_ID;
	}

	public String getNAME() {
		return StrUtil.getNotNullStringValue(NAME);
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getSAVE_PATH_TYPE() {
		return StrUtil.getNotNullStringValue(SAVE_PATH_TYPE);
	}

	/**
	 * Returns a Chinese display label for the path type rather than the stored code.
	 */
	public String getSAVE_PATH_TYPE2() {
		if(getSAVE_PATH_TYPE().equalsIgnoreCase("rela")){
			return "网站相对路径";
		} else if(getSAVE_PATH_TYPE().equalsIgnoreCase("phys")){
			return "硬盘物理路径";
		} else {
			return "";
		}
	}

	public void setSAVE_PATH_TYPE(String SAVE_PATH_TYPE) {
		this.SAVE_PATH_TYPE = SAVE_PATH_TYPE;
	}

	public String getSAVE_PATH() {
		if(getSAVE_PATH_TYPE().equalsIgnoreCase("rela") ){
			return getRELA_PATH();
		} else if(getSAVE_PATH_TYPE().equalsIgnoreCase("phys") ){
			return getPHYS_PATH();
		} else {
			return "";
		}
	}

	/**
	 * Unlike getSAVE_PATH, this passes a relative path to URLUtil.getFullRealPathForRootURL, while
	 * a physical path is returned as stored.
	 */
	public String getIndexDBSavePath(){
		if(getSAVE_PATH_TYPE().equalsIgnoreCase("rela") ){
			return URLUtil.getFullRealPathForRootURL(getRELA_PATH());
		} else if(getSAVE_PATH_TYPE().equalsIgnoreCase("phys") ){
			return getPHYS_PATH();
		} else {
			return "";
		}
	}

	public String getRELA_PATH() {
		return StrUtil.getNotNullStringValue(RELA_PATH);
	}

	public void setRELA_PATH(String RELA_PATH) {
		this.RELA_PATH = RELA_PATH;
	}

	public String getPHYS_PATH() {
		return StrUtil.getNotNullStringValue(PHYS_PATH);
	}

	public void setPHYS_PATH(String PHYS_PATH) {
		this.PHYS_PATH = PHYS_PATH;
	}

	public Timestamp getADD_DATETIME() {
		return ADD_DATETIME;
	}

	public void setADD_DATETIME(Timestamp ADD_DATETIME) {
		this.ADD_DATETIME = ADD_DATETIME;
	}

	@Override
	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append("toString : ");
		ret.append(", DB_ID='" + DB_ID + "'");
		ret.append(", NAME='" + NAME + "'");
		ret.append(", SAVE_PATH_TYPE='" + SAVE_PATH_TYPE + "'");
		ret.append(", RELA_PATH='" + RELA_PATH + "'");
		ret.append(", PHYS_PATH='" + PHYS_PATH + "'");
		ret.append(", ADD_DATETIME='" + ADD_DATETIME + "'");
		return ret.toString();
	}

	public int getIsRebuildIndexDB() {
		return isRebuildIndexDB;
	}

	public void setIsRebuildIndexDB(int isRebuildIndexDB) {
		this.isRebuildIndexDB = isRebuildIndexDB;
	}

	/**
	 * Returns the raw field, which may be null, unlike the wrapped getters above.
	 */
	public String getANALYZER_CLASS() {
		return ANALYZER_CLASS;
	}

	public void setANALYZER_CLASS(String analyzer_class) {
		ANALYZER_CLASS = analyzer_class;
	}
}
