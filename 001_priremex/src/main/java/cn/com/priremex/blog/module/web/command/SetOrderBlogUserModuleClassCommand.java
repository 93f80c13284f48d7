/*
 * Moves a blog module class one step up or down by swapping ORDER_NUM with a neighbour. It
 * validates id and type, which must be up or down, then loads the current class through
 * BlogUserModuleClassBean. It asks the bean for the neighbour under the same PARENT_CLASS and
 * writes the two order numbers back crossed over. RELOAD is returned whether or not a swap
 * happened.
 */
package cn.com.priremex.blog.module.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.module.busi.BlogUserModuleClassBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleClassVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class SetOrderBlogUserModuleClassCommand implements Command {
	Logger log = Logger.getLogger(SetOrderBlogUserModuleClassCommand.class);

	public String execute(RequestHelper helper) throws DataAccessException,
	BusinessRuleException, RuleException {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validateUtil = new ValidateUtil();
		
		BlogUserModuleClassBean bean = new BlogUserModuleClassBean();
		// Both checks pass their error text to ValidateUtil. The single hasError test below then
		// throws one RuleException covering all of them.
		String id = validateUtil.validateIsEmptyOrNull(request.getParameter("id"), "请选择要排序的 [模块类别]");
		String type = validateUtil.validateIsEmptyOrNull(request.getParameter("type"), "请提供排序类型参数");	             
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
			BlogUserModuleClassVO currentVO = bean.getBlog_User_Module_ClassForID(id);
			currentId = currentVO.getMODULE_CLASS_ID();
			currentOrder =  currentVO.getORDER_NUM();
			BlogUserModuleClassVO otherVO = new BlogUserModuleClassVO();
			// Down asks getPrevClassOrder and up asks getNextClassOrder, both keyed by the current
			// class's parent and order.
			if(type.equals("down")){//向下移动谁排在他下面	
				otherVO = bean.getPrevClassOrder(currentVO.getPARENT_CLASS(),currentOrder);
			}
			else if(type.equals("up")){//向上移动谁排在他上面	
				otherVO = bean.getNextClassOrder(currentVO.getPARENT_CLASS(),currentOrder);
			}
			otherId = otherVO.getMODULE_CLASS_ID();
			otherOrder = otherVO.getORDER_NUM();
		   // Swap example: a current order of 3 and a neighbour order of 4 give the current class
		   // 4 and the neighbour 3. A neighbour with no id or with an order of 0 or less is
		   // skipped, so nothing is written.
		   if(!(otherId==null||otherId.equals("")||otherOrder<=0)){
			   bean.setClassOrder(currentId,otherOrder);
			   bean.setClassOrder(otherId, currentOrder);
		   }
		   return "RELOAD";
			 
		} catch (DataAccessException e) {
			log.fatal(e.getMessage());
			
			throw new DataAccessException("Command Layer ", e);
		}
		
	}

}
