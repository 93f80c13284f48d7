/*
 * JSP body tag that loops over a blog's article classes. doStartTag builds and runs a query, then
 * exposes each class in turn as the page attribute article_class_info. doAfterBody advances the
 * same iterator until it is spent. Query errors are logged and leave an empty list, so the body is
 * skipped rather than failing the page.
 */
package cn.com.priremex.blog.article.classadmin.web.tag;

import cn.com.priremex.blog.article.classadmin.busi.BlogArticleClassBean;
import cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class BlogArticleClassTag extends BodyTagSupport{
	Logger log = Logger.getLogger(BlogArticleClassTag.class);
	private String id;
	private String blog_id;
	private Collection coll = null;
	/**
	 * Defaults to "true", which also filters by the logged-in user's blog unless the page sets
	 * another value.
	 */
	private String is_session = "true";
	private Iterator it;
	private BlogArticleClassVO vo =null;
	private BlogArticleClassBean bean = new BlogArticleClassBean();
	private HttpServletRequest request = null;
	
	public int doStartTag() throws JspException {
		request = (HttpServletRequest)pageContext.getRequest();
		coll = new ArrayList();
		try{
			coll = getBlogArticleClassColl();
		}catch(DataAccessException e){
			log.error(e);
		}catch(RuleException e){
			log.error(e);
		}
		// coll is set to an empty list before the query call, so this iterator exists even when
		// the query throws.
		it = coll.iterator();
		if(it.hasNext()){
			vo = (BlogArticleClassVO)it.next();
			pageContext.setAttribute("article_class_info", vo);
			return EVAL_BODY_INCLUDE;
		}else{
	       return SKIP_BODY;
		}
	}
	
	public int doAfterBody() throws JspException {
	   if(it.hasNext()){
		   vo = (BlogArticleClassVO)it.next();
		   pageContext.setAttribute("article_class_info", vo);
		   return EVAL_BODY_AGAIN;
	   }else{
		   return SKIP_BODY;
	   }
   }
	

	
	/**
	 * Conditions are added only for attributes that are set. A positive id filters on CLASS_ID,
	 * blog_id filters on BLOG_ID, and an is_session of true adds a BLOG_ID condition taken from
	 * the session as well. Rows come back ordered by ORDER_NUM.
	 */
	private Collection getBlogArticleClassColl() throws DataAccessException, RuleException{
		Collection newColl = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
		try{
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_article_class");
			if(StrUtil.getNotNullIntValue(getId()) > 0)
				sqlHelper.setWhereForInt("CLASS_ID"," = ", StrUtil.getNotNullIntValue(getId()));
			if(StrUtil.isNotNull(getBlog_id()))
				sqlHelper.setWhereForString("BLOG_ID"," = ", getBlog_id());
			if(StrUtil.isNotNull(getIs_session()) && getIs_session().equalsIgnoreCase("true"))
				sqlHelper.setWhereForString("BLOG_ID"," = ", BLOG4JUser.getBlogID(request));
			sqlHelper.setORDER("ORDER_NUM");
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			newColl = bean.getBlogArticleClassColl(sql);
			
		}catch(DataAccessException e){
			throw e;
		}
		return newColl;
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

	public void setBlog_id(String blogId) {
		blog_id = blogId;
	}

	public String getIs_session() {
		return is_session;
	}

	public void setIs_session(String isSession) {
		is_session = isSession;
	}
	


}
