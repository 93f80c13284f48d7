/*
 * Loads SQL statements from the properties resource sql.properties once, when the class is
 * initialised, and hands them out by key through one shared instance. The static block builds the
 * cache and then the instance, whose constructor fills that cache. Callers then use
 * getInstance().getSQLCode(key).
 */
package cn.com.priremex.blog.purview.dao.helper;

import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <p>Description: SQL 配置文件读取</p>
 */

public class SQLCode {

    Logger log = Logger.getLogger(SQLCode.class);

    /*SQl配置文件*/
    private static String sqlFile = "sql.properties";

    /*SQL配置文件读取单例*/
    private static SQLCode sqlCode = null;

    /*SQL配置文件缓存*/
    private static Properties sqlCache = null;

    static {
        // This must run before the constructor below, because the constructor loads into this
        // Properties object.
        sqlCache = new Properties();
        sqlCode = new SQLCode();
    }

    /**
     * 默认构造函数
     */
    private SQLCode()
    {
        // The name has no leading slash, so the resource is looked up in this class's package, and
        // the stream is closed after loading.
        try (InputStream in = getClass().getResourceAsStream(sqlFile))
        {
          sqlCache.load(in);
        }
        catch (IOException e)
        {
          // A read failure is only printed, so entries that were not read stay absent and later
          // lookups for them throw.
          e.printStackTrace();
        }
    }

    /**
     * 构造当前SQLCode类实例
     * @return SQLCode
     */
    public static SQLCode getInstance(){
        return sqlCode;
    }

    /**
     * 根据提供的SQL 键值，返回SQl语句
     * @param key String
     * @return String
     * @throws DataAccessException
     */
    public String getSQLCode(String key)
        throws DataAccessException
    {
        // A present key returns its stored text after Convert.convertToGBK. An absent key is
        // logged as fatal and raised as DataAccessException naming the key and the file.
        if (sqlCache.containsKey(key))
        {
          return Convert.convertToGBK((String) sqlCache.get(key));
        }
        else
        {
          log.fatal("在SQL属性文件中，找不到指定的SQL语句 : " + key + " at " +
                    sqlFile);

          throw new DataAccessException(
              "在SQL属性文件中，找不到指定的SQL语句 : " + key +" at " + sqlFile);

        }
    }

}
