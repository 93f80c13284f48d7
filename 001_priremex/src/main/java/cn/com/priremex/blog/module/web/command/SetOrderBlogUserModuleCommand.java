/*
 * Moves a blog module one step up or down within a module class by swapping ORDER_NUM with the
 * neighbouring module. The id and type (up or down) are validated, and the current module is
 * loaded from BlogUserModuleBean. The neighbour is looked up with the class id from the request.
 * The two order numbers are then written back crossed over before RELOAD is returned.
 */
package cn.com.priremex.blog.module.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.module.busi.BlogUserModuleBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class SetOrderBlogUserModuleCommand implements Command {
	Logger log = Logger.getLogger(SetOrderBlogUserModuleCommand.class);

	public String execute(RequestHelper helper) throws DataAccessException,
	BusinessRuleException, RuleException {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validateUtil = new ValidateUtil();
		
		BlogUserModuleBean bean = new BlogUserModuleBean();
		String id = validateUtil.validateIsEmptyOrNull(request.getParameter("id"), "请选择要排序的 [模块]");
		String type = validateUtil.validateIsEmptyOrNull(request.getParameter("type"), "请提供排序类型参数");	
		// The class parameter is neither validated nor taken from the loaded module. It is passed
		// to the neighbour lookup exactly as it arrives.
		String parentClassId = request.getParameter("class");
		if(!(type.trim().equals("up")||type.trim().equals("down"))){
			 validateUtil.addError("提供的排序操作类型有误，操作类型只能为up或者down");
		}
		if (validateUtil.hasError()) {
            RuleException ruleException = new RuleException();
            ruleException.setErrColl(validateUtil.getErrors());
            throw ruleException;
        }
		String currentId = "";
		int currentOrder = -1;
		String otherId = "";
		int otherOrder = -1;
		
		try {
			BlogUserModuleVO currentVO = bean.getBlog_User_ModuleForID(id);
			currentId = currentVO.getMODULE_ID();
			currentOrder =  currentVO.getORDER_NUM();
			BlogUserModuleVO otherVO = new BlogUserModuleVO();
			if(type.equals("down")){//向下移动谁排在他下面	
				otherVO = bean.getPrevClassOrder(parentClassId,currentOrder);
			}
			else if(type.equals("up")){//向上移动谁排在他上面	
				otherVO = bean.getNextClassOrder(parentClassId,currentOrder);
			}
			otherId = otherVO.getMODULE_ID();
			otherOrder = otherVO.getORDER_NUM();
			// Both setModuleOrder calls run only when a neighbour with a non-empty id and a
			// positive order was found. For example, orders 5 and 4 become 4 and 5.
			if(!(otherId==null||otherId.equals("")||otherOrder<=0)){
			   bean.setModuleOrder(currentId,otherOrder);
			   bean.setModuleOrder(otherId, currentOrder);
		   }
			 return "RELOAD";
		} catch (DataAccessException e) {
			log.fatal(e.getMessage());
			
			throw new DataAccessException("Command Layer ", e);
		}
		
	}

}
