/*
 * A JSP body tag that counts how often search keywords were used, grouped by keyword, category and
 * cluster node, and hands each result row to the tag body in turn. doStartTag calls
 * getSearchKeywordColl, which builds the query through SqlHelper from the order, date, class_id
 * and top attributes, runs it and turns each row into a StatSearchKeywordVO. doStartTag and
 * doAfterBody then share one iterator, and each call publishes the next VO as the page attribute
 * "key_count_info" before the body runs again. A failed query is only logged, so the tag renders
 * no rows.
 */
package cn.com.priremex.blog.stat.web.tag;

import cn.com.priremex.blog.stat.vo.StatSearchKeywordVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 关键字搜索统计TAG控件<br>
 * 所谓“关键字搜索统计”指用户通过搜索栏搜索的关键字词的次数
 * 
 */
public class StatSearchKeywordTag extends BodyTagSupport {
	Logger log = Logger.getLogger(StatSearchKeywordTag.class);

	String node_id;

	String class_id;// 栏目ＩＤ

	String order = null;// 排序
	String date = null;// 日期
	int top; // 数量

	/**
	 * Set to an empty list before the query, so a query that throws leaves it empty and doStartTag
	 * returns SKIP_BODY.
	 */
	Collection coll = null;
	/**
	 * Shared cursor; doAfterBody assumes doStartTag has already created it.
	 */
	private Iterator it;

	private StatSearchKeywordVO vo = null;

	public ServletRequest request = null;

	public int doStartTag() throws JspException {
		request = pageContext.getRequest();
		coll = new ArrayList();
		try {
			coll = getSearchKeywordColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}

		it = coll.iterator();
		if (it.hasNext()) {
			vo = (StatSearchKeywordVO) it.next();
			pageContext.setAttribute("key_count_info", vo);
			return EVAL_BODY_INCLUDE;
		}

		return SKIP_BODY;
	}

	public int doAfterBody() throws JspException {
		if (it.hasNext()) {
			vo = (StatSearchKeywordVO) it.next();
			pageContext.setAttribute("key_count_info", vo);

			return EVAL_BODY_AGAIN;
		}

		return SKIP_BODY;
	}

	public Collection getSearchKeywordColl() throws DataAccessException,
			RuleException {
		Collection list = new ArrayList();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		SqlHelper sql = new SqlHelper();

		try {
			// 开始语句....
			sql.setSelectColumn("n.NAME,c.CLASS_NAME,s.SEARCH_KEY,count(ID) sm,SEARCH_CLASS");
			sql.setTable("sys_stat_count_search", "s");

			sql.setGROUP("s.SEARCH_KEY", true);
			sql.setGROUP("c.CLASS_NAME", true);
			sql.setGROUP("s.SEARCH_CLASS", true);

			// "search_desc" sorts most-searched first, "search" sorts least-searched first, and
			// anything else, including null, falls back to descending.
			if ("search_desc".equalsIgnoreCase(getOrder())) {
				sql.setORDER("sm desc");
			} else if ("search".equalsIgnoreCase(getOrder())) {
				sql.setORDER("sm");
			} else {
				sql.setORDER("sm desc");
			}

			// 搜索时间....
			sql.setWhereForDatetime("s.SEARCH_DATETIME", " >= ",
					SiteConfig.getInstance().getSTAT_BEGIN_DATE_FORMATED(
							"yyyy-MM-dd"), "yyyy-mm-dd", true);

			// 搜索的栏目....
			load_class_id(sql);
			// Left joins keep search rows whose class or node has no match, such as rows stored
			// with the "all_class" marker, and supply CLASS_NAME and NAME.
			sql.setLeftJoin("article_class", "c",
					"s.SEARCH_CLASS=c.article_class_id", true);
			sql.setLeftJoin("cluster_node", "n",
					"s.SEARCH_NODE_ID=n.CLUSTER_NODE_ID", true);

			// 日期判断....
			if (StrUtil.isNotNull(getDate())) {

				// The date is read as year-month; only the first two parts are used, and a value
				// without "-" adds no date filter.
				String[] dates = getDate().split("-");
				if (dates.length > 1) {
					sql.setWhereForString("s.COUNT_YEAR", "=", dates[0], true);
					sql.setWhereForString("s.COUNT_MONTH", "=", dates[1], true);
				}
			}
			sql.setGROUP("n.NAME", true);
			// 数量....
			if (getTop() > 0) {
				// A top of zero or less caps the result at 100 rows instead of leaving it
				// unlimited.
				sql.setLIMIT(0, getTop());
			} else {
				sql.setLIMIT(0, 100);
			}
			// 执行语句....
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			sql.getSQL(sql.getSelectSQL());
			rs = sql.select(conn, stmt, "根据条件统计关键字搜索的次数");
			while (rs.next()) {
				StatSearchKeywordVO item = new StatSearchKeywordVO();
				item.setSearchNodeName(rs.getString("NAME"));

				// Rows recorded for all categories carry the marker "all_class" instead of a class
				// id, so they get the fixed display name "所有栏目" rather than the joined CLASS_NAME.
				if (rs.getString("SEARCH_CLASS").equals("all_class")) {
					item.setSearchClassDisplayName("所有栏目");
				} else {
					item.setSearchClassDisplayName(rs.getString("CLASS_NAME"));
				}
				item.setSEARCH_KEY(rs.getString("SEARCH_KEY"));
				item.setKeyCount(rs.getInt("sm"));
				list.add(item);
			}
			return list;
		} catch (DataAccessException e) {
			// DataAccessException passes through unchanged; only raw SQLException is wrapped.
			throw e;
		} catch (SQLException e) {
			throw new DataAccessException(e);
		} finally {
			// Closed in reverse order of opening, on both success and failure.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}

	/**
	 * 根据条件装载所有栏目....
	 * 
	 * @param sql
	 * @throws DataAccessException
	 */
	private void load_class_id(SqlHelper sql) throws DataAccessException {
		String classId = getClass_id();

		try {
			// getClass_id never returns empty, because it defaults to "all_class". One id
			// "all_class" only adds a grouping on SEARCH_CLASS, with no filter. Any other single
			// id becomes an equality filter. A comma list such as "3,7" becomes an OR group
			// matching either id.
			String[] classIds = classId.split("\\,");
			if (classIds.length == 1) {
				String firstId = classIds[0];
				firstId = firstId.trim();
				if (firstId.equals("all_class")) {
					sql.setGROUP("s.SEARCH_CLASS");
				} else {
					// 如果不是全部....
					sql.setWhereForString("s.SEARCH_CLASS", "=", classId);
				}
			} else {
				sql.setOrGroupForString("s.SEARCH_CLASS", "=", classIds, true);
			}
		} catch (DataAccessException e) {
			throw new DataAccessException(e);
		}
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

	public void setNode_id(String nodeId) {
		node_id = nodeId;
	}

	public String getClass_id() {
		// An unset or blank class_id means all categories.
		if (StrUtil.isNull(class_id)) {
			return "all_class";
		}
		return class_id;
	}

	public void setClass_id(String classId) {
		class_id = classId;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

}
