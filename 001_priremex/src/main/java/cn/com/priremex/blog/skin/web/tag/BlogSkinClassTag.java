package cn.com.priremex.blog.skin.web.tag;

import cn.com.priremex.blog.skin.busi.BlogSkinClassBean;
import cn.com.priremex.blog.skin.vo.BlogSkinClassVO;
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
 * <p>
 * 功能名称 : 博客风格分类显示Tag类
 * </p>
 * <p>
 * 主要功能 : 读出所要显示的博客风格分类信息
 * </p>
 * <p>
 * 使用说明 : 在Jsp中设置 id，parent_id，state 属性。<br>
 * 每个风格分类以 BlogSkinClassVO 对象存入页面属性 skin_class_info 中：<br>
 * <bean:define id="vo" name="skin_class_info"
 * type="cn.com.priremex.blog.skin.vo.BlogSkinClassVO">
 * <bean:write name="vo" property="CLASS_NAME"/> </bean:define <br>
 * <br>
 * 例：<br>
 * <need:BlogSkinClassTag id="<%=包编号%>" state="<%=1%>">
 *    <bean:define id="vo" name="skin_class_info" type="cn.com.priremex.blog.skin.vo.BlogSkinClassVO">    
 *      <bean:write ...../>
 *    </bean:define>
 * </need:BlogSkinClassTag>
 * 
 * </p>
 * 
 */
public class BlogSkinClassTag extends BodyTagSupport {
	Logger log = Logger.getLogger(BlogSkinClassTag.class);
	/**
	 * 编号
	 */
	String id;

	/**
	 * 上级编号
	 */
	String parent_id;

	/**
	 * 状态
	 */
	String state;

	/**
	 * 博客风格分类集合，用于接收查询的Collection返回值
	 */
	Collection coll = null;

	/**
	 * 博客风格分类迭代器，用于循环遍历coll内部所有元素
	 */

	private Iterator it;
	/**
	 * 博客风格分类对象，用于存放Collection coll中当前遍历到的对象
	 */
	private BlogSkinClassVO vo = null;

	/**
	 * 自定义博客风格分类Tag中所使用的Bean
	 */
	public BlogSkinClassBean bean = new BlogSkinClassBean();

	/**
	 * 页面的Request
	 */
	public ServletRequest request = null;

	public BlogSkinClassTag() {
	}

	public int doStartTag() throws JspException {
		request = pageContext.getRequest();
		coll = new ArrayList();

		try {
			coll = getBlogArticleClassColl();
		}
		catch(DataAccessException e) {
			log.error(e);
		}
		catch(RuleException e) {
			log.error(e);
		}
		it = coll.iterator();
		//判断对象是否有数据
		if (it.hasNext() == true) {
			// The first element is published before the body runs. doAfterBody publishes the rest,
			// each one replacing skin_class_info in page scope.
			vo = (BlogSkinClassVO) it.next();
			this.pageContext.setAttribute("skin_class_info", vo);
			return EVAL_BODY_INCLUDE;
		}
		else {
			// With an empty result the body is skipped and skin_class_info is never set.
			return SKIP_BODY;
		}
	}

	/**
	 * 循环读出
	 * 
	 * @return
	 * @throws JspException
	 */
	public int doAfterBody() throws JspException {
		//判断对象是否有数据
		if (it.hasNext() == true) {
			vo = (BlogSkinClassVO) it.next();
			this.pageContext.setAttribute("skin_class_info", vo);
			// EVAL_BODY_AGAIN repeats the body once per remaining element, and SKIP_BODY below
			// ends the loop.
			return EVAL_BODY_AGAIN;
		}
		else {
			return SKIP_BODY;
		}
	}

	/**
	 * 获取风格分类对象集合所使用的方法
	 * 
	 * @return
	 * @throws DataAccessException
	 * @throws RuleException
	 */
	public Collection getBlogArticleClassColl() throws DataAccessException,
			RuleException {
		// Returns every matching row of blog_skin_class ordered by ORDER_NUM, with no paging. Each
		// filter is added only when its attribute passes StrUtil.isNotNull, so with no attributes
		// set all classes come back.
		Collection result = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
		try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_skin_class");

			/*******************************************************************
			 * 条件设置
			 ******************************************************************/
			//id(String)
			if (StrUtil.isNotNull(this.getId())) {
				sqlHelper.setWhereForString("SKIN_CLASS_ID", " = ", this
						.getId());
			}
			//parent_id(String)
			if ((StrUtil.isNotNull(this.getParent_id()))
					&& (!parent_id.equals("all"))) {
				// parent_id "all" drops the PARENT_CLASS filter, the same as leaving it unset.
				sqlHelper.setWhereForString("PARENT_CLASS", " = ", this
						.getParent_id());
			}
			
			//state(String)
			if (StrUtil.isNotNull(this.getState())) {
				// STATE is compared as a string here, while BlogSkinTag compares it as an int.
				sqlHelper.setWhereForString("STATE", " = ", this.getState());
			}
			//排序条件
			sqlHelper.setORDER("ORDER_NUM");

			/*******************************************************************
			 * 生成 sql 语句
			 ******************************************************************/

			//生成 sql 语句
			String sql;
			sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());

			result = bean.getBlogSkinClassColl(sql);
			return result;
		}
		catch(DataAccessException e) {
			// DataAccessException is rethrown unchanged, and RuleException is not caught, so it
			// propagates to the caller.
			throw e;
		}
	}

	/**
	 * 获取编号
	 * 
	 * @return String
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设定编号
	 * 
	 * @param newId
	 *            String
	 */
	public void setId(String newId) {
		this.id = newId;
	}

	/**
	 * 获取状态
	 * 
	 * @return String
	 */
	public String getState() {
		return state;
	}

	/**
	 * 设定状态
	 * 
	 * @param newState
	 *            String
	 */
	public void setState(String newState) {
		this.state = newState;
	}

	/**
	 * 上级编号
	 * 
	 * @return String
	 */
	public String getParent_id() {
		return parent_id;
	}

	/**
	 * 设定上级编号
	 * 
	 * @param parentId
	 *            String
	 */
	public void setParent_id(String parentId) {
		this.parent_id = parentId;
	}
}
