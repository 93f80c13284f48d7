/*
 * Deletes one home-page article category, named by the lowercase id parameter, but only when it
 * has no child categories. Both outcomes return RELOAD. The request attribute has_child set to
 * "true" is the only sign that nothing was deleted.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleClassBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DelIndexArticleClass implements Command {
    Logger log = Logger.getLogger(DelIndexArticleClass.class);

    public String execute(RequestHelper requestHelper) throws DataAccessException,
            BusinessRuleException,
            RuleException
    {
        HttpServletRequest request = requestHelper.getRequest();

        ValidateUtil validator = new ValidateUtil();
        String id = StrUtil.getNotNullStringValue(request.getParameter("id"), "0");
        boolean hasChild = false;
        // A missing id, or the literal "0", returns RELOAD at once without contacting the bean.
        if (id.equals("0")) {
            validator.addError("请提供 ID");
            return "RELOAD";
        }
        IndexArticleClassBean bean = new IndexArticleClassBean();
        try {
            // The child check comes first, so a category that has children is never removed.
            // Failures are logged and rethrown without wrapping.
            if (!bean.isExistChild(id)) {
                bean.delIndexArticleClass(id);
            } else {
                hasChild = true;
            }
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw e;
        }
        if (hasChild) {
            request.setAttribute("has_child", "true");
        }
        return "RELOAD";
    }
}
