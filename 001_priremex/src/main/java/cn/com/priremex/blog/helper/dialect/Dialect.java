/*
 * Takes its configuration from BLOG4JApplication: the constructor stores the application's map in
 * the appConfigMap field inherited from DialectSuper.
 */
package cn.com.priremex.blog.helper.dialect;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.common.helper.dialect.DialectSuper;

import java.util.HashMap;


public class Dialect extends DialectSuper {
	public Dialect() {
		appConfigMap = getAppConfigMap();
	}

	public HashMap getAppConfigMap() {
		HashMap appMap = null;
		
		BLOG4JApplication bloapp = BLOG4JApplication.getInstance();       
	    appMap = bloapp.getAppMap();
		return appMap;
	}
}
