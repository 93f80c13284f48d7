/*
 * Reads the automatic-backup settings from SysConfigHelper and publishes them to the page, so the
 * tag body can render them once.
 */
package cn.com.priremex.blog.datamanage.web.tag;

import cn.com.priremex.blog.syscfg.SysConfigHelper;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class AutoBakConfigTag extends BodyTagSupport{
	
	Logger log = Logger.getLogger(AutoBakConfigTag.class);
	public ServletRequest request = null;
		
	public int doStartTag() throws JspException {		
		
		SysConfigHelper ConfigHelper = SysConfigHelper.getInstance();
		// Each setting is read with root as the second argument and stored as a page-scope
		// attribute under its own key, so the page must use the same spellings, such as
		// savaLastCount.
		String autoState = ConfigHelper.getValue("autoState","root");
		String beginTime = ConfigHelper.getValue("beginTime","root");
		String unit = ConfigHelper.getValue("unit","root");
		String unitCount = ConfigHelper.getValue("unitCount","root");
		String savaLastCount = ConfigHelper.getValue("savaLastCount","root");
		pageContext.setAttribute("autoState",autoState);
		pageContext.setAttribute("beginTime",beginTime);
		pageContext.setAttribute("unit",unit);
		pageContext.setAttribute("unitCount",unitCount);
		pageContext.setAttribute("savaLastCount",savaLastCount);
		
		return EVAL_BODY_INCLUDE;
	}



	/**
	 * Returning SKIP_BODY here stops any repeat, so the body runs a single time.
	 */
	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

}
