/*
 * Deletes one album belonging to the logged-in user's blog, using the "id" request parameter, and
 * then asks for a page reload.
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

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DelBlogAlbumCommand implements Command {

	Logger log = Logger.getLogger(DelBlogAlbumCommand.class);

	public String execute(RequestHelper cmdHelper) throws DataAccessException,
			BusinessRuleException, RuleException {
		
		HttpServletRequest request = cmdHelper.getRequest();
		ValidateUtil valid = new ValidateUtil();

        // Note the lowercase "id", unlike the add and edit commands, which read "ID".
        int id = StrUtil.getNotNullIntValue(request.getParameter("id"), 0);
		String blogId = valid.validateIsEmptyOrNull( BLOG4JUser.getBlogMainForID(request).getBLOG_ID(), "非法用户!");
		
		// A missing or unparsable id becomes 0, which is refused here before any database work.
		if(id==0){
			valid.addError("请提供 ID");
		}
		
        if(valid.hasError()){
        	RuleException re = new RuleException();
        	re.setErrColl(valid.getErrors());
        	throw re;
        }
        BlogAlbumBean busi = new BlogAlbumBean();
		try {
			// The album is deleted only if it exists and its BLOG_ID matches the user's. Otherwise
			// nothing happens and the reply is still "RELOAD", so the caller cannot tell the two
			// cases apart.
			if(busi.getBlogAlbumForID(id) != null && busi.getBlogAlbumForID(id).getBLOG_ID().equals(blogId)){
				busi.delBlogAlbum(blogId,id);
			}
		} catch (DataAccessException e) {
			this.log.fatal(e.getMessage());
			throw e;
		}
		return "RELOAD";
	}

}
