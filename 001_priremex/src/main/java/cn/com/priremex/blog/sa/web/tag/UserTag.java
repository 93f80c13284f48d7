/*
 * Runs as a JSP body tag that lists users from SA_USER, left-joined with COM_MEMBER_INFO and
 * SA_USER_EXT_BLOG, one page at a time, and repeats its body once per UserVO exposed as
 * "user_info". doStartTag works out the page number and calls getUserColl. That method builds the
 * filtered, ordered and limited SELECT, fetches users through UserBean, and then, unless a single
 * user id is given, runs a COUNT over the same WHERE and JOINs so PageHelper can record paging
 * data on the request. Query errors are logged here rather than rethrown, so the body is skipped.
 */
package cn.com.priremex.blog.sa.web.tag;

import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.sa.web.helper.InitData;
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

/**
 * 用戶資訊取出
 *
 */
public class UserTag extends BodyTagSupport {
	private Logger log = Logger.getLogger(UserTag.class);	//日志
	private String blog_id;
	private Collection coll = null;
	private ServletRequest request = null;		//Servlet請求
	private Iterator it;			

	private UserVO vo = null;			//使用者業務對象
	private BlogMainBean blogMainBean = new BlogMainBean();		//部落格首頁Bean
	private UserBean userBean = new UserBean();					//使用者權限管理業務邏輯Bean
	private Collection userColl = null;							//符合條件使用者業務對象群
	private String uid = "";									//使用者編號
	private String order = "joindate_desc";
	private String state = "use";
	private String mode = "basic";
	/**
	 * Only the value "true" (any case) turns on the session lookup in getUid.
	 */
	private String is_session = "false";						//是否依照session登錄資訊 true:依照session false/空白:不依照session


	private String back_gid="";								//使用者所屬的自訂群組
	private int page_size=-1;									//每頁使用者數量
	private int DEF_PAGE_SIZE=15;								//預設的每頁使用者數量
	
	//pn:指定頁數    curr_page_num:目前頁面
	private int curr_page_num=1;
	/**
	 * A positive value overrides the "pn" request parameter as the page number.
	 */
	private int pn=-1;

