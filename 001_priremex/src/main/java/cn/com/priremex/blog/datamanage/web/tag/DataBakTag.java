/*
 * Paged listing tag for backup records. doStartTag works out the page number, fetches that page of
 * sys_data_bak rows with the highest ID first, and shows the first row; doAfterBody then steps
 * through the rest, each time storing the current record as data_bak_info. Alongside the page, it
 * counts all rows that match the same filters and passes the total to PageHelper.setPageInfo on
 * the request.
 */
package cn.com.priremex.blog.datamanage.web.tag;

import cn.com.priremex.blog.datamanage.busi.DataBakResumeBean;
import cn.com.priremex.blog.datamanage.vo.DataBakVO;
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

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class DataBakTag extends BodyTagSupport
{
	Logger log = Logger.getLogger(DataBakTag.class);
	int bak_id;
	String id;
	String type;
	String node_id;
	/**
	 * Rows per page, 10 unless the page_size attribute overrides it.
	 */
	private int page_size = 10;
	int DEF_PAGE_SIZE = 10;
	int curr_page_num = 1;
	/**
	 * -1 means no fixed page was given, so the pn request parameter decides the page.
	 */
	int pn = -1;
	Collection coll = null;
	private Iterator it;
	private DataBakVO vo = null;
	public DataBakResumeBean bean = new DataBakResumeBean();
	public ServletRequest request = null;	

	public int doStartTag() throws JspException
	{
		request = pageContext.getRequest();

		// A pn attribute of 0 or more takes precedence over the request: pn=2 shows page 2
		// whatever the URL says. Otherwise the pn parameter is parsed, with 1 given as the default
		// argument.
		if( getPn() < 0 )
		{
			curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"),1);
		}
		else
		{
			curr_page_num = getPn();
		}
		// Errors while loading are logged and replaced by an empty list, which makes the body
		// skip.
		try
		{
			coll = getDataBakColl();
		}catch( DataAccessException e )
		{
			log.error(e);
			coll = new ArrayList();
		}catch( RuleException e )
		{
			log.error(e);
			coll = new ArrayList();
		}
		
		it = coll.iterator();
		if( it.hasNext() )
		{
			vo = (DataBakVO) it.next();
			pageContext.setAttribute("data_bak_info",vo);
			return EVAL_BODY_INCLUDE;
		}
		else
		{
			return SKIP_BODY;
		}
		}



	public int doAfterBody() throws JspException
	{
		if( it.hasNext() )
		{
			vo = (DataBakVO) it.next();
			pageContext.setAttribute("data_bak_info",vo);
			return EVAL_BODY_AGAIN;
		}
		else
		{
			return SKIP_BODY;
		}
	}
	
	public Collection getDataBakColl() throws DataAccessException,  RuleException
	{		
		Collection resultCollection = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
		try{		
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("sys_data_bak");
			// Both filters are optional: a positive id restricts the query to that ID, and a type
			// that StrUtil.isNotNull accepts restricts it to that BACKUP_TYPE; with neither, every
			// backup is paged.
			if( StrUtil.getNotNullIntValue(getId()) > 0 )
				sqlHelper.setWhereForInt("ID"," = ",StrUtil.getNotNullIntValue(getId()));
			if( StrUtil.isNotNull(getType()))
				sqlHelper.setWhereForString("BACKUP_TYPE"," = ",getType());
			// The offset comes from PageHelper.getPosition for the current page and page size, and
			// the page size also serves as the row limit.
			sqlHelper.setLIMIT( PageHelper.getPosition( getCurr_page_num(), getPage_size() ),getPage_size() );
			sqlHelper.setORDER("ID DESC");
			String sql = sqlHelper.getSQL( sqlHelper.getSelectSQL() );
			resultCollection = bean.getDataBakColl(sql);
			
			// The WHERE text is captured before a new SqlHelper is built, so the count uses the
			// listing's filters but no LIMIT or ORDER, giving the total across all pages.
			String currWhereSQL = sqlHelper.getCurrWhereSQL();
			int totalSize=0;
			sqlHelper = new SqlHelper();
			sqlHelper.setTable("sys_data_bak");
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setWhereSQL(currWhereSQL,true);
			try
			{
				totalSize = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(),"COUNT","查询当前WHERE条件下的数据总数");
			}catch( SQLException e )
			{
				throw new DataAccessException( e );
			}
			PageHelper.setPageInfo(request,getCurr_page_num(),totalSize,getPage_size());
			return resultCollection;
		}catch( DataAccessException e )
		{
			throw e;
		}		
	}
	/**
	 * When no node_id attribute was set, this falls back to the cluster node ID that BLOG4JUser
	 * derives from the current request.
	 */
	public String getNode_id() {
		if (StrUtil.isNull(node_id))
		{
			return BLOG4JUser.getClusterNodeIDForParam((HttpServletRequest)pageContext.getRequest());
		}
		return node_id;
	}
	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	public void setNode_id(String value) {
		this.node_id = value;
	}

	public int getBak_id() {
		return bak_id;
	}

	public void setBak_id(int value) {
		this.bak_id = value;
		this.id = StrUtil.getNotNullStringValue(value+"");
	}

	public int getCurr_page_num() {
		return curr_page_num;
	}

	public void setCurr_page_num(int value) {
		this.curr_page_num = value;
	}

	public int getPage_size() {
		return page_size;
	}
	public void setPage_size(int value) {
		this.page_size = value;
	}
	public int getPn() {
		return pn;
	}
	public void setPn(int value) {
		this.pn = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}
	
}
