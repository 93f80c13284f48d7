/*
 * Carries one module row: its identity, its class link, its display position, and an optional
 * configuration window described by name, URL, open type, title and size.
 * AbstractBlogUserModuleCommand builds it from request parameters and fills width and height with
 * 400 and 300 when they are absent. Three methods turn int flags into page text. getSTATE2 and
 * getSTATEForButtonString render STATE as opposite labels, getIS_CONFIG2 renders IS_CONFIG as a
 * coloured mark, and isCanConfig renders it as the string "true" or "false".
 */
package cn.com.priremex.blog.module.vo;

public class BlogUserModuleVO {
	String MODULE_ID; 
	String MODULE_CLASS_ID; 
	String MODULE_NAME; 
	String INTRO; 
	String MODULE_FILE_URL; 
	String SHOW_LOCAL; 
	/**
	 * Every reader of this flag here treats 1 as configurable and any other value as not.
	 */
	int IS_CONFIG; 
	String CONFIG_NAME; 
	String CONFIG_FULE_URL; 
	String CONFIG_OPEN_TYPE; 
	String CONFIG_WIN_TITLE; 
	/**
	 * Width and height have no range check here; the command stores 0 when the submitted value
	 * cannot be parsed, but that case also raises a validation error first.
	 */
	int CONFIG_WIN_WIDTH; 
	int CONFIG_WIN_HEIGHT; 
	/**
	 * The command sets this to one more than the highest order number getMaxOrderNum reports
	 * across all modules, not per class.
	 */
	int ORDER_NUM; 
	int STATE;
	
	public int getSTATE() {
		return STATE;
	}
	/**
	 * STATE 1 gives the plain label; any other value gives the red-font label.
	 */
	public String getSTATE2() {
		String s = "";
		int i = this.getSTATE();
		if (i == 1) {
			s = "启用";
		} else {
			s = "<font color=\"#ff0000\">停用</font>";
		}
		return s;
	}
	/**
	 * Returns the same labels as getSTATE2 but swapped, so STATE 1 yields the red-font label.
	 */
	public String getSTATEForButtonString() {
		String s = "";
		int i = this.getSTATE();
		if (i == 1) {
			s = "<font color=\"#ff0000\">停用</font>";
		} else {
			s = "启用";
		}
		return s;
	}
	public void setSTATE(int state) {
		this.STATE = state;
	}

	public String getMODULE_ID() {
		return MODULE_ID;
	}
	public void setMODULE_ID(String moduleId) {
		this.MODULE_ID = moduleId;
	}
	public String getMODULE_CLASS_ID() {
		return MODULE_CLASS_ID;
	}
	public void setMODULE_CLASS_ID(String moduleClassId) {
		this.MODULE_CLASS_ID = moduleClassId;
	}
	public String getMODULE_NAME() {
		return MODULE_NAME;
	}
	public void setMODULE_NAME(String moduleName) {
		this.MODULE_NAME = moduleName;
	}
	public String getINTRO() {
		return INTRO;
	}
	public void setINTRO(String intro) {
		this.INTRO = intro;
	}
	public String getMODULE_FILE_URL() {
		return MODULE_FILE_URL;
	}
	public void setMODULE_FILE_URL(String moduleFileUrl) {
		this.MODULE_FILE_URL = moduleFileUrl;
	}
	public String getSHOW_LOCAL() {
		return SHOW_LOCAL;
	}
	public void setSHOW_LOCAL(String showLocal) {
		this.SHOW_LOCAL = showLocal;
	}
	
	public int getIS_CONFIG() {
		return IS_CONFIG;
	}
	/**
	 * Value 1 yields the blue-font mark; every other value, for example 0 or 2, yields the
	 * red-font mark.
	 */
	public String getIS_CONFIG2() {
		String s = "";
		int i = this.getIS_CONFIG();
		if (i == 1) {
			s = "<font color=\"#0066F4\">√</font>";
		} else {
			s = "<font color=\"#ff0000\">ㄨ</font>";
		}
		return s;
	}
	public void setIS_CONFIG(int isConfig) {
		this.IS_CONFIG = isConfig;
	}
	public String getCONFIG_NAME() {
		return CONFIG_NAME;
	}
	public void setCONFIG_NAME(String configName) {
		this.CONFIG_NAME = configName;
	}
	public String getCONFIG_FULE_URL() {
		return CONFIG_FULE_URL;
	}
	public void setCONFIG_FULE_URL(String configFuleUrl) {
		this.CONFIG_FULE_URL = configFuleUrl;
	}
	public String getCONFIG_OPEN_TYPE() {
		return CONFIG_OPEN_TYPE;
	}
	public void setCONFIG_OPEN_TYPE(String configOpenType) {
		this.CONFIG_OPEN_TYPE = configOpenType;
	}
	public String getCONFIG_WIN_TITLE() {
		return CONFIG_WIN_TITLE;
	}
	public void setCONFIG_WIN_TITLE(String configWinTitle) {
		this.CONFIG_WIN_TITLE = configWinTitle;
	}
	public int getCONFIG_WIN_WIDTH() {
		return CONFIG_WIN_WIDTH;
	}
	public void setCONFIG_WIN_WIDTH(int configWinWidth) {
		this.CONFIG_WIN_WIDTH = configWinWidth;
	}
	public int getCONFIG_WIN_HEIGHT() {
		return CONFIG_WIN_HEIGHT;
	}
	public void setCONFIG_WIN_HEIGHT(int configWinHeight) {
		this.CONFIG_WIN_HEIGHT = configWinHeight;
	}
	public int getORDER_NUM() {
		return ORDER_NUM;
	}
	public void setORDER_NUM(int orderNum) {
		this.ORDER_NUM = orderNum;
	}
	/**
	 * STATE is left out, and each field is wrapped in single quotes, so a null String prints as
	 * 'null'.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("toString : ");		
		sb.append(", MODULE_ID='" + MODULE_ID +  "'");		
		sb.append(", MODULE_CLASS_ID='" + MODULE_CLASS_ID +  "'");		
		sb.append(", MODULE_NAME='" + MODULE_NAME +  "'");		
		sb.append(", INTRO='" + INTRO +  "'");		
		sb.append(", MODULE_FILE_URL='" + MODULE_FILE_URL +  "'");		
		sb.append(", SHOW_LOCAL='" + SHOW_LOCAL +  "'");		
		sb.append(", IS_CONFIG='" + IS_CONFIG +  "'");		
		sb.append(", CONFIG_NAME='" + CONFIG_NAME +  "'");		
		sb.append(", CONFIG_FULE_URL='" + CONFIG_FULE_URL +  "'");		
		sb.append(", CONFIG_OPEN_TYPE='" + CONFIG_OPEN_TYPE +  "'");		
		sb.append(", CONFIG_WIN_TITLE='" + CONFIG_WIN_TITLE +  "'");		
		sb.append(", CONFIG_WIN_WIDTH='" + CONFIG_WIN_WIDTH +  "'");		
		sb.append(", CONFIG_WIN_HEIGHT='" + CONFIG_WIN_HEIGHT +  "'");		
		sb.append(", ORDER_NUM='" + ORDER_NUM +  "'");		
		return sb.toString();
	
	}
	/**
	 * Returns the text "true" only for IS_CONFIG 1; the switch has no other case, so 0, 2 or any
	 * other value falls through to "false".
	 */
	public String isCanConfig() {
		switch(this.IS_CONFIG) {
		case 1:
				return "true";
		} // end switch
		return "false";
	}
}
