/*
 * Holds one blog article's row values and turns them into display text and links. Plain getters
 * and setters carry the columns. The other methods shorten or strip the content, map the release
 * state to a label, and look up class names and counts through the class, comment and article
 * beans, creating a new bean on each call. Link building goes from getURL(String) into
 * getLINK_TO_EXTERIOR3 when an outward link is set, and that method can load the target article
 * and call its getURL in turn. A per-thread set of article ids being resolved stops that chain
 * from looping.
 */
package cn.com.priremex.blog.article.admin.vo;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.classadmin.busi.BlogArticleClassBean;
import cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO;
import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.URLUtil;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A new instance has every int column at 0 and every String and Timestamp column null until the
 * setters fill them.
 */
public class BlogArticleVO {

	int ARTICLE_ID;
	int CLASS_ID;
	String BLOG_ID;
	String TITLE;
	String LINK_TO_EXTERIOR;
	String CONTENT;
	String TAG;
	int IS_COMMENT;
	String ACCESS_PURVIEW;
	String IS_DEL;
	Timestamp ADD_DATETIME;
	Timestamp MODIFY_DATETIME;
	int CLICKS;
	String RELEASE_STATE;
	String IS_ONTOP;
	String IS_ELITE;
	String IS_COMMEND;
	String SUMMARY;
	String HTML_SAVE_PATH;
	Timestamp LAST_INDEX_DATETIME;
	String EXT_1;
	String EXT_2;
	String EXT_3;
	String EDIT_ARTICLE_CLASS;

	public BlogArticleVO() {
	}

	public int getARTICLE_ID() {
		return ARTICLE_ID;
	}

	public void setARTICLE_ID(int ARTICLE_ID) {
		this.ARTICLE_ID = ARTICLE_ID;
	}

	public int getCLASS_ID() {
		return CLASS_ID;
	}

	public void setCLASS_ID(int CLASS_ID) {
		this.CLASS_ID = CLASS_ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	/**
	 * A leftCol of 0 returns the stored content as is, without HTML encoding. Any other value
	 * first encodes the content with StrUtil.encodeHTML and then shortens the encoded text with
	 * StrUtil.substring.
	 */
	public String getCONTENT2(int leftCol, String outStr) {
		String content = "";
		if (leftCol == 0) {
			return getCONTENT();
		}
		content = StrUtil.encodeHTML(getCONTENT());
		content = StrUtil.substring(content, leftCol, outStr);
		return content;
	}

	/**
	 * Returns the raw content when leftCol is 0. Otherwise null becomes "" and tags are removed
	 * before shortening, so markup never reaches the cut.
	 */
	public String getCONTENTStr(int leftCol, String outStr) {
		String content = "";
		if (leftCol == 0) {
			return getCONTENT();
		}
		content = StrUtil.getNotNullStringValue(getCONTENT(), "");
		// The lazy match removes each tag on its own, so "<p>Hi <b>you</b></p>" becomes "Hi you".
		// A greedy pattern would instead remove everything from the first "<" to the last ">".
		String regex = "<(.*?)>";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(content);
		content = matcher.replaceAll("");
		content = StrUtil.substring(content, leftCol, outStr);
		return content;
	}

	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}

	public String getTAG() {
		return TAG;
	}

	public void setTAG(String TAG) {
		this.TAG = TAG;
	}

	public int getIS_COMMENT() {
		return IS_COMMENT;
	}

	public void setIS_COMMENT(int IS_COMMENT) {
		this.IS_COMMENT = IS_COMMENT;
	}

	public String getACCESS_PURVIEW() {
		return ACCESS_PURVIEW;
	}

	public void setACCESS_PURVIEW(String ACCESS_PURVIEW) {
		this.ACCESS_PURVIEW = ACCESS_PURVIEW;
	}

	public String getIS_DEL() {
		return IS_DEL;
	}

	public void setIS_DEL(String IS_DEL) {
		this.IS_DEL = IS_DEL;
	}

	public Timestamp getADD_DATETIME() {
		return ADD_DATETIME;
	}

	public void setADD_DATETIME(Timestamp ADD_DATETIME) {
		this.ADD_DATETIME = ADD_DATETIME;
	}

	public Timestamp getMODIFY_DATETIME() {
		return MODIFY_DATETIME;
	}

	public void setMODIFY_DATETIME(Timestamp MODIFY_DATETIME) {
		this.MODIFY_DATETIME = MODIFY_DATETIME;
	}

	public int getCLICKS() {
		return CLICKS;
	}

