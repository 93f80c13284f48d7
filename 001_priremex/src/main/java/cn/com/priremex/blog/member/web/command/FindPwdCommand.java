/*
 * Resets a member's password after checking the blog id, the answer to the security question, the
 * new password typed twice, and a captcha stored in the session. The checks run in stages, and
 * each stage throws a RuleException with every error it gathered. On success it forwards either to
 * a redirect page, when REDIRECT points at this server, or to the standard form-success URL.
 */
package cn.com.priremex.blog.member.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FindPwdCommand implements Command {
	Logger log = Logger.getLogger(FindPwdCommand.class);

	public String execute(RequestHelper helper) throws DataAccessException, BusinessRuleException, RuleException {
		
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		// The blog id is checked by itself first, because every later check needs it.
		String blogId = validator.validateIsEmptyOrNull(request.getParameter("BLOG_ID"), "请提供合法的参数");
		if(validator.hasError()){
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}
		
		String answer = validator.validateIsEmptyOrNull(request.getParameter("ANSWER"), "请填写问题的答案");
		String pwd = validator.validateIsEmptyOrNull(request.getParameter("PWD"), "请填写新密码");
		String pwdConfirm = validator.validateIsEmptyOrNull(request.getParameter("PWD_CFM"), "请重复一遍新密码");
		
		//验证码
		String clientCode = request.getParameter("randCode");
		String serverCode = (String)request.getSession().getAttribute("rand");
		// The captcha is removed from the session before it is compared, so each code can be tried
		// only once and a retry needs a new one.
		request.getSession().removeAttribute("rand");
		boolean isMatch = verifyRandCode(clientCode, serverCode);
		if(!isMatch){
			validator.addError("错误的验证码");
		}
		if(validator.hasError()){
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}
		
		UserBean userBean = new UserBean();
		UserVO user = userBean.getUser(blogId, false);
		// The answer must match the stored answer exactly, so case and spacing count.
		if(!answer.equals(user.getANSWER())){
			validator.addError("很遗憾，您提供的答案不正确");
		}
		if(!StrUtil.checkStringRule(pwd)|| !StrUtil.checkStringRule(pwdConfirm)){
			validator.addError("密码含有非法字符，请更改");
		}
		if(!pwd.equals(pwdConfirm)){
			validator.addError("您输入的[重置密码]与[确认密码]不一致，请重新输入");
		}
		if(validator.hasError()){ //判断页面参数的合法性
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}
		
		userBean.setUserPwd(pwd, blogId);
		String REDIRECT = StrUtil.getNotNullStringValue(request.getParameter("REDIRECT"), "");
		// Only targets that isLocalUrl accepts are placed in the request for redirect.jsp;
		// anything else falls back to the default URL.
		if(REDIRECT != null 
			&& !REDIRECT.trim().equals("") && isLocalUrl(REDIRECT, request)){
			request.setAttribute("REDIRECT", REDIRECT);
			return "/common/redirect.jsp";
		}else{
			return RequestUtil.getFormSubmitOKReturnURL(request);
		}
	}

	private boolean isLocalUrl(String url, HttpServletRequest request){
		try{
			URI uri = new URI(url.trim());
			if(uri.getScheme() == null && uri.getRawAuthority() == null){
				return true;
			}
			String host = uri.getHost();
			return host != null && host.equalsIgnoreCase(request.getServerName());
		}catch(URISyntaxException e){
			return false;
		}
	}

	/**
	 * Returns true only when both codes are non-empty and equal, with case counting.
	 */
	public boolean verifyRandCode(String client,String server){
		boolean result = false ;
		if(client == null || client.equals("")){
			result = false ;
		} else if(server == null || server.equals("")){
			result = false ;
		}else{
			result = client.equals(server);
		}
		
		return result ;
	}
}
