package cn.com.priremex.blog.comment.web.command;

import cn.com.priremex.blog.comment.vo.BlogCommentVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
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
 * Shared flow for comment commands: validateData, then the checks below, then callBusiBean,
 * setRequest and getReturnUrl, in that order.
 */
public abstract class AbstractBlogCommentManagerCommand implements Command {
    Logger log=Logger.getLogger(AbstractBlogCommentManagerCommand.class);

	public String execute(RequestHelper req) throws DataAccessException,
			BusinessRuleException, RuleException {

		HttpServletRequest request = req.getRequest();
		HttpSession session = request.getSession();
		// Validate Data 
		ValidateUtil util = this.validateData(request);

        // The sequence number is requested before any check runs, so it is drawn even when the
        // request is rejected.
        int newSeqNum = SeqNumHelper.getNewSeqNum("blog_comment");
        String blogId = util.validateIsEmptyOrNull(request.getParameter("Blog_ID"), "此博客不存在!");
        
        // A missing randCode is an error. A missing session "rand" never equals a non-null code,
        // so it also fails.
        if(request.getParameter("randCode") == null || !request.getParameter("randCode").equals((String) session.getAttribute("rand")))
            util.addError("你输入的随机码有误!");
        
        String parentObjectId = util.validateIsEmptyOrNull(request.getParameter("PARENT_OBJECT_ID"),
                                                "请提供 [评论对象ID]");
        String type = util.validateIsEmptyOrNull(request.getParameter("TYPE"), "请提供 [评论类型]");
        // Anonymous posters get the default name. It is HTML-encoded like the content.
        String addUid = StrUtil.getNotNullStringValue(request.getParameter("ADD_UID"), "匿名");
        addUid = StrUtil.encodeHTML(addUid);
        
        String content = request.getParameter("CONTENT");
        // 对评论内容的html转码
		content = StrUtil.encodeHTML(content);
        // 取得留言人的IP地址
        String addIp = request.getRemoteAddr();
		
		// Every check above only records errors, so all messages are thrown together in one
		// RuleException.
		if(util.hasError()){
			// Collecting errors and throwing exception at here if error exist
			RuleException re=new RuleException();
			re.setErrColl(util.getErrors());		
			throw re;
		}
		
		/**
		 * Calling Busines Bean
		 */
		//initial VO
		BlogCommentVO comment = new BlogCommentVO();
		// The comment ID is the sequence number drawn above.
		comment.setCOMMENT_ID(newSeqNum);
		comment.setBLOG_ID(blogId);
		comment.setPARENT_OBJECT_ID(parentObjectId);
        comment.setTYPE(type);
        comment.setADD_UID(addUid);
        comment.setCONTENT(content);
        comment.setADD_IP(addIp);

		try {
			callBusiBean(comment);
		} catch (DataAccessException e) {
			log.fatal(e.getMessage());
			// The cause is logged here and wrapped, so callers see a command-layer
			// DataAccessException.
			throw new DataAccessException("Command Layer ", e);
		}
		/**
		 * Prepare the destination data		
		 */
		setRequest(request, comment);

		return getReturnUrl(request);
	}


	/**
	 * Prepare the destination Url 
	 * @param request
	 * @return String
	 */
	public abstract String getReturnUrl(HttpServletRequest request) ;

	/**
	 * Prepare the destination data for following page  
	 * @param request
	 */
	public abstract void setRequest(HttpServletRequest request,BlogCommentVO comment );

	/**
	 * need to call the related buisenese bean 
	 * @param comment 
	 * @throws DataAccessException
	 */
	public abstract void callBusiBean(BlogCommentVO comment) throws DataAccessException;
	/**
	 * validate all required  parameters ,
	 * if validation failed ,
	 * must set proper message to ValidateUtil
	 * @param request
	 * @return
	 */
	public abstract ValidateUtil validateData(HttpServletRequest request) throws DataAccessException;

}
