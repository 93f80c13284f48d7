/*
 * The contract an authorisation module must meet for AdminAuthFilter. The filter sets the user ID
 * and admin group ID on a new instance, calls auth with the resource name, and then calls
 * setAuthInfo on success or setAuthErrInfo on refusal. The load methods and map accessors supply
 * and hold the resource sets that auth checks.
 */
package cn.com.priremex.blog.security.auth;

import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public interface AdminAuth {
	
	//验证是否有权访问资源
	public boolean auth(String action,ServletRequest request,ServletResponse response);
	
	public void setUID(String UID);
	
	public void setFrontGroupID(int frontGroupID);
	
	public void setAdminGroupID(int adminGroupID);
	
	//加载用户单独授权的资源
	public HashMap loadUserModuleResource(String UID);
	
	//加载前台用户组的资源
	public HashMap loadUserFrontGroupResource(int frontGroupId);
	
	//加载后台用户组的资源
	public HashMap loadUserAdminGroupResource(int adminGroupId);
	
	//加载用户的全部资源
	public HashMap getUserAllResource();
	
	//设置认证信息
	public void setAuthInfo(ServletRequest request,ServletResponse response);
	
	//设置认证错误信息
	public void setAuthErrInfo(ServletRequest request,ServletResponse response);
		
	public int getAdminGroupID();

	public int getFrontGroupID();

	public String getUID();

	public HashMap getAdminGroupRes();
	
	public void setAdminGroupRes(HashMap adminGroupRes);
	
	public HashMap getFrontGroupRes();
	
	public void setFrontGroupRes(HashMap frontGroupRes);
	
	public HashMap getUserModuleRes();
	
	public void setUserModuleRes(HashMap userModuleRes);
	
	public HashMap getUserAllRes();
	
	public void setUserAllRes(HashMap userAllRes);
	
}
