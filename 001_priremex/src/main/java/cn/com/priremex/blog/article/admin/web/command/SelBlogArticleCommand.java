/*
 * Answers an AJAX call with the articles added on a given day. It builds a SELECT * on
 * blog_article with a date comparison on ADD_DATETIME, loads the rows through BlogArticleBean,
 * turns them into a string with StringForAJAX and writes that string as UTF-8. Data errors are
 * logged and wrapped, while a write failure is only printed.
 */
package cn.com.priremex.blog.article.admin.web.command;

import cn.com.priremex.blog.article.admin.busi.BlogArticleBean;
import cn.com.priremex.blog.article.admin.vo.BlogArticleVO;
import cn.com.priremex.blog.article.helper.StringForAJAX;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * @desc : 选择文章
 */
public class SelBlogArticleCommand implements Command {

	//logger
	Logger log = Logger.getLogger(SelBlogArticleCommand.class);


	/**
	 * Returns null because the response body is written directly.
	 */
	public String execute(RequestHelper requestHelper) throws DataAccessException,BusinessRuleException,RuleException {


		// 获取HttpServletRequest对象
		HttpServletRequest request = requestHelper.getRequest();



		//获取查询日期
		String datetime = StrUtil.getNotNullStringValue(request.getParameter("datetime"), "yyyy-MM-dd");


		try{
			
			BlogArticleBean blogArticleBean = new BlogArticleBean();
			new BlogArticleVO();
			
			SqlHelper sqlHelper = new SqlHelper();

			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("blog_article");
			// Compares ADD_DATETIME with the posted date using the "yyyy-MM-dd" pattern, so the
			// time of day does not take part.
			sqlHelper.setWhereForDateCompare("ADD_DATETIME"," = ",datetime,"yyyy-MM-dd",true);

			// The finished SELECT statement is passed as text to getBlogArticleColl.
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
			
			Collection result = blogArticleBean.getBlogArticleColl(sql);
			
			// All matching rows go into one string, and that string is the entire response.
			String jobStr = StringForAJAX.getJobStrAJAX(result);
			
			
			try{
				// Set before getWriter so the writer uses UTF-8.
				requestHelper.getResponse().setCharacterEncoding("utf-8");
		    	requestHelper.getResponse().getWriter().write(jobStr);
		    }catch(IOException e){
		    	// An IOException is only printed and does not go through the DataAccessException
		    	// handling below.
		    	e.printStackTrace();
		    }

			

		}catch(DataAccessException e){

			//调用业务接口联异常,将异常向的的action
			log.fatal(e.getMessage());
			// Wraps the error with a "Command Layer " message after logging it fatally.
			throw new DataAccessException("Command Layer ",e);

		}

		return null;

	}

}
