/*
 * Stores and reads blog album photo rows in the blog_album_photo table through JDBC. Each write
 * builds its SQL with a fresh SqlHelper, naming the table, the columns and the WHERE filters, and
 * then runs it on a connection taken from ResourceManager. Reads build a SELECT string and pass it
 * to getBlogAlbumPhotoColl, which maps each row into a BlogAlbumPhotoVO. The two batch methods
 * hold one connection and one Statement, queue one SQL string per item and send them all with
 * executeBatch. SQLException is wrapped in DataAccessException before it reaches callers.
 */
package cn.com.priremex.blog.album.dao;

import cn.com.priremex.blog.album.vo.BlogAlbumPhotoVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.PageHelper;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

/**
 * Data access object for photos inside blog albums; it keeps no state between calls except the
 * logger, so one instance can serve any number of calls.
 */
public class BlogAlbumPhotoDAO {
    /**
     * Logger for failures; the methods that catch exceptions log only the message text before
     * wrapping it.
     */
    Logger log = Logger.getLogger(BlogAlbumPhotoDAO.class);

    /**
     * 添加博客中照片到相册
     * @param blogAlbumPhotos
     * @throws DataAccessException
     */
    public void addBlogAlbumPhoto(Collection blogAlbumPhotos) throws
        DataAccessException {
        // One connection and one Statement are shared by every queued insert, and the finally
        // block releases both.
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();

            // Every element must be a BlogAlbumPhotoVO, or the cast below throws
            // ClassCastException, which is not caught here.
            BlogAlbumPhotoVO photo = null;
            Iterator iterator = blogAlbumPhotos.iterator();
            while (iterator.hasNext()) {
                photo = (BlogAlbumPhotoVO) iterator.next();
                // A new SqlHelper per photo, so column values from the previous photo do not carry
                // over into the next INSERT.
                SqlHelper sqlHelper = new SqlHelper();

                sqlHelper.setTable("blog_album_photo"); //设置表
                sqlHelper.setInsertForInt("PHOTO_ID", photo.getPHOTO_ID()); //设置字段PHOTO_ID相应的值
                sqlHelper.setInsertForInt("ALBUM_ID", photo.getALBUM_ID());
                sqlHelper.setInsertForString("BLOG_ID", photo.getBLOG_ID());
                sqlHelper.setInsertForString("TITLE", photo.getTITLE());
                sqlHelper.setInsertForString("INTRO", photo.getINTRO());
                // ADD_DATETIME comes from the current system time at insert and not from the VO,
                // so any time already set on the photo is ignored.
                sqlHelper.setInsertForDatetime("ADD_DATETIME", //自动生成当前系统时间
                                               DateUtil.getCurrentDay(
                                                       "yyyy-MM-dd HH:mm:ss"),
                                               true);
                sqlHelper.setInsertForInt("ORDER_NUM", photo.getORDER_NUM());
                sqlHelper.setInsertForInt("CLICK", photo.getCLICK());
                sqlHelper.setInsertForString("PHOTO_URL", photo.getPHOTO_URL());
                // New photos always start with COMMEND set to -1, whatever the VO holds;
                // setBlogAlbumPhotoCommend changes it later.
                sqlHelper.setInsertForInt("COMMEND", -1);
                sqlHelper.setInsertForInt("WIDTH", photo.getWIDTH());
                sqlHelper.setInsertForInt("HEIGHT", photo.getHEIGHT());
                sqlHelper.setInsertForInt("SIZE", photo.getSIZE());

                // Each photo becomes one complete INSERT string in the batch; nothing reaches the
                // database until executeBatch runs.
                stmt.addBatch(sqlHelper.getSQL(sqlHelper.getInsertSQL()));
            }
            // Sends every queued INSERT in one call; for an empty collection the batch holds no
            // statements.
            stmt.executeBatch();
        } catch (SQLException e) {
            log.error(e.getMessage());
            // Both catch blocks wrap the error in a new DataAccessException, so callers see the
            // original only as the cause.
            throw new DataAccessException(e);
        } catch (DataAccessException e) {
            log.error(e.getMessage());
            throw new DataAccessException(e);
        } finally {
            // The statement is closed before its connection; this runs on success and on failure
            // alike.
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
    }

    /**
     * 修改相册中照片标题
     * @param photoId
     * @param title
     * @throws DataAccessException
     */
    public void modifyBlogAlbumPhotoTitle(String blogId, int photoId,
                                          String title) throws
            DataAccessException {
        try {
            // The UPDATE filters on both PHOTO_ID and BLOG_ID, so a photo id that belongs to
            // another blog matches no row and changes nothing.
            SqlHelper sqlHelper = new SqlHelper(true);

            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setColumnForString("TITLE", title, false);
            sqlHelper.setWhereForInt("PHOTO_ID", " = ", photoId);
            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
            // The connection from ResourceManager is passed straight to updata; this method keeps
            // no reference to it.
            sqlHelper.updata(ResourceManager.getConnection(), "添加相册中照片标题");
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new DataAccessException(e);
        } catch (DataAccessException e) {
            log.error(e.getMessage());
            // Rewrapped with a "DAO Layer " message so the layer shows in the exception text.
            throw new DataAccessException("DAO Layer ", e);
        }
    }

