/*
 * Lists rows from blog_edit_article_class as a JSP body tag, filtered by the id, parent_id, state
 * and show attributes and ordered by ORDER_NUM. doStartTag runs the query through
 * getBlogArticleClassColl and exposes the first row as page attribute "index_class_info".
 * doAfterBody then advances the same iterator, so the body repeats once per row. The row count is
 * also stored as request attribute ROW_NUM. A failed query is logged and treated as an empty
 * result, so the body is skipped.
 */
package cn.com.priremex.blog.indexarticle.web.tag;

import cn.com.priremex.blog.indexarticle.busi.IndexArticleClassBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO;
import cn.com.priremex.blog.skin.web.tag.BlogSkinClassTag;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class IndexArticleClassTag extends BodyTagSupport {
	Logger log=Logger.getLogger(BlogSkinClassTag.class);
	String id;
	String parent_id;
	String state;	
	String show;	
		
	Collection coll = null;// 用于选项的聚集
	private Iterator it;
	private IndexArticleClassVO vo = null;
	public IndexArticleClassBean bean = new IndexArticleClassBean();
	public ServletRequest request = null;
	
	/**
	 * The request is captured before the query because getBlogArticleClassColl writes ROW_NUM into
	 * it.
	 */
	public int doStartTag() throws JspException {
		request = pageContext.getRequest();
		try {
			coll = getBlogArticleClassColl();
		} catch (DataAccessException e) {
			log.error(e);
			coll = new ArrayList();
		} catch (RuleException e) {
			log.error(e);
			coll = new ArrayList();
		}
		it = coll.iterator();
		if (it.hasNext()) {
			vo = (IndexArticleClassVO) it.next();
			pageContext.setAttribute("index_class_info", vo);
			return EVAL_BODY_INCLUDE;
		} else
			return SKIP_BODY;
	}

	/**
	 * Runs after each pass of the body and replaces index_class_info with the next row while the
	 * iterator from doStartTag has one.
	 */
	public int doAfterBody() throws JspException {

		if (it.hasNext()) {
			vo = (IndexArticleClassVO) it.next();
			pageContext.setAttribute("index_class_info", vo);
			return EVAL_BODY_AGAIN;
		} else
			return SKIP_BODY;
	}
	
	public Collection getBlogArticleClassColl()
			throws DataAccessException,RuleException {
		Collection coll = new ArrayList();// 用于选项的聚集
		SqlHelper sqlHelper = new SqlHelper();
		try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_edit_article_class");
			if (StrUtil.isNotNull(getId())) {
				sqlHelper.setWhereForString("CLASS_ID", " = ",
						getId());
			}
			// A parent_id of "all" drops the parent condition, the same as leaving it unset.
			if (StrUtil.isNotNull(getParent_id()) && !parent_id.equals("all")) {
				sqlHelper.setWhereForString("PARENT_ID", " = ",
						getParent_id());
			}
			// getState falls back to "1", so an unset state still adds CLASS_STATE = 1; the
			// condition is added only when the value converts to a non-zero int.
			if (StrUtil.getNotNullIntValue(getState()) != 0) {
				sqlHelper.setWhereForInt("CLASS_STATE", " = ",
						StrUtil.getNotNullIntValue(getState()));
			}
			// getShow falls back to "true", so an unset show adds IS_SHOW = 1. "false" adds
			// IS_SHOW = -1, and any other value adds no IS_SHOW condition.
			if (StrUtil.isNotNull(getShow())) {
				if(getShow().equals("true"))
					sqlHelper.setWhereForInt("IS_SHOW", " = ",1);
				else if(getShow().equals("false"))
					sqlHelper.setWhereForInt("IS_SHOW", " = ",-1);
			}
			sqlHelper.setORDER("ORDER_NUM");
			String currSQL = sqlHelper.getSQL(sqlHelper.getSelectSQL());			
			coll = bean.getIndexArticleClassColl(currSQL);
			// ROW_NUM is stored as a string, for example "4" for four rows.
			request.setAttribute("ROW_NUM", String.valueOf(coll.size()));
		} catch (DataAccessException e) {
			throw e;
		}

		return coll;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getState() {
		if(StrUtil.isNull(state))
			return "1";
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getShow() {
		if(StrUtil.isNull(show))
			return "true";
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}
	
}
