/*
 * JSP body tag that loops over one page of click-count rows from `blog_click_count`, exposing each
 * row as the page attribute "hotspot_info". `doStartTag` resolves the page number, runs the query
 * and shows the first row; `doAfterBody` advances the shared iterator until it is exhausted. The
 * query filters by target type, blog and optional year-month, sorts by clicks and limits to the
 * requested page. A second COUNT(*) query reuses the same WHERE clause so `PageHelper` can store
 * paging info on the request. If either query fails, the error is logged and the body is skipped.
 */
package cn.com.priremex.blog.stat.web.tag;

import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.stat.busi.BlogStatBean;
import cn.com.priremex.blog.stat.vo.BlogClickCountVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.PageHelper;
import cn.com.priremex.common.util.StrUtil;

import java.sql.SQLException;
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
 * <b>功能说明: </b>博客访问量点击排行榜标签, 根据博客id显示点击排行<br>
 * </p>
 */
public class BlogHotspotTag extends BodyTagSupport {
	Logger log = Logger.getLogger(BlogHotspotTag.class);

	private String blog_id;

	/**
	 * An empty value is replaced with "article" by `getType`.
	 */
	private String type = ""; // 默认为：article
	private String order; // 排序：clicks_desc,clicks
	private String date; // 点击计数的日期，格式：2008-04
	private String is_session = "false"; // 默认：false
	private int page_size = 10; // 每页显示条数

	private String pn; // 页码参数
	private int DEF_PAGE_SIZE = 10;
	/**
	 * Set in `doStartTag` and used both for the LIMIT offset and for the paging info.
	 */
	private int curr_page_num = 1; // 页号

	/**
	 * Holds the rows between `doStartTag` and the following `doAfterBody` calls.
	 */
	private Collection coll = null;
	// 返回coll对象的迭代器
	private Iterator it;

	private BlogClickCountVO vo = null;
	private BlogStatBean bean = new BlogStatBean();

	private ServletRequest request = null;

	public int doStartTag() throws JspException {
		request = pageContext.getRequest();

		// A positive `pn` tag attribute wins; otherwise the request parameter "pn" is used,
		// defaulting to 1. With `pn="3"` the page is 3; with no attribute and `?pn=2` it is 2.
		if (StrUtil.getNotNullIntValue(getPn()) <= 0) {
			curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"), 1);
		} else {
			curr_page_num = StrUtil.getNotNullIntValue(getPn());
		}

		// Starts as an empty list, so a query exception leaves nothing to iterate and the tag
		// skips its body.
		coll = new ArrayList();
		try {
			coll = getBlogHotspotColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}

		it = coll.iterator();
		if (it.hasNext()) {
			vo = (BlogClickCountVO) it.next();
			// 存放page域属性
			pageContext.setAttribute("hotspot_info", vo);
			// Renders the body once for the first row; further rows come from `doAfterBody`.
			return BodyTagSupport.EVAL_BODY_INCLUDE;
		} else
			return BodyTagSupport.SKIP_BODY;
	}

	public int doAfterBody() throws JspException {
		if (it.hasNext()) {
			vo = (BlogClickCountVO) it.next();
			pageContext.setAttribute("hotspot_info", vo);
			// Replaces the attribute with the next row before the body is evaluated again.
			return BodyTagSupport.EVAL_BODY_AGAIN;
		} else
			return BodyTagSupport.SKIP_BODY;
	}

