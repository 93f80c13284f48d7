/*
 * Builds a BlogUserModuleVO from a module form submission and passes it to a subclass through the
 * same fixed sequence as the module-class command. That sequence is validateData, field checks
 * that only collect errors, one RuleException carrying every error, then callBusiBean, setRequest
 * and getReturnUrl. ID_TYPE chooses one of three routes for the module ID. Numeric fields go
 * through parseIntOrAddError, so a bad number becomes a reported error plus a 0 placeholder rather
 * than an exception.
 */
package cn.com.priremex.blog.module.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.module.busi.BlogUserModuleBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleVO;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public abstract class AbstractBlogUserModuleCommand implements Command {
	Logger log = Logger.getLogger(AbstractBlogUserModuleCommand.class);
	public String execute(RequestHelper requestHelper) throws ServletException ,BusinessRuleException , DataAccessException {
		HttpServletRequest request = requestHelper.getRequest();

		// 验证数据
		ValidateUtil validator = validateData(request);
		BlogUserModuleBean blogUserModuleBean = new BlogUserModuleBean(); 
		
		String MODULE_ID = ""; 
        // ID_TYPE "custom" requires an unused submitted ID, and "auto" takes the next value of
        // SeqNumHelper's "Blog_User_Module" sequence. Any other value that passes isNotNull leaves
        // MODULE_ID empty. When ID_TYPE is missing, a required MODULE_ID parameter is used
        // instead.
        if (StrUtil.isNotNull(request.getParameter("ID_TYPE"))){
        	if (request.getParameter("ID_TYPE").equals("custom")){//如果是自定义
        		// A hit count of 1 or more records "already exists" and keeps MODULE_ID empty;
        		// that error then stops execute at the hasError check.
        		int hitsNum = blogUserModuleBean.getCountBlog_User_Module(validator.validateIsEmptyOrNull(request.getParameter("MODULE_ID"), "请提供 [编号]"));
	            if (hitsNum<1){
	            	MODULE_ID = request.getParameter("MODULE_ID");
	            }else{
	            	validator.addError(request.getParameter("MODULE_ID")+"已经存在!");
	            }
        	}else if (request.getParameter("ID_TYPE").equals("auto")){
        		MODULE_ID = new Integer(SeqNumHelper.getNewSeqNum("Blog_User_Module")).toString();
        	}
        }else{
        	MODULE_ID = validator.validateIsEmptyOrNull(request.getParameter("MODULE_ID"), "请提供 [编号]");
        }
        
		String MODULE_CLASS_ID = validator.validateIsEmptyOrNull(request.getParameter("MODULE_CLASS_ID"), "请提供[模块类ID]");  
		String MODULE_NAME = validator.validateIsEmptyOrNull(request.getParameter("MODULE_NAME"), "请提供[模块名称]");  
		
		String INTRO = "";
		if (StrUtil.isNull(request.getParameter("INTRO"))){
			INTRO = "";
		}else{
			INTRO = request.getParameter("INTRO");
		}
		// The replacement is the literal characters backslash, n, backslash, r, as in the
		// module-class command, not line breaks.
		INTRO = StrUtil.replaceAll(INTRO, "<br>", "\\n\\r");
		
		String MODULE_FILE_URL = StrUtil.getNotNullStringValue(request.getParameter("MODULE_FILE_URL"),""); 
		
		String SHOW_LOCAL = validator.validateIsEmptyOrNull(request.getParameter("SHOW_LOCAL"), "请提供[显示位置]");  
		
		// A missing IS_CONFIG also fails here, because Integer.parseInt(null) throws
		// NumberFormatException.
		int IS_CONFIG = parseIntOrAddError(validator, request.getParameter("IS_CONFIG"), "请提供[是否配置]"); 
		
		String CONFIG_NAME = StrUtil.getNotNullStringValue(request.getParameter("CONFIG_NAME"),""); 
		String CONFIG_FULE_URL = StrUtil.getNotNullStringValue(request.getParameter("CONFIG_FULE_URL"),""); 
		String CONFIG_OPEN_TYPE = validator.validateIsEmptyOrNull(request.getParameter("CONFIG_OPEN_TYPE"), "请提供[配置项打开方式]");  
		String CONFIG_WIN_TITLE = StrUtil.getNotNullStringValue(request.getParameter("CONFIG_WIN_TITLE"),""); 
		// The defaults of 400 and 300 apply only when StrUtil.isNotNull rejects the parameter. A
		// value that is present but not numeric, such as "wide", records an error and yields 0.
		int CONFIG_WIN_WIDTH;
		if (StrUtil.isNotNull(request.getParameter("CONFIG_WIN_WIDTH"))){
			CONFIG_WIN_WIDTH = parseIntOrAddError(validator, request.getParameter("CONFIG_WIN_WIDTH"), "请提供正确的[配置窗口宽度]");	
		}
		else{
			CONFIG_WIN_WIDTH = 400;	
		}
		int CONFIG_WIN_HEIGHT;
		if (StrUtil.isNotNull(request.getParameter("CONFIG_WIN_HEIGHT"))){
			CONFIG_WIN_HEIGHT = parseIntOrAddError(validator, request.getParameter("CONFIG_WIN_HEIGHT"), "请提供正确的[配置窗口高度]");
		}else{
			CONFIG_WIN_HEIGHT = 300;
		}
		// Unlike the class command, the order number is global: getMaxOrderNum takes no class
		// argument, so a maximum of 9 gives 10.
		int ORDER_NUM = blogUserModuleBean.getMaxOrderNum()+1;//序号
		int STATE = parseIntOrAddError(validator, request.getParameter("STATE"), "请提供[状态]");
	
		if (validator.hasError()) {
			RuleException exception = new RuleException();
			exception.setErrColl( validator.getErrors());
			throw exception;

		} // end if

		BlogUserModuleVO vo = new BlogUserModuleVO();

		vo.setMODULE_ID(MODULE_ID); 
		vo.setMODULE_CLASS_ID(MODULE_CLASS_ID); 
		vo.setMODULE_NAME(MODULE_NAME); 
		vo.setINTRO(INTRO); 
		vo.setMODULE_FILE_URL(MODULE_FILE_URL); 
		vo.setSHOW_LOCAL(SHOW_LOCAL); 
		vo.setIS_CONFIG(IS_CONFIG); 
		vo.setCONFIG_NAME(CONFIG_NAME); 
		vo.setCONFIG_FULE_URL(CONFIG_FULE_URL); 
		vo.setCONFIG_OPEN_TYPE(CONFIG_OPEN_TYPE); 
		vo.setCONFIG_WIN_TITLE(CONFIG_WIN_TITLE); 
		vo.setCONFIG_WIN_WIDTH(CONFIG_WIN_WIDTH); 
		vo.setCONFIG_WIN_HEIGHT(CONFIG_WIN_HEIGHT);
		vo.setORDER_NUM(ORDER_NUM);
		vo.setSTATE(STATE);
		
		// A data-access failure is logged at fatal level and rethrown wrapped with a "Command
		// Layer " message, so setRequest and getReturnUrl run only after callBusiBean succeeds.
		try {    
			callBusiBean(vo);  

		} catch (DataAccessException dae) {
			log.fatal(dae.getMessage());
			throw new DataAccessException("Command Layer ", dae);
		}
		setRequest(request, vo);
		return getReturnUrl(request);

	} //end execute()

	/**
	 * Integer.parseInt accepts only an optional sign and digits. So "12" gives 12, while " 12",
	 * "1.5" or null add msg to the validator and return 0. The recorded error makes execute throw
	 * before the VO is built, so that 0 never reaches callBusiBean.
	 */
	private int parseIntOrAddError(ValidateUtil validator, String value, String msg) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			validator.addError(msg);
			return 0;
		}
	}

	public abstract ValidateUtil validateData(HttpServletRequest request) throws DataAccessException;

	public abstract void callBusiBean(BlogUserModuleVO bean) throws DataAccessException;

	public abstract void setRequest(HttpServletRequest request, BlogUserModuleVO bean);

	public abstract String getReturnUrl(HttpServletRequest request); 

}
