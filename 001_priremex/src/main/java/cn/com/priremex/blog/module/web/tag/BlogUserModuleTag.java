/*
 * Implements a JSP body tag that loads rows from Blog_User_Module and renders its body once per
 * row, publishing each row as the page attribute blog_user_module_info. doStartTag builds the
 * query through getBlog_User_ModuleColl from the module_id, module_class_id and state attributes.
 * It keeps the iterator in a field that doAfterBody continues. A query failure is logged and
 * replaced by an empty list, so the body is then skipped.
 */
package cn.com.priremex.blog.module.web.tag;

import cn.com.priremex.blog.module.busi.BlogUserModuleBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleVO;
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
 * 用户模块标签
 */
public class BlogUserModuleTag extends BodyTagSupport {
	Logger log = Logger.getLogger(BlogUserModuleTag.class);

	/**
	 * 相关属性
	 */
	String id, state,module_id,module_class_id;

	Collection coll = null;

	/**
	 * 迭代相关接口
	 */
	private Iterator it;

	/**
	 * 相关对象
	 */
	private BlogUserModuleVO vo = null;
	public BlogUserModuleBean bean = new BlogUserModuleBean();
	/**
	 * 相关web内置对象
	 */
	public ServletRequest request = null;

	public int doStartTag() throws JspException {
		// 系统参数相关对象的获取
		request = pageContext.getRequest();

		try {
			coll = getBlog_User_ModuleColl();
		} catch (DataAccessException e) {
			log.error(e);
			// Resetting here keeps coll from being null, or from holding an earlier result, when
			// the lookup fails.
			coll = new ArrayList();
		} catch (RuleException e1) {
			log.error(e1);
			coll = new ArrayList();
		}

		// 记录集合迭代对象句柄的引出
		it = coll.iterator();
		// 迭代集合不为空的处理
		if (it.hasNext()) {
			vo = (BlogUserModuleVO) it.next();
			pageContext.setAttribute("blog_user_module_info", vo);
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

	/**
	 * Continues the iterator opened in doStartTag, repeating the body with EVAL_BODY_AGAIN until
	 * the rows run out.
	 */
	public int doAfterBody() throws JspException {
		if (it.hasNext()) {
			vo = (BlogUserModuleVO) it.next();
			pageContext.setAttribute("blog_user_module_info", vo);
			return EVAL_BODY_AGAIN;
		} else {
			return SKIP_BODY;
		}
	}

	public Collection getBlog_User_ModuleColl() throws DataAccessException,
			RuleException {
		Collection result = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
		new BlogUserModuleBean();
		try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("Blog_User_Module");
			// Each filter is added only when its attribute has a value, so with no attributes set
			// the query returns every row ordered by ORDER_NUM.
			if(StrUtil.isNotNull(this.getModule_id()))//module id 以此查找模块
				sqlHelper.setWhereForString("MODULE_ID"," = ",StrUtil.getNotNullStringValue(this.getModule_id()));
			
			// A module_class_id of "all", even with surrounding spaces such as " all ", adds no
			// class filter, the same as leaving it empty. Any other value filters MODULE_CLASS_ID
			// by equality.
			if(StrUtil.isNotNull(this.getModule_class_id())&&this.getModule_class_id().trim().equals("all")){//all
				//当为all时，都可以显示
				//当没值时，全部模块。
			} else if(StrUtil.isNotNull(this.getModule_class_id())) {
				sqlHelper.setWhereForString("MODULE_CLASS_ID"," = ",StrUtil.getNotNullStringValue(this.getModule_class_id()));
			} 
			if(StrUtil.isNotNull(this.getState())){
				// state is converted with StrUtil.getNotNullIntValue and compared as an integer.
				sqlHelper.setWhereForInt("STATE"," = ",StrUtil.getNotNullIntValue(this.getState()));
			}
			sqlHelper.setORDER("ORDER_NUM ASC");//按顺序排列
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			result = bean.getBlog_User_ModuleColl(sql);

		} catch (DataAccessException e) {
			throw e;
		}
		return result;
	}

	/**
	 * 相关属性的set&get方法
	 */
	public String getId() {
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
	public String getModule_id() {
		return this.module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
	public String getModule_class_id() {
		return this.module_class_id;
	}

	public void setModule_class_id(String module_class_id) {
		this.module_class_id = module_class_id;
	}
}
