/*
 * Adds a new album through the shared album command flow. When the shared flow has stored the
 * short reply text, that text is written straight to the response; otherwise the page is reloaded.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumBean;
import cn.com.priremex.blog.album.vo.BlogAlbumVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.ValidateUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class AddBlogAlbumCommand extends AbstractBlogAlbumManagerCommand{

	Logger log = Logger.getLogger(AddBlogAlbumCommand.class);
	
	/**
	 * Inserts the album built by the base class; a data error is logged here and rethrown so the
	 * base class can wrap it.
	 */
	@Override
	public void callBusiBean(BlogAlbumVO album) throws DataAccessException {
		BlogAlbumBean busi = new BlogAlbumBean();
		try {
			busi.addBlogAlbum(album);
		} catch (DataAccessException e) {
			this.log.fatal(e.getMessage());
			throw e;
		}
	}

	@Override
	public ValidateUtil validateData(HttpServletRequest request)
			throws DataAccessException {
		
		ValidateUtil valid = new ValidateUtil();
        
        
		return valid;
	}

	@Override
	public String getReturnUrl(HttpServletRequest request,HttpServletResponse response) {
		
		
		Object resStr = request.getAttribute("resStr");
		// A non-empty resStr means the caller asked for no reload, so "ID|name" is sent as UTF-8
		// plain text.
		if(resStr!= null && !resStr.toString().equals("")){
			try {
				response.setContentType("text/plain");
				response.setCharacterEncoding("utf-8");
				response.getWriter().write(resStr.toString());
			} catch (IOException e) {
				this.log.fatal(e.getMessage());
			}
			// Null tells the caller that the response is already written.
			return null;
		}
		
		return "RELOAD";
	}

	@Override
	public void setRequest(HttpServletRequest request, BlogAlbumVO album) {
	}

}
