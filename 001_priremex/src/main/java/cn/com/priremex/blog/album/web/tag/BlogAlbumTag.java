/*
 * Renders a JSP body once for each row of the blog_album table, following the same flow as the
 * photo list tag. doStartTag picks the page number, builds and runs a filtered, ordered and
 * optionally paged query, and binds the first row as "album_info". doAfterBody then binds each
 * following row until the iterator is used up. With paging on, a COUNT query over the same WHERE
 * clause is passed to PageHelper.setPageInfo. Sort keys are matched in loadOrder itself, not
 * through InitialData.
 */
package cn.com.priremex.blog.album.web.tag;

import cn.com.priremex.blog.album.busi.BlogAlbumBean;
import cn.com.priremex.blog.album.vo.BlogAlbumVO;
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
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 *
 * <p>通过该标签获得相册列表。</p>
 */
public class BlogAlbumTag extends BodyTagSupport
{
	Logger log = Logger.getLogger(BlogAlbumTag.class);
	private String id;
	private String blog_id;
	private String is_page;
	private String order;
	private int page_size = 9;
	private String pn;
	private int DEF_PAGE_SIZE = 10;
	private int curr_page_num = 1;
	/**
	 * Only "true", in any case, adds a BLOG_ID filter taken from the logged-in user on the
	 * request.
	 */
	private String is_session = "false";
	private Collection coll = null;
	private Iterator it;
	private BlogAlbumVO vo = null;
	public BlogAlbumBean bean = new BlogAlbumBean();
	public HttpServletRequest request = null;

	public BlogAlbumTag()
	{
		super();
	}

	/**
	 *
	 * @return int
	 * @throws JspException
	 */
	public int doStartTag() throws JspException
	{
		// Kept in a field because getBlogAlbumColl reads the session user from it and writes
		// paging data to it.
		request = (HttpServletRequest) this.pageContext.getRequest();

		// A pn attribute above zero wins; otherwise the request parameter pn is used, defaulting
		// to 1. For example, no attribute and ?pn=4 gives page 4.
		if (StrUtil.getNotNullIntValue(this.getPn()) <= 0)
		{
			curr_page_num = StrUtil.getNotNullIntValue(this.request.
				getParameter("pn"), 1);

		}
		else
		{
			curr_page_num = StrUtil.getNotNullIntValue(this.getPn());
		}

		try
		{
			coll = this.getBlogAlbumColl();

		}
		catch (DataAccessException e1)
		{
			log.error(e1);
			// On a data access failure an empty list replaces the result, so the iterator below
			// ends the tag with SKIP_BODY.
			coll = new ArrayList();

		}
		catch (RuleException e)
		{
			log.error(e);
		}

		it = coll.iterator();
		// Binding the first row before the body runs lets the body read album_info on its first
		// pass.
		if (it.hasNext())
		{
			vo = (BlogAlbumVO) it.next();
			this.pageContext.setAttribute("album_info", vo);
			return EVAL_BODY_INCLUDE;
		}
		else
		{
			return SKIP_BODY;
		}
	}

	/**
	 *
	 * @return int
	 * @throws JspException
	 */
	public int doAfterBody() throws JspException
	{
		// Advances the iterator that doStartTag created and rebinds album_info to each following
		// row.
		if (it.hasNext())
		{
			vo = (BlogAlbumVO) it.next();
			this.pageContext.setAttribute("album_info", vo);
			return EVAL_BODY_AGAIN;
		}
		else
		{
			return SKIP_BODY;
		}
	}

