/*
 * JSP tag that fetches the SiteConfig instance, stamps it with three URLs built from the current
 * request and puts it into page scope as siteconfig_info before the tag body renders.
 */
package cn.com.priremex.blog.syscfg.web.tag;

import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.blog.util.URLUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class SiteConfigTag extends TagSupport {

	Logger log = Logger.getLogger(SiteConfigTag.class);
	
	public SiteConfigTag() {
		super();
	}

	/**
	 * 其在页面的名字为siteconfig_info
	 * 他和SiteConfigVO对应
	 * 使用方法为
	 * <jsp:useBean id="siteconfig_info" type="cn.com.priremex.blog.syscfg.vo.SiteConfigVO" scope="page"></jsp:useBean>
	 */
	public int doStartTag() {
		HttpServletRequest  request = (HttpServletRequest)this.pageContext.getRequest();
		SiteConfigVO siteConfigVO = SiteConfig.getInstance();
		// Three forms of the request's base URL: with a trailing slash, without one, and with the
		// template path plus a slash appended; for base B these are B/, B and B followed by the
		// template path and a slash.
		siteConfigVO.setSiteFullPath(URLUtil.getRequestFullURL(request)+"/");	
		siteConfigVO.setSiteFullPath2(URLUtil.getRequestFullURL(request));	
		siteConfigVO.setSiteFullPathAndTemplet(URLUtil.getRequestFullURL(request)+siteConfigVO.getSITE_TEMPLET_PATH()+"/");
		this.pageContext.setAttribute("siteconfig_info",siteConfigVO);
		return EVAL_BODY_INCLUDE;
	}

}
