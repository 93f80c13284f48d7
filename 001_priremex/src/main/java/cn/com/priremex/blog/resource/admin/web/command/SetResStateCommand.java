/*
 * Changes the state of one resource. The resource id comes from the operItem parameter and the new
 * state from the state parameter. Both parameters must be present, otherwise a RuleException
 * carrying the collected messages is thrown. The values are parsed as integers and passed to
 * ResourceBean.setResourceState. The method returns "RELOAD" so the list is fetched again.
 */
package cn.com.priremex.blog.resource.admin.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Title: SetResStateCommand</p>
 * <p>Description:资源状态更改的控制类</p>
 */

public class SetResStateCommand implements Command {
    Logger log = Logger.getLogger(SetResStateCommand.class);
    public SetResStateCommand() {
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
        //检查数据是否合法
        String  operItem = "";//所选取操作项目的ID值
        // An empty or missing operItem records the message as an error instead of throwing
        // immediately.
        operItem = validator.validateIsEmptyOrNull(request.getParameter("operItem"),
                "没有指定要设置的数据");
        String state = validator.validateIsEmptyOrNull(request.getParameter("state"),
                "修改状态时，必须提供新的状态");
        //判断是否有错误产生
        if(validator.hasError()){
            // Both missing-parameter messages are reported together in one exception.
            RuleException ruleEx = new RuleException();
            ruleEx.setErrColl(validator.getErrors());
            throw ruleEx;
        }

        ResourceBean resBean = new ResourceBean();
        try{
        	// Both values must be decimal integers; Integer.parseInt throws NumberFormatException
        	// otherwise, and the catch below covers only DataAccessException.
        	resBean.setResourceState(Integer.parseInt(operItem),Integer.parseInt(state));
        }catch(DataAccessException e){
            log.fatal(e.getMessage());
            // The failure is logged and rewrapped with the command-layer prefix, keeping the
            // original exception as cause.
            throw new DataAccessException("Command Layer ",e);
        }
        //操作成功后，再获取一下列表
        return "RELOAD";
    }
}
