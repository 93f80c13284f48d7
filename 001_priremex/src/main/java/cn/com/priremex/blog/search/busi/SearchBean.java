/*
 * Manages search index databases, the resources indexed into them and the indexing tasks, using
 * two persistence paths. Creating or rebuilding an index database goes through the Lucene helper
 * for the on-disk store. Row reads and the insert go through SearchDAO, while most updates,
 * deletes and lookups build single-table statements with SqlHelper on a connection from
 * ResourceManager. Each instance holds its own logger, DAO and Lucene helper, and the static
 * lookups need no instance and can be chained. Every method reports failure as
 * DataAccessException, wrapping any SQLException.
 */
package cn.com.priremex.blog.search.busi;

import cn.com.priremex.blog.search.dao.SearchDAO;
import cn.com.priremex.blog.search.lucene.LuceneIndexDBHelper;
import cn.com.priremex.blog.search.vo.SearchIndexDBVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;

import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: SearchBean
 * </p>
 * <p>
 * Description: 搜索组件Bean
 * </p>
 */
public class SearchBean {
    
    Logger log = Logger.getLogger(SearchBean.class);
    
    // 业务服务实例
    SearchDAO dao = new SearchDAO();
    
    // lucene index db helper
    LuceneIndexDBHelper luceneHelper = new LuceneIndexDBHelper();
    
    /**
     * 创建新的index db
     * 
     * @param VO
     * @throws DataAccessException
     */
    public void createIndexDB(SearchIndexDBVO VO) throws DataAccessException {
        // The Lucene store is created first, so if that fails the method throws before any row is
        // inserted for VO.
        try {
            // 创建lucene index db
            if (!luceneHelper.createIndexDB(VO.getIndexDBSavePath(), true)) {
                throw new DataAccessException("创建lucene index db失败: " + VO.getIndexDBSavePath());
            }
            
            // Reached only after the Lucene store was created; the DAO binds the seven fields of
            // VO into the insert.
            dao.createIndexDB(VO);
            
        } catch (DataAccessException e) {
            // Rethrown unchanged so callers see the same exception type whichever step failed.
            throw e;
        }
    }
    
    /**
     * 重新创建索引库
     * 
     * @param indexDBID
     * @param isRebuild
     */
    public void rebuildIndexDB(String indexDBID, boolean isRebuild) throws DataAccessException {
        // With isRebuild false the call does nothing, not even the lookup.
        if (isRebuild) {
            // 取得索引库信息
            SearchIndexDBVO oldData = this.getIndexDBForID(indexDBID, false);
            // 强制重新创建索引库
            if (!luceneHelper.createIndexDB(oldData.getIndexDBSavePath(), true)) {
                throw new DataAccessException("创建lucene index db失败: " + oldData.getIndexDBSavePath());
            }
            log.info("重新构建了索引库: " + indexDBID);
        }
    }
    
