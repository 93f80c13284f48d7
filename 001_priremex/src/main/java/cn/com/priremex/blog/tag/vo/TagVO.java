/*
 * Holds one tag row (id, name, type, add time, owner, recommend flag, use count) plus display
 * helpers that turn the type code and recommend flag into Chinese labels and format the add time;
 * TagTag exposes one per row as article_tag_info.
 */
package cn.com.priremex.blog.tag.vo;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 标签的值对象
 */
public class TagVO{

	/**
	 * 主键 
	 */
	int ID ;
	/**
	 * 标签名称 
	 */
	String TAG_NAME;
	/**
	 * 标签类型
	 *       博文
	 *       相册
	 *       多媒体
	 */
	String TAG_TYPE ;
	/**
	 * 添加时间
	 */
	Timestamp	ADD_DATETIME;		
	/**
	 * 所属人 
	 */
	String OWNER_ID ;
	/**
	 * 是否推荐
	 */
	int IS_COMMEND ;
	/**
	 * 标签使用次数
	 */
	int TAG_COUNT;
	
	/**
	 * 标签拥有者
	 */
	String TagOwner;
	
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	public String getTAG_NAME() {
		return TAG_NAME;
	}
	public void setTAG_NAME(String tagName) {
		TAG_NAME = tagName;
	}
	public String getTAG_TYPE() {
		return TAG_TYPE;
	}
	/**
	 * Maps the stored type code to a label: "article" gives 博文, "album" gives 相册, and any other
	 * value gives 多媒体; TAG_TYPE must be non-null because equals is called on it.
	 */
	public String getTYPE(){
		if(TAG_TYPE.equals("article"))
		{
			return "博文";
		}
		else if(TAG_TYPE.equals("album"))
		{
			return "相册";
		}
		else
		{
			return "多媒体";
		}
	}
	public void setTAG_TYPE(String tagType) {
		TAG_TYPE = tagType;
	}
	public Timestamp getADD_DATETIME() {
		return ADD_DATETIME;
	}
	public void setADD_DATETIME(Timestamp addDatetime) {
		ADD_DATETIME = addDatetime;
	}
	public String getOWNER_ID() {
		return OWNER_ID;
	}
	public void setOWNER_ID(String ownerId) {
		OWNER_ID = ownerId;
	}
	public int getIS_COMMEND() {
		return IS_COMMEND;
	}
	
	/**
	 * Only the value 1 counts as recommended; 0 or any other number yields an empty string.
	 */
	public String getCOMMEND(){
		if(IS_COMMEND == 1)
			return "推荐";
		else
			return "";
	}
	
	/**
	 * Gives the opposite action for a toggle link: a recommended tag (1) offers 解荐, anything else
	 * offers 推荐.
	 */
	public String getCOMMENDOper(){
		if(IS_COMMEND == 1)
			return "解荐";
		else
			return "推荐";
	}
	
	public void setIS_COMMEND(int isCommend) {
		IS_COMMEND = isCommend;
	}
	
	public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("toString : ");
        sb.append(", ID='" + ID + "'");
        sb.append(", TAG_NAME='" + TAG_NAME + "'");
        sb.append(", TAG_TYPE='" + TAG_TYPE + "'");
        sb.append(", ADD_DATETIME='" + ADD_DATETIME + "'");
        sb.append(", OWNER_ID='" + OWNER_ID + "'");
        return sb.toString();
    }
	public int getTAG_COUNT() {
		return TAG_COUNT;
	}
	public void setTAG_COUNT(int tagCount) {
		TAG_COUNT = tagCount;
	}
	
	/**
	 * Builds a new SimpleDateFormat per call, so pattern follows its syntax, e.g. "yyyy-MM-dd";
	 * ADD_DATETIME must be set.
	 */
	public String getADD_DATETIME_FORMATED(String pattern){
		SimpleDateFormat	format = new SimpleDateFormat(pattern);
		
		return format.format(getADD_DATETIME());
		
	}
	public String getTagOwner() {
		return TagOwner;
	}
	public void setTagOwner(String tagOwner) {
		TagOwner = tagOwner;
	}

}
