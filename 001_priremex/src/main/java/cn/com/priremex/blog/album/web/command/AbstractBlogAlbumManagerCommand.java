/*
 * Base for the album add and edit web commands. It reads the album ID, name and order number from
 * the request and takes the blog ID from the logged-in user. It checks them and puts them into a
 * BlogAlbumVO. Subclasses supply the extra validation, the business-layer call, the request
 * attributes and the returned target through four abstract hooks, which execute calls in that
 * order.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumBean;
import cn.com.priremex.blog.album.vo.BlogAlbumVO;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public abstract class AbstractBlogAlbumManagerCommand implements Command{
	
	Logger log = Logger.getLogger(AbstractBlogAlbumManagerCommand.class);
	
	/**
	 * Fills any missing ID or order number before validating, so a subclass receives a fully
	 * populated album. Any collected validation error stops the request before callBusiBean runs.
	 */
	public String execute(RequestHelper cmdHelper) throws DataAccessException,
			BusinessRuleException, RuleException {
		
		HttpServletRequest request = cmdHelper.getRequest();
		request.getSession();
		HttpServletResponse response = cmdHelper.getResponse();
		
		ValidateUtil valid = validateData(request);
		
        BlogAlbumBean busi = new BlogAlbumBean();

        // A missing or zero ID is taken as a new album and gets the next number from the
        // "blog_album" sequence.
        int id = StrUtil.getNotNullIntValue(request.getParameter("ID"), 0);
        if(id==0){
        	id=SeqNumHelper.getNewSeqNum("blog_album");
        }
        
        String name = valid.validateIsEmptyOrNull( request.getParameter("ALBUM_NAME"), "请填写 [相册名称]");
		
        String blogId = valid.validateIsEmptyOrNull( BLOG4JUser.getBlogMainForID(request).getBLOG_ID(), "非法用户!");
		
		int orderNum = StrUtil.getNotNullIntValue(request.getParameter("ORDER_NUM"),0);
		// A zero order number puts the album last: if this blog's highest order number is 5, the
		// album gets 6.
		if(orderNum==0){
			orderNum=busi.getMaxOrderNum(blogId)+1;
		}
		
		String reload = request.getParameter("reload");
		
		
		if (StrUtil.isNull(name)) {
			valid.addError("请填写 [相册名称]");
		}
		
        // All errors collected by validateData and the checks above are thrown together in one
        // RuleException.
        if(valid.hasError()){
        	RuleException re = new RuleException();
        	re.setErrColl(valid.getErrors());
        	throw re;
        }
        
        
        BlogAlbumVO album = new BlogAlbumVO();
        album.setALBUM_ID(id);
        album.setBLOG_ID(blogId);
        album.setALBUM_NAME(name);
        album.setORDER_NUM(orderNum);
        
        try {
			callBusiBean(album);
		} catch (DataAccessException e) {
			// The data error is logged, then rethrown wrapped with the command-layer message and
			// the original as cause.
			log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ", e);
		}
        
        setRequest(request,album);
        
        // Only when reload is "false" (any case) is the reply text stored, e.g. ID 42 and name
        // "Travel" give "42|Travel"; getReturnUrl can write it back instead of reloading.
        if(StrUtil.isNotNull(reload)&&reload.equalsIgnoreCase("false")){
        	request.setAttribute("resStr", album.getALBUM_ID()+"|"+album.getALBUM_NAME());            	
        }
		
		
		return getReturnUrl(request,response);
	}
	
	// 验证参数
	public abstract ValidateUtil validateData(HttpServletRequest request) throws DataAccessException;
	
	// 调用业务层
	public abstract void callBusiBean(BlogAlbumVO album) throws DataAccessException;
	
	// 设置链接状态
	public abstract void setRequest(HttpServletRequest request,BlogAlbumVO album);
	
	// 获取返回Url
	public abstract String getReturnUrl(HttpServletRequest request,HttpServletResponse response);
	
	
}