	public void setCLICKS(int CLICKS) {
		this.CLICKS = CLICKS;
	}

	public String getRELEASE_STATE() {
		return RELEASE_STATE;
	}

	public void setRELEASE_STATE(String RELEASE_STATE) {
		this.RELEASE_STATE = RELEASE_STATE;
	}

	public String getIS_ONTOP() {
		return IS_ONTOP;
	}

	public void setIS_ONTOP(String IS_ONTOP) {
		this.IS_ONTOP = IS_ONTOP;
	}

	public String getIS_ELITE() {
		return IS_ELITE;
	}

	public void setIS_ELITE(String IS_ELITE) {
		this.IS_ELITE = IS_ELITE;
	}

	public String getIS_COMMEND() {
		return IS_COMMEND;
	}

	public void setIS_COMMEND(String IS_COMMEND) {
		this.IS_COMMEND = IS_COMMEND;
	}

	public String getSUMMARY() {
		return SUMMARY;
	}

	public void setSUMMARY(String SUMMARY) {
		this.SUMMARY = SUMMARY;
	}

	public String getHTML_SAVE_PATH() {
		return HTML_SAVE_PATH;
	}

	public void setHTML_SAVE_PATH(String HTML_SAVE_PATH) {
		this.HTML_SAVE_PATH = HTML_SAVE_PATH;
	}

	public Timestamp getLAST_INDEX_DATETIME() {
		return LAST_INDEX_DATETIME;
	}

	public void setLAST_INDEX_DATETIME(Timestamp LAST_INDEX_DATETIME) {
		this.LAST_INDEX_DATETIME = LAST_INDEX_DATETIME;
	}

	public String getEXT_1() {
		return EXT_1;
	}

	public void setEXT_1(String EXT_1) {
		this.EXT_1 = EXT_1;
	}

	public String getEXT_2() {
		return EXT_2;
	}

	public void setEXT_2(String EXT_2) {
		this.EXT_2 = EXT_2;
	}

	public String getEXT_3() {
		return EXT_3;
	}

	public void setEXT_3(String EXT_3) {
		this.EXT_3 = EXT_3;
	}

	public String getBLOG_ID() {
		return BLOG_ID;
	}

	public void setBLOG_ID(String blog_id) {
		BLOG_ID = blog_id;
	}

	public String getEDIT_ARTICLE_CLASS() {
		return EDIT_ARTICLE_CLASS;
	}

	public void setEDIT_ARTICLE_CLASS(String edit_article_class) {
		EDIT_ARTICLE_CLASS = edit_article_class;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Each column, including the full content, is written as ", NAME='value'", so the text
		// begins "toString : , ARTICLE_ID='...'". Null fields print as null.
		StringBuffer ret = new StringBuffer();
		ret.append("toString : ");
		ret.append(", ARTICLE_ID='" + ARTICLE_ID + "'");
		ret.append(", CLASS_ID='" + CLASS_ID + "'");
		ret.append(", BLOG_ID='" + BLOG_ID + "'");
		ret.append(", TITLE='" + TITLE + "'");
		ret.append(", CONTENT='" + CONTENT + "'");
		ret.append(", TAG='" + TAG + "'");
		ret.append(", IS_COMMENT='" + IS_COMMENT + "'");
		ret.append(", ACCESS_PURVIEW='" + ACCESS_PURVIEW + "'");
		ret.append(", IS_DEL='" + IS_DEL + "'");
		ret.append(", ADD_DATETIME='" + ADD_DATETIME + "'");
		ret.append(", MODIFY_DATETIME='" + MODIFY_DATETIME + "'");
		ret.append(", CLICKS='" + CLICKS + "'");
		ret.append(", RELEASE_STATE='" + RELEASE_STATE + "'");
		ret.append(", IS_ONTOP='" + IS_ONTOP + "'");
		ret.append(", IS_ELITE='" + IS_ELITE + "'");
		ret.append(", IS_COMMEND='" + IS_COMMEND + "'");
		ret.append(", SUMMARY='" + SUMMARY + "'");
		ret.append(", HTML_SAVE_PATH='" + HTML_SAVE_PATH + "'");
		ret.append(", LAST_INDEX_DATETIME='" + LAST_INDEX_DATETIME + "'");
		ret.append(", EXT_1='" + EXT_1 + "'");
		ret.append(", EXT_2='" + EXT_2 + "'");
		ret.append(", EXT_3='" + EXT_3 + "'");
		ret.append(", EDIT_ARTICLE_CLASS='" + EDIT_ARTICLE_CLASS + "'");
		return ret.toString();
	}

