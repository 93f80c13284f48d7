/*
 * Reads and writes per-node member field settings in COM_CONFIG_MEMBER_COLUMN, where each row
 * pairs a NODE_ID with one form element and its IS_VIEW, IS_MUST and ORDER_NUM values. Every
 * method builds its SQL through a fresh SqlHelper: it sets the table, columns and WHERE
 * conditions, then has the helper run the statement or render it as text. The add and modify
 * methods open one connection and one statement, queue one rendered statement per value object and
 * send them all as a single batch. The read methods return either a yes/no count test or a map
 * keyed by form element ID. SQLException is rewrapped as DataAccessException throughout, so
 * callers handle one exception type.
 */
package cn.com.priremex.blog.member.dao;

import cn.com.priremex.blog.member.vo.MemberColumnConfigVO;
import cn.com.priremex.blog.member.vo.MemberColumnDisplayConfigVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class MemberColumnConfigDAO {

   /**
    * Only the batch and map methods use this logger, at fatal level, before rewrapping a
    * DataAccessException; the count and delete methods rethrow it without logging.
    */
   Logger log = Logger.getLogger(MemberColumnConfigDAO.class);

    /**
     * <p>Title: isExistMemberColumnConfigForNodeID</p>
     * <p>
     * Description: 判断是否存在某节点的字段配置信息
     * </p>
     *
     * @param nodeID 站点ID
     * @return
     * @throws DataAccessException
     */
    public boolean isExistMemberColumnConfigForNodeID(String nodeID) throws DataAccessException {
        int count;
        try {
            SqlHelper sqlHelper = new SqlHelper();
            // Aliasing the count as COUNT lets selectAndGetIntValue read it back by that column
            // name.
            sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
            sqlHelper.setTable("COM_CONFIG_MEMBER_COLUMN");
            sqlHelper.setWhereForString("NODE_ID", " = ", nodeID);
            count = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "判断是否存在某节点的字段配置信息");
            // Any positive count means the node has field rows: 6 rows gives true, and 0 gives
            // false.
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * 添加会员自定义字段配置信息
     *
     * @param memberColumnConfigCollection 需要保存的会员自定义字段配置信息
     * @throws DataAccessException
     */
    public void addMemberColumnConfig(Collection memberColumnConfigCollection) throws DataAccessException {
        SqlHelper st_sql;
        String column_Value_Sql;

        MemberColumnConfigVO m_columnConfigVO;
        Connection conn = null;
        Statement stmt = null;
		try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();

            // Each element must be a MemberColumnConfigVO, or the cast below throws
            // ClassCastException before the batch is sent.
            Iterator iter = memberColumnConfigCollection.iterator();
            while (iter.hasNext()) {
                // A fresh SqlHelper per element, so each INSERT carries only that element's six
                // values.
                st_sql = new SqlHelper();
                st_sql.setTable("COM_CONFIG_MEMBER_COLUMN");

                m_columnConfigVO = (MemberColumnConfigVO) iter.next();

                st_sql.setInsertForString("FORM_ELEMENT_ID", m_columnConfigVO.getFORM_ELEMENT_ID());
                st_sql.setInsertForString("FORM_ELEMENT_NAME", m_columnConfigVO.getFORM_ELEMENT_NAME());
                st_sql.setInsertForInt("IS_VIEW", m_columnConfigVO.getIS_VIEW());
                st_sql.setInsertForInt("IS_MUST", m_columnConfigVO.getIS_MUST());
                st_sql.setInsertForInt("ORDER_NUM", m_columnConfigVO.getORDER_NUM());
                st_sql.setInsertForString("NODE_ID", m_columnConfigVO.getNODE_ID());

                // The output of getInsertSQL goes through getSQL to produce the final text for
                // addBatch; three elements queue three INSERTs.
                column_Value_Sql = st_sql.getSQL(st_sql.getInsertSQL());
                stmt.addBatch(column_Value_Sql);
            }
            // All queued inserts reach the database in this one call; an empty collection arrives
            // here with nothing queued.
            stmt.executeBatch();

        } catch (SQLException e) {
            throw new DataAccessException(e);
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw new DataAccessException(
                    "DAO layer: MemberColumnConfigDAO: addMemberColumnConfig ", e);
        } finally {
            // The statement is released before its connection, on success and on failure alike.
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
    }

    /**
     * 修改会员自定义字段配置信息
     */
    public void modifyMemberColumnConfig(Collection memberColumnConfigCollection) throws DataAccessException {
        Connection conn = null;
        Statement stmt = null;

        SqlHelper st_sql = null;
        String column_Value_Sql;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();

            MemberColumnConfigVO m_columnConfigVO;

            Iterator iter = memberColumnConfigCollection.iterator();
            while (iter.hasNext()) {
                st_sql = new SqlHelper();
                st_sql.setTable("COM_CONFIG_MEMBER_COLUMN");

                m_columnConfigVO = (MemberColumnConfigVO) iter.next();

                // FORM_ELEMENT_ID and NODE_ID are not set as columns; they only pick the row, so
                // this cannot move an element to another node or change its ID.
                st_sql.setColumnForString("FORM_ELEMENT_NAME", m_columnConfigVO.getFORM_ELEMENT_NAME());
                st_sql.setColumnForInt("IS_VIEW", m_columnConfigVO.getIS_VIEW());
                st_sql.setColumnForInt("IS_MUST", m_columnConfigVO.getIS_MUST());
                st_sql.setColumnForInt("ORDER_NUM", m_columnConfigVO.getORDER_NUM());
                st_sql.setWhereForString("FORM_ELEMENT_ID", "=", m_columnConfigVO.getFORM_ELEMENT_ID());
                st_sql.setWhereForString("NODE_ID", "=", m_columnConfigVO.getNODE_ID());

                column_Value_Sql = st_sql.getSQL(st_sql.getUpdateSQL());

                stmt.addBatch(column_Value_Sql);
            }
            // If no row matches an element's ID and node pair, its UPDATE changes nothing, and no
            // row is inserted in its place.
            stmt.executeBatch();
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw new DataAccessException(
                    "DAO layer: MemberColumnConfigDAO: modifyMemberColumnConfig ", e);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException(e);
        } finally {
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
    }

    /**
     * 用户自定义要显示的字段
     */
    public HashMap getMemberColumnDisplayConfig(String NODE_ID) throws DataAccessException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        SqlHelper sqlHelper = null;
        try {
            sqlHelper = new SqlHelper();
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            rs = null;

            MemberColumnDisplayConfigVO m_columnDisplayConfigVO = null;
            // Keyed by FORM_ELEMENT_ID, so if two rows share an ID, put keeps the later one; a
            // node with no rows yields an empty map, not null.
            HashMap memberColumnDisplay = new HashMap();

            sqlHelper.setSelectColumn("FORM_ELEMENT_ID,FORM_ELEMENT_NAME,IS_VIEW,IS_MUST");
            sqlHelper.setTable("COM_CONFIG_MEMBER_COLUMN");
            sqlHelper.setWhereForString("NODE_ID", "=", NODE_ID);

            rs = sqlHelper.select(conn, stmt, "查询用户自定义要显示的字段");

            while (rs.next()) {
                // FORM_ELEMENT_ID is not set on the VO; it exists only as the map key.
                m_columnDisplayConfigVO = new MemberColumnDisplayConfigVO();
                m_columnDisplayConfigVO.setFormElementName(rs.getString("FORM_ELEMENT_NAME"));
                m_columnDisplayConfigVO.setIsView(rs.getInt("IS_VIEW"));
                m_columnDisplayConfigVO.setIsMust(rs.getInt("IS_MUST"));
                memberColumnDisplay.put(rs.getString("FORM_ELEMENT_ID"), m_columnDisplayConfigVO);
            }
            return memberColumnDisplay;
        } catch (DataAccessException e) {
            log.fatal(e.getMessage());
            throw new DataAccessException(
                    "DAO layer: MemberColumnConfigDAO: getMemberColumnDisplayConfig ", e);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException(e);
        } finally {
            // The result set, statement and connection are closed innermost first, also after the
            // map has been returned.
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
    }

    /**
     * 删除会员自定义配置
     *
     * @param nodeID 需要删除自定义配置的节点ID
     * @throws DataAccessException
     */
    public void delMemberColumnConfig(String nodeID) throws DataAccessException {
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("COM_CONFIG_MEMBER_COLUMN");
            // Every field row of the node is removed in one statement.
            sqlHelper.setWhereForString("NODE_ID", " = ", nodeID);
            sqlHelper.delete(ResourceManager.getConnection(), "删除会员自定义配置");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

}
