/*
 * Turns a submitted module form into a ModuleVO and hands it to a subclass to save. execute reads
 * the request parameters and works out the tree fields (depth, root ID, path, sibling order) from
 * the parent module. It then calls the four abstract hooks in a fixed order: validateData to get
 * the error collector, callBusiBean to save, setRequest to publish results and getReturnUrl to
 * pick the next page. Errors found along the way are thrown together as one RuleException before
 * anything is saved.
 */
package cn.com.priremex.blog.resource.sysModule.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.resource.sysModule.busi.ModuleBean;
import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public abstract class AbstractModuleCommand implements Command {

	Logger log = Logger.getLogger(AbstractModuleCommand.class);


	public String execute(RequestHelper request)
			throws DataAccessException, BusinessRuleException, RuleException
	{


		HttpServletRequest httpRequest = request.getRequest();
		// The validator from the subclass is the same object that later collects this method's own
		// errors, so errors from both end up in one RuleException.
		ValidateUtil validator = validateData(httpRequest);

		ModuleBean moduleBean = new ModuleBean();

		String moduleId = StrUtil.getNotNullStringValue(httpRequest.getParameter("MODULE_ID"),"");
		String parentModuleId = StrUtil.getNotNullStringValue(httpRequest.getParameter("PARENT_MODULE_ID"),"root");
		String moduleName = validator.validateIsEmptyOrNull(httpRequest.getParameter("MODULE_NAME"), "请填写 [模块名称]");  //module title
		String intro = httpRequest.getParameter("INTRO");  //module intro
		int state =StrUtil.getNotNullIntValue(httpRequest.getParameter("CLASS_STATE"), 1);  //state  1 启用
		Timestamp addDate = DateUtil.getNowTime();	//add date

		// Integer.parseInt throws NumberFormatException when MODULE_DOMAIN, IS_MENU or
		// PURVIEW_TYPE is missing or not numeric, because these three have no default, unlike
		// state and nodeId.
		int moduleDomain = Integer.parseInt(httpRequest.getParameter("MODULE_DOMAIN"));  //module domain
		int isMenu = Integer.parseInt(httpRequest.getParameter("IS_MENU"));  //is menu
		String nodeId = StrUtil.getNotNullStringValue(httpRequest.getParameter("NODE_ID"),"share");  //node id
		int purviewType = Integer.parseInt(httpRequest.getParameter("PURVIEW_TYPE"));  //purview type
		int isShow = 1;
		if(moduleId.equalsIgnoreCase("root")){
			validator.addError("模块ID不能够设置为root，原因是root是cms4j的关键字");
		}
		String type = StrUtil.getNotNullStringValue(httpRequest.getParameter("type"),"");
		// The duplicate-ID check runs only when the type parameter is absent or empty.
		if(type.equals("")){
			if(moduleBean.isExistModuleID(moduleId)){
				validator.addError("[模块编号] 已经存在，请重新更换 [模块编号]");
			}
		}
		// An empty ID is replaced by the next SYS_MODULE sequence number, and a result below 1 is
		// recorded as a validation error rather than thrown.
		if(moduleId.equals("")) {
			int newSeqNum = SeqNumHelper.getNewSeqNum("SYS_MODULE");
			if(newSeqNum<1) validator.addError("生成模块ID出错(数据库异常)");
			else {
				moduleId = String.valueOf(newSeqNum);
			}
		}
		int depth = 1;
		// Depth is one more than the parent's, so a parent at depth 2 gives 3, and a top-level
		// module gets 1.
		if(!parentModuleId.equals("root")){
			//取得添加栏目的深度
			try{
				//取得父栏目信息
				ModuleVO parentModuleVO = moduleBean.getModuleVO(parentModuleId);
				depth = parentModuleVO.getDEPTH()+1;
			}catch(DataAccessException e){
				log.fatal(e);
				throw new DataAccessException("Command Layer 根据父栏目ID，取得新添加栏目的深度 ",e);
			}
		}else{
			//顶级栏目
			depth = 1;
		}
		//取得ROOT_ID
		String RootID = "";
		// Top-level modules store the literal "root" as ROOT_ID, and children copy the parent's
		// ROOT_ID.
		if (parentModuleId.equals("root")){
			RootID = parentModuleId;
		}else{
			RootID = moduleBean.getModuleVO(parentModuleId).getROOT_ID();
		}
		//取得栏目路径
		String path = "";
		// Path is a comma-separated chain of IDs, so parent path "1,5" and new ID 12 give
		// "1,5,12", and a top-level module's path is just its own ID.
		if (parentModuleId.equals("root")){
			path = moduleId;
		}else{
			path = moduleBean.getModuleVO(parentModuleId).getPATH() + "," + moduleId;
		}

		//取得ORDER_NUM
		int orderNum = moduleBean.getMaxOrderNum(parentModuleId)+1;

		// The parent lookups and the order query above still run when errors exist, but nothing is
		// written until this check passes.
		if (validator.hasError()) {
			RuleException ruleException = new RuleException();
			ruleException.setErrColl(validator.getErrors());
			throw ruleException;
		}

		//new vo for return
		ModuleVO moduleVO = new ModuleVO();
		moduleVO.setMODULE_ID(moduleId);
		moduleVO.setPARENT_MODULE_ID(parentModuleId);
		moduleVO.setMODULE_NAME(moduleName);
		moduleVO.setINTRO(intro);
		moduleVO.setDEPTH(depth);
		moduleVO.setROOT_ID(RootID);
		moduleVO.setPATH(path);
		moduleVO.setSTATE(state);
		moduleVO.setORDER_NUM(orderNum);
		moduleVO.setADD_DATE(addDate);

		moduleVO.setMODULE_DOMAIN(moduleDomain);
		moduleVO.setIS_MENU(isMenu);
		moduleVO.setNODE_ID(nodeId);
		moduleVO.setPURVIEW_TYPE(purviewType);
		moduleVO.setIS_SHOW(isShow);
		
		try{
			callBusiBean(moduleVO);
		}catch(DataAccessException e){
			log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ",e);
		}
		setRequest(httpRequest,moduleVO);
		return getReturnUrl(httpRequest);

	}
	public abstract ValidateUtil validateData(HttpServletRequest httpRequest) throws DataAccessException;

	public abstract void callBusiBean(ModuleVO moduleVO) throws DataAccessException;

	public abstract void setRequest(HttpServletRequest request,ModuleVO moduleVO);

	public abstract String getReturnUrl(HttpServletRequest request);

}
