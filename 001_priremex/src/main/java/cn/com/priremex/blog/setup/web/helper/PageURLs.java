/*
 * String constants holding the JSP paths shown after install success, context change success and
 * install error.
 */
package cn.com.priremex.blog.setup.web.helper;

public class PageURLs {

	/**
	 * control部用页面的URL定义
	 */
	public static final String install_ok= "/common/install_ok.jsp";
	public static final String change_context_ok= "/common/change_context_ok.jsp";
	public static final String install_err = "/setup/install_err.jsp";
}
