/*
 * Updates an existing module as a subclass of the abstract module command, passing the fields that
 * execute rebuilds from the request and the parent module to ModuleBean.modifyModule.
 */
package cn.com.priremex.blog.resource.sysModule.web.command;

import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.RequestUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class ModifyModuleCommand  extends AbstractModuleCommand {

	Logger log = Logger.getLogger(ModifyModuleCommand.class);

	public ValidateUtil validateData(HttpServletRequest httpRequest) throws DataAccessException
	{
		// No extra checks are added here, and the duplicate-ID check in execute is skipped only
		// when the request carries a non-empty type parameter.
		ValidateUtil validator = new ValidateUtil();
		return validator;
	}


	public void callBusiBean(ModuleVO moduleVO) throws DataAccessException
	{
		ModuleBean moduleBean = new ModuleBean();

		/** call the business layer */
		try{

			// Because execute recomputes ORDER_NUM as the parent's highest plus one and ADD_DATE
			// as the current time, those values are what reach modifyModule.
			moduleBean.modifyModule(moduleVO);
		}catch(DataAccessException e){
			log.fatal(e.getMessage());
			throw e;
		}
	}


	public void setRequest(HttpServletRequest httpRequest,ModuleVO moduleVO)
	{
		// Uses the same attribute names as AddModuleCommand, with different label text.
		httpRequest.setAttribute("action","修改系统模块");
		httpRequest.setAttribute("oper_info","修改模块添加成功");
		httpRequest.setAttribute("module_name",moduleVO.getMODULE_NAME());
		httpRequest.setAttribute("module_id",moduleVO.getMODULE_ID());
	}

	@Override
	public String getReturnUrl(HttpServletRequest httpRequest)
	{
		return RequestUtil.getFormSubmitOKReturnURL(httpRequest);
	}

}
