/*
 * Turns a module-class form submission into a BlogUserModuleClassVO and passes it to a subclass
 * through a fixed sequence. The subclass's validateData supplies the validator, then required
 * fields and the ID are checked, and PATH and ORDER_NUM are derived through
 * BlogUserModuleClassBean. Any collected error aborts with one RuleException; otherwise
 * callBusiBean, setRequest and getReturnUrl run in that order. The "type" parameter chooses
 * between "add", which checks that the ID is unused, and "md", which takes the ID as given.
 */
package cn.com.priremex.blog.module.web.command;

import cn.com.priremex.blog.framework.utility.Command;
import cn.com.priremex.blog.framework.utility.RequestHelper;
import cn.com.priremex.blog.module.busi.BlogUserModuleClassBean;
import cn.com.priremex.blog.module.vo.BlogUserModuleClassVO;
import cn.com.priremex.common.exception.BusinessRuleException;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.exception.RuleException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public abstract class AbstractBlogUserModuleClassCommand implements Command {
	Logger log = Logger.getLogger(AbstractBlogUserModuleClassCommand.class);
	public String execute(RequestHelper requestHelper) throws ServletException ,BusinessRuleException , DataAccessException {
		HttpServletRequest request = requestHelper.getRequest();

		// 验证数据
		ValidateUtil validator = validateData(request);
		BlogUserModuleClassBean blogUserModuleClassBean = new BlogUserModuleClassBean(); 
		
		String PARENT_CLASS = validator.validateIsEmptyOrNull(request.getParameter("PARENT_CLASS"), "请提供 [该职位类别的父类别]");  

		String CLASS_NAME = validator.validateIsEmptyOrNull(request.getParameter("CLASS_NAME"), "请提供 [类别名称]");  
        String MODULE_CLASS_ID = "";
        // With type "add", the submitted ID is counted among existing rows. 0 hits accepts it,
        // while 1 or more records an "already exists" error and leaves MODULE_CLASS_ID empty.
        if (StrUtil.isNotNull(request.getParameter("type"))&&request.getParameter("type").equals("add")){
        	int hitsNum = blogUserModuleClassBean.getCountBlog_User_Module_Class(validator.validateIsEmptyOrNull(request.getParameter("MODULE_CLASS_ID"), "请提供 [编号]"));
            if (hitsNum<1){
            	MODULE_CLASS_ID = request.getParameter("MODULE_CLASS_ID");
            }else{
            	validator.addError(request.getParameter("MODULE_CLASS_ID")+"已经存在!");
            }
        }
        // With type "md", the ID is taken unchecked; any other or missing type leaves it as the
        // empty string.
        if (StrUtil.isNotNull(request.getParameter("type"))&&request.getParameter("type").equals("md")){
        	MODULE_CLASS_ID = request.getParameter("MODULE_CLASS_ID");
        }
        
        //路径
        String path = "";
		// PATH lists ancestor IDs comma-separated from the top. A root child with ID "c" gets "c",
		// and a child of a class whose PATH is "a,b" gets "a,b,c". This parent lookup runs before
		// the error check, so it happens even after validation has failed.
		if (PARENT_CLASS.equals("root")){
			path = MODULE_CLASS_ID;
		}else{
			path = blogUserModuleClassBean.getBlog_User_Module_ClassForID(PARENT_CLASS).getPATH()+","+MODULE_CLASS_ID;
		}
		
		int STATE = StrUtil.getNotNullIntValue(request.getParameter("STATE"));
		String INTRO = "";
		if (request.getParameter("INTRO")==null){
			INTRO = "";
		}else{
			INTRO = request.getParameter("INTRO");
		}
		// The replacement is the literal characters backslash, n, backslash, r, not line-break
		// characters.
		INTRO = StrUtil.replaceAll(INTRO, "<br>", "\\n\\r");
		
		// Numbering is per parent: if getMaxOrderNum returns 4 for that parent, the new class gets
		// 5.
		int ORDER_NUM = blogUserModuleClassBean.getMaxOrderNum(PARENT_CLASS)+1;//序号
		
		
		if (validator.hasError()) {
			RuleException exception = new RuleException();
			exception.setErrColl( validator.getErrors());
			throw exception;

		} // end if

		BlogUserModuleClassVO vo = new BlogUserModuleClassVO();

		vo.setMODULE_CLASS_ID(MODULE_CLASS_ID);
		vo.setPARENT_CLASS(PARENT_CLASS);
		vo.setCLASS_NAME(CLASS_NAME);
		vo.setINTRO(INTRO);
		vo.setPATH(path);
		vo.setSTATE(STATE);
		vo.setORDER_NUM(ORDER_NUM);


		// A data-access failure is logged at fatal level and rethrown wrapped, so setRequest and
		// getReturnUrl run only after callBusiBean succeeds.
		try {    
			callBusiBean(vo);  

		} catch (DataAccessException dae) {
			log.fatal(dae.getMessage());
			throw new DataAccessException("Command Layer ", dae);
		}
		setRequest(request, vo);
		return getReturnUrl(request);

	} //end execute()

	public abstract ValidateUtil validateData(HttpServletRequest request) throws DataAccessException;

	public abstract void callBusiBean(BlogUserModuleClassVO bean) throws DataAccessException;

	public abstract void setRequest(HttpServletRequest request, BlogUserModuleClassVO bean);

	public abstract String getReturnUrl(HttpServletRequest request); 

}
