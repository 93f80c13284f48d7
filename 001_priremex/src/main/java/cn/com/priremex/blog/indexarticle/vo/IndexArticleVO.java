/*
 * Holds one recommended home-page article and derives display values from it: title trimming and
 * tag stripping, property icons, release-state labels and toggle labels. Several getters look up
 * related data through beans built on each call: the source blog article by SOURCE_ARTICLE_ID, the
 * author by BLOG_ID and the category by ARTICLE_CLASS_ID. Those lookups cache nothing, print any
 * DataAccessException and fall back to an empty string or null. getTITLE_TEXT, getTITLE_COLOR and
 * getTITLE_FONT read the HTML wrapper stored in TITLE, so all three need TITLE to be set.
 */
package cn.com.priremex.blog.indexarticle.vo;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleClassBean;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 首页推荐文章
 */
public class IndexArticleVO {
	int ARTICLE_ID;
	String ARTICLE_CLASS_ID;
	/**
	 * Key for the blog-article lookups in getSummary, getSummaryStr and getSourceArticleInfo;
	 * ARTICLE_ID is not used by them.
	 */
	int SOURCE_ARTICLE_ID;
	String TITLE;
	String SUMMARY_IMAGE;
	/**
	 * Compared directly by the release-state methods, which bypass the null-guarded getter, so it
	 * must be set before they are called.
	 */
	String RELEASE_STATE;
	String BLOG_ID;
	Timestamp ADD_DATETIME;
	/**
	 * For both flags 1 means set; the toggle methods treat any other value as unset.
	 */
	int IS_ONTOP;
	int IS_COMMEND;
	
	int CLICKS;
	String AUTHOR;
	String LINK_URL;
	String ADD_UID;
	
