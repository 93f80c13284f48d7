/*
 * Loads SQL statements from a properties resource once, when the class initializes, and hands them
 * out by key through one shared instance. getSQLCode looks the key up in the static cache, passes
 * the value through Convert.convertToGBK, and throws DataAccessException when the key is missing.
 */
package cn.com.priremex.blog.search.dao.helper;

import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SearchSQLCode{
    Logger log = Logger.getLogger(SearchSQLCode.class);
    private static String sqlFile = "search_sql.properties";

    private static SearchSQLCode sqlCode = null;

    private static Properties sqlCache = new Properties();

    static{
        // Static initializers run in text order, so sqlCache already exists when this constructor
        // fills it.
        sqlCode = new SearchSQLCode();
    }
    private SearchSQLCode() {
        // A name without a leading slash resolves relative to this class's package.
        try (InputStream in = this.getClass().getResourceAsStream(sqlFile)) {
            sqlCache.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SearchSQLCode getInstance(){
        return sqlCode;
    }

    public String getSQLCode(String strSQLKey) throws DataAccessException{
        if(sqlCache.containsKey(strSQLKey)){
            String sql = Convert.convertToGBK((String)sqlCache.get(strSQLKey));
            return sql;
        }else{
            log.fatal("在SQL属性文件中，找不到指定的SQL语句 : " + strSQLKey
                    + " at " + sqlFile);
            throw new DataAccessException("在SQL属性文件中，找不到指定的SQL语句 : " + strSQLKey
                                          + " at " + sqlFile);
        }
    }
}
