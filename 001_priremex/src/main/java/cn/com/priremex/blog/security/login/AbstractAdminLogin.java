/*
 * Base class that holds the values of one login attempt: the UID, the password and three extra
 * form values. A caller fills these through the setters, and check() then decides whether the
 * login succeeds. Subclasses supply the user lookup, the check and the session handling.
 */
package cn.com.priremex.blog.security.login;

import cn.com.priremex.common.util.MD5;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractAdminLogin implements AdminLogin { 
    public AbstractAdminLogin() {
        super();
        UID=null;
        PWD=null;
        extend1=null;
		extend2=null;
		extend3=null;
    }
    
    /**
     * Clears every per-attempt value back to null, leaving the object as the constructor made it.
     */
    public void reset(){
        UID=null;
        PWD=null;
        extend1=null;
		extend2=null;
		extend3=null;
    }

    public void setUID(String UID){
        this.UID = UID;
    }
    
    public void setPWD(String PWD){
        this.PWD = PWD;
    }

	public void setExtend1(String extend1){
        this.extend1 = extend1;
    }
    
	public void setExtend2(String extend2){
        this.extend2 = extend2;
    }
	
	public void setExtend3(String extend3){
        this.extend3 = extend3;
    }


    public String getUID(){
       return this.UID ;
    }
    
    public String getPWD(){
       return this.PWD ;
    }
    public String getExtend1(){
		return this.extend1 ;
	 }
    public String getExtend2(){
		return this.extend2 ;
	 }
    public String getExtend3(){
		return this.extend3 ;
	 }


	public abstract String getUserName();

	/**
	 * UID and password are joined with no separator and then hashed, so "abc" plus "123" hashes
	 * "abc123". A null value is joined as the text "null".
	 */
	public String getMD5ForPWD(){
       String md5=MD5.MD5Encode(getUID()+getPWD());
       return md5 ;
    }    
    
    public abstract String check() ;
    
    
    public abstract void setLoginInfo(ServletRequest req,ServletResponse res);
    
    public abstract void setLoginErrInfo(HttpServletRequest req,HttpServletResponse res);

	public abstract int getLoginErrCount(HttpServletRequest req,HttpServletResponse res);
	
    
    //变量：
    public String UID = null;
    /**
     * These fields are public, so any code can read or replace them directly without going through
     * the setters.
     */
    public String PWD = null;
    public String  extend1 = null;
	public String	extend2 = null;
	public String	extend3 = null;
    
}
