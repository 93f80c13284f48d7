/*
 * Supplies the registration hooks for AbstractBlogMainManageCommand. validateData rejects a user
 * who already has a blog, and callBusiBean adds the new record. setRequest and getReturnUrl match
 * the update command.
 */
package cn.com.priremex.blog.main.web.command;

import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class RegBlogMainCommand extends AbstractBlogMainManageCommand {
	Logger log = Logger.getLogger(RegBlogMainCommand.class);

	BlogMainBean bean = new BlogMainBean();

    @Override
    public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException {
    	ValidateUtil vu = new ValidateUtil();
    	/*
    	 * 验证：
    	 * 是否重复申请博客
    	 */
    	BlogMainBean blogMainBean = new BlogMainBean();
    	// The UID is read here as well as in the base execute, because this check runs first.
    	String id = BLOG4JUser.getUserInfo(request).getUID();
		// With no UID the lookup is skipped. The base execute then reports the login message
		// through the same ValidateUtil.
		if(StrUtil.isNotNull(id)) {
	    	BlogMainVO blogMainVO = blogMainBean.getBlogMainForID(id);
	    	
			// Any existing record under this UID adds the duplicate error, and the base execute
			// throws a RuleException before addBlogMain is reached.
			if(blogMainVO != null) {
				vu.addError("不可以重复注册！");
			}
		}
		
		return vu;
    }

    @Override
    public void callBusiBean(BlogMainVO blogMainVO) throws DataAccessException {
        // 调用业务bean的add方法
		try {
			this.bean.addBlogMain(blogMainVO);
		} catch (DataAccessException ex) {
			// The failure is logged and wrapped with the registration label; the base execute then
			// wraps it again.
			this.log.fatal("Command Layer 申请博客" + ex.getMessage());
			throw new DataAccessException("Command Layer 申请博客", ex);
		}
    }

    @Override
    public void setRequest(HttpServletRequest request) {
        // These attributes are read by the page shown after a successful registration.
        request.setAttribute("action", "申请博客");
        request.setAttribute("oper_info", "申请博客成功");
    }

    @Override
    public String getReturnUrl(HttpServletRequest request) {
    	// The rule is the same as in the update command. A non-blank REDIRECT forwards to the
    	// redirect page; otherwise the standard form-success URL is used.
    	String REDIRECT = StrUtil.getNotNullStringValue(request.getParameter("REDIRECT"), "");
		if((REDIRECT != null) && (!REDIRECT.trim().equals(""))) {
			request.setAttribute("REDIRECT", REDIRECT);
			return "/common/redirect.jsp";
		} else
			return RequestUtil.getFormSubmitOKReturnURL(request);
    }

}
