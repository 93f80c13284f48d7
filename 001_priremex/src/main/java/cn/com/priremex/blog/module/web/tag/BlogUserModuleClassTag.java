/*
 * Implements a JSP body tag that loads rows from BLOG_USER_MODULE_CLASS and renders its body once
 * per row. doStartTag builds the query through getBlog_User_Module_ClassColl from the
 * parent_class, module_class_id and state attributes, then keeps an iterator in a field.
 * doStartTag and doAfterBody each take the next row and publish it as the page attribute
 * blog_user_module_class_info before the body runs. A query failure is logged and leaves an empty
 * list, so the body is skipped.
 */
package cn.com.priremex.blog.module.web.tag;

import cn.com.priremex.blog.module.busi.BlogUserModuleClassBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleClassVO;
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

/**
 * 用户模块分类标签
 */
public class BlogUserModuleClassTag extends BodyTagSupport {
	Logger log = Logger.getLogger(BlogUserModuleClassTag.class);

	/**
	 * 相关属性
	 */
	String id, state,module_class_id,parent_class;
	Collection coll = null;

	/**
	 * 迭代相关接口
	 */
	private Iterator it;

	/**
	 * 相关对象
	 */
	private BlogUserModuleClassVO vo = null;
	public BlogUserModuleClassBean bean = new BlogUserModuleClassBean();
	/**
	 * 相关web内置对象
	 */
	public ServletRequest request = null;

	public int doStartTag() throws JspException {
		// 系统参数相关对象的获取
		request = pageContext.getRequest();
		// Preset to an empty list so that, if the lookup below throws, coll still has a value to
		// iterate and the body is skipped instead of failing.
		coll = new ArrayList();

		try {
			coll = getBlog_User_Module_ClassColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e1) {
			log.error(e1);
		}

		// 记录集合迭代对象句柄的引出
		it = coll.iterator();
		// 迭代集合不为空的处理
		if (it.hasNext()) {
			vo = (BlogUserModuleClassVO) it.next();
			pageContext.setAttribute("blog_user_module_class_info", vo);
			// EVAL_BODY_INCLUDE writes the body straight to the output without buffering;
			// doAfterBody then decides whether the body repeats for the next row.
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

	/**
	 * Continues the iterator opened in doStartTag, so doStartTag must have run first; it returns
	 * EVAL_BODY_AGAIN while rows remain, overwriting the page attribute with each next row.
	 */
	public int doAfterBody() throws JspException {
		if (it.hasNext()) {
			vo = (BlogUserModuleClassVO) it.next();
			pageContext.setAttribute("blog_user_module_class_info", vo);
			return EVAL_BODY_AGAIN;
		} else {
			return SKIP_BODY;
		}
	}

	public Collection getBlog_User_Module_ClassColl() throws DataAccessException,
			RuleException {
		Collection result = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();

		try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("BLOG_USER_MODULE_CLASS");
			// parent_class takes precedence over module_class_id. For example, an empty
			// parent_class with module_class_id "5" filters on MODULE_CLASS_ID = 5, and when both
			// are empty the filter is PARENT_CLASS = root.
			if(StrUtil.isNull(this.getParent_class())){
				if(StrUtil.isNotNull(this.getModule_class_id())) {//当parent_class没值时，有module_class_id时，以此来查找
					sqlHelper.setWhereForString("MODULE_CLASS_ID"," = ",StrUtil.getNotNullStringValue(this.getModule_class_id()));
				} else {
					sqlHelper.setWhereForString("PARENT_CLASS"," = ","root");// 当都没值时，以根来查找
				}
			}else{
				sqlHelper.setWhereForString("PARENT_CLASS"," = ",StrUtil.getNotNullStringValue(this.getParent_class()));//当parent_class有值时，以此来查找
			}
			// The state filter is added as an integer comparison on top of whichever filter was
			// chosen above.
			if(StrUtil.isNotNull(this.getState()))
					sqlHelper.setWhereForInt("STATE"," = ",StrUtil.getNotNullIntValue(this.getState()));
			sqlHelper.setORDER("ORDER_NUM ASC");//按顺序排列
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			result = bean.getBlog_User_Module_ClassColl(sql);

		} catch (DataAccessException e) {
			throw e;
		}
		return result;
	}

	public String getParent_class() {
		return this.parent_class;
	}

	/**
	 * 相关属性的set&get方法
	 */
	public void setParent_class(String parent_class) {
		this.parent_class = parent_class;
	}
	/**
	 * 相关属性的set&get方法
	 */
	public String getId() {
		// An id that StrUtil.isNull treats as empty is replaced by the fixed value 999999.
		if (StrUtil.isNull(this.id))
			return "999999";
		else
			return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}
	public String getModule_class_id() {
		return this.module_class_id;
	}

	public void setModule_class_id(String module_class_id) {
		this.module_class_id = module_class_id;
	}
}
