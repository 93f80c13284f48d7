/*
 * Login module that accepts any UID without checking a password, so a login succeeds whenever the
 * servlet's host check passes. On success it loads the user, records the client IP and host, and
 * stores the user object and UID in the session. The session lifetime comes from the site
 * configuration. It records no failures, so the servlet's counter stays at its default of 1.
 */
package cn.com.priremex.blog.security.login;

import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.LoginInfoVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DataHelper;

import java.sql.SQLException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BLOG4JAdminLoginNotAuth extends AbstractAdminLogin  {
	
	public String getUserName(){
		// 转义单引号，防止SQL注入
		String sql = "SELECT * FROM SA_USER WHERE USER_ID = '" + String.valueOf(getUID()).replace("'", "''") +"'";
		try {
			return DataHelper.getNameForID(sql, "USER_NAME", ResourceManager.getConnection());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "";
	}
	
    public BLOG4JAdminLoginNotAuth() {
        super();
    }
    
	//	-----------------------------------------------------------------------------------
   //不做校验，直接返回空字符串表示成功；
	public String check(){
		
		// An empty string is what the servlet reads as success.
		return "";
	}
	
    public void setLoginInfo(ServletRequest req,ServletResponse res){
    	UserVO userDTO = null;
    	UserBean userBean = new UserBean();
    	try {
			userDTO = userBean.getUser(getUID() , true);
			LoginInfoVO loginInfoVO = new LoginInfoVO();
			String clientIP=req.getRemoteAddr();
			String remotUserRemoteHost=req.getRemoteHost();
			// Missing client address or host values are stored as empty strings rather than null.
			if(clientIP == null) 
				clientIP = "" ;
			if(remotUserRemoteHost == null) 
				remotUserRemoteHost = "" ;
			loginInfoVO.setUid( this.getUID() );
			loginInfoVO.setLogin_ip( clientIP );
			loginInfoVO.setLogn_host( remotUserRemoteHost );
			userBean.setLoginInfo(loginInfoVO);
		} catch (DataAccessException e) {
			e.printStackTrace();
			if (userDTO == null)
				return;
		}
		// The setting is in minutes and is converted to seconds, so 20 gives 1200.
		int sessionLife=SiteConfig.getInstance().getSessionLife();
		((HttpServletRequest)req).getSession().setMaxInactiveInterval(sessionLife*60);
		((HttpServletRequest)req).getSession().setAttribute("UserInfo", userDTO);
		((HttpServletRequest)req).getSession().setAttribute("UID", userDTO.getUID());
    }
        
    /**
     * Failures are not counted, so the random code is needed only when the threshold is set to 1
     * or less.
     */
    public void setLoginErrInfo(HttpServletRequest req,HttpServletResponse res){

    }

    public int getLoginErrCount(HttpServletRequest req,HttpServletResponse res){
    	return 0;
    }
}
