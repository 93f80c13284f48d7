/*
 * JSP body tag that lists skin rows one page at a time. doStartTag settles the current page
 * number, runs a filtered, ordered and limited query on blog_skin, and exposes each BlogSkinVO as
 * page attribute skin_info while doAfterBody repeats the body. It stores the row count of this
 * page as ROW_NUM. A second COUNT(*) query with the same WHERE clause gives the total, which goes
 * to PageHelper to set paging info on the request. Attributes, the page number and the iterator
 * live in instance fields, so doStartTag must run before doAfterBody.
 */
package cn.com.priremex.blog.skin.web.tag;

import cn.com.priremex.blog.skin.busi.BlogSkinBean;
import cn.com.priremex.blog.skin.vo.BlogSkinVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.PageHelper;
import cn.com.priremex.common.util.StrUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: BlogSkinTag
 * </p>
 * <p>
 * 博客风格显示Tag类<br>
 * 读出所要显示的博客风格信息<br>
 * 使用说明<br>
 * Jsp : 在Jsp中设置 id，state，type，commend，class_id，pn，page_size 属性；
 * pn 未设置时取Request中的 pn 参数。<br>
 * 每个风格以 BlogSkinVO 对象存入页面属性 skin_info 中，当前页的条数存入 ROW_NUM 中：<br>
 * <bean:define id="vo" name="skin_info" type="cn.com.priremex.blog.skin.vo.BlogSkinVO">
 * <bean:write name="vo" property="SKIN_NAME"/> </bean:define <br>
 * 
 * <br>
 * 
 * 例：<br>
 * <need:BlogSkinTag id="<%=包编号%>" state="<%=1%>">
 *    <bean:define id="vo" name="skin_info" type="cn.com.priremex.blog.skin.vo.BlogSkinVO">    
 *      <bean:write ...../>
 *    </bean:define>
 * </need:BlogSkinTag>
 * 
 * </p>
 * 
 */
public class BlogSkinTag extends BodyTagSupport {
	Logger log = Logger.getLogger(BlogSkinTag.class);
	/**
	 * 编号
	 */
	String id;

	/**
	 * 状态
	 */
	String state;

	/**
	 * 类型，1，用于普通用户级；2，用于高级用户，VIP用户
	 */
	String type;

	/**
	 * 推荐标志
	 */
	String commend;

	/**
	 * 风格分类编号
	 */
	String class_id;

	/*********************************************************************************************
	 * 页面参数
	 ********************************************************************************************/

	/**
	 * 每页显示的条数(作为int)
	 */
	private int page_size = 13;

	/**
	 * 当前页码(String型)，未设置时取Request中的pn参数
	 */
	String pn;

	/**
	 * 每页的排列条数的默认值
	 */
	int DEF_PAGE_SIZE = 10;

	/**
	 * 当前页数，通过引数传递进来
	 */
	int curr_page_num = 1;

	/**
	 * 一个用于存入风格信息的Collection
	 */
	Collection coll = null;

	/**
	 * 循环遍历整个Collection，存放并输出内容
	 */
	private Iterator it;

	/**
	 * 风格信息对象，由Collection coll的内容存入
	 */
	private BlogSkinVO vo = null;

	/**
	 * 自定义的风格信息标签所使用的Bean
	 */
	public BlogSkinBean bean = new BlogSkinBean();

	/**
	 * 页面的Request
	 */
	public ServletRequest request = null;

	public BlogSkinTag() {
	}

