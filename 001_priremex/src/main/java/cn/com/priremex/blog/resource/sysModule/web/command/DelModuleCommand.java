/*
 * Deletes the one module whose ID arrives in the id request parameter, then returns "RELOAD" so
 * the caller refreshes the page rather than following a form return URL.
 */
package cn.com.priremex.blog.resource.sysModule.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DelModuleCommand  implements Command {

	Logger log = Logger.getLogger(DelModuleCommand.class);

	public String execute(RequestHelper request)
			throws DataAccessException, BusinessRuleException, RuleException
	{

		HttpServletRequest httpRequest = request.getRequest();
		ValidateUtil validator = new ValidateUtil();

		String moduleId = validator.validateIsEmptyOrNull(httpRequest.getParameter("id"), "请填写 [模块名称]");

		ModuleBean moduleBean = new ModuleBean();

		try{
			// Any DataAccessException from the delete is wrapped with a Command Layer message;
			// unlike the other commands, it is not logged here first.
			moduleBean.delModule(moduleId);
		}catch(DataAccessException e){
			throw new DataAccessException("Command Layer ",e);
		}
		// This is the same RELOAD result that SetModuleOrderCommand returns.
		return "RELOAD";
	}

}
