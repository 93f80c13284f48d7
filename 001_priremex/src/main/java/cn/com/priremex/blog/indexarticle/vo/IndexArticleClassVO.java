/*
 * Holds one row of a recommended-article category for the home page and turns its flags into
 * display text. The getters and setters carry raw values. The state, show and audit name methods
 * show any code other than -1 the same as 1, while getCanOperState and getCanOperStateName treat
 * it the same as -1. Two methods reach outside the object: getARTICLE_TEMPLET_URL2 prefixes the
 * site context path from SiteConfig, and getArticleCountInClass builds a new IndexArticleBean on
 * each call to count the articles filed under CLASS_ID.
 */
package cn.com.priremex.blog.indexarticle.vo;

import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collection;

/**
 * 首页推荐文章分类
 */
public class IndexArticleClassVO {
	/**
	 * Fields are package-private, so other classes in this package can read or write them without
	 * the setters.
	 */
	String CLASS_ID;
	String PARENT_ID;
	String CLASS_NAME;
	Timestamp ADD_DATETIME;
	int ORDER_NUM;
	int IS_AUDIT;
	String CLASS_NAME2;
	String CLASS_REMARK;
	String CLASS_TYPE;
	
	/**
	 * Read by the three state methods, which handle -1 and 1 as the two cases; getOperStateName
	 * shows any other value, including the default 0, as it shows 1, while getCanOperState and
	 * getCanOperStateName treat it as they treat -1.
	 */
	int CLASS_STATE;
	int DEPTH;
	String ROOT_ID;
	String PATH;
	int CLASS_HTML_CFG_ID;
	String ADD_UID;
	/**
	 * 首页文章详情模版
	 */
	String ARTICLE_TEMPLET_URL;
	int IS_SHOW;
	
	public String getCLASS_ID() {
		return CLASS_ID;
	}
	public void setCLASS_ID(String classId) {
		CLASS_ID = classId;
	}
	public String getPARENT_ID() {
		return PARENT_ID;
	}
	public void setPARENT_ID(String parentId) {
		PARENT_ID = parentId;
	}
	public String getCLASS_NAME() {
		return CLASS_NAME;
	}
	public void setCLASS_NAME(String className) {
		CLASS_NAME = className;
	}
	public Timestamp getADD_DATETIME() {
		return ADD_DATETIME;
	}
	public void setADD_DATETIME(Timestamp addDatetime) {
		ADD_DATETIME = addDatetime;
	}
	public int getORDER_NUM() {
		return ORDER_NUM;
	}
	public void setORDER_NUM(int orderNum) {
		ORDER_NUM = orderNum;
	}
	public int getIS_AUDIT() {
		return IS_AUDIT;
	}
	public void setIS_AUDIT(int isAudit) {
		IS_AUDIT = isAudit;
	}
	public String getCLASS_NAME2() {
		return CLASS_NAME2;
	}
	public void setCLASS_NAME2(String className2) {
		CLASS_NAME2 = className2;
	}
	public String getCLASS_REMARK() {
		return CLASS_REMARK;
	}
	public void setCLASS_REMARK(String classRemark) {
		CLASS_REMARK = classRemark;
	}
	public String getCLASS_TYPE() {
		return CLASS_TYPE;
	}
	public void setCLASS_TYPE(String classType) {
		CLASS_TYPE = classType;
	}
	public int getCLASS_STATE() {
		return CLASS_STATE;
	}
	public void setCLASS_STATE(int classState) {
		CLASS_STATE = classState;
	}
	public int getDEPTH() {
		return DEPTH;
	}
	public void setDEPTH(int depth) {
		DEPTH = depth;
	}
	public String getROOT_ID() {
		return ROOT_ID;
	}
	public void setROOT_ID(String rootId) {
		ROOT_ID = rootId;
	}
	public String getPATH() {
		return PATH;
	}
	public void setPATH(String path) {
		PATH = path;
	}
	public int getCLASS_HTML_CFG_ID() {
		return CLASS_HTML_CFG_ID;
	}
	public void setCLASS_HTML_CFG_ID(int classHtmlCfgId) {
		CLASS_HTML_CFG_ID = classHtmlCfgId;
	}
	public String getADD_UID() {
		return ADD_UID;
	}
	public void setADD_UID(String addUid) {
		ADD_UID = addUid;
	}
	public String getARTICLE_TEMPLET_URL() {
		return ARTICLE_TEMPLET_URL;
	}
	public void setARTICLE_TEMPLET_URL(String articleTempletUrl) {
		ARTICLE_TEMPLET_URL = articleTempletUrl;
	}
	public int getIS_SHOW() {
		return IS_SHOW;
	}
	public void setIS_SHOW(int isShow) {
		IS_SHOW = isShow;
	}
	/**
	 * Each field is appended with a leading ", ", so the output starts "toString : ,
	 * CLASS_ID=...".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("toString : ");
		sb.append(", CLASS_ID='" + CLASS_ID + "'");
		sb.append(", PARENT_ID='" + PARENT_ID + "'");
		sb.append(", CLASS_NAME='" + CLASS_NAME + "'");
		sb.append(", ADD_DATETIME='" + ADD_DATETIME + "'");
		sb.append(", ORDER_NUM='" + ORDER_NUM + "'");
		sb.append(", IS_AUDIT='" + IS_AUDIT + "'");
		sb.append(", CLASS_NAME2='" + CLASS_NAME2 + "'");
		sb.append(", CLASS_REMARK='" + CLASS_REMARK + "'");
		sb.append(", CLASS_TYPE='" + CLASS_TYPE + "'");
		sb.append(", CLASS_STATE='" + CLASS_STATE + "'");
		sb.append(", DEPTH='" + DEPTH + "'");
		sb.append(", ROOT_ID='" + ROOT_ID + "'");
		sb.append(", PATH='" + PATH + "'");
		sb.append(", CLASS_HTML_CFG_ID='" + CLASS_HTML_CFG_ID + "'");
		sb.append(", ADD_UID='" + ADD_UID + "'");
		sb.append(", ARTICLE_TEMPLET_URL='" + ARTICLE_TEMPLET_URL + "'");
		sb.append(", IS_SHOW='" + IS_SHOW + "'");
		return sb.toString();
	}
	
	/**
	 * 取可操作稿件的状态 (1:允许 -1:阻止)
	 * 
	 * @return
	 */
	public int getCanOperState(){
		// Returns the state the category would switch to: -1 gives 1 and 1 gives -1; any other
		// value gives 1, matching the "启用" label from getCanOperStateName.
		switch(CLASS_STATE){
			case -1 : return 1;
			case 1 : return -1;
			default : return 1;
		}
	}
	/**
	 * 取可操作稿件的状态的名称
	 * 
	 * @return
	 */
	public String getCanOperStateName(){
		switch(CLASS_STATE){
			case -1 : return "启用";
			case 1 : return "停用";
			default : return "启用";
		}
	}
	/**
	 * 取可操作稿件的状态的名称
	 * 
	 * @return
	 */
	public String getOperStateName(){
		// Shows the current state, unlike the two methods above, which name the opposite action;
		// for example CLASS_STATE 1 shows blue "启用" here but "停用" in getCanOperStateName.
		switch(CLASS_STATE){
			case -1 : return "<font color=red>停用</font>";
			case 1 : return "<font color=blue>启用</font>";
			default : return "<font color=blue>启用</font>";
		}
	}
	