    /**
     * 修改相册中照片描述
     * @param photoId
     * @param intro
     * @throws DataAccessException
     */
    public void modifyBlogAlbumPhotoIntro(String blogId, int photoId,
                                          String intro) throws
            DataAccessException {
        try {
            // Same pattern as the title update, but it sets INTRO; the photo must match both the
            // id and the owning blog.
            SqlHelper sqlHelper = new SqlHelper(true);

            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setColumnForString("INTRO", intro, false);
            sqlHelper.setWhereForInt("PHOTO_ID", " = ", photoId);
            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
            sqlHelper.updata(ResourceManager.getConnection(), "添加博客照片描述");
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new DataAccessException(e);
        } catch (DataAccessException e) {
            log.error(e.getMessage());
            throw new DataAccessException("DAO Layer ", e);
        }
    }

    /**
     * 修改照片所属相册
     * @param photoId
     * @param albumId
     * @throws DataAccessException
     */
    public void modifyBlogAlbumPhotoClass(String blogId, int photoId,
                                          int albumId) throws
            DataAccessException {
        try {
            // Moves a photo to another album by rewriting ALBUM_ID only; it does not check that
            // the target album belongs to the same blog.
            SqlHelper sqlHelper = new SqlHelper();

            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setColumnForInt("ALBUM_ID", albumId);
            sqlHelper.setWhereForInt("PHOTO_ID", " = ", photoId);
            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
            sqlHelper.updata(ResourceManager.getConnection(), "移动照片所属相册");
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new DataAccessException(e);
        } catch (DataAccessException e) {
            log.error(e.getMessage());
            throw new DataAccessException("DAO Layer ", e);
        }
    }

