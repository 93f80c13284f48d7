/*
 * Custom JSP body tag that queries tag rows from blog_article_tag grouped by name, filtered and
 * ordered by its attributes, and repeats its body once per row of the requested page. doStartTag
 * resolves the page number, runs the query through getBlogArticleTagColl and exposes the first
 * row; doAfterBody advances the shared iterator it and re-exposes VO until the rows run out.
 * Paging totals are written into the request for a pager to read.
 */
package cn.com.priremex.blog.tag.web.tag;

import cn.com.priremex.blog.tag.busi.TagBean;
import cn.com.priremex.blog.tag.vo.TagVO;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.PageHelper;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 标签显示列表标签 查询排序条件<br>
 * 1.参数order = date_desc/date/use_desc 按照添加时间或使用次数排序
 * 2.参数is_commend = 1 只取推荐的标签
 * 3.参数date=<int> 只取多少天之内添加的标签
 * 4.参数name=<String> 按照标签名称模糊查询
 */
public class TagTag extends BodyTagSupport
{
    Logger log = Logger.getLogger(TagTag.class);
	
	/** 排序 */
	String order = "";
	
	/** 是否推荐的，is_commend=1 */
	String is_commend = "";   

	/** 多少天之内 */
	String date = "";
	
	/** 标签名称 */
	String name = "";//标签名称模糊查询
	/**
	 * 开始时间
	 */
	String begintime = "";
	/**
	 * 结束时间
	 */
	String endtime = "";
	/** 每页大小 */
	int page_size = 16;
	/** 指定页码 */
	int pn = -1;
	/** 默认的每页大小 */
	int DEF_PAGE_SIZE = 16;
	/**
	 * 当前的页码
	 */
	int curr_page_num = 1;	
	
	/**
	 * 取得的集合
	 */
	Collection coll = null;
	/**
	 * 遍历标签集合Iterator
	 */
	Iterator it = null;
	
	/**
	 * 标签VO
	 */
	TagVO VO = new TagVO();
	/**
	 * 标签的Bean
	 */
	TagBean bean = new TagBean();
	/**
	 * 通过HTTP传递过来的参数
	 */
	ServletRequest request = null;
	/**
	 * An explicit pn attribute above zero wins; otherwise the request parameter pn is used,
	 * falling back to 1, e.g. ?pn=3 with no attribute shows page 3.
	 */
	public int doStartTag()throws JspException
	{	
		request = this.pageContext.getRequest();	
		//初始化显示的页码

		if (this.getPn() > 0)
		{
			this.curr_page_num = this.getPn();
		}
		else
		{
			this.curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"),1);
		}
			
		try {
			coll = getBlogArticleTagColl();
		} catch (DataAccessException e1) {
			log.error(e1);
			throw new JspException(e1);
		} catch (RuleException e1) {
			log.error(e1);			
			throw new JspException(e1);
		}

		if (coll == null)
		{
			return SKIP_BODY;
		}
    	
		it = coll.iterator();

		// No rows means the body is skipped entirely; otherwise the first row is published before
		// the body runs, because EVAL_BODY_INCLUDE renders the body right away.
		if (it.hasNext()) 
		{
			VO = (TagVO)it.next();
			this.pageContext.setAttribute("article_tag_info", VO);		
		}
		else
		{
			return SKIP_BODY;
		}

        return BodyTagSupport.EVAL_BODY_INCLUDE;
    }

    /**
     * JSP运行体结束后重载
     */

