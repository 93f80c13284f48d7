/*
 * Supplies the update hooks that AbstractBlogMainManageCommand calls from its execute: no extra
 * validation, a call to modifyBlogMain, success messages and the choice of return page.
 */
package cn.com.priremex.blog.main.web.command;

import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class ModifyBlogMainCommand extends AbstractBlogMainManageCommand {
	Logger log = Logger.getLogger(ModifyBlogMainCommand.class);

	/**
	 * One BlogMainBean is created per command instance and reused by callBusiBean.
	 */
	BlogMainBean bean = new BlogMainBean();

	@Override
	public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException {
		// Returns an empty ValidateUtil, so only the base class's login, title and intro checks
		// apply to an update.
		ValidateUtil vu = new ValidateUtil();
		return vu;
	}

	@Override
	public void callBusiBean(BlogMainVO blogMainVO) throws DataAccessException {
		// 调用业务bean的modify方法
		try {
			this.bean.modifyBlogMain(blogMainVO);
		} catch (DataAccessException ex) {
			// The failure is logged and wrapped with an operation label; the base execute then
			// wraps it again.
			this.log.fatal("Command Layer 修改博客信息" + ex.getMessage());
			throw new DataAccessException("Command Layer 修改博客信息", ex);
		}
	}

	@Override
	public void setRequest(HttpServletRequest request) {
		// These attributes are read by the page shown after a successful update.
		request.setAttribute("action", "修改博客信息");
		request.setAttribute("oper_info", "修改博客信息成功");
	}
	
	@Override
	public String getReturnUrl(HttpServletRequest request) {
		// A REDIRECT that is blank after trimming, such as "  ", falls through to the standard
		// form-success URL. Any other value is stored as an attribute and the request is forwarded
		// to the redirect page.
		String REDIRECT = StrUtil.getNotNullStringValue(request.getParameter("REDIRECT"), "");
		if((REDIRECT != null) && (!REDIRECT.trim().equals(""))) {
			request.setAttribute("REDIRECT", REDIRECT);
			return "/common/redirect.jsp";
		} else
			return RequestUtil.getFormSubmitOKReturnURL(request);
	}
}
