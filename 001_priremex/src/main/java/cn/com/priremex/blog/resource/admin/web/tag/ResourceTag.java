/*
 * Runs the JSP tag body once for each resource record fetched by SQL. The SQL template keyed
 * get.res.templet is loaded in the constructor, and doStartTag loads it again if it is still
 * empty. doStartTag then builds an SqlHelperForResource over this tag. getDataColl puts that
 * helper's where and order fragments into the template and runs the query through ResourceBean.
 * doStartTag publishes the first record as the page attribute res_info, and doAfterBody publishes
 * each later one.
 */
package cn.com.priremex.blog.resource.admin.web.tag;

import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.blog.resource.admin.dao.helper.SQLCode;
import cn.com.priremex.blog.resource.admin.vo.ResourceVO;
import cn.com.priremex.blog.resource.admin.web.helper.SqlHelperForResource;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.SqlUtil;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class ResourceTag extends BodyTagSupport {

	Logger log = Logger.getLogger(ResourceTag.class);
	
	public ServletRequest request = null;
	/**
	 * Cursor shared by doStartTag and doAfterBody; it is only created in doStartTag, so
	 * doAfterBody depends on that call having run first.
	 */
	private Iterator it;
	
	private ResourceVO vo = null;

	public SqlHelperForResource sqlHelper = null;
	private String getSqlTemplet = "";
	public ResourceBean bean = new ResourceBean();
	Collection coll = null;
	
	boolean isFilterFromTagConfig = false;
	
	private String id = "";
	private String state = "";
	private String order = "";
	private String scope = "";
	private String type = "";
	private String module = "";
	private String oper = "";
	private String domain = "";

	
	public ResourceTag() {
		
		try{
			this.getSqlTemplet = SQLCode.getInstance().getSQLCode("get.res.templet");
		}catch(DataAccessException e){
			// A lookup failure is only printed here; doStartTag repeats the lookup and turns a
			// failure there into a JspException.
			e.printStackTrace();
		}
	}

	public int doStartTag() throws JspException {
		
		this.request = pageContext.getRequest();

		// Created on each start from this tag, after request is set; getDataColl dereferences it,
		// so calling getDataColl before doStartTag throws NullPointerException.
		this.sqlHelper  = new SqlHelperForResource(this);
		
		if (this.getSqlTemplet == null || this.getSqlTemplet.length() == 0) {
			try{
				this.getSqlTemplet = SQLCode.getInstance().getSQLCode("get.res.templet");
			}catch(DataAccessException e){
				throw new JspException(e.getMessage());
			}
			if (this.getSqlTemplet == null || this.getSqlTemplet.length() == 0) {
				throw new JspException("SQL template get.res.templet is not available");
			}
		}
		
		this.coll = this.getDataColl();
		// getDataColl swallows query errors and returns null, which fails the tag here; an empty
		// collection instead just skips the body.
		if (this.coll == null) {
			throw new JspException("Resource query failed");
		}
		this.it = this.coll.iterator();
		if (this.it.hasNext()) {
			this.vo = (ResourceVO) it.next();
			pageContext.setAttribute("res_info", this.vo);
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}  
	
	public int doAfterBody() throws JspException {
		if (this.it.hasNext()) {

			this.vo = (ResourceVO) it.next();
			pageContext.setAttribute("res_info", this.vo);
			// Example: with three records, doStartTag shows the first and this branch runs twice
			// for the second and third; the next call returns SKIP_BODY, and res_info still holds
			// the third record.
			return EVAL_BODY_AGAIN;
		} else {
			return SKIP_BODY;
		}
	}  	
	
	public Collection getDataColl(){

		Collection result = null;
		
    String whereSql = this.sqlHelper.getSqlForWhere();
    String orderSql = this.sqlHelper.getSqlForOrder();

    // Only the where and order fragments come from sqlHelper; the two arguments between them and
    // the template are passed empty.
    String sql = SqlUtil.makeUpSQLString(this.getSqlTemplet,"","",whereSql, orderSql);

		try{
			result  = this.bean.getResources(sql);
		}catch(DataAccessException e){
			e.printStackTrace();
		}

		return result;
	}	
	
	public String getId() {
		return this.id;
	}
	public void setId(String value) {
		this.id = value;
	}
	public String getOrder() {
		return this.order;
	}
	public void setOrder(String value) {
		this.order = value;
	}
	public String getState() {
		return this.state;
	}
	public void setState(String value){
		this.state = value;
	}
	public String getScope(){
		return this.scope;
	}
	public void setScope(String value){
		this.scope = value;
	}
	public String getType(){
		return this.type;
	}	
	public void setType(String value){
		this.type = value;
	}
	public String getModule(){
		return this.module;
	}
	public void setModule(String value){
		this.module = value;
	}
	public String getOper() {
		return this.oper;
	}
	public void setOper(String value) {
		this.oper = value;
	}
	public String getDomain() {
		return this.domain;
	}
	public void setDomain(String value) {
		this.domain = value;
	}	
}
