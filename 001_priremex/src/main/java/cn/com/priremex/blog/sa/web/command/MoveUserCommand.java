/*
 * Moves one or more users, chosen by the repeated "selected" parameter, into the user group given
 * by "moveto". A missing selection or target is collected as a validation error, and all such
 * errors are thrown together as a RuleException before any user is moved. The target value carries
 * a group kind and an id joined by an underscore; these are split apart and passed with each user
 * id to UserBean.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 
 * 移动用户到用户组中
 */
public class MoveUserCommand implements Command {
	Logger log = Logger.getLogger(MoveUserCommand.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.priremex.blog.framework.utility.Command#execute(cn.com.priremex.blog.framework.utility.RequestHelper)
	 */
	public String execute(RequestHelper requestHelper)
			throws DataAccessException, BusinessRuleException,
			RuleException {
		HttpServletRequest request = requestHelper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		String[] selected = null;
		String moveTo = "";

		// 被选择的用户的 user_id 数组
		selected = request.getParameterValues("selected");
		if (selected == null || selected.length == 0) {
			validator.addError("请选择要移动的用户");
		}

		// 组id
		moveTo = validator.validateIsEmptyOrNull(request.getParameter("moveto"),
				"请选择要移动到哪个用户组中");

		String group = "";
		if (StrUtil.isNotNull(moveTo)) {
			// 所移动到的分组id前面表示类型的conf
			if (moveTo.indexOf("front") >= 0) {
				// "front" is tested before "back", each as a substring anywhere in the value; if
				// neither occurs, group stays "".
				group = "front";
			} else if (moveTo.indexOf("back") >= 0) {
				group = "back";
			}
			// Keeps the part after the first underscore; e.g. "back_7" gives group "back" and
			// moveTo "7".
			moveTo = moveTo.split("\\_")[1];
		}

		if (validator.hasError()) {
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}

		UserBean userBean = new UserBean();
		try {
			// Users are moved one at a time; a DataAccessException stops the loop at that user and
			// is logged, then rethrown wrapped.
			for (int index = 0; index < selected.length; index++) {
				String userId = selected[index];
				userBean.moveUserToGroup(userId, moveTo, group);
			}
		} catch (DataAccessException dataEx) {
			log.fatal(dataEx);
			throw new DataAccessException("Command Layer ", dataEx);
		}
		return "RELOAD";
	}
}