	/**
	 * 格式化ADD_DATETIME字段后的数据
	 * 
	 * @param format
	 * @return
	 */
	public String getADD_DATETIME_FORMATED(String format) {
		// A new SimpleDateFormat is built on each call from the caller's pattern, such as
		// "yyyy-MM-dd"; a malformed pattern throws IllegalArgumentException, and a null
		// ADD_DATETIME throws NullPointerException inside format before StrUtil is reached.
		SimpleDateFormat formatter= new SimpleDateFormat (format);
		String formatStr = formatter.format(getADD_DATETIME());
		formatStr = StrUtil.getNotNullStringValue(formatStr);
		return formatStr;
    }
	
	/**
	 * 取可操作稿件的状态 (1:显示 -1:不显示)
	 * 
	 * @return
	 */
	public String getIsShowName(){
		switch(IS_SHOW){
			case -1 : return "<font color=red>不显示</font>";
			case 1 : return "<font color=blue>显示</font>";
			default : return "<font color=blue>显示</font>";
		}
	}
	
	/**
	 * 取用户发送稿件是否需要审核的名称
	 * 
	 * @return
	 */
	public String getAuditName(){
		switch(IS_AUDIT){
			case -1 : return "<font color=red>不需要</font>";
			case 1 : return "<font color=blue>需要</font>";
			default : return "<font color=blue>需要</font>";
		}
	}
	public String getClassTypeName(){
		// CLASS_TYPE must be non-null, since equals is called on it; an unmatched type yields the
		// empty string.
		if(CLASS_TYPE.equals("article")){
			return "文章";
		}else if(CLASS_TYPE.equals("photo")){
			return "相册";
		}else if(CLASS_TYPE.equals("video")){
			return "视频";
		}else if(CLASS_TYPE.equals("all_type")){
			return "通用";
		}
		return "";
	}
	
	public String getARTICLE_TEMPLET_URL2() {
		String URL = "";
		String CONTEXT_PATH = SiteConfig.getInstance().getCONTEXT_PATH();
		// Plain concatenation with no slash handling: a context path "/blog" and template
		// "/tpl/a.jsp" give "/blog/tpl/a.jsp"; a null template appends the text "null".
		URL = CONTEXT_PATH + ARTICLE_TEMPLET_URL;
		return URL;
	}
	
	public int getArticleCountInClass() {
		int count = 0;
		try {
			// A new bean and a fresh lookup on every call, and the count is not kept. A null
			// collection or a DataAccessException both yield 0, and the exception is only printed.
			IndexArticleBean indexArticleBean = new IndexArticleBean();
			Collection list = indexArticleBean.getIndexArticleForClassID(CLASS_ID);
			if(list != null) {
				count = list.size();
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return count;
	}
	
}
