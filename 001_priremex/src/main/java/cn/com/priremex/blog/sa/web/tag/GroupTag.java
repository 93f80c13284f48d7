/*
 * Runs as a JSP body tag that reads rows from SA_GROUP and repeats its body once per row.
 * doStartTag works out the page number, has getGroupColl build the SELECT with SqlHelper and fetch
 * GroupVO objects through GroupBean, then puts the first one in the page scope as "group_info".
 * doAfterBody moves the shared iterator on and replaces that attribute until no rows are left.
 * Data-access and rule errors from the query are rethrown as JspException.
 */
package cn.com.priremex.blog.sa.web.tag;

import cn.com.priremex.blog.sa.busi.GroupBean;
import cn.com.priremex.blog.sa.vo.GroupVO;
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

public class GroupTag extends BodyTagSupport{

	Logger log = Logger.getLogger(GroupTag.class);
	Collection msgColl = null;
	ServletRequest request = null;
	/**
	 * Created in doStartTag and advanced in doAfterBody, so doAfterBody depends on the container
	 * calling doStartTag first.
	 */
	private Iterator it;
	
	GroupVO vo = new GroupVO();
	GroupBean bean = new GroupBean();
	
	private int group_id ;
	private String id ;
	private int type ;
	private String mode = "basic";
		
	//分页
	private String order = " GROUP_ID DESC";
	private int page_size = 0;
	private int DEF_PAGE_SIZE = 100;
	private int curr_page_num = 1;
	private int pn = -1;
	
	/**
	 * 开始处理标签
	 */
	public int doStartTag() throws JspException {
		request = pageContext.getRequest();
		// A positive pn attribute takes priority; otherwise the "pn" request parameter is read,
		// with 1 passed as the default.
		if(getPn()>0){
			curr_page_num = getPn();
		}
		else
			curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"),1);
		
		Collection coll = null;
		try {
				coll = getGroupColl(request);
		}
		catch(DataAccessException ex){
			throw new JspException(ex);
		}
		catch(RuleException ex){
			throw new JspException(ex);
		}
		it = coll.iterator();
		
		//->如果有内容，控制Tag主体
    	if (it.hasNext()){
    		vo = (GroupVO) it.next();
    		pageContext.setAttribute("group_info", vo);
    		return EVAL_BODY_INCLUDE;
    	}
    	return SKIP_BODY;
	}//End doStartTag
	    
    /**
     * 执行完标签数据转换播放操作
     */
    public int doAfterBody(){
    	if (it.hasNext()){
    		vo = (GroupVO) it.next();
    		pageContext.setAttribute("group_info", vo);
    		// Repeats the body for each further row: three rows render it once from doStartTag and
    		// twice from here.
    		return EVAL_BODY_AGAIN;
    	}
    	return SKIP_BODY;
    	
    }
    
    /**
   	 * 获取制定條件业务对象群
   	 * @param ServletRequest request Servlet请求
   	 * @return Collection	符合条件业务对象群
   	 * @throws DataAccessException
   	 */
   	private Collection getGroupColl(ServletRequest request) throws DataAccessException,RuleException{
   		Collection ret = new ArrayList();
   		SqlHelper sqlHelper = new SqlHelper();
   		
   		try{
		   		sqlHelper.setSelectColumn("*");
		   		sqlHelper.setTable("SA_GROUP");
		   		
				// The GROUP_ID filter is added only for a non-empty id that parses to a positive
				// number; parseInt throws NumberFormatException on non-numeric text.
				if(StrUtil.isNotNull(getId()) && Integer.parseInt(getId())>0)
					sqlHelper.setWhereForInt("GROUP_ID", " = ", Integer.parseInt(getId()), true);
				// The default type of 0 adds no GROUP_TYPE filter.
				if(getType()>0)
					sqlHelper.setWhereForInt("GROUP_TYPE", " = ", getType(), true);
				
				sqlHelper.setORDER(getOrder());
				String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
				
				// "basic" is matched case-insensitively and passes false to getGroup; any other
				// mode passes true.
				if(getMode().equalsIgnoreCase("basic"))
					ret = bean.getGroup(sql,false);
				else
					ret = bean.getGroup(sql,true);
			
   		}
   		catch(DataAccessException ex){
   			throw ex;
   		}
   		return ret;
   	}//End getGroupColl

	public int getCurr_page_num() {
		return curr_page_num;
	}

	public void setCurr_page_num(int currPageNum) {
		this.curr_page_num = currPageNum;
	}

	public int getPage_size() {
		// Values below 1, including the initial 0, are replaced by DEF_PAGE_SIZE (100) and stored.
		if(page_size<1)
			page_size = DEF_PAGE_SIZE ;
		
		return page_size;
	}

	public void setPage_size(int pageSize) {
		this.page_size = pageSize;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int groupId) {
		// Also sets id, so a group_id attribute feeds the same GROUP_ID filter as id.
		this.group_id = groupId;
		this.id = groupId+"";
	}

	public String getOrder() {
		// An order text longer than 30 characters becomes empty; the default " GROUP_ID DESC" is
		// 14 characters and passes.
		if(order.length()>30)
			return "";
		
		return order;
	}

	public void setOrder(String newOrder) {
		this.order = newOrder;
	}

	public int getType() {
		return type;
	}

	public void setType(int newType) {
		this.type = newType;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String newMode) {
		this.mode = newMode;
	}

	public int getPn() {
		return pn;
	}

	public void setPn(int newPn) {
		this.pn = newPn;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		this.id = newId;
	}

}
