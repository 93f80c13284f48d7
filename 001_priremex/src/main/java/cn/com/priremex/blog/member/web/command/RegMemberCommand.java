/*
 * Validates a member registration form, creates the account and picks the page to show next. The
 * flow runs validateData, then callBusiBean, setRequest and getReturnUrl; the order in which the
 * caller invokes these is set outside this class. Limits, banned names and feature switches are
 * read from the inherited mcVO. The bean field is shared by the duplicate-name check and the
 * account creation. Errors are collected in a ValidateUtil rather than thrown, except when the
 * database lookup fails.
 */
package cn.com.priremex.blog.member.web.command;

import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.security.login.BLOG4JAdminLogin;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 注册新用户
 *
 */
public class RegMemberCommand extends AbstractMemberManageCommand
{
	/**
	 * Loggers are per instance here, and fatal-level entries are written before each
	 * DataAccessException is rethrown.
	 */
	Logger log = Logger.getLogger(RegMemberCommand.class);
	UserBean bean = new UserBean();
	/**
	 * 数据校验
	 */
	@Override
	public ValidateUtil validateData(HttpServletRequest request)
			throws DataAccessException
	{
		ValidateUtil validateUtil = new ValidateUtil();
		// The UID is trimmed and lowercased before any check, so "Admin " and "admin" are treated
		// as the same name for the length, banned-name and duplicate checks.
		String uid = StrUtil.replaceAllSpace(request.getParameter("UID")
				.trim().toLowerCase());
		String agreeProtocol = request.getParameter("agreeProtocol");
		// Returns at once without checking other fields, so a user who has not ticked the
		// agreement sees only this one error.
		if(StrUtil.isNull(agreeProtocol)){
			validateUtil.addError("请先阅读注册协议！");
			return validateUtil;
		}
		
		if (uid == null || uid.equals(""))
		{
			validateUtil.addError("请输入 [用户名（ID）]");
			return validateUtil;
		}
		else
		{
			// Both length checks can run, but for a given length at most one of them adds an
			// error, because the bounds come from MIN_UID_WORD and MAX_UID_WORD.
			if (uid.length() < mcVO.getMIN_UID_WORD())
			{
				validateUtil.addError("[用户名（ID）]至少"
						+ mcVO.getMIN_UID_WORD() + "个");
			}
			if (uid.length() > mcVO.getMAX_UID_WORD())
			{
				validateUtil.addError("[用户名（ID）]最多"
						+ mcVO.getMAX_UID_WORD() + "个");
			}
			//禁止注册的用户名
			String[] tabooNames = mcVO.getTABOO_REGIST_UN().split("\\|");
			for (int i = 0; i < tabooNames.length; i++)
			{
				if (tabooNames[i].equals(uid))
				{
					validateUtil.addError("请换用其他的[用户名（ID）]");
					break;
				}
			}
			String pwd = request.getParameter("PWD");
			String pwdConfirm = request.getParameter("PWD_CFM");

			//判断特殊字符
			if (!StrUtil.checkStringRule(pwd) || !StrUtil.checkStringRule(pwdConfirm))
			{
				validateUtil.addError("密码含有非法字符，请更改");
			}
			//比较两次输入的内容
			if (pwd.equals("") || !pwd.equals(pwdConfirm))
			{
				validateUtil.addError("您输入的[密码]与[确认密码]不一致，请重新输入");
			}
			//是否存在同名用户的判断
			try
			{
				if (bean.isExistUser(uid))
					validateUtil.addError("此 [用户名 ID] 已经存在,请更改");
			}
			catch (DataAccessException e)
			{
				log.fatal("Command Layer 检查 [用户名 ID] 是否存在时出错,请重试"
						+ e.getMessage());
				validateUtil.addError("检查 [用户名 ID] 是否存在时出错,请重试");
				// The error added just above is discarded, because the exception aborts validation
				// and propagates to the caller.
				throw new DataAccessException("Command Layer 检查 [用户名 ID] 是否存在时出错,请重试",e);
			}
			//校验e-mail的合法性
			String mail = request.getParameter("MAIL");
			if (StrUtil.isNull(mail))
				validateUtil.addError("邮件不可以为空");
			else
			{
				String eval = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
				Pattern pattern = Pattern.compile(eval);
				Matcher matcher = pattern.matcher(mail);
				if (!matcher.find())
					validateUtil.addError("邮件地址不正确");
			}
			//配置是否使用验证码
			if (mcVO != null && mcVO.getIS_USE_VNP() == 1)
			{
				if (!verifyRandCode(request.getParameter("randCode"),
						(String) request.getSession().getAttribute("rand")))
				{
					validateUtil.addError("错误的随机认证码");
				}

			}
		}
		return validateUtil;
	}

	/**
	 * 得到业务组件，并调用它的方法
	 */
	@Override
	public void callBusiBean(UserVO userVO, HttpServletRequest request,
			HttpServletResponse response) throws DataAccessException
	{
		try
		{
			bean.createUserForReg(userVO);
			//无需邮件验证和管理员审核时，注册后直接登录
			if (mcVO.getNU_NEED_CHECK_EMAIL() != 1 
					&& mcVO.getNU_NEED_ADMIN_CHECK() != 1)
			{
				BLOG4JAdminLogin adminLogin = new BLOG4JAdminLogin();
				adminLogin.setUID(userVO.getUID());
				adminLogin.setLoginInfo(request, response);
			}
		}
		catch (DataAccessException e)
		{
			log.fatal("Command Layer 注册新会员" + e.getMessage());
			throw new DataAccessException("Command Layer 注册新会员",e);
		}
	}

	/**
	 * 设置request中相关的内容
	 */
	@Override
	public void setRequest(HttpServletRequest request, UserVO userVO)
	{
		request.setAttribute("action", "注册新会员");
		request.setAttribute("oper_info", "注册新会员成功");
		request.setAttribute("uid", userVO.getUID());
		request.setAttribute("user_info", userVO);
	}

	/**
	 * 得到跳转到的URL(跳转页面)
	 */
	@Override
	public String getReturnUrl(HttpServletRequest request)
	{
		String redirect = StrUtil.getNotNullStringValue(request
				.getParameter("REDIRECT"), "");
		// A REDIRECT value is honoured only if it points back to this server; otherwise the
		// standard form-submit success URL is used.
		if (redirect != null && !redirect.trim().equals("")
				&& isLocalRedirect(redirect, request))
		{
			request.setAttribute("REDIRECT", redirect);
			return "/common/redirect.jsp";
		}
		else{
			return RequestUtil.getFormSubmitOKReturnURL(request);
		}
	}
	/**
	 * Accepts only relative URLs without an authority, or http/https URLs whose host equals the
	 * request's server name, ignoring case. For example "/blog/index.jsp" passes, while a
	 * scheme-relative "//host/path" fails because it has an authority. Unparseable input also
	 * fails.
	 */
	private boolean isLocalRedirect(String url, HttpServletRequest request)
	{
		try
		{
			URI uri = new URI(url.trim());
			String scheme = uri.getScheme();
			if (scheme == null)
				return uri.getRawAuthority() == null;
			if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))
				return false;
			return uri.getHost() != null
					&& uri.getHost().equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}

	/**
	 * Returns false if either code is null or empty. The comparison is case-sensitive, so "AbC"
	 * does not match "abc".
	 */
	private boolean verifyRandCode(String randCode, String sessionRandCode)
	{
		boolean result = false;

		if (randCode == null || randCode.equals(""))
			return false;
		if (sessionRandCode == null || sessionRandCode.equals(""))
			return false;

		result = randCode.equals(sessionRandCode);
		return result;
	}

}
