/*
 * Shared integer constants: article permission levels 1 to 5 and the module identifiers for the
 * site and system parts.
 */
package cn.com.priremex.common.util;

/**
 * 系统公共常量
 */
public class SysCode {

	// 软件权限
	public final static int  ARTICLE_VIEW_PURVIEW  = 1; //查看权限
	public final static int  ARTICLE_INPUT_PURVIEW = 2; //录入权限（可添加，管理范围内的可修改删除）
	public final static int  ARTICLE_CHECK_PURVIEW = 3; //审核权限（录入与审核可以是不同的用户）
	public final static int  ARTICLE_MANAGE_PURVIEW= 4; //管理权限
	public final static int  FRONT_ARTICLE_VIEW_PURVIEW = 5; //查看权限

	// 模块标识
	public final static int MODULE_FOR_SITE = 1;
	public final static int MODULE_FOR_SYS = 2;
}
