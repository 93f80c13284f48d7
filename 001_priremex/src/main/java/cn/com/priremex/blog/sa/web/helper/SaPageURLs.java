/*
 * Holds the page paths that sa commands return as their result; ModifyUserPwdCommand returns
 * modify_user_ok_2, which lies outside the sa folder.
 */
package cn.com.priremex.blog.sa.web.helper;

/**
 * 
 * 存储sa模块的页面URL，以方便统一管理
 */
public class SaPageURLs {
	public final static String add_user_ok = "/blog4jadmin/sa/user_add_ok.jsp";
	public final static String modify_user_ok = "/blog4jadmin/sa/user_modify_ok.jsp";
	public final static String modify_user_ok_2 = "/blog4jadmin/modify_ok.jsp";
	public final static String add_group_ok = "/blog4jadmin/sa/group_add_ok.jsp";
	public final static String modify_group_ok = "/blog4jadmin/sa/group_modify_ok.jsp";
}