    /**
     * 从相册中删除照片
     * @param photoId
     * @throws DataAccessException
     */
    public void delBlogAlbumPhoto(String blogId, int photoId) throws
            DataAccessException {
        try {
            // Deletes one photo row, limited to the given blog through the BLOG_ID filter.
            SqlHelper sqlHelper = new SqlHelper();

            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setWhereForInt("PHOTO_ID", " = ", photoId);
            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
            sqlHelper.delete(ResourceManager.getConnection(), "删除博客相册中照片");
        } catch (DataAccessException e) {
            // DataAccessException passes through unchanged; only SQLException gets wrapped.
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * 删除博客的所有相册照片
     * @param blogId
     * @throws DataAccessException
     */
    public void delBlogAlbumPhoto(String blogId) throws
            DataAccessException {
        try {
            // Only BLOG_ID is filtered, so this removes the blog's photos in every album at once.
            SqlHelper sqlHelper = new SqlHelper();

            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
            sqlHelper.delete(ResourceManager.getConnection(), "删除博客相册中照片");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * 根据提供的SQL，获取博客相册中照片集合
     * @param sql
     * @return
     * @throws DataAccessException
     */
    public Collection getBlogAlbumPhotoColl(String sql) throws
            DataAccessException {
        // Runs the given SQL as it stands and maps every row; the result is an empty list when
        // nothing matches, and never null.
        Collection photos = new ArrayList();

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            // The query must return all thirteen columns read below by these names; if one is
            // missing, the getter throws SQLException, which is wrapped below.
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                BlogAlbumPhotoVO photo = new BlogAlbumPhotoVO();
                photo.setPHOTO_ID(rs.getInt("PHOTO_ID"));
                photo.setALBUM_ID(rs.getInt("ALBUM_ID"));
                photo.setBLOG_ID(rs.getString("BLOG_ID"));
                photo.setTITLE(rs.getString("TITLE"));
                photo.setINTRO(rs.getString("INTRO"));
                // ADD_DATETIME is read as a Timestamp, so the VO keeps both the date and the time
                // of day.
                photo.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
                photo.setORDER_NUM(rs.getInt("ORDER_NUM"));
                photo.setCLICK(rs.getInt("CLICK"));
                photo.setPHOTO_URL(rs.getString("PHOTO_URL"));
                photo.setCOMMEND(rs.getInt("COMMEND"));
                photo.setWIDTH(rs.getInt("WIDTH"));
                photo.setHEIGHT(rs.getInt("HEIGHT"));
                photo.setSIZE(rs.getInt("SIZE"));

                photos.add(photo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException(
                    "DAO　Layou: 根据提供的SQL，获取博客相册中照片集合", e);
        } finally {
            // The result set, statement and connection are closed in reverse order of opening,
            // even when mapping fails part way.
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
        return photos;
    }

    /**
     * 根据照片ID获取相册照片信息
     * @param photoId
     * @return
     * @throws DataAccessException
     */
    public BlogAlbumPhotoVO getBlogAlbumPhotoForID(int photoId) throws
            DataAccessException {
        // Looks up by PHOTO_ID alone, without any blog filter.
        SqlHelper sqlHelper = new SqlHelper();
        sqlHelper.setSelectColumn("*");
        sqlHelper.setTable("blog_album_photo");
        sqlHelper.setWhereForInt("PHOTO_ID", " = ", photoId);

        String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
        Collection photos = getBlogAlbumPhotoColl(sql);
        // The loop body returns at once, so this yields the first mapped row, or null when no row
        // has that id.
        for (Iterator iterator = photos.iterator(); iterator.hasNext(); ) {
            return (BlogAlbumPhotoVO) iterator.next();
        }
        return null;
    }

    /**
     * 获取相册中所有照片
     * @param albumId
     * @return
     * @throws DataAccessException
     */
    public Collection getBlogAlbumPhotoForAlbumID(int albumId) throws
            DataAccessException {
        // Returns every photo in the album in whatever order the database gives, with no paging;
        // see getPhotoFromAlbum for the paged, ordered form.
        SqlHelper sqlHelper = new SqlHelper();
        sqlHelper.setSelectColumn("*");
        sqlHelper.setTable("blog_album_photo");
        sqlHelper.setWhereForInt("ALBUM_ID", " = ", albumId);

        String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());

        Collection photos = getBlogAlbumPhotoColl(sql);

        return photos;
    }

    /**
     * 获取表中最大排序号
     * @return
     */
    public int getMaxOrderNum() throws DataAccessException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        int maxOrderNum = 0;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();

            SqlHelper sqlHelper = new SqlHelper();
            // MAX runs over the whole table, not over one album or blog; the alias lets the value
            // be read by name below.
            sqlHelper.setSelectColumn("max(ORDER_NUM) maxOrderNum");
            sqlHelper.setTable("blog_album_photo");

            rs = sqlHelper.select(conn, stmt, "取表中最大排序号");

            // On an empty table MAX yields SQL NULL, and getInt turns that into 0, so the method
            // returns 0 in that case too.
            if (rs.next()) {
                maxOrderNum = rs.getInt("maxOrderNum");
            }
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
        return maxOrderNum;
    }

    /**
     * 删除博客相册中所有照片
     * @throws DataAccessException
     */
    public void delBlogAlbumPhotoForAlbumID(String blogId, int albumId) throws DataAccessException {
        try {
            // Both filters apply, so only the given album's photos are deleted, and only if that
            // album's rows carry this blog id.
            SqlHelper sqlHelper = new SqlHelper();

            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setWhereForInt("ALBUM_ID", " = ", albumId);
            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId);
            sqlHelper.delete(ResourceManager.getConnection(), "删除博客相册中的所有照片");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * 更改照片点击数
     * @param clicksMap
     * @throws DataAccessException
     */
    public void batchUpdateArticleClick(HashMap clicksMap) throws
            DataAccessException {
        // Each map entry is a photo id mapped to an extra click count; the entry becomes an UPDATE
        // that writes the new total, not an increment in SQL.
        SqlHelper sqlHelper = null;
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();

            Iterator keyIterator = clicksMap.keySet().iterator();
            while (keyIterator.hasNext()) {
                // These start as empty and zero so they are defined even when next() throws and
                // the catch below only prints the trace.
                String photoIdStr  = ""; //照片ID
                int addClicks = 0; //添加点击数
                try{
                    photoIdStr = keyIterator.next().toString();  //照片ID
                    // The map value is cast to String, so any other value type throws
                    // ClassCastException; the text goes to StrUtil.getNotNullIntValue with 0 as
                    // the fallback.
                    addClicks = StrUtil.getNotNullIntValue((String)clicksMap.get(photoIdStr), 0); //添加点击数
                }catch(NoSuchElementException e) {
                    e.printStackTrace();
                }
                String sql = "";
                sqlHelper = new SqlHelper();
                sqlHelper.setTable("blog_album_photo");

                // Reads the stored count through getClicks, which opens its own connection, once
                // per entry. Example: CLICK is 10 and the map holds "5", so the queued UPDATE sets
                // CLICK to 15.
                int currentClicks = getClicks(photoIdStr);
                int newClicks = 0;
                newClicks = currentClicks + addClicks;
                sqlHelper.setColumnForInt("CLICK", newClicks);
                // The key must parse as an int; a non-numeric key throws NumberFormatException,
                // which is not caught here, though the finally block still closes the statement
                // and connection.
                sqlHelper.setWhereForInt("PHOTO_ID", " = ",
                                         Integer.parseInt(photoIdStr)); //照片id
                sql = sqlHelper.getSQL(sqlHelper.getUpdateSQL());
                stmt.addBatch(sql);
            }
            // The inner try wraps a batch failure straight into DataAccessException, so the outer
            // catch only sees SQLException from opening the connection or queuing SQL.
            try {
                stmt.executeBatch();
            } catch (SQLException e) {
                throw new DataAccessException(e);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // DataAccessException thrown by getClicks is not caught by this block; it passes
            // through after the finally block runs.
            throw new DataAccessException("DAO　Layou 保存点击数 : ", e);
        } finally {
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
    }

    /**
     * 根据照片 id 获取点击数
     * @param photoIdStr
     * @return
     * @throws DataAccessException
     */
    public int getClicks(String photoIdStr) throws DataAccessException {
        // A null or empty id returns 0 at once, with no database call.
        int clicks = 0;
        if (photoIdStr == null || photoIdStr.equals("")) {
            return clicks;
        }
        Connection conn = null;
        ResultSet rs = null;
        Statement stmt = null;
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_album_photo");
            // Selects every column but reads only CLICK; a missing photo leaves clicks at 0.
            sqlHelper.setSelectColumn("*");
            sqlHelper.setWhereForInt("PHOTO_ID", " = ",
                                     Integer.parseInt(photoIdStr)); //照片id

            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            rs = sqlHelper.select(conn, stmt, "根据文章id取其点击数");
            if (rs.next()) {
                clicks = rs.getInt("CLICK");
            }
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException(e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
        return clicks;
    }

    /**
     * 获取博客相册查询总数
     * @param blogId
     * @return
     * @throws DataAccessException
     */
    public int getAlbumPhotoCount(String blogId) throws DataAccessException {
        int count = 0;
        try {
            SqlHelper sqlHelper = new SqlHelper();
            // Counts the blog's photos across all its albums; the COUNT alias is the column name
            // that selectAndGetIntValue reads below.
            sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setWhereForString("BLOG_ID", " = ", blogId, true);
            count = sqlHelper.selectAndGetIntValue(ResourceManager.
                                                   getConnection(),
                                                   "COUNT",
                                                   "查询当前WHERE条件下的数据总数");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException(e);
        }
        return count;
    }

    /**
     * 设置照片推荐状态
     * @param photoId
     * @param commend
     * @throws DataAccessException
     */
    public void setBlogAlbumPhotoCommend(int photoId, int commend) throws
        DataAccessException{
        try {
            // Changes COMMEND by photo id alone, with no blog filter, so any photo in the table
            // can be changed here.
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setColumnForInt("COMMEND", commend);
            sqlHelper.setWhereForInt("PHOTO_ID", " = ", photoId);
            sqlHelper.updata(ResourceManager.getConnection(), "设置照片推荐状态");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * 查询照片总数
     * @return
     * @throws DataAccessException
     */
    public int getAllPhotoCount() throws DataAccessException {
        int count = 0;
        try {
            SqlHelper sqlHelper = new SqlHelper();
            // There is no WHERE clause, so this counts every photo row in the table across all
            // blogs.
            sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
            sqlHelper.setTable("blog_album_photo");
            count = sqlHelper.selectAndGetIntValue(ResourceManager.
                                                   getConnection(),
                                                   "COUNT",
                                                   "查询当前WHERE条件下的数据总数");
            return count;
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException(e);
        }
    }

    /**
     * 分页查询博客相册下照片
     * @param albumId
     * @param pageSize
     * @param pageNo
     * @return
     * @throws DataAccessException
     */
    public Collection getPhotoFromAlbum(int albumId,
                                              int pageSize,
                                              int pageNo) throws
        DataAccessException {
        Collection photos = null;
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setSelectColumn(" * ");
            sqlHelper.setTable("blog_album_photo");
            sqlHelper.setWhereForInt("ALBUM_ID", " = ", albumId);
            // The offset comes from PageHelper.getPosition, the first record of the requested
            // page, and pageSize gives the row count.
            sqlHelper.setLIMIT(PageHelper.getPosition(pageNo, pageSize),
                               pageSize); //添加limit(每页的开始记录下标， 页面大小)
            // Newest photos come first, so the paging walks backward in time through the album.
            sqlHelper.setORDER("ADD_DATETIME desc");
            String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());

            // Mapping errors come out as DataAccessException from getBlogAlbumPhotoColl and are
            // rethrown unchanged.
            photos = getBlogAlbumPhotoColl(sql); //根据提供的SQL，获取照片集合
        } catch (DataAccessException e) {
            throw e;
        }
        return photos;
    }
}
