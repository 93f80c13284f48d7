/*
 * Holds the site-wide settings in package-visible fields that a loader fills through the setters.
 * Most string getters pass their field through StrUtil.getNotNullStringValue, while the
 * filter-type, S_*, SMTP_MAIL_ADDR and NODE_ID getters return the raw field. Several methods
 * derive values: a context path with one trailing slash trimmed, template paths with and without a
 * final slash, a split admin IP list, checkbox attribute strings and a formatted start date with a
 * fixed fallback. SiteConfig computes the four full-path fields after loading.
 */
package cn.com.priremex.blog.syscfg.vo;

import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class SiteConfigVO
{
	int ID;
	String SITE_NAME;
	String SITE_TITLE;
	String SITE_URL;
	String LOGO_URL;
	String BANNER_URL;
	String SITE_ADMIN;
	String SITE_ADMIN_EMAIL;
	String COPYRIGHT;
	int SessionLife;
	String SMTP_MAIL_ADDR;
	String NODE_ID;
	String SMTP_HOSTURL;
	String SMTP_USER_NAME;
	String SMTP_PASSWORLD;
	String STMP_DOMAIN_NAME;
	Timestamp STAT_BEGIN_DATE;
	int ARTICLE_ISHOT_CLICKS;
	String CONTEXT_PATH;
	int SITE_COUNTER_SAVE_STEP;
	String SITE_TEMPLET_PATH;
	/**
	 * The watermark strings start as null, and WARTERMARK_TRAN holds 100 unless the loader sets
	 * another value.
	 */
	String WARTERMARK_TYPE=null;
	String WARTERMARK_CONTENT=null;
	String WARTERMARK_POST=null;
	int WARTERMARK_TRAN=100;
	String IS_AUTO_LOAD_NET_PIC=null;
	/**
	 * These four stay empty strings until SiteConfig.getInstance computes them from SITE_URL, the
	 * context path and the template path.
	 */
	String SiteFullPath="";
	String SiteFullPath2="";
	String SiteFullPathAndTemplet="";
	String SiteFullPathAndTemplet2="";
	/**
	 * Defaults to an empty string; getADMIN_IP_LIMIT2 splits it on "|" into separate entries.
	 */
	String ADMIN_IP_LIMIT="";
	/**
	 * Only a value of exactly 1 in these flags makes the matching Checked getter return the
	 * checked attribute; 0, 2 or any other number gives an empty string.
	 */
	int FILTER_ARTICLE;
	int FILTER_COMMENT;
	int FILTER_GUEST;
	String FILTER_ARTICLE_TYPE;
	String FILTER_COMMENT_TYPE;
	String FILTER_GUEST_TYPE;
	String S_TOOL_TYPE;
	String S_ALBUM_COVER_LIST;
	String S_ALBUM_COVER_NAV;
	String S_ALBUM_PIC_LIST;
	String S_ALBUM_PIC_NAV;
	String S_ALBUM_PIC_PRE;
	String S_ALBUM_EXT_1;
	String S_ALBUM_EXT_2;
	public String getIS_AUTO_LOAD_NET_PIC() {
		return StrUtil.getNotNullStringValue(IS_AUTO_LOAD_NET_PIC);
	}

	public void setIS_AUTO_LOAD_NET_PIC(String isAutoLoadNetPic) {
		IS_AUTO_LOAD_NET_PIC = isAutoLoadNetPic;
	}

	public String getSITE_NAME() {
		return StrUtil.getNotNullStringValue(SITE_NAME);
	}

	public void setSITE_NAME(String siteName) {
		SITE_NAME = siteName;
	}

	public String getSITE_TITLE() {
		return StrUtil.getNotNullStringValue(SITE_TITLE);
	}

	public void setSITE_TITLE(String siteTitle) {
		SITE_TITLE = siteTitle;
	}

	public String getSITE_URL() {
		return StrUtil.getNotNullStringValue(SITE_URL);
	}

	public void setSITE_URL(String siteUrl) {
		SITE_URL = siteUrl;
	}

	public String getLOGO_URL() {
		return StrUtil.getNotNullStringValue(LOGO_URL);
	}

	public void setLOGO_URL(String logoUrl) {
		LOGO_URL = logoUrl;
	}

	public String getBANNER_URL() {
		return StrUtil.getNotNullStringValue(BANNER_URL);
	}

	public void setBANNER_URL(String bannerUrl) {
		BANNER_URL = bannerUrl;
	}

	public String getSITE_ADMIN() {
		return StrUtil.getNotNullStringValue(SITE_ADMIN);
	}

	public void setSITE_ADMIN(String siteAdmin) {
		SITE_ADMIN = siteAdmin;
	}

	public String getSITE_ADMIN_EMAIL() {
		return StrUtil.getNotNullStringValue(SITE_ADMIN_EMAIL);
	}

	public void setSITE_ADMIN_EMAIL(String siteAdminEmail) {
		SITE_ADMIN_EMAIL = siteAdminEmail;
	}

	public String getCOPYRIGHT() {
		return StrUtil.getNotNullStringValue(COPYRIGHT);
	}

	public void setCOPYRIGHT(String copyright) {
		COPYRIGHT = copyright;
	}

	/**
	 * Plain int, so it reads 0 until the loader sets it.
	 */
	public int getSessionLife() {
		return SessionLife;
	}

	public void setSessionLife(int sessionLife) {
		SessionLife = sessionLife;
	}

	public String getSMTP_HOSTURL() {
		return StrUtil.getNotNullStringValue(SMTP_HOSTURL);
	}

	public void setSMTP_HOSTURL(String smtpHosturl) {
		SMTP_HOSTURL = smtpHosturl;
	}

	public String getSMTP_USER_NAME() {
		return StrUtil.getNotNullStringValue(SMTP_USER_NAME);
	}

	public void setSMTP_USER_NAME(String smtpUserName) {
		SMTP_USER_NAME = smtpUserName;
	}

	public String getSMTP_PASSWORLD() {
		return StrUtil.getNotNullStringValue(SMTP_PASSWORLD);
	}

	public void setSMTP_PASSWORLD(String smtpPassworld) {
		SMTP_PASSWORLD = smtpPassworld;
	}

	public String getSTMP_DOMAIN_NAME() {
		return StrUtil.getNotNullStringValue(STMP_DOMAIN_NAME);
	}

	public void setSTMP_DOMAIN_NAME(String stmpDomainName) {
		STMP_DOMAIN_NAME = stmpDomainName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	public Timestamp getSTAT_BEGIN_DATE() {
		return STAT_BEGIN_DATE;
	}
	/**
	 * 以指定的pattern返回STAT_BEGIN_DATE,如果STAT_BEGIN_DATE==null,则返回2006-01-01
	 * */
	public String getSTAT_BEGIN_DATE_FORMATED(String pattern) {
		// The fallback ignores pattern, so even with "yyyy/MM/dd" a missing date still yields
		// "2006-01-01".
		if(STAT_BEGIN_DATE==null)
			return "2006-01-01";
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. An
		// invalid pattern throws IllegalArgumentException here.
		SimpleDateFormat formatter=new SimpleDateFormat(pattern);
		String date=formatter.format(STAT_BEGIN_DATE);
		return StrUtil.getNotNullStringValue(date);
	}
	public void setSTAT_BEGIN_DATE(Timestamp statBeginDate) {
		STAT_BEGIN_DATE = statBeginDate;
	}

	public int getARTICLE_ISHOT_CLICKS() {
		return ARTICLE_ISHOT_CLICKS;
	}

	public void setARTICLE_ISHOT_CLICKS(int articleIshotClicks) {
		ARTICLE_ISHOT_CLICKS = articleIshotClicks;
	}

	public String getCONTEXT_PATH() {
		// Removes one trailing slash from a non-blank value: "/blog/" becomes "/blog", "/" becomes
		// "", and "//" becomes "/". A value ending in a space keeps its slash, because the check
		// reads the untrimmed last character.
		if(CONTEXT_PATH!=null &&!CONTEXT_PATH.trim().equals("") &&
				CONTEXT_PATH.substring(CONTEXT_PATH.length()-1,CONTEXT_PATH.length()).equals("/"))
			return CONTEXT_PATH.substring(0,CONTEXT_PATH.length()-1);
		// Null, blank and slash-free values reach this line and pass through StrUtil unchanged in
		// content.
		return StrUtil.getNotNullStringValue(CONTEXT_PATH);
	}
	/**
	 * The untrimmed counterpart of getCONTEXT_PATH, keeping any trailing slash.
	 */
	public String getCONTEXT_PATH_2() {
		return StrUtil.getNotNullStringValue(CONTEXT_PATH);
	}
	public void setCONTEXT_PATH(String contextPath) {
		CONTEXT_PATH = contextPath;
	}

	public int getSITE_COUNTER_SAVE_STEP() {
		return SITE_COUNTER_SAVE_STEP;
	}

	public void setSITE_COUNTER_SAVE_STEP(int siteCounterSaveStep) {
		SITE_COUNTER_SAVE_STEP = siteCounterSaveStep;
	}

	public String getSITE_TEMPLET_PATH() {
		return StrUtil.getNotNullStringValue(SITE_TEMPLET_PATH);
	}
	public String getSITE_TEMPLET_PATH2() {
		String templetPath=getSITE_TEMPLET_PATH();
		// Needs a non-empty template path: on "" the call substring(-1) throws
		// StringIndexOutOfBoundsException. "templet/default" gets a slash appended, while
		// "templet/default/" is returned unchanged.
		if(!templetPath.substring(templetPath.length()-1).equalsIgnoreCase("/")){
			templetPath=(new StringBuilder(String.valueOf(templetPath))).append("/").toString();
		}
		return templetPath;
	}

	public void setSITE_TEMPLET_PATH(String siteTempletPath) {
		SITE_TEMPLET_PATH = siteTempletPath;
	}

	public String getWARTERMARK_CONTENT() {
		return StrUtil.getNotNullStringValue(WARTERMARK_CONTENT);
	}

	public void setWARTERMARK_CONTENT(String watermarkContent) {
		WARTERMARK_CONTENT = watermarkContent;
	}

	public String getWARTERMARK_TYPE() {
		return StrUtil.getNotNullStringValue(WARTERMARK_TYPE);
	}

	public void setWARTERMARK_TYPE(String watermarkType) {
		WARTERMARK_TYPE = watermarkType;
	}

	public String getWARTERMARK_POST() {
		return StrUtil.getNotNullStringValue(WARTERMARK_POST);
	}

	public void setWARTERMARK_POST(String watermarkPost) {
		WARTERMARK_POST = watermarkPost;
	}

	public int getWARTERMARK_TRAN() {
		return WARTERMARK_TRAN;
	}

	public void setWARTERMARK_TRAN(int watermarkTran) {
		WARTERMARK_TRAN = watermarkTran;
	}
	/**
	 * 返回当前模板路径(包括CONTEXT_PATH),如/java/WebRoot/templet/default
	 * */
	public String getTempletFullPath(){
		// Joins the trimmed context path and the template path with no separator, so any slash
		// between them must come from the template path. For example, "/blog" and
		// "/templet/default" give "/blog/templet/default".
		return getCONTEXT_PATH()+getSITE_TEMPLET_PATH();
		
	}
	/**
	 * 返回当前模板路径2(包括CONTEXT_PATH),如/java/WebRoot/templet/default/
	 * 注意两个函数最后一位的斜杠问题
	 * */
	public String getTempletFullPath2(){
		// Has the same non-empty precondition as getSITE_TEMPLET_PATH2. It appends a slash only
		// when it is missing, so a successful call returns a path ending in "/".
		if(!getSITE_TEMPLET_PATH().substring(getSITE_TEMPLET_PATH().length()-1).equals("/"))
			return getCONTEXT_PATH()+getSITE_TEMPLET_PATH()+"/";
		return getCONTEXT_PATH()+getSITE_TEMPLET_PATH();
	}
	/**站点完整路径,末尾带"/"*/
	public String getSiteFullPath() {
		return StrUtil.getNotNullStringValue(SiteFullPath);
	}

	public void setSiteFullPath(String siteFullPath) {
		SiteFullPath = siteFullPath;
	}



	public String getSiteFullPathAndTemplet() {
		return StrUtil.getNotNullStringValue(SiteFullPathAndTemplet);
	}

	public void setSiteFullPathAndTemplet(String siteFullPathAndTemplet) {
		SiteFullPathAndTemplet = siteFullPathAndTemplet;
	}
	public String getSiteFullPathAndTemplet2() {
		return StrUtil.getNotNullStringValue(SiteFullPathAndTemplet2);
	}

	public void setSiteFullPathAndTemplet2(String siteFullPathAndTemplet2) {
		SiteFullPathAndTemplet2 = siteFullPathAndTemplet2;
	}
	/**
	 * 站点完整路径,末尾不加"/"
	 * */
	public String getSiteFullPath2() {
		return StrUtil.getNotNullStringValue(SiteFullPath2);
	}

	public void setSiteFullPath2(String siteFullPath2) {
		SiteFullPath2 = siteFullPath2;
	}
	public String getADMIN_IP_LIMIT()
	{
		return StrUtil.getNotNullStringValue(ADMIN_IP_LIMIT);
	}
	public String[] getADMIN_IP_LIMIT2(){
		// The pipe is escaped because split takes a regular expression, where a bare | means
		// alternation. "a|b" yields {"a","b"} and trailing empty entries are dropped. Callers must
		// handle the null returned when no limit is set.
		if(StrUtil.isNotNull(getADMIN_IP_LIMIT()))
			return getADMIN_IP_LIMIT().split("\\|");
		else
			return null;
	}
	public void setADMIN_IP_LIMIT(String adminIpLimit)
	{
		ADMIN_IP_LIMIT = adminIpLimit;
	}
	public int getFILTER_ARTICLE()
	{
		return FILTER_ARTICLE;
	}

	public void setFILTER_ARTICLE(int filterArticle)
	{
		FILTER_ARTICLE = filterArticle;
	}

	public int getFILTER_COMMENT()
	{
		return FILTER_COMMENT;
	}

	public void setFILTER_COMMENT(int filterComment)
	{
		FILTER_COMMENT = filterComment;
	}

	public int getFILTER_GUEST()
	{
		return FILTER_GUEST;
	}

	public void setFILTER_GUEST(int filterGuest)
	{
		FILTER_GUEST = filterGuest;
	}

	/**
	 * The three filter-type getters skip StrUtil and return the raw field, so they give null until
	 * a value is set.
	 */
	public String getFILTER_ARTICLE_TYPE()
	{
		return FILTER_ARTICLE_TYPE;
	}

	public void setFILTER_ARTICLE_TYPE(String filterArticleType)
	{
		FILTER_ARTICLE_TYPE = filterArticleType;
	}

	public String getFILTER_COMMENT_TYPE()
	{
		return FILTER_COMMENT_TYPE;
	}

	public void setFILTER_COMMENT_TYPE(String filterCommentType)
	{
		FILTER_COMMENT_TYPE = filterCommentType;
	}

	public String getFILTER_GUEST_TYPE()
	{
		return FILTER_GUEST_TYPE;
	}

	public void setFILTER_GUEST_TYPE(String filterGuestType)
	{
		FILTER_GUEST_TYPE = filterGuestType;
	}
	/**
	 * Returned raw like the filter types, so it is null until set.
	 */
	public String getS_TOOL_TYPE()
	{
		return S_TOOL_TYPE;
	}

	public void setS_TOOL_TYPE(String sToolType)
	{
		S_TOOL_TYPE = sToolType;
	}

	/**得到前台过滤文章时checkbox的选中的字符串
	 * 
	 * @return 当FILTER_ARTICLE=1时，" checked='checked'"否则""
	 */
	public String getFilterArticleCheckedStr(){
		// With FILTER_ARTICLE at 1 the leading space lets the fragment sit directly after other
		// attributes in a checkbox tag. Any other value gives "" and leaves the box unchecked.
		String checkedStr="";
		if(FILTER_ARTICLE==1)
			checkedStr=" checked='checked'";
		return checkedStr;
	}
	
	/**得到前台过滤评论时checkbox的选中的字符串
	 * 
	 * @return 当FILTER_COMMENT=1时，" checked='checked'"否则""
	 */
	public String getFilterCommentCheckedStr(){
		// Works like getFilterArticleCheckedStr but reads FILTER_COMMENT.
		String checkedStr="";
		if(FILTER_COMMENT==1)
			checkedStr=" checked='checked'";
		return checkedStr;
	}
	
	/**得到前台过滤留言时checkbox的选中的字符串
	 * 
	 * @return 当FILTER_GUEST=1时，" checked='checked'"否则""
	 */
	public String getFilterGuestCheckedStr(){
		// Works like getFilterArticleCheckedStr but reads FILTER_GUEST.
		String checkedStr="";
		if(FILTER_GUEST==1)
			checkedStr=" checked='checked'";
		return checkedStr;
	}

	/**
	 * The album settings from here on come back raw and stay null until the loader sets them.
	 */
	public String getS_ALBUM_COVER_LIST()
	{
		return S_ALBUM_COVER_LIST;
	}

	public void setS_ALBUM_COVER_LIST(String sAlbumCoverList)
	{
		S_ALBUM_COVER_LIST = sAlbumCoverList;
	}

	public String getS_ALBUM_COVER_NAV()
	{
		return S_ALBUM_COVER_NAV;
	}

	public void setS_ALBUM_COVER_NAV(String sAlbumCoverNav)
	{
		S_ALBUM_COVER_NAV = sAlbumCoverNav;
	}

	public String getS_ALBUM_EXT_1()
	{
		return S_ALBUM_EXT_1;
	}

	public void setS_ALBUM_EXT_1(String sAlbumExt1)
	{
		S_ALBUM_EXT_1 = sAlbumExt1;
	}

	public String getS_ALBUM_EXT_2()
	{
		return S_ALBUM_EXT_2;
	}

	public void setS_ALBUM_EXT_2(String sAlbumExt2)
	{
		S_ALBUM_EXT_2 = sAlbumExt2;
	}

	public String getS_ALBUM_PIC_LIST()
	{
		return S_ALBUM_PIC_LIST;
	}

	public void setS_ALBUM_PIC_LIST(String sAlbumPicList)
	{
		S_ALBUM_PIC_LIST = sAlbumPicList;
	}

	public String getS_ALBUM_PIC_NAV()
	{
		return S_ALBUM_PIC_NAV;
	}

	public void setS_ALBUM_PIC_NAV(String sAlbumPicNav)
	{
		S_ALBUM_PIC_NAV = sAlbumPicNav;
	}

	public String getS_ALBUM_PIC_PRE()
	{
		return S_ALBUM_PIC_PRE;
	}

	public void setS_ALBUM_PIC_PRE(String sAlbumPicPre)
	{
		S_ALBUM_PIC_PRE = sAlbumPicPre;
	}

	/**
	 * SMTP_MAIL_ADDR and NODE_ID are also returned raw. The other SMTP getters above go through
	 * StrUtil instead.
	 */
	public String getSMTP_MAIL_ADDR()
	{
		return SMTP_MAIL_ADDR;
	}

	public void setSMTP_MAIL_ADDR(String smtpMailAddr)
	{
		SMTP_MAIL_ADDR = smtpMailAddr;
	}

	public String getNODE_ID()
	{
		return NODE_ID;
	}

	public void setNODE_ID(String nodeId)
	{
		NODE_ID = nodeId;
	}
}
