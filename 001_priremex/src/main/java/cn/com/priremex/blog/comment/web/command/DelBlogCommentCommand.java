/*
 * Deletes either one comment or a checked set for the blog of the logged-in user. delType
 * "single", compared trimmed and case-insensitively, takes the id from delItem. Any other
 * non-empty delType takes every "selected" value. All validation errors are gathered and thrown as
 * one RuleException before any delete runs. The blog ID and the collected id strings then go to
 * BlogCommentBean.delBlogComment, and the result "RELOAD" is returned.
 */
package cn.com.priremex.blog.comment.web.command;

import cn.com.priremex.blog.comment.busi.BlogCommentBean;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DelBlogCommentCommand implements Command {
    Logger log=Logger.getLogger(DelBlogCommentCommand.class);

	public String execute(RequestHelper req) throws DataAccessException,
			BusinessRuleException, RuleException {
		
		HttpServletRequest request = req.getRequest();
		// Validate Data 
		ValidateUtil util = new ValidateUtil();

		// Holds the raw id strings from the request, with no parsing to int.
		Collection blogCommentIds = new ArrayList();
		// 定义要删除的类型,single代表删除一条评论,多条删除
		String delType = "";
		String delItem = "";//要删除项目的键值
		String blogId = "";//博客的id
		String[] selected=null;
		//获取删除的类型
		delType = util.validateIsEmptyOrNull(request.getParameter("delType"), "删除参数不完整，请确定删除的类型delType");
		//获取当前登录用户的博客id
		blogId = util.validateIsEmptyOrNull(BLOG4JUser.getBlogID(request), "无法得到您的登录信息！");
		// 取出删除的类型
		if(delType!= null && !delType.equals("") ) {
			// 判断如果为删除单个则做如下处理
		    if (delType.toLowerCase().trim().equals("single") ) {
		        delItem=util.validateIsEmptyOrNull(request.getParameter("delItem"), "没有指定要删除的数据");
		        blogCommentIds.add(delItem);
		    }
		    else{
		        selected=request.getParameterValues("selected");
		        // A missing parameter and an empty array both record the same error, so at least
		        // one id is required in multi mode.
		        if (selected==null || selected.length==0){ 
		            util.addError("请选择要删除的评论");
		        } else
		            for(int i=0;i<selected.length;i++ ) {
		                blogCommentIds.add(selected[i]);
		            }
		    }
		}

		// Errors for a missing delType, a missing login and missing ids all surface here together,
		// so nothing is deleted unless every check passed.
		if(util.hasError()){
			// Collecting errors and throwing exception at here if error exist
			RuleException re=new RuleException();
			re.setErrColl(util.getErrors());		
			throw re;
		}
		
		/**
		 * Calling Busines Bean
		 */
		BlogCommentBean buisibean = new BlogCommentBean();
		try{
			 // The logged-in user's blog ID, not a request value, is passed along with the ids.
			 buisibean.delBlogComment(blogId,blogCommentIds);
		}catch (DataAccessException e){
			log.fatal(e.getMessage());
			// The logged cause is wrapped with the message "Command Layer " for the caller.
			throw new DataAccessException("Command Layer ", e);
		}
	    
		return "RELOAD";
	}
}
