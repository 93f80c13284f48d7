/*
 * Holds one blog's settings and counters as a plain bean that other code fills through setters,
 * and derives display values from them on each call. Dates are formatted with a caller-supplied
 * pattern. Skin, layout-image and blog addresses are built from paths read from the SiteConfig
 * singleton at call time. Integer flags become labels, some wrapped in font tags, or the value to
 * switch to next. The skin preview image is looked up through BlogSkinBean.
 */
package cn.com.priremex.blog.main.vo;

import cn.com.priremex.blog.skin.busi.BlogSkinBean;
import cn.com.priremex.blog.skin.vo.BlogSkinVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Fields have package access, so classes in this package can read and write them without the
 * accessors.
 */
public class BlogMainVO {

	// 博客编号
	String BLOG_ID;

	// 绑定域名
	String BIND_DOMAIN;

	// 博客名称
	String BLOG_NAME;

	// 博客简介
	String INTRO;

	// 博客状态 -1：停用；1：启用
	int STATE;

	// 添加时间
	Timestamp ADD_DATETIME;

	// 最后更新时间
	Timestamp LASTUPDATE_DATETIME;

	// 浏览量
	int CLICKS;

	// 首页显示文章数量
	int SHOW_ARTICLE_COUNT;

	// 显示摘要样式
	int SHOW_SUMMARY_TYPE;

	// 评论开放状态 -1：不允许；1：允许
	int IS_COMMENT;

	// 留言开放状态 -1：不允许；1：允许
	int IS_GUESTBOOK;

	// 整体布局样式: 1:左小右大 2:左大右小 其他:左中右
	int BLOG_LAYOUT;

	// 整体布局临时样式
	int BLOG_LAYOUT_TEMP;

	// 皮肤
	String SKIN_URL;

	// 推荐状态 -1：未推荐；1：已推荐
	int COMMEND;

	// 日志数量
	int COUNT_LOG;

	// 相册数量
	int COUNT_ALBUM;

	// 相册图片数量
	int COUNT_ALBUM_PHOTO;

	// 留言数量
	int COUNT_GUESTBOOK;

	// 评论数量
	int COUNT_COMMENT;

	public String getBLOG_ID() {
		return BLOG_ID;
	}

	public void setBLOG_ID(String BLOG_ID) {
		this.BLOG_ID = BLOG_ID;
	}

	public String getBIND_DOMAIN() {
		return BIND_DOMAIN;
	}

	public void setBIND_DOMAIN(String BIND_DOMAIN) {
		this.BIND_DOMAIN = BIND_DOMAIN;
	}

	/**
	 * Stored HTML-encoded by BlogMainBean, so it is printed as it is.
	 */
	public String getBLOG_NAME() {
		return BLOG_NAME;
	}

	public void setBLOG_NAME(String BLOG_NAME) {
		this.BLOG_NAME = BLOG_NAME;
	}

	/**
	 * Same rule as the blog name.
	 */
	public String getINTRO() {
		return INTRO;
	}

