/*
 * Changes the state of one index column. It reads the column id as a string and the new state as a
 * number. It passes both to IndexArticleClassBean.setIndexArticleClassState and returns RELOAD
 * either way. The update is skipped when either value is missing.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleClassBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Title: SetIndexArticleClassStateCommand</p>
 * <p>Description:</p>
 * <pre>更新栏目状态</pre>
 */
public class SetIndexArticleClassStateCommand implements Command {
	Logger log = Logger.getLogger(SetIndexArticleClassStateCommand.class);
	public SetIndexArticleClassStateCommand(){}
	
	public String execute(RequestHelper helper)  throws DataAccessException, BusinessRuleException , RuleException {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		// The column id stays a string, so the literal "0" serves as the absent marker, while
		// state uses the numeric default 0.
		String id               = StrUtil.getNotNullStringValue(request.getParameter("id"), "0");	
		int state               = StrUtil.getNotNullIntValue(request.getParameter("state"), 0);		
		//验证参数有效性
		if(id.equals("0") ) validator.addError("请提供 ID");
		if(state == 0)  validator.addError("请提供修改后的状态");
		// Either marker stops the update before the bean is created; no error is thrown and the
		// page just reloads.
		if(id.equals("0") || state == 0) return "RELOAD";
		
		//修改栏目状态
		IndexArticleClassBean IndexArticleClassBean = new IndexArticleClassBean();
		try{
			IndexArticleClassBean.setIndexArticleClassState(id,state);
		}catch(DataAccessException e){
			log.fatal(e.getMessage());
			// Data errors are logged and rethrown unchanged.
			throw e;
		}
		return "RELOAD";
	}
}
