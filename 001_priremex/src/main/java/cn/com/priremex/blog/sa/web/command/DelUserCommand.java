/*
 * Deletes users in one of two modes chosen by delType. "single" takes the delItem parameter; any
 * other value takes every "selected" parameter value. Missing input raises a RuleException before
 * any deletion. UserBean.delUser is called with each UID as a string, and the command returns
 * "RELOAD" on success.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Description:$执行删除用户,外派BEAN UserBean </p>
 */

public class DelUserCommand implements Command{
	Logger log = Logger.getLogger(DelUserCommand.class);
	public DelUserCommand(){
    }

  	public String execute(RequestHelper helper) throws DataAccessException, BusinessRuleException, RuleException{
		HttpServletRequest request = helper.getRequest();
  	  	ValidateUtil validator = new ValidateUtil();
  	  	String delType="";
  	  	String delItem="";
  	  	String[] selected=null;
  	  	delType = validator.validateIsEmptyOrNull(request.getParameter("delType"),"删除参数不完整，请确定删除的类型delType");
  	  	// A missing delType has already recorded an error, so the mode-specific checks are
  	  	// skipped.
  	  	if(delType != null && !delType.equals("")){
  	  		// Any delType other than "single", after trimming and lowercasing, counts as a
  	  		// multiple selection.
  	  		if(delType.toLowerCase().trim().equals("single")){
  	  			// Unlike group deletion, the value is passed to delUser as received, with no
  	  			// charset re-decoding or int conversion.
  	  			delItem=validator.validateIsEmptyOrNull(request.getParameter("delItem"),"没有指定要删除的数据");
  	  		}else{
  	  			selected=request.getParameterValues("selected");
  	  			if (selected==null || selected.length==0 )
  	  				validator.addError("请选择要删除的用户");
  	  		}

  	  	}

	  	if(validator.hasError()){
	  		RuleException ruleException = new RuleException();
  			ruleException.setErrColl(validator.getErrors());
  			throw ruleException;
	  	}

  		UserBean userBean = new UserBean();
  		try{
  			// The mode test is repeated because the earlier branch only gathered input.
  			if(delType.toLowerCase().trim().equals("single")){
  				userBean.delUser(delItem,true);
  			} else{
  				// Users are deleted one call at a time. A DataAccessException stops the loop, and
  				// the remaining UIDs are not attempted.
  				for(int i=0;i<selected.length;i++)
  					userBean.delUser(selected[i],true);
  			}
  			return "RELOAD";
  		}catch (DataAccessException e){
  			log.fatal(e.getMessage());
  			throw new DataAccessException("Command Layer ", e);
  		}
	}//end of excute
}//end of class
