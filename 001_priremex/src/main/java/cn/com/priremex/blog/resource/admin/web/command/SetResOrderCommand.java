/*
 * Moves a resource one place up or down by swapping its ORDER_NUM with that of the neighbouring
 * resource. execute validates the id, type and orderNum parameters and gathers every problem
 * before throwing a single RuleException. It then fetches the previous or next resource by order
 * number and writes the two exchanged numbers back through ResourceBean. It returns "RELOAD"
 * whether or not a neighbour was found.
 */
package cn.com.priremex.blog.resource.admin.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.blog.resource.admin.vo.ResourceVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Title: SetResOrderCommand</p>
 * <p>Description: 设置栏目排序（升序，降序）</p>
 */

public class SetResOrderCommand implements Command {
    Logger log = Logger.getLogger(SetResOrderCommand.class);
    public SetResOrderCommand() {
    }

    /**
     * 实现Command接口的方法，所有命令的入口方法
     * @param requestHelper RequestHelper
     * @return String：返回处理结果
     * @throws DataAccessException
     * @throws BusinessRuleException
     * @throws RuleException
     */
    public String execute(RequestHelper requestHelper)
             throws DataAccessException, BusinessRuleException,
             RuleException {
        HttpServletRequest request = requestHelper.getRequest();
        ValidateUtil validator = new ValidateUtil();
        ResourceBean resBean = new ResourceBean();
        //检查数据是否合法
        String idStr = validator.validateIsEmptyOrNull(request.getParameter("id"),
                                                       "请选择要排序的 [分类]");
        // validateIsEmptyOrNull records an error with the given message when the parameter is
        // empty or absent, and processing continues.
        String type = validator.validateIsEmptyOrNull(request.getParameter("type"),
                                                      "请提供排序类型参数");
        String orderNumStr = validator.validateIsEmptyOrNull(request.getParameter("orderNum"),
                                                          "请提供当前分类的排序编号");

        // A missing or unparsable value falls back to 0, which the checks below reject as invalid.
        int orderNum = StrUtil.getNotNullIntValue(orderNumStr,0);
        int resId = StrUtil.getNotNullIntValue(idStr,0);

        // An invalid type goes into the same error collection as the other checks rather than
        // stopping at once.
        if(!(type.trim().equals("up") || type.trim().equals("down"))){
            validator.addError("提供的排序操作类型有误，操作类型只能为up或者down");
        }
        if(resId == 0){
            validator.addError("提供的模块分类ID非法");
        }
        if(orderNum == 0){
            validator.addError("提供的排序编号orderNum非法");
        }

        //判断是否有错误产生
        if(validator.hasError()){
            // Throwing only after all checks lets the user see every error in one response.
            RuleException ruleEx = new RuleException();
            ruleEx.setErrColl(validator.getErrors());
            throw ruleEx;
        }

        // While otherOrderNum stays at 0, the swap below is skipped.
        int otherOrderNum = 0,otherResId=0 ;
        try{
            //取得相邻的某个分类，并取得其排序编号
            if(type.equals("up")){
                // The neighbour is located from the order number alone; resId is not consulted.
                ResourceVO adjacentVO = resBean.getPrevResourceVO(orderNum);
                otherOrderNum = adjacentVO.getORDER_NUM();
                otherResId = adjacentVO.getRES_ID();
            }else if(type.equals("down")){
                ResourceVO adjacentVO = resBean.getNextResourceVO(orderNum);
                otherOrderNum = adjacentVO.getORDER_NUM();
                otherResId = adjacentVO.getRES_ID();
            }

            //对换两者的排序编号
            if(otherOrderNum > 0){
                resBean.setResourceOrderNum(otherResId,orderNum);
                resBean.setResourceOrderNum(resId,otherOrderNum);
            }
        }catch(DataAccessException e){
            log.fatal(e.getMessage());
            // The data error is logged, then rethrown with this command-layer message and the
            // original cause.
            throw new DataAccessException("Command Layer 分类排序",e);
        }

        // "RELOAD" tells the caller to show the list again so the new order is visible.
        return "RELOAD";
    }
}
