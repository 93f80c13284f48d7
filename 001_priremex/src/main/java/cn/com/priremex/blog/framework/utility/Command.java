package cn.com.priremex.blog.framework.utility;

import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;

import javax.servlet.ServletException;

/**
 * 命令接口: one action of the front controller. The controller finds the class of an action in
 * the XML control file and runs execute; the result is null (the command wrote the response),
 * "RELOAD" (back to the referring page) or a context-relative page to forward to.
 */
public interface Command {
	public String execute(RequestHelper helper) throws ServletException,
			BusinessRuleException, DataAccessException;
}
