/*
 * Moves one photo into another album of the logged-in user's blog. The photo comes from PHOTO_ID
 * and the target album from ALBUMID. A missing photo, album or user is reported as a rule error;
 * otherwise the page reloads.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class MoveBlogAlbumPhotoClassCommand implements Command {

	@Override
	public String execute(RequestHelper args) throws ServletException,
			BusinessRuleException, DataAccessException {
		
		try {
			HttpServletRequest request = args.getRequest();
			
			ValidateUtil valid = new ValidateUtil();
			
			// A missing or unparsable parameter becomes 0, and the checks below treat 0 as "not
			// chosen".
			int id = StrUtil.getNotNullIntValue(request.getParameter("PHOTO_ID"),0);
			int aid = StrUtil.getNotNullIntValue(request.getParameter("ALBUMID"),0);
			String blogId = valid.validateIsEmptyOrNull( BLOG4JUser.getBlogMainForID(request).getBLOG_ID(), "非法用户!");
			
			if(id==0){
				valid.addError("请选择照片");
			}
			
			if(aid==0){
				valid.addError("请选择 [相册]");
			}
			
	        // Both missing selections are reported together, not just the first one found.
	        if(valid.hasError()){
	        	RuleException re = new RuleException();
	        	re.setErrColl(valid.getErrors());
	        	throw re;
	        }
			
			
			
			BlogAlbumPhotoBean albumBean = new BlogAlbumPhotoBean();
			
			albumBean.modifyBlogAlbumPhotoClass(blogId, id, aid);
			
			return "RELOAD";
		} catch (RuleException re) {
			throw re;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		}
	
	}

}
