/*
 * Deletes one article or a batch for the logged-in blog. delType "single" (compared trimmed and
 * case-insensitive) takes one ID from delItem, and any other value takes the "selected" array.
 * Each ID is kept only if its stored article belongs to the user's blog, and then the article rows
 * and their tags are deleted. Validation errors are thrown together as a RuleException before any
 * deletion.
 */
package cn.com.priremex.blog.article.admin.web.command;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.classadmin.web.command.DelBlogArticleClassCommand;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.tag.busi.TagBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * @desc : 删除文章类Command
 */
public class DelBlogArticleCommand implements Command {

	//logger
	Logger log = Logger.getLogger(DelBlogArticleClassCommand.class);


	public String execute(RequestHelper requestHelper) throws DataAccessException,BusinessRuleException,RuleException {


		// 获取HttpServletRequest对象
		HttpServletRequest request = requestHelper.getRequest();

		// 存放用户输入数据校验信息
		ValidateUtil v = new ValidateUtil();

		//删除类型及要删除的数据
		String delType = "";

		String delItem = "";

		String[] selected = null;

		//1.验证表单
		//1.1验证删除参数是否完整

		delType = v.validateIsEmptyOrNull(request.getParameter("delType"),"删除参数不完整，请确定删除的类型delType");

		//1.2验证用户的登陆信息
		String blogID = v.validateIsEmptyOrNull(BLOG4JUser.getBlogID(request),"无法得到您的登录信息！");

		// Guards against a missing delType, so the mode check below is never reached with null.
		if ( delType != null && !delType.equals("")) {

			if (delType.toLowerCase().trim().equals("single")){

				delItem = v.validateIsEmptyOrNull(request.getParameter("delItem"),"没有指定要删除的数据");

			}else {

				// Batch mode needs at least one checked ID. An absent or empty array adds an
				// error.
				selected = request.getParameterValues("selected");
				if (selected == null || selected.length == 0) v.addError("请选择要删除的多媒体资源");

			}

		}


		//1.3判断系统是否有错误信息
		if ( v.hasError() ) {
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(v.getErrors());
			throw ruleEx;
		}

		//开始删除
		BlogArticleBean blogArticleBean = new BlogArticleBean();

		TagBean tagBean = new TagBean();

		try{

			// Takes the batch branch for any delType other than "single".
			if (!delType.toLowerCase().trim().equals("single")) {

				// Holds the raw ID strings that passed the ownership check.
				Collection coll = new ArrayList();

				for (int i = 0; i < selected.length; i++) {

					// Looks the article up and skips it if it is missing or owned by another blog.
					// For example, selected ["5","7"] where 7 belongs to another blog leaves coll
					// as ["5"].
					if ( blogArticleBean.getBlogArticleForID(StrUtil.getNotNullIntValue(selected[i])) != null && blogArticleBean.getBlogArticleForID(StrUtil.getNotNullIntValue(selected[i])).getBLOG_ID().equals(blogID) ) {
						coll.add(selected[i]);
					}

				}

				// The blog ID is passed along with the filtered IDs. Tags are removed for the same
				// collection afterwards.
				blogArticleBean.delBlogArticle(blogID,coll);
				tagBean.delTagByColl(coll);

			}else {

				// The same ownership check as the batch branch. A foreign or missing article is
				// silently left alone.
				if ( blogArticleBean.getBlogArticleForID(StrUtil.getNotNullIntValue(delItem)) != null && blogArticleBean.getBlogArticleForID(StrUtil.getNotNullIntValue(delItem)).getBLOG_ID().equals(blogID) ) {
					blogArticleBean.delBlogArticle(blogID,StrUtil.getNotNullIntValue(delItem));
					// Tags are addressed by the article ID as a string.
					tagBean.delTag(String.valueOf(delItem));
				}

			}

		}catch(DataAccessException e){

			//调用业务接口联异常,将异常向的的action
			log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ",e);

		}

		// The same result is returned whether or not anything was actually deleted.
		return "RELOAD";

	}

}
