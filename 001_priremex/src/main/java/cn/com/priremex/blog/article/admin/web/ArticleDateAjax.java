/*
 * Answers an AJAX call by looking up the article add time for the posted "date" and "user" through
 * BlogArticleDAO and writing it as the whole response body. A DataAccessException is printed and
 * rethrown. A write failure is only printed.
 */
package cn.com.priremex.blog.article.admin.web;

import cn.com.priremex.blog.article.admin.dao.BlogArticleDAO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ArticleDateAjax implements Command {

	public String execute(RequestHelper requestHelper) throws ServletException, BusinessRuleException,DataAccessException {

		HttpServletRequest request = requestHelper.getRequest();
		HttpServletResponse response = requestHelper.getResponse();

		String date = request.getParameter("date");
		String user = request.getParameter("user");
		BlogArticleDAO dao = new BlogArticleDAO();
		// Starts empty so the later write has a string even though the DAO call sits in its own
		// try block.
		String temp = "";
		try {
			temp = dao.getArticleAddTime(date, user);
		}
		catch(DataAccessException e) {
			e.printStackTrace();
			throw e;
		}
		try {
			// Must come before getWriter, since a servlet writer takes its encoding when it is
			// first obtained.
			response.setCharacterEncoding("utf-8");
			response.getWriter().write(temp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null instead of a page path, because the body has already been written here.
		return null;

	}

}
