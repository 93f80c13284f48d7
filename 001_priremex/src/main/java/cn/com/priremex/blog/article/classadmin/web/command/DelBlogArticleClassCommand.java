/*
 * Deletes one article class chosen by the id request parameter, but only when it belongs to the
 * logged-in user's blog. A missing id or missing login adds an error, and a RuleException is
 * thrown before any lookup. An id belonging to another blog, or to no row, is skipped without a
 * message. In both the deleted and the skipped case the command returns RELOAD.
 */
package cn.com.priremex.blog.article.classadmin.web.command;

import cn.com.priremex.blog.article.classadmin.busi.BlogArticleClassBean;
import cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DelBlogArticleClassCommand implements Command {
	Logger log = Logger.getLogger(DelBlogArticleClassCommand.class);
	public String execute(RequestHelper rh) throws DataAccessException, BusinessRuleException, RuleException {
		HttpServletRequest request = rh.getRequest();
		ValidateUtil vu = new ValidateUtil();
		int id = StrUtil.getNotNullIntValue(request.getParameter("id"), 0);
		String blog_id = BLOG4JUser.getBlogID(request);
		blog_id = vu.validateIsEmptyOrNull(blog_id, "无法得到您的登录信息！");
		
		if(id == 0) vu.addError("请提供 ID");
		if(vu.hasError()) {
			RuleException re = new RuleException();
			re.setErrColl(vu.getErrors());
			throw re;
		}
		
		BlogArticleClassBean bean = new BlogArticleClassBean();
		try{
			BlogArticleClassVO vo = bean.getBlogArticleClassForID(id);
			// Comparing the stored BLOG_ID with the session's blog ID keeps one user from deleting
			// another blog's class; vo is null-checked before the comparison.
			if(vo != null && vo.getBLOG_ID().equals(blog_id))
				bean.delBlogArticleClass(blog_id, id);
		} catch(DataAccessException e){
			log.fatal(e.getMessage());
			throw e;
		} 
		return "RELOAD";
	}
}
