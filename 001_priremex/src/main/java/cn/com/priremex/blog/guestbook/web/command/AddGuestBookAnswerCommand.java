/*
 * Adds the blog owner's reply to one guestbook message. Both the message id and the reply text
 * must be present, the reply is HTML-encoded with line breaks turned into <br>, and the blog id
 * comes from BLOG4JUser for the current request rather than from a form field. After the checks
 * pass it saves through BlogGuestBookBean and returns "RELOAD" with the action and result text set
 * on the request.
 */
package cn.com.priremex.blog.guestbook.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.guestbook.busi.BlogGuestBookBean;
import cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 增加留言回复命令处理接口实现类
 * 从<code>Command</code>继承出来,处理请求选择BOB中的添加回复的方法
 * @see cn.com.priremex.blog.framework.utility.Command
 */
public class AddGuestBookAnswerCommand implements Command {

	Logger log = Logger.getLogger(AddGuestBookAnswerCommand.class);
	public String execute(RequestHelper helper) throws javax.servlet.ServletException, 	cn.com.priremex.common.exception.BusinessRuleException, cn.com.priremex.common.exception.DataAccessException	{
		      
		 HttpServletRequest request = helper.getRequest();
		 ValidateUtil validate=new ValidateUtil();
		 
		 String MESSAGE_ID_STR = validate.validateIsEmptyOrNull(request.getParameter("MESSAGE_ID"),"缺少[留言ID]");
		 String ANSWER_CONTENT = validate.validateIsEmptyOrNull(request.getParameter("ANSWER_CONTENT"),"请输入[内容]");
		 ANSWER_CONTENT=StrUtil.encodeHTML(ANSWER_CONTENT);
		 // Runs after encodeHTML, so the inserted <br> tags are not passed through the encoder;
		 // "a\nb" becomes "a<br>b".
		 ANSWER_CONTENT=StrUtil.replaceAll(ANSWER_CONTENT,"\n","<br>");
		 String BLOG_ID = validate.validateIsEmptyOrNull(BLOG4JUser.getBlogMainForID(request).getBLOG_ID(),"非法用户!");
		 		
		if (validate.hasError()) {
			  RuleException ruleException = new RuleException();
			  ruleException.setErrColl(validate.getErrors());
			  throw ruleException;
			}
        // Parsed only after the error check, so the string is known to be non-empty here.
        int MESSAGE_ID=StrUtil.getNotNullIntValue(MESSAGE_ID_STR);		
		BlogGuestBookVO vo = new BlogGuestBookVO();
		// Only MESSAGE_ID and ANSWER_CONTENT are set; the blog id travels as a separate argument.
		vo.setMESSAGE_ID(MESSAGE_ID);
		vo.setANSWER_CONTENT(ANSWER_CONTENT);
		BlogGuestBookBean blogGuestBookBean = new BlogGuestBookBean();

		try {
			blogGuestBookBean.addGuestBookAnswer(BLOG_ID,vo);
		} catch (DataAccessException e) {
		  log.fatal(e.getMessage());
		  throw new cn.com.priremex.common.exception.DataAccessException("Command Layer: ", e);
		}

		request.setAttribute("action","回复留言");
		request.setAttribute("oper_info","您的信息添加成功");
		return "RELOAD";
	}
}