    /**
     * Only NAME and ANALYZER_CLASS are written; DB_ID selects the row, and the path and type
     * columns keep their stored values.
     */
    public void modifyIndexDB(SearchIndexDBVO VO) throws DataAccessException {
        try {
            // 逐项生成PREPARE内容
            SqlHelper sh = new SqlHelper();
            sh.setTable("BLOG_SEARCH_INDEX_DB");
            sh.setColumnForString("NAME", VO.getNAME());
            sh.setColumnForString("ANALYZER_CLASS", VO.getANALYZER_CLASS());
            sh.setWhereForString("DB_ID", " = ", VO.getDB_ID());
            sh.updata(ResourceManager.getConnection(), "更新INDEX DB信息");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 根据索引库ID,取得索引库名称
     * 
     * @param dbId
     * @return
     * @throws DataAccessException
     */
    public static String getIndexDBName(String dbId) throws DataAccessException {
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setSelectColumn("NAME");
            sqlHelper.setTable("SEARCH_INDEX_DB");
            sqlHelper.setWhereForString("DB_ID", " = ", dbId);
            // Reads the NAME column of the row whose DB_ID matches; what comes back when no row
            // matches is up to selectAndGetStringValue.
            return sqlHelper.selectAndGetStringValue(ResourceManager.getConnection(), "NAME", "根据 index db ID 取得 DB NAME");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 根据索引资源ID,取得索引资源名称
     * 
     * @param resID
     * @return
     * @throws DataAccessException
     */
    public static String getIndexResourceName(int resID) throws DataAccessException {
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setSelectColumn("NAME");
            sqlHelper.setTable("SEARCH_INDEX_RESOURCE");
            // RES_ID is bound as an int, unlike the DB_ID lookups, which bind a string.
            sqlHelper.setWhereForInt("RES_ID", " = ", resID);
            return sqlHelper.selectAndGetStringValue(ResourceManager.getConnection(), "NAME", "根据索引资源ID,取得索引资源名称");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 根据资源ID,取得索引库ID
     * 
     * @param resID
     * @return
     * @throws DataAccessException
     */
    public static String getIndexDBIDForResourceID(int resID) throws DataAccessException {
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setSelectColumn("DB_ID");
            sqlHelper.setTable("SEARCH_INDEX_RESOURCE");
            sqlHelper.setWhereForInt("RES_ID", " = ", resID);
            // DB_ID is read as a string although the resource key is an int, so the result can be
            // passed straight to getIndexDBName.
            return sqlHelper.selectAndGetStringValue(ResourceManager.getConnection(), "DB_ID", "根据资源ID,取得索引库ID");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 根据索引资源ID,取得索引库名称
     * 
     * @param resID
     * @return
     * @throws DataAccessException
     */
    public static String getIndexDBNameForResourceID(int resID) throws DataAccessException {
        try {
            // Runs two queries in turn: resource 5, for example, first resolves to its DB_ID in
            // SEARCH_INDEX_RESOURCE, and that id is then looked up in SEARCH_INDEX_DB for its
            // NAME.
            String dbID = getIndexDBIDForResourceID(resID);
            return SearchBean.getIndexDBName(dbID);
        } catch (DataAccessException e) {
            throw e;
        }
    }
    
    /**
     * 删除指定的索引库
     * 
     * @param dbId
     * @throws DataAccessException
     */
    public void delIndexDB(String dbId) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("SEARCH_INDEX_DB");
            sh.setWhereForString("DB_ID", " = ", dbId);
            // Deletes only the SEARCH_INDEX_DB row; the Lucene store on disk and any
            // SEARCH_INDEX_RESOURCE rows carrying this DB_ID are left as they are.
            sh.delete(ResourceManager.getConnection(), "删除IDNEX DB");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 取得index db集合信息
     * 
     * @param sqlStr
     * @param isFetchChildResults
     * @return index db集合
     * @throws DataAccessException
     */
    public Collection getIndexDB(String sqlStr, boolean isFetchChildResults) throws DataAccessException {
        try {
            // sqlStr is a complete query handed to the DAO unchanged; its result set must supply
            // the seven columns the DAO reads for each row.
            return dao.getIndexDB(sqlStr, isFetchChildResults);
        } catch (DataAccessException e) {
            throw e;
        }
    }
    
    /**
     * 判断某ID是否已经存在
     * 
     * @param dbId
     * @return
     * @throws DataAccessException
     */
    public boolean isExistDBID(String dbId) throws DataAccessException {
        try {
            SqlHelper sqlHelper = new SqlHelper();
            // The alias COUNT is the column name that selectAndGetIntValue reads back below.
            sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
            sqlHelper.setTable("SEARCH_INDEX_DB");
            sqlHelper.setWhereForString("DB_ID", " = ", dbId);
            int count = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "判断某ID是否已存在");
            
            // Any count above zero means the id is taken, so several rows with the same DB_ID also
            // give true; only zero gives false.
            if (count > 0) {
                return true;
            } else {
                return false;
            }
            
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 更新索引资源的状态
     * 
     * @param resID
     * @param state
     * @throws DataAccessException
     */
    public void updateIndexResourceState(int resID, int state) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("SEARCH_INDEX_RESOURCE");
            // state is written exactly as given, with no range check in this method.
            sh.setColumnForInt("INDEX_STATE", state);
            sh.setWhereForInt("RES_ID", " = ", resID);
            sh.updata(ResourceManager.getConnection(), "更新索引资源的状态");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 更新索引资源的最后索引时间为当前时间
     * 
     * @param resID
     * @throws DataAccessException
     */
    public void updateIndexResourceLastIndexDatetime(int resID) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("SEARCH_INDEX_RESOURCE");
            // The time is stored as text in yyyy-MM-dd HH:mm:ss form, taken from the clock at the
            // moment of the call.
            sh.setColumnForString("LAST_INDEX_DATETIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"));
            sh.setWhereForInt("RES_ID", " = ", resID);
            sh.updata(ResourceManager.getConnection(), "更新索引资源的最后索引时间为当前时间");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 删除索引对象
     * 
     * @param resID
     * @throws DataAccessException
     */
    public void delIndexResource(int resID) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("SEARCH_INDEX_RESOURCE");
            sh.setWhereForInt("RES_ID", " = ", resID);
            // Removes only the resource row with this RES_ID; the index database it points to is
            // left alone.
            sh.delete(ResourceManager.getConnection(), "删除索引库");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 设置索引任务的状态
     * 
     * @param taskID
     * @param state
     * @throws DataAccessException
     */
    public void setIndexTaskState(int taskID, int state) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("SEARCH_INDEX_TASK");
            sh.setColumnForInt("STATE", state);
            // The single row matched by INDEX_TASK_ID has its STATE replaced by the given value.
            sh.setWhereForInt("INDEX_TASK_ID", " = ", taskID);
            sh.updata(ResourceManager.getConnection(), "设备任务状态");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 删除任务
     * 
     * @param taskID
     * @throws DataAccessException
     */
    public void delIndexTask(int taskID) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("SEARCH_INDEX_TASK");
            sh.setWhereForInt("INDEX_TASK_ID", " = ", taskID);
            sh.delete(ResourceManager.getConnection(), "删除任务");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 根据索引库ID,取得索引库信息
     * 
     * @param dbID
     * @return
     * @throws DataAccessException
     */
    public SearchIndexDBVO getIndexDBForID(String dbID, boolean isFetchChildResults) throws DataAccessException {
        try {
            // When no row has dbID, the DAO returns an empty VO rather than null, so callers such
            // as rebuildIndexDB receive an object whose fields are unset.
            return dao.getIndexDBForID(dbID, isFetchChildResults);
        } catch (DataAccessException e) {
            throw e;
        }
    }
    
}
