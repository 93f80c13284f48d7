/*
 * Deletes one or several guestbook messages of the current user's blog, with delType choosing
 * between a single id from delItem and a list from the multi-valued selected parameter. The ids
 * are collected as strings, and any missing input is reported together as a RuleException.
 * BlogGuestBookBean.delBlogGuestBook then receives the blog id and the whole collection before
 * "RELOAD" is returned.
 */
package cn.com.priremex.blog.guestbook.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.guestbook.busi.BlogGuestBookBean;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 删除留言命令处理接口实现类
 * 从<code>Command</code>继承出来
 * @see cn.com.priremex.blog.framework.utility.Command
 */
public class DelGuestBookCommand implements Command {

	Logger log = Logger.getLogger(DelGuestBookCommand.class);
	public String execute(RequestHelper helper) throws cn.com.priremex.common.exception.DataAccessException, BusinessRuleException, cn.com.priremex.common.exception.RuleException{
	  HttpServletRequest request = helper.getRequest();
	  ValidateUtil validate = new ValidateUtil();
	  Collection ids = new ArrayList();
	  String delType = "";
	  String delItem = "";
	  String[] selected = null;		
	  delType = validate.validateIsEmptyOrNull(request.getParameter("delType"),"删除参数不完整，请确定删除的类型delType");
	  String BLOG_ID = validate.validateIsEmptyOrNull(BLOG4JUser.getBlogMainForID(request).getBLOG_ID(),"非法用户!");	  
	  // An empty delType already has its error recorded above, so neither branch runs and the
	  // check below throws.
	  if (delType == null || delType.equals("")) {

	  } else {
		  // Case and surrounding spaces are ignored, so " Single " picks this branch; any other
		  // value falls to the list branch.
		  if (delType.toLowerCase().trim().equals("single")) {
			delItem = validate.validateIsEmptyOrNull(request.getParameter("delItem"),"没有指定要删除的数据");
			ids.add(delItem);
		  } else {
			// Each selected value is added as given, so selected=3&selected=7 yields ids "3" and
			// "7"; when no list is sent, an error is added instead.
			selected = request.getParameterValues("selected");
			if (selected == null || selected.length == 0) 
			 validate.addError("请选择要删除的留言");
			else
				for (int i = 0; i < selected.length; i++) {
				  ids.add(selected[i]);
				}
		  }
	  }
	  if (validate.hasError()) {
		RuleException ruleException = new RuleException();
		ruleException.setErrColl(validate.getErrors());
		throw ruleException;
	  }

	  BlogGuestBookBean blogGuestBookBean = new BlogGuestBookBean();
	  try {
		blogGuestBookBean.delBlogGuestBook(BLOG_ID,ids);
	  } catch (DataAccessException e) {
		log.fatal(e.getMessage());
		throw new cn.com.priremex.common.exception.DataAccessException("Command Layer ", e);
	  }
	  return "RELOAD";
	}
}
