/*
 * Discards a user's unsaved layout draft. It deletes the module-map rows stored under the user ID
 * with "_temp" appended, copies the saved BLOG_LAYOUT back into the temporary layout, and writes
 * "ok" to the response. Any failure, including a user with no blog record, is printed and rethrown
 * as DataAccessException.
 */
package cn.com.priremex.blog.diy.web.command;

import cn.com.priremex.blog.diy.busi.BlogUserModuleMapBean;
import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.main.busi.BlogMainBean;
import cn.com.priremex.blog.main.vo.BlogMainVO;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class CancelSaveDiyCommmand implements Command {

	@Override
	public String execute(RequestHelper helper) throws ServletException,BusinessRuleException, DataAccessException {
		try {
			HttpServletRequest req=helper.getRequest();
			String uid=BLOG4JUser.getUserInfo(req).getUID();
			BlogUserModuleMapBean userModuleMapBeanTemp=new BlogUserModuleMapBean();
			// Only the "_temp" rows that SaveUserSelectModuleCommand writes are removed; rows
			// under the plain user ID are kept.
			userModuleMapBeanTemp.delBlogUserModuleMapByUserID(uid+"_temp");
			
			BlogMainBean mainBean=new BlogMainBean();
			BlogMainVO mainvo=mainBean.getBlogMainVOForUID(uid);
			// After this, the temporary layout equals the saved one, so the next draft starts from
			// the saved layout.
			mainBean.setBlogLayoutTemp(uid, mainvo.getBLOG_LAYOUT());
			helper.getResponse().getWriter().write("ok");
			return null;

		} catch (Exception e) {
			e.printStackTrace();
			throw new DataAccessException(e);
		}
	}

}
