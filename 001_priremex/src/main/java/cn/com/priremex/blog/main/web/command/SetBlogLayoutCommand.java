/*
 * Changes the current user's blog layout, either temporarily or permanently, and writes a
 * plain-text reply straight to the response instead of naming a page.
 */
package cn.com.priremex.blog.main.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class SetBlogLayoutCommand implements Command {

	/**
	 * 获取Request对象，调用相关方法，处理业务，并且返回相应的jsp标志，由XML控制文件处理跳转
	 * @param Request Request对象，从该对象中获取申请参数
	 * @return String 返回jsp标志，由XML控制文件处理跳转
	 */
	public String execute(RequestHelper Request)
			throws ServletException, BusinessRuleException, DataAccessException {
		try {
			HttpServletRequest req = Request.getRequest();

			BlogMainBean bean = new BlogMainBean();
			
			UserVO user = BLOG4JUser.getUserInfo(req);

			String USER_ID = user.getUID();

			// 操作说明：true : 临时；false :保存修改后的布局
			int layout = 3;
			// When "temp" is absent it defaults to "true", so a bare request sets only the
			// temporary layout. Any value other than "true" in any case saves the layout.
			String temp = StrUtil.getNotNullStringValue(req.getParameter("temp"), "true");
			
			try {
				// The layout falls back to 1 when the parameter is not given.
				layout = StrUtil.getNotNullIntValue(req.getParameter("layout"), 1);
				
				if(temp.equalsIgnoreCase("true")) {
					bean.setBlogLayoutTemp(USER_ID, layout);
				} else {
					bean.setBlogLayout(USER_ID, layout);
				}
			} catch (DataAccessException e) {
				e.printStackTrace();
				throw e;
			}
			
			// The body echoes the layout actually applied; for example, layout=2 gives "ok|2".
			Request.getResponse().getWriter().write("ok|" + layout);
			
			// Returns null because the reply has already been written to the response.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			
			throw new DataAccessException(e);
		}

	}

}
