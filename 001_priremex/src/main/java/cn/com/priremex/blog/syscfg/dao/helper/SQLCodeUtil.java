/*
 * Serves named SQL statements from a properties resource that the class reads once, at class
 * initialization, into a shared static cache. getInstance returns the single instance built in the
 * static block. getSQLCode looks a name up and returns its text after Convert.convertToGBK, or
 * logs and throws DataAccessException when the name is absent.
 */
package cn.com.priremex.blog.syscfg.dao.helper;

import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SQLCodeUtil {
	Logger log = Logger.getLogger(SQLCodeUtil.class);
	private static String sqlFile = "syscfg_sql.properties";
	 
     private static SQLCodeUtil sqlCode = null;

     private static Properties sqlCache = new Properties();
     static
     {
    	 sqlCode = new SQLCodeUtil();
     }
     private SQLCodeUtil()
     {
         // The relative resource name resolves against this class's package. An IOException is
         // only printed, which leaves the cache empty so that every later lookup throws.
         try (InputStream in = getClass().getResourceAsStream(sqlFile))
         {
             sqlCache.load(in);
         }
         catch(IOException e)
         {
             e.printStackTrace();
         }
     }

     public static SQLCodeUtil getInstance()
     {	 
         return sqlCode;
     }

     public String getSQLCode(String sqlName)
         throws DataAccessException
     {
         if(sqlCache.containsKey(sqlName))
         {
             String sqlValue = (String)sqlCache.get(sqlName);
    		 sqlValue = Convert.convertToGBK(sqlValue);
   
             return sqlValue;
         } else
         {
             log.fatal((new StringBuilder()).append("在SQL属性文件中，找不到指定的SQL语句 : ").append(sqlName).append(" at ").append(sqlFile).toString());
             throw new DataAccessException((new StringBuilder()).append("在SQL属性文件中，找不到指定的SQL语句 : ").append(sqlName).append(" at ").append(sqlFile).toString());
         }
     }
}