	/**
	 * @param formatStr
	 *            日期格式，如 "yyyy-MM-dd"
	 * @return 按 formatStr 格式化后的修改时间
	 */
	public String getModifyDateFormat(String formatStr) {
		// A new formatter is built on each call, so no formatter state is shared between threads.
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		String date = format.format(this.MODIFY_DATETIME);
		return StrUtil.getNotNullStringValue(date, "");
	}

	/**
	 * A title that StrUtil.isNotNull rejects gives "" and is never passed to StrUtil.substring.
	 */
	public String getTITLE(int leftCol, String outStr) {
		String title = "";
		if (StrUtil.isNotNull(TITLE)) {
			title = StrUtil.substring(TITLE, leftCol, outStr);
		}
		return title;
	}

	/**
	 * Unlike getCONTENT2 and getCONTENTStr, this shortens the stored content as is. It does no
	 * encoding or tag removal and has no special case for a leftCol of 0.
	 */
	public String getContent(int leftCol, String outStr) {

		String content = "";
		if (StrUtil.isNotNull(CONTENT)) {
			content  = StrUtil.substring(CONTENT, leftCol, outStr);
		}

		return content;
	}

	/**
	 * Only "wait" and "auditing" give a bracketed label. "immediately", any other value and null
	 * all give "".
	 */
	public String getArticleReleaseStateName() {
		if (StrUtil.isNotNull(RELEASE_STATE)) {
			if (RELEASE_STATE.equals("wait")) {
				return "[草稿]";
			}
			if (RELEASE_STATE.equals("auditing")) {
				return "[审核中]";
			}
			if (RELEASE_STATE.equals("immediately")) {
				return "";
			}
		}
		return "";
	}

	/**
	 * Loads the class by CLASS_ID on each call. A missing class, or a DataAccessException (which
	 * is only printed), leaves the name as "".
	 */
	public String getArticleClass() {
		String className = "";
		try {
			BlogArticleClassBean bean = new BlogArticleClassBean();
			BlogArticleClassVO vo = bean.getBlogArticleClassForID(getCLASS_ID());
			if (vo != null) {
				className = vo.getCLASS_NAME();
			}
		} catch (DataAccessException dae) {
			dae.printStackTrace();
		}

		return className;
	}

	/**
	 * Counts comments of type "blog" for this article's ARTICLE_ID through a new comment bean.
	 */
	public int getArticleComment() {
		BlogCommentBean bcb = new BlogCommentBean();
		int count = bcb.getCommentCount(ARTICLE_ID, "blog");
		return count;
	}

