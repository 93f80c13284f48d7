/*
 * A base class for admin authorisation modules. It holds the user ID, the front and admin group
 * IDs and four resource maps in package-private fields with plain accessors. The permission check,
 * the loading of each map and the recording of results on the request are left abstract for
 * subclasses such as BLOG4JAdminAuth.
 */
package cn.com.priremex.blog.security.auth;

import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public abstract class AbstractAdminAuth implements AdminAuth {

	//用户ID
	String UID;
	
	//前台用户组ID
	int frontGroupID;
	
	//后台用户组ID
	int adminGroupID;
	
	//用户单独授权的资源
	HashMap userModuleRes;
	
	//前台组用户的资源
	HashMap frontGroupRes;
	
	//后台组用户的资源
	HashMap adminGroupRes;
	
	//用户的全部资源
	HashMap userAllRes;
	
	//验证是否有权访问资源
	public abstract boolean auth(String action,ServletRequest request,ServletResponse response);
	
	//加载用户单独授权的资源
	public abstract HashMap loadUserModuleResource(String UID);
	
	//加载前台用户组的资源
	public abstract HashMap loadUserFrontGroupResource(int frontGroupId);
	
	//加载后台用户组的资源
	public abstract HashMap loadUserAdminGroupResource(int adminGroupId);
	
	//加载用户的全部资源
	public abstract HashMap getUserAllResource();
	
	//设置认证信息
	public abstract void setAuthInfo(ServletRequest request,ServletResponse response);
	
	//设置认证错误信息
	public abstract void setAuthErrInfo(ServletRequest request,ServletResponse response);
		
	public int getAdminGroupID() {
		return adminGroupID;
	}

	public void setAdminGroupID(int adminGroupID) {
		this.adminGroupID = adminGroupID;
	}

	public int getFrontGroupID() {
		return frontGroupID;
	}

	public void setFrontGroupID(int frontGroupID) {
		this.frontGroupID = frontGroupID;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String uid) {
		UID = uid;
	}
	/**
	 * The map setters keep the reference they are given without copying. BLOG4JAdminAuth fills
	 * userModuleRes and adminGroupRes through these setters before setAuthInfo writes them to the
	 * session.
	 */
	public HashMap getAdminGroupRes() {
		return adminGroupRes;
	}
	public void setAdminGroupRes(HashMap adminGroupRes) {
		this.adminGroupRes = adminGroupRes;
	}
	public HashMap getFrontGroupRes() {
		return frontGroupRes;
	}
	public void setFrontGroupRes(HashMap frontGroupRes) {
		this.frontGroupRes = frontGroupRes;
	}
	public HashMap getUserModuleRes() {
		return userModuleRes;
	}
	public void setUserModuleRes(HashMap userModuleRes) {
		this.userModuleRes = userModuleRes;
	}
	public HashMap getUserAllRes() {
		return userAllRes;
	}
	public void setUserAllRes(HashMap userAllRes) {
		this.userAllRes = userAllRes;
	}

	
}
