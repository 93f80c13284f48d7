/*
 * Changes the password of the user whose id is stored in the session attribute "UID". The old
 * password, new password and confirmation are read from request parameters, and every check adds
 * its message to one ValidateUtil, so all problems are reported together in a single
 * RuleException. Only when no check failed does UserBean store the new password, after which
 * request attributes are set for the shared result page whose path is returned.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.web.helper.SaPageURLs;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 
 * 修改当前登录用户的密码
 */
public class ModifyUserPwdCommand implements Command {
	Logger log = Logger.getLogger(ModifyUserPwdCommand.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.priremex.blog.framework.utility.Command#execute(cn.com.priremex.blog.framework.utility.RequestHelper)
	 */
	public String execute(RequestHelper requestHelper)
			throws DataAccessException, BusinessRuleException, RuleException {
		HttpServletRequest request = requestHelper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		UserBean userBean = new UserBean();

		String uid = validator.validateIsEmptyOrNull((String) request
				.getSession().getAttribute("UID"),
				"无法取得用户的UID信息，请确认您已经登录！");
		String oldPwd = validator.validateIsEmptyOrNull(request
				.getParameter("old_pwd"), "请输入用户的 [原密码]");
		String newPwd = "";
		String pwd = request.getParameter("PWD");
		String pwdConfirm = request.getParameter("PWD_CFM");

		if (!StrUtil.checkStringRule(pwd) || !StrUtil.checkStringRule(pwdConfirm)) {
			validator.addError("密码含有非法字符，请更改");
		}

		// An empty value or any mismatch is an error, so newPwd keeps "" unless both fields match;
		// e.g. "abc" against "abd" adds the message and leaves newPwd empty.
		if (pwd.equals("") || !pwd.equals(pwdConfirm)) {
			validator.addError("您输入的[密码]与[确认密码]不一致，请重新输入");
		} else {
			newPwd = pwd;
		}

		// 验证用户原密码是否正确
		if (!userBean.validateUserOldPwd(oldPwd, uid)) {
			// Checked even after earlier failures, so this message joins the others instead of
			// being reported on a later attempt.
			validator.addError("用户原密码错误!");
		}

		// Getting past this check means the else branch above ran, so an empty newPwd is never
		// stored.
		if (validator.hasError()) {
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}

		// 更改密码
		try {
			userBean.setUserPwd(newPwd, uid);
		} catch (DataAccessException dataEx) {
			log.fatal(dataEx.getMessage());
			throw new DataAccessException("Command Layer ", dataEx);
		}

		request.setAttribute("action", "修改用户信息");
		request.setAttribute("oper_info", "修改用户信息成功");
		request.setAttribute("uid", uid);
		return SaPageURLs.modify_user_ok_2;
	}
}
