package cn.com.priremex.blog.framework.utility;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.log4j.Logger;

/**
 * 配置文件位置: the absolute path of WEB-INF/config/ApplicationBlog4j.properties. The front
 * controller sets it from the servlet context at start; before that it is derived from the
 * classpath root (WEB-INF/classes/ -> ../config/).
 */
public class BLOG4JFileConfig {
	private static Logger log = Logger.getLogger(BLOG4JFileConfig.class);
	public static final String APP_CONFIG_FILE = "ApplicationBlog4j.properties";
	private static BLOG4JFileConfig instance = new BLOG4JFileConfig();
	private String appConfigFileName = null;

	private BLOG4JFileConfig() {
	}

	public static BLOG4JFileConfig getInstance() {
		return instance;
	}

	public synchronized String getAppConfigFileName() {
		if (appConfigFileName == null) {
			URL root = BLOG4JFileConfig.class.getResource("/");
			try {
				File classes = new File(URLDecoder.decode(root.getFile(), "UTF-8"));
				appConfigFileName = new File(classes.getParentFile(), "config"
						+ File.separator + APP_CONFIG_FILE).getAbsolutePath();
			} catch (Exception e) {
				log.error("无法得到配置文件路径", e);
			}
		}
		return appConfigFileName;
	}

	/**
	 * Sets the file from the web application's WEB-INF/config folder.
	 */
	public synchronized void setAppConfigFileName(String appConfigFileName) {
		this.appConfigFileName = appConfigFileName;
	}
}
