/*
 * Hands out database connections from the shared ResourceManagerSuper instance after passing it
 * the application config map, which is loaded once and cached in a static field. resetInitConfig
 * reloads the map and asks the instance to rebuild its database setup.
 */
package cn.com.priremex.blog.util;

import cn.com.priremex.blog.framework.utility.BLOG4JApplication;
import cn.com.priremex.common.util.ResourceManagerSuper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

public class ResourceManager extends ResourceManagerSuper{
	public static HashMap appConfigMap = null;
	
	public static synchronized Connection getConnection() throws SQLException {
		ResourceManagerSuper rm = ResourceManagerSuper.getInstance();
		if(appConfigMap == null)
		{
			appConfigMap = getAppConfig();
		}
		// rm is typed as the superclass, so this line writes the superclass's field, not the
		// static field declared here.
		rm.appConfigMap = appConfigMap;
		
		return rm.getDBConnection();
	}
	
	public static void resetInitConfig() {
		ResourceManagerSuper rm = ResourceManagerSuper.getInstance();
		appConfigMap = getAppConfig();
		rm.appConfigMap = appConfigMap;
		rm.resetInitDBConfig();
	}
	
	private static HashMap getAppConfig() {
		HashMap map = null;
		
		BLOG4JApplication blog4jApp = BLOG4JApplication.getInstance();
		map = blog4jApp.getAppMap();
		
		return map;
	}
}
