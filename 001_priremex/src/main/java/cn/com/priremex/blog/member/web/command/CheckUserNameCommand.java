/*
 * Answers a user-name availability query by writing the plain text "true" when the name is free
 * and "false" when it is taken. It writes a message and returns early when the user_id parameter
 * is empty. execute always returns null, because the reply is written straight to the response
 * instead of a forwarded page.
 */
package cn.com.priremex.blog.member.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 检测注册用户名是否已存在
 */
public class CheckUserNameCommand implements Command {
	Logger log = Logger.getLogger(CheckUserNameCommand.class);

	public String execute(RequestHelper helper) throws DataAccessException,
			BusinessRuleException, RuleException {
		
		HttpServletRequest request = helper.getRequest();
		String userId = StrUtil.getNotNullStringValue(request.getParameter("user_id"));
		try {
			// An empty id gets a message and no lookup; an IOException here is only printed, and
			// the lookup then still runs.
			if(StrUtil.isNull(userId)){
				helper.getResponse().getWriter().write("请提供合法的参数");
				return null;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String ret = "";
		UserBean userBean = new UserBean();
		boolean exist = userBean.isExistUser(userId);
		// The reply is inverted on purpose: "true" means the name is available.
		if(exist){
			ret = "false";
		}else{
			ret = "true";
		}
		
		try {
			helper.getResponse().getWriter().write(ret);
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return null;
	}

}
