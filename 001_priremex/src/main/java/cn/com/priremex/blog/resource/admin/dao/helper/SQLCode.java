/*
 * Loads SQL text once, during class initialisation, from a properties resource into a static
 * cache, and hands statements out by key through the single instance from getInstance. A lookup
 * returns the stored text after Convert.convertToGBK. A missing key is logged at fatal level and
 * raised as a DataAccessException.
 */
package cn.com.priremex.blog.resource.admin.dao.helper;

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
	      // Static initialisers run in textual order, so by this point sqlCache already exists; if
	      // this block came before that field, the constructor would load into null.
	      sqlCode = new SQLCode();
	   }

	   private SQLCode() {
	      // The name has no leading slash, so it is resolved next to this class's package. An
	      // IOException is only printed, which leaves the cache without entries, so every later
	      // getSQLCode call takes the not-found path.
	      try (InputStream in = this.getClass().getResourceAsStream(sqlFile)) {
	         sqlCache.load(in);  
	      } catch (IOException e) {
	         e.printStackTrace();
	      }
	   }

	   public static SQLCode getInstance() {
	      return sqlCode;
	   }

	   public String getSQLCode(String key) throws DataAccessException {
	      if (sqlCache.containsKey(key)) {
	         String sqlText = Convert.convertToGBK( (String) sqlCache.get(key));
	         return sqlText;
	      }
	      log.fatal("在SQL属性文件中，找不到指定的SQL语句 : " + key + " at " + sqlFile);
	      throw new DataAccessException("在SQL属性文件中，找不到指定的SQL语句 : " + key + " at " + sqlFile);
	   }
}
