/*
 * Updates an existing user group through a new GroupBean and puts confirmation attributes on the
 * request. validateData does no checks, so it always returns an empty validator. The log used in
 * callBusiBean is not declared in this class and comes from the superclass.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.sa.busi.GroupBean;
import cn.com.priremex.blog.sa.vo.GroupVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Description: $修改[用户组]信息</p>
 */

public class ModifyGroupCommand extends AbstractGroupManageCommand{

	public ModifyGroupCommand(){
	}

    /**
     * A new GroupBean is created on every call. Failures are logged as fatal and rethrown wrapped.
     */
    public void callBusiBean(GroupVO group) throws DataAccessException{
        GroupBean groupBean = new GroupBean();
        try{
            groupBean.modifyGroup(group);
        }catch (DataAccessException e){
            log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ", e);
        }
    }

    /**
     * No checks are made, so every modify request passes validation.
     */
    public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException{
   	    ValidateUtil validator = new ValidateUtil();
        return validator;
    }
    public void setRequest( HttpServletRequest request , GroupVO group) {
        request.setAttribute("action", "修改用户组信息");
        request.setAttribute("oper_info", "修改成功");
        request.setAttribute("name", group.getNAME());
        request.setAttribute("type", String.valueOf(group.getGROUP_TYPE()));
    }
    public String getReturnUrl(){
    	return "/blog4jadmin/sa/group_modify_ok.jsp";
    }
}
