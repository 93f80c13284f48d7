/*
 * Insert variant of the abstract class command. It adds no validation of its own, saves the value
 * object as a new row through the business bean, and sets success messages. It then either signals
 * a reload or writes the resStr reply straight to the response.
 */
package cn.com.priremex.blog.article.classadmin.web.command;

import cn.com.priremex.blog.article.classadmin.busi.BlogArticleClassBean;
import cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.ValidateUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class AddBlogArticleClassCommand extends AbstractBlogArticleClassCommand {
	Logger log = Logger.getLogger(AddBlogArticleClassCommand.class);
	
	public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException{
		ValidateUtil vu = new ValidateUtil();
		return vu;
	}
	
	public void callBusiBean(BlogArticleClassVO vo) throws DataAccessException{
		BlogArticleClassBean bean = new BlogArticleClassBean();
		try{
			bean.addBlogArticleClass(vo);
		} catch(DataAccessException e){
			log.fatal(e.getMessage());
			throw e;
		} 
	}
	
	public void setRequest(HttpServletRequest request, BlogArticleClassVO vo) {
		request.setAttribute("action", "添加文章分类");
		request.setAttribute("oper_info", "文章分类添加成功");
	}
	
	public String getReturnUrl(HttpServletRequest request, HttpServletResponse response) {	
		// With no resStr, meaning reload was not "false", it returns RELOAD. Otherwise it writes
		// the ID|name text as UTF-8 and returns null, because the response body is already
		// written.
		Object resStr = request.getAttribute("resStr");
		if(resStr == null || resStr.toString().equals("")) return "RELOAD";
		
		try {
			response.setCharacterEncoding("utf-8");
			response.getWriter().write(resStr.toString());
		} catch(IOException e) {
			log.fatal(e.getMessage());
		} 
		return null;
	}
	


}
