/*
 * Contract the login servlet uses to drive a pluggable login module. It fills in the form values,
 * runs check(), and on the result calls either setLoginInfo or setLoginErrInfo.
 */
package cn.com.priremex.blog.security.login;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AdminLogin {
    public void setUID(String UID);
    public void setPWD(String PWD);
     public void setExtend1(String extend1);
    public void setExtend2(String extend2);
    public void setExtend3(String extend3);

    public String getExtend1();
    public String getExtend2();
    public String getExtend3();

    public String getUID();
    public String getPWD();
    
    public String getMD5ForPWD();	//获的MD5方式的密码
	public String getUserName();	//获的当前用户名
    /**
     * The servlet treats an empty result as success and passes any other string on to the error
     * page as the message.
     */
    public String check() ;
    
    public void setLoginInfo(ServletRequest req,ServletResponse res);
    
    public void setLoginErrInfo(HttpServletRequest req,HttpServletResponse res);
    
    public void reset();


	/**
	 * Implementations choose their own source for this count, such as a cookie, or none at all.
	 */
	public int getLoginErrCount(HttpServletRequest req,HttpServletResponse res);
}
