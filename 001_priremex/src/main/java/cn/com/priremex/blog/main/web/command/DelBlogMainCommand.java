/*
 * Deletes the blog named by the "id" request parameter and returns "RELOAD" so the controller
 * reloads the page.
 */
package cn.com.priremex.blog.main.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p> 命令模式:根据Requst对象提供的参数调用模块对外提供的业务由Command完成
 */
public class DelBlogMainCommand implements Command {
	Logger log = Logger.getLogger(DelBlogMainCommand.class);

	/**
	 * 获取Request对象，调用相关方法，处理业务，并且返回相应的jsp标志，由XML控制文件处理跳转
	 * @param Request Request对象，从该对象中获取申请参数
	 * @return String 返回jsp标志，由XML控制文件处理跳转
	 */
	public String execute(RequestHelper Request) throws DataAccessException,
			BusinessRuleException, RuleException {

		HttpServletRequest request = Request.getRequest();

		ValidateUtil vu = new ValidateUtil();
		// 1.参数的处理
		String BLOG_ID = StrUtil.getNotNullStringValue(request
				.getParameter("id"), "");

		// A missing "id" is turned into "" above, so absent and empty ids both fail here before
		// any bean is created.
		if (BLOG_ID.equals("")) {
			vu.addError("请提供 ID");
		}

		if (vu.hasError()) {
			RuleException re = new RuleException();
			re.setErrColl(vu.getErrors());
			throw re;
		}

		// 2.调用业务bean操作
		BlogMainBean blogMainBean = new BlogMainBean();
		// A data-access failure is logged and rethrown unchanged, not wrapped, so the caller sees
		// the bean's original exception.
		try {
			// 调用业务bean的del方法
			blogMainBean.delBlogMain(BLOG_ID);

		} catch (DataAccessException ex) {
			log.fatal(ex.getMessage());
			throw ex;
		}
		// "RELOAD" is reached only when the delete did not throw.
		return "RELOAD";
	}
}
