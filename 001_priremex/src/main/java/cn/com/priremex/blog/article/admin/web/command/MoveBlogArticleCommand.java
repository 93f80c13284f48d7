/*
 * Moves the selected articles to another article class for the logged-in blog. It requires at
 * least one selected ID and a nonzero classId, and it throws all errors together before moving
 * anything. Each article is moved with its own call, and a failure partway stops the remaining
 * moves. The target class is exposed as a request attribute before returning "RELOAD".
 */
package cn.com.priremex.blog.article.admin.web.command;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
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

/**
 * @desc : 移动文章类Command
 */
public class MoveBlogArticleCommand implements Command {

	//logger
	Logger log = Logger.getLogger(MoveBlogArticleCommand.class);


	public String execute(RequestHelper requestHelper) throws DataAccessException,BusinessRuleException,RuleException {


		// 获取HttpServletRequest对象
		HttpServletRequest request = requestHelper.getRequest();

		// 存放用户输入数据校验信息
		ValidateUtil v = new ValidateUtil();

		//目标文章分类ID
		int classId = 0;

		String[] selected = null;

		//1.验证表单
		//1.1验证移动参数是否完整
		selected = request.getParameterValues("selected");
		// A missing classId becomes 0, which is rejected just below.
		classId = StrUtil.getNotNullIntValue(request.getParameter("classId"),0);

		if  (selected == null || selected.length == 0) v.addError("请选择要移动的文章");
		if  (classId == 0) v.addError("请选择将要移动到的文章分类");

		//1.3判断系统是否有错误信息
		if ( v.hasError() ) {
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(v.getErrors());
			throw ruleEx;
		}

		//开始移动
		BlogArticleBean blogArticleBean = new BlogArticleBean();

		try{

			for (int i = 0; i < selected.length; i++) {

				// The user's blog ID goes with every call. Unlike delete, there is no ownership
				// lookup here before the move.
				blogArticleBean.moveBlogArticleClass(BLOG4JUser.getBlogID(request),StrUtil.getNotNullIntValue(selected[i]),classId);
			}

		}catch(DataAccessException e){

			//调用业务接口联异常,将异常向的的action
			log.fatal(e.getMessage());
			// Articles moved before the failure are not reverted here.
			throw new DataAccessException("Command Layer ",e);

		}

		// Stored as a string so the next page can read back the class the articles went to.
		request.setAttribute("classId",String.valueOf(classId));

		return "RELOAD";

	}

}
