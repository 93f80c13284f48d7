/*
 * Deletes one blog module by the id request parameter, following the same steps as the class
 * delete. A blank id is rejected with a RuleException before any database work. A valid id goes to
 * BlogUserModuleBean.delBlog_User_ModuleForID, after which RELOAD is returned.
 */
package cn.com.priremex.blog.module.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.module.busi.BlogUserModuleBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DelBlogUserModuleCommand implements Command {
	
	Logger log = Logger.getLogger(DelBlogUserModuleCommand.class);
	
	public String execute(RequestHelper helper) throws ServletException,
	BusinessRuleException, DataAccessException {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validateUtil = new ValidateUtil();
		
		String id = StrUtil.getNotNullStringValue(request.getParameter("id"));
		
		if (id==null||id.length()<=0) {
			validateUtil.addError("请提供MODULE_ID");
			RuleException re = new RuleException();
			re.setErrColl(validateUtil.getErrors());
			throw re;
		}		
		BlogUserModuleBean bean = new BlogUserModuleBean();
		try {
			 bean.delBlog_User_ModuleForID(id);
			 return "RELOAD";
		} catch (DataAccessException e) {
			// A data failure is wrapped in a new DataAccessException with the message Command
			// Layer and the original exception as cause, instead of being rethrown directly.
			throw new DataAccessException("Command Layer ", e);
		}
	}	
}
