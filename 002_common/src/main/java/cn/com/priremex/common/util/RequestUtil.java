/*
 * Reads form redirect targets from request parameters and accepts only values that isLocalPath
 * judges to have no scheme or host, returning FORM_RETURN_URL_ERR otherwise; an accepted target is
 * also stored as the RETURN_PAGE attribute.
 */
package cn.com.priremex.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 网络请求操作辅助类
 *
 */
public class RequestUtil {
	/** 不能识别访问地址的跳转页面*/
	public static String FORM_RETURN_URL_ERR="/common/form_return_url_err.jsp";
	
	/**
	 * 获取用户终端IP,可能返回空字符串
	 * @param request
	 * @return
	 */
	public static String getRemortIP(HttpServletRequest request) {
		return (request.getRemoteAddr()==null?"":request.getRemoteAddr());
	}
	
	/**
	 * 获取表单请求后的成功跳转页面,表单中的命名约束为OK_RETURN_URL
	 * @param request
	 * @return 成功则返回正常OK_RETURN_URL,失败则为error_page
	 */
	public static String getFormSubmitOKReturnURL(HttpServletRequest request){
		String result=request.getParameter("OK_RETURN_URL");
		
		if(StrUtil.isNull(result)||!isLocalPath(result)){
			result=FORM_RETURN_URL_ERR;
		}else{
			request.setAttribute("RETURN_PAGE",request.getParameter("OK_RETURN_URL"));
		}
		return result;
	}
	
	/**
	 * 获取表单请求后的失败跳转页面,表单中的命名约束为ERR_RETURN_URL
	 * @param request
	 * @return 如果获取成功则为正常ERR_RETURN_URL,失败则为error_page
	 */
	public static String getFormSubmitERRReturnURL(HttpServletRequest request){
		String result=request.getParameter("ERR_RETURN_URL");
		if(StrUtil.isNull(result)||!isLocalPath(result)){
			result=FORM_RETURN_URL_ERR;
		}else{
			request.setAttribute("RETURN_PAGE",request.getParameter("ERR_RETURN_URL"));
		}
		return result;
	}
	
	/**
	 * 判断跳转地址是否为本应用内的路径(不含协议和主机)
	 * @param url
	 * @return
	 */
	private static boolean isLocalPath(String url){
		// Tab, CR and LF are removed and the result trimmed first, so none of them can separate
		// the characters the later checks look for.
		String u=url.replaceAll("[\\t\\r\\n]","").trim();
		// Values starting with // or a backslash are refused, since these can name a host.
		if(u.startsWith("//")||u.startsWith("\\")||u.startsWith("/\\")){
			return false;
		}
		int colon=u.indexOf(':');
		if(colon<0){
			return true;
		}
		int end=u.length();
		String delims="/?#";
		for(int i=0;i<delims.length();i++){
			int idx=u.indexOf(delims.charAt(i));
			if(idx>=0&&idx<end){
				end=idx;
			}
		}
		return colon>end;
	}
}