	public int getARTICLE_ID() {
		return ARTICLE_ID;
	}
	public void setARTICLE_ID(int articleId) {
		ARTICLE_ID = articleId;
	}
	public String getARTICLE_CLASS_ID() {
		return ARTICLE_CLASS_ID;
	}
	public void setARTICLE_CLASS_ID(String articleClassId) {
		ARTICLE_CLASS_ID = articleClassId;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String title) {
		TITLE = title;
	}
	public String getSUMMARY_IMAGE() {
		return StrUtil.getNotNullStringValue(SUMMARY_IMAGE,"");
	}
	public void setSUMMARY_IMAGE(String summaryImage) {
		SUMMARY_IMAGE = summaryImage;
	}
	public String getRELEASE_STATE() {
		return StrUtil.getNotNullStringValue(RELEASE_STATE,"");
	}
	public void setRELEASE_STATE(String releaseState) {
		RELEASE_STATE = releaseState;
	}
	public String getBLOG_ID() {
		return BLOG_ID;
	}
	public void setBLOG_ID(String blogId) {
		BLOG_ID = blogId;
	}
	public Timestamp getADD_DATETIME() {
		return ADD_DATETIME;
	}
	public void setADD_DATETIME(Timestamp addDatetime) {
		ADD_DATETIME = addDatetime;
	}
	public int getIS_ONTOP() {
		return IS_ONTOP;
	}
	public void setIS_ONTOP(int isOntop) {
		IS_ONTOP = isOntop;
	}
	public int getIS_COMMEND() {
		return IS_COMMEND;
	}
	public void setIS_COMMEND(int isCommend) {
		IS_COMMEND = isCommend;
	}
	public int getCLICKS() {
		return CLICKS;
	}
	public void setCLICKS(int clicks) {
		CLICKS = clicks;
	}
	public String getAUTHOR() {
		return AUTHOR;
	}
	public void setAUTHOR(String author) {
		AUTHOR = author;
	}
	public String getLINK_URL() {
		return LINK_URL;
	}
	public void setLINK_URL(String linkUrl) {
		LINK_URL = linkUrl;
	}
	public String getADD_UID() {
		return ADD_UID;
	}
	public void setADD_UID(String addUid) {
		ADD_UID = addUid;
	}
	public int getSOURCE_ARTICLE_ID() {
		return SOURCE_ARTICLE_ID;
	}
	public void setSOURCE_ARTICLE_ID(int sourceArticleId) {
		SOURCE_ARTICLE_ID = sourceArticleId;
	}
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("toString : ");
		sb.append(", ARTICLE_ID='" + ARTICLE_ID + "'");
		sb.append(", ARTICLE_CLASS_ID='" + ARTICLE_CLASS_ID + "'");
		sb.append(", SOURCE_ARTICLE_ID='" + SOURCE_ARTICLE_ID + "'");
		sb.append(", TITLE='" + TITLE + "'");
		// SUMMARY_IMAGE is written under the label PIC_BREVIARY_URL.
		sb.append(", PIC_BREVIARY_URL='" + SUMMARY_IMAGE + "'");
		sb.append(", RELEASE_STATE='" + RELEASE_STATE + "'");
		sb.append(", BLOG_ID='" + BLOG_ID + "'");
		sb.append(", ADD_DATETIME='" + ADD_DATETIME + "'");
		sb.append(", IS_ONTOP='" + IS_ONTOP + "'");
		sb.append(", IS_COMMEND='" + IS_COMMEND + "'");
		sb.append(", CLICKS='" + CLICKS + "'");
		sb.append(", AUTHOR='" + AUTHOR + "'");
		sb.append(", LINK_URL='" + LINK_URL + "'");
		sb.append(", ADD_UID='" + ADD_UID + "'");
		return sb.toString();
	}
	
	/**
	 * 格式化ADD_DATETIME字段后的数据
	 * 
	 * @param format
	 * @return
	 */
	public String getADD_DATETIME_FORMATED(String format) {
		SimpleDateFormat formatter= new SimpleDateFormat (format);
		String formatStr = formatter.format(getADD_DATETIME());
		formatStr = StrUtil.getNotNullStringValue(formatStr);
		return formatStr;
    }
	
	/**
	 * 标签截取
	 * @param limitLength
	 * @param suffix
	 * @return
	 */
	public String getTITLE(int limitLength, String suffix){
		String _title = "";
		int _length = 0;
		if(StrUtil.isNotNull(TITLE)){
			_length = TITLE.length();
			// Only a limit strictly above the length keeps the whole title. For "Hello", limit 8
			// gives "Hello", limit 5 gives "Hello" plus the suffix, and limit 3 gives "Hel" plus
			// the suffix; a negative limit throws.
			if(limitLength > _length){
				_title = TITLE.substring(0, _length);
			}else{
				_title = TITLE.substring(0, limitLength) + suffix;
			}
		}else{
			return "";
		}
		return _title;
	}

	/**
	 * 属性ID
	 * @return
	 */
	public String getPropertyID(){
		//是否置顶
		int ontop = getIS_ONTOP();
		//是否推荐
		int commend = getIS_COMMEND();
		// On-top wins when both flags are 1, and getPropertyName checks in the same order, so the
		// ID and the name always match.
		if(ontop == 1){
			return "IS_ONTOP";
		}else if(commend == 1){
			return "IS_COMMEND";
		}else{
			return "COMMON";
		}
	}
	
	/**
	 * 属性名
	 * @return
	 */
	public String getPropertyName(){
		//是否置顶
		int ontop = getIS_ONTOP();
		//是否推荐
		int commend = getIS_COMMEND();
		if(ontop == 1){
			return "固顶";
		}else if(commend == 1){
			return "推荐";
		}else{
			return "普通";
		}
	}
	
	/**
	 * 获取文章属性图片
	 * @return
	 */
	public String getInfoPropImage(){
		//属性图片
		String imgHTML = "";
		//属性id
		String propId = getPropertyID();
		//属性名
		String propName = getPropertyName();
		//站点地址
		String contextPath = SiteConfig.getInstance().getCONTEXT_PATH();
		
		// The property ID names the icon file: IS_COMMEND yields contextPath +
		// "/images/icon/article/IS_COMMEND.gif" with alt text "推荐文章".
		imgHTML = "<img src='" + contextPath +"/images/icon/article/" + propId +".gif' alt='" + propName + "文章'>";
		
		return imgHTML;
	}
	
	/**
	 * 取发布状态的名称
	 * 
	 * @return
	 */
	public String getReleaseStateName(){
		if(RELEASE_STATE.equals("wait")){
			return "待发布";
		}else if(RELEASE_STATE.equals("auditing")){
			return "审核中";
		}else if(RELEASE_STATE.equals("immediately")){
			return "已发布";
		}
		return "";
	}
	/**
	 * 取发布状态的操作名称
	 * 
	 * @return
	 */
	public String getReleaseStateCanOperName(){
		// Only "wait" and "auditing" offer an action, and getReleaseStateCanOperValue returns its
		// matching target "immediately"; for any other state both methods return empty strings.
		if(RELEASE_STATE.equals("wait") || RELEASE_STATE.equals("auditing")){
			return "通过审核";
		}else{
			return "";
		}
	}
	/**
	 * 取发布状态的操作值
	 * 
	 * @return
	 */
	public String getReleaseStateCanOperValue(){
		if(RELEASE_STATE.equals("wait") || RELEASE_STATE.equals("auditing")){
			return "immediately";
		}else{
			return "";
		}
	}
	/**
	 * 获取缩略图全路径
	 * @return
	 */
	public String getBreviaryPicFullPath() {
		String prefix = "";
		String siteUrl = SiteConfig.getInstance().getSITE_URL();
		prefix = siteUrl.substring(7);
		prefix += SUMMARY_IMAGE;
		prefix = StrUtil.replaceAll(prefix, "//", "/");
		prefix = "http://" + prefix;
		return prefix;
	}
	
	/**
	 * 根据muhome_blog_article.article_id取内容摘要
	 * @param limitLength
	 * @param suffix
	 * @return
	 */
	public String getSummary(int limitLength, String suffix) {
		String summary = "";
		try {
			BlogArticleBean bean = new BlogArticleBean();
			// The summary comes from the source blog article, not from this row; a missing article
			// or a DataAccessException leaves the empty string.
			BlogArticleVO articleInfo = bean.getBlogArticleForID(this.SOURCE_ARTICLE_ID);
			if(articleInfo != null) {
				summary = articleInfo.getCONTENT2(limitLength, suffix);
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return summary;
	}
	
	/**
	 * 根据muhome_blog_article.article_id取内容摘要
	 * @param limitLength
	 * @param suffix
	 * @return
	 */
	public String getSummaryStr(int limitLength, String suffix) {
		String summary = "";
		try {
			BlogArticleBean bean = new BlogArticleBean();
			// Same lookup as getSummary, but the text is formatted by getCONTENTStr instead of
			// getCONTENT2.
			BlogArticleVO articleInfo = bean.getBlogArticleForID(this.SOURCE_ARTICLE_ID);
			if(articleInfo != null) {
				summary = articleInfo.getCONTENTStr(limitLength, suffix);
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return summary;
	}
	
	/**
	 * 取可操作稿件的推荐状态 (1:推荐 -1:不推荐)
	 * 
	 * @return
	 */
	public int getCanOperCommendState(){
		// Returns the flag value the toggle would set: 1 gives -1, and any other value gives 1.
		switch(IS_COMMEND){
			case -1 : return 1;
			case 1 : return -1;
			default : return 1;
		}
	}
	/**
	 * 取可操作稿件的推荐状态的名称
	 * 
	 * @return
	 */
	public String getCanOperCommendStateName(){
		switch(IS_COMMEND){
			case -1 : return "推荐";
			case 1 : return "解荐";
			default : return "推荐";
		}
	}
	/**
	 * 取可操作稿件的推荐状态的名称
	 * 
	 * @return
	 */
	public String getOperCommendStateName(){
		// Shows the current flag rather than the action; any value other than -1, including 0, is
		// shown as blue "推荐".
		switch(IS_COMMEND){
			case -1 : return "<font color=red>解荐</font>";
			case 1 : return "<font color=blue>推荐</font>";
			default : return "<font color=blue>推荐</font>";
		}
	}
	
	/**
	 * 取可操作稿件的置顶状态 (1:置顶 -1:不置顶)
	 * 
	 * @return
	 */
	public int getCanOperOntopState(){
		// Same toggle rule as the commend methods, applied to IS_ONTOP.
		switch(IS_ONTOP){
			case -1 : return 1;
			case 1 : return -1;
			default : return 1;
		}
	}
	/**
	 * 取可操作稿件的置顶状态的名称
	 * 
	 * @return
	 */
	public String getCanOperOntopStateName(){
		switch(IS_ONTOP){
			case -1 : return "固顶";
			case 1 : return "解固";
			default : return "固顶";
		}
	}
	/**
	 * 取可操作稿件的置顶状态的名称
	 * 
	 * @return
	 */
	public String getOperOntopStateName(){
		switch(IS_ONTOP){
			case -1 : return "<font color=red>解固</font>";
			case 1 : return "<font color=blue>固顶</font>";
			default : return "<font color=blue>固顶</font>";
		}
	}
	
	/**
	 * 获取作者头像
	 * @return
	 */
	public String getAuthorHeadImg() {
		String headImage = "";
		try {
			UserBean userBean = new UserBean();
			// BLOG_ID is passed as the user key; a null user or a DataAccessException leaves the
			// empty string.
			UserVO userVo = userBean.getUser(BLOG_ID, true);
			if(userVo != null) {
				headImage = userVo.getUserFaceFullURL();
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return headImage;
	}
	
	/**
	 * 根据SOURCE_ARTICLE_ID获取来源文章信息
	 * @return
	 */
	public BlogArticleVO getSourceArticleInfo() {
		BlogArticleVO articleVO = null;
		try {
			BlogArticleBean bean = new BlogArticleBean();
			// Returns null when the bean finds nothing or throws DataAccessException, so callers
			// must check the result.
			articleVO = bean.getBlogArticleForID(SOURCE_ARTICLE_ID);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return articleVO;
	}
	/**
	 * 获取所属分类名称
	 * @return
	 */
	public String getArticleClassName(){
		String className = "";
		try {
			IndexArticleClassBean indexArticleClassBean = new IndexArticleClassBean();
			// Each call builds a new IndexArticleClassBean and repeats the lookup; an unknown
			// class ID yields the empty string.
			IndexArticleClassVO classVo = indexArticleClassBean.getIndexArticleClassForID(this.ARTICLE_CLASS_ID);
			if(classVo != null) {
				className = classVo.getCLASS_NAME();
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return className;
	}
	
	/**
	 * 获取文章标题纯文本
	 * @return
	 */
	public String getTITLE_TEXT(){
		// TITLE must be non-null, since StringBuffer rejects null.
		StringBuffer title = new StringBuffer(this.getTITLE());
		int start = -1;
		int end = -1;
		while(true) {
			start = title.indexOf("<");
			end = title.indexOf(">");
			// Removes the span from the first '<' to the first '>' until none is left, so "<font
			// color=\"#f00\"><em>Hi</em></font>" becomes "Hi". Stripping stops once the first '>'
			// lies before the first '<', so "a>b <i>x</i>" is returned unchanged.
			if(start >= 0 && end >=0 && start < end) {
				title = title.replace(start, end + 1, "");
			} else {
				break;
			}
		}
		return title.toString();
	}
	
	/**
	 * 获取文章标题颜色值
	 * @return
	 */
	public String getTITLE_COLOR() {
		String color = "";
		String title = this.getTITLE();
		// Takes the quoted value that AbstractIndexArticleManagerCommand writes: "<font
		// color=\"#ff0000\">" yields "#ff0000". The closing quote must follow, or substring throws.
		int start = title.indexOf("color=\"");
		if(start >=0) {
			// Seven is the length of color=", so the value starts right after the opening quote; a
			// title without that text yields the empty string.
			color = title.substring(start + 7, title.indexOf("\"", start + 7));
		}
		return color;
	}
	
	/**
	 * 获取文章标题字体
	 * @return
	 */
	public String getTITLE_FONT() {
		String font = "";
		String title = this.getTITLE();
		int em = title.indexOf("<em>");
		int strong = title.indexOf("<strong>");
		// Checks only for opening tags: both give "strongAndEm", one gives "em" or "strong", and
		// neither gives the empty string.
		if(em >=0 && strong >= 0) {
			font = "strongAndEm";
		} else if(em >= 0) {
			font = "em";
		} else if(strong >= 0) {
			font = "strong";
		}
		return font;
	}
}
