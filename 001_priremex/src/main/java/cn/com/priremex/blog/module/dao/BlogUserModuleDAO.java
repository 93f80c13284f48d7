/*
 * Stores and reads blog module records in the Blog_User_Module table, one BlogUserModuleVO per
 * row. Inserts, updates, deletes and the single-column writes build their statements through
 * SqlHelper and hand it a connection from ResourceManager. Queries run over JDBC in
 * getBlog_User_ModuleColl, getMaxOrderNum and the two neighbour lookups, and each of those closes
 * its result set, statement and connection in a finally block. The ordering methods work as a set:
 * getMaxOrderNum gives the highest ORDER_NUM, getPrevClassOrder and getNextClassOrder find the
 * adjacent row, and setModuleOrder writes a new position. Every failure reaches callers as a
 * DataAccessException.
 */
package cn.com.priremex.blog.module.dao;

import cn.com.priremex.blog.module.vo.BlogUserModuleVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BlogUserModuleDAO
{
    /**
     * Each DAO instance gets its own logger field, used by the write methods before they rethrow.
     */
    Logger log = Logger.getLogger(BlogUserModuleDAO.class);

    /**
     * Copies every field of the VO into one insert. String fields go through setInsertForString
     * and the int fields (IS_CONFIG, window size, ORDER_NUM, STATE) go through setInsertForInt.
     * The caller must supply MODULE_ID, because nothing here generates it.
     */
    public void addBlog_User_Module(BlogUserModuleVO blogUserModuleVO) throws DataAccessException
    {
        try
        {
            // 向Blog_User_Module表插入一条Blog模块信息
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("Blog_User_Module");
            sqlHelper.setInsertForString("MODULE_ID",
                    blogUserModuleVO.getMODULE_ID());
            sqlHelper.setInsertForString("MODULE_CLASS_ID",
                    blogUserModuleVO.getMODULE_CLASS_ID());
            sqlHelper.setInsertForString("MODULE_NAME",
                    blogUserModuleVO.getMODULE_NAME());
            sqlHelper.setInsertForString("INTRO", blogUserModuleVO.getINTRO());
            sqlHelper.setInsertForString("MODULE_FILE_URL",
                    blogUserModuleVO.getMODULE_FILE_URL());
            sqlHelper.setInsertForString("SHOW_LOCAL",
                    blogUserModuleVO.getSHOW_LOCAL());
            sqlHelper.setInsertForInt("IS_CONFIG",
                    blogUserModuleVO.getIS_CONFIG());
            sqlHelper.setInsertForString("CONFIG_NAME",
                    blogUserModuleVO.getCONFIG_NAME());
            sqlHelper.setInsertForString("CONFIG_FULE_URL",
                    blogUserModuleVO.getCONFIG_FULE_URL());
            sqlHelper.setInsertForString("CONFIG_OPEN_TYPE",
                    blogUserModuleVO.getCONFIG_OPEN_TYPE());
            sqlHelper.setInsertForString("CONFIG_WIN_TITLE",
                    blogUserModuleVO.getCONFIG_WIN_TITLE());
            sqlHelper.setInsertForInt("CONFIG_WIN_WIDTH",
                    blogUserModuleVO.getCONFIG_WIN_WIDTH());
            sqlHelper.setInsertForInt("CONFIG_WIN_HEIGHT",
                    blogUserModuleVO.getCONFIG_WIN_HEIGHT());
            sqlHelper.setInsertForInt("ORDER_NUM",
                    blogUserModuleVO.getORDER_NUM());
            sqlHelper.setInsertForInt("STATE", blogUserModuleVO.getSTATE());
            // The insert runs only after all columns are registered on the helper. The connection
            // is passed straight into SqlHelper, so this method keeps no reference it could close.
            sqlHelper.insert(ResourceManager.getConnection(),
                    "添加新博客模块");
        }
        catch (SQLException sqlException)
        {
            // Both catch branches end in a new DataAccessException wrapping the original, so
            // callers handle a single exception type. Unlike the other write methods, this branch
            // adds no "DAO Layer " message.
            log.error(sqlException.getMessage());
            throw new DataAccessException(sqlException);
        }
        catch (DataAccessException dae)
        {
            log.error(dae.getMessage());
            throw new DataAccessException(dae);
        }
    }

    /**
     * Rewrites every column of the row whose MODULE_ID equals the VO's id, using the same column
     * set as addBlog_User_Module, so a partially filled VO overwrites the unset columns too.
     */
    public void modifyBlog_User_Module(BlogUserModuleVO blogUserModuleVO)
            throws DataAccessException
    {
        try
        {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("Blog_User_Module");
            sqlHelper.setColumnForString("MODULE_ID",
                    blogUserModuleVO.getMODULE_ID());
            sqlHelper.setColumnForString("MODULE_CLASS_ID",
                    blogUserModuleVO.getMODULE_CLASS_ID());
            sqlHelper.setColumnForString("MODULE_NAME",
                    blogUserModuleVO.getMODULE_NAME());
            sqlHelper.setColumnForString("INTRO", blogUserModuleVO.getINTRO());
            sqlHelper.setColumnForString("MODULE_FILE_URL",
                    blogUserModuleVO.getMODULE_FILE_URL());
            sqlHelper.setColumnForString("SHOW_LOCAL",
                    blogUserModuleVO.getSHOW_LOCAL());
            sqlHelper.setColumnForInt("IS_CONFIG",
                    blogUserModuleVO.getIS_CONFIG());
            sqlHelper.setColumnForString("CONFIG_NAME",
                    blogUserModuleVO.getCONFIG_NAME());
            sqlHelper.setColumnForString("CONFIG_FULE_URL",
                    blogUserModuleVO.getCONFIG_FULE_URL());
            sqlHelper.setColumnForString("CONFIG_OPEN_TYPE",
                    blogUserModuleVO.getCONFIG_OPEN_TYPE());
            sqlHelper.setColumnForString("CONFIG_WIN_TITLE",
                    blogUserModuleVO.getCONFIG_WIN_TITLE());
            sqlHelper.setColumnForInt("CONFIG_WIN_WIDTH",
                    blogUserModuleVO.getCONFIG_WIN_WIDTH());
            sqlHelper.setColumnForInt("CONFIG_WIN_HEIGHT",
                    blogUserModuleVO.getCONFIG_WIN_HEIGHT());
            sqlHelper.setColumnForInt("ORDER_NUM",
                    blogUserModuleVO.getORDER_NUM());
            sqlHelper.setColumnForInt("STATE", blogUserModuleVO.getSTATE());
            // The same id is used in SET and in WHERE, so this method can never change a module's
            // id, only the other columns.
            sqlHelper.setWhereForString("MODULE_ID", " = ",
                    blogUserModuleVO.getMODULE_ID());
            sqlHelper.updata(ResourceManager.getConnection(),
                    "更新博客模块信息");
        }
        catch (SQLException sqlException)
        {
            log.error(sqlException.getMessage());
            throw new DataAccessException(sqlException);
        }
        catch (DataAccessException dae)
        {
            log.error(dae.getMessage());
            throw new DataAccessException("DAO Layer ", dae);
        }
    }

    /**
     * Deletes every row whose MODULE_ID equals the argument. The DataAccessException branch wraps
     * with a "DAO Layer " message, as in the update methods.
     */
    public void delBlog_User_ModuleForID(String blog_Model_ID)
            throws DataAccessException
    {
        try
        {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("Blog_User_Module");
            sqlHelper.setWhereForString("MODULE_ID", " = ",
                    blog_Model_ID);
            sqlHelper.delete(ResourceManager.getConnection(),
                    "删除博客模块信息");
        }
        catch (SQLException sqlException)
        {
            log.error(sqlException.getMessage());
            throw new DataAccessException(sqlException);
        }
        catch (DataAccessException dae)
        {
            log.error(dae.getMessage());
            throw new DataAccessException("DAO Layer ", dae);
        }
    }

    /**
     * Runs the caller's SQL text as given and maps each row to a new VO. The query must return all
     * fifteen named columns, because reading by a missing label makes JDBC throw SQLException. A
     * query matching nothing yields an empty list, never null.
     */
    public Collection getBlog_User_ModuleColl(String sqlCon)
            throws DataAccessException
    {
        Collection blog_User_ModuleColl = new ArrayList();
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try
        {
            connection = ResourceManager.getConnection();

            statement = connection.createStatement();

            resultSet = statement.executeQuery(sqlCon);

            while (resultSet.next())
            {
                BlogUserModuleVO blogUserModuleVO = new BlogUserModuleVO();
                blogUserModuleVO.setMODULE_ID(resultSet.getString("MODULE_ID"));
                blogUserModuleVO.setMODULE_CLASS_ID(resultSet
                        .getString("MODULE_CLASS_ID"));
                blogUserModuleVO.setMODULE_NAME(resultSet
                        .getString("MODULE_NAME"));
                blogUserModuleVO.setINTRO(resultSet.getString("INTRO"));
                blogUserModuleVO.setMODULE_FILE_URL(resultSet
                        .getString("MODULE_FILE_URL"));
                blogUserModuleVO.setSHOW_LOCAL(resultSet
                        .getString("SHOW_LOCAL"));
                // JDBC getInt returns 0 for SQL NULL, so a NULL IS_CONFIG, window size, ORDER_NUM
                // or STATE arrives in the VO as 0.
                blogUserModuleVO.setIS_CONFIG(resultSet.getInt("IS_CONFIG"));
                blogUserModuleVO.setCONFIG_NAME(resultSet
                        .getString("CONFIG_NAME"));
                blogUserModuleVO.setCONFIG_FULE_URL(resultSet
                        .getString("CONFIG_FULE_URL"));
                blogUserModuleVO.setCONFIG_OPEN_TYPE(resultSet
                        .getString("CONFIG_OPEN_TYPE"));
                blogUserModuleVO.setCONFIG_WIN_TITLE(resultSet
                        .getString("CONFIG_WIN_TITLE"));
                blogUserModuleVO.setCONFIG_WIN_WIDTH(resultSet
                        .getInt("CONFIG_WIN_WIDTH"));
                blogUserModuleVO.setCONFIG_WIN_HEIGHT(resultSet
                        .getInt("CONFIG_WIN_HEIGHT"));
                blogUserModuleVO.setORDER_NUM(resultSet.getInt("ORDER_NUM"));
                blogUserModuleVO.setSTATE(resultSet.getInt("STATE"));
                blog_User_ModuleColl.add(blogUserModuleVO);
            }
            // Returning inside try still runs the finally block before the caller receives the
            // list.
            return blog_User_ModuleColl;
        }
        catch (SQLException ex)
        {
            // Only SQLException is caught here. It is printed rather than logged, then wrapped
            // with a fixed message.
            ex.printStackTrace();
            throw new DataAccessException(
                    "DAO　Layou: 根据提供的SQL，获取博客模块集合",
                    ex);
        }
        finally
        {
            // Resources are closed in reverse order of opening: result set, then statement, then
            // connection.
            ResourceManager.close(resultSet);
            ResourceManager.close(statement);
            ResourceManager.close(connection);
        }
    }

    /**
     * Builds a SELECT * filtered on MODULE_ID and reuses getBlog_User_ModuleColl to run it and map
     * the rows. No try block is needed, since that method already converts SQL errors.
     */
    public BlogUserModuleVO getBlog_User_ModuleForID(String blog_Model_ID)
            throws DataAccessException
    {
        SqlHelper sqlHelper = new SqlHelper();
        sqlHelper.setSelectColumn("*");
        sqlHelper.setTable("Blog_User_Module");
        sqlHelper.setWhereForString("MODULE_ID", " = ",
                blog_Model_ID);
        String sqlCon = sqlHelper.getSQL(sqlHelper.getSelectSQL());
        Collection blog_User_ModuleColl = this
                .getBlog_User_ModuleColl(sqlCon);
        Iterator iterator = blog_User_ModuleColl.iterator();
        // If several rows share the id, only the first one returned is used. If none match, the
        // result is null, so callers must check before dereferencing.
        if (iterator.hasNext())
        {
            return (BlogUserModuleVO) iterator.next();
        }
        return null;
    }

    /**
     * The second argument is taken as the current state and the stored value is its opposite, not
     * the argument itself.
     */
    public void setBlog_User_ModuleState(String moduleID,
            int new_module_State) throws DataAccessException
    {
        try
        {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("Blog_User_Module");
            // Example: passing 1 stores -1. Passing -1, 0 or any value other than 1 stores 1.
            // Repeated calls with the value last read therefore alternate between 1 and -1.
            new_module_State = new_module_State==1?-1:1;
            sqlHelper.setColumnForInt("STATE",
                    new_module_State);
            sqlHelper.setWhereForString("MODULE_ID", "=", moduleID);
            sqlHelper.updata(ResourceManager.getConnection(),
                    "设置博客模块信息的状态");
        }
        catch (SQLException sqlException)
        {
            log.error(sqlException.getMessage());
            throw new DataAccessException(sqlException);
        }
        catch (DataAccessException dae)
        {
            log.error(dae.getMessage());
            throw new DataAccessException("DAO Layer ", dae);
        }

    }

    /**
     * Counts rows whose MODULE_ID matches, so 0 means no module has that id.
     */
    public int getCountBlog_User_Module(String moduleId)
            throws DataAccessException
    {
        SqlHelper sqlHelper = new SqlHelper();
        int count = 0;
        sqlHelper.setTable("Blog_User_Module");
        sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
        sqlHelper.setWhereForString("MODULE_ID", "=", moduleId);
        try
        {
            // The value is read by the alias COUNT set in the select column above, so the two
            // strings must stay identical.
            count = sqlHelper.selectAndGetIntValue(ResourceManager
                    .getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
            return count;
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            throw new DataAccessException(
                    "DAO　Layou: 根据提供的SQL，信息集合", ex);
        }
    }

    // 获取当前最大的Order号码

    public int getMaxOrderNum() throws DataAccessException
    {
        // Returns the largest ORDER_NUM in the whole table, with no class filter.
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        int blogClassOrderNum = 0;
        SqlHelper sqlHelper = new SqlHelper();
        sqlHelper.setTable("Blog_User_Module");
        sqlHelper.setSelectColumn("ORDER_NUM");
        // Sorting descending and reading only the first row makes that row the maximum.
        sqlHelper.setORDER(" ORDER_NUM desc", true);
        sqlHelper.setLIMIT(0, 1);
        String sqlCon = sqlHelper.getSQL(sqlHelper.getSelectSQL());

        try
        {
            connection = ResourceManager.getConnection();
            statement = connection.createStatement();
            resultSet = statement.executeQuery(sqlCon);

            // On an empty table no row comes back and the result stays 0.
            if (resultSet.next())
            {
                blogClassOrderNum = resultSet.getInt("ORDER_NUM");
            }
            return blogClassOrderNum;
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou 取得当前最大的Order号码 : ", ex);
        }
        finally
        {
            ResourceManager.close(resultSet);
            ResourceManager.close(statement);
            ResourceManager.close(connection);
        }
    }

    // 上移――取得当前模块对象的上一模块对象（Module_ID，Order_No）

    public BlogUserModuleVO getPrevClassOrder(String classID, int order_No)
            throws DataAccessException
    {
        // Finds the row in the given class with the smallest ORDER_NUM strictly greater than
        // order_No. Example: with orders 10, 20 and 30, order_No 20 yields the row at 30. The VO
        // is created up front, so at the top position (order_No 30) the caller gets a VO in which
        // this method set nothing.
        BlogUserModuleVO blogUserModuleVO = new BlogUserModuleVO();
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        SqlHelper sqlHelper = new SqlHelper();
        sqlHelper.setTable("Blog_User_Module");
        sqlHelper.setSelectColumn("*");
        // A class id that StrUtil.isNotNull rejects drops the class filter, so the neighbour is
        // searched across all modules.
        if (StrUtil.isNotNull(classID))
        {
            sqlHelper.setWhereForString("MODULE_CLASS_ID", "=", classID);
        }
        // The comparison is strict, so the current row is excluded. Another row with an equal
        // ORDER_NUM is skipped as well.
        sqlHelper.setWhereForInt("ORDER_NUM", ">", order_No);
        sqlHelper.setORDER(" ORDER_NUM ASC", true);
        sqlHelper.setLIMIT(0, 1);

        String sqlCon = sqlHelper.getSQL(sqlHelper.getSelectSQL());

        try
        {
            connection = ResourceManager.getConnection();
            statement = connection.createStatement();
            resultSet = statement.executeQuery(sqlCon);

            // Only ORDER_NUM and MODULE_ID are copied, which is enough for a caller to exchange
            // positions. The other VO fields are not set here.
            if (resultSet.next())
            {
                blogUserModuleVO.setORDER_NUM(resultSet.getInt("ORDER_NUM"));
                blogUserModuleVO.setMODULE_ID(resultSet.getString("MODULE_ID"));
            }
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            throw new DataAccessException(
                    "DAO　Layou:(排序：取得上一的模块编号) ", ex);
        }
        finally
        {
            ResourceManager.close(resultSet);
            ResourceManager.close(statement);
            ResourceManager.close(connection);
        }
        // The return sits after finally, so it runs only when no exception escaped.
        return blogUserModuleVO;
    }

    // 下移

    public BlogUserModuleVO getNextClassOrder(String classID, int order_No)
            throws DataAccessException
    {
        // Mirror of getPrevClassOrder: it takes the nearest strictly smaller ORDER_NUM, sorted
        // descending. Example: with orders 10, 20 and 30, order_No 20 yields the row at 10, and
        // order_No 10 yields a VO with no fields set.
        BlogUserModuleVO blogUserModuleVO = new BlogUserModuleVO();
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        SqlHelper sqlHelper = new SqlHelper();
        sqlHelper.setTable("Blog_User_Module");
        sqlHelper.setSelectColumn("*");
        if (StrUtil.isNotNull(classID))
        {
            sqlHelper.setWhereForString("MODULE_CLASS_ID", "=", classID);
        }
        sqlHelper.setWhereForInt("ORDER_NUM", "<", order_No);
        sqlHelper.setORDER(" ORDER_NUM DESC", true);

        // Only the first row is read, which with DESC order is the closest smaller position.
        sqlHelper.setLIMIT(0, 1);

        String sqlCon = sqlHelper.getSQL(sqlHelper.getSelectSQL());

        try
        {
            connection = ResourceManager.getConnection();
            statement = connection.createStatement();
            resultSet = statement.executeQuery(sqlCon);

            if (resultSet.next())
            {
                blogUserModuleVO.setORDER_NUM(resultSet.getInt("ORDER_NUM"));
                blogUserModuleVO.setMODULE_ID(resultSet.getString("MODULE_ID"));
            }
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            throw new DataAccessException(
                    "DAO　Layou:(排序：取得上一的模块编号) ", ex);
        }
        finally
        {
            ResourceManager.close(resultSet);
            ResourceManager.close(statement);
            ResourceManager.close(connection);
        }
        return blogUserModuleVO;
    }

    // 设置指定模块的Order号码

    public void setModuleOrder(String moduleId, int orderNum)
            throws DataAccessException
    {
        // Writes ORDER_NUM for one MODULE_ID. Exchanging two modules' positions takes two calls,
        // one per module, and each call gets its own connection from ResourceManager.
        try
        {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("Blog_User_Module");
            sqlHelper.setColumnForInt("ORDER_NUM",
                    orderNum);
            sqlHelper.setWhereForString("MODULE_ID", "=", moduleId);
            sqlHelper.updata(ResourceManager.getConnection(),
                    "设置博客模块信息的状态");
        }
        catch (SQLException sqlException)
        {
            log.error(sqlException.getMessage());
            throw new DataAccessException(sqlException);
        }
        catch (DataAccessException dae)
        {
            log.error(dae.getMessage());
            throw new DataAccessException("DAO Layer ", dae);
        }

    }
}
