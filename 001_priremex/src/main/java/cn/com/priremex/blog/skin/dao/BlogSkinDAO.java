/*
 * Stores and reads blog skin rows in the blog_skin table, one row per BlogSkinVO. Each write (add,
 * modify, delete, state and order changes) describes its statement with a fresh SqlHelper and runs
 * it on a connection from ResourceManager. Reads either run a query and map the rows themselves
 * or, for the single-row lookups, build a SELECT and hand it to getBlogSkinColl. Ordering within a
 * skin class rests on ORDER_NUM: getMaxOrderNum reads the top value, getPrevClass and getNextClass
 * find the neighbouring skin, and setClassOrder writes a new value for one skin. No state is
 * shared between calls apart from the logger.
 */
package cn.com.priremex.blog.skin.dao;

import cn.com.priremex.blog.skin.vo.BlogSkinVO;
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

public class BlogSkinDAO
{
    /**
     * Only addBlogSkin, modifyBlogSkin and setClassOrder log through this before rethrowing; the
     * read methods print the stack trace instead, and the others rethrow without logging.
     */
    Logger log=Logger.getLogger(BlogSkinDAO.class);

    public BlogSkinDAO()
    {
    }
    /**
     * 添加一条记录
     *
     * @param blogSkin BlogSkinVO
     */
    public void addBlogSkin(BlogSkinVO blogSkin)throws DataAccessException{
        try
        {
           // Every VO field is inserted, SKIN_ID included, except ADD_DATETIME, which is filled
           // from the current time formatted as yyyy-MM-dd HH:mm:ss, so any date set on blogSkin
           // is ignored.
           SqlHelper sqlHelper=new SqlHelper();
           sqlHelper.setTable("blog_skin");
           sqlHelper.setInsertForInt("SKIN_ID",blogSkin.getSKIN_ID());
           sqlHelper.setInsertForString("SKIN_CLASS_ID",blogSkin.getSKIN_CLASS_ID());
           sqlHelper.setInsertForString("SKIN_NAME",blogSkin.getSKIN_NAME());
           sqlHelper.setInsertForString("INTRO",blogSkin.getINTRO());
           sqlHelper.setInsertForString("ADD_UID",blogSkin.getADD_UID());
           sqlHelper.setInsertForDatetime("ADD_DATETIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"),true);
           sqlHelper.setInsertForInt("ORDER_NUM",blogSkin.getORDER_NUM());
           sqlHelper.setInsertForInt("STATE",blogSkin.getSTATE());
           sqlHelper.setInsertForInt("TYPE",blogSkin.getTYPE());
           sqlHelper.setInsertForInt("IS_COMMEND",blogSkin.getIS_COMMEND());
           sqlHelper.setInsertForString("SAVE_DIR",blogSkin.getSAVE_DIR());
           sqlHelper.setInsertForString("STYLE_IMG",blogSkin.getSTYLE_IMG());
           sqlHelper.insert(ResourceManager.getConnection(), "添加博客皮肤");
       }catch(SQLException e){
            log.error(e.getMessage());
            throw new DataAccessException(e);
       }catch (DataAccessException e){
            log.error(e.getMessage());
            throw new DataAccessException(e);
       }
    }
    /**
     * 修改博客皮肤
     * @throws DataAccessException
     */
    public void modifyBlogSkin(BlogSkinVO blogSkin)throws DataAccessException{
        try{
            // Only SKIN_CLASS_ID, SKIN_NAME, INTRO, TYPE, IS_COMMEND, SAVE_DIR and STYLE_IMG are
            // set; ORDER_NUM and STATE have their own setters below, and ADD_UID and ADD_DATETIME
            // are not written by this method.
            SqlHelper sqlHelper=new SqlHelper();
            sqlHelper.setTable("blog_skin");
            sqlHelper.setColumnForString("SKIN_CLASS_ID", blogSkin.getSKIN_CLASS_ID());
            sqlHelper.setColumnForString("SKIN_NAME", blogSkin.getSKIN_NAME());
            sqlHelper.setColumnForString("INTRO", blogSkin.getINTRO());
            sqlHelper.setColumnForInt("TYPE", blogSkin.getTYPE());
            sqlHelper.setColumnForInt("IS_COMMEND", blogSkin.getIS_COMMEND());
            sqlHelper.setColumnForString("SAVE_DIR", blogSkin.getSAVE_DIR());
            sqlHelper.setColumnForString("STYLE_IMG", blogSkin.getSTYLE_IMG());
            // SKIN_ID is used only to pick the row and is never itself changed.
            sqlHelper.setWhereForInt("SKIN_ID", " = ", blogSkin.getSKIN_ID());
            sqlHelper.updata(ResourceManager.getConnection(), "更新博客皮肤");
        }catch(SQLException e){
            log.error(e.getMessage());
            throw new DataAccessException(e);
        }catch (DataAccessException e){
            log.error(e.getMessage());
            throw new DataAccessException("DAO Layer ", e);
        }
    }
    /**
     * 删除博客皮肤
     * @param skinId int
     * @throws DataAccessException
     */
    public void delBlogSkin(int skinId)throws DataAccessException{
        try{
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_skin");
            sqlHelper.setWhereForInt("SKIN_ID", " = ", skinId);
            sqlHelper.delete(ResourceManager.getConnection(), "删除博客皮肤");
        }catch(DataAccessException e){
            throw e;
        }catch(SQLException e){
            throw new DataAccessException(e);
        }
    }
    /**
     * 删除博客皮肤
     * @param skinClassId String
     * @throws DataAccessException
     */
    public void delBlogSkin(String skinClassId)throws DataAccessException{
        try{
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_skin");
            // Matching on SKIN_CLASS_ID removes all skins of that class in one statement rather
            // than a single row.
            sqlHelper.setWhereForString("SKIN_CLASS_ID", " = ", skinClassId);
            sqlHelper.delete(ResourceManager.getConnection(), "删除博客皮肤");
        }catch(DataAccessException e){
            throw e;
        }catch(SQLException e){
            throw new DataAccessException(e);
        }
    }
    /**
     * 设置博客皮肤状态
     * @throws DataAccessException
     */
    public void setBlogSkinState(int skinId,int state)throws DataAccessException{
        try{
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_skin");
            // The state value is written as given; no range of allowed states is checked here.
            sqlHelper.setColumnForInt("STATE", state);
            sqlHelper.setWhereForInt("SKIN_ID", " = ", skinId);
            sqlHelper.updata(ResourceManager.getConnection(), "设置博客皮肤状态");
        }catch(DataAccessException e){
            throw e;
        }catch(SQLException e){
            throw new DataAccessException(e);
        }

    }
    /**
     * 根据提供的SQL，获取博客皮肤集合
     * @param sql String
     * @throws DataAccessException
     * @return Collection
     */
    public Collection getBlogSkinColl(String sql)throws DataAccessException{
        // The caller supplies the complete query; each row must expose all twelve columns read
        // below, because a missing column makes the JDBC getter throw SQLException, which becomes
        // DataAccessException. No matching rows gives an empty list, not null.
        Collection<BlogSkinVO> skinList=new ArrayList<BlogSkinVO>(); //博客皮肤集合
        Connection conn =null;
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
           conn = ResourceManager.getConnection();
           stmt = conn.createStatement();
           rs=stmt.executeQuery(sql);
           while(rs.next()){
               BlogSkinVO blogSkin=new BlogSkinVO();
               blogSkin.setSKIN_ID(rs.getInt("SKIN_ID"));
               blogSkin.setSKIN_CLASS_ID(rs.getString("SKIN_CLASS_ID"));
               blogSkin.setSKIN_NAME(rs.getString("SKIN_NAME"));
               blogSkin.setINTRO(rs.getString("INTRO"));
               blogSkin.setADD_UID(rs.getString("ADD_UID"));
               // Reading a Timestamp keeps the time of day stored by addBlogSkin, not just the
               // date.
               blogSkin.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
               blogSkin.setORDER_NUM(rs.getInt("ORDER_NUM"));
               blogSkin.setSTATE(rs.getInt("STATE"));
               blogSkin.setTYPE(rs.getInt("TYPE"));
               blogSkin.setIS_COMMEND(rs.getInt("IS_COMMEND"));
               blogSkin.setSAVE_DIR(rs.getString("SAVE_DIR"));
               blogSkin.setSTYLE_IMG(rs.getString("STYLE_IMG"));
               skinList.add(blogSkin);
           }
           return skinList;
        }catch(SQLException e){
            e.printStackTrace();
            throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客皮肤集合",e);
        }finally
        {
           //关闭数据库资源
           ResourceManager.close(rs);
           // Closing in finally runs on success and on failure, result set first, then statement,
           // then connection; the returned VOs hold only copied values and stay usable afterwards.
           ResourceManager.close(stmt);
           ResourceManager.close(conn);
        }
    }
    /**
     * 通过博客皮肤编号，获取博客皮肤对象
     */
    public BlogSkinVO getBlogSkinForID(int skinId)throws DataAccessException{
        // Selects all columns where SKIN_ID equals skinId and reuses getBlogSkinColl for mapping
        // and resource closing.
        SqlHelper sqlHelper=new SqlHelper();
        sqlHelper.setSelectColumn("*");
        sqlHelper.setTable("blog_skin");
        sqlHelper.setWhereForInt("SKIN_ID", " = ", skinId);
        String sql= sqlHelper.getSQL(sqlHelper.getSelectSQL());
        Collection skinColl=this.getBlogSkinColl(sql);
        BlogSkinVO blogSkin=null;
        // Only the first row is taken; when no skin has this id the method returns null, so
        // callers must check for it.
        Iterator iterator=skinColl.iterator();
        if(iterator.hasNext())
            blogSkin=(BlogSkinVO)iterator.next();
        return blogSkin;
    }
    /*得到表中的最大排序号*/
    public int getMaxOrderNum(String skinClassId)throws DataAccessException{
        Connection conn =null;
        Statement stmt = null;
        ResultSet rs = null;
        // Starts at 0 so the method returns 0 if the query yields no row.
        int maxOrderNum = 0;
        try{
            conn =ResourceManager.getConnection();
            stmt = conn.createStatement();
            SqlHelper sqlHelper=new SqlHelper();
            // The aggregate is aliased maxOrderNum so the result set can read it by that name.
            sqlHelper.setSelectColumn("max(ORDER_NUM) maxOrderNum");
            sqlHelper.setTable("blog_skin");
            // The local conn and stmt are passed to SqlHelper.select so the returned result set
            // runs on them, and all three are closed in finally below.
            rs=sqlHelper.select(conn,stmt,"取表中最大排序号");
            // On an empty table MAX gives one row holding NULL and getInt maps NULL to 0, so the
            // result is 0; with ORDER_NUM values 2, 5 and 9 it is 9.
            if(rs.next()){
                maxOrderNum = rs.getInt("maxOrderNum");
            }
        }catch(DataAccessException e){
            throw e;
        }catch(SQLException e){
            throw new DataAccessException(e);
        }finally{
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
        return maxOrderNum;
    }
    /*设置排序号*/
    public void setClassOrder(int skinId, int orderNum) throws DataAccessException {
        try{
            SqlHelper sqlHelper=new SqlHelper();
            sqlHelper.setTable("blog_skin");
            // orderNum is written as given; nothing here stops two skins from holding the same
            // number.
            sqlHelper.setColumnForInt("ORDER_NUM",orderNum);
            sqlHelper.setWhereForInt("SKIN_ID", "=",skinId);
            sqlHelper.updata(ResourceManager.getConnection(), "设置排序号");
        }catch(SQLException e){
            log.error(e.getMessage());
            throw new DataAccessException(e);
        }catch(DataAccessException e){
            log.error(e.getMessage());
            throw new DataAccessException("DAO Layer ", e);
        }
    }
    /*取当前博客皮肤的上一个（根据博客皮肤的排序号）*/
    public BlogSkinVO getPrevClass(String skinClassId, int orderNum) throws
            DataAccessException {
        BlogSkinVO prevClass = null;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        // The query keeps rows of the same skin class whose ORDER_NUM is below orderNum, sorts
        // them descending and limits to one row from offset 0, giving the nearest lower number.
        // With orders 1, 4 and 6 and orderNum 6 it returns the row with 4; orderNum 1 returns
        // null.
        SqlHelper sqlHelper = new SqlHelper();
        sqlHelper.setTable("blog_skin");
        sqlHelper.setSelectColumn("*");
        sqlHelper.setWhereForString("SKIN_CLASS_ID", "=", skinClassId);
        sqlHelper.setWhereForInt("ORDER_NUM", "<", orderNum);
        sqlHelper.setORDER(" ORDER_NUM desc", true);
        sqlHelper.setLIMIT(0, 1);
        String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // Only ORDER_NUM and SKIN_ID are copied; the other VO fields keep their defaults, so
            // the result serves reordering, not display.
            if (rs.next()) {
                prevClass = new BlogSkinVO();
                prevClass.setORDER_NUM(rs.getInt("ORDER_NUM"));
                prevClass.setSKIN_ID(rs.getInt("SKIN_ID"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("DAO　Layou:", e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
        return prevClass;
    }
    /*取当前博客皮肤的下一个（根据博客皮肤的排序号）*/
    public BlogSkinVO getNextClass(String skinClassId, int orderNum) throws
            DataAccessException {
        BlogSkinVO nextClass = null;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        // Mirrors getPrevClass with ORDER_NUM above orderNum sorted ascending: with orders 1, 4
        // and 6, orderNum 1 returns the row with 4, and orderNum 6 returns null.
        SqlHelper sqlHelper = new SqlHelper();
        sqlHelper.setTable("blog_skin");
        sqlHelper.setSelectColumn("*");
        sqlHelper.setWhereForString("SKIN_CLASS_ID", "=", skinClassId);
        sqlHelper.setWhereForInt("ORDER_NUM", ">", orderNum);
        sqlHelper.setORDER(" ORDER_NUM asc", true);
        sqlHelper.setLIMIT(0, 1);
        String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // As in getPrevClass, only the two fields needed to swap order numbers are filled.
            if (rs.next()) {
                nextClass = new BlogSkinVO();
                nextClass.setORDER_NUM(rs.getInt("ORDER_NUM"));
                nextClass.setSKIN_ID(rs.getInt("SKIN_ID"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("DAO　Layou: ", e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
        return nextClass;
    }
    /**
     * 通过博客皮肤的保存目录，获取博客皮肤对象
     */
    public BlogSkinVO getBlogSkinForSaveDir(String saveDir)throws DataAccessException{
        // Same lookup as getBlogSkinForID but keyed by SAVE_DIR; if several skins share the
        // directory, the first row the database returns wins, and no match returns null.
        SqlHelper sqlHelper=new SqlHelper();
        sqlHelper.setSelectColumn("*");
        sqlHelper.setTable("blog_skin");
        sqlHelper.setWhereForString("SAVE_DIR", " = ", saveDir);
        String sql= sqlHelper.getSQL(sqlHelper.getSelectSQL());
        Collection skinColl=this.getBlogSkinColl(sql);
        BlogSkinVO blogSkin=null;
        Iterator iterator=skinColl.iterator();
        if(iterator.hasNext())
            blogSkin=(BlogSkinVO)iterator.next();
        return blogSkin;
    }
}
