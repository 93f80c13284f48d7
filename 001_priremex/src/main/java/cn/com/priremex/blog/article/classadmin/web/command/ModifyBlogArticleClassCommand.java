/*
 * Update variant of the abstract class command. validateData refuses a nonzero ID whose stored row
 * is missing or belongs to another blog. callBusiBean then saves the value object as a
 * modification, and the response is chosen the same way as for adding.
 */
package cn.com.priremex.blog.article.classadmin.web.command;

import cn.com.priremex.blog.article.classadmin.busi.BlogArticleClassBean;
import cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ModifyBlogArticleClassCommand extends AbstractBlogArticleClassCommand {
	Logger log = Logger.getLogger(ModifyBlogArticleClassCommand.class);

	public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException {
		ValidateUtil vu = new ValidateUtil();
		int id = StrUtil.getNotNullIntValue(request.getParameter("ID"), 0);
		// An ID of 0 is not checked here; the abstract execute then assigns a fresh sequence
		// number before the update is called.
		if(id != 0) {
			BlogArticleClassVO current = new BlogArticleClassBean().getBlogArticleClassForID(id);
			String blog_id = BLOG4JUser.getBlogID(request);
			// blog_id is null-checked and then used as the receiver of equals, so a stored row
			// with a null BLOG_ID fails the check instead of throwing.
			if(current == null || blog_id == null || !blog_id.equals(current.getBLOG_ID()))
				vu.addError("您无权修改该文章分类!");
		}
		return vu;
	}
	
	public void callBusiBean(BlogArticleClassVO vo) throws DataAccessException {
		BlogArticleClassBean bean = new BlogArticleClassBean();
		try{
			bean.modifyBlogArticleClass(vo);
		} catch(DataAccessException e){
			log.fatal(e.getMessage());
			throw e;
		}
	}
	
	public void setRequest(HttpServletRequest request, BlogArticleClassVO vo) {
		request.setAttribute("action", "修改文章分类");
		request.setAttribute("oper_info", "文章分类修改成功");
	}
	
	public String getReturnUrl(HttpServletRequest request, HttpServletResponse response) {
		Object resStr = request.getAttribute("resStr");
		// Returns RELOAD when no resStr was set; otherwise the reply is written here and null is
		// returned.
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
