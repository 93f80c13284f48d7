/*
 * Inserts a new module as a subclass of the abstract module command: it adds no validation of its
 * own, saves through ModuleBean.addModule and sets success messages for the result page.
 */
package cn.com.priremex.blog.resource.sysModule.web.command;

import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AddModuleCommand  extends AbstractModuleCommand {

	Logger log = Logger.getLogger(AddModuleCommand.class);

	public ValidateUtil validateData(HttpServletRequest httpRequest) throws DataAccessException
	{
		// A fresh validator with no checks, so only the rules inside AbstractModuleCommand.execute
		// apply.
		ValidateUtil validator = new ValidateUtil();
		return validator;
	}


	public void callBusiBean(ModuleVO moduleVO) throws DataAccessException
	{
		ModuleBean moduleBean = new ModuleBean();

		/** call the business layer */
		try{

			moduleBean.addModule(moduleVO);
		}catch(DataAccessException e){
			log.fatal(e.getMessage());
			// The same exception is rethrown after logging, and execute then wraps it again as a
			// Command Layer DataAccessException.
			throw e;
		}
	}


	public void setRequest(HttpServletRequest httpRequest,ModuleVO moduleVO)
	{
		// These attributes carry the action label, the message and the name and ID of the saved
		// module to the page chosen by getReturnUrl.
		httpRequest.setAttribute("action","增加系统模块");
		httpRequest.setAttribute("oper_info","系统模块添加成功");
		httpRequest.setAttribute("module_name",moduleVO.getMODULE_NAME());
		httpRequest.setAttribute("module_id",moduleVO.getMODULE_ID());
	}

	@Override
	public String getReturnUrl(HttpServletRequest httpRequest)
	{
		return RequestUtil.getFormSubmitOKReturnURL(httpRequest);
	}

}
