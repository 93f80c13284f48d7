/*
 * Updates a user through a new UserBean. validateData checks only that both password fields pass
 * StrUtil.checkStringRule and match each other. setRequest and getReturnUrl supply the
 * confirmation attributes and page.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Description: $修改[用户]信息</p>
 */

public class ModifyUserCommand extends AbstractUserManageCommand{

	public ModifyUserCommand(){
	}

    /**
     * A new UserBean is created per call. Failures are logged through the inherited log and
     * rethrown wrapped.
     */
    public void callBusiBean(UserVO user) throws DataAccessException{
        UserBean userBean = new UserBean();
        try{
            userBean.modifyUser(user);
        }catch (DataAccessException e){
            log.fatal(e.getMessage());
			throw new DataAccessException("Command Layer ", e);
        }
    }

    public ValidateUtil validateData(HttpServletRequest request) throws DataAccessException{
   	    ValidateUtil validator = new ValidateUtil();
        String pass1 = request.getParameter("PWD");
        String pass2 = request.getParameter("PWD_CFM");

        // Both errors can be added for the same form.
        if(!StrUtil.checkStringRule(pass1) || !StrUtil.checkStringRule(pass2)) {
        	validator.addError("密码含有非法字符，请更改");
    	}

        // Unlike adding a user, two empty password fields pass this check, because only equality
        // is tested.
        if (!pass1.equals(pass2))
            validator.addError("您输入的[密码]与[确认密码]不一致，请重新输入");

        return validator;
    }
    public void setRequest( HttpServletRequest request , UserVO user) {
        request.setAttribute("action", "修改用户信息");
        request.setAttribute("oper_info", "修改成功");
        request.setAttribute("uid", user.getUID());
    }
    public String getReturnUrl(){
    	return "/blog4jadmin/sa/user_modify_ok.jsp";
    }
}
