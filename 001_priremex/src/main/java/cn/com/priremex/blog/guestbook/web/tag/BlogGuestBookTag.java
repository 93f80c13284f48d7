/*
 * A JSP body tag that lists guestbook messages one page at a time. doStartTag picks the page
 * number, builds a filtered, ordered and limited SELECT through SqlHelper, and loads the rows via
 * BlogGuestBookBean. It then counts all matching rows with the same WHERE clause and records
 * paging state through PageHelper. Before each pass of the body, doStartTag or doAfterBody puts
 * the current BlogGuestBookVO into the page attribute "guestbook_info". The attributes id,
 * blog_id, is_session, message_status, order, pn and page_size narrow and shape the query.
 */
package cn.com.priremex.blog.guestbook.web.tag;

import cn.com.priremex.blog.guestbook.busi.BlogGuestBookBean;
import cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO;
import cn.com.priremex.blog.guestbook.web.helper.InitialData;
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

public class BlogGuestBookTag extends BodyTagSupport {
	Logger            log = Logger.getLogger(BlogGuestBookTag.class);
	private String    id;
	private String    blog_id;
	private String    message_status;
	private String    order;
	/**
	 * Rows per page when the page using the tag does not set page_size.
	 */
	private int       page_size = 13;
	/**
	 * Only the exact text "true", in any letter case, adds a filter on the logged-in user's blog
	 * id.
	 */
	private String    is_session = "false";
	private String    pn;
	private int       DEF_PAGE_SIZE = 10;
	private int       curr_page_num = 1;

	private Collection   coll = null;
	private Iterator          it;
	private BlogGuestBookVO   vo = null;
	public BlogGuestBookBean  bean = new BlogGuestBookBean();
	public ServletRequest     request = null;

	public int doStartTag() throws JspException {
		request = this.pageContext.getRequest();
		// A positive pn attribute wins; otherwise the request parameter "pn" is used, defaulting
		// to page 1.
		if (StrUtil.getNotNullIntValue(getPn()) <= 0) {
			curr_page_num = StrUtil.getNotNullIntValue(request
					.getParameter("pn"), 1);
		} else {
			curr_page_num = StrUtil.getNotNullIntValue(getPn());
		}
		// This empty list stays in place when the query throws, so the iterator below still works
		// and the body is skipped.
		coll = new ArrayList();
		// Data and rule errors are only logged, so a failed query renders like an empty guestbook.
		try {
			coll = getBlogGuestBookColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}

		it = coll.iterator();
		// The first row is fetched here so that the body runs only if at least one message
		// matched.
		if (it.hasNext()) {
			vo = (BlogGuestBookVO) it.next();
			this.pageContext.setAttribute("guestbook_info", vo);
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;

	}

	/**
	 * Advances to the next row after each body pass and repeats the body until the rows run out.
	 */
	public int doAfterBody() throws JspException {
		if (it.hasNext()) {
			vo = (BlogGuestBookVO) it.next();
			this.pageContext.setAttribute("guestbook_info", vo);
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}
	
	private Collection getBlogGuestBookColl() throws DataAccessException,
			RuleException {
		Collection coll = new ArrayList();
		SqlHelper sqlHpr = new SqlHelper();
		String currWhereSql = null;	
		try {
			sqlHpr.setSelectColumn("*");
			sqlHpr.setTable("blog_guestbook");
			// A MESSAGE_ID condition is added only for a positive id.
			if (StrUtil.getNotNullIntValue(getId()) > 0) {

				sqlHpr.setWhereForInt("MESSAGE_ID", " = ", StrUtil
						.getNotNullIntValue(getId()));
			}
			if (StrUtil.isNotNull(getBlog_id())) {
				sqlHpr.setWhereForString("BLOG_ID", " = ", getBlog_id());
			}
			// This BLOG_ID condition is handed to SqlHelper in addition to any blog_id given as an
			// attribute above.
			if (StrUtil.isNotNull(getIs_session())
					&& getIs_session().equalsIgnoreCase("true")) {
				sqlHpr.setWhereForString("BLOG_ID", " = ", BLOG4JUser
						.getBlogID((HttpServletRequest) request));
			}

			if (StrUtil.isNotNull(getMessage_status())) {
				sqlHpr.setWhereForString("MESSAGE_STATUS", " = ",
						getMessage_status());
			}


			// An order key is looked up through loadOrder; without one, messages come newest
			// first.
			if (StrUtil.isNotNull(order)) {
				loadOrder(sqlHpr);
			} else {
				sqlHpr.setORDER("CREAT_DATE DESC");
			}
			// The LIMIT starts at the position PageHelper derives from the current page and page
			// size, and returns at most page_size rows.
			sqlHpr.setLIMIT(PageHelper.getPosition(getCurr_page_num(),
					getPage_size()), getPage_size());
			String sql = sqlHpr.getSQL(sqlHpr.getSelectSQL());
			coll = bean.getBlogGuestBookColl(sql);
			// The WHERE text of the page query is kept so the count query counts the same rows
			// without the LIMIT.
			currWhereSql = sqlHpr.getCurrWhereSQL();

			SqlHelper sqlhelper = null;
			int maxRow = 0;
			sqlhelper = new SqlHelper();
			sqlhelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlhelper.setTable("blog_guestbook");
			sqlhelper.setWhereSQL(currWhereSql, true);
			try {
				// A SQLException from the count is wrapped so callers only see
				// DataAccessException.
				maxRow = sqlhelper.selectAndGetIntValue(ResourceManager
						.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
			} catch (SQLException e) {
				throw new DataAccessException(e);
			}

			// Total rows, current page and page size are stored on the request as paging state.
			PageHelper.setPageInfo(request, getCurr_page_num(), maxRow,
					getPage_size());

			return coll;
		} catch (DataAccessException e) {
			throw e;
		}
	}
	
	
	/**
	 * Turns the order key into SQL through InitialData; for example, order="date" sets ORDER to
	 * "CREAT_DATE asc". Errors from setORDER are printed and otherwise ignored.
	 */
	public void loadOrder(SqlHelper sqlHpr){
		HashMap orderMap=InitialData.getInstance().getOrderFilter();
	  	try{
	  		// unknown order keys leave the query unordered
	  		if(orderMap.get(order)!=null && StrUtil.isNotNull(orderMap.get(order).toString())){
	  			sqlHpr.setORDER(orderMap.get(order).toString(),true);
	  		}
	  	}catch(DataAccessException e){
	  		e.printStackTrace();
	  	}
	  	
	  }
	
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}

	public String getMessage_status() {
		return message_status;
	}

	public void setMessage_status(String message_status) {
		this.message_status = message_status;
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
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
	public String getIs_session() {
		return is_session;
	}

	public void setIs_session(String is_session) {
		this.is_session = is_session;
	}

}
