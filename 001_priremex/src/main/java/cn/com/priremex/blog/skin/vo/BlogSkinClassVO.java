/*
 * Holds one row of skin-class data as a plain bean, plus helpers that turn the integer STATE into
 * the state a toggle should switch to and into HTML font labels for display. Only -1 and 1 are
 * matched explicitly. Any other STATE is treated like -1 by the two toggle helpers, but like 1 by
 * getOperStateName.
 */
package cn.com.priremex.blog.skin.vo;

/**
 * <p>
 * Title: 风格分类 VO 类
 * </p>
 * <p>
 * 风格分类信息VO：VO：一个对象变成另一个对象时所以类型的处理
 * </p>
 * 
 */
public class BlogSkinClassVO {
	/**
	 * 风格分类编号
	 */
	String SKIN_CLASS_ID;
	/**
	 * 上级分类编号
	 */
	String PARENT_CLASS;
	/**
	 * 分类类名
	 */
	String CLASS_NAME;
	/**
	 * 类名简介
	 */
	String INTRO;
	/**
	 * 路径
	 */
	String PATH;
	/**
	 * 排序
	 */
	int ORDER_NUM;
	/**
	 * 状态
	 */
	int STATE;

	public BlogSkinClassVO() {
	}

	public String getSKIN_CLASS_ID() {
		return SKIN_CLASS_ID;
	}

	public void setSKIN_CLASS_ID(String sKIN_CLASS_ID) {
		SKIN_CLASS_ID = sKIN_CLASS_ID;
	}

	public String getPARENT_CLASS() {
		return PARENT_CLASS;
	}

	public void setPARENT_CLASS(String pARENT_CLASS) {
		PARENT_CLASS = pARENT_CLASS;
	}

	public String getCLASS_NAME() {
		return CLASS_NAME;
	}

	public void setCLASS_NAME(String cLASS_NAME) {
		CLASS_NAME = cLASS_NAME;
	}

	public String getINTRO() {
		return INTRO;
	}

	public void setINTRO(String iNTRO) {
		INTRO = iNTRO;
	}

	public String getPATH() {
		return PATH;
	}

	public void setPATH(String pATH) {
		PATH = pATH;
	}

	public int getORDER_NUM() {
		return ORDER_NUM;
	}

	public void setORDER_NUM(int oRDER_NUM) {
		ORDER_NUM = oRDER_NUM;
	}

	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int sTATE) {
		STATE = sTATE;
	}

	/**
	 * Each field is prefixed with ", ", so the text reads "toString : , SKIN_CLASS_ID='...'". A
	 * null string field prints as null inside the quotes.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("toString : ");
		buf.append(", SKIN_CLASS_ID='" + this.SKIN_CLASS_ID + "'");
		buf.append(", PARENT_CLASS='" + this.PARENT_CLASS + "'");
		buf.append(", CLASS_NAME='" + this.CLASS_NAME + "'");
		buf.append(", INTRO='" + this.INTRO + "'");
		buf.append(", PATH='" + this.PATH + "'");
		buf.append(", ORDER_NUM='" + this.ORDER_NUM + "'");
		buf.append(", STATE='" + this.STATE + "'");
		return buf.toString();
	}

	/**
	 * 获取可以操作的状态数
	 * 
	 * @return
	 */
	public int getCanOperState() {
		// Gives the state a toggle action should set: -1 becomes 1 and 1 becomes -1. Any other
		// value, such as 0, also yields 1.
		switch (STATE) {
		case -1:
			return 1;
		case 1:
			return -1;
		default:
			{
				return 1;
			}
		}
	}

	/**
	 * 获取可以操作的状态名
	 * 
	 * @return
	 */
	public String getCanOperStateName() {
		// This is the label for the toggle action and follows getCanOperState. STATE -1 or any
		// unlisted value shows the blue enable label, and STATE 1 shows the red disable label.
		switch (STATE) {
		case -1:
			return "<font color=blue>启用</font>";
		case 1:
			return "<font color=red>停用</font>";
		default:
			{
				return "<font color=blue>启用</font>";
			}
		}
	}

	/**
	 * 显示状态名
	 * 
	 * @return
	 */
	public String getOperStateName() {
		// This is the label for the current state, the reverse of getCanOperStateName for -1 and
		// 1. An unlisted value such as 0 falls to the blue enable label here too.
		switch (STATE) {
		case -1:
			return "<font color=red>停用</font>";
		case 1:
			return "<font color=blue>启用</font>";
		default:
			{
				return "<font color=blue>启用</font>";
			}
		}
	}

}
