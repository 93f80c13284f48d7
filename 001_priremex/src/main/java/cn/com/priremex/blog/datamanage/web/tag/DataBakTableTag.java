/*
 * Iterating JSP tag that lists per-table backup rows. doStartTag loads them through
 * DataBakResumeBean and shows the first row, and doAfterBody moves to the next row until the list
 * runs out, each time placing the current row in the page attribute bak_tables_info. With three
 * rows, for example, the body runs three times.
 */
package cn.com.priremex.blog.datamanage.web.tag;

import cn.com.priremex.blog.datamanage.busi.DataBakResumeBean;
import cn.com.priremex.blog.datamanage.vo.DataBakTableVO;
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

public class DataBakTableTag extends BodyTagSupport
{
	Logger log = Logger.getLogger(DataBakTableTag.class);
	int bak_id;
	String id;
	Collection coll = null;
	private Iterator it;
	private DataBakTableVO vo = null;
	public DataBakResumeBean bean = new DataBakResumeBean();
	public ServletRequest request = null;	

	public int doStartTag() throws JspException
	{
		request = pageContext.getRequest();
		coll = new ArrayList();
		// A load failure is only logged; coll keeps the empty list set just above, so the body is
		// skipped instead of the tag failing.
		try
		{
			coll = getDataBakTableColl();
		}catch( DataAccessException e )
		{
			log.error(e);
		}catch( RuleException e )
		{
			log.error(e);
		}
		
		it = coll.iterator();
		if( it.hasNext() )
		{
			vo = (DataBakTableVO) it.next();
			pageContext.setAttribute("bak_tables_info",vo);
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
			vo = (DataBakTableVO) it.next();
			pageContext.setAttribute("bak_tables_info",vo);
			return EVAL_BODY_AGAIN;
		}
		else
		{
			return SKIP_BODY;
		}
	}
	
	/**
	 * Selects all columns in ascending ID order. Only when the id attribute parses to a positive
	 * number does it add WHERE ID = that number; otherwise every row is listed.
	 */
	public Collection getDataBakTableColl() throws DataAccessException,  RuleException
	{		
		Collection resultCollection = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
		try{		
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("sys_data_bak_tables");
			if( StrUtil.getNotNullIntValue(getId()) > 0 )
				sqlHelper.setWhereForInt("ID"," = ",StrUtil.getNotNullIntValue(getId()));
			sqlHelper.setORDER("ID ASC");

			String sql = sqlHelper.getSQL( sqlHelper.getSelectSQL() );
			resultCollection = bean.getDataTablesBakColl(sql);
			return resultCollection;
		}catch( DataAccessException e )
		{
			throw e;
		}		
	}	

	public int getBak_id() {
		return bak_id;
	}

	/**
	 * Also sets id, so bak_id 5 becomes id 5 and the query filters on ID = 5; whichever of
	 * setBak_id and setId runs last decides the filter.
	 */
	public void setBak_id(int value) {
		this.bak_id = value;
		this.id = StrUtil.getNotNullStringValue(value+"");
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}
	
}
