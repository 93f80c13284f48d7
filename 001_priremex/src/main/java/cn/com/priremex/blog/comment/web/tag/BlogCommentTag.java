/*
 * A JSP body tag that selects one page of blog_comment rows matching its attributes and repeats
 * its body once per row, with the current row in the page attribute comment_info. doStartTag picks
 * the page number, runs getBlogCommentColl and exposes the first row. doAfterBody moves the same
 * iterator through the rest. getBlogCommentColl builds the SELECT with SqlHelper, then runs a
 * second COUNT(*) query with the same WHERE text, and hands the total to PageHelper.setPageInfo on
 * the request.
 */
package cn.com.priremex.blog.comment.web.tag;

import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.blog.comment.vo.BlogCommentVO;
import cn.com.priremex.blog.comment.web.helper.InitialData;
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

/**
 * 评论Tag标签
 * @功能描述: 显示博客评论，支持分页，支持其他条件过滤。
 */
public class BlogCommentTag extends BodyTagSupport {
	
	Logger log = Logger.getLogger(BlogCommentTag.class);
	
	private String id;
	
	private String type;

	private String blog_id; //要查询的评论所属的博客ID
	
	private String parent_obj_id; //被评论对象的ID

	private String order;//控制榜的排序方式
	
	private String is_session = "false";
	
	private int page_size = 13;//显示条数
	
	private String pn; //页码

	private int DEF_PAGE_SIZE = 10;
	
	private int curr_page_num = 1; //当前第几页
	
	private Collection coll = null;
	
	private Iterator it;
	
	private BlogCommentVO vo = null;
	
	private BlogCommentBean bean = new BlogCommentBean();
	
	private ServletRequest request = null;
	
	public int doStartTag() throws JspException {
		request = pageContext.getRequest();
		
		// If the pn attribute does not yield a positive number, the page comes from the request
		// parameter pn, with 1 passed as the fallback.
		if (StrUtil.getNotNullIntValue(getPn()) <= 0) { //未指定页码时取请求参数pn
			curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"),1);
		} else {
			curr_page_num = StrUtil.getNotNullIntValue(getPn());
		}
		
		// The empty list stays in place when the query throws, because the exception is only
		// logged. The iterator below then has nothing, and the tag skips its body.
		coll = new ArrayList();
		try {
			coll = getBlogCommentColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}
		
		it = coll.iterator();

		// The first row has to be set here because EVAL_BODY_INCLUDE renders the body once before
		// doAfterBody is ever called.
		if (it.hasNext()) {
			vo = (BlogCommentVO) it.next();
			pageContext.setAttribute("comment_info", vo);
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
		
	}
	
	public int doAfterBody() throws JspException {
		// Each pass overwrites comment_info with the next row and asks for the body again, until
		// the iterator runs out.
		if (it.hasNext()) {
			vo = (BlogCommentVO) it.next();
			pageContext.setAttribute("comment_info", vo);
			return EVAL_BODY_AGAIN;
		} else {
			return SKIP_BODY;
		}
	}
	
	private Collection getBlogCommentColl() throws DataAccessException, RuleException {
		Collection coll = new ArrayList();
		SqlHelper sh = new SqlHelper();
		try {
			sh.setSelectColumn("*");
			sh.setTable("blog_comment");
			// Each filter is added only when its attribute is set. Both blog_id and
			// is_session="true" add a BLOG_ID condition, so both may appear together.
			if (StrUtil.getNotNullIntValue(this.getId()) > 0) {
				sh.setWhereForInt("COMMENT_ID", " = ", StrUtil.getNotNullIntValue(this.getId()));
			}
			if (StrUtil.isNotNull(this.getBlog_id())) {
				sh.setWhereForString("BLOG_ID"," = ", this.getBlog_id());
			}
			if (StrUtil.isNotNull(this.getIs_session()) && this.getIs_session().equalsIgnoreCase("true")) {
				sh.setWhereForString("BLOG_ID"," = ",BLOG4JUser.getBlogID((HttpServletRequest)request));
			}
			if (StrUtil.getNotNullIntValue(this.getParent_obj_id()) > 0) {
				sh.setWhereForInt("PARENT_OBJECT_ID"," = ", StrUtil.getNotNullIntValue(this.getParent_obj_id()));
			}
			if (StrUtil.isNotNull(this.getType())) {
				sh.setWhereForString("TYPE"," = ", this.getType());
			}
			// With no order attribute, comments are listed newest first by ADD_DATETIME.
			if (StrUtil.isNotNull(order)) {
				this.loadOrder(sh);
			} else {
				sh.setORDER("ADD_DATETIME DESC");
			}
			// The row offset comes from PageHelper.getPosition on the current page and page size.
			// The row count is page_size, which defaults to 13.
			sh.setLIMIT(PageHelper.getPosition(this.getCurr_page_num(),this.getPage_size()),this.getPage_size());
			String sql = sh.getSQL(sh.getSelectSQL());
			coll = bean.getBlogCommentColl(sql);
			
			//	取条件SQL串，用于查询总数
			String currwhere = sh.getCurrWhereSQL();
			int _count = 0;
			sh = new SqlHelper();
			sh.setSelectColumn("COUNT(*) AS COUNT");
			sh.setTable("blog_comment");
			sh.setWhereSQL(currwhere,true);
			try {
				// A failure here is rethrown as DataAccessException. doStartTag only logs it, so
				// the rows already fetched are discarded and the body is skipped.
				_count = sh.selectAndGetIntValue(ResourceManager.getConnection(),"COUNT","查询当前WHERE条件下的数据总数");
			} catch (SQLException e) {
				throw new DataAccessException(e);
			}
			PageHelper.setPageInfo(request, this.getCurr_page_num(), _count, this.getPage_size());
			return coll;
		} catch (DataAccessException e) {
			throw e;
		}
	}
	
	/**
	 * Looks up the order attribute in the InitialData map, so "id" yields "PARENT_OBJECT_ID asc".
	 * An unknown key gives null, and then no ORDER is set at all, not even the default.
	 */
	public void loadOrder(SqlHelper sh) {
		//初始化排序条件
		InitialData id = InitialData.getInstance();
		HashMap orderMap = id.getOrderFilter();
		
		try {
			Object orderValue = orderMap.get(order);
			if (orderValue != null && StrUtil.isNotNull(orderValue.toString()))
				sh.setORDER(orderValue.toString(),true);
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getParent_obj_id() {
		return parent_obj_id;
	}

	public void setParent_obj_id(String parent_obj_id) {
		this.parent_obj_id = parent_obj_id;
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