	/**
	 * 点击量查询返回collection
	 * 
	 * @throws DataAccessException
	 * @throws RuleException
	 */
	private Collection getBlogHotspotColl() throws DataAccessException, RuleException {
		Collection collection = new ArrayList();

		SqlHelper sqlHelper = new SqlHelper();
		try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_click_count");

			// 目标类型：文章、相册照片等
			sqlHelper.setWhereForString("TARGET_TYPE", " = ", getType());
			// An explicit `blog_id` and `is_session="true"` each add their own `BLOG_ID`
			// condition, so both may apply at once.
			if (StrUtil.isNotNull(getBlog_id())) { // 指定博客ID
				sqlHelper.setWhereForString("BLOG_ID", " = ", getBlog_id());
			}
			// 当前博客
			if (StrUtil.isNotNull(getIs_session()) && getIs_session().equalsIgnoreCase("true")) {
				// Uses the blog of the logged-in user on this request.
				sqlHelper.setWhereForString("BLOG_ID", " = ", BLOG4JUser.getBlogID((HttpServletRequest) request));
			}
			if (StrUtil.isNotNull(date)) {
				loadDate(sqlHelper);
			}

			if (StrUtil.isNotNull(order)) {
				// Only "clicks_desc" and "clicks" set an order in `loadOrder`; other non-empty
				// values leave this method's ORDER unset.
				loadOrder(sqlHelper);
			} else {
				sqlHelper.setORDER("CLICKS DESC");
			}

			// 显示条数
			sqlHelper.setLIMIT(PageHelper.getPosition(getCurr_page_num(), getPage_size()), getPage_size());
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			collection = bean.getBlogClickStatColl(sql);

			// 取WHERE条件后面的语句组合
			String whereSql = sqlHelper.getCurrWhereSQL();
			sqlHelper = new SqlHelper();
			int totalCount = 0;
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_click_count");
			sqlHelper.setWhereSQL(whereSql, true);
			try {
				// Runs on a connection from `ResourceManager`; a `SQLException` is wrapped so
				// callers only see `DataAccessException`.
				totalCount = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT",
						"查询当前WHERE条件下的数据总数");
			} catch (SQLException e) {
				throw new DataAccessException(e);
			}

			// 页面设置
			PageHelper.setPageInfo(request, getCurr_page_num(), totalCount, getPage_size());
		} catch (DataAccessException e) {
			throw e;
		}

		return collection;
	}

	/**
	 * 分析排序参数
	 * 
	 * @param sqlHelper
	 */
	public void loadOrder(SqlHelper sqlHelper) {
		// 排序参数
		String orderValue = order;
		try {
			if (orderValue.equals("clicks_desc")) {
				sqlHelper.setORDER("CLICKS DESC");
			}
			if (orderValue.equals("clicks")) {
				sqlHelper.setORDER("CLICKS");
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载date参数
	 * 
	 * @param sqlHelper
	 */
	public void loadDate(SqlHelper sqlHelper) {
		// 格式：2008-04
		String[] dateSplit = date.split("-");
		// "2008-04" splits into year 2008 and month 4; "2008" or "2008-04-01" has the wrong number
		// of parts and adds no date filter.
		if (dateSplit.length != 2) // 格式错误时不做处理
			return;
		int countDateYear = 0; // 查询计数的年份
		int countDateMonth = 0; // 查询计数的月份
		countDateYear = StrUtil.getNotNullIntValue(dateSplit[0], 0);
		countDateMonth = StrUtil.getNotNullIntValue(dateSplit[1], 0);
		// Non-numeric parts become 0 through the default, so "abc-04" also adds no filter.
		if (countDateYear == 0 || countDateMonth == 0) // 查找年、月份非法
			return;
		try {
			sqlHelper.setWhereForInt("COUNT_YEAR", " = ", countDateYear);
			sqlHelper.setWhereForInt("COUNT_MONTH", " = ", countDateMonth);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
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
		// A size below 1 falls back to 15, not to the field default of 10.
		if (page_size < 1)
			return 15;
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
	 * @return type
	 */
	public String getType() {
		// Writes the default back into the field, so later calls return "article" too.
		if (StrUtil.isNull(type)) {
			type = "article"; // 默认取文章计数信息
		}
		return type;
	}

	/**
	 * @param type
	 *            要设置的 type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            要设置的 date
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return order
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            要设置的 order
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * @return curr_page_num
	 */
	public int getCurr_page_num() {
		return curr_page_num;
	}

	/**
	 * @param currPageNum
	 *            要设置的 curr_page_num
	 */
	public void setCurr_page_num(int currPageNum) {
		this.curr_page_num = currPageNum;
	}

	/**
	 * @return pn
	 */
	public String getPn() {
		return pn;
	}

	/**
	 * @param pn
	 *            要设置的 pn
	 */
	public void setPn(String pn) {
		this.pn = pn;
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
