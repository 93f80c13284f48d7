/*
 * Handles adding a blog module class by filling in the hooks declared by
 * AbstractBlogUserModuleClassCommand. The hooks cover a validation step and a business call that
 * passes the VO to BlogUserModuleClassBean.addBlog_User_Module_Class. They also set request
 * attributes for the result page and the return URL.
 */
package cn.com.priremex.blog.module.web.command;

import cn.com.priremex.blog.module.busi.BlogUserModuleClassBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleClassVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AddBlogUserModuleClassCommand extends AbstractBlogUserModuleClassCommand {

	Logger log = Logger.getLogger(AddBlogUserModuleClassCommand.class);

	@Override
	public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException {
		ValidateUtil validateUtil = new ValidateUtil();
		
		return validateUtil;
	}

	/**
	 * Each call builds its own bean. A DataAccessException is logged at fatal level with its
	 * message and rethrown unchanged, so the caller still sees the failure.
	 */
	@Override
	public void callBusiBean(BlogUserModuleClassVO vo) throws DataAccessException {
		BlogUserModuleClassBean bean = new BlogUserModuleClassBean();
		try {
			bean.addBlog_User_Module_Class(vo);
			
			
		} catch (DataAccessException e) {
			log.fatal(e.getMessage());
			throw e;
		}
	}

	@Override
	public void setRequest(HttpServletRequest request,
			BlogUserModuleClassVO vo) {
		request.setAttribute("action", "增加博客模块类别信息");
		request.setAttribute("oper_info", "添加博客模块类别信息成功");
		
		
	}

	@Override
	public String getReturnUrl(HttpServletRequest request) {
		return RequestUtil.getFormSubmitOKReturnURL(request);
	}

	

}