	public void setINTRO(String INTRO) {
		this.INTRO = INTRO;
	}

	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int STATE) {
		this.STATE = STATE;
	}

	public Timestamp getADD_DATETIME() {

		return ADD_DATETIME;
	}

	public void setADD_DATETIME(Timestamp ADD_DATETIME) {
		this.ADD_DATETIME = ADD_DATETIME;
	}

	public int getCLICKS() {
		return CLICKS;
	}

	public void setCLICKS(int CLICKS) {
		this.CLICKS = CLICKS;
	}

	public int getSHOW_ARTICLE_COUNT() {
		return SHOW_ARTICLE_COUNT;
	}

	public void setSHOW_ARTICLE_COUNT(int SHOW_ARTICLE_COUNT) {
		this.SHOW_ARTICLE_COUNT = SHOW_ARTICLE_COUNT;
	}

	public int getSHOW_SUMMARY_TYPE() {
		return SHOW_SUMMARY_TYPE;
	}

	public void setSHOW_SUMMARY_TYPE(int SHOW_SUMMARY_TYPE) {
		this.SHOW_SUMMARY_TYPE = SHOW_SUMMARY_TYPE;
	}

	public int getIS_COMMENT() {
		return IS_COMMENT;
	}

	public void setIS_COMMENT(int IS_COMMENT) {
		this.IS_COMMENT = IS_COMMENT;
	}

	public int getIS_GUESTBOOK() {
		return IS_GUESTBOOK;
	}

	public void setIS_GUESTBOOK(int IS_GUESTBOOK) {
		this.IS_GUESTBOOK = IS_GUESTBOOK;
	}

	public int getBLOG_LAYOUT() {
		return BLOG_LAYOUT;
	}

	public void setBLOG_LAYOUT(int BLOG_LAYOUT) {
		this.BLOG_LAYOUT = BLOG_LAYOUT;
	}

	public int getBLOG_LAYOUT_TEMP() {
		return BLOG_LAYOUT_TEMP;
	}

	public void setBLOG_LAYOUT_TEMP(int BLOG_LAYOUT_TEMP) {
		this.BLOG_LAYOUT_TEMP = BLOG_LAYOUT_TEMP;
	}

	public String getSKIN_URL() {
		return SKIN_URL;
	}

	public void setSKIN_URL(String SKIN_URL) {
		this.SKIN_URL = SKIN_URL;
	}

	public int getCOMMEND() {
		return COMMEND;
	}

	public void setCOMMEND(int COMMEND) {
		this.COMMEND = COMMEND;
	}

	public int getCOUNT_ALBUM() {
		return COUNT_ALBUM;
	}

	public void setCOUNT_ALBUM(int COUNT_ALBUM) {
		this.COUNT_ALBUM = COUNT_ALBUM;
	}

	public int getCOUNT_ALBUM_PHOTO() {
		return COUNT_ALBUM_PHOTO;
	}

	public void setCOUNT_ALBUM_PHOTO(int COUNT_ALBUM_PHOTO) {
		this.COUNT_ALBUM_PHOTO = COUNT_ALBUM_PHOTO;
	}

	public int getCOUNT_COMMENT() {
		return COUNT_COMMENT;
	}

	public void setCOUNT_COMMENT(int COUNT_COMMENT) {
		this.COUNT_COMMENT = COUNT_COMMENT;
	}

	public int getCOUNT_GUESTBOOK() {
		return COUNT_GUESTBOOK;
	}

	public void setCOUNT_GUESTBOOK(int COUNT_GUESTBOOK) {
		this.COUNT_GUESTBOOK = COUNT_GUESTBOOK;
	}

	public int getCOUNT_LOG() {
		return COUNT_LOG;
	}

	public void setCOUNT_LOG(int COUNT_LOG) {
		this.COUNT_LOG = COUNT_LOG;
	}

	public Timestamp getLASTUPDATE_DATETIME() {
		return LASTUPDATE_DATETIME;
	}

	public void setLASTUPDATE_DATETIME(Timestamp LASTUPDATE_DATETIME) {
		this.LASTUPDATE_DATETIME = LASTUPDATE_DATETIME;
	}

	public String getADD_DATETIME_FORMATED(String pattern) {
		// A new formatter is built per call, so any pattern SimpleDateFormat accepts works; an
		// invalid pattern throws IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// ADD_DATETIME must be set before this is called, because nothing here checks it for null,
		// unlike the last-update variant below.
		String result = sdf.format(this.getADD_DATETIME());
		return StrUtil.getNotNullStringValue(result);
	}

	public String getLastUpdateDateFormart(String pattern) {
		String result = "";
		// A null last-update time yields an empty string rather than reaching the formatter.
		if (this.getLASTUPDATE_DATETIME() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			result = sdf.format(this.getLASTUPDATE_DATETIME());
			result = StrUtil.getNotNullStringValue(result);
		}
		return result;
	}

	public String toString() {
		// Every field is written, each as a quoted name='value' pair; the text starts "toString :
		// , " because each pair carries its own leading comma.
		StringBuffer sb = new StringBuffer();
		sb.append("toString : ");
		sb.append(", BLOG_ID='" + BLOG_ID + "'");
		sb.append(", BIND_DOMAIN='" + BIND_DOMAIN + "'");
		sb.append(", BLOG_NAME='" + BLOG_NAME + "'");
		sb.append(", INTRO='" + INTRO + "'");
		sb.append(", STATE='" + STATE + "'");
		sb.append(", ADD_DATETIME='" + ADD_DATETIME + "'");
		sb.append(", CLICKS='" + CLICKS + "'");
		sb.append(", SHOW_ARTICLE_COUNT='" + SHOW_ARTICLE_COUNT + "'");
		sb.append(", SHOW_SUMMARY_TYPE='" + SHOW_SUMMARY_TYPE + "'");
		sb.append(", IS_COMMENT='" + IS_COMMENT + "'");
		sb.append(", IS_GUESTBOOK='" + IS_GUESTBOOK + "'");
		sb.append(", BLOG_LAYOUT='" + BLOG_LAYOUT + "'");
		sb.append(", BLOG_LAYOUT_TEMP='" + BLOG_LAYOUT_TEMP + "'");
		sb.append(", SKIN_URL='" + SKIN_URL + "'");
		sb.append(", COMMEND='" + COMMEND + "'");
		sb.append(", COUNT_ALBUM='" + COUNT_ALBUM + "'");
		sb.append(", COUNT_ALBUM_PHOTO='" + COUNT_ALBUM_PHOTO + "'");
		sb.append(", COUNT_COMMENT='" + COUNT_COMMENT + "'");
		sb.append(", COUNT_GUESTBOOK='" + COUNT_GUESTBOOK + "'");
		sb.append(", COUNT_LOG='" + COUNT_LOG + "'");
		sb.append(", LASTUPDATE_DATETIME='" + LASTUPDATE_DATETIME + "'");

		return sb.toString();
	}

	// 获取皮肤的完整路径
	public String getSkinFullPath() {
		// The context path is read fresh on every call, so a change in SiteConfig shows up in the
		// next result.
		String CONTEXT_PATH = SiteConfig.getInstance().getCONTEXT_PATH();
		String field = "";

		// SKIN_URL must be non-null here. A value starting with "http" or with the context path is
		// kept as is; anything else gets the context path prepended, e.g. context "/blog" and skin
		// "/skin/a/" give "/blog/skin/a/".
		if (SKIN_URL.indexOf("http") == 0 || SKIN_URL.indexOf(CONTEXT_PATH) == 0) {
			// 绝对路径
			field = SKIN_URL;
		} else {
			// 相对路径
			field = CONTEXT_PATH + SKIN_URL;
		}
		// Only one trailing slash is dropped, so "/blog/skin/a/" becomes "/blog/skin/a" and
		// callers can append "/file" themselves.
		if (field.lastIndexOf("/") == field.length() - 1) {
			// 去掉最后面的"/"
			field = field.substring(0, field.length() - 1);
		}
		return field;
	}

	/**
	 * 可操作状态
	 */
	public int getCanOperState() {
		// Returns the state an admin action would switch to: 1 gives -1, while -1 and any other
		// value give 1. This mirrors the label from getCanOperStateName.
		int result = 1;
		switch (this.STATE) {
		case -1:
			result = 1;
			break;
		case 1:
			result = -1;
			break;
		default:
			result = 1;
		}
		return result;
	}

	/**
	 * 可操作状态的名称
	 */
	public String getCanOperStateName() {
		String result = "";
		// Unknown states are labelled like -1, so the offered action is "启用", matching the 1
		// returned by getCanOperState.
		switch (this.STATE) {
		case -1:
			result = "启用";
			break;
		case 1:
			result = "停用";
			break;
		default:
			result = "启用";
		}
		return result;
	}

	/**
	 * 操作状态的名称
	 */
	public String getOperStateName() {
		String result = "";
		// Any state other than -1, including 0 on a new bean, is shown as enabled.
		switch (this.STATE) {
		case -1:
			result = "<font color=red>停用</font>";
			break;
		case 1:
			result = "<font color=blue>启用</font>";
			break;
		default:
			result = "<font color=blue>启用</font>";
		}
		return result;
	}

	/**
	 * 评论开放状态名称
	 */
	public String getIsCommentName() {
		String result = "";
		// Only -1 reads as not allowed; 0 or any other value is displayed as allowed.
		switch (this.IS_COMMENT) {
		case -1:
			result = "<font color=red>不允许</font>";
			break;
		case 1:
			result = "<font color=blue>允许</font>";
			break;
		default:
			result = "<font color=blue>允许</font>";
		}
		return result;
	}

	/**
	 * 留言开放状态名称
	 */
	public String getIsGuestbookName() {
		String result = "";
		// Same mapping as the comment flag: only -1 shows the red label.
		switch (this.IS_GUESTBOOK) {
		case -1:
			result = "<font color=red>不允许</font>";
			break;
		case 1:
			result = "<font color=blue>允许</font>";
			break;
		default:
			result = "<font color=blue>允许</font>";
		}
		return result;
	}

	/**
	 * 整体布局样式名称: 1:左小右大 2:左大右小 其他:左中右
	 */
	public String getLayoutName() {
		String result = "";
		// The default branch covers 3, 0 and any unexpected value, so every layout value gets a
		// name.
		switch (this.BLOG_LAYOUT) {
		case 1:
			result = "左小右大";
			break;
		case 2:
			result = "左大右小";
			break;
		default:
			result = "左中右";
		}
		return result;
	}

	/**
	 * 整体布局样式图片
	 */
	public String getLayoutImageURL() {
		String result = "";
		// The image path hangs off getSiteFullPath2 rather than the context path used by
		// getSkinFullPath, so both settings must stay consistent.
		String SITE_PATH = SiteConfig.getInstance().getSiteFullPath2();
		// Layout 1 maps to layout1.gif and 2 to layout2.gif. Every other value falls back to
		// layout3.gif, matching getLayoutName.
		switch (this.BLOG_LAYOUT) {
		case 1:
			result = SITE_PATH + "/my/skin/default/images/layout1.gif";
			break;
		case 2:
			result = SITE_PATH + "/my/skin/default/images/layout2.gif";
			break;
		default:
			result = SITE_PATH + "/my/skin/default/images/layout3.gif";
		}
		return result;
	}

	/**
	 * 可操作推荐状态名称
	 */
	public String getCanOperCommendName() {
		String result = "";
		// A COMMEND of 1 offers "解荐"; -1 and any other value offer "推荐", in step with
		// canOperCommendValue.
		switch (this.COMMEND) {
		case -1:
			result = "推荐";
			break;
		case 1:
			result = "解荐";
			break;
		default:
			result = "推荐";
		}
		return result;
	}

	/**
	 * 可操作推荐状态值
	 */
	public int canOperCommendValue() {
		// Toggle value for the recommend action: 1 gives -1, while -1 and anything else give 1, so
		// a label of "推荐" always pairs with the value 1.
		int result = 1;
		switch (this.COMMEND) {
		case -1:
			result = 1;
			break;
		case 1:
			result = -1;
			break;
		default:
			result = 1;
		}
		return result;
	}

	/**
	 * 获取博客地址
	 */
	public String getBlogURL() {
		String blogURL = "";
		String CONTEXT_PATH = SiteConfig.getInstance().getCONTEXT_PATH();

		// The blog address is the context path, a slash, and the raw BLOG_ID, e.g. "/blog" and
		// "abc" give "/blog/abc"; BLOG_ID is not encoded.
		blogURL = CONTEXT_PATH + "/" + BLOG_ID;
		return blogURL;
	}

	/**
	 * 获取皮肤预览图片
	 */
	public String getBlogSkinPreviewImg() {
		String previewImg = "";
		String SITE_PATH = SiteConfig.getInstance().getSiteFullPath2();

		try {
			// When StrUtil.isNotNull rejects SKIN_URL, no lookup is made and the result stays an
			// empty string.
			if (StrUtil.isNotNull(this.SKIN_URL)) {
				// 去掉站点路径前缀,得到皮肤保存目录
				String skinSaveDir = this.SKIN_URL.startsWith(SITE_PATH) ? this.SKIN_URL.substring(SITE_PATH.length()) : this.SKIN_URL;
				// A new BlogSkinBean is created per call, so each preview lookup goes through
				// getBlogSkinForSaveDir again.
				BlogSkinBean skinBean = new BlogSkinBean();
				BlogSkinVO vo = skinBean.getBlogSkinForSaveDir(skinSaveDir);
				// An unknown save directory leaves the empty string in place instead of returning
				// null.
				if (vo != null) {
					previewImg = vo.getSTYLE_IMG();
				}
			}
		} catch (DataAccessException e) {
			// A data-access failure is printed and swallowed, so callers see an empty string and
			// cannot tell it from a missing skin.
			e.printStackTrace();
		}
		return previewImg;
	}

}
