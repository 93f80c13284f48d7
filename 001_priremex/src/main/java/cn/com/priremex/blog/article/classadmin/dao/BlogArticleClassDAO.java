/*
 * Reads and writes rows of blog_article_class, and counts rows of blog_article, on connections
 * from ResourceManager. Writes describe an insert, update or delete by giving SqlHelper a table,
 * column values and a where condition, then pass it a connection. Reads either run caller-supplied
 * SQL through getBlogArticleClassColl, which maps each row to a BlogArticleClassVO, or ask
 * SqlHelper for a single value. getBlogArticleClassForID builds its SQL with SqlHelper and then
 * reuses getBlogArticleClassColl. SQLException reaches callers wrapped in DataAccessException.
 */
package cn.com.priremex.blog.article.classadmin.dao;

import cn.com.priremex.blog.article.classadmin.vo.BlogArticleClassVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/*****************************************************
 * 博文文章分类类
 *****************************************************/

public class BlogArticleClassDAO {

    /**
     * Only the add and modify methods write to this logger, just before they rethrow.
     */
    Logger log = Logger.getLogger(BlogArticleClassDAO.class);

    //添加分类
    public void addBlogArticleClass(BlogArticleClassVO blogArticleClass)throws DataAccessException{
        try {
            SqlHelper sqlHelper = new SqlHelper(true);
            sqlHelper.setTable("blog_article_class");

            // The id is taken from the VO, so the caller must supply it before inserting.
            sqlHelper.setInsertForInt("CLASS_ID", blogArticleClass.getCLASS_ID());
            sqlHelper.setInsertForString("BLOG_ID", blogArticleClass.getBLOG_ID());
            sqlHelper.setInsertForString("CLASS_NAME", blogArticleClass.getCLASS_NAME(), false);
            sqlHelper.setInsertForString("INTRO", blogArticleClass.getINTRO());
            sqlHelper.setInsertForInt("ORDER_NUM", blogArticleClass.getORDER_NUM());
            // The timestamp comes from the current time formatted as yyyy-MM-dd HH:mm:ss, so any
            // ADD_DATETIME already set on the VO is ignored.
            sqlHelper.setInsertForDatetime("ADD_DATETIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"), true);

            sqlHelper.insert(ResourceManager.getConnection(), "添加博客文章分类");

        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new DataAccessException(e);
        } catch (DataAccessException e) {
            log.error(e.getMessage());
            throw new DataAccessException(e);
        }
    }

    /**更新分类属性*/
    public void modifyBlogArticleClass(BlogArticleClassVO blogArticleClass)throws DataAccessException{
        try {
            SqlHelper sqlHelper = new SqlHelper(true);
            sqlHelper.setTable("blog_article_class");

            sqlHelper.setColumnForString("CLASS_NAME", blogArticleClass.getCLASS_NAME(), false);
            sqlHelper.setColumnForString("BLOG_ID", blogArticleClass.getBLOG_ID());
            sqlHelper.setColumnForString("INTRO", blogArticleClass.getINTRO());
            sqlHelper.setColumnForInt("ORDER_NUM", blogArticleClass.getORDER_NUM());

            // Only the row with this CLASS_ID changes, and ADD_DATETIME is not in the column list,
            // so it keeps the value it had at insert time.
            sqlHelper.setWhereForInt("CLASS_ID", " = ", blogArticleClass.getCLASS_ID());
            sqlHelper.updata(ResourceManager.getConnection(), "更新博客文章分类");
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new DataAccessException(e);
        } catch (DataAccessException e) {
            // Unlike the add method, this wrapper also carries the message "DAO Layer ".
            log.error(e.getMessage());
            throw new DataAccessException("DAO Layer ", e);
        }
    }

    /**删除文章分类*/

    public void delBlogArticleClass(int classId)throws DataAccessException{
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_article_class");

            sqlHelper.setWhereForInt("CLASS_ID", " = ", classId);
            sqlHelper.delete(ResourceManager.getConnection(), "删除博客文章分类");
        } catch (DataAccessException daora) {
            throw daora;
        } catch (SQLException sqle) {
            throw new DataAccessException(sqle);
        }
    }

    /**
     * 删除某个博客下的所有文章分类
     * @param blogId
     * @throws DataAccessException
     */
    public void delBlogArticleClass(String blogId)throws DataAccessException{
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_article_class");

            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
            sqlHelper.delete(ResourceManager.getConnection(), "删除博客文章分类");
        } catch (DataAccessException daora) {
            throw daora;
        } catch (SQLException sqle) {
            throw new DataAccessException(sqle);
        }
    }

    /**
     * 修改文章分类的状态
     * @param classId
     * @param state
     * @throws DataAccessException
     */
    public void setBlogArticleClass(int classId, int state)throws DataAccessException{
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_article_class");

            // STATE is written here, but getBlogArticleClassColl never reads it, so it does not
            // appear on the VOs.
            sqlHelper.setColumnForInt("STATE", state);
            sqlHelper.setWhereForInt("CLASS_ID", " = ", classId);
            sqlHelper.updata(ResourceManager.getConnection(), "设置博客文章分类状态");
        } catch (DataAccessException daora) {
            throw daora;
        } catch (SQLException sqle) {
            throw new DataAccessException(sqle);
        }
    }

    /**
     * 根据SQL取文章分类Collection对象
     * @param sql
     * @return Collection
     * @throws DataAccessException
     */
    public Collection getBlogArticleClassColl(String sql)throws DataAccessException{
        // The SQL runs as given, and its result must include all six columns read below. A query
        // that matches no rows returns an empty list, not null.
        Collection classes = new ArrayList();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        BlogArticleClassVO articleClass = null;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);

            while(rs.next()){
                articleClass = new BlogArticleClassVO();
                articleClass.setCLASS_ID(rs.getInt("CLASS_ID"));
                articleClass.setBLOG_ID(rs.getString("BLOG_ID"));
                articleClass.setCLASS_NAME(rs.getString("CLASS_NAME"));
                articleClass.setINTRO(rs.getString("INTRO"));
                articleClass.setORDER_NUM(rs.getInt("ORDER_NUM"));
                articleClass.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));

                classes.add(articleClass);
            }

            return classes;

        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客文章分类集合", e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }

    }

    /**
     * 根据ClassID获取文章分类对象
     * @param classId
     * @return BlogArticleClassVO
     * @throws DataAccessException
     */
    public BlogArticleClassVO getBlogArticleClassForID(int classId)throws DataAccessException{
        SqlHelper sqlHelper = new SqlHelper();

        sqlHelper.setSelectColumn("*");
        sqlHelper.setTable("blog_article_class");
        sqlHelper.setWhereForInt("CLASS_ID", " = ", classId);

        // Builds the select on the same SqlHelper that got the table and the where condition
        // above.
        String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
        Collection collection = getBlogArticleClassColl(sql);

        Iterator iterator = collection.iterator();

        // Only the first matching row is used, and null is returned when no class has this id.
        if(iterator.hasNext()){
            return (BlogArticleClassVO) iterator.next();
        }

        return null;
    }

    /**
     * 取表中最大排序号
     *
     * @return
     */
    public int getMaxOrderNum(String blogId)throws DataAccessException{
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        int maxOrderNum = 0;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            SqlHelper sqlHelper = new SqlHelper();
            // The alias maxOrderNum is what the value is read by below. For a blog whose classes
            // have order numbers 1, 3 and 7, the result is 7.
            sqlHelper.setSelectColumn("max(ORDER_NUM) maxOrderNum");
            sqlHelper.setTable("blog_article_class");

            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);

            rs = sqlHelper.select(conn, stmt, "取表中最大排序号");

            if (rs.next()) {
                // For a blog with no classes, MAX returns SQL NULL, and JDBC getInt turns it into
                // 0, so the method returns 0.
                maxOrderNum = rs.getInt("maxOrderNum");
            }
        } catch (DataAccessException daora) {
            throw daora;
        } catch (SQLException sqle) {
            throw new DataAccessException(sqle);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }

        return maxOrderNum;
    }

    //取文章分类下的文章总数
    public String getArticleNumOfClass(String classId)throws DataAccessException{
        SqlHelper sqlObj = new SqlHelper();
        String result = "";
        int count = 0;

        sqlObj.setSelectColumn("COUNT(*) AS COUNT");
        sqlObj.setTable("blog_article");
        sqlObj.setWhereForString("CLASS_ID", " = ", classId);

        try {
            count = sqlObj.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "查询数据总数");
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }

        result = String.valueOf(count);

        // A count of 5 returns "5". A count of 0 or less always returns "0".
        if(count < 1){
            return "0";
        }else{
            return result;
        }
    }

}
