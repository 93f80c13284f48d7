/*
 * Login module that checks the UID and password against the user record. An account must be
 * enabled and have passed audit, and its stored password must equal the MD5 of UID plus password.
 * On success it records the login, gives the session a 30-minute lifetime, stores the user in the
 * session and can set 30-day remember-me cookies. On failure it raises the session counter for
 * that UID that the servlet reads.
 */
package cn.com.priremex.blog.security.login;

import cn.com.priremex.blog.sa.busi.UserBean;
import cn.com.priremex.blog.sa.vo.LoginInfoVO;
import cn.com.priremex.blog.sa.vo.UserVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DataHelper;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.net.URLEncoder;
import java.sql.SQLException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BLOG4JAdminLogin extends AbstractAdminLogin  {
		
	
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
	
    public BLOG4JAdminLogin() {
        super();
    }
    
//	-----------------------------------------------------------------------------------
   //check返回错误信息；成功返回空字符串；
	public String check(){
		String message="";
		// If any of the five values fails the rule check, the method returns the invalid-input
		// message without a database lookup.
		if( StrUtil.checkStringRule( getUID() ) && StrUtil.checkStringRule( getPWD() )
				&& StrUtil.checkStringRule( getExtend1() )&& StrUtil.checkStringRule( getExtend2() )
				&& StrUtil.checkStringRule( getExtend3() ) == true )
		{
			UserBean userBean = new UserBean();
			int state =0;
			int authState = -1;
			String password = "";
			try {
				UserVO userVO = userBean.getUser(getUID() , false  );
				password = userVO.getPWD();
				state = userVO.getSTATE();
				authState = userVO.getAUDIT_STATE();
			} catch (DataAccessException e) {
				e.printStackTrace();
				return "系统错误，请稍后再试";
			}
			
			// The account must have state 1 and an audit state other than -1. The stored password
			// must then equal the hash of UID plus password, so changing a UID also changes the
			// hash it needs.
			if(state ==1  && authState!=-1){
				
				if( password.equals( getMD5ForPWD() ) ){
							
				}else{
					message="用户名或密码错误";
				}
			} else {
				message = "对不起，用户暂未通过管理员审核，或者已经被停用！";
			}
			
		}else{
			message="录入的数据非法";
		}
		
		return message;
	}
    
    public void setLoginInfo(ServletRequest req,ServletResponse res){
    	UserVO userDTO = null;
    	UserBean userBean = new UserBean();
    	try {
			userDTO = userBean.getUser(getUID() , true);
			
			LoginInfoVO loginInfoVO = new LoginInfoVO();
			LoginHelper.noteUserLogin((HttpServletRequest)req,loginInfoVO,userDTO);
			userBean.setLoginInfo(loginInfoVO);
		} catch (DataAccessException e) {
			e.printStackTrace();
			// If the user could not be loaded, no session is set up. If only the login record
			// failed, the session is still created.
			if (userDTO == null)
				return;
		}
		
		int sessionLife = 30 ;

		((HttpServletRequest)req).getSession().setMaxInactiveInterval(sessionLife*60);

		LoginHelper.setSessionForUser((HttpServletRequest)req,userDTO);	//把用户信息记录到session


    	
		// Any non-empty isAuto value sets three cookies, each lasting 30*24*3600 = 2,592,000
		// seconds. One of them carries a hash of the UID and stored password.
		String isAuto = req.getParameter("isAuto");
		if(StrUtil.isNotNull(isAuto)){
			String md5val = LoginHelper.getMD5(userDTO.getUID(), userDTO.getPWD());
			
			Cookie uidCookie = new Cookie("uidCookie",URLEncoder.encode(userDTO.getUID()));
			Cookie dateTimeCookie = new Cookie("dateTime",DateUtil.getCurrentDay("yyyy-MM-dd"));
			Cookie encryptCookie = new Cookie("encryptCookie",md5val);	//加密cookie 
			uidCookie.setMaxAge(30*24*3600);
			dateTimeCookie.setMaxAge(30*24*3600);
			encryptCookie.setMaxAge(30*24*3600);
			((HttpServletResponse)res).addCookie(uidCookie);
			((HttpServletResponse)res).addCookie(dateTimeCookie);
			((HttpServletResponse)res).addCookie(encryptCookie);
			
		}
	
		
    }
        
    public void setLoginErrInfo(HttpServletRequest req,HttpServletResponse res){
    	/*以下代码在session中记录错误登陆的次数，达到重复次数overSetCount后，登陆时必须输入一个正确的随机认证码。
    	*/
    	
    	if(req.getParameter("UID")==null) return;
    	// Starts at 2 because the servlet counts 1 when no counter exists, so the first failure
    	// moves the count from 1 to 2.
    	int errCount=2;
    	// 按检查所用的UID计数，加前缀以免与session中的其他属性(如flag、rand)同名
    	String key = "LoginErrCount_" + getUID();
		if(req.getSession().getAttribute(key)==null)
		{
			req.getSession().setAttribute(key,String.valueOf(errCount));
		}		
		else
		{	
			errCount=Integer.parseInt((String)req.getSession().getAttribute(key));//UID为使用登陆的用户id
			req.getSession().setAttribute(key,String.valueOf(errCount+1));
		}
    }
    //获取用户登录错误次数
    public int getLoginErrCount(HttpServletRequest req,HttpServletResponse res){
    	// Reads a cookie rather than the session counter. If several match, the last one wins;
    	// with none, the result is 0, and a non-numeric value throws.
    	Cookie[] cookies = req.getCookies();
    	int count = 0;
    	if(cookies!=null && cookies.length>0){
			
			for (int i = 0; i < cookies.length; i++) {

				if(cookies[i].getName().equals("LoginErrCount")){
					count = Integer.parseInt(cookies[i].getValue());
				}
			}
    	}
    	return count;
    	
    }
    
    /**
     * Static form of the same cookie lookup, for callers that have no module instance.
     */
    public static int getLoginErrCount(HttpServletRequest req){
    	Cookie[] cookies = req.getCookies();
    	int count = 0;
    	if(cookies!=null && cookies.length>0){
			
			for (int i = 0; i < cookies.length; i++) {

				if(cookies[i].getName().equals("LoginErrCount")){
					count = Integer.parseInt(cookies[i].getValue());
				}
			}
    	}
    	return count;
    	
    }
    
	
}