    public int doAfterBody() throws JspException
    {  	   	
    	// Relies on it set by doStartTag; each pass replaces article_tag_info with the next row
    	// and EVAL_BODY_AGAIN repeats the body, so n rows render it n times.
    	if (it.hasNext()) 
   		{
   			VO = (TagVO)it.next();
   			this.pageContext.setAttribute("article_tag_info", VO);			
   		}
      	else
      	{
   			return SKIP_BODY;
      	}
       
        return BodyTagSupport.EVAL_BODY_AGAIN;
    }
    /**
	 * 取得标签信息列表
	 */
	public Collection getBlogArticleTagColl() throws DataAccessException, RuleException 
	{		
		Collection	tagColl = new ArrayList();
		SqlHelper	sqlHelper = new SqlHelper();
		
		try {		
			//获取数据库标签数据
			sqlHelper.setTable("blog_article_tag");
			// Grouping by TAG_NAME further down makes COUNT_NUM the number of rows sharing a name,
			// which the use ordering sorts on.
			sqlHelper.setSelectColumn("*,COUNT(*) AS COUNT_NUM");
			if( StrUtil.isNotNull(getIs_commend()) && getIs_commend().equals("1")){
				sqlHelper.setWhereForString( "IS_COMMEND", " = ", getIs_commend());
			}
			if(StrUtil.isNotNull(getDate()))
			{
				 Timestamp dateTime;
				 // For date=7 the current day is rolled back 7 days and only rows added after that
				 // day are kept.
				 dateTime=DateUtil.rollDayTimestamp(DateUtil.getCurrentDay("yyyy-MM-dd"), -1*StrUtil.getNotNullIntValue(getDate()));
				 sqlHelper.setWhereForDateCompare("ADD_DATETIME", " > ", DateUtil.format(dateTime, "yyyy-MM-dd"), "yyyy-MM-dd", true);
			}	
			// An order value other than the three known ones still sorts, by COUNT_NUM ascending;
			// an empty order sorts by COUNT_NUM and then newest first.
			if(StrUtil.isNotNull(getOrder()))
			{				
				if(getOrder().equals("date_desc")) 
				{
					sqlHelper.setORDER("ADD_DATETIME DESC");
				}
				else if(getOrder().equals("date")) 
				{
					sqlHelper.setORDER("ADD_DATETIME ASC");
				}
				else if(getOrder().equals("use_desc")) 
				{
					sqlHelper.setORDER("COUNT_NUM DESC");
				}
				else
				{
					sqlHelper.setORDER("COUNT_NUM ASC");
				}
				
			}
			else
			{
				sqlHelper.setORDER("COUNT_NUM DESC,ADD_DATETIME DESC");
			}
			if(StrUtil.isNotNull(getName()))
				sqlHelper.setWhereForString( "TAG_NAME", " LIKE ", "%"+ getName() + "%");
			// begintime and endtime are date strings to which a time of day is appended, so the
			// pair spans from 00:00:01 of the first day through 23:59:59 of the last.
			if(StrUtil.isNotNull(getBegintime()))
				sqlHelper.setWhereForDatetime( "ADD_DATETIME", " >= ", getBegintime() + " 00:00:01","yyyy-mm-dd hh24:mi:ss", true);

			if(StrUtil.isNotNull(getEndtime()))
				sqlHelper.setWhereForDatetime( "ADD_DATETIME", " <= ", getEndtime() + " 23:59:59","yyyy-mm-dd hh24:mi:ss", true);
			
			sqlHelper.setGROUP("TAG_NAME");
			
			//不分页的SQL,用于统计总数
			String countSql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
									
			// The start position comes from PageHelper for the current page and page_size, e.g.
			// page 3 with 16 per page.
			sqlHelper.setLIMIT(PageHelper.getPosition(getCurr_page_num(), getPage_size()), getPage_size());

			String sql= sqlHelper.getSQL(sqlHelper.getSelectSQL());
			
			tagColl = bean.getArticleTagColl(sql);
			
			Collection countColl = new ArrayList();
			countColl = bean.getArticleTagColl(countSql);
			
			int count = countColl.size();
						
			//设置分页显示参数,将参数设定到request对象中
			PageHelper.setPageInfo(request, getCurr_page_num(),count, getPage_size());
			
			return tagColl;
			
		} catch (DataAccessException e) {

			throw e;
		}
	}
	/**
	 * @return Returns the page_size.
	 */
	public int getPage_size() {
		return page_size;
	}
	/**
	 * @param pageSize The page_size to set.
	 */
	public void setPage_size(int pageSize) {
		page_size = pageSize;
	}
	/**
	 * @return Returns the pn.
	 */
	public int getPn() {
		return pn;
	}
	/**
	 * @param pn The pn to set.
	 */
	public void setPn(int pn) {
		this.pn = pn;
	}
	/**
	 * @return Returns the DEF_PAGE_SIZE.
	 */
	public int getDEF_PAGE_SIZE() {
		return DEF_PAGE_SIZE;
	}
	/**
	 * @param defPageSize The DEF_PAGE_SIZE to set.
	 */
	public void setDEF_PAGE_SIZE(int defPageSize) {
		DEF_PAGE_SIZE = defPageSize;
	}
	/**
	 * @return Returns the curr_page_num.
	 */
	public int getCurr_page_num() {
		return curr_page_num;
	}
	/**
	 * @param currPageNum The curr_page_num to set.
	 */
	public void setCurr_page_num(int currPageNum) {
		curr_page_num = currPageNum;
	}

	
	public String getIs_commend() {
		return is_commend;
	}

	public void setIs_commend(String isCommend) {
		is_commend = isCommend;
	}

	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

}
