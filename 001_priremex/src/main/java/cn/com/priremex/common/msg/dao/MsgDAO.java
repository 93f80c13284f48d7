/*
 * Reads short messages from the database by running SQL that the caller builds in full. getMsgColl
 * maps at most the first row to a MsgVO, and getMsgSysCollBySql maps every row to a MsgSysVO. Both
 * take a connection from ResourceManager and wrap any SQLException in DataAccessException with a
 * message naming the layer. Both close the result set, statement and connection in a finally
 * block, whether the query succeeds or fails.
 */
package cn.com.priremex.common.msg.dao;

import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.msg.vo.MsgBlackVO;
import cn.com.priremex.common.msg.vo.MsgOutVO;
import cn.com.priremex.common.msg.vo.MsgSaveVO;
import cn.com.priremex.common.msg.vo.MsgSysVO;
import cn.com.priremex.common.msg.vo.MsgUpdateTimeVO;
import cn.com.priremex.common.msg.vo.MsgVO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 短消息数据访问
 */

public class MsgDAO {

    public Collection getMsgInColl(String s1) throws  DataAccessException {
        return null;
    }

    public void setMsgIsRead(String msgid, String userid, String isSys) throws
        DataAccessException {
    }

    public void delMsgIn(int id) throws DataAccessException {
    }

    public void sendMsg(Collection c) throws DataAccessException {

    }

    public Collection getMsgOutColl(String s1) throws DataAccessException {
        return null;
    }

    public void sendMsgToOutBox(MsgOutVO msg) throws
        DataAccessException {
    }

    public void modifyMsgOutBox(MsgOutVO msg) throws DataAccessException {
    }

    public void delMsgOut(int id) throws DataAccessException {
    }

    public void saveMsg(MsgSaveVO s) throws DataAccessException {

    }

    public Collection getMsgSaveColl(String s1) throws DataAccessException {
        return null;
    }

    public void delMsgSave(int id) throws DataAccessException {
    }

    public void addBlackList(MsgBlackVO msg) throws DataAccessException {

    }

    public void delBlackList(String id) throws DataAccessException {
    }

    public HashMap getBlackListCollById(String id) throws DataAccessException {
        return null;
    }

    public Collection getBlackListColl(String s1) throws
        DataAccessException {
        return null;
    }


    /**
     * The SQL string runs exactly as given, so the caller owns its WHERE clause and any quoting.
     * The result must contain ID, TITLE, CONTENT, FROM_USER, TO_USER and SEND_DATETIME, or reading
     * fails and surfaces as DataAccessException.
     */
    public MsgVO getMsgColl(String sql, String operType) throws DataAccessException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            MsgVO vo = null;
            // Only the first row is read and any further rows are ignored. An empty result leaves
            // vo null, and the caller receives that null.
            if (rs.next()) {
                vo = new MsgVO();
                vo.setID(rs.getInt("ID"));
                vo.setTITLE(rs.getString("TITLE"));
                vo.setCONTENT(rs.getString("CONTENT"));
                vo.setFROM_USER(rs.getString("FROM_USER"));
                vo.setTO_USER(rs.getString("TO_USER"));
                vo.setSEND_DATETIME(rs.getTimestamp("SEND_DATETIME"));
                // operType is not a column; it comes from the argument and is attached unchanged.
                vo.setOperType(operType);
            }
            return vo;
        } catch (SQLException e) {
            throw new DataAccessException("DAO Layer: 获取消息", e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
    }



    /**
     * 未读消息数
     */
    public String getMsgUnReadNum(String userID) throws DataAccessException {

        return "0";

    }


    /**
     * 获取系统阅读过的消息ID
     */
    public String getMsgInSysColl(String userID) throws DataAccessException {

        return "";
    }

    public void delMsgUpdataTime(String userID) throws DataAccessException {

    }
   /** 更新阅读系统消息的更新时间*/

    public void modifyMsgUpdataTime( MsgUpdateTimeVO m) throws DataAccessException {

    }


    public Collection getMsgSysColl(String member_id) throws
        DataAccessException {

        return null;
    }



    /**
     * 获取系统消息列表
     */
    public Collection getMsgSysCollBySql(String sql) throws DataAccessException {
        // Uses the same connection pattern as getMsgColl, but every row becomes a MsgSysVO, which
        // also needs the MSG_TYPE and TO_COUNT columns.
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // The list is created before any row is read, so a query with no rows returns an empty
            // list rather than null.
            Collection c = new ArrayList();
            while (rs.next()) {
                MsgSysVO vo = new MsgSysVO();
                vo.setID(rs.getInt("ID"));
                vo.setTITLE(rs.getString("TITLE"));
                vo.setCONTENT(rs.getString("CONTENT"));
                vo.setFROM_USER(rs.getString("FROM_USER"));
                vo.setTO_USER(rs.getString("TO_USER"));
                vo.setSEND_DATETIME(rs.getTimestamp("SEND_DATETIME"));
                vo.setMSG_TYPE(rs.getString("MSG_TYPE"));
                // TO_COUNT is read with getInt, so a SQL NULL there becomes 0.
                vo.setTO_COUNT(rs.getInt("TO_COUNT"));
                c.add(vo);
            }
            return c;
        } catch (SQLException e) {
            throw new DataAccessException("DAO Layer: 获取系统消息列表", e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
    }


    public void sendSysMsg(MsgSysVO msg) throws
         DataAccessException {

    }

    public void delMsgSys(int id, String userID) throws DataAccessException {


    }



    public void delMsgSysByColl(Collection c, String userID) throws
        DataAccessException {


    }

    public void modifyMsgSys(MsgSysVO msg) throws DataAccessException {

    }

}
