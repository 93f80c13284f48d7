/*
 * Turns site URLs into filesystem paths under the configured site root, and builds
 * context-relative links to blog pages. The path methods first pass the URL through the inherited
 * removeHttp. They then change '/' into the platform separator and append the result to
 * SITE_REAL_PATH. The link methods only concatenate the site context path with fixed segments.
 */
package cn.com.priremex.blog.util;

import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.blog.syscfg.vo.SysConfigVO;
import cn.com.priremex.common.util.StrUtil;
import cn.com.priremex.common.util.URLUtilSuper;

import java.io.File;

public class URLUtil extends URLUtilSuper {

	public static String getFullRealPathForFullURL(String url) {
		url = removeHttp(url);
		
		//siteconfig
		String contextPath = SiteConfig.getInstance().getCONTEXT_PATH();
		// The context path is removed by its length alone, so url must begin with it after
		// removeHttp. For example, context "/blog" turns "/blog/upload/a.jpg" into
		// "/upload/a.jpg".
		String fileName = url.substring(contextPath.length());
		
		SysConfigVO scvo = SysConfigVO.getInstance();
		String rootPath = scvo.getSITE_REAL_PATH();
		fileName = StrUtil.replaceAll(fileName, "/", File.separator);
		String fPath = "";
		// A leading separator is dropped, which relies on SITE_REAL_PATH ending in one.
		// substring(0,1) throws when nothing is left, that is, when url is exactly the context
		// path.
		if(fileName.substring(0,1).equals(File.separator)) {
			fPath = rootPath+fileName.substring(1);
		}else {
			fPath = rootPath+fileName;
		}
		return fPath;
	}
	
	/**
	 * Unlike the method above, no context prefix is removed, so url is taken as relative to the
	 * site root.
	 */
	public static String getFullRealPathForRootURL(String url) {
		url = removeHttp(url);
		
		String fileName = url;
		
		SysConfigVO scvo = SysConfigVO.getInstance();
		String rootPath = scvo.getSITE_REAL_PATH();
		fileName = StrUtil.replaceAll(fileName, "/", File.separator);
		String fPath = "";
		if(fileName.substring(0,1).equals(File.separator)) {
			fPath = rootPath+fileName.substring(1);
		}else {
			fPath = rootPath+fileName;
		}
		return fPath;
	}
	
	public static String getFullPathByAbsolute(String url) {
		String tempURL = url;
		String siteurl = SiteConfig.getInstance().getSiteFullPath2();
		// This is plain concatenation with no separator inserted between the site path and url.
		tempURL = siteurl + tempURL;
		return tempURL;
	}
	
	public static String getROOTPathByAbsolute(String url) {
		String tempURL = url;
		String siteurl = SiteConfig.getInstance().getCONTEXT_PATH();
		tempURL = siteurl + tempURL;
		return tempURL;
	}
	
	/**
	 * 获取博客文章URL地址
	 * @param blogUsername
	 * @param articleID
	 * @return
	 */
	public static String getBlogArticleURL(String blogUsername,int articleID) {
		String url = "";
		
		SiteConfigVO scvo = SiteConfig.getInstance();
		String siteContext = scvo.getCONTEXT_PATH();
		
		// For example, context "/blog", user "tom" and id 12 give "/blog/tom/log_view/12".
		url = siteContext+"/"+blogUsername+"/log_view/"+articleID;
		return url;
	}
	
	/**
	 * 获取博客文章URL地址
	 * @param blogUsername
	 * @param articleID
	 * @return
	 */
	public static String getBlogArticleURL(String blogUsername,String articleID) {
		// A non-numeric articleID throws NumberFormatException instead of producing a URL.
		return getBlogArticleURL(blogUsername,Integer.parseInt(articleID));
	}
	
	/**
	 * 获取博客分类文章URL地址
	 * @param blogUsername
	 * @param classID
	 * @return
	 */
	public static String getBlogArticleClassURL(String blogUsername,int classID) {
		String url = "";
		
		SiteConfigVO scvo = SiteConfig.getInstance();
		String siteContext = scvo.getCONTEXT_PATH();
		
		// For example, context "/blog", user "tom" and class 3 give "/blog/tom/log/class/3".
		url = siteContext+"/"+blogUsername+"/log/class/"+classID;
		return url;
	}
	
	/**
	 * 获取博客分类文章URL地址
	 * @param blogUsername
	 * @param classID
	 * @return
	 */
	public static String getBlogArticleClassURL(String blogUsername,String classID) {
		return getBlogArticleClassURL(blogUsername,Integer.parseInt(classID));
	}
	
	/**
	 * 获取博客留言板URL地址
	 * @param blogUsername
	 * @return
	 */
	public static String getBlogGuestbookURL(String blogUsername) {
		String url = "";
		
		SiteConfigVO scvo = SiteConfig.getInstance();
		String siteContext = scvo.getCONTEXT_PATH();
		
		// For example, context "/blog" and user "tom" give "/blog/tom/guestbook".
		url = siteContext+"/"+blogUsername+"/guestbook";
		return url;
	}
}
