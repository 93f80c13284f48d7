/*
 * Concrete modify-article command. The base class validates the form and builds an IndexArticleVO
 * whose ARTICLE_ID comes from the ID parameter, and this class saves it through
 * IndexArticleBean.modifyIndexArticle. validateData adds no checks, so the only rules are the base
 * class's required class, title and link fields.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ModifyIndexArticleCommand extends AbstractIndexArticleManagerCommand {
    Logger log = Logger.getLogger(ModifyIndexArticleCommand.class);

    public ValidateUtil validateData(HttpServletRequest request) throws
            DataAccessException {
        //设置错误对象
        ValidateUtil validator = new ValidateUtil();

        //返回对应的对象
        return validator;

    }

    /**
     * Each call creates its own bean. A DataAccessException is logged and rethrown so the base
     * class can wrap it.
     */
    public void callBusiBean(IndexArticleVO articleVo) throws
            DataAccessException {
        IndexArticleBean bean = new IndexArticleBean();
        try {
            bean.modifyIndexArticle(articleVo);
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw e;
        }
    }

    /**
     * Sets the action and oper_info attributes that the page reads after a successful save.
     */
    public void setRequest(HttpServletRequest request, IndexArticleVO articleVo) {
        request.setAttribute("action", "修改首页文章分类");
        request.setAttribute("oper_info", "首页文章分类修改成功");
    }

    public String getReturnUrl(HttpServletRequest request,
                               HttpServletResponse response) {
        //设定成功跳转
        return RequestUtil.getFormSubmitOKReturnURL(request);
    }
}
