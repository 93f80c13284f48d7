/*
 * Fills the hooks of the inherited execute flow, which runs after the shared request checks: it
 * adds no validation of its own, stores the built comment through BlogCommentBean.addBlogComment,
 * sets the action and message attributes, and returns "RELOAD".
 */
package cn.com.priremex.blog.comment.web.command;

import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.blog.comment.vo.BlogCommentVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AddBlogCommentCommand extends AbstractBlogCommentManagerCommand {
    Logger log=Logger.getLogger(AddBlogCommentCommand.class);

	/**
	 * An empty ValidateUtil means only the checks in the inherited execute can reject the request.
	 */
	public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException {
		ValidateUtil util = new ValidateUtil();
		return util;
	}

	/**
	 * The error is logged here and rethrown unchanged, and execute logs it again before wrapping
	 * it.
	 */
	public void callBusiBean(BlogCommentVO comment) throws DataAccessException {
		BlogCommentBean buisibean = new BlogCommentBean();
		try{
		    buisibean.addBlogComment(comment);
		}catch (DataAccessException e){
			log.fatal(e.getMessage());
			throw e;
		}
	}

	public void setRequest(HttpServletRequest request,BlogCommentVO comment) {
		request.setAttribute("action", "添加评论");
		request.setAttribute("oper_info", "评论添加成功");
	    
	}

	public String getReturnUrl(HttpServletRequest request) {
		
		return "RELOAD";
	}
}
