/*
 * Decides admin access for one user and one resource name. It refuses a blank UID or action, and
 * admits admin group 999 at once. Otherwise it looks for the action among the values of the user's
 * own resource map and the admin group's map. Both maps are taken from the session when present or
 * loaded through ResourceBean, and setAuthInfo stores them in the session so later passed requests
 * skip the loading.
 */
package cn.com.priremex.blog.security.auth;

import cn.com.priremex.blog.resource.admin.busi.ResourceBean;
import cn.com.priremex.common.exception.DataAccessException;

import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class BLOG4JAdminAuth extends AbstractAdminAuth{

	//验证是否有权访问资源
	public boolean auth(String action,ServletRequest request,ServletResponse response){
		
		//如果用户ID为空，返回false;
		if (this.getUID()==null || this.getUID().trim().equals("")){
			return false;
		}
		
		//如果资源地址为空，返回false;
		if (action==null || action.trim().equals("")){
			return false;
		}
				
		//超级管理员，直接返回
		if (this.getAdminGroupID()==999){
			// Group 999 returns true without loading or storing any maps.
			return true;
		}
		
		//测试是否给用户独立授权了该资源
		HashMap userModuleRes = (HashMap)((HttpServletRequest)request).getSession().getAttribute("UserModuleRes");		
		HashMap adminGroupRes = (HashMap)((HttpServletRequest)request).getSession().getAttribute("AdminGroupRes");		
		
		//已经加载过资源,不再加载
		if (userModuleRes==null){
			userModuleRes = this.loadUserModuleResource(this.getUID());
		}
		if (adminGroupRes==null){
			adminGroupRes = this.loadUserAdminGroupResource(this.getAdminGroupID());
		}
		
		this.setUserModuleRes(userModuleRes);
		this.setAdminGroupRes(adminGroupRes);
		
		// containsValue scans the map values, so the action must equal a stored resource name
		// exactly.
		if (userModuleRes.containsValue(action)){
			return true;
		}
		if (adminGroupRes.containsValue(action)){
			return true;
		}
		
		return false;
		
	}
	
	//加载用户单独授权的资源
	public HashMap loadUserModuleResource(String UID){
		
		HashMap result = new HashMap();
		
		ResourceBean resourceBean = new ResourceBean();
		try {
			result = resourceBean.getUserResourceForModule(UID);
		} catch (DataAccessException e) {
			// On a data access error the empty map from above is returned, so auth refuses instead
			// of throwing.
			e.printStackTrace();
		}
		
		return result;
	}
	
	//加载前台用户组的资源
	public HashMap loadUserFrontGroupResource(int frontGroupId){
		
		HashMap result = new HashMap();
		
		ResourceBean resourceBean = new ResourceBean();
		try {
			result = resourceBean.getUserResourceForGroup(frontGroupId);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	//加载后台用户组的资源
	public HashMap loadUserAdminGroupResource(int adminGroupId){
		
		HashMap result = new HashMap();
		
		ResourceBean resourceBean = new ResourceBean();
		try {
			// The admin group is loaded with the same getUserResourceForGroup call as the front
			// group, keyed only by the group ID.
			result = resourceBean.getUserResourceForGroup(adminGroupId);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	//加载用户的全部资源
	public HashMap getUserAllResource(){
		
		// Returns a new empty map on every call; userAllRes is not filled here.
		HashMap result = new HashMap();
		
		return result;
	}
	
	//设置认证信息
	public void setAuthInfo(ServletRequest request,ServletResponse response){
		
		((HttpServletRequest)request).getSession().setAttribute("UserModuleRes",this.getUserModuleRes());	
		((HttpServletRequest)request).getSession().setAttribute("AdminGroupRes",this.getAdminGroupRes());	
		
	}
	
	//设置认证错误信息
	public void setAuthErrInfo(ServletRequest request,ServletResponse response){
		
	}
	
}
