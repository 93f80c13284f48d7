/*
 * Plugs the plain add-message case into the shared posting flow: there is no extra validation, the
 * VO is saved by BlogGuestBookBean.addBlogGuestBook, fixed result messages are put on the request
 * and the result is "RELOAD".
 */
package cn.com.priremex.blog.guestbook.web.command;

import cn.com.priremex.blog.guestbook.busi.BlogGuestBookBean;
import cn.com.priremex.blog.guestbook.vo.BlogGuestBookVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 增加留言命令处理接口实现类,继承于<code>AbstractBlogGuestBookManagerCommand</code>
 * @see cn.com.priremex.blog.guestbook.web.command.AbstractBlogGuestBookManagerCommand
 * @see cn.com.priremex.blog.framework.utility.Command
 */
public class AddGuestBookCommand extends AbstractBlogGuestBookManagerCommand {
	Logger log = Logger.getLogger(AddGuestBookCommand.class);

	@Override
	public ValidateUtil validateData(HttpServletRequest request)
			throws DataAccessException {
		// A fresh, empty validator, so only the checks in the base execute apply.
		ValidateUtil validate = new ValidateUtil();
		return validate;
	}

	@Override
	public void callBusiBean(BlogGuestBookVO vo) throws DataAccessException {
		BlogGuestBookBean blogGuestBookBean = new BlogGuestBookBean();
		try {
			blogGuestBookBean.addBlogGuestBook(vo);
		} catch (DataAccessException e) {
			log.fatal(e.getMessage());
			// The same exception is rethrown; the base execute logs it again and wraps it.
			throw e;
		}
	}

	@Override
	public void setRequest(HttpServletRequest request, BlogGuestBookVO vo) {
		// The saved VO is not used here; the message text is the same for every post.
		request.setAttribute("action","添加留言");
		request.setAttribute("oper_info","留言添加成功");
	}

	@Override
	public String getReturnUrl(HttpServletRequest request) {
		return "RELOAD";
	}

}
