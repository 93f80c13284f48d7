/*
 * Holds one skin row as a bean and adds display helpers on top of it. These give HTML labels for
 * STATE, IS_COMMEND and TYPE, look up the skin class name through BlogSkinClassBean, and build a
 * save directory against the site context path. The state helpers use the same -1/1 mapping as
 * BlogSkinClassVO. getSkinClassName runs a fresh lookup on every call, and
 * getSkinSaveDirWithoutPostfix reads the SiteConfig instance each time.
 */
package cn.com.priremex.blog.skin.vo;

import cn.com.priremex.blog.skin.busi.BlogSkinClassBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Timestamp;

/**
 * <p>
 * 功能名称 : 博客风格信息 VO 类
 * </p>
 * <p>
 * 主要功能 : 用于博客风格信息 VO 类
 * </p>
 * <p>
 * 使用说明 : 一个对象变成另一个对象时所以类型的处理
 * </p>
 * 
 */
public class BlogSkinVO {
	/**
	 * 风格编号
	 */
	int SKIN_ID;
	/**
	 * 风格分类编号
	 */
	String SKIN_CLASS_ID;
	/**
	 * 名称
	 */
	String SKIN_NAME;
	/**
	 * 简介
	 */
	String INTRO;
	/**
	 * 添加者编号
	 */
	String ADD_UID;
	/**
	 * 添加日期和时间
	 */
	Timestamp ADD_DATETIME;
	/**
	 * 排序
	 */
	int ORDER_NUM;
	/**
	 * 状态
	 */
	int STATE;
	/**
	 * BLOG试用开放类型：1，用于普通用户级；2，用于高级用户，VIP用户；
	 */
	int TYPE;
	/**
	 * 推荐标志
	 */
	int IS_COMMEND;
	/**
	 * 保存路径
	 */
	String SAVE_DIR;
	/**
	 * 风格图片
	 */
	String STYLE_IMG;

	public BlogSkinVO() {
	}

	public int getSKIN_ID() {
		return SKIN_ID;
	}

	public void setSKIN_ID(int sKIN_ID) {
		SKIN_ID = sKIN_ID;
	}

	public String getSKIN_CLASS_ID() {
		return SKIN_CLASS_ID;
	}

	public void setSKIN_CLASS_ID(String sKIN_CLASS_ID) {
		SKIN_CLASS_ID = sKIN_CLASS_ID;
	}

	public String getSKIN_NAME() {
		return SKIN_NAME;
	}

	public void setSKIN_NAME(String sKIN_NAME) {
		SKIN_NAME = sKIN_NAME;
	}

	public String getINTRO() {
		return INTRO;
	}

	public void setINTRO(String iNTRO) {
		INTRO = iNTRO;
	}

	public String getADD_UID() {
		return ADD_UID;
	}

	public void setADD_UID(String aDD_UID) {
		ADD_UID = aDD_UID;
	}

	public Timestamp getADD_DATETIME() {
		return ADD_DATETIME;
	}

	public void setADD_DATETIME(Timestamp aDD_DATETIME) {
		ADD_DATETIME = aDD_DATETIME;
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

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}

	/**
	 * 推荐标志
	 */
	public int getIS_COMMEND() {
		return IS_COMMEND;
	}

	/**
	 * 推荐标志
	 * 
	 * @param newIS_COMMEND
	 */
	public void setIS_COMMEND(int newIS_COMMEND) {
		IS_COMMEND = newIS_COMMEND;
	}

	public String getSAVE_DIR() {
		return SAVE_DIR;
	}

	public void setSAVE_DIR(String sAVE_DIR) {
		SAVE_DIR = sAVE_DIR;
	}

	public String getSTYLE_IMG() {
		return STYLE_IMG;
	}

