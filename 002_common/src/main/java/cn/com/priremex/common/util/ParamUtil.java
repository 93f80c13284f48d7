package cn.com.priremex.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 参数辅助类
 */
public class ParamUtil {
	/**
	 * 获取请求中的字符串参数
	 * @param request
	 * @param key
	 * @param defaultV
	 * @return
	 */
	public static String getStrParam(HttpServletRequest request,String key,String defaultV){
		return StrUtil.getNotNullStringValue(request.getParameter(key),defaultV);
	}
	
	/**
	 * 获取请求中的整型参数
	 * @param request
	 * @param key
	 * @param defaultV
	 * @return
	 */
	public static int getIntParam(HttpServletRequest request,String key,int defaultV){
		return StrUtil.getNotNullIntValue(request.getParameter(key),defaultV);
	}
	
	public static boolean getBooleanParam(HttpServletRequest request,String key,String defaultV){
		boolean result=false;
		
		String t="false";
		t=StrUtil.getNotNullStringValue(request.getParameter(key),defaultV);
		
		if(t.equalsIgnoreCase("true")){
			result=true;
		}
		
		return result;
	}
}