	public int doStartTag() throws JspException {
		// The request is kept in a field first because the query method later writes paging info
		// into it. When the pn attribute does not convert to a positive number, the request
		// parameter pn is read instead, with 1 passed as the fallback.
		request = pageContext.getRequest();
		//设置页列表的当前页
		if (StrUtil.getNotNullIntValue(getPn()) <= 0)
			curr_page_num = StrUtil.getNotNullIntValue(request
					.getParameter("pn"), 1);
		else
			curr_page_num = StrUtil.getNotNullIntValue(getPn());

		// The empty list stays in place if the query throws, since the exception is only logged.
		// The iterator below then still works, the body is skipped, and ROW_NUM becomes "0".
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
		// ROW_NUM, set next, counts only the rows on this page, never the overall total.
		it = coll.iterator();

		//当前页的数据条数
		this.pageContext.setAttribute("ROW_NUM", String.valueOf(coll.size()));

		// The first row is published before the body is included the first time. With no rows the
		// body is never evaluated.
		if (it.hasNext() == true) {
			vo = (BlogSkinVO) it.next();
			this.pageContext.setAttribute("skin_info", vo);
			return EVAL_BODY_INCLUDE;
		}
		else {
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
		// Each later row overwrites skin_info, and EVAL_BODY_AGAIN repeats the body until the
		// iterator runs out.
		if (it.hasNext() == true) {
			vo = (BlogSkinVO) it.next();
			this.pageContext.setAttribute("skin_info", vo);
			return EVAL_BODY_AGAIN;
		}
		else {
			return SKIP_BODY;
		}
	}

	/**
	 * 获取风格对象集合所使用的方法，并设置分页信息
	 * 
	 * @return
	 */
	public Collection getBlogArticleClassColl() throws DataAccessException,
			RuleException {
		Collection result = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
		try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_skin");

			/*******************************************************************
			 * 条件设置
			 ******************************************************************/
			//id(String)
			if (StrUtil.isNotNull(this.getId())) {
				// SKIN_ID is compared as a string value here, although the VO holds it as an int.
				sqlHelper.setWhereForString("SKIN_ID", " = ", this.getId());
			}
			//state(String)
			if (StrUtil.isNotNull(this.getState())) {
				// Any non-null state text is converted to an int and compared numerically.
				sqlHelper.setWhereForInt("STATE", " = ", StrUtil
						.getNotNullIntValue(this.getState()));
			}

			//type
			if (StrUtil.getNotNullIntValue(this.getType()) != 0) {
				// Only a type that converts to a nonzero int adds a filter. One that converts to 0
				// leaves TYPE unfiltered.
				sqlHelper.setWhereForInt("TYPE", " = ", StrUtil
						.getNotNullIntValue(this.getType()));
			}

			//commend
			if (StrUtil.getNotNullIntValue(this.getCommend()) != 0) {
				// The same rule applies to commend: a value converting to 0 adds no IS_COMMEND
				// condition.
				sqlHelper.setWhereForInt("IS_COMMEND", " = ", StrUtil
						.getNotNullIntValue(this.getCommend()));
			}
			//class_id(String)
			if ((StrUtil.isNotNull(this.getClass_id()))
					&& (!class_id.equals("all")) && !class_id.equals("root")) {
				// class_id values "all" and "root" act as no filter, so skins of every class are
				// listed.
				sqlHelper.setWhereForString("SKIN_CLASS_ID", " = ", this
						.getClass_id());
			}

			//本页显示条数
			sqlHelper.setLIMIT(PageHelper.getPosition(this.getCurr_page_num(),
					this.getPage_size()), this.getPage_size());
			//排序条件
			sqlHelper.setORDER("ORDER_NUM");

			/*******************************************************************
			 * 生成 sql 语句
			 ******************************************************************/
			//生成 sql 语句
			String sql;
			// The SQL is built after setLIMIT, so it fetches only the current page.
			// PageHelper.getPosition turns the page number and page_size (13 unless set) into the
			// starting position.
			sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			result = bean.getBlogSkinColl(sql);

			/*******************************************************************
			 * 求出符合条件的数据总数
			 ******************************************************************/
			//获得当前SqlHelper的Where
			String currWhere = sqlHelper.getCurrWhereSQL();

			// A fresh SqlHelper is used so the total ignores the page query's LIMIT and ORDER. It
			// reuses the WHERE text captured just above.
			int count = 0;
			//用当前的Where条件生成计数用的SqlHelper
			sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable("blog_skin");

			//设置完整的Where条件
			sqlHelper.setWhereSQL(currWhere, true);

			try {
				count = sqlHelper.selectAndGetIntValue(ResourceManager
						.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
			}
			catch(SQLException e) {
				// A count failure is rethrown as DataAccessException. doStartTag then logs it and
				// shows no rows, even though the page query itself returned data.
				throw new DataAccessException(e);
			}

			/*******************************************************************
			 * 处理分页信息
			 ******************************************************************/
			PageHelper.setPageInfo(request, getCurr_page_num(), count,
					getPage_size());
		}
		catch(DataAccessException e) {
			// DataAccessException passes through unchanged. RuleException is not caught here and
			// also reaches doStartTag.
			throw e;
		}
		return result;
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

	public String getCommend() {
		return commend;
	}

	public void setCommend(String newCommend) {
		this.commend = newCommend;
	}

	public String getType() {
		return type;
	}

	public void setType(String newType) {
		this.type = newType;
	}

	/**
	 * 获取类别编号
	 * 
	 * @return String
	 */
	public String getClass_id() {
		return class_id;
	}

	/**
	 * 设定类别编号
	 * 
	 * @param classId
	 *            String
	 */
	public void setClass_id(String classId) {
		this.class_id = classId;
	}

	/**
	 * 获取当前页
	 * 
	 * @return
	 */
	public int getCurr_page_num() {
		return this.curr_page_num;
	}

	/**
	 * 设置当前页
	 * 
	 * @param curr_page_num
	 */
	public void setCurr_page_num(int curr_page_num) {
		// doStartTag recomputes curr_page_num from pn or the request on every run, so a value set
		// here beforehand is overwritten.
		this.curr_page_num = curr_page_num;
	}

	/**
	 * 获取每页记录数
	 * 
	 * @return
	 */
	public int getPage_size() {
		return this.page_size;
	}

	/**
	 * 设置每页的记录数
	 * 
	 * @param pageSize
	 */
	public void setPage_size(int pageSize) {
		// page_size serves both as the LIMIT row count and as the page size given to PageHelper.
		// It defaults to 13.
		this.page_size = pageSize;
	}

	/**
	 * 设定页码(String型)
	 * 
	 * @param newPn
	 */
	public void setPn(String newPn) {
		// pn stays text and is converted in doStartTag. A value that gives no positive number
		// falls back to the request parameter.
		this.pn = newPn;
	}

	/**
	 * 获取String型的Pn
	 * 
	 * @return
	 */
	public String getPn() {
		return pn;
	}
}
