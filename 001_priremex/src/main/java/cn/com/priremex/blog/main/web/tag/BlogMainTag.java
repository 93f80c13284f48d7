/*
 * A JSP body tag that lists rows of blog_main. doStartTag works out the page number, then
 * getBlogColl builds a filtered, ordered and optionally limited query from the tag attributes and
 * runs it through BlogMainBean. It then runs a COUNT with the same WHERE so PageHelper can publish
 * paging info. The first row goes into the page attribute blog_info before the body is evaluated,
 * and doAfterBody advances the shared iterator so the body repeats once per row. doStartTag sets
 * the request field, which getBlogColl reads for the session blog ID and for paging output.
 */
package cn.com.priremex.blog.main.web.tag;

import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.main.web.helper.InitialData;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.PageHelper;
import cn.com.priremex.common.util.StrUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class BlogMainTag extends BodyTagSupport
{
	Logger log = Logger.getLogger(BlogMainTag.class);
	private String blog_id;
	private String user_id;
	private String state;
	private String domain;
	private String name;
	private String commend;
	/**
	 * Added to the page position computed by PageHelper to form the LIMIT offset.
	 */
	private int start = 0; // 按start开始的记录数取数
	/**
	 * Paging applies only while StrUtil.isNull accepts this value; any other value drops the
	 * LIMIT, so every matching row is returned.
	 */
	private String ispage = ""; // 是否分页，默认是分页
	private String order;
	//按session中的博客ID过滤记录
	private String is_session = "false";
	
	private int page_size = 13; //显示数量
	/**
	 * A positive pn attribute takes priority over the request's pn parameter.
	 */
	private String pn; //当前页
	private int DEF_PAGE_SIZE = 10;
	//当前页数,默认为1
	private int curr_page_num = 1; 
	private Collection coll = null;
	private Iterator it;
	private BlogMainVO vo = null;

	private BlogMainBean bean = new BlogMainBean();
	private ServletRequest request = null;

	public int doStartTag() throws JspException
	{
		request = this.pageContext.getRequest();
		//获取当前页
	    if (StrUtil.getNotNullIntValue(this.getPn()) <= 0)
	    {
	    	this.curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"), 1);
	    }else
	    {
	    	this.curr_page_num = StrUtil.getNotNullIntValue(this.getPn());
	    }
		try
		{
			coll = new ArrayList();
			// If getBlogColl throws, this assignment never happens and coll stays the empty list
			// above, so the iterator yields nothing and the body is skipped. The row count set
			// next is the size of this page only, not the total.
			coll = getBlogColl();
			//设置博客记录数
			this.request.setAttribute("BLOG_ROW_COUNT",String.valueOf(coll.size()));
		} catch (DataAccessException e)
		{
			log.error(e);
		} catch (RuleException e)
		{
			log.error(e);
		}
		
		// The first row is published before the body runs, so blog_info is already set on the
		// first pass.
		it = coll.iterator();
		if (it.hasNext())
		{
			vo = (BlogMainVO) it.next();
			this.pageContext.setAttribute("blog_info", vo);
	
			return EVAL_BODY_INCLUDE;
		} else
		{
			return SKIP_BODY;
		}

	}

	public int doAfterBody() throws JspException
	{
		// Each pass replaces blog_info with the next row; the loop ends once the iterator from
		// doStartTag is exhausted.
		if (it.hasNext())
		{
			vo = (BlogMainVO) it.next();
			this.pageContext.setAttribute("blog_info", vo);
			return EVAL_BODY_AGAIN;
		} else
		{
			return SKIP_BODY;
		}

	}

	/**
	 * 按标签属性检索博客，并设置分页信息
	 * 
	 * @return
	 * @throws DataAccessException 
	 */
	private Collection getBlogColl() throws DataAccessException ,RuleException{ //博客检索  

		Collection collection = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
		try
		{
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_main");
			if (StrUtil.isNotNull(this.getBlog_id()))
	        {
	        	sqlHelper.setWhereForString("BLOG_ID", " = ", this.getBlog_id());
	        }
	        //当提供了session且is_session为真时，才按session对记录过滤
	        if (StrUtil.isNotNull(this.getIs_session())&&this.getIs_session().equalsIgnoreCase("true"))
	        {
	        	// Only the string "true", ignoring case, turns this on. The blog ID is read from
	        	// the logged-in user on the request.
	        	sqlHelper.setWhereForString("BLOG_ID", " = ", BLOG4JUser.getBlogID((HttpServletRequest)request));
	        }
			if (StrUtil.isNotNull(this.getDomain()))
	        {
	        	// Domain and name match anywhere in the column through surrounding % wildcards,
	        	// e.g. domain abc becomes like %abc%.
	        	sqlHelper.setWhereForString("BIND_DOMAIN", " like ", "%"+this.getDomain()+"%");
	        }
			if (StrUtil.isNotNull(this.name))
	        {
	        	sqlHelper.setWhereForString("BLOG_NAME", " like ", "%"+this.name+"%");
	        }
			// A state of "all" adds no state filter.
			if (StrUtil.isNotNull(this.getState())&&(!this.state.equals("all")))
	        {
	        	sqlHelper.setWhereForString("STATE", " = ",StrUtil.getNotNullStringValue(this.getState()));
	        }
	        // A commend value that StrUtil turns into 0, with 0 as its default, adds no filter.
	        if (StrUtil.getNotNullIntValue(this.commend,0) !=0)
	        {
	        	sqlHelper.setWhereForInt("COMMEND", " = ",StrUtil.getNotNullIntValue(this.getCommend()));
	        }
	        if (StrUtil.isNotNull(this.getUser_id()))
	        {
	        	// user_id is compared against BLOG_ID, not a user column.
	        	sqlHelper.setWhereForString("BLOG_ID", " = ",StrUtil.getNotNullStringValue(this.getUser_id()));
	        }
			if (StrUtil.isNotNull(this.order))
	        {
	        	loadOrder(sqlHelper);
	        }else
	        {
	        	// Without an order attribute, rows come newest first.
	        	sqlHelper.setORDER("ADD_DATETIME DESC");
	        }
			if (StrUtil.isNull(this.getIspage()))
	        {
				sqlHelper.setLIMIT((start+PageHelper.getPosition(this.getCurr_page_num(), this.getPage_size())),this.getPage_size());
	        }
			
	        String sql = "";
	        sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
	        // The page of rows is fetched first; the count below reuses its WHERE clause.
	        collection = bean.getBlogMainColl(sql);
			/**
			 * 查询条件已经在SqlHelper中,所以先取出当前WHERE条件，
			 * 用于统计符合条件的总记录数
			 */
			String currWhereSql = sqlHelper.getCurrWhereSQL();
			int totalCount = 0;
			// A fresh helper carries only the same WHERE into the count, with no ORDER or LIMIT,
			// so totalCount covers every page.
			sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_main");
			sqlHelper.setWhereSQL(currWhereSql,true);
            //取得总数
			try
			{
				totalCount = sqlHelper.selectAndGetIntValue(
						ResourceManager.getConnection(), "COUNT",
						"查询当前WHERE条件下的数据总数");
			} catch (SQLException e)
			{
				// Wrapped so callers see only DataAccessException for database failures.
				throw new DataAccessException(e);
			}
            //设置分页参数
			PageHelper.setPageInfo(request, this.getCurr_page_num(), totalCount, this.getPage_size());
		
		} catch (DataAccessException e)
		{
			throw e;
		}
		  
		return collection;
	}

	/**
	 * Only keys from InitialData's map are accepted; an unknown key sets no order.
	 */
	public void loadOrder(SqlHelper sqlHelper)
	{
		HashMap orderfilter = InitialData.getInstance().getOrderFilter();
		try
		{
			// A key mapped to an empty string is skipped as well; e.g. order=view_desc sets CLICKS
			// desc.
			if (orderfilter.get(this.order) != null && StrUtil.isNotNull(orderfilter.get(this.order).toString()))
			{
				sqlHelper.setORDER(orderfilter.get(this.order).toString(),true);
			}
		} catch (DataAccessException e)
		{
			// The failure is only printed, and the listing still runs without the requested order.
			e.printStackTrace();
		}
	}

	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}


	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


	public int getPage_size() {
		return page_size;
	}


	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}


	public int getCurr_page_num() {
		return curr_page_num;
	}


	public void setCurr_page_num(int curr_page_num) {
		this.curr_page_num = curr_page_num;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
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

	public String getCommend() {
		return commend;
	}

	public void setCommend(String commend) {
		this.commend = commend;
	}
	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getIs_session() {
		return is_session;
	}

	public void setIs_session(String is_session) {
		this.is_session = is_session;
	}

	public String getIspage() {
		return ispage;
	}

	public void setIspage(String ispage) {
		this.ispage = ispage;
	}


}
