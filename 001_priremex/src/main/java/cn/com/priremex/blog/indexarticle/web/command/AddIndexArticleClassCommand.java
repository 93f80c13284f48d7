/*
 * Concrete add-category command. It keeps the base class's ID resolution and validation, and adds
 * no checks of its own. It saves the resulting root category through
 * IndexArticleClassBean.addIndexArticleCLass. On success it leaves action and result messages on
 * the request, then returns the form-submit success URL.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.indexarticle.busi.IndexArticleClassBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class AddIndexArticleClassCommand extends AbstractIndexArticleClassManagerCommand {
//定义一个logger
    Logger log = Logger.getLogger(AddIndexArticleClassCommand.class);
//设置对应的错误提示
    public ValidateUtil validateData(HttpServletRequest request) throws
            DataAccessException {
        //设置错误对象
        ValidateUtil validator = new ValidateUtil();

        //返回对应的对象
        return validator;

    }

    /**
     * Each call creates its own bean. A DataAccessException is logged here and rethrown unchanged,
     * and the base class then wraps it.
     */
    public void callBusiBean(IndexArticleClassVO classVo) throws
            DataAccessException {
        IndexArticleClassBean bean = new IndexArticleClassBean();
        try {
            bean.addIndexArticleCLass(classVo);
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw e;
        }
    }

    /**
     * The action and oper_info attributes carry the texts for the result page reached through
     * getReturnUrl.
     */
    public void setRequest(HttpServletRequest request, IndexArticleClassVO classVo) {
        request.setAttribute("action", "添首页文章分类");
        request.setAttribute("oper_info", "首页文章分类添加成功");
    }

    public String getReturnUrl(HttpServletRequest request,
                               HttpServletResponse response) {
        //设定成功跳转
        return RequestUtil.getFormSubmitOKReturnURL(request);
    }
}
