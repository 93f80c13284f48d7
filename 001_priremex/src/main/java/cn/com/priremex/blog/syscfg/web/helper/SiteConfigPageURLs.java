/*
 * Holds the JSP path that ModifySiteConfigCommand.getReturnUrl returns on success.
 */
package cn.com.priremex.blog.syscfg.web.helper;

public class SiteConfigPageURLs {
	public static final String modify_ok = "/blog4jadmin/syscfg/siteconfig_modify_ok.jsp";
}
