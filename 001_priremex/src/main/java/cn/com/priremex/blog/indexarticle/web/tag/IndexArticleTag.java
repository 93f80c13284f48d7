/*
 * Shows one page of rows from blog_edit_article as a JSP body tag, exposing each row in turn as
 * page attribute "index_article_info". doStartTag first resolves the page number and then calls
 * getBlogArticleColl. That method builds a select from the id, class, blog, filter, exclude and
 * order attributes, limits it to the current page, and runs a second COUNT(*) query with the same
 * WHERE clause. The total is passed to PageHelper.setPageInfo along with the request. doAfterBody
 * continues the iterator created in doStartTag. Query errors are logged, and the body is then
 * skipped.
 */
package cn.com.priremex.blog.indexarticle.web.tag;

import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleVO;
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
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 文章展示标签，支持过滤、排除、排序和分页
 * 
 */
public class IndexArticleTag extends BodyTagSupport {
	// id
	String id;
	String blog_id;
	String class_id;
	String order;
	String filter;
	String exclude;	//不需要的类型 目前只有"ONTOP" 不是置顶

	/**
	 * Used both as the LIMIT row count and as the page size given to PageHelper.
	 */
	private int page_size = 13;// 每页显示的条数(默认13条)
	String pn;
	// 变量
	int DEF_PAGE_SIZE = 10;
	/**
	 * Overwritten on every doStartTag before it is used for the offset.
	 */
	int curr_page_num = 1;// 当前页数

	Collection coll = null;// 用于选项的聚集
	private Iterator it;
	private IndexArticleVO vo = null;
	public IndexArticleBean bean = new IndexArticleBean();
	public ServletRequest request = null;
	Logger log=Logger.getLogger(IndexArticleTag.class);
	
	/**
	 * A pn attribute that converts to a positive int takes precedence. Otherwise the request
	 * parameter pn is used, with 1 as the fallback. For example, pn="3" lists page 3 whatever the
	 * URL says.
	 */
	public int doStartTag() throws JspException {
		request = pageContext.getRequest();
		// getPn
		if (StrUtil.getNotNullIntValue(getPn()) <= 0) {
			// 取得页号
			this.curr_page_num = StrUtil.getNotNullIntValue(request
					.getParameter("pn"), 1);
		} else {
			// 取得所要显示的页数
			this.curr_page_num = StrUtil.getNotNullIntValue(getPn());
		}
		// Pre-set to an empty list so that, if getBlogArticleColl throws, the iterator below is
		// empty and the body is skipped.
		coll = new ArrayList();
		try {
			coll = getBlogArticleColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}
		it = coll.iterator();
		if (it.hasNext()) {
			vo = (IndexArticleVO) it.next();
			pageContext.setAttribute("index_article_info", vo);
			return EVAL_BODY_INCLUDE;
		} else
			return SKIP_BODY;
	}

	public int doAfterBody() throws JspException {

		if (it.hasNext()) {
			vo = (IndexArticleVO) it.next();
			pageContext.setAttribute("index_article_info", vo);
			return EVAL_BODY_AGAIN;
		} else
			return SKIP_BODY;
	}

