/*
 * Validates a home-page article form, decorates its title with optional colour and emphasis
 * markup, and hands an IndexArticleVO to a subclass for saving. The subclass supplies the
 * ValidateUtil through validateData. Only when no error was recorded does it receive the VO in
 * callBusiBean, and setRequest and getReturnUrl follow a successful save. setTitleFormat and
 * escapeAttribute are private helpers that build the stored title HTML. SUMMARY_IMAGE is passed
 * through without any check.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public abstract class AbstractIndexArticleManagerCommand implements Command {
    Logger log = Logger.getLogger(AbstractIndexArticleManagerCommand.class);

    public String execute(RequestHelper requestHelper) throws DataAccessException,
            BusinessRuleException, RuleException {
        HttpServletRequest request = requestHelper.getRequest();
        HttpServletResponse response = requestHelper.getResponse();
        ValidateUtil validator = validateData(request);

        //文章ID，没有提供时为0
        int id = StrUtil.getNotNullIntValue(request.getParameter("ID"), 0);

        //数据有效性验证
        String articleClassId = validator.validateIsEmptyOrNull(request.getParameter("ARTICLE_CLASS_ID"), "请选择 [文章的所属分类]");
        //文章标题
        String title = validator.validateIsEmptyOrNull(request.getParameter("TITLE"), "请填写 [文章标题]");

        //文章的链接URL
        String linkUrl = validator.validateIsEmptyOrNull(request.getParameter("LINK_URL"), "请填写 [文章的链接URL]");
        //文章的概要图片，可以为空
        String summaryImage = request.getParameter("SUMMARY_IMAGE");

        //字体的颜色和粗细
        if (StrUtil.isNotNull(title)) {
            // Formatting runs before the error check, but only on a non-empty title, so a missing
            // title is never wrapped in tags. The TITLE stored in the VO is the resulting HTML,
            // not plain text.
            title = setTitleFormat(title, request.getParameter("TITLE_COLOR"),
                    request.getParameter("TITLE_FONT"));
        }


        //如果有错误存在，抛出程序规则异常抛出该异常，让客户判断该异常，进行对应的处理
        if (validator.hasError()) {
            RuleException ruleException = new RuleException();
            ruleException.setErrColl(validator.getErrors());
            throw ruleException;
        }
        //将数据提交到业务层
        IndexArticleVO articleVo = new IndexArticleVO();
        // ARTICLE_ID stays 0 when no ID parameter was sent.
        articleVo.setARTICLE_ID(id);
        articleVo.setARTICLE_CLASS_ID(articleClassId);
        articleVo.setTITLE(title);
        articleVo.setSUMMARY_IMAGE(summaryImage);
        articleVo.setLINK_URL(linkUrl);

        // A data failure is logged here and rethrown with the original exception as its cause.
        try {
            callBusiBean(articleVo);
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw new DataAccessException("Command Layer ", e);
        }

        //模仿业务层向后台传递对应的参数属性
        setRequest(request, articleVo);
        return getReturnUrl(request, response);
    }


    /** ----- 后台数据有效性验证的方法，把相关的验证方法放入到该方法中，然后继承的类自动实现该方法 ------ */
    public abstract ValidateUtil validateData(HttpServletRequest request) throws
            DataAccessException;

    /** ------- 让继承的类实现该方法，在该方法中调用业务方法，然后再该方法中抛出对应的异常 ------------ */
    public abstract void callBusiBean(IndexArticleVO articleVo) throws DataAccessException;


    /** ------- 让继承的类实现该方法，在该方法中传递对应的request参数属性 --------------------------- */
    public abstract void setRequest(HttpServletRequest request, IndexArticleVO articleVo);

    /** ------- 让继承的类实现该方法，在该方法中返回对应的url地址 ----------------------------------- */
    public abstract String getReturnUrl(HttpServletRequest request, HttpServletResponse response);

    /** ------------------------------------- 辅助方法 --------------------------------------------- */
    private String setTitleFormat(String title, String titleColor, String titleFont) {
        // When neither a colour nor a font is given, the title comes back unchanged.
        if (StrUtil.isNull(titleColor) && StrUtil.isNull(titleFont)) {
            return title;
        }

        //标签的默认值为空
        String titleFontColr1 = "";
        String titleFontColr2 = "";
        String titleFontType1 = "";
        String titleFontType2 = "";

        //如果设置了颜色，则设置
        if (titleColor != null && !titleColor.equals("")) {
            // The colour value is attribute-escaped, so a quote inside it cannot close the color
            // attribute early.
            titleFontColr1 = "<font color=\"" + escapeAttribute(titleColor) + "\">";
            titleFontColr2 = "</font>";
        }
        //设置字体style
        if ("strong".equals(titleFont)) {
            // Only the three exact values strong, em and strongAndEm add tags; any other font
            // value adds none. For strongAndEm the closing tags are in reverse order, so the
            // markup nests properly.
            titleFontType1 = "<strong>";
            titleFontType2 = "</strong>";
        } else if ("em".equals(titleFont)) {
            titleFontType1 = "<em>";
            titleFontType2 = "</em>";
        } else if ("strongAndEm".equals(titleFont)) {
            titleFontType1 = "<strong><em>";
            titleFontType2 = "</em></strong>";
        }
        // Colour wraps outside emphasis. For example, title News with colour red and font strong
        // gives <font color="red"><strong>News</strong></font>.
        title = titleFontColr1 + titleFontType1 + title + titleFontType2 + titleFontColr2;
        return title;
    }

    /**
     * Replaces each of the five HTML-special characters with its entity and copies every other
     * character as is. For example, red"x becomes red&quot;x, and an empty value gives an empty
     * string.
     */
    private static String escapeAttribute(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
