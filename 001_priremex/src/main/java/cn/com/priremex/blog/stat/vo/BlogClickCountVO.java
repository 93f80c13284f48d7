/*
 * Holds one click-count row with the target's id and type, the click total, and year, month, week
 * and day fields, along with the blog id. The class has plain getters and setters and a toString
 * that lists every field. getArticleTitle looks up the target's title through BlogArticleBean when
 * the target is an article.
 */
package cn.com.priremex.blog.stat.vo;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

public class BlogClickCountVO {

	int COUNT_ID;
	String TARGET_ID;
	String TARGET_TYPE;
	int CLICKS;
	int COUNT_YEAR;
	int COUNT_MONTH;
	int COUNT_WEEK;
	int COUNT_DAY;
	String BLOG_ID;
	public int getCOUNT_ID() {
		return COUNT_ID;
	}
	public void setCOUNT_ID(int count_id) {
		COUNT_ID = count_id;
	}
	public String getTARGET_ID() {
		return TARGET_ID;
	}
	public void setTARGET_ID(String target_id) {
		TARGET_ID = target_id;
	}
	public String getTARGET_TYPE() {
		return TARGET_TYPE;
	}
	public void setTARGET_TYPE(String target_type) {
		TARGET_TYPE = target_type;
	}
	public int getCLICKS() {
		return CLICKS;
	}
	public void setCLICKS(int clicks) {
		CLICKS = clicks;
	}
	public int getCOUNT_YEAR() {
		return COUNT_YEAR;
	}
	public void setCOUNT_YEAR(int count_year) {
		COUNT_YEAR = count_year;
	}
	public int getCOUNT_MONTH() {
		return COUNT_MONTH;
	}
	public void setCOUNT_MONTH(int count_month) {
		COUNT_MONTH = count_month;
	}
	public int getCOUNT_WEEK() {
		return COUNT_WEEK;
	}
	public void setCOUNT_WEEK(int count_week) {
		COUNT_WEEK = count_week;
	}
	public int getCOUNT_DAY() {
		return COUNT_DAY;
	}
	public void setCOUNT_DAY(int count_day) {
		COUNT_DAY = count_day;
	}
	public String getBLOG_ID() {
		return BLOG_ID;
	}
	public void setBLOG_ID(String blog_id) {
		BLOG_ID = blog_id;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Because each field begins with ", ", the output reads like "toString : , COUNT_ID='3',
		// TARGET_ID='12', ...".
		sb.append("toString : ");
		sb.append(", COUNT_ID='"+ COUNT_ID +"'");
		sb.append(", TARGET_ID='"+ TARGET_ID +"'");
		sb.append(", TARGET_TYPE='"+ TARGET_TYPE +"'");
		sb.append(", CLICKS='"+ CLICKS +"'");
		sb.append(", COUNT_YEAR='"+ COUNT_YEAR +"'");
		sb.append(", COUNT_MONTH='"+ COUNT_MONTH +"'");
		sb.append(", COUNT_WEEK='"+ COUNT_WEEK +"'");
		sb.append(", COUNT_DAY='"+ COUNT_DAY +"'");
		sb.append(", BLOG_ID='"+ BLOG_ID +"'");
		return sb.toString();
	}
	/**
	 * Returns an empty string unless TARGET_TYPE is exactly "article" and TARGET_ID converts to a
	 * non-zero int. TARGET_ID is converted with 0 as the default value, and 0 means no lookup
	 * happens.
	 */
	public String getArticleTitle() {
		String title = "";
		int _articleId = StrUtil.getNotNullIntValue(TARGET_ID, 0);
		if(StrUtil.isNotNull(TARGET_TYPE) && 
				TARGET_TYPE.equals("article")){
			if(_articleId != 0){
				try{
					// A new bean and a new query are used on every call, and no title is cached. A
					// missing article or a DataAccessException also yields the empty string, and
					// the exception is only printed.
					BlogArticleBean _articleBean = new BlogArticleBean();
					BlogArticleVO _article = _articleBean.getBlogArticleForID(_articleId);
					if(_article != null)title = _article.getTITLE();
				}catch(DataAccessException dae){
					dae.printStackTrace();
				}
			}
		}
		return title;
	}

	
	
	
}
