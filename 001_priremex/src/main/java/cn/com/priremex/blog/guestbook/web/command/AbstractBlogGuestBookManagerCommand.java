/*
 * Runs the shared flow for posting a guestbook message: execute takes the subclass's ValidateUtil,
 * draws a new id from the "blog_guestbook" sequence, checks the captcha and the blog id, and reads
 * the remaining form fields. It then throws every collected error at once as a RuleException. Only
 * when no error is recorded does it build the VO and hand it to callBusiBean, and then it lets
 * setRequest and getReturnUrl decide what the page shows.
 */
package cn.com.priremex.blog.guestbook.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 抽象的留言簿命令处理接口实现类
 * 从<code>Command</code>继承出来
 * 主要用户添加留言操作
 * @see cn.com.priremex.blog.framework.utility.Command
 */
public abstract class AbstractBlogGuestBookManagerCommand implements Command {
	  Logger log = Logger.getLogger(AbstractBlogGuestBookManagerCommand.class);
	  
	  /**
	   * Whatever errors the returned ValidateUtil already holds are thrown together with the
	   * checks that execute adds later.
	   */
	  public abstract ValidateUtil validateData(HttpServletRequest request) throws cn.com.priremex.common.exception.DataAccessException;
	  public abstract void callBusiBean(BlogGuestBookVO vo) throws cn.com.priremex.common.exception.DataAccessException;
	  public abstract void setRequest(HttpServletRequest request,BlogGuestBookVO vo);
	  public abstract String getReturnUrl(HttpServletRequest request);
	  
	  public String execute(RequestHelper helper) throws cn.com.priremex.common.exception.DataAccessException, BusinessRuleException, cn.com.priremex.common.exception.RuleException{

		HttpServletRequest request = helper.getRequest();
		HttpSession session=request.getSession();
		ValidateUtil validate = this.validateData(request);
		
		int MESSAGE_ID = SeqNumHelper.getNewSeqNum("blog_guestbook");
		
		   // A missing randCode, or one that differs from the session's "rand" attribute
		   // (including when that attribute is absent), adds an error instead of stopping at once.
		   if(request.getParameter("randCode") == null || !request.getParameter("randCode").equals((String)session.getAttribute("rand"))) {
			   validate.addError("你输入的随机码有误!");
		   }
		//验证博客ID
		String BLOG_ID = validate.validateIsEmptyOrNull(request.getParameter("Blog_ID"),"此博客不存在!");
		// An absent ADD_UID falls back to the anonymous label; only TITLE is passed through
		// encodeHTML below, while CONTENT is kept as sent.
		String ADD_UID = StrUtil.getNotNullStringValue(request.getParameter("ADD_UID"),"匿名");
		String TITLE = StrUtil.getNotNullStringValue(request.getParameter("TITLE"),"");
		TITLE=StrUtil.encodeHTML(TITLE);
		String CONTENT = StrUtil.getNotNullStringValue(request.getParameter("CONTENT"),"");
								
		// Defaults to 1, which the VO shows as not public.
		int MESSAGE_STATUS=StrUtil.getNotNullIntValue(request.getParameter("MESSAGE_STATUS"),1);
		String IP=request.getRemoteAddr();
		
		if (validate.hasError()) {
		  RuleException ruleException = new RuleException();
		  ruleException.setErrColl(validate.getErrors());
		  throw ruleException;
		}

		BlogGuestBookVO vo = new BlogGuestBookVO();
		vo.setMESSAGE_ID(MESSAGE_ID);
		vo.setBLOG_ID(BLOG_ID);
		vo.setADD_UID(ADD_UID);
		vo.setTITLE(TITLE);
		vo.setCONTENT(CONTENT);
		vo.setMESSAGE_STATUS(MESSAGE_STATUS);
		vo.setIP(IP);

		// A data failure is logged and rewrapped, so callers see a Command Layer
		// DataAccessException; setRequest and getReturnUrl run only after a successful save.
		try {
			this.callBusiBean(vo);
		} catch (DataAccessException e) {
		  log.fatal(e.getMessage());
		  throw new cn.com.priremex.common.exception.DataAccessException("Command Layer ", e);
		}
		
		setRequest(request,vo);		
		
		return getReturnUrl(request);

	}
}