	public void setSTYLE_IMG(String sTYLE_IMG) {
		STYLE_IMG = sTYLE_IMG;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("toString : ");
		buf.append(", SKIN_ID='" + this.SKIN_ID + "'");
		buf.append(", SKIN_CLASS_ID='" + this.SKIN_CLASS_ID + "'");
		buf.append(", SKIN_NAME='" + this.SKIN_NAME + "'");
		buf.append(", INTRO='" + this.INTRO + "'");
		buf.append(", ADD_UID='" + this.ADD_UID + "'");
		buf.append(", ADD_DATETIME='" + this.ADD_DATETIME + "'");
		buf.append(", ORDER_NUM='" + this.ORDER_NUM + "'");
		buf.append(", STATE='" + this.STATE + "'");
		buf.append(", TYPE='" + this.TYPE + "'");
		buf.append(", IS_COMMEND='" + this.IS_COMMEND + "'");
		buf.append(", SAVE_DIR='" + this.SAVE_DIR + "'");
		buf.append(", STYLE_IMG='" + this.STYLE_IMG + "'");
		return buf.toString();
	}

	/**
	 * 根据风格类编号获取风格分类名称
	 * 
	 * @return
	 */
	public String getSkinClassName() {
		// Starts empty, so a class that is not found (null lookup result) or a data access failure
		// both give an empty name. A found class whose CLASS_NAME is null still returns null.
		String name = "";
		try {
			BlogSkinClassBean bean = new BlogSkinClassBean();
			// Each call creates a new bean and does one lookup. SKIN_CLASS_ID is passed exactly as
			// stored, including null.
			BlogSkinClassVO vo = bean.getBlogSkinClassForID(SKIN_CLASS_ID);
			if (vo != null)
				name = vo.getCLASS_NAME();
		}
		catch(DataAccessException e) {
			// The failure is only printed, so callers such as a page rendering a list keep going
			// and see an empty class name.
			e.printStackTrace();
			name = "";
		}
		return name;
	}

	/**
	 * 获取可以操作的状态数
	 * 
	 * @return
	 */
	public int getCanOperState() {
		// This is the same toggle mapping as in BlogSkinClassVO: -1 gives 1, 1 gives -1, and
		// anything else gives 1.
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

	/**
	 * 获取推荐标志的显示
	 * 
	 * @return
	 */
	public String getCommandDisplay() {
		// IS_COMMEND 1 shows a blue check mark. -1 and every other value, for example 0, show the
		// same red mark.
		switch (IS_COMMEND) {
		case -1:
			return "<font color=red>\u3128</font>";
		case 1:
			return "<font color=blue>√</font>";
		default:
			return "<font color=red>\u3128</font>";
		}
	}

	public String getTypeDisplay() {
		// TYPE 1 (ordinary user level per the field note) shows the blue check mark. TYPE 2 and
		// any other value show the red mark.
		switch (TYPE) {
		case 1:
			return "<font color=blue>√</font>";
		case 2:
			return "<font color=red>\u3128</font>";
		default:
			return "<font color=red>\u3128</font>";
		}
	}

	/**
	 * 获取去掉末尾/的皮肤保存路径
	 * 
	 * @return
	 */
	public String getSkinSaveDirWithoutPostfix() {
		// The context path comes from the shared site configuration each time this method runs.
		SiteConfigVO cfg = SiteConfig.getInstance();
		String context_path = cfg.getCONTEXT_PATH();
		String ret = "";
		// indexOf("http") != 0 means SAVE_DIR does not start with "http", so it is treated as
		// relative and the context path is put in front. For example, "/blog" plus "/skin/a/"
		// gives "/blog/skin/a/". No separator is added, and SAVE_DIR must not be null.
		if (SAVE_DIR.indexOf("http") != 0) {
			ret = context_path + SAVE_DIR;
		}
		else {
			ret = SAVE_DIR;
		}

		// 最后一个字符为/时，去除
		if (ret.endsWith("/")) {
			// Only one trailing slash is removed. "/blog/skin/a/" becomes "/blog/skin/a", while a
			// value ending in "//" keeps one slash.
			ret = ret.substring(0, ret.length() - 1);
		}

		return ret;
	}

}
