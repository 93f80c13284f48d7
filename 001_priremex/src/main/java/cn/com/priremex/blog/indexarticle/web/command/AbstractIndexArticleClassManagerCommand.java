/*
 * Handles the submit of a home-page article category form. It resolves the category ID, validates
 * the request fields into a ValidateUtil that the subclass supplies, and builds an
 * IndexArticleClassVO for a top-level category. Subclasses provide four hooks, and execute calls
 * them in a fixed order: validateData first, then callBusiBean to persist the VO, then setRequest
 * to leave result attributes, and then getReturnUrl to pick the next page. The last three run only
 * when no validation error was collected. A rule failure is thrown before callBusiBean, so nothing
 * is saved for invalid input.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleClassBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO;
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

public abstract class AbstractIndexArticleClassManagerCommand implements Command {
    /**
     * Subclasses declare their own log field, which hides this one inside their methods, so this
     * logger records only the failures caught in execute.
     */
    Logger log = Logger.getLogger(AbstractIndexArticleClassManagerCommand.class);

    public String execute(RequestHelper requestHelper) throws DataAccessException,
            BusinessRuleException, RuleException {
        HttpServletRequest request = requestHelper.getRequest();
        HttpServletResponse response = requestHelper.getResponse();
        ValidateUtil validator = validateData(request);
        IndexArticleClassBean bean = new IndexArticleClassBean();

//首页文章分类ID，如果前台没有指定则系统设为auto，由系统按照当前最新的ID，自动生成新的ID；如果前台指定了，则按照前台指定的进行新建分类。
        String id = StrUtil.getNotNullStringValue(request.getParameter("ID"), "0");
//如果提供的ID= 0，表示没有发现从修改页面那里传过来的主键ID
        if (id.equals("0")) {
//当不是修改的时候，根据ID_TYPE（默认auto）判断是自动生成id还是自己提供的id
            String idTyepe = StrUtil.getNotNullStringValue(request.getParameter("ID_TYPE"), "auto");

            // Any ID_TYPE value other than exactly "auto" takes the user-supplied CLASS_ID path.
            if (idTyepe.equals("auto")) {
                id = String.valueOf(SeqNumHelper.getNewSeqNum("blog_edit_article_class"));
            } else {
                // When CLASS_ID is absent, the placeholder "blog4j" is used, and the check below
                // turns that into an error rather than a saved ID.
                id = StrUtil.getNotNullStringValue(request.getParameter("CLASS_ID"), "blog4j");
            }
        }

        //数据有效性验证
        String classType = validator.validateIsEmptyOrNull(request.getParameter("CLASS_TYPE"), "请选择 [分类所属类型]");
        String className = validator.validateIsEmptyOrNull(request.getParameter("CLASS_NAME"), "请填写 [分类名称]");
        String className2 = request.getParameter("CLASS_NAME2");
        String articleTempletUrl = request.getParameter("ARTICLE_TEMPLET_URL");
        // IS_AUDIT defaults to 0, and 0 is rejected below, so the form must send a nonzero value.
        // IS_SHOW defaults to 1 when it is absent.
        int isAudit = StrUtil.getNotNullIntValue(request.getParameter("IS_AUDIT"), 0);
        int isShow = StrUtil.getNotNullIntValue(request.getParameter("IS_SHOW"), 1);
        String classRemark = request.getParameter("CLASS_REMARK");
        String uid = BLOG4JUser.getUserInfo(request).getUID();
//检测CLASS_ID是否被占用
        if (id.equals("blog4j")) {
            validator.addError("请填写自定义编号");
        }
        // The ID-taken check runs only when StrUtil.isNull reports the ID parameter as missing. An
        // ID sent back by the modify page, which already exists, is therefore not checked.
        if (StrUtil.isNull(request.getParameter("ID"))) {
            if (bean.isExistID(id)) {
                validator.addError("对不起您所指定的ID已经被占用");
            }
        }

//文章是否需要审核不能为空的验证
        if (isAudit == 0) {
            validator.addError("请选择 [是否需要审核]");
        }
//如果有错误存在，抛出程序规则异常抛出该异常，让客户判断该异常，进行对应的处理
        if (validator.hasError()) {
            RuleException ruleException = new RuleException();
            ruleException.setErrColl(validator.getErrors());
            throw ruleException;
        }
//获取最新的ORDER_NUM
        int orderNum = bean.getMaxOrderNum() + 1;
//将数据提交到业务层
        IndexArticleClassVO classVo = new IndexArticleClassVO();
        classVo.setCLASS_ID(id);
        // Every category built here is top-level: its parent is "root" and its depth is 1.
        classVo.setPARENT_ID("root");
        classVo.setCLASS_NAME(className);
        // A new value sorts last: with a current maximum ORDER_NUM of 5, this category gets 6. The
        // maximum is read only after validation has passed.
        classVo.setORDER_NUM(orderNum);
        classVo.setIS_AUDIT(isAudit);
        classVo.setCLASS_NAME2(className2);
        classVo.setCLASS_REMARK(classRemark);
        classVo.setCLASS_TYPE(classType);
        classVo.setDEPTH(1);
        classVo.setROOT_ID(id);  //根目录的root_id等于本身的编号
        classVo.setPATH(id); //根目录的path等于他本身的编号
        classVo.setADD_UID(uid);
        classVo.setARTICLE_TEMPLET_URL(articleTempletUrl);
        classVo.setIS_SHOW(isShow);
        // The rethrown exception keeps the original as its cause. Subclasses also log before
        // rethrowing, so one failure is logged at both layers.
        try {
            callBusiBean(classVo);
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw new DataAccessException("Command Layer ", e);
        }
        //模仿业务层向后台传递对应的参数属性
        setRequest(request, classVo);
        // This is reached only after a successful save, so both the request attributes and the
        // return URL describe the success case.
        return getReturnUrl(request, response);
    }


    /** ----- 后台数据有效性验证的方法，把相关的验证方法放入到该方法中，然后继承的类自动实现该方法 ------ */
    public abstract ValidateUtil validateData(HttpServletRequest request) throws
            DataAccessException;

    /** ------- 让继承的类实现该方法，在该方法中调用业务方法，然后再该方法中抛出对应的异常 ------------ */
    public abstract void callBusiBean(IndexArticleClassVO classVo) throws DataAccessException;

    /** ------- 让继承的类实现该方法，在该方法中传递对应的request参数属性 --------------------------- */
    public abstract void setRequest(HttpServletRequest request, IndexArticleClassVO classVo);

    /** ------- 让继承的类实现该方法，在该方法中返回对应的url地址 ----------------------------------- */
    public abstract String getReturnUrl(HttpServletRequest request, HttpServletResponse response);

}
