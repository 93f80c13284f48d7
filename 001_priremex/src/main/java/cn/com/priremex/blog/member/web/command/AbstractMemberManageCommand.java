/*
 * Registers a blog member from form input, letting subclasses supply the validation, the
 * persistence step, the request attributes and the target URL. execute loads the member settings
 * stored under "root", builds a UserVO from the request, and passes it to callBusiBean. Whether an
 * activation code is made and mailed, and whether the account waits for an administrator, both
 * come from those settings. The activation mail is sent only after callBusiBean returns, and then
 * setRequest and getReturnUrl finish the request.
 */
package cn.com.priremex.blog.member.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.mail.SendMsg;
import cn.com.priremex.blog.member.busi.MemberConfigBean;
import cn.com.priremex.blog.member.vo.MemberConfigVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.security.SecureRandom;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 注册或添加 博客 用户
 */
public abstract class AbstractMemberManageCommand implements Command {
	Logger log = Logger.getLogger(AbstractMemberManageCommand.class);
	/**
	 * Reloaded at the start of every execute call and read again after persistence, so both reads
	 * in one call see the same settings.
	 */
	MemberConfigVO mcVO = null;
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Builds a 32-character lowercase hex code from 16 random bytes, two digits per byte.
	 */
	private static String newActivationCode() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuffer sb = new StringBuffer(32);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff maps a negative byte into 0..255, so -1 becomes "ff" and not a
			// sign-extended int.
			String hex = Integer.toHexString(bytes[i] & 0xff);
			// Single-digit values are padded, so 0x0a gives "0a" and the code length stays fixed
			// at 32.
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	public String execute(RequestHelper helper) throws DataAccessException,
			BusinessRuleException, RuleException {
		
		MemberConfigBean memberConfigBean = new MemberConfigBean();
		mcVO = memberConfigBean.getMemberConfigVO("root");
		
		HttpServletRequest request = helper.getRequest();
		// Errors from the subclass validation and from the user-name check below go into this one
		// validator and are thrown together.
		ValidateUtil validator = validateData(request);

		// The user name is trimmed and lowercased before replaceAllSpace runs, so " Alice" is
		// stored as "alice".
		String uid = StrUtil.replaceAllSpace(request.getParameter("UID")
				.trim().toLowerCase());
		if (!StrUtil.checkStringRule(uid)) {
			validator.addError("用户名中有非法字符，添加失败");
		}
		String pwd = request.getParameter("PWD");
		String question = request.getParameter("QUESTION");
		String answer = request.getParameter("ANSWER");
		String mail = request.getParameter("MAIL");
		Timestamp joinDate = DateUtil.getNowTime();
		int logins = 1;
		Timestamp lastLoginDate = StrUtil.getNotNullTimestampValue("",
				"yyyy-MM-dd");
		String lastLoginIp = RequestUtil.getRemortIP(request);
		int state = 1;
		if (validator.hasError()) {
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}
		
		
		
		int audit_state = 1;
		String REG_VILIDATE_CODE = "";
		String actContent = null;
		// The generated code is saved on the user and also embedded in the activation link, which
		// replaces $active_href in the mail template.
		if(mcVO.getNU_NEED_CHECK_EMAIL() == 1){
            //发送邮件 激活
			REG_VILIDATE_CODE =  newActivationCode();
			
			String act_link = SiteConfig.getInstance()
			            .getSiteFullPath() + "main/active_account.jsp?uid=" + uid + "&active_num=" + REG_VILIDATE_CODE;
			
		   actContent = mcVO.getREG_CHECK_MAIL_CONTENT();//取数据库中的激活邮件模板
		   actContent = StrUtil.replaceAll(actContent, "$user_id", uid);
		   actContent = StrUtil.replaceAll(actContent, "$active_href"," "+act_link+" ");
		}
		// An audit state of -1 holds the new account for administrator approval; otherwise it
		// stays 1.
		if(mcVO.getNU_NEED_ADMIN_CHECK() == 1){
			audit_state = -1;
		}
		// The registration is recorded as the first login, so login points are added on top of the
		// default: for example 10 default plus 2 login gives 12.
		int point = mcVO.getDEF_POINT() + mcVO.getLOGIN_POINT();
		
		UserVO user = new UserVO();		
		user.setUID(uid);
		user.setPWD(pwd);
		user.setJOIN_DATE(joinDate);
		user.setLOGINS(logins);
		user.setLAST_LOGIN_DATE(lastLoginDate);
		user.setLAST_LOGIN_IP(lastLoginIp);
		user.setQUESTION(question);
		user.setANSWER(answer);
		user.setSTATE(state);
		user.setREG_VILIDATE_CODE(REG_VILIDATE_CODE);
		user.setEMAIL(mail);
		user.setPOINT(point);
		user.setAUDIT_STATE(audit_state);
		user.setREG_SYSID("blog");
	
		try {
			callBusiBean(user, request, helper.getResponse());
		} catch (DataAccessException e) {
		    log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ", e);
		}

		// Because this comes after callBusiBean, a failed save throws before any activation mail
		// goes out.
		if(mcVO.getNU_NEED_CHECK_EMAIL() == 1){
			SendMsg.sendMail("root", mail,
					"", "激活"+SiteConfig.getInstance().getSITE_NAME()+"帐号",actContent);
		}

		setRequest(request, user);
		return getReturnUrl(request);

	}

	public abstract ValidateUtil validateData(HttpServletRequest request)
			throws DataAccessException;

	public abstract void callBusiBean(
		UserVO user,
		HttpServletRequest request,
		HttpServletResponse response)
		throws DataAccessException;

	public abstract void setRequest(HttpServletRequest request, UserVO user);

	public abstract String getReturnUrl(HttpServletRequest request);

}
