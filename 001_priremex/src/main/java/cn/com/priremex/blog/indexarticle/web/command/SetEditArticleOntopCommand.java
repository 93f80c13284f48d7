/*
 * Changes the on-top state of one index article. It reads the numeric id and ontop parameters,
 * each defaulting to 0. When either is 0 it returns RELOAD without touching any data. Otherwise it
 * passes both values to IndexArticleBean.setEditArticleOntop and returns RELOAD.
 */
package cn.com.priremex.blog.indexarticle.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.indexarticle.busi.IndexArticleBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Title: SetEditArticleOntopCommand</p>
 * <p>Description:</p>
 * <pre>更改文章的固顶状态</pre>
 */
public class SetEditArticleOntopCommand  implements Command 
{
	Logger log = Logger.getLogger(SetEditArticleOntopCommand.class);
	public SetEditArticleOntopCommand(){}
	
	public String execute(RequestHelper helper)  throws DataAccessException, BusinessRuleException , RuleException  {
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		int id 					= StrUtil.getNotNullIntValue(request.getParameter("id"), 0);	
		int ontop          = StrUtil.getNotNullIntValue(request.getParameter("ontop"), 0);	

		if(id            == 0 ) validator.addError("请提供 ID");
		if(ontop == 0)  validator.addError("请提供修改后的固顶状态");
		// Because 0 marks an absent parameter, 0 can never be stored as an on-top state; no error
		// is thrown, the page simply reloads.
		if(id == 0 || ontop == 0) return "RELOAD";
		
		IndexArticleBean IndexArticleBean = new IndexArticleBean();
		try{
			IndexArticleBean.setEditArticleOntop(id,ontop);
		}catch(DataAccessException e){
			log.fatal(e.getMessage());
			// Data errors are logged and rethrown unchanged rather than wrapped.
			throw e;
		}
		return "RELOAD";
	}
}
