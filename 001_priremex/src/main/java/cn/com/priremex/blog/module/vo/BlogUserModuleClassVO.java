/*
 * Holds one module-class row as plain fields with getters and setters, plus two getters that turn
 * STATE into HTML labels. AbstractBlogUserModuleClassCommand fills every field from a request,
 * including a PATH derived from the parent's PATH, before handing the object to a subclass.
 */
package cn.com.priremex.blog.module.vo;

public class BlogUserModuleClassVO {
	String MODULE_CLASS_ID;
	String PARENT_CLASS; 
	String CLASS_NAME; 
	String INTRO; 
	String PATH; 
	/**
	 * The command sets this to one more than the current maximum for the same parent, so siblings
	 * get rising numbers.
	 */
	int ORDER_NUM; 
	int STATE;
	/**
	 * Only STATE 1 gives the plain label; every other value, including 0 and negatives, gives the
	 * red-font label.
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
	 * Returns the same two labels as getSTATE2 but swapped: STATE 1 yields the red-font one and
	 * any other value the plain one.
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
	public int getSTATE() {
		return STATE;
	}
	public void setSTATE(int state) {
		this.STATE = state;
	}

	public String getMODULE_CLASS_ID() {
		return MODULE_CLASS_ID;
	}
	public void setMODULE_CLASS_ID(String moduleClassId) {
		this.MODULE_CLASS_ID = moduleClassId;
	}
	public String getPARENT_CLASS() {
		return PARENT_CLASS;
	}
	public void setPARENT_CLASS(String parentClass) {
		this.PARENT_CLASS = parentClass;
	}
	public String getCLASS_NAME() {
		return CLASS_NAME;
	}
	public void setCLASS_NAME(String className) {
		this.CLASS_NAME = className;
	}
	public String getINTRO() {
		return INTRO;
	}
	public void setINTRO(String intro) {
		this.INTRO = intro;
	}
	public String getPATH() {
		return PATH;
	}
	public void setPATH(String path) {
		this.PATH = path;
	}
	public int getORDER_NUM() {
		return ORDER_NUM;
	}
	public void setORDER_NUM(int orderNum) {
		this.ORDER_NUM = orderNum;
	}
	/**
	 * STATE is not appended, and each value is wrapped in single quotes, so a null String prints
	 * as 'null'.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("toString : ");		
		sb.append(", MODULE_CLASS_ID='" + MODULE_CLASS_ID +  "'");		
		sb.append(", PARENT_CLASS='" + PARENT_CLASS +  "'");		
		sb.append(", CLASS_NAME='" + CLASS_NAME +  "'");		
		sb.append(", INTRO='" + INTRO +  "'");		
		sb.append(", PATH='" + PATH +  "'");		
		sb.append(", ORDER_NUM='" + ORDER_NUM +  "'");		
		return sb.toString();
	
	}
}