	public Collection getBlogArticleColl() throws DataAccessException,RuleException {
		Collection coll = new ArrayList();// 用于选项的聚集
		SqlHelper sqlHelper = new SqlHelper();
		try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_edit_article");
			// The id is applied only when it converts to a positive int, so "0" or a missing id
			// lists all articles.
			if (StrUtil.getNotNullIntValue(getId()) > 0) {
				sqlHelper.setWhereForInt("ARTICLE_ID", " = ",
						StrUtil.getNotNullIntValue(getId()));
			}
			if (StrUtil.isNotNull(class_id)) {
				sqlHelper.setWhereForString("ARTICLE_CLASS_ID", " = ",
						StrUtil.getNotNullStringValue(class_id));
			}
			if (!StrUtil.isNull(getBlog_id())) {
				sqlHelper.setWhereForString("BLOG_ID", " = ",
						getBlog_id());
			}
			if (StrUtil.isNotNull(filter)) {
				loadFilter(sqlHelper);
			}
			if(StrUtil.isNotNull(exclude)){
				loadExclude(sqlHelper);
			}
			// An empty order falls back to newest first. A non-empty value that matches no case in
			// loadOrder sets no ordering at all.
			if (StrUtil.isNotNull(getOrder())) {
				loadOrder(sqlHelper);
			} else {
				// default
				sqlHelper.setORDER("ADD_DATETIME DESC");
			}
			// The offset comes from PageHelper.getPosition for the current page and page size, and
			// the row count is page_size.
			sqlHelper.setLIMIT(PageHelper.getPosition(getCurr_page_num(), getPage_size()), getPage_size());
			
			String currSQL = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			coll = bean.getIndexArticleColl(currSQL);
			// 取得where条件
			String whereSql = sqlHelper.getCurrWhereSQL();
			int count = 0;
			// 查询当前条件下总数据
			sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_edit_article");
			sqlHelper.setWhereSQL(whereSql, true);
			try {
				count = sqlHelper.selectAndGetIntValue(ResourceManager
						.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
			} catch (SQLException e) {
				// The SQLException is wrapped in a DataAccessException so that doStartTag's catch
				// logs it like any other query failure.
				throw new DataAccessException(e);
			}
		
			PageHelper.setPageInfo(request, getCurr_page_num(), count, getPage_size());
			
		} catch (DataAccessException e) {
			throw e;
		}

		return coll;
	}


	/**
	 * The key is trimmed and lowercased first, so " Clicks_DESC" matches clicks_desc. An error
	 * from setORDER is logged, not thrown.
	 */
	private void loadOrder(SqlHelper sqlHelper) {
		String orderType = order.trim().toLowerCase();
		try {
			if (orderType.equals("id")) {
				sqlHelper.setORDER("ARTICLE_ID ASC");
			}
			if (orderType.equals("id_desc")) {
				sqlHelper.setORDER("ARTICLE_ID DESC");
			}
			if (orderType.equals("clicks")) {
				sqlHelper.setORDER("CLICKS ASC");
			}
			if (orderType.equals("clicks_desc")) {
				sqlHelper.setORDER("CLICKS DESC");
			}
			if (orderType.equals("add_date")) {
				sqlHelper.setORDER("ADD_DATETIME ASC");
			}
			if (orderType.equals("add_date_desc")) {
				sqlHelper.setORDER("ADD_DATETIME DESC");
			}

		} catch (DataAccessException e) {
			log.error("IndexArticleTag:"+e);
		}
	}

	/**
	 * Takes a single keyword; unknown keywords add no condition. have_summary_image requires
	 * SUMMARY_IMAGE to be non-empty. no_summary_image adds an OR group that matches an empty or
	 * NULL SUMMARY_IMAGE.
	 */
	private void loadFilter(SqlHelper sqlHelper) {
		String filterType = filter.trim().toLowerCase();
		try {
			if (filterType.equals("auditing")) {
				sqlHelper.setWhereForString("RELEASE_STATE", " = ",
						"auditing");
			}
			if (filterType.equals("imme")) {
				sqlHelper.setWhereForString("RELEASE_STATE", " = ",
						"immediately");
			}
			if (filterType.equals("commend")) {
				sqlHelper.setWhereForInt("IS_COMMEND", " = ", 1);
			}
			if (filterType.equals("ontop")) {
				sqlHelper.setWhereForInt("IS_ONTOP", " = ", 1);
			}
			if (filterType.equals("have_summary_image")) {
				sqlHelper.setWhereForString("SUMMARY_IMAGE", " <> ", "");
			}
			if (filterType.equals("no_summary_image")) {
				sqlHelper.setOrGroupForInt(new String[]{"SUMMARY_IMAGE = ''","SUMMARY_IMAGE is null"}, false);
			}
		} catch (DataAccessException e) {
			log.error("IndexArticleTag:"+e);
		}
	}
	
	/**
	 * Only the keyword "ontop" is recognised; it adds IS_ONTOP <> 1, which leaves out pinned
	 * articles.
	 */
	private void loadExclude(SqlHelper sqlHelper) {
		String excludeType = getExclude().trim().toLowerCase();
		try {
			if (excludeType.equals("ontop")) {
				sqlHelper.setWhereForInt("IS_ONTOP", " <> ", 1);
			}
		} catch (DataAccessException e) {
			log.error("IndexArticleTag:"+e);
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

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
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

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getExclude() {
		return exclude;
	}

	public void setExclude(String exclude) {
		this.exclude = exclude;
	}
}
