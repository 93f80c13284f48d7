/*
 * Template for saving site-wide settings. execute reads the admin form, validates the required
 * texts and the watermark transparency, derives the filter flags and a trimmed template path, and
 * copies everything into the SiteConfigVO from SiteConfig.getInstance. It then calls the subclass
 * hooks callBusiBean, setRequest and getReturnUrl in that order. All validation messages are
 * collected in one ValidateUtil and raised together as a RuleException before any setter runs.
 * Optional fields are taken straight from the request, so an absent parameter reaches the VO as
 * null.
 */
package cn.com.priremex.blog.syscfg.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 业务逻辑控制类
 *
 */

public abstract class AbstractSiteConfigManageCommand implements Command {

	Logger	log	= Logger.getLogger(AbstractSiteConfigManageCommand.class);

	/**
	 * Command
	 */
	public String execute(RequestHelper helper) throws DataAccessException,
			BusinessRuleException, RuleException {
		HttpServletRequest request = helper.getRequest(); // HttpServletRequest

		// 取得表单数据
		ValidateUtil v = new ValidateUtil();
		// Each required field is registered with the validator; a failure is not thrown here but
		// recorded until the hasError check below.
		String SITE_NAME = v.validateIsEmptyOrNull(request
				.getParameter("SITE_NAME"), "请输入 [网站名称]");
		String SITE_TITLE = v.validateIsEmptyOrNull(request
				.getParameter("SITE_TITLE"), "请输入 [网站标题]");
		String  SITE_ADMIN = v.validateIsEmptyOrNull(request.getParameter("SITE_ADMIN"), "请输入 [站长姓名]");
		String  SITE_ADMIN_EMAIL = v.validateIsEmptyOrNull(request.getParameter("SITE_ADMIN_EMAIL"), "请输入 [站长信箱]");
		String  contextPath = v.validateIsEmptyOrNull(request.getParameter("CONTEXT_PATH"), "请输入[站点的上下文环境]");
		String  siteTempletPath = v.validateIsEmptyOrNull(request.getParameter("SITE_TEMPLET_PATH"), "请输入[网站模板路径]");
		String  sessionLifeStr = v.validateIsEmptyOrNull(request.getParameter("SessionLife"), "请输入 [Session会话的保持时间：  分钟 * ]");
		// Per the three messages, PIC_TRANS must be an integer from 1 to 100. These checks run
		// before the hasError throw, which comes before the Integer.parseInt call on the same
		// parameter.
		v.validateIsNumber(request.getParameter("PIC_TRANS"),"请输入整数的[水印图片透明度]");
		v.validateMore(request.getParameter("PIC_TRANS"), 100,"请输入小于等于100的[水印图片透明度]");
		v.validateLess(request.getParameter("PIC_TRANS"), 1,"请输入大于等于1的[水印图片透明度]");
		// The text was already registered as required above; here it becomes the session length,
		// in minutes according to the prompt message.
		int SessionLife = StrUtil.getNotNullIntValue(request
						.getParameter("SessionLife"));
		String 	SITE_URL  = request.getParameter("SITE_URL");
		String 	LOGO_URL  = request.getParameter("LOGO_URL");
		String 	BANNER_URL  = request.getParameter("BANNER_URL");
		String 	COPYRIGHT  = request.getParameter("COPYRIGHT");
		String 	SMTP_MAIL_ADDR  = request.getParameter("SMTP_MAIL_ADDR");
		String 	SMTP_HOSTURL  = request.getParameter("SMTP_HOSTURL");
		String 	SMTP_USER_NAME  = request.getParameter("SMTP_USER_NAME");
		String 	SMTP_PASSWORLD  = request.getParameter("SMTP_PASSWORLD");
		String 	STMP_DOMAIN_NAME  = request.getParameter("STMP_DOMAIN_NAME");
		String 	WARTERMARK_TYPE  = request.getParameter("WARTERMARK_TYPE");
		String	IS_ADD_WARTERMARK = request.getParameter("IS_ADD_WARTERMARK");
		String 	WARTERMARK_CONTENT  = request.getParameter("WARTERMARK_CONTENT");
		String 	PIC_POSTITION  = request.getParameter("PIC_POSTITION");
		String 	PIC_TRANS  = request.getParameter("PIC_TRANS");
		String 	IS_AUTO_LOAD_NET_PIC=request.getParameter("IS_AUTO_LOAD_NET_PIC");
		// Values passed alongside the raw parameters: 1 for ID, 10 for the counter save step, 30
		// for the hot-article clicks. The begin date is parsed with the yyyy-MM-dd pattern.
		int ID = StrUtil.getNotNullIntValue(request.getParameter("ID"),1);
		Timestamp STAT_BEGIN_DATE  = StrUtil.getNotNullTimestampValue(request.getParameter("STAT_BEGIN_DATE"),"yyyy-MM-dd");
		int SITE_COUNTER_SAVE_STEP = StrUtil.getNotNullIntValue(request.getParameter("SITE_COUNTER_SAVE_STEP"),10);
		int ARTICLE_ISHOT_CLICKS=StrUtil.getNotNullIntValue(request.getParameter("ARTICLE_ISHOT_CLICKS"),30);
		String NODE_ID = BLOG4JUser.getClusterNodeID(request);//NODE_ID
		String ADMIN_IP_LIMIT = request.getParameter("ADMIN_IP_LIMIT");
		
		
		// Defaults for an unticked filter are flag -1 and type "remark"; only boxes present in
		// filter_word change them.
		int FILTER_ARTICLE=-1;
		int FILTER_COMMENT=-1;
		int FILTER_GUEST=-1;
		String FILTER_ARTICLE_TYPE="remark";
		String FILTER_COMMENT_TYPE="remark";
		String FILTER_GUEST_TYPE="remark";
		
		// getParameterValues returns null when no box is ticked, hence the null check. For
		// example, filter_word = {"article","guest"} sets FILTER_ARTICLE and FILTER_GUEST to 1 and
		// reads their types from FILTER_ARTICLE_TYPE and FILTER_GUEST_TYPE, while FILTER_COMMENT
		// stays -1 with "remark". Any value other than the three names is ignored.
		String[] filter_words = request.getParameterValues("filter_word");
		if(filter_words != null) 
		{
			for(int i=0;i<filter_words.length;i++)
			{
				if(filter_words[i].equals("article"))
				{
					FILTER_ARTICLE=1;
					// The type comes from its own parameter and is null if that parameter is
					// absent.
					FILTER_ARTICLE_TYPE = request.getParameter("FILTER_ARTICLE_TYPE");
				}
				else if(filter_words[i].equals("comment"))
				{
					FILTER_COMMENT=1;
					FILTER_COMMENT_TYPE = request.getParameter("FILTER_COMMENT_TYPE");
				}
				else if(filter_words[i].equals("guest"))
				{
					FILTER_GUEST=1;
					FILTER_GUEST_TYPE = request.getParameter("FILTER_GUEST_TYPE");
				}
			}
		}
		
		String    S_TOOL_TYPE = request.getParameter("S_TOOL_TYPE");
		String	 S_ALBUM_COVER_LIST = request.getParameter("S_ALBUM_COVER_LIST");
		String	 S_ALBUM_COVER_NAV = request.getParameter("S_ALBUM_COVER_NAV");
		String	 S_ALBUM_PIC_LIST = request.getParameter("S_ALBUM_PIC_LIST");
		String	 S_ALBUM_PIC_NAV = request.getParameter("S_ALBUM_PIC_NAV");
		
		String	 S_ALBUM_PIC_PRE = request.getParameter("S_ALBUM_PIC_PRE");
		String	 S_ALBUM_EXT_1 = request.getParameter("S_ALBUM_EXT_1");
		String	 S_ALBUM_EXT_2 = request.getParameter("S_ALBUM_EXT_2");
		// Thrown only after every check has run, so the user gets the full list of errors and the
		// shared config has not yet been modified.
		if (v.hasError()) {
			RuleException rulee = new RuleException();
			rulee.setErrColl(v.getErrors());
			throw rulee;
		}
		// Drops one trailing "/": "templet/default/" becomes "templet/default", while a path
		// ending in "//" keeps one slash.
		if(siteTempletPath.substring(siteTempletPath.length()-1,siteTempletPath.length()).equals("/"))
		{
			siteTempletPath = siteTempletPath.substring(0,siteTempletPath.length()-1);
		}
		// end 取得表单数据

		// DataAccess Object
		SiteConfigVO v_config = SiteConfig.getInstance();

		// The setters below write directly into the instance returned by SiteConfig.getInstance,
		// so the values are in place before callBusiBean is asked to persist them.
		v_config.setSITE_NAME(SITE_NAME);
		v_config.setSITE_TITLE(SITE_TITLE);
		
		v_config.setSITE_URL(SITE_URL);
	    v_config.setLOGO_URL(LOGO_URL);
	    v_config.setBANNER_URL(BANNER_URL);
		v_config.setSITE_ADMIN(SITE_ADMIN);
		v_config.setSITE_ADMIN_EMAIL(SITE_ADMIN_EMAIL);
		v_config.setCOPYRIGHT(COPYRIGHT);
		v_config.setSessionLife(SessionLife);
	    v_config.setSMTP_HOSTURL(SMTP_HOSTURL);
	    v_config.setSMTP_USER_NAME(SMTP_USER_NAME);
	    v_config.setSMTP_PASSWORLD(SMTP_PASSWORLD);
	    v_config.setSTMP_DOMAIN_NAME(STMP_DOMAIN_NAME);
		
		v_config.setID(ID);
	    v_config.setSTAT_BEGIN_DATE(STAT_BEGIN_DATE);
	    v_config.setSITE_COUNTER_SAVE_STEP(SITE_COUNTER_SAVE_STEP);
	    v_config.setARTICLE_ISHOT_CLICKS(ARTICLE_ISHOT_CLICKS);
		v_config.setCONTEXT_PATH(contextPath);
		v_config.setSITE_TEMPLET_PATH(siteTempletPath);
		// Only the exact text "false" (after trim) clears the watermark content and type to null;
		// a missing parameter or any other value keeps the submitted ones. Position and
		// transparency are set in both cases.
		if(IS_ADD_WARTERMARK != null && IS_ADD_WARTERMARK.trim().equals("false")){
			v_config.setWARTERMARK_CONTENT(null);
			v_config.setWARTERMARK_TYPE(null);
		}else{
			v_config.setWARTERMARK_CONTENT( WARTERMARK_CONTENT);
			v_config.setWARTERMARK_TYPE(WARTERMARK_TYPE);
		}
		v_config.setWARTERMARK_POST( PIC_POSTITION);
		// Reached only after the validator accepted PIC_TRANS, since any recorded error throws at
		// the hasError check.
		v_config.setWARTERMARK_TRAN( Integer.parseInt(PIC_TRANS));
		
		v_config.setIS_AUTO_LOAD_NET_PIC(IS_AUTO_LOAD_NET_PIC);
		v_config.setADMIN_IP_LIMIT(ADMIN_IP_LIMIT);
		v_config.setFILTER_ARTICLE(FILTER_ARTICLE);
		v_config.setFILTER_COMMENT(FILTER_COMMENT);
		v_config.setFILTER_GUEST(FILTER_GUEST);
		v_config.setFILTER_ARTICLE_TYPE(FILTER_ARTICLE_TYPE);
		v_config.setFILTER_COMMENT_TYPE(FILTER_COMMENT_TYPE);
		v_config.setFILTER_GUEST_TYPE(FILTER_GUEST_TYPE);
		
		v_config.setS_TOOL_TYPE(S_TOOL_TYPE);
		
		v_config.setS_ALBUM_COVER_LIST(S_ALBUM_COVER_LIST);
		v_config.setS_ALBUM_COVER_NAV(S_ALBUM_COVER_NAV);
		v_config.setS_ALBUM_PIC_LIST(S_ALBUM_PIC_LIST);
		v_config.setS_ALBUM_PIC_NAV(S_ALBUM_PIC_NAV);
		
		v_config.setS_ALBUM_PIC_PRE(S_ALBUM_PIC_PRE);
		v_config.setS_ALBUM_EXT_1(S_ALBUM_EXT_1);
		v_config.setS_ALBUM_EXT_2(S_ALBUM_EXT_2);
		
		v_config.setSMTP_MAIL_ADDR(SMTP_MAIL_ADDR);
		try {
			// CALL DATA ACCESS METHOD
			this.callBusiBean(v_config);
		} catch (DataAccessException DataAccesse) {
			// Logs and wraps the failure, and setRequest and getReturnUrl are skipped, so the
			// caller receives the exception instead of a page.
			log.fatal(DataAccesse.getMessage());
			throw new DataAccessException("Command Layer ", DataAccesse);
		}
		// 设置request中的数据
		this.setRequest(request, v_config);
		return getReturnUrl();
	}

	/**
	 * call busi bean
	 * 
	 * @param dataObject
	 * @throws DataAccessException
	 */
	public abstract void callBusiBean(SiteConfigVO dataObject)
			throws DataAccessException;

	public abstract void setRequest(HttpServletRequest request,
			SiteConfigVO dataObject);

	public abstract String getReturnUrl();

}
