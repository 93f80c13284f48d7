/*
 * Handles a submitted member-configuration form by reading the registration settings and up to 50
 * numbered form-field rows from the request, and saving both for the fixed node root. Subclasses
 * supply four hooks, which execute calls in a fixed order: validateData first, callBusiBean after
 * both saves, then setRequest, then getReturnUrl, whose result is returned. Errors from
 * validateData and from the row-name checks share one ValidateUtil and are thrown as a single
 * RuleException before either bean is called. Data-access failures are logged at fatal level and
 * rethrown.
 */
package cn.com.priremex.blog.member.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.member.busi.MemberColumnConfigBean;
import cn.com.priremex.blog.member.busi.MemberConfigBean;
import cn.com.priremex.blog.member.vo.MemberColumnConfigVO;
import cn.com.priremex.blog.member.vo.MemberConfigVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 用户配置的一般过程
 */
public abstract class AbstractMemberConfigCommand implements Command {
    /**
     * Used only to log fatal entries for data-access failures before they are rethrown.
     */
    Logger log = Logger.getLogger(AbstractMemberConfigCommand.class);

    /*
     * 用户配置的命令执行过程： 1.校验用户提交的数据，如果校验失败，抛出 RuleException 校验成功,设置 VO 2.调用 Busi 的修改方法，更新数据库
     * 3.设置 Requesst 对象中的属性 4.返回下一个主题
     */
    public String execute(RequestHelper requestHelper)
            throws DataAccessException, BusinessRuleException, RuleException {

        HttpServletRequest request = requestHelper.getRequest();
        // A subclass may return null; a fresh ValidateUtil then collects only the row-name checks.
        ValidateUtil validateUtil = validateData(request);
        if (validateUtil == null) {
            validateUtil = new ValidateUtil();
        }

        // 为了和配置项目保持一致，在此设置为 root
        String node_id = "root";

        // 接受用户配置信息
        int capCreateNU = StrUtil.getNotNullIntValue(request.getParameter("CAN_CREATE_NU"), -1);
        // The second argument of each getNotNullIntValue call is the default handed along with the
        // parameter: -1 for these switches, 1 for admin check, multi-login and password recovery,
        // 3 and 20 for the name length limits, and 0 for points.
        int nuNeedCheckEmail = StrUtil.getNotNullIntValue(request
                .getParameter("NU_NEED_CHECK_EMAIL"), -1);
        // 默认要求管理员验证
        int nuNeedAdminCheck = StrUtil.getNotNullIntValue(
            request.getParameter("NU_NEED_ADMIN_CHECK"), 1);
        int isUseVnp = StrUtil.getNotNullIntValue(request.getParameter("IS_USE_VNP"), -1);        
        int mulitUidLogin = StrUtil.getNotNullIntValue(request.getParameter("MULIT_UID_LOGIN"), 1);
        int canFindPassword = StrUtil.getNotNullIntValue(request.getParameter("CAN_FIND_PASSWORD"), 1);
        
        int minUidWord = StrUtil.getNotNullIntValue(request.getParameter("MIN_UID_WORD"), 3);
        int maxUidWord = StrUtil.getNotNullIntValue(request.getParameter("MAX_UID_WORD"), 20);
        
        int defPoint = StrUtil.getNotNullIntValue(request.getParameter("DEF_POINT"), 0);
        int loginPoint = StrUtil.getNotNullIntValue(request.getParameter("LOGIN_POINT"), 0);
        
        String tabooUn = StrUtil.getNotNullStringValue(
            request.getParameter("TABOO_REGIST_UN"),
            "fuck|admin|sa|administrator|cms4j|examplecorp");

        String registerProtocal = StrUtil.getNotNullStringValue(request
                .getParameter("REGISTER_PROTOCAL"), "接受一切 cms4j 使用协议!");
        String mailContent = StrUtil.getNotNullStringValue(request.getParameter("REG_CHECK_MAIL_CONTENT"), "邮件验证内容.......");

        // 获得多个会员字段设置 VO 的集合对象
        Collection memberColumnConfigCol = new ArrayList();

        // Holds the slot numbers of the rows checked for display; j walks it once across all 50
        // slots rather than restarting for each slot.
        String[] isSelect = request.getParameterValues("IS_SELECT");
        int j = 0; //IS_SELECT[]索引下标
        String elementId = null;
        String elementName = null;

        // 最多提供 50 个配置项目
        for (int i = 1; i <= 50; i++) {

            // 默认为非 选中
            int isView = -1;
            // No per-row required input is read, so every saved row gets IS_MUST -1.
            int isMust = -1;

            // 拼屏要使用的变量
            String strInputId = "INPUT_ID_" + i;
            // For slot i the row reads INPUT_ID_i and INPUT_VALUE_i, so i = 7 reads INPUT_ID_7 and
            // INPUT_VALUE_7.
            String strInputName = "INPUT_VALUE_" + i;
            
            // 新建相关的 VO 对象
            MemberColumnConfigVO memberColumnConfigVO = new MemberColumnConfigVO();

            // 如果不为空，并且配置项目提供了值 才进入到数据库中 更新或存入
            if (!(StrUtil.getNotNullStringValue(request.getParameter(strInputId)).equals(""))) {
                elementId = request.getParameter(strInputId);
                elementName = request.getParameter(strInputName);

                // The message passed to the check names the element ID. The loop does not stop on
                // a bad name, because errors are checked once after it.
                elementName = validateUtil.validateIsEmptyOrNull(elementName, "请提供 " + elementId
                        + "［录入项名称］");

                // 判断用户是否显示
                if (isSelect != null && j < isSelect.length) {
                    // j moves on a match or past numbers below the current slot, so IS_SELECT must
                    // list slot numbers in ascending order. Example: IS_SELECT {2,5} with
                    // slots 1 to 5 filled marks slots 2 and 5. If slot 2 is blank, "2" is skipped
                    // and slot 5 is still marked. A non-numeric value makes parseInt throw
                    // NumberFormatException.
                    while (j < isSelect.length - 1 && Integer.parseInt(isSelect[j]) < i) {
                        j++;
                    }
                    // If the while loop stops at the last entry and that entry is still below i,
                    // there is no match and the row stays hidden. Once j passes the end, later
                    // rows skip this block and keep -1.
                    if (i == Integer.parseInt(isSelect[j])) {
                        isView = 1;
                        j++;
                    } else {
                        isView = -1;
                    }
                }

                memberColumnConfigVO.setFORM_ELEMENT_ID(elementId);
                memberColumnConfigVO.setFORM_ELEMENT_NAME(elementName);
                memberColumnConfigVO.setIS_VIEW(isView);
                // The order is the slot number, not a running count, so filling slots 1, 2 and 5
                // saves ORDER_NUM 1, 2 and 5.
                memberColumnConfigVO.setORDER_NUM(i);
                memberColumnConfigVO.setNODE_ID(node_id);
                // 必填标志默认不设置
                memberColumnConfigVO.setIS_MUST(isMust);
                memberColumnConfigVO.setIS_MUST(isMust);
                
                // 添加到结合中
                memberColumnConfigCol.add(memberColumnConfigVO);
            }
        }
        // 只要有错误，就抛出 Rule 异常
        if (validateUtil.hasError()) {
            // Thrown before either VO is built or any bean is called.
            RuleException rule_ex = new RuleException();
            rule_ex.setErrColl(validateUtil.getErrors());
            throw rule_ex;
        }

        // Only inherited settings are filled; CONFIG_ID, IS_SIGN_PROTOCAL and the five group
        // fields keep the int default 0.
        MemberConfigVO memberConfigVO = new MemberConfigVO();

        memberConfigVO.setNODE_ID(node_id);
        memberConfigVO.setCAN_CREATE_NU(capCreateNU);
        memberConfigVO.setNU_NEED_CHECK_EMAIL(nuNeedCheckEmail);
        memberConfigVO.setNU_NEED_ADMIN_CHECK(nuNeedAdminCheck);
        memberConfigVO.setTABOO_REGIST_UN(tabooUn);
        memberConfigVO.setREGISTER_PROTOCAL(registerProtocal);
        memberConfigVO.setCAN_FIND_PASSWORD(canFindPassword);
        
        memberConfigVO.setMIN_UID_WORD(minUidWord);
        memberConfigVO.setMAX_UID_WORD(maxUidWord);
        
        memberConfigVO.setIS_USE_VNP(isUseVnp);                
        
        memberConfigVO.setREG_CHECK_MAIL_CONTENT(mailContent);
        
        memberConfigVO.setDEF_POINT(defPoint);        
        memberConfigVO.setMULIT_UID_LOGIN(mulitUidLogin);
        memberConfigVO.setLOGIN_POINT(loginPoint);
        
        
        // 调用 Busi 层的 Bean，进行复合 Bean 的更新操作

        MemberConfigBean memberConfigBean = new MemberConfigBean();
        MemberColumnConfigBean memberColumnConfigBean = new MemberColumnConfigBean();

        // The column rows are saved only after the main config update returns; a
        // DataAccessException from either is logged and rethrown as is.
        try {
            memberConfigBean.modifyMemberConfig(memberConfigVO);

            memberColumnConfigBean.modifyMemberColumnConfig(memberColumnConfigCol, node_id);

        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw e;
        }
        try {
            // Runs after both saves. Unlike the save failures above, a DataAccessException from
            // here is wrapped in a new one with the message Command Layer.
            callBusiBean(memberConfigVO, request, requestHelper.getResponse());
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw new DataAccessException("Command Layer ", e);
        }

        // 设置 Request 对象中的属性
        setRequest(request, memberConfigVO);

        // 获取下一个跳转链接
        String url = getReturnUrl(request);
        return url;
    }

    /**
     * May return null; any errors it records stop execute before saving.
     */
    public abstract ValidateUtil validateData(HttpServletRequest request) throws DataAccessException;

    /**
     * Receives the VO that was just saved, together with the current response.
     */
    public abstract void callBusiBean(MemberConfigVO vo, HttpServletRequest request,
            HttpServletResponse response) throws DataAccessException;

    public abstract void setRequest(HttpServletRequest request, MemberConfigVO vo);

    public abstract String getReturnUrl(HttpServletRequest request);
}
