/*
 * JSP body tag that lists the most recent visitor records from `blog_visitor_count`, exposing each
 * row in turn as the page attribute "visitor_info". `doStartTag` runs a single query: optional
 * blog filters, newest `IN_TIME` first, limited to `page_size` rows from offset 0. `doAfterBody`
 * then advances the shared iterator. There is no paging or total count, and a failed query is
 * logged and the body skipped.
 */
package cn.com.priremex.blog.stat.web.tag;

import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.blog.stat.vo.BlogVisitorCountVO;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * <p>
 * <b>功能说明: </b> 博客访问者标签, 根据条件显示博客访问列表<br>
 * </p>
 */
public class BlogVisitorTag extends BodyTagSupport {
	Logger log = Logger.getLogger(BlogHotspotTag.class);

	private String blog_id;

	private int page_size = 10; // 每页显示条数
	private String is_session = "false"; // 默认：false

	/**
	 * Holds the rows between `doStartTag` and the following `doAfterBody` calls.
	 */
	private Collection coll = null;
	// 返回coll对象的迭代器
	private Iterator it;

	private BlogVisitorCountVO vo = null;
	private BlogStatBean bean = new BlogStatBean();

	private ServletRequest request = null;

	public int doStartTag() throws JspException {
		request = pageContext.getRequest();
		// Starts as an empty list, so if the query throws, the iterator below is empty and the
		// body is skipped.
		coll = new ArrayList();
		try {
			coll = getBlogVisitorColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}

		it = coll.iterator();
		if (it.hasNext()) {
			vo = (BlogVisitorCountVO) it.next();
			// 存放page域属性
			pageContext.setAttribute("visitor_info", vo);
			// Renders the body once for the first visitor row.
			return BodyTagSupport.EVAL_BODY_INCLUDE;
		} else
			return BodyTagSupport.SKIP_BODY;
	}

	public int doAfterBody() throws JspException {
		if (it.hasNext()) {
			vo = (BlogVisitorCountVO) it.next();
			pageContext.setAttribute("visitor_info", vo);
			// Moves the attribute to the next row and asks for another body pass.
			return BodyTagSupport.EVAL_BODY_AGAIN;
		} else
			return BodyTagSupport.SKIP_BODY;
	}

	/**
	 * 访问者查询返回collection
	 * 
	 * @throws DataAccessException
	 * @throws RuleException
	 */
	private Collection getBlogVisitorColl() throws DataAccessException, RuleException {
		Collection collection = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
		try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_visitor_count");
			// An explicit `blog_id` and `is_session="true"` can both add a `BLOG_ID` condition.
			if (StrUtil.isNotNull(getBlog_id())) { // 指定博客ID
				sqlHelper.setWhereForString("BLOG_ID", " = ", getBlog_id());
			}
			if (StrUtil.isNotNull(getIs_session()) && getIs_session().equalsIgnoreCase("true")) {
				sqlHelper.setWhereForString("BLOG_ID", " = ", BLOG4JUser.getBlogID((HttpServletRequest) request));
			}

			// Always reads from offset 0; `page_size` is passed through unchanged, with no
			// lower-bound check as in `BlogHotspotTag`.
			sqlHelper.setLIMIT(0, getPage_size());

			// Newest visits come first, so the list shows the latest `page_size` visitors.
			sqlHelper.setORDER("IN_TIME desc");

			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			collection = bean.getBlogVisitorStatColl(sql);
		} catch (DataAccessException e) {
			throw e;
		}

		return collection;
	}

	/**
	 * @return blog_id
	 */
	public String getBlog_id() {
		return blog_id;
	}

	/**
	 * @param blogId
	 *            要设置的 blog_id
	 */
	public void setBlog_id(String blogId) {
		this.blog_id = blogId;
	}

	/**
	 * @return page_size
	 */
	public int getPage_size() {
		return page_size;
	}

	/**
	 * @param pageSize
	 *            要设置的 page_size
	 */
	public void setPage_size(int pageSize) {
		this.page_size = pageSize;
	}

	/**
	 * @return is_session
	 */
	public String getIs_session() {
		return is_session;
	}

	/**
	 * @param isSession
	 *            要设置的 is_session
	 */
	public void setIs_session(String isSession) {
		this.is_session = isSession;
	}

}
