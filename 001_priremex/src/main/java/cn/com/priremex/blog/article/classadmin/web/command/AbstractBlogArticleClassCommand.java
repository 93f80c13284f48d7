/*
 * Template command for creating or updating a blog article class from request parameters. execute
 * reads ID, CLASS_NAME, INTRO, ORDER_NUM and the logged-in user's blog ID, fills a value object
 * and hands it to the subclass hooks in a fixed order. validateData runs first, so its errors join
 * the name check before anything is written. Then callBusiBean persists the object, setRequest
 * adds result attributes and getReturnUrl picks the response. When reload is "false", the class ID
 * and name are stored as resStr for getReturnUrl to write back.
 */
package cn.com.priremex.blog.article.classadmin.web.command;

import cn.com.priremex.blog.article.classadmin.busi.BlogArticleClassBean;
import cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public abstract class AbstractBlogArticleClassCommand implements Command {
	Logger log = Logger.getLogger(AbstractBlogArticleClassCommand.class);
	
	public String execute(RequestHelper rh) throws DataAccessException, BusinessRuleException, RuleException {
		HttpServletRequest request = rh.getRequest();
		HttpServletResponse response = rh.getResponse();
		ValidateUtil vu = this.validateData(request);
		
		BlogArticleClassBean bean = new BlogArticleClassBean();
		// A missing ID falls back to 0, which is treated as a new class and replaced by the next
		// sequence number for blog_article_class.
		int id = StrUtil.getNotNullIntValue(request.getParameter("ID"), 0);
		if(id == 0) id = SeqNumHelper.getNewSeqNum("blog_article_class");
		
		String class_name = StrUtil.getNotNullStringValue(request.getParameter("CLASS_NAME"));
		String blog_id = BLOG4JUser.getBlogMainForID(request).getBLOG_ID();
		blog_id = vu.validateIsEmptyOrNull(blog_id, "非法用户!");
		
		String intro = request.getParameter("INTRO");
		int order_num = StrUtil.getNotNullIntValue(request.getParameter("ORDER_NUM"), 0);
		// An ORDER_NUM of 0 or a missing one places the class last: if the blog's current maximum
		// is 4, the class gets 5.
		if(order_num == 0) order_num = bean.getMaxOrderNum(blog_id) + 1;
					
		String reload = request.getParameter("reload");
		if(StrUtil.isNull(class_name)) vu.addError("请填写 [文章分类名称]");

		// Errors from validateData and from the name check travel together in one RuleException,
		// so no value object is built or saved.
		if(vu.hasError()) {
			RuleException re = new RuleException();
			re.setErrColl(vu.getErrors());
			throw re;
		}
		
		BlogArticleClassVO vo = new BlogArticleClassVO();
		vo.setCLASS_ID(id);
		vo.setCLASS_NAME(class_name);
		vo.setINTRO(intro);
		vo.setORDER_NUM(order_num);
		vo.setBLOG_ID(blog_id);
		try {
			this.callBusiBean(vo);
		} catch(DataAccessException e){
			log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ",e);
		} 
		setRequest(request, vo);
		
		// For example, ID 12 with name Java gives resStr "12|Java"; any other reload value leaves
		// resStr unset.
		if(StrUtil.isNotNull(reload) && reload.equalsIgnoreCase("false"))
			request.setAttribute("resStr",vo.getCLASS_ID() + "|" + vo.getCLASS_NAME());
		
		return getReturnUrl(request, response);
	}
	
	public abstract ValidateUtil validateData(HttpServletRequest request) throws DataAccessException;
	
	public abstract void callBusiBean(BlogArticleClassVO vo) throws DataAccessException;
	
	public abstract void setRequest(HttpServletRequest request, BlogArticleClassVO vo);
	
	public abstract String getReturnUrl(HttpServletRequest request, HttpServletResponse response);
}