	/**
	 * Counts articles for this BLOG_ID. A DataAccessException is printed and the count stays 0.
	 */
	public int getArticleCount() {
		BlogArticleBean bean = new BlogArticleBean();
		int count = 0;
		try {
			count = bean.getArticleCount(getBLOG_ID());
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Skips the outward-link and template handling of getURL(String) and always gives the site's
	 * own article address.
	 */
	public String getURL() {
		return getArticleLinkURL();
	}

	/**
	 * @CnWord 获取博文URL
	 * @param defaultShowArticleURL
	 *            显示博文的页面
	 */
	public String getURL(String defaultShowArticleURL) {
		// 1)读取文章可以链接到外部
		// -01)如果文章可以REDIRECT到外部地址，则返回该文章数据库字段值
		// -02)如果文章可以REDIRECT到内部地址，则要加上前缀

		String url = "";
		String ARTICLE_SHOW_MODE = "jsp";

		// The context path is the starting value. defaultShowArticleURL is used only when that
		// path is empty, with the article's ids; else the article's own address is given.
		url = SiteConfig.getInstance().getCONTEXT_PATH();

		// 读取文章可以链接到外部
		if (getLINK_TO_EXTERIOR() != null && !(getLINK_TO_EXTERIOR().trim().equals(""))) {
			return getLINK_TO_EXTERIOR3(defaultShowArticleURL);
		}

		if (ARTICLE_SHOW_MODE.equals("jsp")) {
			BlogArticleClassBean classBean = new BlogArticleClassBean();
			BlogArticleClassVO vo = new BlogArticleClassVO();
			try {
				vo = classBean.getBlogArticleClassForID(this.getCLASS_ID());
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
			// Example with an empty context path, BLOG_ID "b1", ARTICLE_ID 5 and page "show.jsp":
			// the result is the template path plus "show.jsp?blog_id=b1&id=5", which is then
			// passed through URLUtil.clearURL.
			if (StrUtil.isNull(url) && StrUtil.isNotNull(defaultShowArticleURL)) {
				// 不以 / 开头时相对模板目录，否则相对上下文路径
				if (!defaultShowArticleURL.substring(0, 1).equals("/")) {
					url = SiteConfig.getInstance().getTempletFullPath2() + defaultShowArticleURL;
				} else {
					url = SiteConfig.getInstance().getCONTEXT_PATH() + "/" + defaultShowArticleURL;
				}
				url += "?blog_id=" + getBLOG_ID() + "&id=" + getARTICLE_ID();
			} else {
				// Reached when the context path is set or no page was given. The article's own
				// address from URLUtil is used.
				url = getArticleLinkURL();
			}
			url = URLUtil.clearURL(url);
		} else if (ARTICLE_SHOW_MODE.equals("shtml")) {
			url += this.getHTML_SAVE_PATH();
		}
		return url;
	}

	/**
	 * Null comes back as "", so getURL can call trim on the result without a null check.
	 */
	public String getLINK_TO_EXTERIOR() {
		return StrUtil.getNotNullStringValue(LINK_TO_EXTERIOR, "");
	}

	public void setLINK_TO_EXTERIOR(String LINK_TO_EXTERIOR) {
		this.LINK_TO_EXTERIOR = LINK_TO_EXTERIOR;
	}

	/**
	 * Per-thread set of target article ids visited during one getLINK_TO_EXTERIOR3 chain. Only the
	 * outermost call in the chain creates and clears it.
	 */
	private static final ThreadLocal RESOLVING = new ThreadLocal();

	/**
	 * 如果是链接到内部地址
	 * 
	 * @param showArticlePage
	 * @return class_1|article_1,取出1,为文章的标识号 如果是链接到外部地址，则直接返回
	 */
	public String getLINK_TO_EXTERIOR3(String showArticlePage) {
		// Only a value starting with "class_" is treated as an inner link. Any other value, such
		// as a full outside address, is returned as stored.
		if (StrUtil.isNotNull(LINK_TO_EXTERIOR) && (LINK_TO_EXTERIOR.indexOf("class_") == 0)) {
			String[] parts = LINK_TO_EXTERIOR.split("\\|");
			if (parts != null && parts.length == 2) {
				// For "class_3|article_7" the split gives "class_3" and "article_7". Cutting the
				// eight characters of "article_" leaves "7", so the target id is 7. An id of 0
				// skips resolution and returns the stored text.
				int articleID = StrUtil.getNotNullIntValue(parts[1].substring("article_".length()));
				if (articleID != 0) {
					Set resolving = (Set) RESOLVING.get();
					boolean outermost = resolving == null;
					if (outermost) {
						resolving = new HashSet();
						RESOLVING.set(resolving);
					}
					// A target already being resolved in this chain gives this article's own link.
					if (!resolving.add(Integer.valueOf(articleID))) {
						return getArticleLinkURL();
					}
					BlogArticleBean bean = new BlogArticleBean();
					try {
						BlogArticleVO vo = bean.getBlogArticleForID(articleID);
						// The target's getURL may come back here for its own inner link, using the
						// same set on this thread.
						return vo.getURL(showArticlePage);
					} catch (DataAccessException e) {
						// A lookup failure returns this fixed marker string instead of an address.
						return "getInnerLinkToExteritorError";
					} finally {
						// Only the call that created the set removes it. Nested calls keep the ids
						// seen so far, and the next chain on this thread starts with no set.
						if (outermost) {
							RESOLVING.remove();
						}
					}
				}
			}
		}
		return StrUtil.getNotNullStringValue(LINK_TO_EXTERIOR, "");
	}

	/**
	 * @CnWord 获取文章链接URL
	 */
	public String getArticleLinkURL() {
		// The address comes from URLUtil using only BLOG_ID and ARTICLE_ID, and ignores
		// LINK_TO_EXTERIOR.
		return URLUtil.getBlogArticleURL(this.BLOG_ID, this.ARTICLE_ID);
	}

	/**
	 * Reverses the HTML encoding of the stored content for display.
	 */
	public String getArticleContent() {
		return StrUtil.decodeHTML(this.CONTENT);
	}

	/**
	 * Same steps as getModifyDateFormat but on ADD_DATETIME, with the one-argument
	 * getNotNullStringValue.
	 */
	public String getADD_DATETIME_FORMATED(String formatStr) {
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		String date = format.format(this.getADD_DATETIME());
		return StrUtil.getNotNullStringValue(date);
	}
}
