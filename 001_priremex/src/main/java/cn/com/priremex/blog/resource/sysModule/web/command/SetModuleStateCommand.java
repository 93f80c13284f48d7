/*
 * Handles a request that changes one module's state. It reads the "id" and "state" parameters,
 * passes them to ModuleBean.setModuleState with the state parsed as an int, and returns "RELOAD"
 * as its result string.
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

/**
 * 设置模块的状态
 * <p>
 * <ul>
 * <li>ID - 模块编号
 * <li>状态 - 模块状态
 * </ul>
 */
public class SetModuleStateCommand implements Command {
	
	Logger   log       = Logger.getLogger(SetModuleStateCommand.class);
	
	public String execute(RequestHelper helper) throws DataAccessException , BusinessRuleException ,
		RuleException { 
		HttpServletRequest request    = helper.getRequest();
		ValidateUtil       validator  = new ValidateUtil();
	    // Both parameters are checked by validateIsEmptyOrNull, each with its own prompt message,
	    // before the bean is touched.
	    String             id         = validator.validateIsEmptyOrNull(request.getParameter("id")   ,"请提供 [模块ID]");
	    String             state      = validator.validateIsEmptyOrNull(request.getParameter("state"),"请提供 [状态]");
	    
	    ModuleBean moduleBean = new ModuleBean();
	    try{
	    	// Integer.parseInt throws NumberFormatException for a non-numeric state such as "abc".
	    	// That exception is unchecked, is not caught here, and leaves the method unchanged.
	    	moduleBean.setModuleState(id , Integer.parseInt(state));
	    }catch(DataAccessException dataAccessEx){
	    	// Only DataAccessException is caught; it is logged at fatal level and rethrown as is.
	    	log.fatal(dataAccessEx.getMessage());
			throw dataAccessEx;
	    }
		
		return "RELOAD";
	}

}
