/*
 * Handles adding a user group: validateData rejects a group name already in use, and callBusiBean
 * gives the group a new sequence ID and stores it. Both use the same GroupBean field. setRequest
 * puts confirmation attributes on the request, and getReturnUrl names the page that shows them.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.sa.busi.GroupBean;
import cn.com.priremex.blog.sa.vo.GroupVO;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Description: $(Add new Group)</p>
 */

public class AddGroupCommand extends AbstractGroupManageCommand{
	Logger log = Logger.getLogger(AddGroupCommand.class);

	/**
	 * Shared by validateData and callBusiBean, so the duplicate check and the insert go through
	 * one bean instance.
	 */
	GroupBean bean = new GroupBean();
	public AddGroupCommand(){
	}
    public ValidateUtil validateData(HttpServletRequest request )throws DataAccessException  {
    	ValidateUtil validator = new ValidateUtil();
    	try{
	        // The NAME parameter is trimmed, lowercased and passed through StrUtil.replaceAllSpace
	        // before the lookup, so names that differ only in case are treated as the same group.
	        if (bean.isExistGroup(StrUtil.replaceAllSpace(request.getParameter("NAME").trim().toLowerCase())))
	        	validator.addError("此 [组名称] 已经存在,请重新更换");
	        return validator;
    	}catch(DataAccessException e){
    		// Rethrown unchanged, without logging; callBusiBean instead logs and wraps.
    		throw e;
    	}
    }

    public void callBusiBean(GroupVO group )throws DataAccessException  {
        try{
        	// The ID is drawn from the "SA_GROUP" sequence before createGroup, so the stored row
        	// carries it.
        	group.setGROUP_ID(SeqNumHelper.getNewSeqNum("SA_GROUP"));
           	bean.createGroup(group);
            return;
        }catch (DataAccessException e){
            log.fatal("Command Layer 添加新用户组" + e.getMessage());
            throw new DataAccessException("Command Layer 添加新用户组", e);
        }
    }

    public void setRequest( HttpServletRequest request , GroupVO group) {
        request.setAttribute("action", "添加新用户组");
        request.setAttribute("oper_info", "添加新用户组成功");
        request.setAttribute("name", group.getNAME());
        request.setAttribute("type", String.valueOf(group.getGROUP_TYPE()));
    }
    public String getReturnUrl(){
    	return "/blog4jadmin/sa/group_add_ok.jsp";
    }
}
