/*
 * Swaps the display order of one index column with its neighbour above or below. It reads the
 * column id, a direction of up or down and the column's current order number from the request. Any
 * missing or invalid value is collected as a validation error, and all of them are thrown together
 * as one RuleException. It then asks IndexArticleClassBean for the previous or next column
 * relative to that order number. When one exists, two setClassOrder calls give each column the
 * other's order number.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleClassBean;
import cn.com.priremex.blog.indexarticle.vo.IndexArticleClassVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Title: OrderIndexArticleClassCommand</p>
 * <p>Description:</p>
 * <pre>该操作用来更改某条栏目在栏目列表中的顺序</pre>
 */
public class OrderIndexArticleClassCommand implements Command 
{
	Logger log = Logger.getLogger(OrderIndexArticleClassCommand.class);
	
	public OrderIndexArticleClassCommand(){}
	
	public String execute(RequestHelper helper)  throws DataAccessException, BusinessRuleException , RuleException {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		IndexArticleClassBean IndexArticleClassBean = new IndexArticleClassBean();
		//提取必选参数
		String id     = validator.validateIsEmptyOrNull(request.getParameter("id"), "请提供 [ID]");
		String type = validator.validateIsEmptyOrNull(request.getParameter("type"), "请提供 [排序类型]");
		// num defaults to 0 here, so the zero check below reports it as missing; a real order
		// number of 0 can therefore never be moved.
		int num      = StrUtil.getNotNullIntValue(request.getParameter("num"), 0);
		if(!(type.trim().equals("up") || type.trim().equals("down"))){
			validator.addError("提供的排序操作类型有误，操作类型只能为up或者down");
		}
		//验证必选参数
		if( num == 0){
			validator.addError("请提供 [排序号]");
		}
		//如果有失败的项，抛出异常给客户端
		if(validator.hasError()){
			RuleException ruleEx = new RuleException();
			ruleEx.setErrColl(validator.getErrors());
			throw ruleEx;
		}
		// The original id and number are kept so both writes use the values from before the swap;
		// e.g. column A at 3 moved up past B at 2 ends with A at 2 and B at 3.
		String org_id = id;
		int org_number = num;
		String new_id = "";
		int new_number = -1;
		try{
			IndexArticleClassVO articleClassVO = null;
			if(type.equals("up")){
				articleClassVO = IndexArticleClassBean.getPrevClass(num);
			}else if(type.equals("down")){
				articleClassVO = IndexArticleClassBean.getNextClass(num);
			}
			// When the bean returns null, no order is changed and the page still reloads.
			if(articleClassVO != null){
				new_id = articleClassVO.getCLASS_ID();
				new_number = articleClassVO.getORDER_NUM();
				IndexArticleClassBean.setClassOrder(org_id, new_number);
				IndexArticleClassBean.setClassOrder(new_id, org_number);
			}
		}catch(DataAccessException e){
			log.fatal(e.getMessage());
			// Data errors are logged and rethrown wrapped with a command-layer message.
			throw new DataAccessException("Command Layer ",e);
		}
		return "RELOAD";
	}

}
