/*
 * Stores and reads rows of PUBLIC_MAP_OBJECT_PURVIEW, each binding an object ID to an operator ID,
 * operator kind, permission type, permission and domain. The add and query methods run SQL text
 * looked up by key from SQLCode, bind positional parameters, and release the result set, statement
 * and connection in finally. The three removal overloads build a DELETE through SqlHelper, and
 * each one matches fewer columns and so removes a wider set of rows. JDBC failures surface to
 * callers as DataAccessException.
 */
package cn.com.priremex.blog.purview.dao;

import cn.com.priremex.blog.purview.dao.helper.SQLCode;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>安全相关类，对“对象的公共权限”进行简单的查询、增加和移除操作</p>
 */
public class ObjectPurviewDAO{
    /**
     * 构造方法
     */
    public ObjectPurviewDAO(){
    }
    

    /**
     * 增加一条新的权限，已知多个对象。
     *
     * @param objectIds Vector 绑定的对象（用户）的ID的集合（Vector）
     * @param operId String 服务于模块的操作号
     * @param operKind String 操作号的类型
     * @param purviewType String 权限体系的类型号
     * @param purview String 具体的权限号
     * @param domain String 所属的域
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void addPurview(Vector objectIds,String operId,String operKind,String purviewType,String purview,String domain) throws DataAccessException{
        // These are declared outside the try block so the finally block can close whatever was
        // opened before a failure.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // The statement stored under "add.purview" must take its seven placeholders in the order
        // bound below: row ID, object ID, operator ID, kind, type, permission, domain.
        String sql = SQLCode.getInstance().getSQLCode("add.purview");

        try{
            conn = ResourceManager.getConnection();
            ps = conn.prepareStatement(sql);
            // Each element must be a String, because the loop casts it.
            Iterator iterator = objectIds.iterator();
            String objectId = null;

            while (iterator.hasNext()) {
                objectId = (String)iterator.next();
                // Each object gets its own new row ID from the sequence, so binding three objects
                // queues three rows with three IDs.
                ps.setInt(1, SeqNumHelper.getNewSeqNum("PUBLIC_MAP_OBJECT_PURVIEW"));
                ps.setString(2, objectId);
                ps.setString(3, operId);
                ps.setString(4, operKind);
                ps.setString(5, purviewType);
                ps.setString(6, purview);
                ps.setString(7, domain);
                ps.addBatch();
            }
            // All queued inserts go to the database in one batch. An empty Vector queues nothing.
            ps.executeBatch();
        }
        catch(SQLException ex){
            throw new DataAccessException("DAO　Layou 向权限表中添加一个数据权限 : ",ex);
        }
        finally{
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(conn);
        }
    };


    /**
     * 移除一个用户组的某个权限。
     *
     * @param domain String 所属的域ID
     * @param operId String 服务于模块的操作号
     * @param purviewType String 权限的类型
     * @param purview String 具体的权限号
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void removePurviewOper(String domain, String operId,String purviewType, String purview) throws DataAccessException{
        // Requires all four columns to match, so only the rows for that single permission of the
        // operator in that domain are deleted.
        SqlHelper sqlHelper = null;
        try{
            sqlHelper = new SqlHelper();
            sqlHelper.setTable("PUBLIC_MAP_OBJECT_PURVIEW");
            sqlHelper.setWhereForString("DOMAIN", " = ", domain);
            sqlHelper.setWhereForString("PURVIEW_OPER_ID", " = ", operId);
            sqlHelper.setWhereForString("PURVIEW_TYPE", " = ", purviewType);
            sqlHelper.setWhereForString("PURVIEW", " = ", purview);

            sqlHelper.delete(ResourceManager.getConnection(),
            "移除某域（domain)下某“绑定对象”（用户或用户组ID）的某权限（purview）");
        }catch (DataAccessException ex) {
            throw ex;
        }catch(SQLException ex2){
            throw new DataAccessException(ex2);
        }
    };

    /**
     * 移除指定domain下的一个用户（组）的所有权限信息（即某个公共对象）。
     *
     * @param domain String 所属的域ID
     * @param operId String 服务于模块的操作号
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void removePurviewOper(String domain, String operId) throws DataAccessException{
        // Leaving out the type and permission conditions deletes every permission the operator
        // holds in the given domain.
        SqlHelper sqlHelper = null;
        try{
            sqlHelper = new SqlHelper();
            sqlHelper.setTable("PUBLIC_MAP_OBJECT_PURVIEW");
            sqlHelper.setWhereForString("DOMAIN", " = ", domain);
            sqlHelper.setWhereForString("PURVIEW_OPER_ID", " = ", operId);

            sqlHelper.delete(ResourceManager.getConnection(),
            "移除某域（domain)下某“绑定对象”（用户或用户组ID）的某权限（purview）");
        }catch (DataAccessException ex) {
            throw ex;
        }catch(SQLException ex2){
            throw new DataAccessException(ex2);
        }
    };

    /**
     * 移除一个用户（组）的所有权限信息（即某个公共对象）。
     *
     * @param operId String 服务于模块的操作号
     * @throws DataAccessException 如果导致 <code>SQLException</code>
     */
    public void removePurviewOper(String operId) throws DataAccessException{
        // With only the operator condition, rows are deleted across all domains and permission
        // types.
        SqlHelper sqlHelper = null;
        try{
            sqlHelper = new SqlHelper();
            sqlHelper.setTable("PUBLIC_MAP_OBJECT_PURVIEW");
            sqlHelper.setWhereForString("PURVIEW_OPER_ID", " = ", operId);

            sqlHelper.delete(ResourceManager.getConnection(),
            "移除某域“绑定对象”所有公共权限定义（即当删除用户时有用）");
        }catch (DataAccessException ex) {
            throw ex;
        }catch(SQLException ex2){
            throw new DataAccessException(ex2);
        }
    };

    /**
     * 根据提供的权限类别，取得某用户可管理的栏目。
     *
     * @param domain String 所属的域
     * @param operId String 用户/用户组的ID
     * @param operKind String 操作号的类型
     * @param purviewType String 权限体系的类型号
     * @throws DataAccessException 查询数据库出错被抛出。
     * @return 存放栏目的Vector（其中的object分别为栏目编号） ，可能为空
     */
    public Vector getObjectPurview(String domain,String operId,String operKind,String purviewType) throws DataAccessException{
        Vector retObjectIds = new Vector();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // The "get.purview" statement takes domain, operator ID, kind and type as parameters 1 to
        // 4, in that order.
        String strSql = SQLCode.getInstance().getSQLCode("get.purview");

        try{
            conn = ResourceManager.getConnection();
            ps = conn.prepareStatement(strSql);
            ps.setString(1, domain);
            ps.setString(2, operId);
            ps.setString(3, operKind);
            ps.setString(4, purviewType);
            rs = ps.executeQuery();
            while (rs.next()) {
                // Only the OBJECT_ID column is collected. When no row matches, an empty Vector is
                // returned, never null.
                retObjectIds.add(rs.getString("OBJECT_ID"));
            }

        }
        catch(SQLException ex){
            // The trace is printed before the exception is wrapped, so the failure appears in
            // standard error as well as reaching the caller.
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou 根据提供的权限类别，取得某用户可管理的栏目 : ",ex);
        }
        finally{
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(conn);
        }
        return retObjectIds;
    };




}
