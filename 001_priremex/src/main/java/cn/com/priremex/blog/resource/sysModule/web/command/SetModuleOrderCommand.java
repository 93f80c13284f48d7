/*
 * Moves a module one step up or down among modules under the same parent by swapping ORDER_NUM
 * values with a neighbour. Request parameters are checked first, then ModuleBean supplies the
 * current module and the neighbour found from its parent ID and order number. Two setModuleOrder
 * calls exchange the two numbers.
 */
package cn.com.priremex.blog.resource.sysModule.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 将模块与同级相邻模块交换排序位置（上移或下移）
 */
public class SetModuleOrderCommand implements Command {

	Logger log = Logger.getLogger(SetModuleOrderCommand.class);

	public String execute(RequestHelper request)
		throws DataAccessException, BusinessRuleException, RuleException
{
		HttpServletRequest httpRequest = request.getRequest();
		ValidateUtil validator = new ValidateUtil();
		ModuleBean moduleBean = new ModuleBean();

		String moduleId = validator.validateIsEmptyOrNull(httpRequest.getParameter("id"), "请选择要排序的 [模块]");
		String type = validator.validateIsEmptyOrNull(httpRequest.getParameter("type"), "请提供排序类型参数");
 		// The trimmed value must be exactly up or down, and anything else becomes a validation
 		// error.
 		if (!(type.trim().equals("up") || type.trim().equals("down"))){
 			validator.addError("提供的排序操作类型有误，操作类型只能为up或者down");
 		}

		// Both parameter errors are thrown together before any database access happens.
		if (validator.hasError()) {
			RuleException ruleException = new RuleException();
			ruleException.setErrColl(validator.getErrors());
			throw ruleException;
 		}

		String currentModuleId = "";
		int currentOrderNum = -1;

		String adjacentModuleId = "";	//与模块相邻的模块ID，上下相邻
		int adjacentOrderNum = -1;

 		try{

			ModuleVO currentModule = moduleBean.getModuleVO(moduleId);
			currentModuleId = currentModule.getMODULE_ID();
			currentOrderNum = currentModule.getORDER_NUM();

			ModuleVO adjacentModule = new ModuleVO();

			if (type.equals("up")){
				// up asks getPrevModuleOrder and down asks getNextModuleOrder, each given the
				// current module's parent ID and its order number.
				adjacentModule = moduleBean.getPrevModuleOrder(currentModule.getPARENT_MODULE_ID(),currentOrderNum);
			} else
			if (type.equals("down")){
	 			adjacentModule = moduleBean.getNextModuleOrder(currentModule.getPARENT_MODULE_ID(),currentOrderNum);
	 		}

			adjacentModuleId = adjacentModule.getMODULE_ID();
			adjacentOrderNum = adjacentModule.getORDER_NUM();

			// 交换两者的ORDER_NUM
			if (adjacentModuleId != null && !adjacentModuleId.equals("") && adjacentOrderNum > 0){
				// Swap example: current order 3 and neighbour order 2 become current 2 and
				// neighbour 3. The guard above skips the swap when no neighbour ID comes back or
				// its order is not positive, so both orders then stay unchanged.
				moduleBean.setModuleOrder(currentModuleId,adjacentOrderNum);
				moduleBean.setModuleOrder(adjacentModuleId,currentOrderNum);
			}

 		}catch(DataAccessException e){
 			log.fatal(e.getMessage());
 			throw new DataAccessException("Command Layer ",e);
		}

 		// RELOAD is returned whether or not a swap took place.
 		return "RELOAD";
	}
}
