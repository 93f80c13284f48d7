/*
 * JSP body tag that loops over rows of BLOG_SYS_MODULE and exposes each one to the tag body as the
 * page attribute "module_info". doStartTag builds the query from the tag attributes through
 * getModuleColl, keeps an iterator over the result, and shows the first module that passes.
 * doAfterBody continues on the same iterator, so the two methods share it, the current vo and the
 * curr_top counter. With scope "user", modules the session user may not see are skipped, and at
 * most top modules are shown.
 */
package cn.com.priremex.blog.resource.sysModule.web.tag;

import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class ModuleTag extends BodyTagSupport  {
	Logger log = Logger.getLogger(ModuleTag.class);	
	String  module_id	                  	  ;
	String  parent_module_id	                  	  ;
	String  node_id	                  	  ;
	/**
	 * A value of 0 for state, purview_type or is_menu means getModuleColl adds no filter on that
	 * column.
	 */
	int  	state	                  = 0	  ;
	String  domain	                  = "2";//标示模块对外还是对内
	int  	purview_type	          = 0 ;
	int  	is_menu	                  = 0 ;
	private String  scope	                  = "" ;
	private String  order	                  = "" ;
    Collection coll       = null;
    private Iterator it;
    
	private ModuleVO  vo     = null;

	/**
	 * Upper bound on how many modules are shown. Only modules that pass the user check count
	 * toward it.
	 */
	private int  top       = 999;
    private int curr_top = 0;
    public  ModuleBean 		bean       = new ModuleBean();   
    public ServletRequest request = null;
   
    public ModuleTag(){
    	curr_top = 0;
    }

    /**
     * curr_top and coll are reset here because a container may reuse tag handler instances.
     * Without the reset, a second use would start with the old count.
     */
    public int doStartTag() throws JspException {
    	request = pageContext.getRequest();
    	curr_top=0;
    	// If getModuleColl throws, the exception is only logged and coll keeps this empty list.
    	// The loop below then finds nothing and the body is skipped.
    	coll = new ArrayList();
        try{
        coll = getModuleColl();
		}catch (DataAccessException e) {
			log.error(e);
		}catch(RuleException e){
			log.error(e);
		}
		
		it = coll.iterator();
		// Loops until it finds one module to show; hidden modules are passed over by continue.
		// Example: with top at 3 and five modules where the second is hidden, the tag shows the
		// first, third and fourth, and the fifth is never read.
		while( it.hasNext() && (curr_top < getTop()) ) {
			vo = (ModuleVO)it.next();
			if(getScope()!=null&&getScope().toLowerCase().equals("user")){
		         // Reads the UserVO stored in the session under "UserInfo". The user check needs
		         // it for every module while scope is "user".
		         UserVO userInfo = (UserVO) ((HttpServletRequest)request).getSession().getAttribute("UserInfo");
		         boolean isSa = false;
		         // The SA bypass applies only in the admin domain ("2" or "domain_admin", which is
		         // also getDomain's default). It also requires the user's BACK_GROUP_ID to equal
		         // SA_PURVIEW.
		         if(!getDomain().equalsIgnoreCase("1")&&!getDomain().equalsIgnoreCase("domain_site")&&(getDomain().equalsIgnoreCase("2")||getDomain().equalsIgnoreCase("domain_admin"))&&userInfo.getBACK_GROUP_ID()==userInfo.SA_PURVIEW){
		      	   isSa = true;
		         }
		         // Without SA, a module is skipped only when both purviews are missing, as in
		         // doAfterBody.
		         if(!isSa&&!userInfo.existModuleManagePurview(vo.getMODULE_ID())&&!userInfo.existModuleManagePurviewForMenu(vo.getMODULE_ID())){
		      	   continue;
		         }	
			}
			curr_top++;
			pageContext.setAttribute("module_info", vo);
		    // EVAL_BODY_INCLUDE writes the body straight to the output with module_info set.
		    // doAfterBody then continues the iterator from where this loop stopped.
		    return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;
    }
    
    
    public int doAfterBody() throws JspException {
		// Applies the same filter as doStartTag. EVAL_BODY_AGAIN repeats the body for the next
		// shown module, and SKIP_BODY ends the loop once the iterator runs out or top is reached.
		while( it.hasNext() && (curr_top < getTop()) ) {
			vo = (ModuleVO)it.next();
			if(getScope()!=null&&getScope().toLowerCase().equals("user")){
		         UserVO userInfo = (UserVO) ((HttpServletRequest)request).getSession().getAttribute("UserInfo");
		         boolean isSa = false;
		         if(!getDomain().equalsIgnoreCase("1")&&!getDomain().equalsIgnoreCase("domain_site")&&(getDomain().equalsIgnoreCase("2")||getDomain().equalsIgnoreCase("domain_admin"))&&userInfo.getBACK_GROUP_ID()==userInfo.SA_PURVIEW){
			      	   isSa = true;
			     }
		         if(!isSa&&!userInfo.existModuleManagePurview(vo.getMODULE_ID())&&!userInfo.existModuleManagePurviewForMenu(vo.getMODULE_ID())){
		      	   continue;
		         }	
			}
		    curr_top++;
			pageContext.setAttribute("module_info", vo);
		    return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
    }
    
    
	/**
	 * Builds a SELECT * on BLOG_SYS_MODULE from the tag attributes, ordered by ORDER_NUM, and
	 * hands the SQL string to ModuleBean.getModuleColl.
	 */
	public Collection getModuleColl() throws DataAccessException,RuleException{
		Collection moduleColl = new ArrayList();
		SqlHelper sqlHelper = new SqlHelper();
	    try{
	        sqlHelper.setSelectColumn("*");   
		    sqlHelper.setTable("BLOG_SYS_MODULE");
		    
		    if(StrUtil.isNotNull(getModule_id())){
		    	// module_id may hold several IDs separated by commas. For example, "3,7" yields
		    	// one condition group matching MODULE_ID 3 or 7.
		    	sqlHelper.setOrGroupForString("MODULE_ID", " = ",getModule_id().split(","),true);
		    }
		    if(StrUtil.isNotNull(getParent_module_id())){
		    	sqlHelper.setWhereForString("PARENT_MODULE_ID", " = ",getParent_module_id());
		    }else{
		    	if(StrUtil.isNull(getModule_id())){
		    		sqlHelper.setWhereForString("PARENT_MODULE_ID", " = ","root");
		    	}
		    }
		    if(getState()!=0){
		    	sqlHelper.setWhereForInt("STATE"    , " = ", getState());
		    }
		    if(StrUtil.isNotNull(getDomain())){
		    	// Domain "1" or "domain_site" maps to MODULE_DOMAIN 1, and "2" or "domain_admin"
		    	// maps to 2. Any other value adds no domain filter.
		    	if(getDomain().equalsIgnoreCase("1")||getDomain().equalsIgnoreCase("domain_site")){
		    		sqlHelper.setWhereForInt("MODULE_DOMAIN", " = ", 1);
		    	}else if(getDomain().equalsIgnoreCase("2")||getDomain().equalsIgnoreCase("domain_admin")){
		    		sqlHelper.setWhereForInt("MODULE_DOMAIN", " = ", 2);
		    	}
		    }
		    if(getPurview_type()!=0){
		    	sqlHelper.setWhereForInt("PURVIEW_TYPE", " = ", getPurview_type());
		    }
		    if(getIs_menu()!=0){
		    	sqlHelper.setWhereForInt("IS_MENU"    , " = ", getIs_menu());
		    }
		    
		    sqlHelper.setORDER("ORDER_NUM");
		    
		    String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		    moduleColl = bean.getModuleColl(sql);
	      
	    }catch(DataAccessException  dataAccessEx){
	    	throw dataAccessEx;
	    }
		
		return moduleColl;
	}
	

	
	/**
	 * Returns what BLOG4JUser.getClusterNodeIDForParam gives for the current page request.
	 */
	public String getUserNodeID(){
		String userNodeID = "";
		userNodeID = BLOG4JUser.getClusterNodeIDForParam((HttpServletRequest)pageContext.getRequest());
		return userNodeID;
	}


	/**
	 * @return Returns the node_id.
	 */
	public String getNode_id() {
		return node_id;
	}
	/**
	 * @param node_id The node_id to set.
	 */
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
	/**
	 * @return Returns the module_id.
	 */
	public String getModule_id() {
		return module_id;
	}
	/**
	 * @param module_id The module_id to set.
	 */
	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
	/**
	 * @return Returns the parent_module_id.
	 */
	public String getParent_module_id() {
		return parent_module_id;
	}
	/**
	 * @param parent_module_id The parent_module_id to set.
	 */
	public void setParent_module_id(String parent_module_id) {
		this.parent_module_id = parent_module_id;
	}
	/**
	 * @return Returns the is_menu.
	 */
	public int getIs_menu() {
		return is_menu;
	}
	/**
	 * @param is_menu The is_menu to set.
	 */
	public void setIs_menu(int is_menu) {
		this.is_menu = is_menu;
	}
	
	/**
	 * @return Returns the domain.
	 */
	public String getDomain() {
		// When StrUtil.isNull reports the field empty, the getter returns "2". The admin domain is
		// therefore the default for both the query and the SA check.
		if(StrUtil.isNull(domain)){
			return "2";
		}else{
			return domain;
		}
	}
	/**
	 * @param domain The domain to set.
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}
	/**
	 * @return Returns the purview_type.
	 */
	public int getPurview_type() {
		return purview_type;
	}
	/**
	 * @param purview_type The purview_type to set.
	 */
	public void setPurview_type(int purview_type) {
		this.purview_type = purview_type;
	}
	/**
	 * @return Returns the state.
	 */
	public int getState() {
		return state;
	}
	/**
	 * @param state The state to set.
	 */
	public void setState(int state) {
		this.state = state;
	}
    /**
     * @return Returns the scope.
     */
    public String getScope() {
        return scope;
    }
    /**
     * @param scope The scope to set.
     */
    public void setScope(String scope) {
        this.scope = scope;
    }
    /**
     * @return Returns the order.
     */
    public String getOrder() {
        return order;
    }
    /**
     * @param order The order to set.
     */
    public void setOrder(String order) {
        this.order = order;
    }

	/**
	 * @return Returns the top.
	 */
	public int getTop() {
		return top;
	}
	/**
	 * @param top The top to set.
	 */
	public void setTop(int top) {
		this.top = top;
	}
}
