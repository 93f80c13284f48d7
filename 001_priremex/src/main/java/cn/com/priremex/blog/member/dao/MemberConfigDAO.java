/*
 * Stores the member registration configuration for each node in COM_CFG_MEMBER, fifteen columns
 * from CONFIG_ID and NODE_ID through LOGIN_POINT. Inserts bind all fifteen values through a
 * PreparedStatement with positional parameters, while updates, existence checks and lookups are
 * built with SqlHelper and filtered by NODE_ID. getMemberConfigVO renders its SELECT with
 * SqlHelper and hands the text to getMemberConfigColl, which runs any query it is given and maps
 * each row to a MemberConfigVO. SQLException is rewrapped as DataAccessException, so callers see
 * one exception type.
 */
package cn.com.priremex.blog.member.dao;

import cn.com.priremex.blog.member.vo.MemberConfigVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class MemberConfigDAO {
    
    Logger log = Logger.getLogger(MemberConfigDAO.class);

    /**
     * CONFIG_ID is bound from the VO as given and is not generated here.
     */
    public void addMemberConfig(MemberConfigVO mVO) throws DataAccessException {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The column order in this list fixes the parameter indexes below: position 1 is CONFIG_ID
        // and 15 is LOGIN_POINT, so adding a column means changing both the list and every later
        // index.
        String sql = "insert into COM_CFG_MEMBER "
                + "(CONFIG_ID,NODE_ID,CAN_CREATE_NU,NU_NEED_CHECK_EMAIL,NU_NEED_ADMIN_CHECK,TABOO_REGIST_UN,"
                + "REGISTER_PROTOCAL,CAN_FIND_PASSWORD,MIN_UID_WORD,MAX_UID_WORD,IS_USE_VNP,"
                + "REG_CHECK_MAIL_CONTENT,DEF_POINT,MULIT_UID_LOGIN,LOGIN_POINT)" + " values "
                + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            conn = ResourceManager.getConnection();
            pstmt = conn.prepareStatement(sql);

            // Each index must match the column at the same position in the list; a mismatch stores
            // values in the wrong columns or fails on type.
            pstmt.setInt(1, mVO.getCONFIG_ID());
            pstmt.setString(2, mVO.getNODE_ID());
            pstmt.setInt(3, mVO.getCAN_CREATE_NU());
            pstmt.setInt(4, mVO.getNU_NEED_CHECK_EMAIL());
            pstmt.setInt(5, mVO.getNU_NEED_ADMIN_CHECK());
            pstmt.setString(6, mVO.getTABOO_REGIST_UN());
            pstmt.setString(7, mVO.getREGISTER_PROTOCAL());
            pstmt.setInt(8, mVO.getCAN_FIND_PASSWORD());
            pstmt.setInt(9, mVO.getMIN_UID_WORD());
            pstmt.setInt(10, mVO.getMAX_UID_WORD());
            pstmt.setInt(11, mVO.getIS_USE_VNP());
            pstmt.setString(12, mVO.getREG_CHECK_MAIL_CONTENT());
            pstmt.setInt(13, mVO.getDEF_POINT());
            pstmt.setInt(14, mVO.getMULIT_UID_LOGIN());
            pstmt.setInt(15, mVO.getLOGIN_POINT());

            // One row is written per call; nothing here checks whether the node already has a row,
            // and isExistMemberConfigForNodeID answers that separately.
            pstmt.execute();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException(e);
        } finally {
            // Resources are closed innermost first, whether or not the insert succeeded.
            ResourceManager.close(rs);
            ResourceManager.close(pstmt);
            ResourceManager.close(conn);
        }
    }

    /**
     * <p>Title: modifyMemberConfig</p>
     * <p>
     * Description: 修改注册配置
     * </p>
     *
     * @param mVO
     * @throws DataAccessException
     */
    public void modifyMemberConfig(MemberConfigVO mVO) throws DataAccessException {
        try {
            SqlHelper sqlHelper = new SqlHelper();
            sqlHelper.setTable("COM_CFG_MEMBER");

            // Every setting column except CONFIG_ID and NODE_ID is overwritten, so each of these
            // thirteen fields takes whatever value the VO currently holds.
            sqlHelper.setColumnForInt("CAN_CREATE_NU", mVO.getCAN_CREATE_NU());
            sqlHelper.setColumnForInt("NU_NEED_CHECK_EMAIL", mVO.getNU_NEED_CHECK_EMAIL());
            sqlHelper.setColumnForInt("NU_NEED_ADMIN_CHECK", mVO.getNU_NEED_ADMIN_CHECK());
            sqlHelper.setColumnForString("TABOO_REGIST_UN", mVO.getTABOO_REGIST_UN());
            sqlHelper.setColumnForString("REGISTER_PROTOCAL", mVO.getREGISTER_PROTOCAL());
            sqlHelper.setColumnForInt("CAN_FIND_PASSWORD", mVO.getCAN_FIND_PASSWORD());

            sqlHelper.setColumnForInt("MIN_UID_WORD", mVO.getMIN_UID_WORD());
            sqlHelper.setColumnForInt("MAX_UID_WORD", mVO.getMAX_UID_WORD());
            sqlHelper.setColumnForInt("IS_USE_VNP", mVO.getIS_USE_VNP());
            sqlHelper.setColumnForString("REG_CHECK_MAIL_CONTENT", mVO.getREG_CHECK_MAIL_CONTENT());
            sqlHelper.setColumnForInt("DEF_POINT", mVO.getDEF_POINT());
            sqlHelper.setColumnForInt("MULIT_UID_LOGIN", mVO.getMULIT_UID_LOGIN());
            sqlHelper.setColumnForInt("LOGIN_POINT", mVO.getLOGIN_POINT());

            // Every row carrying this NODE_ID is updated, not only the first.
            sqlHelper.setWhereForString("NODE_ID", " = ", mVO.getNODE_ID());
            sqlHelper.updata(ResourceManager.getConnection(), "修改某站点的会员注册配置");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * <p>Title: isExistMemberConfigForNodeID</p>
     * <p>
     * Description: 判断是否存在某节点的会员配置信息
     * </p>
     *
     * @param nodeID 站点ID
     * @return
     * @throws DataAccessException
     */
    public boolean isExistMemberConfigForNodeID(String nodeID) throws DataAccessException {
        int count;
        try {
            SqlHelper sqlHelper = new SqlHelper();
            // The alias COUNT is the name selectAndGetIntValue reads the value by.
            sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
            sqlHelper.setTable("COM_CFG_MEMBER");
            sqlHelper.setWhereForString("NODE_ID", " = ", nodeID);
            count = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "判断是否存在某节点的配置信息");
            // Any positive count means a configuration exists: 1 row gives true, and 0 gives
            // false.
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (DataAccessException e) {
            // Rethrown as is so it is not wrapped again; only SQLException is converted.
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * <p>Title: getMemberConfigColl</p>
     * <p>
     * Description: 根据所提供的SQL，获取会员配置信息的集合
     * </p>
     *
     * @param sql
     * @return
     * @throws DataAccessException
     */
    public Collection getMemberConfigColl(String sql) throws DataAccessException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            conn = ResourceManager.getConnection();
            stmt = conn.createStatement();
            // The query text runs exactly as passed; its result must expose all fifteen columns
            // read below by these names, or the getters throw SQLException, which is then wrapped.
            rs = stmt.executeQuery(sql);

            // A query matching no rows gives an empty list rather than null.
            Collection memberConfigColl = new ArrayList();
            while (rs.next()) {
                MemberConfigVO mVO = new MemberConfigVO();
                mVO.setCONFIG_ID(rs.getInt("CONFIG_ID"));
                mVO.setNODE_ID(rs.getString("NODE_ID"));
                mVO.setCAN_CREATE_NU(rs.getInt("CAN_CREATE_NU"));
                mVO.setNU_NEED_CHECK_EMAIL(rs.getInt("NU_NEED_CHECK_EMAIL"));
                mVO.setNU_NEED_ADMIN_CHECK(rs.getInt("NU_NEED_ADMIN_CHECK"));
                mVO.setTABOO_REGIST_UN(rs.getString("TABOO_REGIST_UN"));
                mVO.setREGISTER_PROTOCAL(rs.getString("REGISTER_PROTOCAL"));
                mVO.setCAN_FIND_PASSWORD(rs.getInt("CAN_FIND_PASSWORD"));
                mVO.setMIN_UID_WORD(rs.getInt("MIN_UID_WORD"));
                mVO.setMAX_UID_WORD(rs.getInt("MAX_UID_WORD"));
                mVO.setIS_USE_VNP(rs.getInt("IS_USE_VNP"));
                mVO.setREG_CHECK_MAIL_CONTENT(rs.getString("REG_CHECK_MAIL_CONTENT"));
                mVO.setDEF_POINT(rs.getInt("DEF_POINT"));
                mVO.setMULIT_UID_LOGIN(rs.getInt("MULIT_UID_LOGIN"));
                mVO.setLOGIN_POINT(rs.getInt("LOGIN_POINT"));
                memberConfigColl.add(mVO);
            }
            return memberConfigColl;
        } catch (SQLException e) {
            e.printStackTrace();
            // This wrap adds a fixed message to the cause, unlike the plain wrap used in the other
            // methods.
            throw new DataAccessException("DAO　Layou: 根据提供的SQL，取得会员注册配置 ", e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(conn);
        }
    }

    /**
     * <p>
     * Title: getMemberConfigVO
     * </p>
     * <p>
     * Description: 根据NodeID得到MemberConfigVO
     * </p>
     *
     * @param NodeID
     * @return
     * @throws DataAccessException
     */
    public MemberConfigVO getMemberConfigVO(String NodeID) throws DataAccessException {
        try {
            SqlHelper sqlHelper = new SqlHelper();
            // Selecting every column supplies all fifteen names that the mapper in
            // getMemberConfigColl reads.
            sqlHelper.setSelectColumn("*");
            sqlHelper.setTable("COM_CFG_MEMBER");

            sqlHelper.setWhereForString("NODE_ID", " = ", NodeID);
            // getSQL turns the select template into the final query text passed to
            // getMemberConfigColl.
            String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
            Iterator iter = (getMemberConfigColl(sql)).iterator();
            // Only the first mapped row is returned; if several rows share the node, the rest are
            // ignored.
            if (iter.hasNext()) {
                return (MemberConfigVO) iter.next();
            } else {
                // When no row exists, the caller gets a freshly constructed VO instead of null, so
                // a missing configuration cannot be detected with a null check.
                return new MemberConfigVO();
            }
        } catch (DataAccessException e) {
            throw e;
        }
    }

}
