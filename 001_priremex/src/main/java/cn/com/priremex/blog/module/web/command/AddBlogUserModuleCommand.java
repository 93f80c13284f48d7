/*
 * Handles adding a blog module by overriding the hooks of AbstractBlogUserModuleCommand. The VO
 * goes to BlogUserModuleBean.addBlog_User_Module, and on success the request carries an action
 * label and a success message under the keys action and oper_info.
 */
package cn.com.priremex.blog.module.web.command;

import cn.com.priremex.blog.module.busi.BlogUserModuleBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AddBlogUserModuleCommand extends AbstractBlogUserModuleCommand {
	
	Logger log = Logger.getLogger(AddBlogUserModuleCommand.class);
	
	/**
	 * A DataAccessException from the bean is logged at fatal level and rethrown as is rather than
	 * wrapped.
	 */
	@Override
	public void callBusiBean(BlogUserModuleVO vo) throws DataAccessException {
		BlogUserModuleBean bean = new BlogUserModuleBean();
		try {
			bean.addBlog_User_Module(vo);
			
			
		} catch (DataAccessException e) {
			log.fatal(e.getMessage());
			throw e;
		}
	}

	@Override
	public ValidateUtil validateData(HttpServletRequest request)
			throws DataAccessException {
		ValidateUtil validateUtil = new ValidateUtil();
		
		return validateUtil;
	}

	/**
	 * Delegates to RequestUtil for the URL used after a successful form submit.
	 */
	@Override
	public String getReturnUrl(HttpServletRequest request) {
		return RequestUtil.getFormSubmitOKReturnURL(request);
	}

	@Override
	public void setRequest(HttpServletRequest request, BlogUserModuleVO vo) {
		request.setAttribute("action", "增加博客模块信息");
		request.setAttribute("oper_info", "添加博客模块信息成功");

	}

}
