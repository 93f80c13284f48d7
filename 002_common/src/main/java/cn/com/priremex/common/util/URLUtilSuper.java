/*
 * Builds URLs from the current servlet request and cleans plain URL strings. addParam relies on
 * removeParam to rebuild the request URL without the named parameter and then appends the new
 * pair, so that name appears only once. Query strings pass through Convert.convertToGBK before
 * splitting. clearURL, removeHttp and getHttp work on strings alone.
 */
package cn.com.priremex.common.util;

import javax.servlet.http.HttpServletRequest;

public class URLUtilSuper {

	/**
	 * 功能是在原URL上添加指定的参数
	 * @param request	： 当前的请求
	 * @param gatherParam	：要添加的请求参数名
	 * @param value	：要添加的请求参数值
	 * @return		：使用当前URL地址和参数构造出的新URL
	 */
	 
	public static String addParam(HttpServletRequest request, String gatherParam, String value)
	{
		/*获取请求参数组串加上新参数组串得出新的请求参数串*/
		String param = gatherParam + "=" + value;
		String requestURL = URLUtilSuper.getRequestURL(request);
		String paramUrl = URLUtilSuper.removeParam(request, gatherParam);
		// The separator depends on whether other parameters remain: ".../list?a=1" becomes
		// ".../list?a=1&page=2", and ".../list" becomes ".../list?page=2". The value is appended
		// without encoding.
		if (paramUrl.indexOf("?") > 0)
		{	/*URL中原来已经存在其它参数*/
			paramUrl += "&" + param;
		}
		else
		{
			paramUrl += "?" + param;
		}		
		/*构造添加了新参数的URL*/
		return paramUrl;
	}

	/**
	 * 功能是删除URL中的原有参数
	 * 
	 * @param request
	 *            当前的请求
	 * @param removeParamName
	 *            要删除的请求参数的名称
	 * @return 使用当前URL地址和参数构造出的新URL
	 */
	public static String removeParam(HttpServletRequest request, String removeParamName)
	{
		String paramName = removeParamName;
		String newParamStr = "";
		String newURL = request.getRequestURL().toString();
		String queryString = Convert.convertToGBK(request.getQueryString());
		if (null != queryString && !queryString.trim().equals(""))
		{
			// Pairs whose name matches are dropped and the rest keep their order, the first one
			// prefixed with "?": removing page from "page=1&a=2" gives "?a=2".
			String[] oldGParams = queryString.split("\\&");
			if (null != oldGParams)
			{
				for (int i = 0; i < oldGParams.length; i++)
				{
					String[] nameValue = oldGParams[i].split("\\=");
					if (null != nameValue && null != nameValue[0])
					{
						if (nameValue[0].equals(paramName))
							continue;
						else
						{
							if (newParamStr.equals(""))
							{
								newParamStr = "?" + oldGParams[i];
							} else
							{
								newParamStr = newParamStr + "&" + oldGParams[i];
							}
						}
					}
				}
			}
		}
		return newURL + newParamStr;
	}

	/**
	 * 功能是获取原URL信息
	 * @param request
	 * @return
	 */
	public static String getRequestURL(HttpServletRequest request)
	{
		String queryString = "";
		queryString = Convert.convertToGBK(request.getQueryString());
		String URLBuff = "";
		// A blank query string adds no "?", so the result is the bare request URL.
		if (null != queryString && !queryString.trim().equals(""))
		{
			URLBuff = request.getRequestURL().toString() + "?" + queryString;
		}
		else
		{
			URLBuff = request.getRequestURL().toString();
		}
		return URLBuff;
	}
	/**
	 * 功能是获取应用的根URL（含上下文路径）
	 * @param request
	 * @return
	 */
	public static String getRequestFullURL(HttpServletRequest request)
	{
		String fullURL ="";
		String contextPath = request.getContextPath();
		String serverName = request.getServerName();
		int serverPort = request.getServerPort();
		String scheme = request.getScheme();
		if ((serverPort == 80 && "http".equals(scheme)) || (serverPort == 443 && "https".equals(scheme))) {
			fullURL =scheme + "://" + serverName + contextPath;
  	    } else {
  	    	fullURL =scheme + "://" + serverName + ":" + serverPort + contextPath;
  	    }
		return fullURL;
	}
	/**
	 * 功能是合并URL中重复的斜杠
	 * @param URL
	 * @return
	 */
	public static String clearURL(String URL){
		String cleanURL = URL;
		boolean hasHttp = false ;
		if (URL.indexOf("http://") >= 0) {
			cleanURL = StrUtil.replaceAll(cleanURL,"http://",""); 
		    hasHttp = true;
  	    } 
		while(cleanURL.indexOf("//") >= 0)
			cleanURL = StrUtil.replaceAll(cleanURL,"//","/");	    
		if(hasHttp){
			cleanURL = "http://"+cleanURL;
		}
		return cleanURL;
	}
	/**
	 * @param url
	 * @return
	 */
	public static String removeHttp(String url) {
		String URL = url;
		if (URL.toLowerCase().indexOf("http") == 0) {
			URL = URL.substring(URL.indexOf("://") + "://".length());
			int slash = URL.indexOf("/");
			URL = slash >= 0 ? URL.substring(slash) : "/";
		}
		return URL;
	}
	/**
	 * @param url
	 * @return
	 */
	public static String getHttp(String url) {
		String URL = url.toLowerCase();
		if (URL.indexOf("http") == 0) {
			URL = URL.substring(URL.indexOf("://") + "://".length());
			int slash = URL.indexOf("/");
			if (slash >= 0) {
				URL = URL.substring(0,slash);
			}
			URL = "http://"+URL;
		}
		return URL;
	}
}
