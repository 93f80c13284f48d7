/*
 * Saves a new layout and skin path for the logged-in user's blog in a single bean call. It stores
 * a success message on the request and returns the standard form-success URL. Every failure leaves
 * the method as a DataAccessException.
 */
package cn.com.priremex.blog.main.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class SetBlogSkinLayoutCommand implements Command {

	/**
	 * 获取Request对象，调用相关方法，处理业务，并且返回相应的jsp标志，由XML控制文件处理跳转
	 * @param Request Request对象，从该对象中获取申请参数
	 * @return String 返回jsp标志，由XML控制文件处理跳转
	 */
	public String execute(RequestHelper Request)
			throws ServletException, BusinessRuleException, DataAccessException {
		try {
			HttpServletRequest req = Request.getRequest();

			// 1.参数的处理(request处理不可少,保证各参数的合法性)
			ValidateUtil vu = new ValidateUtil();

			// The user's UID serves as the blog ID, matching how the blog is keyed when it is
			// created.
			String BLOG_ID = vu.validateIsEmptyOrNull(BLOG4JUser.getUserInfo(req).getUID(),
					"请提供 [用户ID]");
			
			String layout = req.getParameter("layout");
			String skin_url = req.getParameter("skin_url");
			
			int LAYOUT = 0;
			// The layout is kept only when the parsed value is above 0; for example, "-2" or a
			// missing value leaves LAYOUT at 0.
			if(StrUtil.getNotNullIntValue(layout) > 0) {
				LAYOUT = StrUtil.getNotNullIntValue(layout);
			}
			
			String SKIN_URL = "";
			String CONTEXT_PATH = SiteConfig.getInstance().getCONTEXT_PATH();
			// A given skin_url is prefixed with the site context path. For example, a context path
			// of "/blog" and skin_url "/my/skin/red/css/" give "/blog/my/skin/red/css/". Without
			// skin_url an empty string is passed on.
			if(StrUtil.isNotNull(skin_url)) {
				SKIN_URL = CONTEXT_PATH + skin_url;
			}
			
			// Only the UID check can add an error here; the RuleException raised for it is caught
			// by the outer catch below.
			if (vu.hasError()) {
				RuleException re = new RuleException();
				re.setErrColl(vu.getErrors());
				throw re;
			}

			BlogMainBean bean = new BlogMainBean();
			
			try {
				// 操作：保存修改后的布局和皮肤
				bean.updateBlogLayoutAndSkin(BLOG_ID, LAYOUT, SKIN_URL);
			} catch (DataAccessException e) {
				e.printStackTrace();
				throw e;
			}
			
			// This message is read by the page that the returned form-success URL leads to.
			req.setAttribute("oper_info", "更改成功");
			
			return RequestUtil.getFormSubmitOKReturnURL(req);
		} catch (Exception e) {
			e.printStackTrace();
			
			throw new DataAccessException(e);
		}

	}

}
