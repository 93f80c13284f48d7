/*
 * Works out who the current web user is, first from the HTTP session and otherwise from three
 * remember-me cookies, and derives cluster node and blog IDs from that identity. isLogin takes the
 * session "UserInfo" attribute when it is present. If it is not, isLogin rebuilds the cookie token
 * through LoginHelper and, on a match, loads the user and stores it in the session, so later calls
 * take the fast path. getClusterNodeIDForParam and getBlogID both go through isLogin, so they can
 * trigger that cookie login and its database reads.
 */
package cn.com.priremex.blog.security.login;

import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.LoginInfoVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class BLOG4JUser {
	public BLOG4JUser() {
	}

	public static boolean isLogin(HttpServletRequest request) {
		UserVO user = new UserVO();
		UserBean userBean = new UserBean();
		boolean result = false;
		UserVO userInfo = getUserInfo(request);
		// A session user with a non-blank UID counts as logged in without looking at cookies.
		if ((userInfo != null) && (userInfo.getUID().trim().length() > 0)) {
			return true;
		}
		Cookie[] cookies = request.getCookies();
		String uid = "";
		String date_time = "";
		String encrypt_cookie = "";
		boolean ispwd = false;
		if ((cookies == null) || (cookies.length == 0)){
			return false;
		}
		try {
			// If a cookie name appears more than once, the last one wins, because each match
			// overwrites the earlier value.
			for (int i = 0; i < cookies.length; i++) {
				if (cookies[i].getName().equals("uidCookie")) {
					uid = URLDecoder.decode(cookies[i].getValue());
				}
				if (cookies[i].getName().equals("dateTime")) {
					date_time = cookies[i].getValue();
				}
				if (cookies[i].getName().equals("encryptCookie")) {
					encrypt_cookie = cookies[i].getValue();
				}
			}
			// the cookie is valid when it matches MD5(uid + stored password MD5)
			if (StrUtil.isNotNull(uid) && StrUtil.isNotNull(encrypt_cookie)) {
				// When sa_user has no row for the uid, getUidMd5 yields an empty string, so the
				// token is compared against MD5 of the uid alone.
				if (LoginHelper.getMD5(uid, LoginHelper.getUidMd5(uid)).equals(encrypt_cookie)) {
					ispwd = true;
				}
			}
			if (StrUtil.isNotNull(uid) && ispwd) {
				user = userBean.getUser(uid,true);
				// Storing the user in the session lets the next isLogin call return at the session
				// check.
				LoginHelper.setSessionForUser(request, user);
				result = true;
				// record a login once per day
				if (StrUtil.isNotNull(date_time)) {
					// A dateTime value different from today's yyyy-MM-dd string writes one login
					// record through userBean.setLoginInfo.
					if (!date_time.equals(DateUtil.getCurrentDay("yyyy-MM-dd"))) {
						user = userBean.getUser(user.getUID(), true);
						LoginInfoVO loginInfo = new LoginInfoVO();
						LoginHelper.noteUserLogin(request, loginInfo, user);
						userBean.setLoginInfo(loginInfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns the result reached so far, so an error after the session was set
			// still reports true.
			return result;
		}

		return result;
	}

	public static String getClusterNodeID(HttpServletRequest request) {
		String id = "root";
		// Not logged in gives "root", while logged in gives the session "ClusterNode" attribute,
		// which may be null.
		if (!isLogin(request)) {
		} else {
			id = (String) request.getSession().getAttribute("ClusterNode");
		}
		return id;
	}

	public static String getClusterNodeIDForParam(HttpServletRequest request) {
		return getClusterNodeIDForParam(request, "root");
	}

	public static String getClusterNodeIDForParam(HttpServletRequest request,String defaultNodeId) {
		String id = request.getParameter("cluster_node_id");
		if ((id == null) || (id.trim().equals(""))) {
			id = getClusterNodeID(request);
		}

		// A null from the session lookup also falls back to defaultNodeId, so callers of the
		// one-argument form get "root".
		if (StrUtil.isNull(id)) {
			id = defaultNodeId;
		}

		return id;
	}

	public static UserVO getUserInfo(HttpServletRequest request) {
		UserVO myUserVO = (UserVO) request.getSession().getAttribute("UserInfo");
		return myUserVO;
	}

	public static boolean isShowRandCode(HttpServletRequest request) {
		// Returns true only when the session holds the string "true" under "flag".
		if ((String) request.getSession().getAttribute("flag") == null) {
			return false;
		} else {
			if (((String) request.getSession().getAttribute("flag")).equals("true")) {
				return true;
			}
			return false;
		}
	}
	static public BlogMainVO getBlogMainForID(HttpServletRequest request) throws DataAccessException{
		SqlHelper sqlHelper=new SqlHelper();
		BlogMainBean blogMainBean=new BlogMainBean();
		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("blog_main");
		// Expects a session user, since getUserInfo returns null otherwise; the blog row is
		// matched by BLOG_ID equal to the user's UID.
		sqlHelper.setWhereForString("BLOG_ID", " = ", getUserInfo(request).getUID());
		String sql=sqlHelper.getSQL(sqlHelper.getSelectSQL());
		java.util.Collection coll = blogMainBean.getBlogMainColl(sql);
		java.util.Iterator it=coll.iterator();
		// Only the first matching row is used, and null is returned when there is none.
		if (it.hasNext()){
			BlogMainVO vo=(BlogMainVO)it.next(); 
			return vo;
		}else{
			return null;
		}
	}
	static public String getBlogID(String blogID,HttpServletRequest request) throws DataAccessException{
		String result = "";
		// An explicit blogID wins; otherwise the result is the logged-in user's blog ID, or ""
		// when there is no login or no blog row.
		if(StrUtil.isNotNull(blogID)){
			result = blogID;
		}else{
			//未指定blogID,则优先返回登录用户的blog
			if(isLogin(request)){
				BlogMainVO blog = getBlogMainForID(request);
				if(blog!=null){
					result = blog.getBLOG_ID();
				}else{
					result = "";
				}
			}else{
				result = "";
			}
		}
		return result;
	}
	
	static public String getBlogID(HttpServletRequest request)throws DataAccessException{
		return getBlogID("",request);
	}
}