	/**
	 * 開始處理標籤
	 */
	public int doStartTag() throws JspException{
		request = pageContext.getRequest();
		if(getPn()>0){
			curr_page_num = getPn();
		}
		else curr_page_num = StrUtil.getNotNullIntValue(request.getParameter("pn"),1);

		// Set before the query so that, if getUserColl throws, the list stays empty, iterator()
		// still works and SKIP_BODY is returned.
		userColl = new ArrayList();
		try {
			//取出符合條件使用者
			userColl = getUserColl();
		}
		catch(DataAccessException  e){
			log.error(e);
		}
		catch(RuleException  e){
			log.error(e);
		}
		it = userColl.iterator();

		//如果有內容執行標籤Body
		if(it.hasNext()){
			vo = (UserVO) it.next();
			pageContext.setAttribute("user_info", vo);
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;
	}
	
	/**
	 * 處理執行標籤資料內容
	 */
	public int doAfterBody() throws JspException{
		// Repeats the body for each remaining user; when the iterator is exhausted the loop ends.
		if(it.hasNext()){
			vo = (UserVO) it.next();
			pageContext.setAttribute("user_info", vo);
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;

	}
	
	/**
	 * 取得使用者業務物件群
	 * @return Collection 使用者業務物件群
	 */
	private Collection getUserColl() throws DataAccessException,RuleException { 
		Collection ret = new ArrayList();
		
		SqlHelper sqlHelper = new SqlHelper();

		try{
			//設定搜尋欄位與從什麼資料表搜尋
			sqlHelper.setSelectColumn("s.*,e.BACK_GROUP_ID,m.NICK_NAME,m.USER_NAME,m.IDCARD_NUM,m.NAVITE_PLACE,m.NAVITE,m.SEX,m.AGE,m.BIRTH,m.QQ,m.MSN,m.HOMEPAGE,m.TEL,m.MOBILE,m.FAX,m.ADDR,m.POSTCODE,m.DROP_EDUCATION,m.GRADUATE_FROM,m.LOCAL_COUNTRY,m.LOCAL_PROVINCE,m.LOCAL_CITY,m.ID_CARD,m.REMARK,m.MARRIAGE,m.COMPANY_NAME,m.COMPANY_DEPT,m.COMPANY_JOB,m.COMPANY_BUSI,m.COMPANY_ADDR,m.COMPANY_TEL,m.COMPANY_FAX,m.COMPANY_WEBSITE,m.EXT_INT_1,m.EXT_INT_2,m.EXT_INT_3,m.EXT_INT_4,m.EXT_INT_5,m.EXT_INT_6,m.EXT_INT_7,m.EXT_INT_8,m.EXT_INT_9,m.EXT_INT_10,m.EXT_STRING_1,m.EXT_STRING_2,m.EXT_STRING_3,m.EXT_STRING_4,m.EXT_STRING_5,m.EXT_STRING_6,m.EXT_STRING_7,m.EXT_STRING_8,m.EXT_STRING_9,m.EXT_STRING_10,m.EXT_LONG_1,m.EXT_LONG_2,m.EXT_LONG_3,m.EXT_LONG_4,m.EXT_LONG_5,m.EXT_DATETIME_1,m.EXT_DATETIME_2,m.EXT_DATETIME_3,m.EXT_DATETIME_4,m.EXT_DATETIME_5");
			sqlHelper.setTable("SA_USER s");
			// The state attribute is turned into a number by getState2 ("use" 1, "stop" 0, "all"
			// -1).
			sqlHelper.setWhereForInt("s.STATE", " = ", getState2(), -1);
			if(StrUtil.isNotNull(getUid()))
				sqlHelper.setWhereForString("s.USER_ID", " = ", getUid(), true);

			// When both uid and blog_id are set, two conditions on s.USER_ID are added.
			if(StrUtil.isNotNull(getBlog_id()))
				sqlHelper.setWhereForString("s.USER_ID", " = ", getBlog_id(), true);
			sqlHelper.setOrGroupForInt("e.BACK_GROUP_ID", " = ", getBack_gid(), true);
			
			// The search column is looked up in InitData's search map by the request's
			// search_type, and search_key is wrapped in % for a substring LIKE.
			sqlHelper.setLike((String)InitData.getInstanse().getSearchMap().get(this.getSearchType()), 
						"%"+this.getSearchKey()+"%", true);

			// The offset comes from PageHelper.getPosition with the current page and page size,
			// which defaults to 15.
			sqlHelper.setLIMIT(PageHelper.getPosition(getCurr_page_num(),getPage_size()),getPage_size());

			// The order attribute is a key into InitData's order map, not raw SQL; for example,
			// the default "joindate_desc" is looked up there.
			sqlHelper.setORDER((String)InitData.getInstanse().getOrderMap().get(getOrder()));

			//設定left join(社員表)
			sqlHelper.setLeftJoin("COM_MEMBER_INFO m","s.USER_ID=m.USER_ID",true);
			sqlHelper.setLeftJoin("SA_USER_EXT_BLOG e","s.USER_ID=e.USER_ID",true);
			
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			// Unlike GroupTag, "basic" is matched case-sensitively here.
			if(getMode().equals("basic"))
				ret = userBean.getUsers(sql,false);
			else
				ret = userBean.getUsers(sql,true);	

			// A single-user lookup, including one taken from the session, returns without counting
			// and without setting paging data.
			if(getUid().length()>0)	
				return  ret;
			
			//取出目前的WHERE條件
			String whereSql = sqlHelper.getCurrWhereSQL();

			int count = 0;
			//製作COUNT語法
			sqlHelper = new SqlHelper();
			sqlHelper.setTable("SA_USER s");
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setWhereSQL(whereSql, true);
			sqlHelper.setLeftJoin("COM_MEMBER_INFO m","s.USER_ID=m.USER_ID",true);
			sqlHelper.setLeftJoin("SA_USER_EXT_BLOG e","s.USER_ID=e.USER_ID",true);
			
			try {
				// A SQLException is wrapped as DataAccessException, which doStartTag logs.
				count = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
			}
			catch(SQLException e){
				throw new DataAccessException(e);
			}
				
			//設定頁數資訊
			PageHelper.setPageInfo(request,getCurr_page_num(),count, getPage_size());
		}
		catch(DataAccessException e){
			throw e;
		}
		catch(RuleException e){
			throw e;
		}
		return ret;
	}
	
	public int getCurr_page_num() {
		return curr_page_num;
	}
	public void setCurr_page_num(int currPageNum) {
		this.curr_page_num = currPageNum;
	}
	public int getPage_size() {
		// Values below 1, including the initial -1, fall back to DEF_PAGE_SIZE, which
		// setDEF_PAGE_SIZE can change.
		if(page_size<1)
			page_size = DEF_PAGE_SIZE ;
		
		return page_size;
	}
	public void setPage_size(int pageSize) {
		this.page_size = pageSize;
	}
	public int getDEF_PAGE_SIZE() {
		return DEF_PAGE_SIZE;
	}
	public void setDEF_PAGE_SIZE(int defPageSize) {
		DEF_PAGE_SIZE = defPageSize;
	}
	public String getOrder() {
		// A null or empty order falls back to "joindate_desc".
		if(StrUtil.isNull(order))
			return "joindate_desc";
		return order;
	}
	public void setOrder(String newOrder) {
		this.order = newOrder;
	}
	public String getUid() {
		// The logged-in user's id is used only when is_session is "true" and neither uid nor
		// blog_id is set; it returns "" when no user is logged in. This depends on request having
		// been set by doStartTag.
		if((StrUtil.isNotNull(getIs_session()) && getIs_session().equalsIgnoreCase("true")) && (StrUtil.isNull(uid) && StrUtil.isNull(blog_id))){
			UserVO userVO = BLOG4JUser.getUserInfo((HttpServletRequest)request);
			if(userVO==null) return "";
			return userVO.getUID();
		}
		else
			return uid;
	}
	public void setUid(String newUid) {
		this.uid = newUid;
	}
	public int getState2(){
		// Any state other than the three known words maps to 1, the same as "use".
		int state2 = 1;
		if(state.equals("use")){
			state2 = 1;
		}
		else if(state.equals("stop")){
			state2 = 0;
		}
		else if(state.equals("all")){
			state2 = -1;
		}
		return state2;
	}
	public String getState() {
		return state;
	}
	public void setState(String newState) {
		this.state = newState;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String newMode) {
		this.mode = newMode;
	}
	public String getSearchKey(){
		// Both search getters read the request stored in doStartTag, so they work only after it
		// runs.
		return request.getParameter("search_key");
	}
	public String getSearchType(){
		return request.getParameter("search_type");
	}
	public int getPn() {
		return pn;
	}
	public void setPn(int newPn) {
		this.pn = newPn;
	}
	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blogId) {
		this.blog_id = blogId;
	}

	public String getIs_session() {
		return is_session;
	}

	public void setIs_session(String isSession) {
		this.is_session = isSession;
	}

	public String getBack_gid() {
		return back_gid;
	}

	public void setBack_gid(String backGid) {
		this.back_gid = backGid;
	}

}
