/*
 * Builds and saves the logged-in user's blog settings from a submitted form, leaving the
 * record-specific steps to subclasses. execute first calls validateData, then runs its own field
 * checks on the same ValidateUtil, and throws one RuleException if any errors were collected. Only
 * then does it fill a BlogMainVO and pass it to callBusiBean. After that it calls setRequest and
 * returns getReturnUrl. Subclasses must not depend on those last two hooks running after a
 * failure.
 */
package cn.com.priremex.blog.main.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/** 
 * <p> 抽象类：AbstractBlogMainManageCommand.java
 */
public abstract class AbstractBlogMainManageCommand implements Command {
	Logger log = Logger.getLogger(AbstractBlogMainManageCommand.class);

	/**
	 * 获取Request对象，调用相关方法，处理业务，并且返回相应的jsp标志，由XML控制文件处理跳转
	 * @param Request Request对象，从该对象中获取申请参数
	 * @return String 返回jsp标志，由XML控制文件处理跳转
	 */
	public String execute(RequestHelper Request) throws DataAccessException,
			BusinessRuleException, RuleException {

		HttpServletRequest request = Request.getRequest();
		
		// validateData runs before the field checks so that any errors a subclass adds land in the
		// same ValidateUtil and are reported together with the missing-field messages.
		ValidateUtil vu = validateData(request);
		
		//1.参数的处理
		String id = vu.validateIsEmptyOrNull(BLOG4JUser.getUserInfo(request).getUID(),
				"请先登录，再申请！");

		// The user's UID is used as both the blog ID and the bound domain, so the blog record is
		// keyed by the UID.
		String BLOG_ID = id;
		
		String BIND_DOMAIN = id;// 绑定的域名
		
		String BLOG_NAME = vu.validateIsEmptyOrNull(request.getParameter("BLOG_NAME"),
				"请填写 [博客标题]");

		String INTRO = vu.validateIsEmptyOrNull(request.getParameter("INTRO"),
				"请填写 [博客简介]");

		// Each numeric option falls back to the second argument when not supplied: 10 articles,
		// summary type 0, and 1 for both comments and guestbook.
		int SHOW_ARTICLE_COUNT = StrUtil.getNotNullIntValue(request.getParameter("SHOW_ARTICLE_COUNT"),
				10);

		int SHOW_SUMMARY_TYPE = StrUtil.getNotNullIntValue(
				request.getParameter("SHOW_SUMMARY_TYPE"), 0);
		
		int IS_COMMENT = StrUtil.getNotNullIntValue(request
				.getParameter("IS_COMMENT"), 1);

		int IS_GUESTBOOK = StrUtil.getNotNullIntValue(request
				.getParameter("IS_GUESTBOOK"), 1);
		

		// Every save through this command writes this same skin path; no request parameter changes
		// it.
		String skinUrl = "/my/skin/blue/css/";
		
		// All errors are checked at once, so a form missing both title and intro yields one
		// RuleException carrying both messages.
		if (vu.hasError()) {
			RuleException re = new RuleException();
			re.setErrColl(vu.getErrors());
			throw re;
		}
		
		// 把上述参数放入ValueObject -- 业务Bean只处理ValueObject
		BlogMainVO blogMainVO = new BlogMainVO();
		blogMainVO.setBLOG_ID(BLOG_ID);
		blogMainVO.setBLOG_NAME(BLOG_NAME);
		blogMainVO.setINTRO(INTRO);
		blogMainVO.setSHOW_ARTICLE_COUNT(SHOW_ARTICLE_COUNT);
		blogMainVO.setSHOW_SUMMARY_TYPE(SHOW_SUMMARY_TYPE);
		blogMainVO.setIS_COMMENT(IS_COMMENT);
		blogMainVO.setIS_GUESTBOOK(IS_GUESTBOOK);
		blogMainVO.setBIND_DOMAIN(BIND_DOMAIN);
		// Layout and state are set to 1 on every save, whatever the form sent.
		blogMainVO.setBLOG_LAYOUT(1);
		blogMainVO.setSTATE(1);
		blogMainVO.setSKIN_URL(skinUrl);

		// Subclass hooks already wrap their own DataAccessException, so a failure reaches the
		// caller wrapped twice, with "Command Layer " added here.
		try {
			// 调用业务bean
			callBusiBean(blogMainVO);

		} catch (DataAccessException ex) {
			log.fatal(ex.getMessage());
			throw new DataAccessException("Command Layer ", ex);
		}

		setRequest(request);

		return getReturnUrl(request);
	}
	
	/**
	 * Must return a non-null ValidateUtil, because execute keeps adding errors to it.
	 */
	public abstract ValidateUtil validateData(HttpServletRequest request) throws DataAccessException;
	
	public abstract void callBusiBean(BlogMainVO blogMainVO) throws DataAccessException;
	
	public abstract void setRequest(HttpServletRequest request);
	
	/**
	 * The value returned here becomes the result of execute.
	 */
	public abstract String getReturnUrl(HttpServletRequest request);

}
