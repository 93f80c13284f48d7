/*
 * A JSP body tag that counts published articles per user, giving each user's article total and
 * latest add date, and renders its body once for each user row. doStartTag builds the query with
 * SqlHelper from the node_id, class_id, order and and_date attributes and runs it through
 * StatBean. It then publishes the first row as page attribute "publish_info". doAfterBody advances
 * the same iterator and republishes until the rows run out. A query failure is only logged, which
 * leaves an empty collection, so the body is skipped.
 */
package cn.com.priremex.blog.stat.web.tag;

import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.stat.busi.StatBean;
import cn.com.priremex.blog.stat.vo.StatUserPublishVO;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class StatUserPublishTag extends BodyTagSupport {
	Logger log = Logger.getLogger(StatUserPublishTag.class);

	/**
	 * Tag attributes, filled by the JSP container through the setters below before doStartTag
	 * runs.
	 */
	String node_id, class_id, order, and_date;
	/* 用于存放查询结果的集合对象 */
	Collection coll = null;
	/**
	 * Holds the read position between doStartTag and each later doAfterBody call, so it must not
	 * be recreated between body passes.
	 */
	private Iterator it;
	/* 实体vo */
	private StatUserPublishVO vo = null;
	/* 业务bean */
	public StatBean bean = new StatBean();

	/* 请求 */
	public ServletRequest request = null;

	/**
	 * 起始标签
	 */
	public int doStartTag() throws JspException {
		request = pageContext.getRequest();
		// Gives coll a value before the query, so that when getArticleClickColl throws, the
		// iterator below runs over an empty list and the tag skips its body.
		coll = new ArrayList();
		try {
			coll = getArticleClickColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}

		it = coll.iterator();
		// 如果集合中有数据，取一个对象保存，返回1。如果没有元素，则返回0
		if (it.hasNext()) {
			vo = (StatUserPublishVO) it.next();
			// The same page attribute is overwritten on each pass, so the body sees only the
			// current user's row.
			pageContext.setAttribute("publish_info", vo);
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;
	}

	/**
	 * 取到第2行后的元素时，调用本方法
	 */
	public int doAfterBody() throws JspException {
		// 如果集合中还有数据，取一个对象保存，返回2。如果没有元素，则返回0
		if (it.hasNext()) {
			vo = (StatUserPublishVO) it.next();
			pageContext.setAttribute("publish_info", vo);
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}

	/**
	 * 用于生成用户发表文章的统计
	 */
	public Collection getArticleClickColl() throws DataAccessException, RuleException {
		Collection res_coll = new ArrayList();
		SqlHelper sh = new SqlHelper();
		try {
			sh.setSelectColumn("add_user,max(add_DATE) as max_begin_date,count(add_user) as add_count");
			sh.setTable("article");
			sh.setGROUP("add_user", true);
			// 判断节点
			if (!this.getNode_id().equalsIgnoreCase("down_all")) {
				sh.setWhereForString("NODE_ID", "=", this.getNode_id());
			}
			// 判断分类ID是否提供
			load_class_id(sh);
			// 排序
			String order = this.getOrder();
			// Order keys are case-insensitive: "add_count" sorts by count ascending,
			// "end_add_date" and "end_add_date_desc" sort by latest add date ascending or
			// descending, and any other value sorts by count descending.
			if (order.equalsIgnoreCase("add_count")) {
				sh.setORDER("add_count");
			} else if (order.equalsIgnoreCase("end_add_date")) {
				sh.setORDER("max_begin_date");
			} else if (order.equalsIgnoreCase("end_add_date_desc")) {
				sh.setORDER("max_begin_date desc");
			} else {
				sh.setORDER("add_count desc");
			}
			// 判断and_date是否提供
			if (StrUtil.isNotNull(this.getAnd_date())) {
				// and_date is read as "start,end"; split with -1 keeps an empty trailing part, so
				// "start," yields an empty second element, and no date filter is added unless both
				// halves are non-empty.
				if (this.getAnd_date().indexOf(",") != -1) {
					String[] date_str = this.getAnd_date().trim().split(",", -1);
					if (StrUtil.isNotNull(date_str[0]) && StrUtil.isNotNull(date_str[1])) {
						sh.setWhereForDatetime("ADD_DATE", " >= ", date_str[0], "yyyy-mm-dd", true);

						// The end bound is the second date passed through
						// DateUtil.rollDayTimestamp with 1 and then reformatted as yyyy-MM-dd.
						sh.setWhereForDatetime("ADD_DATE", " <= ", DateUtil.format(DateUtil.rollDayTimestamp(
								date_str[1], 1), "yyyy-MM-dd"), "yyyy-mm-dd", true);
					}
				}
			}
			// 防止出现空
			sh.setWhereSQL("ADD_USER is not null", false);
			// The SQL is built only after every filter, group and order clause is set on the
			// helper.
			String sql = sh.getSQL(sh.getSelectSQL());
			res_coll = bean.getUserPublish(sql);
		} catch (DataAccessException e) {
			throw e;
		}
		return res_coll;
	}

	/**
	 * 判断分类ID是否提供,如果提供，则载入
	 */
	private void load_class_id(SqlHelper sh) {
		// With class_id " 3,,5 ", the trim and split give "3", "" and "5", the empty entry is
		// dropped, and "3,5" goes to setOrGroupForString; a null, empty or "all" value adds no
		// class filter.
		String class_ids = this.getClass_id();
		if (class_ids == null)
			return;
		class_ids = class_ids.toLowerCase().trim();

		if (!class_ids.equals("") && !class_ids.equals("all")) {
			String[] ids = class_ids.split("\\,");

			String temp_sql_str = "";
			String temp_sql = "";
			for (int i = 0; i < ids.length; i++) {
				if (StrUtil.isNotNull(ids[i])) {
					temp_sql = ids[i];
					if (StrUtil.isNull(temp_sql_str)) {
						temp_sql_str = temp_sql;
					} else {
						temp_sql_str += "," + temp_sql;
					}
				}
			}
			try {
				// If this call fails the error is only logged, and the query still runs.
				sh.setOrGroupForString("ARTICLE_CLASS_ID", " = ", temp_sql_str, true);
			} catch (DataAccessException e) {
				log.error(e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the class_id
	 */
	public String getClass_id() {
		return class_id;
	}

	/**
	 * @param class_id
	 *            the class_id to set
	 */
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	/**
	 * @return the node_id
	 */
	public String getNode_id() {
		if (StrUtil.isNull(node_id)) {
			// Falls back to the node id taken from the current request when no node_id attribute
			// was given.
			return BLOG4JUser.getClusterNodeIDForParam((HttpServletRequest) pageContext.getRequest());
		}
		return node_id;
	}

	/**
	 * @param node_id
	 *            the node_id to set
	 */
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}

	/**
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * @return the and_date
	 */
	public String getAnd_date() {
		return and_date;
	}

	/**
	 * @param and_date
	 *            the and_date to set
	 */
	public void setAnd_date(String and_date) {
		this.and_date = and_date;
	}

}
