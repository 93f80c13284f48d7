/*
 * Renames or reorders an existing album through the shared album command flow, then reloads the
 * page.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumBean;
import cn.com.priremex.blog.album.vo.BlogAlbumVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ModifyBlogAlbumCommand extends AbstractBlogAlbumManagerCommand {

	Logger log = Logger.getLogger(ModifyBlogAlbumCommand.class);
	
	@Override
	public void callBusiBean(BlogAlbumVO album) throws DataAccessException {
		BlogAlbumBean busi = new BlogAlbumBean();
		try {
			// The update runs only when the stored album exists and belongs to the same blog. If
			// not, the call quietly does nothing and the request still reloads.
			if(busi.getBlogAlbumForID(album.getALBUM_ID()) != null && busi.getBlogAlbumForID(album.getALBUM_ID()).getBLOG_ID().equals(album.getBLOG_ID())){
				busi.modifyBlogAlbum(album);
			}
		} catch (DataAccessException e) {
			this.log.fatal(e.getMessage());
			throw e;
		}
	}

	/**
	 * It adds no checks of its own; the base class already requires a name and a blog ID.
	 */
	@Override
	public ValidateUtil validateData(HttpServletRequest request)
			throws DataAccessException {
		
		ValidateUtil valid = new ValidateUtil();
        
        
		return valid;
	}

	
	
	@Override
	public String getReturnUrl(HttpServletRequest request,HttpServletResponse response) {
		
		return "RELOAD";
	}

	/**
	 * It stores an action label and a success message for the page that is shown after the reload.
	 */
	@Override
	public void setRequest(HttpServletRequest request, BlogAlbumVO album) {
		request.setAttribute("action", "修改文章分类");
		request.setAttribute("oper_info", "文章分类修改成功");		
	}

}
