/*
 * Changes the state of one blog module. Both id and state are checked, and every problem is
 * collected in one ValidateUtil before a single RuleException is thrown. Valid input goes to
 * BlogUserModuleBean.setBlog_User_ModuleState, and RELOAD is returned.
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

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class SetBlogUserModuleCommand implements Command {
	Logger log = Logger.getLogger(SetBlogUserModuleCommand.class);

	public String execute(RequestHelper helper) throws DataAccessException,
	BusinessRuleException, RuleException {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validateUtil = new ValidateUtil();
		
		String id = StrUtil.getNotNullStringValue(request.getParameter("id"));
		// 0 is passed as StrUtil's fallback here, and a state of 0 is treated below as not
		// provided.
		int state = StrUtil.getNotNullIntValue(request.getParameter("state"),0);
		if (id==null||id.length()<=0) {
			validateUtil.addError("请提供 博客模块MODULE_ID");
		}
		if (state==0) {
			validateUtil.addError("请提供 博客模块信息状态");
		}
		// Both checks run before this test, so a request lacking both id and state reports two
		// messages at once.
		if (validateUtil.hasError()) {
			RuleException re = new RuleException();
			re.setErrColl(validateUtil.getErrors());
			throw re;
		}
		BlogUserModuleBean bean = new BlogUserModuleBean();
		try {
			 bean.setBlog_User_ModuleState(id,state);
			 return "RELOAD";
		} catch (DataAccessException e) {
			log.fatal(e.getMessage());
			
			throw e;
		}
		
	}

}
