/*
 * Changes the status of one guestbook message. It reads the message id and new status from request
 * parameters and takes the blog id from the logged-in user. Every missing value is collected into
 * a single RuleException. When nothing is missing, BlogGuestBookBean stores the status and the
 * command returns "RELOAD".
 */
package cn.com.priremex.blog.guestbook.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.guestbook.busi.BlogGuestBookBean;
import cn.com.priremex.blog.security.login.BLOG4JUser;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class SetGuestBookStatusCommand implements Command {
    Logger                    log = Logger
                                          .getLogger(SetGuestBookStatusCommand.class);

    public String execute(RequestHelper helper) throws DataAccessException,
                                               BusinessRuleException,
                                               RuleException {
        String blog_id = null;
        BlogGuestBookBean bloggues = null;
        String id = null;
        int status = 0;
        HttpServletRequest request = helper.getRequest();
        ValidateUtil valid = new ValidateUtil();
        id = request.getParameter("id");
        id = valid.validateIsEmptyOrNull(id, "请提供 [id]");
        // When the parameter yields no number the default 0 is used, and the check below treats 0
        // as missing, so a status of 0 can never be stored through this command.
        status = StrUtil.getNotNullIntValue(request.getParameter("status"), 0);
        blog_id = valid.validateIsEmptyOrNull(BLOG4JUser.getBlogMainForID(
                request).getBLOG_ID(), "非法用户!");
        if (status == 0) {
            valid.addError("请提供 [状态]");
        }
        // The id, blog id and status checks all run before this throw, so one exception carries
        // every error found.
        if (valid.hasError()) {
            RuleException re = new RuleException();
            re.setErrColl(valid.getErrors());
            throw re;
        }
        bloggues = new BlogGuestBookBean();
        try {
            bloggues.setBlogGuestBookStatus(blog_id,
                    StrUtil.getNotNullIntValue(id), status);
        } catch (DataAccessException dae) {
            // The failure is logged here and then rethrown, so the caller still receives it.
            log.fatal(dae.getMessage());
            throw dae;
        }
        return "RELOAD";
    }
}
