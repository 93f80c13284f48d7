/*
 * A servlet filter that guards every mapped request. It first sets the request encoding, then
 * reduces the request to a resource name: the action parameter, or the path after the context path
 * with all slashes removed. Next it chooses one case in order: setup saving during installation
 * passes; names starting with "myadmin" only need a logged-in session user; names not registered
 * in BLOG4JResource pass, though unregistered JSP pages still require login; registered names need
 * a session user whom a fresh AdminAuth module accepts. Refused requests are redirected to the
 * session-error or auth-error page named by init parameters.
 */
package cn.com.priremex.blog.security.auth;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class AdminAuthFilter implements Filter {

	Logger log = Logger.getLogger(AdminAuthFilter.class); 	
	
	protected FilterConfig filterConfig = null;

	String requestURLPath = "";

	Object adminAuthModuleObject;

	//转码字符串
	private String encode = "";

	//初始化
	public void init(FilterConfig config) throws ServletException {	
		this.filterConfig = config;
		String moduleClassName = this.filterConfig
				.getInitParameter("AdminAuthModuleClass");
		try {
			// AdminAuthModuleClass must name a class with a public no-argument constructor. This
			// instance only serves as a template, because doFilter creates a new one of the same
			// class for each request.
			adminAuthModuleObject = Class.forName(moduleClassName).newInstance();
		} catch(Exception e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
	}
 
	//处理过滤
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		 
		if (StrUtil.isNull(encode)) {
			// The encoding is looked up from NEW_ENCODE only while the cached value is empty;
			// after that the cached value is reused.
			encode = (String) BLOG4JApplication.getInstance().getAppMap().get("NEW_ENCODE");
		}
		//重置字符转码
		request.setCharacterEncoding(encode);

		HttpServletRequest httpRequest = (HttpServletRequest) request;
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		
		//获取当前登录用户
		UserVO user = (UserVO) httpRequest.getSession().getAttribute(
				"UserInfo");
		String resource = ""; // 资源
		String action = httpRequest.getParameter("action"); // 资源
		String requestURI = httpRequest.getRequestURI().toString();//资源地址
		String queryString = StrUtil.getNotNullStringValue(httpRequest.getQueryString(), "");
		String requestURLPath;
		if (queryString.equalsIgnoreCase("")) {
			requestURLPath = requestURI;
		} else {
			// This URI plus query string is used only as the URL passed to addSysLogOper.
			requestURLPath = requestURI + "?" + queryString;
		}
		if ((action == null) || (action.trim().equals(""))) {
			int contextIndex = requestURI.indexOf(SiteConfig.getInstance().getCONTEXT_PATH());
			// With context path "/blog" and URI "/blog/admin/list.jsp", this gives
			// "/admin/list.jsp", which becomes "adminlist.jsp" once slashes are removed.
			resource = requestURI.substring(contextIndex+SiteConfig.getInstance().getCONTEXT_PATH().length());
		} else {
			resource = action;
			// When an action is given, it becomes the resource, and the URI gains "?action=..."
			// for the log messages.
			requestURI = requestURI + "?action=" + action;
		}
	
		// Both slash kinds are removed so the name matches the keys that BLOG4JResource builds the
		// same way.
		resource = StrUtil.replaceAll(resource, "/", ""); 
		resource = StrUtil.replaceAll(resource, "\\", ""); 
		
		// While IS_INSTALLED is "NO", saving the setup info passes before the resource tables are
		// consulted.
		if ((resource.equals("saveSetupInfo")) && (BLOG4JApplication.getInstance().getAppMap().get("IS_INSTALLED").equals("NO"))) {
			chain.doFilter(request, response);
            return;
		}

		HashMap siteResUrlKeyMap = BLOG4JResource.getInstance().getSiteResUrlKeyMap();

		// indexOf == 0 means the name starts with "myadmin". Any session user is enough here, and
		// no AdminAuth check runs.
		if (resource.indexOf("myadmin") == 0) {
			if (user != null) {
				chain.doFilter(request, response);
				return;
			} else {
				httpResponse.sendRedirect(SiteConfig.getInstance().getCONTEXT_PATH() + filterConfig.getInitParameter("SessionErrPage")+"?errpath="+SiteConfig.getInstance().getCONTEXT_PATH() + "/");
				return;
			}

		}
		
		// siteResUrlKeyMap maps resource IDs to stripped URLs, so containsValue tests whether the
		// name is a registered resource. Unregistered JSP pages need a user unless the name
		// contains "login" or "blog4jadmin". Dot-free names are logged with resource ID 0. Other
		// dotted names pass without logging.
		if (!siteResUrlKeyMap.containsValue(resource)) {
			if (resource.indexOf(".jsp") >= 0) {
				log.info("安全日志:当前请求的资源 " + requestURI + " 未受保护,准许直接进入!");
				if ((resource.indexOf("login") < 0) && (resource.indexOf("blog4jadmin") < 0) && (user == null)) {
					httpResponse.sendRedirect(SiteConfig.getInstance().getCONTEXT_PATH() + filterConfig.getInitParameter("SessionErrPage"));
					return;
				}
			}else if (resource.indexOf(".") < 0) {
				String uid = "匿名";
				if (user != null) {
					uid = user.getUID();
				}
				this.addSysLogOper(uid, request.getRemoteAddr(), 0, requestURLPath);
			}
			chain.doFilter(request, response);
			return;
		}

		if (user != null) {
			// 获得验证模块
			AdminAuth adminAuth;
			try {
				// A fresh module per request keeps one user's UID and maps out of another
				// request's check.
				adminAuth = (AdminAuth) adminAuthModuleObject.getClass().newInstance();
			} catch (Exception e) {
				throw new ServletException(e);
			}

			// 设置用户名称
			adminAuth.setUID(user.getUID());

			// 设置用户后台权限组
			adminAuth.setAdminGroupID(user.getBACK_GROUP_ID());
			boolean authPassed = adminAuth.auth(resource, request, response);
			if (authPassed) {
				HashMap siteUrlResKeyMap = BLOG4JResource.getInstance().getSiteUrlResKeyMap();
				if (resource.indexOf(".jsp") >= 0) {
					// siteUrlResKeyMap maps a stripped URL back to its ID string. The name is
					// known to be registered because it passed the containsValue check above.
					int resId = Integer.parseInt((String) siteUrlResKeyMap.get(resource));
					this.addSysLogOper(adminAuth.getUID(), request.getRemoteAddr(), resId,requestURLPath);
				} else if (resource.indexOf(".") < 0) {
					int resId = Integer.parseInt((String) siteUrlResKeyMap.get(resource));
					this.addSysLogOper(adminAuth.getUID(), request.getRemoteAddr(), resId,requestURLPath);
				}
				// 设置授权信息
				adminAuth.setAuthInfo(request, response);
				// 验证通过，属于该用户的合法请求
				chain.doFilter(request, response);
				return;
			} else {
				// 设置验证错误信息
				adminAuth.setAuthErrInfo(request, response);
			}
		}
		// 验证失败
		log.info("安全日志:验证失败,无权访问资源 " + requestURI );
		// With no user, the redirect goes to the session-error page, with errpath pointing at the
		// admin login. A user who was refused goes to AuthErrPage.
		if (user == null) {
			httpResponse.sendRedirect(SiteConfig.getInstance().getCONTEXT_PATH() + filterConfig.getInitParameter("SessionErrPage")+"?errpath="+SiteConfig.getInstance().getCONTEXT_PATH() + "/blog4jadmin/login.jsp");
		} else {
			httpResponse.sendRedirect(SiteConfig.getInstance().getCONTEXT_PATH() + filterConfig.getInitParameter("AuthErrPage"));
		}
	}
 
	public void destroy() {
		this.filterConfig = null;
		this.adminAuthModuleObject = null;
	}

	public void addSysLogOper(String uid, String ip, int resId, String url) {
	}

}