	/**
	 *
	 * @return Collection
	 * @throws DataAccessException
	 * @throws RuleException
	 */
	private Collection getBlogAlbumColl() throws DataAccessException,
		RuleException
	{
		Collection collection = new ArrayList();
		String sql = null;
		SqlHelper sqlHelper = new SqlHelper();
		try
		{
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_album");
			// An id that StrUtil turns into zero or less adds no ALBUM_ID condition.
			if ( (StrUtil.getNotNullIntValue(this.getId())) > 0)
			{
				sqlHelper.setWhereForInt("ALBUM_ID", " = ",
										 StrUtil.getNotNullIntValue(this.
					getId()));
			}
			if (StrUtil.isNotNull(this.getBlog_id()))
			{
				sqlHelper.setWhereForString("BLOG_ID", " = ", this.getBlog_id());
			}
			// This BLOG_ID condition from the session user is added as well as any blog_id
			// attribute, not in place of it.
			if (StrUtil.isNotNull(this.getIs_session()) &&
				this.getIs_session().equalsIgnoreCase("true"))
			{
				sqlHelper.setWhereForString("BLOG_ID", " = ",
											BLOG4JUser.getBlogID(request));
			}

			if (StrUtil.isNotNull(this.getOrder()))
			{
				this.loadOrder(sqlHelper);
			}
			else
			{
				// Without an order attribute, albums are sorted by ORDER_NUM.
				sqlHelper.setORDER("ORDER_NUM");
			}

//判断是否对数据进行分页显示，"true"表示分页显示；"false"表示不分页显示，显示全部信息。

			if (this.getIs_page().equals("true"))
			{
				// Paging applies unless is_page holds something other than "true". PageHelper
				// computes the offset from the page number and page size.
				sqlHelper.setLIMIT(PageHelper.getPosition(this.getCurr_page_num(),
					this.getPage_size()), this.getPage_size());
			}

			sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());

//开始取每页数据。
			collection = this.bean.getBlogAlbumColl(sql);

			int count = 0;
			if (this.getIs_page().equals("true"))
			{
				// Taking the WHERE text before the helper is replaced makes the count match the
				// filtered rows, without ORDER or LIMIT.
				String where_sql = sqlHelper.getCurrWhereSQL();
//产生新的sql，计算该查询SQL所对应的记录数。
				sqlHelper = new SqlHelper();

				sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
				sqlHelper.setTable("blog_album");
				sqlHelper.setWhereSQL(where_sql, true);
				try
				{
					// A SQLException here becomes DataAccessException, so the loaded rows are
					// dropped and doStartTag falls back to an empty list.
					count = sqlHelper.selectAndGetIntValue(ResourceManager.
						getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
				}
				catch (SQLException ex)
				{
					throw new DataAccessException(ex);
				}
				// Publishes the current page, the total count and the page size on the request
				// through PageHelper.
				PageHelper.setPageInfo(this.request, this.getCurr_page_num(),
									   count, this.getPage_size());
			}
			return collection;
		}
		catch (DataAccessException ex)
		{
			throw ex;

		}
	}

	/**
	 * <p>根据 order 属性设置排序条件</p>
	 *
	 * @param sqlHelper SqlHelper
	 */
	public void loadOrder(SqlHelper sqlHelper)
	{
		try
		{
			// Only four exact, case-sensitive keys are recognised. Any other value sets no ORDER,
			// so the ORDER_NUM default is not applied either.
			if (this.getOrder().equals("add_time"))
			{
				sqlHelper.setORDER("ADD_DATETIME");
			}
			else if (this.getOrder().equals("add_time_desc"))
			{
				sqlHelper.setORDER("ADD_DATETIME desc");
			}
			else if (this.getOrder().equals("order_num"))
			{
				sqlHelper.setORDER("ORDER_NUM");
			}
			else if (this.getOrder().equals("order_num_desc"))
			{
				sqlHelper.setORDER("ORDER_NUM desc");
			}
		}
		catch (DataAccessException e)
		{
			// A failure is only printed, and the query still runs without this ordering.
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @return String
	 */
	public String getId()
	{
		return this.id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 *
	 * @return String
	 */
	public String getBlog_id()
	{
		return this.blog_id;
	}

	public void setBlog_id(String blog_id)
	{
		this.blog_id = blog_id;
	}

	public int getCurr_page_num()
	{
		return this.curr_page_num;
	}

	public void setCurr_page_num(int curr_page_num)
	{
		this.curr_page_num = curr_page_num;
	}

	public int getPage_size()
	{
		return this.page_size;
	}

	public void setPage_size(int page_size)
	{
		this.page_size = page_size;
	}

	/**
	 *
	 * @return String
	 */
	public String getPn()
	{
		return pn;
	}

	public void setPn(String pn)
	{
		this.pn = pn;
	}

	/**
	 *
	 * @return String
	 */
	public String getIs_page()
	{
		// A null or empty is_page is reported as "true", so paging is on by default.
		if (StrUtil.isNull(this.is_page))
		{
			return "true";
		}
		return this.is_page;
	}

	public void setIs_page(String is_page)
	{
		this.is_page = is_page;
	}

	/**
	 *
	 * @return String
	 */
	public String getOrder()
	{
		return this.order;
	}

	public void setOrder(String order)
	{
		this.order = order;
	}

	/**
	 *
	 * @return String
	 */
	public String getIs_session()
	{
		return is_session;
	}

	public void setIs_session(String is_session)
	{
		this.is_session = is_session;
	}

}
