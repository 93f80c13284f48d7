package cn.com.priremex.blog.framework.utility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 应用配置: the key/value pairs of ApplicationBlog4j.properties, loaded once and kept until
 * reset.
 */
public class BLOG4JApplication {
	private static Logger log = Logger.getLogger(BLOG4JApplication.class);
	private static BLOG4JApplication instance = null;
	private HashMap appMap = new HashMap();

	private BLOG4JApplication() {
		String fileName = BLOG4JFileConfig.getInstance().getAppConfigFileName();
		Properties prop = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(fileName);
			prop.load(in);
		} catch (IOException e) {
			log.error("读取配置文件出错: " + fileName, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		for (Iterator it = prop.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			appMap.put(key, prop.getProperty(key));
		}
	}

	public static synchronized BLOG4JApplication getInstance() {
		if (instance == null) {
			instance = new BLOG4JApplication();
		}
		return instance;
	}

	/**
	 * Drops the loaded values and reads the file again now.
	 */
	public static synchronized BLOG4JApplication resetAndGetInstance() {
		reset();
		return getInstance();
	}

	/**
	 * Drops the loaded values; the next getInstance reads the file again.
	 */
	public static synchronized void reset() {
		instance = null;
	}

	public HashMap getAppMap() {
		return appMap;
	}
}
