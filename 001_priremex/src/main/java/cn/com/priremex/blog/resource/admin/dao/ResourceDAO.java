/*
 * Data access for resource records: each public method looks up a SQL text by key from SQLCode,
 * opens its own connection from ResourceManager, binds positional parameters in a fixed order,
 * runs the statement and closes result set, statement and connection in a finally block. Reads
 * turn rows into ResourceVO objects through fetchResults and populateDto, or into maps from
 * resource ID to a processed action string. Calls share no state apart from the logger, and no
 * method has to be called before another. The SQL texts behind the keys decide which columns the
 * positional parameters feed, so binding order here and those texts must change together.
 * SQLException is turned into DataAccessException before it leaves any method.
 */
package cn.com.priremex.blog.resource.admin.dao;

import cn.com.priremex.blog.resource.admin.dao.helper.SQLCode;
import cn.com.priremex.blog.resource.admin.vo.ResourceVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ResourceDAO {

    /**
     * Used only by the catch branches that receive a DataAccessException, which log its message at
     * fatal level before wrapping it again.
     */
    Logger log = Logger.getLogger(ResourceDAO.class);
    
    /**
     * 新 资 源
     * 
     * @param resourceVO
     * @throws DataAccessException
     */
    public void addResource(ResourceVO resourceVO) throws DataAccessException {
        // Handles start as null so the finally block can close whatever was opened before a
        // failure.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // The SQL text is fetched before the try, so a failure here happens before any connection
        // exists and leaves nothing to close.
        String sql = SQLCode.getInstance().getSQLCode("add.res");

        try {
            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);

            // Seventeen parameters are bound in exactly this order and must line up with the
            // placeholders of the add.res text; adding or moving a column there means reordering
            // these lines.
            int i = 1;
            ps.setString(i++, resourceVO.getNAME());
            ps.setString(i++, resourceVO.getRES_DESC());
            // The action value inserted comes from getRES_ACTION_2, while populateDto fills
            // setRES_ACTION when reading rows back.
            ps.setString(i++, resourceVO.getRES_ACTION_2());
            ps.setString(i++, resourceVO.getCOMMAND());
            ps.setString(i++, resourceVO.getURL());
            ps.setInt(i++, resourceVO.getRES_TYPE());
            ps.setString(i++, resourceVO.getAUTH());
            ps.setString(i++, resourceVO.getAUTH_CONTACT());
            ps.setInt(i++, resourceVO.getSTATE());
            ps.setTimestamp(i++, resourceVO.getADD_DATE());
            ps.setInt(i++, resourceVO.getORDER_NUM());
            ps.setInt(i++, resourceVO.getRES_SOURCE_TYPE());
            ps.setString(i++, resourceVO.getOUT_URL());
            ps.setString(i++, resourceVO.getMODULE_ID());
            ps.setInt(i++, resourceVO.getRES_OPER_TYPE());
            // The new row's ID is taken from the sequence helper for SYS_RESOURCE, not from the
            // VO, so any RES_ID already set on resourceVO is ignored and the generated value is
            // not handed back to the caller.
            ps.setInt(i++, SeqNumHelper.getNewSeqNum("SYS_RESOURCE"));
            ps.setInt(i++, resourceVO.getMODULE_DOMAIN());

            ps.execute();
        } catch (SQLException ex) {
            // The stack trace is printed and the failure wrapped with a message, so callers only
            // ever see DataAccessException.
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou 添加一新资源 : ", ex);
        } finally {
            // Closing in finally, in reverse order of opening, runs on success and on every
            // exception path alike.
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
    }

    /**
     * 修 改 资 源
     * 
     * @param resourceVO
     * @throws DataAccessException
     */
    public void modifyResource(ResourceVO resourceVO) throws DataAccessException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String sql = SQLCode.getInstance().getSQLCode("modify.res");

        try {
            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);

            // Thirteen column values are bound first and RES_ID last as the 14th parameter, which
            // the modify.res text uses to pick the row; STATE, ADD_DATE and ORDER_NUM are not
            // bound, so this call cannot change them, and setResourceState and setResourceOrderNum
            // cover those.
            int i = 1;
            ps.setString(i++, resourceVO.getNAME());
            ps.setString(i++, resourceVO.getRES_DESC());
            ps.setString(i++, resourceVO.getRES_ACTION_2());
            ps.setString(i++, resourceVO.getCOMMAND());
            ps.setString(i++, resourceVO.getURL());
            ps.setInt(i++, resourceVO.getRES_TYPE());
            ps.setString(i++, resourceVO.getAUTH());
            ps.setString(i++, resourceVO.getAUTH_CONTACT());
            ps.setInt(i++, resourceVO.getRES_SOURCE_TYPE());
            ps.setString(i++, resourceVO.getOUT_URL());
            ps.setString(i++, resourceVO.getMODULE_ID());
            ps.setInt(i++, resourceVO.getRES_OPER_TYPE());
            ps.setInt(i++, resourceVO.getMODULE_DOMAIN());
            ps.setInt(i++, resourceVO.getRES_ID());
            // The update count is not checked, so an unknown RES_ID changes nothing and the method
            // still returns normally.
            ps.executeUpdate();

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou 修改资源 : ", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
    }

    /**
     * 删 除 一 资 源
     * 
     * @param resourceID
     * @throws DataAccessException
     */
    public void delResource(int resourceID) throws DataAccessException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String sql = SQLCode.getInstance().getSQLCode("del.res");

        try {
            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);

            int i = 1;
            // The ID is the only parameter; deleting an ID that matches no row raises no error
            // here.
            ps.setInt(i++, resourceID);
            ps.execute();

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou 删除资源 : ", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
    }

    /**
     * 删除某一模块的所有资源资源
     * 
     * @param moduleID
     * @throws DataAccessException
     */
    public void delResourceForModule(int moduleID) throws DataAccessException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String sql = SQLCode.getInstance().getSQLCode("del.res.module");

        try {
            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);

            int i = 1;
            // The module ID is bound as an int here, while getUserResourceForModule binds a module
            // ID as a String.
            ps.setInt(i++, moduleID);
            ps.execute();

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou 删除某一模块的所有资源资源 : ", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
    }

    /**
     * 修改某一资源的状态
     * 
     * @param resourceID
     * @param state
     * @throws DataAccessException
     */
    public void setResourceState(int resourceID, int state) throws DataAccessException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String sql = SQLCode.getInstance().getSQLCode("set.res.state");

        try {
            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);

            int i = 1;
            // State goes first and the ID second, the reverse of this method's argument order,
            // matching the set.res.state text.
            ps.setInt(i++, state);
            ps.setInt(i++, resourceID);
            ps.executeUpdate();

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou 设置资源状态 : ", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
    }

    /**
     * 判断是否存在某一action
     * 
     * @param action
     * @param moduleDomain
     * @throws DataAccessException
     */
    public boolean isExistResForAction(String action, int moduleDomain)
            throws DataAccessException {
        boolean isExist = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String sql = SQLCode.getInstance().getSQLCode("is.exist.res.action");

        try {
            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);

            int i = 1;
            ps.setString(i++, action);
            ps.setInt(i++, moduleDomain);
            rs = ps.executeQuery();
            // Expects the query to return a column labelled COUNT; only the first row is read, and
            // an empty result or a count of 0 leaves isExist false.
            if (rs.next()) {
                if (rs.getInt("COUNT") > 0) {
                    isExist = true;
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou 判断是否存在某一action : ", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
        return isExist;
    }

    /**
     * 更新资源资源的排序编号
     * 
     * @param resourceID
     * @param resourceOrderNum
     * @throws DataAccessException
     */
    public void setResourceOrderNum(int resourceID, int resourceOrderNum)
            throws DataAccessException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Here the SQL lookup sits inside the try, so a DataAccessException raised by any call
            // in the block reaches the second catch clause.
            String sql = SQLCode.getInstance().getSQLCode("set.res.order_num");

            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);
            // Order number is parameter 1 and resource ID parameter 2, matching set.res.order_num.
            ps.setInt(1, resourceOrderNum);
            ps.setInt(2, resourceID);
            ps.executeUpdate();

        } catch (SQLException ex) {
        	ex.printStackTrace();
            // Wrapped without a message; this new exception is not caught by the sibling
            // DataAccessException clause below, since catch clauses of one try never handle each
            // other's throws.
            throw new DataAccessException(ex);

        } catch (DataAccessException ex) {
            // The message is logged at fatal and the exception wrapped again with a context
            // message.
            log.fatal(ex.getMessage());
            throw new DataAccessException("DAO Layer(更新资源资源的排序编号)", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
    }

    /**
     * 取得资源最大排序编号
     * 
     * @return int 最大排序编号
     * @throws DataAccessException
     */
    public int getResourceOrderNum() throws DataAccessException {
        int resourceOrderNum = 0;
        Connection con = null;
        Statement st = null;
        ResultSet rs = null;

        try {
            // get.res.order_num takes no parameters, so a plain Statement is enough here.
            String sql = SQLCode.getInstance().getSQLCode("get.res.order_num");

            con = ResourceManager.getConnection();
            st = con.createStatement();
            rs = st.executeQuery(sql);
            // If the query returns no row the result stays 0, and a SQL NULL in ORDER_NUM also
            // reads as 0 through getInt.
            if (rs.next()) {
                resourceOrderNum = rs.getInt("ORDER_NUM");
            }
        } catch (SQLException ex) {
        	ex.printStackTrace();
            throw new DataAccessException(ex);

        } catch (DataAccessException ex) {
            log.fatal(ex.getMessage());
            throw new DataAccessException("DAO Layer(取得资源最大排序编号)", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(st);
            ResourceManager.close(con);
        }
        return resourceOrderNum;
    }

    /**
     * 栏目排序：取得上一资源的VO
     * 
     * @param currentResourceOderNum
     * @return ResourceVO
     * @throws DataAccessException
     */
    public ResourceVO getPrevResourceVO(int currentResourceOderNum) throws DataAccessException {
        // A fresh VO is created up front and returned even when no neighbouring row exists, so in
        // that case callers get the VO as its constructor left it rather than null.
        ResourceVO resourceVO = new ResourceVO();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = SQLCode.getInstance().getSQLCode("get.prev.res.order_num");

            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1, currentResourceOderNum);

            rs = ps.executeQuery();
            // Only the first row is used; which row counts as the previous one is decided by the
            // ordering inside get.prev.res.order_num.
            if (rs.next()) {
                // Only RES_ID and ORDER_NUM are filled; every other field stays as constructed.
                resourceVO.setRES_ID(rs.getInt("RES_ID"));
                resourceVO.setORDER_NUM(rs.getInt("ORDER_NUM"));
            }
        } catch (SQLException ex) {
        	ex.printStackTrace();
            throw new DataAccessException(ex);

        } catch (DataAccessException ex) {
            log.fatal(ex.getMessage());
            throw new DataAccessException("DAO Layer(栏目排序：取得上一资源的)", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
        return resourceVO;
    }

    /**
     * 栏目排序：取得下一资源的VO
     * 
     * @param currentResourceOderNum
     * @return ResourceVO
     * @throws DataAccessException
     */
    public ResourceVO getNextResourceVO(int currentResourceOderNum) throws DataAccessException {
        // Mirrors getPrevResourceVO with the get.next.res.order_num text, including returning an
        // unfilled VO when no row follows.
        ResourceVO resourceVO = new ResourceVO();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = SQLCode.getInstance().getSQLCode("get.next.res.order_num");

            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1, currentResourceOderNum);

            rs = ps.executeQuery();
            if (rs.next()) {
                resourceVO.setRES_ID(rs.getInt("RES_ID"));
                resourceVO.setORDER_NUM(rs.getInt("ORDER_NUM"));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException(ex);

        } catch (DataAccessException ex) {
            log.fatal(ex.getMessage());
            throw new DataAccessException("DAO Layer(栏目排序：取得下一资源的VO)", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
        return resourceVO;
    }

    /**
     * 根据提供的ＳＱＬ，取得所有资源
     * 
     * @param sqlText
     * @return Collection
     * @throws DataAccessException
     */
    public Collection getResources(String sqlText) throws DataAccessException {
        Connection con = null;
        Statement st = null;
        ResultSet rs = null;

        // sqlText runs exactly as given with no parameters bound, and the same text is appended to
        // the error message on failure.
        String sql = sqlText;

        try {
            con = ResourceManager.getConnection();
            st = con.createStatement();
            rs = st.executeQuery(sql);
            // fetchResults reads every row before returning, so the list is complete before the
            // finally block closes the result set.
            return fetchResults(rs);

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou: 根据提供的ＳＱＬ语句，取得所有资源" + sqlText, ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(st);
            ResourceManager.close(con);
        }
    }

    /**
     * 取得所有的资源列表
     * 
     * @return Collection
     * @throws DataAccessException
     */
    public Collection getAllResources() throws DataAccessException {
        Connection con = null;
        Statement st = null;
        ResultSet rs = null;

        try {
            // Same flow as getResources, but with the stored get.all.res text.
            String sql = SQLCode.getInstance().getSQLCode("get.all.res");

            con = ResourceManager.getConnection();
            st = con.createStatement();
            rs = st.executeQuery(sql);
            return fetchResults(rs);

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException("DAO　Layou: 取得所有资源", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(st);
            ResourceManager.close(con);
        }
    }
    
    /**
     * 取得用户拥一模块的资源
     * 
     * @param moduleId
     *            模块ID
     * @return HashMap 资源ID到资源action的映射
     * @throws DataAccessException
     */
    public HashMap getUserResourceForModule(String moduleId) throws DataAccessException {
        // Keys are RES_ID read as strings and values the processed action; a RES_ID appearing in
        // two rows keeps the action of the later row.
        HashMap resMap = new HashMap();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = SQLCode.getInstance().getSQLCode("get.resource.for.module");

            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, moduleId);

            rs = ps.executeQuery();
            String resAction = "";
            while (rs.next()) {
                resAction = rs.getString("RES_ACTION");
                // StrUtil.replaceAll is called with "/" and then with "\\", which in Java source
                // is a single backslash, each time with an empty replacement; the map stores the
                // action after both calls.
                resAction = StrUtil.replaceAll(resAction, "/", "");
                resAction = StrUtil.replaceAll(resAction, "\\", "");
                resMap.put(rs.getString("RES_ID"), resAction);
            }
            // A query with no rows gives an empty map, never null.
            return resMap;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException(ex);

        } catch (DataAccessException ex) {
            log.fatal(ex.getMessage());
            throw new DataAccessException("DAO Layer(栏目排序：取得下一资源的VO)", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
    }
    
    /**
     * 取得用户拥一用户组的资源
     * 
     * @param groupID
     *            用户组ID
     * @return HashMap 资源ID到资源action的映射
     * @throws DataAccessException
     */
    public HashMap getUserResourceForGroup(int groupID) throws DataAccessException {
        HashMap resMap = new HashMap();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String sql = SQLCode.getInstance().getSQLCode("get.resource.for.group");

            con = ResourceManager.getConnection();
            ps = con.prepareStatement(sql);
            // Same flow as getUserResourceForModule, except the group ID is bound as an int to
            // get.resource.for.group.
            ps.setInt(1, groupID);

            rs = ps.executeQuery();
            String resAction = "";
            while (rs.next()) {
                resAction = rs.getString("RES_ACTION");
                resAction = StrUtil.replaceAll(resAction, "/", "");
                resAction = StrUtil.replaceAll(resAction, "\\", "");
                resMap.put(rs.getString("RES_ID"), resAction);
            }
            return resMap;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataAccessException(ex);

        } catch (DataAccessException ex) {
            log.fatal(ex.getMessage());
            throw new DataAccessException("DAO Layer(栏目排序：取得下一资源的VO)", ex);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(ps);
            ResourceManager.close(con);
        }
    }

    /**
     * 填 充 资 源 VO
     * 
     * @param resourceVO
     * @param rs
     * @throws DataAccessException
     */
    protected void populateDto(ResourceVO resourceVO, ResultSet rs) throws DataAccessException {
        try {
            // Every query whose rows pass through here must supply all these labels; RES_NAME
            // fills NAME and RES_ACTION fills RES_ACTION, numeric columns that are SQL NULL read
            // as 0 through getInt, and a NULL ADD_DATE becomes null.
            resourceVO.setRES_ID(rs.getInt("RES_ID"));
            resourceVO.setNAME(rs.getString("RES_NAME"));
            resourceVO.setRES_DESC(rs.getString("RES_DESC"));
            resourceVO.setRES_ACTION(rs.getString("RES_ACTION"));
            resourceVO.setCOMMAND(rs.getString("COMMAND"));
            resourceVO.setURL(rs.getString("URL"));
            resourceVO.setRES_TYPE(rs.getInt("RES_TYPE"));
            resourceVO.setAUTH(rs.getString("AUTH"));
            resourceVO.setAUTH_CONTACT(rs.getString("AUTH_CONTACT"));
            resourceVO.setSTATE(rs.getInt("STATE"));
            resourceVO.setADD_DATE(rs.getTimestamp("ADD_DATE"));
            resourceVO.setORDER_NUM(rs.getInt("ORDER_NUM"));
            resourceVO.setRES_SOURCE_TYPE(rs.getInt("RES_SOURCE_TYPE"));
            resourceVO.setOUT_URL(rs.getString("OUT_URL"));
            resourceVO.setMODULE_ID(rs.getString("MODULE_ID"));
            resourceVO.setRES_OPER_TYPE(rs.getInt("RES_OPER_TYPE"));
            resourceVO.setMODULE_DOMAIN(rs.getInt("MODULE_DOMAIN"));
        } catch (SQLException e) {
        	e.printStackTrace();
            // Wrapping here lets fetchResults and its callers deal with a single exception type.
            throw new DataAccessException("DAO: 填充资源VO时出错", e);
        }
    }

    /**
     * 填 充 所 有 资 源 列 表
     * 
     * @param rs
     * @return
     * @throws SQLException
     * @throws DataAccessException
     */
    protected Collection fetchResults(ResultSet rs) throws SQLException, DataAccessException {
        // An empty result set yields an empty ArrayList; the cursor ends up consumed, and closing
        // rs is left to the caller.
        Collection results = new ArrayList();
        try {
            while (rs.next()) {
                ResourceVO resourceVO = new ResourceVO();
                populateDto(resourceVO, rs);
                results.add(resourceVO);
            }
            return results;
        } catch (SQLException e) {
        	e.printStackTrace();
            // Only rs.next can raise SQLException at this point, because populateDto already
            // converts its own.
            throw new DataAccessException("DAO: 填充资源VO时出错", e);
        }
    }

    /**
     * 根据资源ID,取得资源名称
     * 
     * @param resourceID
     * @return
     * @throws DataAccessException
     */
    public static String getRESNameToResID(int resourceID) throws DataAccessException {
        try {
            // Static and tied to no instance: the helper is given the column RES_NAME, the table
            // SYS_RESOURCE and the int condition RES_ID = resourceID, and returns that column as a
            // String.
            SqlHelper helper = new SqlHelper();
            helper.setSelectColumn("RES_NAME");
            helper.setTable("SYS_RESOURCE");
            helper.setWhereForInt("RES_ID", " = ", resourceID);

            // A new connection is handed straight to the helper; this method keeps no reference to
            // it and closes nothing itself.
            return helper.selectAndGetStringValue(ResourceManager.getConnection(), "RES_NAME", "根据资源ID,取得资源名称");

        } catch (DataAccessException he) {
            // DataAccessException is rethrown unchanged so it is not wrapped a second time; only
            // SQLException gets wrapped.
            throw he;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
    
    /**
     * 根据资源ID,取得资源操作类型
     * 
     * @param resourceID
     * @return
     * @throws DataAccessException
     */
    public static int getRESOperTypeToResID(int resourceID) throws DataAccessException {
        try {
            // Same pattern as getRESNameToResID, reading RES_OPER_TYPE as an int for the given
            // resource ID.
            SqlHelper helper = new SqlHelper();
            helper.setSelectColumn("RES_OPER_TYPE");
            helper.setTable("SYS_RESOURCE");
            helper.setWhereForInt("RES_ID", " = ", resourceID);

            return helper.selectAndGetIntValue(ResourceManager.getConnection(), "RES_OPER_TYPE", "根据资源ID,取得操作类型");

        } catch (DataAccessException he) {
            throw he;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
}
