/*
 * A JSP body tag that loads one page of blog_article rows matching its attributes and renders its
 * body once per row. doStartTag resolves the page number, calls getBlogArticleColl and publishes
 * the first row as the page attribute article_info. doAfterBody moves the shared iterator on until
 * no rows remain. getBlogArticleColl adds a WHERE condition for each attribute that is set, orders
 * the rows and limits them to the page. It then runs the same WHERE clause as a COUNT(*) query so
 * that PageHelper can store paging info on the request.
 */
package cn.com.priremex.blog.article.admin.web.tag;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.article.admin.web.helper.InitialData;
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

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class BlogArticleTag extends BodyTagSupport {

	Logger log = Logger.getLogger(BlogArticleTag.class);

	String id; //文章ID
	String blog_id;
	String is_comment;
	String access_purview; //访问权限
	String class_id; //分类ID
	String order;
	String title;
	String tag;
	String article_id = ""; // 当前WEB请求传递过来的需要过滤的文章id集合
	String add_date;
	private String is_session = "false";

	/**
	 * Rows per page; it sets both the LIMIT and the total passed to PageHelper, so changing it
	 * also changes the page count the view sees.
	 */
	private int page_size = 13;
	String pn;
	int DEF_PAGE_SIZE = 10; // 默认每页显示的数据数量
	int curr_page_num = 1; // 当前页码

	/**
	 * Rows of the current page; the iterator over it is a field because doStartTag and doAfterBody
	 * share it.
	 */
	Collection coll = null;

	private Iterator it;
	private BlogArticleVO vo = null;

	public BlogArticleBean bean = new BlogArticleBean();
	public HttpServletRequest request = null;

	public int doStartTag() throws JspException {
		request = (HttpServletRequest) pageContext.getRequest();
		if (StrUtil.getNotNullIntValue(this.getPn()) <= 0) { //pn<=0表示需要根据WEB请求的参数获取
			// A request without a usable pn parameter falls back to page 1.
			curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"), 1);
		} else {
			curr_page_num = StrUtil.getNotNullIntValue(this.getPn());
		}
		coll = new ArrayList();
		try {
			// If either exception is thrown, coll keeps the empty list assigned above, so the
			// error is logged and the body is skipped instead of failing the page.
			coll = getBlogArticleColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}

		it = coll.iterator();
		// The first row is published before the body runs; EVAL_BODY_INCLUDE writes the body
		// straight to the output without buffering it.
		if (it.hasNext()) {
			vo = (BlogArticleVO) it.next();
			pageContext.setAttribute("article_info", vo);
			return EVAL_BODY_INCLUDE;
		}

		return SKIP_BODY;
	}

	public int doAfterBody() throws JspException {
		// Each further row replaces article_info and asks for another body pass; SKIP_BODY ends
		// the loop once the iterator is exhausted.
		if (it.hasNext()) {
			vo = (BlogArticleVO) it.next();
			pageContext.setAttribute("article_info", vo);
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}


	/**
	 * 根据WHERE条件组获取博客文章集合
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getBlogArticleColl() throws DataAccessException, RuleException {
		Collection result = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();

		try {

			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_article");

			// An id that StrUtil reads as zero or less adds no condition, so id only narrows the
			// results when it is a positive number.
			if (StrUtil.getNotNullIntValue(this.getId()) > 0) {
				sqlHelper.setWhereForInt("ARTICLE_ID", " = ", StrUtil.getNotNullIntValue(this.getId()));
			}

			if (StrUtil.isNotNull(this.getArticle_id())) {
				ArrayList ids = new ArrayList();
				ids = StrUtil.split(this.getArticle_id(), ',');

				String[] conditions = null;
				if (ids != null) {
					// Each comma-separated piece becomes its own condition: "5, 7" gives
					// ARTICLE_ID = 5 and ARTICLE_ID = 7, which are passed to SqlHelper as one
					// group.
					conditions = new String[ids.size()];
					for (int i = 0; i < ids.size(); i++) {
						// 文章ID按整数取值
						conditions[i] = "ARTICLE_ID = " + StrUtil.getNotNullIntValue(String.valueOf(ids.get(i)).trim());
					}
				}

				sqlHelper.setOrGroupForString(conditions, false);
			}

			// 设置评论条件
			if (StrUtil.getNotNullIntValue(this.getIs_comment()) > 0) {
				sqlHelper.setWhereForInt("IS_COMMENT", " = ", StrUtil.getNotNullIntValue(this.getIs_comment()));
			}

			// 设置访问权限查询条件
			if (StrUtil.isNotNull(this.getAccess_purview())) {
				sqlHelper.setWhereForString("ACCESS_PURVIEW", " = ", this.getAccess_purview());
			}

			// 设置类别ID
			if (StrUtil.getNotNullIntValue(class_id) > 0) {
				sqlHelper.setWhereForInt("CLASS_ID", " = ", StrUtil.getNotNullIntValue(class_id));
			}

			// 设置博客ID查询条件
			if (StrUtil.isNotNull(this.getBlog_id())) {
				sqlHelper.setWhereForString("BLOG_ID", " = ", this.getBlog_id());
			}

			// 设置是否使用当前会话信息中的博客ID进行查询数据。即查询当前用户的文章信息
			if (StrUtil.isNotNull(this.getIs_session()) && this.getIs_session().equalsIgnoreCase("true")) {
				sqlHelper.setWhereForString("BLOG_ID", " = ", BLOG4JUser.getBlogID("", request));
			}

			// 整合添加查询条件
			if (StrUtil.isNotNull(this.getAdd_date())) {
				// getAdd_date has already inserted the hyphens, and the two bounds cover the whole
				// day, from its first second to its last.
				sqlHelper.setWhereForString("ADD_DATETIME", " >= ", this.getAdd_date() + " 00:00:00");
				sqlHelper.setWhereForString("ADD_DATETIME", " <= ", this.getAdd_date() + " 23:59:59");
			}

			if (StrUtil.isNotNull(title)) {
				sqlHelper.setWhereForString("TITLE", " like ", "%" + title + "%");
			}

			if (StrUtil.isNotNull(tag)) {
				sqlHelper.setWhereForString("TAG", " like ", "%" + tag + "%"); //文章标签
			}

			// 设置排序条件
			if (StrUtil.isNotNull(this.getOrder())) {
				// An order key missing from the map sets no ordering at all, because the
				// MODIFY_DATETIME default below applies only when order is empty.
				loadOrder(sqlHelper);
			} else {
				sqlHelper.setORDER("MODIFY_DATETIME DESC");
			}

			// 设置当前分页信息并获取指定范围内的数据
			sqlHelper.setLIMIT(PageHelper.getPosition(this.getCurr_page_num(), this.getPage_size()), this.getPage_size());
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			result = bean.getBlogArticleColl(sql);

			// 重置SQL辅助类查询所有数据
			String whereSql = sqlHelper.getCurrWhereSQL();
			int totalCount = 0;
			sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_article");
			sqlHelper.setWhereSQL(whereSql, true);
			try {
				// A SQLException here is rethrown as DataAccessException, so callers deal with a
				// single exception type.
				totalCount = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
			} catch (SQLException e) {
				throw new DataAccessException(e);
			}
			// The paging info uses the total count of all matching rows, not the size of the page
			// just returned.
			PageHelper.setPageInfo(request, this.getCurr_page_num(), totalCount, this.getPage_size());

		} catch (DataAccessException e) {
			throw e;
		}
		return result;
	}

	/**
	 * Translates the order attribute through the InitialData map, for example clicks becomes
	 * CLICKS desc; a DataAccessException from setORDER is printed and not rethrown.
	 */
	public void loadOrder(SqlHelper sqlHelper) {
		HashMap orderMap = InitialData.getInstance().getOrderFilter();
		try {
			Object orderValue = orderMap.get(order);
			if (orderValue != null && StrUtil.isNotNull(orderValue.toString())) {
				sqlHelper.setORDER(orderValue.toString(), true);
			}
		} catch (DataAccessException e) {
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

	public String getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}

	/**
	 * Splits the value at characters 0-4, 4-6 and 6-8 and joins the parts with hyphens; a set
	 * value shorter than eight characters makes substring throw StringIndexOutOfBoundsException.
	 * Returns an empty string when unset.
	 */
	public String getAdd_date() {
		String result = "";
		if (StrUtil.isNotNull(add_date)) {
			String year = add_date.substring(0, 4);
			String month = add_date.substring(4, 6);
			String day = add_date.substring(6, 8);

			result = year + "-" + month + "-" + day;
		}
		return result;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAccess_purview() {
		return access_purview;
	}

	public void setAccess_purview(String access_purview) {
		this.access_purview = access_purview;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getIs_session() {
		return is_session;
	}

	public void setIs_session(String is_session) {
		this.is_session = is_session;
	}
}
