/*
 * Changes a photo's recommendation status from the id and commend request parameters. Both values
 * are checked first, and any problems are thrown together as one RuleException before
 * BlogAlbumPhotoBean is touched. On success it returns "RELOAD". A DataAccessException is logged
 * at fatal level and rethrown.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class SetBlogAlbumPhotoCommendCommand implements Command
{
	Logger log = Logger.getLogger(SetBlogAlbumPhotoCommendCommand.class);
	public SetBlogAlbumPhotoCommendCommand(){}
	
	public String execute(RequestHelper req) 
	throws DataAccessException, BusinessRuleException, RuleException
	{
		HttpServletRequest request = req.getRequest();
		ValidateUtil validate = new ValidateUtil();
		int id      = StrUtil.getNotNullIntValue(request.getParameter("id"), 0);
		int commend = StrUtil.getNotNullIntValue(request.getParameter("commend"),0);
		
		// Both checks run before anything is thrown, so a request missing both values reports both
		// messages at once.
		if (id == 0) validate.addError("请提供 ID");
		// Because 0 is rejected, 0 can never be stored as a status through this command.
		if (commend == 0) validate.addError("请提推荐改后的状态");
		if (validate.hasError())
		{
			RuleException e = new RuleException();
			e.setErrColl(validate.getErrors());
			throw e;		
		}
		
		BlogAlbumPhotoBean baPhotob = new BlogAlbumPhotoBean();
		try
		{
			baPhotob.setBlogAlbumPhotoCommend(id, commend);
			// "RELOAD" is the value handed back to the caller of execute.
			return "RELOAD";
		}catch(DataAccessException e)
		{
			log.fatal(e.getMessage());
			throw e;
		}
	}
}
