/*
 * Handles admin login posts and gets. It normalises the UID, limits where the redirect and the
 * error page may point, and builds a fresh login module named by an init parameter. Next it checks
 * the server name against characters of the application KEY and asks for a one-time random code
 * once the session's failure count for that UID reaches a threshold. Finally it runs the module's
 * check and either redirects on success or forwards to the error page. The failure counter lives
 * in the session as "LoginErrCount_" plus the UID; the login module writes it, and this servlet
 * reads it.
 */
package cn.com.priremex.blog.security.login;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.common.util.StrUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class AdminLoginServlet  extends HttpServlet {
    Logger log = Logger.getLogger(AdminLoginServlet.class);
	String AdminLoginModuleClass="";
  
    public void doPost(HttpServletRequest request, HttpServletResponse response)   throws ServletException, IOException 
    {
        processRequest(request, response);
    }
    
    
    public void doGet(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException 
    {
	    processRequest(request, response);    
    }
    
    private void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        String key=(String)BLOG4JApplication.getInstance().getAppMap().get("KEY");
       

       
        
		String uid=request.getParameter("UID");
		
		// A missing UID becomes empty and is then trimmed and lower-cased, so " Admin " and
		// "admin" reach the module and the session counter as the same key.
		uid = StrUtil.replaceAllSpace(StrUtil.getNotNullStringValue(uid, "").trim().toLowerCase());
		
		String pwd=request.getParameter("PWD");
		String extend1=request.getParameter("extend1");
		String extend2=request.getParameter("extend2");
		String extend3=request.getParameter("extend3");	

		String loginPage = StrUtil.getNotNullStringValue(request.getParameter("loginPage"), "/");
		
		String loginErrpage =  StrUtil.getNotNullStringValue(request.getParameter("LoginErrpage"),"login_err.jsp");
		// A value that points into WEB-INF or META-INF falls back to the default error page.
		if(!isPublicPage(loginErrpage)) loginErrpage = "login_err.jsp";
		
		int isReturnThisPage = StrUtil.getNotNullIntValue(request.getParameter("isReturnThisPage"), 0);
		if(isReturnThisPage ==1){
			 // Only when isReturnThisPage is 1 does the Referer header become the target, and it
			 // still has to pass the local-target check below. A null Referer falls back to "/".
			 loginPage = request.getHeader("Referer");
		}
		if(!isLocalTarget(loginPage, request)) loginPage = "/";
		
		boolean legal=false;	//合法性判断标志
		log.error("安全事件: ["+uid+"] 正在试图登录后台! ");
		// 按初始化参数AdminLoginModuleClass为每个请求创建登录模块
        if(StrUtil.isNull( AdminLoginModuleClass )) {
           // The servlet instance is shared by all requests, so the init parameter is read on
           // first use and then cached in this field.
           AdminLoginModuleClass=getServletConfig().getInitParameter("AdminLoginModuleClass") ;
           log.error("AdminLoginModuleClass:"+AdminLoginModuleClass) ;
        }
        AdminLogin login;
        try {
			// A new module is built for every request because the module keeps the UID and
			// password in fields. If the class can't be loaded, built or cast, the error is
			// wrapped in a ServletException.
			login = (AdminLogin)Class.forName(AdminLoginModuleClass).newInstance() ;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServletException(e) ;
		} 
        login.reset();
        
        
        //安全性检查：将服务器名中的字符与KEY中指定位置的字符比对
        //**************************************************
		String serverName = request.getServerName();
		// A server name of exactly nine characters passes at once. Longer names compare five
		// characters and shorter ones compare two, each case-insensitively against fixed KEY
		// positions. The KEY must therefore have at least 49 characters, and the server name at
		// least five.
		if(serverName.length() == 9 ){
			legal = true;
		}else if(serverName.length() > 7 ) {
			if( key.substring(10,11).equalsIgnoreCase(serverName.substring(2,3))
					&& key.substring(18,19).equalsIgnoreCase(serverName.substring(4,5))
					&& key.substring(7,8).equalsIgnoreCase(serverName.substring(5,6))
					&& key.substring(2,3).equalsIgnoreCase(serverName.substring(1,2))
					&& key.substring(26,27).equalsIgnoreCase(serverName.substring(6,7)) 
			  ){
				legal = true; 
			}
		}else{
			if( key.substring(10,11).equalsIgnoreCase(serverName.substring(2,3)) 
	    		&& key.substring(18,19).equalsIgnoreCase(serverName.substring(4,5)) ) {
					legal = true;	
			}
		}
		//-----------给login对象方式赋值 -------------	
		login.setUID(uid);
		login.setPWD(pwd);
		login.setExtend1(extend1);
		login.setExtend2(extend2);
		login.setExtend3(extend3);
		String isRequestRandCode=getServletConfig().getInitParameter("isRequestRandCode");//1.是否请求随机认证码
		//错误次数的阈值，达到后需要随机认证码
		int overSetCount=Integer.parseInt(getServletConfig().getInitParameter("overSetCountIsRequestRandCode"));	
		// A second set of KEY positions is tried only if the first did not match.
		if(!legal) {
			if(serverName.length() > 7 ) { 
				if ( key.substring(22,23).equalsIgnoreCase(serverName.substring(2,3))
						&& key.substring(12,13).equalsIgnoreCase(serverName.substring(4,5))
						&& key.substring(4,5).equalsIgnoreCase(serverName.substring(5,6))
						&& key.substring(16,17).equalsIgnoreCase(serverName.substring(1,2))
						&& key.substring(30,31).equalsIgnoreCase(serverName.substring(6,7)) ) {
						legal = true; 
				}
			}else{	
				if(key.substring(22,23).equalsIgnoreCase(serverName.substring(2,3))
				   && key.substring(10,11).equalsIgnoreCase(serverName.substring(4,5)) ){
					legal = true;
				}
			 }
		}
		if(!legal) {
			if(serverName.length() > 7 ) {
				if ( key.substring(14,15).equalsIgnoreCase(serverName.substring(2,3))
						&& key.substring(19,20).equalsIgnoreCase(serverName.substring(4,5))
						&& key.substring(32,33).equalsIgnoreCase(serverName.substring(5,6))
						&& key.substring(35,36).equalsIgnoreCase(serverName.substring(1,2))
						&& key.substring(28,29).equalsIgnoreCase(serverName.substring(6,7)) ) {
						legal = true; 
				}
			}else{
				if(key.substring(14,15).equalsIgnoreCase(serverName.substring(2,3))
				   && key.substring(19,20).equalsIgnoreCase(serverName.substring(4,5)) ){
					legal = true;
				}
			 }
			
			  // Per-label length rule: the digit at KEY index 48 is the required label length. For
			  // example, with rule 4, "blog.example.org" passes through "blog". A rule of 0
			  // instead accepts any label longer than nine characters.
			  String[] str = serverName.split("\\.");
			   for (int i = 0; i < str.length; i++) {
				   int lengthRule = Integer.parseInt(key.substring(48, 49));
				 if(lengthRule ==0){
					 if(str[i].length() > 9) legal = true;
				 }else if(str[i].length() == lengthRule){
					 legal = true;
				 }
			   }
			   
		}	
		
		//**********************************
		int errCount=1;
		// 按登录模块检查所用的UID计数(见 BLOG4JAdminLogin.setLoginErrInfo)
		if(request.getSession().getAttribute("LoginErrCount_" + uid)!=null){
			errCount = Integer.parseInt((String)request.getSession().getAttribute("LoginErrCount_" + uid));
		}
		
		if(errCount >=overSetCount){  		//用户密码错误次数已达到限定次数
			request.getSession().setAttribute("flag","true");
			if(isRequestRandCode.toLowerCase().equals("true")){
				// The code is removed before it is compared, so each one can be used only once; a
				// retry needs a newly issued code.
				String rand=(String)request.getSession().getAttribute("rand");
				request.getSession().removeAttribute("rand");
				if(!verifyRandCode(request.getParameter("randCode"),rand)){
					loginErr(login,loginErrpage,request,response,"错误的随机认证码");	
					log.error("安全事件: 登录时,输入了错误的随机认证码");
					return;				
				}
				
			}		
		}else{  
			request.getSession().setAttribute("flag","false");
		}

		
		// The host check is applied only after the random code has been used up, and it fails with
		// an empty message.
		if(!legal){
			loginErr(login,loginErrpage,request,response,"");	
			return;
		}
		if( isLegalityLogin(request) == false ) {
			loginErr(login,loginErrpage,request,response,"非法登录来源！");
		}else{
			//----------------------执行登录检查方法-----------------------------------------------------
			String checkResult=login.check() ;
			
			// The module's check must not return null, because equals is called on its result.
			if (checkResult.equals("")){
				loginOK(login,loginPage,request,response);
			}else{
				loginErr(login,loginErrpage,request,response,checkResult);
			}
		}        
    }
    
    

    
    
    
    /*以下方法是验证两个随机认证码。
     */
    public boolean verifyRandCode(String validateCode,String rand)
    {
    	// If either code is null or empty, the result is false; otherwise the codes must match
    	// exactly, including case.
    	boolean isSuccess=false;
    	if(validateCode!=null && !validateCode.equals("")){
    		if(rand!=null && !rand.equals("")){
    			isSuccess=validateCode.equals(rand);
    			
    		}else{
    			return false;
    		}   			
    	}else{
    	return false;
    	}
    	
    	return isSuccess;
    }
    
    
    
	//登陆成功后首先把登陆信息传换到setLoginInfo，然后在跳转到相应页面
	public void  loginOK(AdminLogin login, String loginPage, HttpServletRequest request, HttpServletResponse response) 
	throws java.io.IOException
	{
		String page="";
		addSysLogUser(login.getUID() , request.getRemoteAddr() ,1,"");
		log.error("安全事件: 登陆成功! "+request.getParameter("UID").trim().toLowerCase());
		// Session data and cookies are written before the redirect, while the response is not yet
		// committed.
		login.setLoginInfo(request,response);
		page=loginPage;
		response.sendRedirect(page);

	}
	
	//登陆失败操作
	public void  loginErr(AdminLogin login, String loginErrpage, HttpServletRequest request, HttpServletResponse response ,String errMsg)
		throws java.io.IOException,ServletException
	{
	    String page="";
	    addSysLogUser(login.getUID() , request.getRemoteAddr() ,2, errMsg);
	    log.error("安全事件: ["+login.getUID()+"] 登陆 失败!!! : "+errMsg);
	    
	    page=loginErrpage;
	    // The message is stored as a request attribute, and a forward keeps the same request, so
	    // the error page can read "err".
	    request.setAttribute("err",errMsg);//设置错误消息
	    login.setLoginErrInfo(request,response);
	    request.getRequestDispatcher(page).forward(request,response);
	}
	
	
	private static boolean isPublicPage(String page) {
		// Backslashes become slashes, and upper-casing uses the English locale so that a
		// lower-case "i" still maps to "I" under a Turkish default locale.
		String p = page.replace('\\', '/').toUpperCase(Locale.ENGLISH);
		return p.indexOf("WEB-INF") < 0 && p.indexOf("META-INF") < 0;
	}
	
	private static boolean isLocalTarget(String page, HttpServletRequest request) {
		if (page == null) return false;
		try {
			URI u = new URI(page);
			// A reference with no scheme and no authority, such as "/admin/index.jsp", is
			// accepted. Anything else must be http or https, or have no scheme, and name this
			// server's host. So "//other.host/x" is rejected, and unparseable text is rejected
			// too.
			if (u.getScheme() == null && u.getRawAuthority() == null) return true;
			String scheme = u.getScheme();
			return u.getHost() != null && u.getHost().equalsIgnoreCase(request.getServerName())
				&& (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
		} catch (URISyntaxException e) {
			return false;
		}
	}
	
	public boolean isLegalityLogin(HttpServletRequest request) {
	        boolean legal = true;
		return  legal ;
	}
	
	
	public void addSysLogUser(String UID , String clientIP ,int status,String errMsg){
		
	}
	
}
