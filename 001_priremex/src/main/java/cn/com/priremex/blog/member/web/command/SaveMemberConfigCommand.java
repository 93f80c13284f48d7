/*
 * Command for saving member registration settings. Its validation adds no errors, its business and
 * request steps do nothing, and it always returns the standard form-submit success URL.
 */
package cn.com.priremex.blog.member.web.command;

import cn.com.priremex.blog.member.vo.MemberConfigVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 更新注册用户参数
 */
public class SaveMemberConfigCommand extends AbstractMemberConfigCommand
{
	Logger log = Logger.getLogger(SaveMemberConfigCommand.class);

	/**
	 * 数据校验
	 */
	@Override
	public ValidateUtil validateData(HttpServletRequest request)
			throws DataAccessException
	{
		// No rules are added, so the returned validator holds no errors and the flow always goes
		// on to callBusiBean.
		ValidateUtil validateUtil = new ValidateUtil();

		return validateUtil;
	}

	/**
	 * 得到业务组件，并调用它的方法
	 */
	@Override
	public void callBusiBean(MemberConfigVO configVO, HttpServletRequest request,
			HttpServletResponse response) throws DataAccessException
	{
		
	}

	/**
	 * 设置request中相关的内容
	 */
	@Override
	public void setRequest(HttpServletRequest request, MemberConfigVO configVO)
	{
		
	}

	/**
	 * 得到跳转到的URL(跳转页面)
	 */
	@Override
	public String getReturnUrl(HttpServletRequest request)
	{
		// There is no REDIRECT handling here, unlike the registration command, so the destination
		// is always the shared success URL.
		return RequestUtil.getFormSubmitOKReturnURL(request);
	}
}
