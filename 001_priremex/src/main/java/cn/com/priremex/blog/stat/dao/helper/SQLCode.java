/*
 * Loads SQL statements once from the sql.properties resource next to this class into a shared
 * static Properties. The load happens when the class initialises, and the statements are served by
 * key through the single instance.
 */
package cn.com.priremex.blog.stat.dao.helper;

import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SQLCode {
	Logger log = Logger.getLogger(SQLCode.class);
	private static String sqlFile = "sql.properties";
	private static SQLCode sqlCode = null;
	private static Properties sqlCache = new Properties();
	static {

		sqlCode = new SQLCode();
	}

	private SQLCode() {
		// An IOException during loading is only printed, so lookups then fail for every key that
		// was not loaded.
		try (InputStream in = this.getClass().getResourceAsStream(sqlFile)) {
			sqlCache.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static SQLCode getInstance() {
		return sqlCode;
	}

	public String getSQLCode(String codeName) throws DataAccessException {
		if (sqlCache.containsKey(codeName)){
			String sql=(String) sqlCache.get(codeName);
			// Each statement found is passed through Convert.convertToGBK before it is returned.
			// An unknown key is logged as fatal and raised as DataAccessException.
			sql=Convert.convertToGBK(sql);
			return sql;
		}
		else {
			log.fatal("在SQL属性文件中，找不到指定的SQL语句 : "+codeName +" at "+ sqlFile);
			throw new DataAccessException("在SQL属性文件中，找不到指定的SQL语句 : "+codeName +" at "+ sqlFile);

		}
	}

}
