/*
 * Holds one configuration row's fields (ID, name, value, type, description, modify time, node)
 * plus a site root path, each with a plain getter and setter. getInstance lazily creates one
 * shared instance. The two path getters normalise SITE_REAL_PATH in opposite directions: one makes
 * sure it ends with File.separator, the other strips every trailing separator.
 */
package cn.com.priremex.blog.syscfg.vo;

import cn.com.priremex.common.util.StrUtil;

import java.io.File;
import java.sql.Timestamp;

/**
 * <p>Description: 系统配置VO </p>
 *
 */

public class SysConfigVO  {

	String ID;
	String CFG_NAME;
	String CFG_VALUE;
	int    CFG_TYPE;
	String CFG_DESC;
	Timestamp MODIFY_TIME;
	String NODE_ID;

	
	/**
	 * Created on the first getInstance call and then returned to every later caller, so values set
	 * through it are seen by all of them.
	 */
	private static  SysConfigVO sysConfigVO=null;
	
	public static SysConfigVO getInstance(){
		if(sysConfigVO==null)
		{
			sysConfigVO=new SysConfigVO();
		}
		return sysConfigVO;
	}
	
	/**
	 * Stored exactly as passed to setSITE_REAL_PATH; the two getters adjust the trailing separator
	 * only when the value is read.
	 */
	String SITE_REAL_PATH="";//站点实际路径

	/**
	 * return the localFile path
	 * 
	 * @return String
	 */
	public String getSITE_REAL_PATH() {
		
		// A null or empty path, as judged by StrUtil.isNull, yields "" instead of a lone
		// separator.
		if(StrUtil.isNull(SITE_REAL_PATH))
		{
		    return "";
		}
		// Compares the last character with File.separator: with "/" as separator, "/srv/site"
		// becomes "/srv/site/" while "/srv/site/" is returned unchanged.
		if(SITE_REAL_PATH.substring(SITE_REAL_PATH.length()-1).equals(File.separator))
		{
			return SITE_REAL_PATH;
		}
		else
		{
			return SITE_REAL_PATH+File.separator;
		}

	}
	
	/**
	 * return the localFile path 2 ： 去掉末尾的路径分隔符
	 * 
	 * @return String
	 */
	public  String getSITE_REAL_PATH2(){
		String SITE_REAL_PATH2=StrUtil.getNotNullStringValue(SITE_REAL_PATH);
		// Loops so that several trailing separators are all removed: "/srv/site//" becomes
		// "/srv/site", and a path made only of separators ends as "".
		while(SITE_REAL_PATH2.length()>0 && SITE_REAL_PATH2.lastIndexOf(File.separator)==SITE_REAL_PATH2.length()-1)
		{
			SITE_REAL_PATH2=SITE_REAL_PATH2.substring(0,SITE_REAL_PATH2.length()-1);
		}
		return SITE_REAL_PATH2;
	}
	/**
	 * Sets the localFile path
	 * 
	 * @param sitePath
	 */
	public void setSITE_REAL_PATH(String sitePath) {
		SITE_REAL_PATH = sitePath;
	}

	public String getID(){
		return ID;
	}
	public void setID(String ID){
		this.ID=ID;
	}
	public String getCFG_NAME(){
		return CFG_NAME;
	}
	public void setCFG_NAME(String CFG_NAME){
		this.CFG_NAME=CFG_NAME;
	}
	public String getCFG_VALUE(){
		return CFG_VALUE;
	}
	public void setCFG_VALUE(String CFG_VALUE){
		this.CFG_VALUE=CFG_VALUE;
	}
	public int getCFG_TYPE(){
		return CFG_TYPE;
	}
	public void setCFG_TYPE(int CFG_TYPE){
		this.CFG_TYPE=CFG_TYPE;
	}
	public String getCFG_DESC(){
		return CFG_DESC;
	}
	public void setCFG_DESC(String CFG_DESC){
		this.CFG_DESC=CFG_DESC;
	}
	public Timestamp getMODIFY_TIME(){
		return MODIFY_TIME;
	}
	public void setMODIFY_TIME(Timestamp MODIFY_TIME){
		this.MODIFY_TIME=MODIFY_TIME;
	}
	public String getNODE_ID(){
		return NODE_ID;
	}
	public void setNODE_ID(String NODE_ID){
		this.NODE_ID=NODE_ID;
	}

	/**
	 * Lists the seven row fields but not SITE_REAL_PATH. Each field is appended with a leading
	 * comma, so the text starts "toString : , ID=".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append( "toString : ");
		sb.append( ", ID='" + ID + "'");
		sb.append( ", CFG_NAME='" + CFG_NAME + "'");
		sb.append( ", CFG_VALUE='" + CFG_VALUE + "'");
		sb.append( ", CFG_TYPE='" + CFG_TYPE + "'");
		sb.append( ", CFG_DESC='" + CFG_DESC + "'");
		sb.append( ", MODIFY_TIME='" + MODIFY_TIME + "'");
		sb.append( ", NODE_ID='" + NODE_ID + "'");
		return sb.toString();
	}
}
