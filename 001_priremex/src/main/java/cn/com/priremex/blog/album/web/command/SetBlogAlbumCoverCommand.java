/*
 * Sets an album's cover image for the logged-in blog and answers with plain text written straight
 * to the response, not with a view. It reads album_id and img_url, takes the blog id from the
 * current user, and passes all three to BlogAlbumBean.setBlogAlbumCover. It returns null on every
 * path that ends normally, so the reply body is the whole result.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumBean;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class SetBlogAlbumCoverCommand implements Command
{
	Logger log = Logger.getLogger(SetBlogAlbumPhotoCommendCommand.class);
	public SetBlogAlbumCoverCommand(){}

	public String execute(RequestHelper req) 
	throws DataAccessException, BusinessRuleException, RuleException
	{
		HttpServletRequest request = req.getRequest();
		ValidateUtil validate = new ValidateUtil();
		
		// A result of 0 counts as a missing album and is rejected below.
		int    album_id = StrUtil.getNotNullIntValue(request.getParameter("album_id"), 0);
		String img_url  = validate.validateIsEmptyOrNull(request.getParameter("img_url"),"请提供照片URL");
		
		String blog_id    =  validate.validateIsEmptyOrNull(BLOG4JUser.getBlogMainForID(request).getBLOG_ID(), "非法用户!");
		
		try
		{
			// When parameters are incomplete, a message is written and null is returned before the
			// bean is called, so nothing is changed.
			if (album_id == 0 || StrUtil.isNull(img_url))
			{
				req.getResponse().getWriter().write("请提供完整的参数");
				return null;
			}	
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		
		BlogAlbumBean bab = new BlogAlbumBean();
		try
		{
			bab.setBlogAlbumCover(blog_id, album_id, img_url);
		}catch(DataAccessException e)
		{
			// The error is logged and rethrown, so "ok" is never written after a failed update.
			log.fatal(e.getMessage());
			throw e;
		}
		
		try
		{
			// A body of exactly "ok" signals success to the caller of this request.
			req.getResponse().getWriter().write("ok");
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
