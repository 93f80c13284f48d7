/*
 * Loads a table of keys and SQL text from a properties file found next to this class on the
 * classpath. The load happens once, while the class initialises, and the table is shared through a
 * single instance. The static block must create the Properties before the instance, because the
 * constructor loads into it. getSQLCode returns a stored value after passing it through
 * Convert.convertToGBK. For an unknown key it logs at fatal level and throws DataAccessException.
 */
package cn.com.priremex.blog.article.classadmin.dao.helper;

import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ArticleClassSQLCode {

    Logger log = Logger.getLogger(ArticleClassSQLCode.class);

    private static String sqlFile = "ArticleClass_sql.properties";

    private static ArticleClassSQLCode sqlCode = null;

    private static Properties sqlCache = null;

    //加载SQL文件
    static{
        // Must come first: the constructor on the next line loads into sqlCache and would find it
        // null otherwise.
        sqlCache = new Properties();
        sqlCode = new ArticleClassSQLCode();
    }

    //从类路径中获得属性文件，加载属性缓存
    private ArticleClassSQLCode(){
        // A relative name resolves against this class's package. A read failure is only printed,
        // leaving the cache with whatever was loaded.
        try (InputStream in = this.getClass().getResourceAsStream(sqlFile)) {
            sqlCache.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ArticleClassSQLCode对象
     * @return ArticleClassSQLCode
     */
    public static ArticleClassSQLCode getInstance(){

        return sqlCode;
    }

    /**
     * 根据关健字段，获取SQL语句
     * @param key
     * @return String
     * @throws DataAccessException
     */
    public String getSQLCode(String key) throws DataAccessException{
        // Checks the key first, so a missing key leads to the exception below instead of a null
        // value.
        if (sqlCache.containsKey(key)){
            // 编码转换为GBK
            String value = Convert.convertToGBK((String) sqlCache.get(key));

            return value;
        }else{
            log.fatal("在SQL属性文件中，找不到指定的SQL语句 : " + key + " at " + sqlFile);
            throw new DataAccessException("在SQL属性文件中，找不到指定的SQL语句 : " + key + " at " + sqlFile);
        }
    }
}
