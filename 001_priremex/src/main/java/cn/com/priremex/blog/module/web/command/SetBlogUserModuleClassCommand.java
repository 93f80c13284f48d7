/*
 * Changes the state of one blog module class. It reads id and state from the request and rejects a
 * blank id with a RuleException. Both values then go to
 * BlogUserModuleClassBean.setBlog_User_Module_ClassState, and RELOAD is returned on success.
 */
package cn.com.priremex.blog.module.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.module.busi.BlogUserModuleClassBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class SetBlogUserModuleClassCommand implements Command {
	Logger log = Logger.getLogger(SetBlogUserModuleClassCommand.class);

	public String execute(RequestHelper helper) throws DataAccessException,
	BusinessRuleException, RuleException {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validateUtil = new ValidateUtil();
		
		String id = StrUtil.getNotNullStringValue(request.getParameter("id"));
		// 1 is passed as StrUtil's fallback value. Unlike the id, the state is not checked here,
		// so whatever value StrUtil returns goes to the bean.
		int state = StrUtil.getNotNullIntValue(request.getParameter("state"),1);
		if (id==null||id.length()<=0) {
			validateUtil.addError("请提供 博客模块类别MODULE_CLASS_ID");
			RuleException re = new RuleException();
			re.setErrColl(validateUtil.getErrors());
			throw re;
		}
		BlogUserModuleClassBean bean = new BlogUserModuleClassBean();
		try {
			 bean.setBlog_User_Module_ClassState(id,state);
			 return "RELOAD";
		} catch (DataAccessException e) {
			// Unlike the delete commands, this command logs the exception and rethrows it as is
			// rather than wrapping it.
			log.fatal(e.getMessage());
			
			throw e;
		}
		
	}

}
