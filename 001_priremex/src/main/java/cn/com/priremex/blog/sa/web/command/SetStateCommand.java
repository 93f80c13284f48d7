/*
 * Sets the state of the user named by the "uid" parameter to the integer given by "state". The
 * state text is parsed with a fallback of 1, missing parameters are reported together as a
 * RuleException, and then UserBean stores the state.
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
 * 
 * 停用/启用用户
 */
public class SetStateCommand implements Command {
	Logger log = Logger.getLogger(SetStateCommand.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.priremex.blog.framework.utility.Command#execute(cn.com.priremex.blog.framework.utility.RequestHelper)
	 */
	public String execute(RequestHelper requestHelper) throws DataAccessException,
			BusinessRuleException, RuleException {
		HttpServletRequest request = requestHelper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		UserBean userBean = new UserBean();

		String uid = validator.validateIsEmptyOrNull(request.getParameter("uid"),
				"请选择要停用/启用的 [用户]");
		String stateParam = validator.validateIsEmptyOrNull(request
				.getParameter("state"), "请提供状态参数");
		int state = 1;
		
		try
		{
			// Negative or unparsable input becomes 1, while 0 and positive values pass through:
			// "0" stays 0, but "-3" and "abc" both give 1.
			state = Integer.parseInt(stateParam);
			if(state < 0)
				state = 1;
		}catch(NumberFormatException nfEx)
		{
			// 参数无法解析时默认为 1
			state = 1;
		}
		
		// Checked after parsing, so a bad number never raises an error here; errors come only from
		// the two validateIsEmptyOrNull calls.
		if (validator.hasError()) {
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}

		// 执行停用/启用
		try {
			userBean.setUserState(state, uid);
		} catch (DataAccessException dataEx) {
			log.fatal(dataEx.getMessage());
			throw new DataAccessException("Command Layer ", dataEx);
		}

		// Returns the RELOAD token rather than a page path from SaPageURLs.
		return "RELOAD";
	}
}
