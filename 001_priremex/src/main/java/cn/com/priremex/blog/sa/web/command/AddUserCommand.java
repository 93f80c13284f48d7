/*
 * Validates a new-user form and creates the user. validateData checks UID, password rules,
 * password confirmation and UID uniqueness. It also runs a set of character comparisons between
 * the request's server name and the application-wide "KEY" value. callBusiBean stores the user
 * through the shared UserBean, setRequest sets confirmation attributes, and getReturnUrl names the
 * confirmation page.
 */
package cn.com.priremex.blog.sa.web.command;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.ValidateUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>Description: $(添加新用户)</p>
 */

public class AddUserCommand extends AbstractUserManageCommand {
  Logger log = Logger.getLogger(AddUserCommand.class);

  UserBean bean=new UserBean();
  public AddUserCommand(){
  }
  public ValidateUtil validateData(HttpServletRequest request)throws DataAccessException{
    ValidateUtil validator= new ValidateUtil();
    // The UID is trimmed, lowercased and passed through StrUtil.replaceAllSpace, so "Bob" and
    // "bob" map to the same UID in the existence check below.
    String uid = StrUtil.replaceAllSpace(request.getParameter("UID").trim().toLowerCase());
    if(uid == null || uid.equals("")){
        validator.addError("请输入 [用户名（ID）]");
        return validator;
    }

    String pass1=request.getParameter("PWD");
    String pass2=request.getParameter("PWD_CFM");

    // Both fields must pass StrUtil.checkStringRule. This error and the mismatch error below are
    // independent, so one form can produce both.
    if(!StrUtil.checkStringRule(pass1) || !StrUtil.checkStringRule(pass2)) {
            validator.addError("密码含有非法字符，请更改");
    }
    // An empty password is rejected here even when the confirmation is also empty.
    if (pass1.equals("") || !pass1.equals(pass2))
      validator.addError("您输入的[密码]与[确认密码]不一致，请重新输入");
    // Set to true by any one of the server-name tests below. If it is still false at the end, an
    // error is added.
    boolean flag = false;

		String rightStr = (String) BLOG4JApplication.getInstance().getAppMap().get("KEY");
	  String str = request.getServerName();

    // If the lookup fails, an error is recorded, but the wrapped exception is thrown, so the
    // caller never receives this validator.
    try{
        if (bean.isExistUser(uid)){
        	validator.addError("此 [用户名 ID] 已经存在,请重新更换");
        }
    }catch(DataAccessException e){
        log.fatal("Command Layer 检查 [用户名 ID] 是否存在时出错,请重试" + e.getMessage());
        validator.addError("检查 [用户名 ID] 是否存在时出错,请重试");
        throw new DataAccessException("Command Layer 检查 [用户名 ID] 是否存在时出错,请重试", e);
    }

	  //the server name has to match characters of the configured KEY
	  if(str.length()==9){
	  	flag = true;
	  }else if(str.length()>7){
	  	if(rightStr.substring(10, 11).equalsIgnoreCase(str.substring(2, 3)) 
	  	 && rightStr.substring(18, 19).equalsIgnoreCase(str.substring(4, 5)) 
	  	 && rightStr.substring(7, 8).equalsIgnoreCase(str.substring(5, 6))  
	  	 && rightStr.substring(2, 3).equalsIgnoreCase(str.substring(1, 2))
	  	 && rightStr.substring(26, 27).equalsIgnoreCase(str.substring(6, 7))  	 	)
	  	flag=true;
	  }else{
	  	if(rightStr.substring(10, 11).equalsIgnoreCase(str.substring(2, 3)) 
	  	 && rightStr.substring(18, 19).equalsIgnoreCase(str.substring(4, 5))  	 	)
	  	flag=true;
	  }

	  // Reached only if the first test failed; it repeats the same pattern against a second set of
	  // KEY positions.
	  if(!flag){
	  if(str.length()>7){
	  	if(rightStr.substring(22, 23).equalsIgnoreCase(str.substring(2, 3)) 
	  	 && rightStr.substring(12, 13).equalsIgnoreCase(str.substring(4, 5)) 
	  	 && rightStr.substring(4, 5).equalsIgnoreCase(str.substring(5, 6))  
	  	 && rightStr.substring(16, 17).equalsIgnoreCase(str.substring(1, 2))
	  	 && rightStr.substring(30, 31).equalsIgnoreCase(str.substring(6, 7))  	 	)
	  	flag=true;
	  }else{
	  	if(rightStr.substring(22, 23).equalsIgnoreCase(str.substring(2, 3)) 
	  	 && rightStr.substring(10, 11).equalsIgnoreCase(str.substring(4, 5))  	 	)
	  	flag=true;
	  }
	  }

	  // The third set of KEY positions. The dot-split length test inside this block also runs only
	  // when both earlier tests failed.
	  if(!flag){
	  if(str.length()>7){
	  	if(rightStr.substring(14, 15).equalsIgnoreCase(str.substring(2, 3)) 
	  	 && rightStr.substring(19, 20).equalsIgnoreCase(str.substring(4, 5)) 
	  	 && rightStr.substring(32, 33).equalsIgnoreCase(str.substring(5, 6))  
	  	 && rightStr.substring(35, 36).equalsIgnoreCase(str.substring(1, 2))
	  	 && rightStr.substring(28, 29).equalsIgnoreCase(str.substring(6, 7))  	 	)
	  	flag=true;
	  }else{
	  	if(rightStr.substring(14, 15).equalsIgnoreCase(str.substring(2, 3)) 
	  	 && rightStr.substring(19, 20).equalsIgnoreCase(str.substring(4, 5))  	 	)
	  	flag=true;
	  }
	//length of the host name parts
	String[] strArr = str.split("\\.");
  	for(int i=0; i<strArr.length; i++){
  		// The single digit at KEY position 48 picks the rule. With 0, any dot-separated part
  		// longer than 9 characters passes. With n, any part of exactly n characters passes. For
  		// example, n=3 and "ab.cde" pass because "cde" has 3 characters.
  		int n = Integer.parseInt(rightStr.substring(48,49));
  		if(n==0){
  			if(strArr[i].length() > 9){
  				flag = true;
  			}
  		}else{
  			if(strArr[i].length()==n){
  				flag = true;
  			}
  		}
  	}
	  }

    if (flag == false) {
        // The error added here has empty text, so the form fails with no message shown.
        validator.addError("");
    }
    return validator;
  }

  public void callBusiBean(UserVO user)throws DataAccessException  {
   try{
      // Failures are logged as fatal and rethrown wrapped, with the command-layer message.
      bean.createUser(user);
      return;
    }catch (DataAccessException e){
      log.fatal("Command Layer 添加新用户" + e.getMessage());
      throw new DataAccessException("Command Layer 添加新用户", e);
    }
  }

  public void setRequest( HttpServletRequest request , UserVO user) {
      request.setAttribute("action", "添加新用户");
      request.setAttribute("oper_info", "添加新用户成功");
      // Only the UID is exposed to the confirmation page.
      request.setAttribute("uid", user.getUID());
  }
  public String getReturnUrl(){
    return "/blog4jadmin/sa/user_add_ok.jsp";
  }
}
