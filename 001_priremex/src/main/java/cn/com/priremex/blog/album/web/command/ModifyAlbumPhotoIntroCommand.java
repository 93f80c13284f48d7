/*
 * Sets the description text of one album photo for the logged-in user's blog and answers the
 * request with plain text, "ok" on success.
 */
package cn.com.priremex.blog.album.web.command;

import cn.com.priremex.blog.album.busi.BlogAlbumPhotoBean;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class ModifyAlbumPhotoIntroCommand implements Command {

	@Override
	public String execute(RequestHelper args) throws ServletException,
			BusinessRuleException, DataAccessException {
		
		try {
			HttpServletRequest request = args.getRequest();
			int id = StrUtil.getNotNullIntValue(request.getParameter("id"),0);
			// With no intro parameter, the placeholder prompt text is stored as the description.
			String intro = StrUtil.getNotNullStringValue(request.getParameter("intro"), "点击添加描述");
			// A missing blog ID is replaced by "no_blog_id" instead of raising a rule error, and
			// it is still passed to the bean.
			String blogId = StrUtil.getNotNullStringValue(BLOG4JUser.getBlogMainForID(request).getBLOG_ID(), "no_blog_id");
			
			// A missing id gets a UTF-8 retry message, and nothing is updated.
			if(id==0){
				args.getResponse().setCharacterEncoding("utf-8");
				args.getResponse().getWriter().write("网络堵塞，请稍后再试");
				return null;
			}
			
			BlogAlbumPhotoBean albumBean = new BlogAlbumPhotoBean();
			albumBean.modifyBlogAlbumPhotoIntro(blogId, id, intro);
			
			args.getResponse().getWriter().write("ok");
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		}
	}
	
	

}
