/*
 * JSP body tag that loops over the custom member-field settings held in COM_CONFIG_MEMBER_COLUMN.
 * doStartTag loads the rows, sorted by ORDER_NUM and filtered by the is_show and is_must
 * attributes, into coll. It exposes the first row as page attribute "member_column_info" and
 * includes the body. doAfterBody then moves the shared iterator on and repeats the body once for
 * each remaining row. With no rows, the body is skipped.
 */
package cn.com.priremex.blog.member.web.tag;

import cn.com.priremex.blog.member.vo.MemberColumnConfigVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 获取会员自定义字段配置表属性
 */
public class MemberColumnConfigTag extends BodyTagSupport
{
	Logger log = Logger.getLogger(MemberColumnConfigTag.class);
	//得到结点（页面）id
	String node_id;
	//是否显示
	String is_show;
	//是否必须有值
	String is_must;
	/**
	 * 自定义字段项列表
	 */
	Collection coll = null;

	/**
	 * This iterator is created in doStartTag and read in doAfterBody, so its position carries the
	 * loop state between body evaluations.
	 */
	private Iterator it;

	private MemberColumnConfigVO vo = null;

	public HttpServletRequest request = null;

	public int doStartTag() throws JspException
	{
		request = (HttpServletRequest) pageContext.getRequest();
		
		try
		{
			coll = this.getMemberColumnConfigColl();
		}catch (DataAccessException e)
		{
			log.error(e);
			throw new JspException(e.getMessage(), e);
		} catch (RuleException e) 
		{
			log.error(e);
			throw new JspException(e.getMessage(), e);
		}
		// coll is never null here, because getMemberColumnConfigColl always returns a list, which
		// may be empty.
		it = coll.iterator();
		//有记录则输出第一项
		if (it.hasNext())
		{
			vo = (MemberColumnConfigVO) it.next();
			pageContext.setAttribute("member_column_info", vo);
			return EVAL_BODY_INCLUDE;
		}
		else
		{
			return SKIP_BODY;
		}
	}
	
	public int doAfterBody() throws JspException
	{
		if (it.hasNext())
		{
			vo = (MemberColumnConfigVO) it.next();
			pageContext.setAttribute("member_column_info", vo);
			// Returning EVAL_BODY_AGAIN makes the container re-evaluate the body with the newly
			// set "member_column_info"; SKIP_BODY ends the loop.
			return EVAL_BODY_AGAIN;
		}
		else
			return SKIP_BODY;

	}
	
	public Collection getMemberColumnConfigColl() throws DataAccessException, RuleException
	{
		Collection list = new ArrayList();
		MemberColumnConfigVO columnVO = null;
		SqlHelper sqlHelper = new SqlHelper();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("COM_CONFIG_MEMBER_COLUMN");
			sqlHelper.setWhereForString("NODE_ID"," = ", this.getNode_id());
			// "all" (the default when the attribute is absent) adds no filter. "true" maps to 1
			// and "false" to -1, ignoring case. Any other value, including "ALL", also adds no
			// filter.
			if(!this.getIs_show().equals("all"))
			{
				if(this.getIs_show().equalsIgnoreCase("true"))
					sqlHelper.setWhereForInt("IS_VIEW", "=", 1);
				if(this.getIs_show().equalsIgnoreCase("false"))
					sqlHelper.setWhereForInt("IS_VIEW", "=", -1);			
			}
			if(!this.getIs_must().equals("all"))
			{
				if(this.getIs_must().equalsIgnoreCase("true"))
					sqlHelper.setWhereForInt("IS_MUST", "=", 1);
				if(this.getIs_must().equalsIgnoreCase("false"))
					sqlHelper.setWhereForInt("IS_MUST", "=", -1);			
			}
			sqlHelper.setORDER("ORDER_NUM");
			rs = sqlHelper.select(conn, stmt, "查询所有自定义字段项");
			while(rs.next())
			{
				columnVO = new MemberColumnConfigVO();
				columnVO.setFORM_ELEMENT_ID(rs.getString("FORM_ELEMENT_ID"));
				columnVO.setFORM_ELEMENT_NAME(rs.getString("FORM_ELEMENT_NAME"));
				columnVO.setORDER_NUM(rs.getInt("ORDER_NUM"));
				columnVO.setIS_VIEW(rs.getInt("IS_VIEW"));
				columnVO.setIS_MUST(rs.getInt("IS_MUST"));
				columnVO.setNODE_ID(rs.getString("NODE_ID"));
				list.add(columnVO);
			}
			
		} 
		catch (DataAccessException e1)
		{
			throw(e1);
		}
		catch (SQLException e)
		{
			log.info("In MemberColumnConfigTag:"+e.getMessage());
		}
		finally
		{
			// Each resource is closed in its own try block, so a failure closing the ResultSet
			// still lets the statement and connection close.
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (SQLException e)
			{
				log.info("In MemberColumnConfigTag:"+e.getMessage());
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (SQLException e)
			{
				log.info("In MemberColumnConfigTag:"+e.getMessage());
			}
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (SQLException e)
			{
				log.info("In MemberColumnConfigTag:"+e.getMessage());
			}
		}
		
		return list;
	}

	public String getNode_id()
	{
		return "root";
	}

	public void setNode_id(String nodeId)
	{
		node_id = nodeId;
	}

	public String getIs_show()
	{
		// A null or empty attribute becomes "all", so the query applies no IS_VIEW filter.
		if(StrUtil.isNull(this.is_show))
			return "all";
		else
			return is_show;
	}

	public void setIs_show(String isShow)
	{
		is_show = isShow;
	}

	public String getIs_must()
	{
		if(StrUtil.isNull(this.is_must))
			return "all";
		else
			return is_must;
	}

	public void setIs_must(String isMust)
	{
		is_must = isMust;
	}
	

}
