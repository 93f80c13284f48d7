/*
 * Loads SQL statements once from Sa_sql.properties into a static cache and serves them by key
 * through one shared instance.
 */
package cn.com.priremex.blog.sa.dao.helper;

import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SaSQLCode {

	Logger log = Logger.getLogger(SaSQLCode.class);
	
	private static String sqlFile = "Sa_sql.properties";

	private static SaSQLCode sqlCode = null;
	private static Properties sqlCache = new Properties();

	static {
		// The static initializer runs the constructor once. An IOException is only printed, which
		// leaves the cache empty so that every lookup throws.
		sqlCode = new SaSQLCode();
	}

	private SaSQLCode() {
		try (InputStream in = this.getClass().getResourceAsStream(sqlFile)) {
			sqlCache.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static SaSQLCode getInstance() {
		return sqlCode;
	}

	/**
	 * Known keys pass through Convert.convertToGBK before being returned; unknown keys are logged
	 * as fatal and thrown.
	 */
	public String getSQLCode(String key) throws DataAccessException {
		if (sqlCache.containsKey(key)) {
			String sql = Convert.convertToGBK((String) sqlCache.get(key));
			return sql;
		} else {
			log.fatal("在SQL属性文件中，找不到指定的SQL语句 : " + key + " at " + sqlFile);
			throw new DataAccessException("在SQL属性文件中，找不到指定的SQL语句 : " + key + " at " + sqlFile);
		}
	}

}
