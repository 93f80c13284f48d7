/*
 * Deletes user groups in one of two modes chosen by delType. In "single" mode, one delItem value
 * is re-decoded as GB2312 text and turned into an int ID. In any other mode, every "selected"
 * value is deleted. Missing input raises a RuleException before any deletion; after success the
 * command returns "RELOAD".
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.sa.busi.GroupBean;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DelGroupCommand implements Command{
	Logger log = Logger.getLogger(DelGroupCommand.class);
	public DelGroupCommand(){
	}

	public String execute(RequestHelper helper) throws DataAccessException, BusinessRuleException, RuleException{
		HttpServletRequest request = helper.getRequest();
		ValidateUtil validator = new ValidateUtil();
		String delType = "";
		String delItem = "";
		String[] selected = null;
		delType = validator.validateIsEmptyOrNull(request.getParameter("delType"), "删除参数不完整，请确定删除的类型delType");
		// If delType is missing, the validator already holds an error, so neither mode is checked
		// further.
		if(delType != null && !delType.equals("")){
			// Any delType other than "single" (case-insensitive, trimmed) is handled as a multiple
			// selection.
			if(delType.toLowerCase().trim().equals("single")){
				delItem = validator.validateIsEmptyOrNull(request.getParameter("delItem"),"没有指定要删除的数据");
				try{
					// The string's ISO-8859-1 bytes are reread as GB2312 before the value is
					// turned into an ID.
					delItem = new String(delItem.getBytes("8859_1"),"gb2312");
				} catch(UnsupportedEncodingException e){
					e.printStackTrace();
				}
			}else{
				selected = request.getParameterValues("selected");
				if(selected == null || selected.length == 0 )
					validator.addError("请选择要删除的用户组");
			}

		}

		if(validator.hasError()){
			RuleException ruleException = new RuleException();
			ruleException.setErrColl(validator.getErrors());
			throw ruleException;
		}
		GroupBean groupBean = new GroupBean();
		try{
			// The mode test is repeated because the earlier branch only gathered input.
			if(delType.toLowerCase().trim().equals("single")){
				groupBean.delGroup(StrUtil.getNotNullIntValue(delItem), true);
			} else{
				// Each ID is a separate delGroup call. An exception ends the loop, so the later
				// IDs are not attempted.
				for(int i = 0; i < selected.length; i++)
					groupBean.delGroup(StrUtil.getNotNullIntValue(selected[i]), true);
			}
			return "RELOAD";
		}catch (DataAccessException e){
			log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ", e);
		}
	}//end of excute
} //end of class
