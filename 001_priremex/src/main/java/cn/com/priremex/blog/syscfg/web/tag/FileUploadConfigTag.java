/*
 * JSP tag that, at its start tag, puts the FileUploadConfigVO from getInstance into page scope as
 * fileuploadconfig_info, then renders the body so the page can read that bean.
 */
package cn.com.priremex.blog.syscfg.web.tag;

import cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class FileUploadConfigTag extends TagSupport {

	Logger log = Logger.getLogger(FileUploadConfigTag.class);
	
	public FileUploadConfigTag() {
		super();
	}

	/**
	 * 其在页面的名字为fileuploadconfig_info
	 * 他和FileUploadConfigVO对应
	 * 使用方法为
	 * <jsp:useBean id="fileuploadconfig_info" type="cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO" scope="page"></jsp:useBean>
	 */
	public int doStartTag() {
		FileUploadConfigVO fileUploadConfigVO = FileUploadConfigVO.getInstance();
		// The attribute name must match the jsp:useBean id the page declares, or the page cannot
		// find the bean.
		this.pageContext.setAttribute("fileuploadconfig_info",fileUploadConfigVO);
		return EVAL_BODY_INCLUDE;
	}

}
