/*
 * Deletes home-page articles either singly or in bulk, as chosen by the delType parameter. All
 * parameters are validated into one ValidateUtil, and any error is thrown as a RuleException
 * before IndexArticleBean is created. The single path passes one integer key, while the bulk path
 * passes a Collection of the selected string keys. Both paths return RELOAD, and data failures are
 * rethrown wrapped with the original as cause.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DelIndexArticleCommand implements Command {
    Logger log = Logger.getLogger(DelIndexArticleCommand.class);

    public String execute(RequestHelper requestHelper) throws DataAccessException,
            BusinessRuleException,
            RuleException
    {
        HttpServletRequest request = requestHelper.getRequest();
        ValidateUtil validator = new ValidateUtil();
        //单个删除或者多个删除的类型
        String delType = "";
        //单个删除的时候，delItem保存着要删除的数据的主键
        String delItem = "";
        //多个删除的时候selectedIds保存着选择的多个文章的主键
        String[] selectedIds = null;

//验证是单个删除还是多个删除
        delType = validator.validateIsEmptyOrNull(request.getParameter("delType"),
                "删除参数不完整，请确定删除的类型delType");
        // This guard keeps toLowerCase from being called on a null or empty delType.
        if (delType != null && !delType.equals("")) {
//单个删除
            if (delType.toLowerCase().trim().equals("single")) {
//删除的主键
                delItem = validator.validateIsEmptyOrNull(request.getParameter("delItem"),
                        "没有指定要删除的数据");
            } else {
//多个删除
                selectedIds = request.getParameterValues("selected");
                // Any delType other than "single", after trimming and lowercasing, is treated as
                // bulk. So " Single " means single, while "multi" or a mistyped value reads the
                // selected checkbox values.
                if (selectedIds == null || selectedIds.length == 0) {
                    validator.addError("请选择要删除的多媒体资源");
                }
            }
        }
        if (validator.hasError()) {
            //如果有错误存在，抛出程序规则异常抛出该异常，让客户判断该异常，进行对应的处理
            RuleException ruleException = new RuleException();
//设置对应的错误代码
            ruleException.setErrColl(validator.getErrors());
//抛出对应的错误
            throw ruleException;
        }

//调用对应的业务处理
        IndexArticleBean bean = new IndexArticleBean();
        // The single path converts delItem with StrUtil.getNotNullIntValue, so that key reaches
        // the bean as an int.
        try {
//删除文章,多个删除
            if (!delType.toLowerCase().trim().equals("single")) {
                // Copies the selected array into a raw Collection of String keys for the bulk
                // call.
                Collection ids = new ArrayList();
                for (int i = 0; i < selectedIds.length; i++) {
                    ids.add(selectedIds[i]);
                }
                bean.delIndexArticle(ids);
                return "RELOAD";
            }
//单独的删除文章数据
            bean.delIndexArticle(StrUtil.getNotNullIntValue(delItem));
            return "RELOAD";
        } catch (DataAccessException e) {
            //记录出错信息
            log.fatal(e.getMessage());
            //往上抛出系统级错误
            throw new DataAccessException("Command Layer ", e);
        }
    }
}
