/*
 * A simple tag that writes a base href element from the request attribute BASE_HREF. It writes
 * nothing when StrUtil.isNotNull rejects that attribute.
 */
package cn.com.priremex.blog.common.web.tag;

import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.log4j.Logger;

/**
 * 初始化参数
 * <dl>
 * <dt><b>功能描述：</b><dd>输出页面的base href标签</dd></dt>
 * </dl>
 *
 */
public class InitTag extends SimpleTagSupport {
	
	Logger log = Logger.getLogger(InitTag.class);
	
	HttpServletRequest request = null;
	JspContext jspContext = null;
	PageContext pageContext = null;
	
	public void doTag() throws JspException {
		jspContext = getJspContext();
		pageContext = (PageContext) jspContext;
		request = (HttpServletRequest) pageContext.getRequest();
		
		String baseHref = (String) request.getAttribute("BASE_HREF");
		if (StrUtil.isNotNull(baseHref)) {
			JspWriter out = jspContext.getOut();
			try {
				out.print("<base href=" + baseHref +">");
			} catch (IOException e) {
				// A write failure is only printed, so the tag finishes without output, and the
				// page keeps rendering.
				e.printStackTrace();
			}
		}
	}
}
