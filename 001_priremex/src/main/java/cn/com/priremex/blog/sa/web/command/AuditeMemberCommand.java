/*
 * Enables or disables a user. It reads the uid and state parameters and turns the state into an
 * int, mapping anything negative or non-numeric to -1. It stops with a RuleException if either
 * parameter is missing. Otherwise it calls UserBean.auditUser and returns "RELOAD".
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Description: $停用/启用选定用户</p>
 */

public class AuditeMemberCommand implements Command{
	Logger log = Logger.getLogger(AuditeMemberCommand.class);
	public AuditeMemberCommand(){
	}

	public String execute(RequestHelper helper) throws DataAccessException, BusinessRuleException, RuleException{
		HttpServletRequest request = helper.getRequest();
	  	ValidateUtil validator = new ValidateUtil();
		UserBean userBean = new UserBean();
		// validateIsEmptyOrNull records the given message when the value is empty or missing, and
		// still returns the value, so checking continues.
		String uid = validator.validateIsEmptyOrNull(request.getParameter("uid"),"请选择要停用/启用的 [用户]" );
		String state = validator.validateIsEmptyOrNull(request.getParameter("state"),"请提供状态参数" );
		int stateValue = -1;
		try{
			// For example, "1" gives 1, while "-3" and "abc" both give -1.
			stateValue = Integer.parseInt(state);
			if(stateValue < 0) stateValue = -1;
		}catch(NumberFormatException e){
			stateValue = -1;
		}

		// Only missing parameters stop the command here. An unparsable state adds no error, so -1
		// is passed to auditUser.
		if(validator.hasError()){
			RuleException ruleException = new RuleException();
			ruleException.setErrColl(validator.getErrors());
			throw ruleException;
		}
		try{
			userBean.auditUser(stateValue, uid );
			return "RELOAD";
		}catch (DataAccessException e){
			log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ", e);
		}
	}//end of excute
} //end of class
