/*
 * A JSP iteration tag that reads rows of the BLOG_SEARCH_INDEX_DB table and repeats its body once
 * for each row. doStartTag builds and runs the query through getIndexDBColl, with an optional
 * DB_ID filter and a checked ORDER BY clause. It exposes the first row as the page attribute
 * "index_db_info". doAfterBody then moves the same iterator forward, publishing the next row under
 * that name until no rows remain.
 */
package cn.com.priremex.blog.search.web.tag;

import cn.com.priremex.blog.search.busi.SearchBean;
import cn.com.priremex.blog.search.vo.SearchIndexDBVO;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class SearchIndexDBTag extends TagSupport

{
	Logger log = Logger.getLogger(SearchIndexDBTag.class);

	/**
	 * Accepts a comma-separated list of column names. Each may be qualified with one dot and
	 * followed by asc or desc in any case, e.g. "a.TITLE asc, ADD_DATETIME desc". Quotes,
	 * semicolons or parentheses make the match fail.
	 */
	private static final Pattern ORDER_PATTERN = Pattern.compile(
			"\\s*\\w+(\\.\\w+)?(\\s+(?i:asc|desc))?(\\s*,\\s*\\w+(\\.\\w+)?(\\s+(?i:asc|desc))?)*\\s*");

	private String db_id = "";
	
	private String order = "";

	int page_size = 999;

	int DEF_PAGE_SIZE = 999;

	int curr_page_num = 1;
	
	/**
	 * Set by doStartTag and advanced by doAfterBody, so doAfterBody depends on doStartTag having
	 * run first for the same tag use.
	 */
	private Iterator it;

	public SearchBean bean = new SearchBean();
	
	private SearchIndexDBVO vo = new SearchIndexDBVO();

	public ServletRequest request = null;

	public SearchIndexDBTag()

	{

	}
 
	public int doStartTag() throws JspException 

	{
		this.request = pageContext.getRequest();
		
		Collection indexDBColl;
		
		try {
			
			indexDBColl = getIndexDBColl();
			
		} catch (DataAccessException e) {
			// Both query failures are wrapped so the JSP sees a single JspException type.
			throw new JspException(e);
		} catch (RuleException e) {
			throw new JspException(e);
		}
		it = indexDBColl.iterator();

		if (it.hasNext()) 
		{
			// The first row is published before the body runs; EVAL_BODY_INCLUDE writes the body
			// straight to the page.
			vo = (SearchIndexDBVO) it.next();

			this.pageContext.setAttribute("index_db_info", vo);

			return Tag.EVAL_BODY_INCLUDE;

		} else

			return Tag.SKIP_BODY;

	}

	public int doAfterBody() throws JspException
	{

		if (it.hasNext()) {

			vo = (SearchIndexDBVO) it.next();

			this.pageContext.setAttribute("index_db_info", vo);

			return EVAL_BODY_AGAIN;

		} else

			return Tag.SKIP_BODY;

	}

	public Collection getIndexDBColl()throws DataAccessException, RuleException {
		
		Collection coll = new ArrayList();

		SqlHelper sqlHelper = new SqlHelper();
		
		try {

			/* 设置查询列 */
			sqlHelper.setSelectColumn("*");

			/* 设置表名 */
			sqlHelper.setTable("BLOG_SEARCH_INDEX_DB");
			
			/* 设置查询条件里的索引库ID */
			if (!StrUtil.isNull(this.getDb_id()))
			{
				// The DB_ID condition is added only when StrUtil.isNull says db_id is not empty;
				// otherwise every row of the table is returned.
				sqlHelper.setWhereForString("DB_ID", " = ", this.getDb_id(), true);
			}
			
			/* 设置排序 */
			sqlHelper.setORDER(this.getOrder());
			
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			
			coll = bean.getIndexDB(sql, false);

		} catch (DataAccessException e) {
			throw e;
		}
		return coll;
	}
	

	public int getCurr_page_num() {
		return curr_page_num;
	}

	public void setCurr_page_num(int curr_page_num) {
		this.curr_page_num = curr_page_num;
	}

	public int getPage_size() {
		// A value below 1, such as 0 or -5, is replaced by DEF_PAGE_SIZE (999 unless reset) and
		// stored back into the field.
		if (page_size < 1)
			page_size = DEF_PAGE_SIZE;
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	/**
	 * The length check runs first, so a 31-character order gives "" even if it is well formed. An
	 * empty order gives "ADD_DATETIME desc". "TITLE asc" passes unchanged, while "TITLE; x" fails
	 * the pattern and gives "".
	 */
	public String getOrder() {
		if (order.length() > 30)
			return "";
		if (StrUtil.isNull(order))
			return "ADD_DATETIME desc";
		else if (!ORDER_PATTERN.matcher(order).matches())
			return "";
		else
			return order;
	}

	public Logger getLog() {
		return log;
	}

	public void setLog(Logger log) {
		this.log = log;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public int getDEF_PAGE_SIZE() {
		return DEF_PAGE_SIZE;
	}

	public void setDEF_PAGE_SIZE(int def_page_size) {
		DEF_PAGE_SIZE = def_page_size;
	}

	public String getDb_id() {
		return db_id;
	}

	public void setDb_id(String db_id) {
		this.db_id = db_id;
	}
}
