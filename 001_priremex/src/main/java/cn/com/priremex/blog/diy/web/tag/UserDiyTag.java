/*
 * A JSP body tag that loads a user's module-map rows and evaluates its body once per row, each
 * time exposing the current row as the page attribute "user_diy_info". doStartTag builds the list
 * through getBlogCommentColl and shows the first row; doAfterBody then advances the same iterator.
 * Rows are filtered by uid, domain and a comma-separated location list, and ordered by ORDER_NUM.
 * If the user has no diy record, modules from blog_user_module are used instead, each wrapped in a
 * map VO that carries only MODULE_ID.
 */
package cn.com.priremex.blog.diy.web.tag;

import cn.com.priremex.blog.diy.busi.BlogUserModuleMapBean;
import cn.com.priremex.blog.diy.vo.BlogUserModuleMapVO;
import cn.com.priremex.blog.main.web.tag.BlogMainTag;
import cn.com.priremex.blog.module.busi.BlogUserModuleBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleVO;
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

/**
 * 取得用户自定义模块的Tag
 * <br>功能描述: 按照标签属性取得用户自定义模块列表
 *
 */
public class UserDiyTag extends BodyTagSupport{
Logger log = Logger.getLogger(BlogMainTag.class);
	String uid;

	String domain;
	/**
	 * 显示模式
	 * diy:存在临时模块时显示临时模块，否则显示使用中模块<br>
	 * 用户没有diy记录时显示默认模块
	 */
	String mode;

	String location;

	/**
	 * coll and it are shared between doStartTag and doAfterBody, so doStartTag must run first to
	 * set the iterator that doAfterBody advances.
	 */
	Collection coll = null;

	private Iterator it;

	private BlogUserModuleMapVO vo = null;

	public BlogUserModuleMapBean bean = new BlogUserModuleMapBean();

	public ServletRequest request = null;


	public int doStartTag() throws JspException {

		request = pageContext.getRequest();
		coll = new ArrayList();
		// If the lookup throws, the error is only logged and coll stays the empty list created
		// above, so the body is skipped.
		try {
			//获取模块列表
			coll = getBlogCommentColl();
		} catch (DataAccessException e) {
			log.error(e);
		} catch (RuleException e) {
			log.error(e);
		}

		// The first row is exposed before the body runs, and EVAL_BODY_INCLUDE writes the body
		// straight to the page output.
		it = coll.iterator();
		if (it.hasNext()) {
			vo = (BlogUserModuleMapVO) (it.next());
			pageContext.setAttribute("user_diy_info", vo);
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}


	public int doAfterBody() throws JspException {

		// Each further row replaces the attribute, and EVAL_BODY_AGAIN repeats the body, so three
		// rows give three passes.
		if (it.hasNext()) {
			vo = (BlogUserModuleMapVO) (it.next());

			pageContext.setAttribute("user_diy_info", vo);

			return EVAL_BODY_AGAIN;
		} else {

			return SKIP_BODY;
		}
	}

	public Collection getBlogCommentColl()
			throws DataAccessException, RuleException {
	 //取得sql查询语句
		Collection collection = new ArrayList();
		 SqlHelper sqlHelper = new SqlHelper();
		 try {
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_user_module_map");

				// When getUid yields null or empty (no attribute and nobody logged in), no UID
				// condition is added, and only domain and location narrow the rows.
				if (StrUtil.isNotNull(getUid())){

					// This returns early with the default modules. The domain condition is not
					// applied on that path, but loadDefaultSysCfg still applies the location
					// filter.
					if(!bean.isHasDiy(getUid())){
						loadDefaultSysCfg(collection);
						return collection;
					}
					// In diy mode, when a temporary map exists, rows are read from the uid with
					// "_temp" appended. For example, "alice" becomes "alice_temp".
					if (StrUtil.isNotNull(mode)&& mode.equals("diy")&&bean.isHasTempMap(getUid())){//如果uid存在临时表
						sqlHelper.setWhereForString("UID", " = ",StrUtil.getNotNullStringValue(getUid())+"_temp");
					}else{
						sqlHelper.setWhereForString("UID", " = ",StrUtil.getNotNullStringValue(getUid()));
					}

				}
				if (StrUtil.isNotNull(getDomain())){
					sqlHelper.setWhereForString("BIND_DOMAIN", " = ",getDomain());
				}
				// The location text "Left,Right" is trimmed, lowercased and split into "left" and
				// "right". The loop below then yields SHOW_LOCAL='left' and SHOW_LOCAL='right',
				// with any single quote doubled.
				if (StrUtil.isNotNull(getLocation())){
					String inputLocation = getLocation();
					inputLocation = inputLocation.trim();
					inputLocation = inputLocation.toLowerCase();
					String temp[] = inputLocation.split(",");
					String or_times[];
					or_times = new String[temp.length];

					for(int i =0;i<temp.length;i++){
						or_times[i] ="SHOW_LOCAL='" + temp[i].replace("'", "''") + "'";
					}
					// The per-location conditions are handed to SqlHelper together as one OR
					// group, so a row matching any listed location is kept.
					sqlHelper.setOrGroupForString(or_times, false);
				}

					//排序
					sqlHelper.setORDER("ORDER_NUM ASC");


				String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());

				// The finished SELECT string is passed to the business bean, which returns the map
				// VOs.
				collection = bean.getBlogUserModuleMapCollBySql(sql);
			} catch (DataAccessException e) {
				throw e;


			}
			return collection;
		}

	/**
	 * 当用户没有diy记录时显示默认模块
	 * @param collection
	 */
	public void loadDefaultSysCfg(Collection collection){
		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_user_module");
			// This uses the same location filter as getBlogCommentColl, applied here to the
			// blog_user_module table.
			if (StrUtil.isNotNull(getLocation())){
				String inputLocation = getLocation();
				inputLocation = inputLocation.trim();
				inputLocation = inputLocation.toLowerCase();
				String temp[] = inputLocation.split(",");
				String or_times[];
				or_times = new String[temp.length];

				for(int i =0;i<temp.length;i++){
					or_times[i] ="SHOW_LOCAL='" + temp[i].replace("'", "''") + "'";
				}
				sqlHelper.setOrGroupForString(or_times, false);
			}

				//排序
				sqlHelper.setORDER("ORDER_NUM ASC");


			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			BlogUserModuleBean catbean = new BlogUserModuleBean();
			Collection modules = catbean.getBlog_User_ModuleColl(sql);

			BlogUserModuleVO Uvo = null;
			Iterator iter = modules.iterator();
			while (iter.hasNext()) {
				Uvo = (BlogUserModuleVO)iter.next();
				// Only MODULE_ID is copied into each map VO, and all other fields keep their
				// defaults.
				BlogUserModuleMapVO vo = new BlogUserModuleMapVO();
				vo.setMODULE_ID(Uvo.getMODULE_ID());
				collection.add(vo);
			}
		} catch (DataAccessException e) {
			log.error("Exception in user_diy Tag"+":"+e);

		}
	}

	public String getUid() {
		// When the uid attribute is null or empty, this falls back to the logged-in user's UID
		// without storing it in the field.
		String uid = this.uid;
		if(StrUtil.isNull(uid)){
			HttpServletRequest req = (HttpServletRequest) pageContext
					.getRequest();
			if (BLOG4JUser.isLogin(req)) {
				uid=BLOG4JUser.getUserInfo(req).getUID();
			}
		}
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
}
