/*
 * Updates the logged-in member's nickname, avatar URL and, optionally, password. The user id comes
 * from the login session, not from the form. A password change needs the old password, which must
 * match the stored one, plus a new password and a matching confirmation. All errors are gathered
 * and thrown as one RuleException before BlogMemberBean saves anything, and the command then
 * returns "RELOAD".
 */
package cn.com.priremex.blog.member.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.member.busi.BlogMemberBean;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class ModifyMemberInfoCommand implements Command {
	Logger log = Logger.getLogger(ModifyMemberInfoCommand.class);

	public String execute(RequestHelper helper) throws DataAccessException, BusinessRuleException, RuleException {
		
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		UserBean userBean = new UserBean();
		
		String nickName = validator.validateIsEmptyOrNull(request.getParameter("NICK_NAME"), "[请输入呢称]");
		String faceImgUrl = request.getParameter("FACE_IMG_URL");
		String oldPwd = request.getParameter("PWD");
		String newPwd = request.getParameter("newPassword");
		String confirmPwd = request.getParameter("confirmPassword");
		// Because the id comes from the session, a member can only edit their own record.
		String userId = BLOG4JUser.getUserInfo(request).getUID();
		
		//校验旧密码
		if(StrUtil.isNotNull(oldPwd)){
			// The old password is checked only when one is given; a wrong value blocks the whole
			// update.
			if(!userBean.validateUserOldPwd(oldPwd, userId)){
				validator.addError("[您无权修改他人的密码]");
			}	
		}
		
		//修改密码须提供旧密码
		if(StrUtil.isNull(oldPwd) && StrUtil.isNotNull(newPwd)){
			validator.addError("[请输入旧密码]");
		}
		
		//密码不能为空
		if(StrUtil.isNotNull(oldPwd) && StrUtil.isNull(newPwd)){
			validator.addError("[请输入新密码]");
		}
		
		//二次校验
		if(StrUtil.isNotNull(newPwd) && !newPwd.equals(confirmPwd)){
			validator.addError("[两次输入的密码不一致]");
		}
		
		if(validator.hasError()){ //判断页面参数的合法性
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}
		
		UserVO userVO = new UserVO();
		userVO.setNICK_NAME(nickName);
		userVO.setFACE_URL(faceImgUrl);
		userVO.setUID(userId);
		// When no password change was asked for, newPwd is whatever the form sent, possibly null.
		userVO.setPWD(newPwd);
		BlogMemberBean blogMemberBean = new BlogMemberBean();
		blogMemberBean.modifyBlogMemberInfo(userVO);
		
		return "RELOAD";
	}

}
