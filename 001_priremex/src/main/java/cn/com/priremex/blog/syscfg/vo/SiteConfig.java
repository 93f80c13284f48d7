/*
 * Each getInstance call loads site settings into a new SiteConfigVO through SiteConfigBean, then
 * fills its four derived full-path fields from SITE_URL, the trimmed context path and the template
 * path. A load failure is only printed, and the object handed to the loader is still returned.
 * reload just calls getInstance again.
 */
package cn.com.priremex.blog.syscfg.vo;

import cn.com.priremex.blog.syscfg.bean.SiteConfigBean;
import cn.com.priremex.common.exception.DataAccessException;

public class SiteConfig
{

	private static SiteConfig siteConfig=null;
	
	
	private SiteConfig(){}
	public static SiteConfigVO getInstance(){
		SiteConfigVO siteConfigVO=new SiteConfigVO();
		if(siteConfig==null)
			siteConfig=new SiteConfig();
		SiteConfigBean loader=new SiteConfigBean();
		try {
			SiteConfigVO loadedConfig=loader.loadSiteConfig(siteConfigVO);
			// With context "/blog/" (trimmed to "/blog" by the getter) and template
			// "templet/default", SITE_URL is followed by "/blog/", "/blog",
			// "/blog/templet/default/" and "/blog/templet/default" in the four fields.
			loadedConfig.setSiteFullPath(loadedConfig.getSITE_URL()+loadedConfig.getCONTEXT_PATH()+"/");
			loadedConfig.setSiteFullPath2(loadedConfig.getSITE_URL()+loadedConfig.getCONTEXT_PATH());
			loadedConfig.setSiteFullPathAndTemplet(loadedConfig.getSITE_URL()+loadedConfig.getCONTEXT_PATH()+"/"+loadedConfig.getSITE_TEMPLET_PATH()+"/");
			loadedConfig.setSiteFullPathAndTemplet2(loadedConfig.getSITE_URL()+loadedConfig.getCONTEXT_PATH()+"/"+loadedConfig.getSITE_TEMPLET_PATH());
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return siteConfigVO;
	}
	/**
	 * 重新载入系统级配置
	 * */
	public static SiteConfigVO reload(){
		siteConfig=null;
		return getInstance();
	}
}
