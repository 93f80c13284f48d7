/*
 * Reads and writes rows of the BLOG_SYS_MODULE table, where each row is a module linked to its
 * parent through PARENT_MODULE_ID and ordered among its siblings by ORDER_NUM. Most methods fill a
 * fresh SqlHelper with table, columns, WHERE conditions and an optional ORDER, then hand it a
 * connection from ResourceManager. getModuleColl and the two neighbour lookups run the SQL
 * themselves and close result set, statement and connection in finally. Deletion follows parent
 * links downward, removing descendants before the module itself. A SQLException is wrapped in
 * DataAccessException; a DataAccessException that is already wrapped is mostly rethrown unchanged.
 */
package cn.com.priremex.blog.resource.sysModule.dao;

import cn.com.priremex.blog.resource.sysModule.vo.ModuleVO;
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

/**
 * Has no fields, so every method builds its own SqlHelper and gets its own connection, and calls
 * share no state through the object.
 */
public class ModuleDAO {

    //得到模块的集合
    public Collection getModuleColl(String strSQL) throws DataAccessException {
        Connection con = null;
        Statement sta = null;
        ResultSet rs = null;
        try {
            con = ResourceManager.getConnection();
            sta = con.createStatement();
            rs = sta.executeQuery(strSQL);
            Collection coll = new ArrayList();
            while (rs.next()) {
                ModuleVO po = new ModuleVO();
                po.setMODULE_ID(rs.getString("MODULE_ID"));
                po.setPARENT_MODULE_ID(rs.getString("PARENT_MODULE_ID"));
                po.setMODULE_NAME(rs.getString("MODULE_NAME"));
                po.setINTRO(rs.getString("INTRO"));
                // JDBC getInt gives 0 for SQL NULL, so a NULL DEPTH, STATE, ORDER_NUM or flag
                // column turns into 0 in the VO, while getString and getTimestamp keep null.
                po.setDEPTH(rs.getInt("DEPTH"));
                po.setROOT_ID(rs.getString("ROOT_ID"));
                po.setPATH(rs.getString("PATH"));
                po.setSTATE(rs.getInt("STATE"));
                po.setORDER_NUM(rs.getInt("ORDER_NUM"));
                po.setADD_DATE(rs.getTimestamp("ADD_DATE"));
                po.setMODULE_DOMAIN(rs.getInt("MODULE_DOMAIN"));
                po.setIS_MENU(rs.getInt("IS_MENU"));
                po.setNODE_ID(rs.getString("NODE_ID"));
                po.setPURVIEW_TYPE(rs.getInt("PURVIEW_TYPE"));
                po.setIS_SHOW(rs.getInt("IS_SHOW"));

                coll.add(po);
            }
            // The finally block still runs after this return; every value was already copied into
            // the VOs, so closing the result set does not affect the list.
            return coll;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("DAO　Layou: 获得系统模块集合", e);
        } finally {
            // Any of these can still be null here if getConnection or createStatement threw before
            // it was set.
            ResourceManager.close(rs);
            ResourceManager.close(sta);
            ResourceManager.close(con);
        }
    }

    //------------------------------------------------------------------------------
    //新增系统模块

    public void addSysModule(ModuleVO po) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("BLOG_SYS_MODULE");
            sh.setInsertForString("MODULE_ID", po.getMODULE_ID());
            sh.setInsertForString("PARENT_MODULE_ID", po.getPARENT_MODULE_ID());
            sh.setInsertForString("MODULE_NAME", po.getMODULE_NAME());
            sh.setInsertForString("INTRO", po.getINTRO());
            sh.setInsertForInt("DEPTH", po.getDEPTH());
            sh.setInsertForString("ROOT_ID", po.getROOT_ID());
            sh.setInsertForString("PATH", po.getPATH());

            sh.setInsertForInt("STATE", po.getSTATE());
            sh.setInsertForInt("ORDER_NUM", po.getORDER_NUM());
            // The timestamp is turned into text by string concatenation, so a set value is written
            // in Timestamp.toString form and a null ADD_DATE becomes the text null.
            sh.setInsertForString("ADD_DATE", po.getADD_DATE() + "");
            sh.setInsertForInt("MODULE_DOMAIN", po.getMODULE_DOMAIN());
            sh.setInsertForInt("IS_MENU", po.getIS_MENU());
            sh.setInsertForString("NODE_ID", po.getNODE_ID());
            sh.setInsertForInt("PURVIEW_TYPE", po.getPURVIEW_TYPE());
            sh.setInsertForInt("IS_SHOW", po.getIS_SHOW());

            sh.insert(ResourceManager.getConnection(), "增加系统模块");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    //修改系统模块
    public void modifySysModule(ModuleVO po) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("BLOG_SYS_MODULE");

            sh.setColumnForString("PARENT_MODULE_ID", po.getPARENT_MODULE_ID());
            sh.setColumnForString("MODULE_NAME", po.getMODULE_NAME());
            sh.setColumnForString("INTRO", po.getINTRO());
            sh.setColumnForInt("DEPTH", po.getDEPTH());
            sh.setColumnForString("ROOT_ID", po.getROOT_ID());
            sh.setColumnForString("PATH", po.getPATH());

            sh.setColumnForInt("MODULE_DOMAIN", po.getMODULE_DOMAIN());
            sh.setColumnForInt("IS_MENU", po.getIS_MENU());
            sh.setColumnForString("NODE_ID", po.getNODE_ID());
            sh.setColumnForInt("PURVIEW_TYPE", po.getPURVIEW_TYPE());
            sh.setColumnForInt("IS_SHOW", po.getIS_SHOW());


            // The VO's MODULE_ID is the row key, so this method cannot change a module's id.
            sh.setWhereForString("MODULE_ID", " = ", po.getMODULE_ID());
            sh.updata(ResourceManager.getConnection(), "修改系统模块");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    //设置系统模块状态
    public void setModuleState(String Module_ID, int State) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("BLOG_SYS_MODULE");
            sh.setColumnForInt("STATE", State);
            sh.setWhereForString("MODULE_ID", " = ", Module_ID);
            sh.updata(ResourceManager.getConnection(), "设置系统模块状态");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    //删除当前模块
    public void delModule(String Module_ID) throws DataAccessException {

        try {
            //查询当前模块下的子模块
            if (isExistChildModule(Module_ID)) {
                //根据当前模块ID返回子模块集合
                Collection coll = this.getChildCollectionForID(Module_ID);
                //取得所有子模块，递归删除
                for (Iterator it = coll.iterator(); it.hasNext();) {
                    // The collection holds the String ids from getChildCollectionForID, so
                    // toString gives the id itself.
                    String _moduleID = it.next().toString();
                    //递归删除当前模块
                    delModule(_moduleID);
                }
            }
            //删除当前模块
            SqlHelper sh = new SqlHelper();
            sh.setTable("BLOG_SYS_MODULE");
            sh.setWhereForString("MODULE_ID", " = ", Module_ID);
            // Runs after all descendants are gone, so no row is left pointing at a deleted parent.
            sh.delete(ResourceManager.getConnection(), "删除系统模块");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    //根据模块ID，得到VO
    public ModuleVO getModuleVo(String Module_ID) throws DataAccessException {
        Collection coll = null;
        Iterator it = null;
        ModuleVO po = null;
        try {
            SqlHelper sh = new SqlHelper();
            sh.setSelectColumn("*");
            sh.setTable("BLOG_SYS_MODULE");
            sh.setWhereForString("MODULE_ID", " = ", Module_ID);

            String strSQL = sh.getSQL(sh.getSelectSQL());
            coll = this.getModuleColl(strSQL);
            it = coll.iterator();
            if (it.hasNext()) {
                po = (ModuleVO) it.next();
            }
            return po;
        } catch (DataAccessException e) {
            throw e;
        }
    }

    //取得当前模块级别中最大的Order号码
    public int getMaxOrderNum(String Module_ID) throws DataAccessException {
        int maxNum = 0;
        try {
            SqlHelper sh = new SqlHelper();
            sh.setSelectColumn("MAX(ORDER_NUM) AS MAX");
            sh.setTable("BLOG_SYS_MODULE");
            sh.setWhereForString("PARENT_MODULE_ID", " = ", Module_ID);

            maxNum = sh.selectAndGetIntValue(ResourceManager.getConnection(), "MAX", "取得当前模块级别中最大的Order号码");
            return maxNum;
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    //保存模块排序
    public void setModuleOrder(String Module_ID, int Order) throws DataAccessException {
        try {
            SqlHelper sh = new SqlHelper();
            sh.setTable("BLOG_SYS_MODULE");
            sh.setColumnForInt("ORDER_NUM", Order);
            sh.setWhereForString("MODULE_ID", " = ", Module_ID);
            sh.updata(ResourceManager.getConnection(), "保存模块排序");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }

    }

    //取得上一模块的排序编号
    public ModuleVO getPrevModuleOrder(String ModuleID, int order) throws DataAccessException {
        ModuleVO po = new ModuleVO();
        Connection connection = null;
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;

        try {
            SqlHelper sh = new SqlHelper();
            sh.setSelectColumn("*");
            sh.setTable("BLOG_SYS_MODULE");
            sh.setWhereForString("PARENT_MODULE_ID", " = ", ModuleID);
            // Strictly less than, so the module holding order itself is left out.
            sh.setWhereForInt("ORDER_NUM", " < ", order);
            //按排序编号从大到小的顺序排序
            sh.setORDER("ORDER_NUM DESC");
            String strSQL = sh.getSQL(sh.getSelectSQL());

            connection = ResourceManager.getConnection();
            // The values are already written into the SQL text, so no parameters are bound on this
            // prepared statement.
            preparedstatement = connection.prepareStatement(strSQL);
            resultset = preparedstatement.executeQuery();

            if (resultset.next()) {
                po.setORDER_NUM(resultset.getInt("ORDER_NUM"));
                po.setMODULE_ID(resultset.getString("MODULE_ID"));
            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("DAO　Layou:(模块排序：取得上一模块的排序编号) ", e);
        } finally {
            ResourceManager.close(resultset);
            ResourceManager.close(preparedstatement);
            ResourceManager.close(connection);
        }

        return po;
    }

    //取得下一模块的排序编号
    public ModuleVO getNextModuleOrder(String ModuleID, int order) throws DataAccessException {
        ModuleVO po = new ModuleVO();
        Connection connection = null;
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;
        try {
            SqlHelper sh = new SqlHelper();
            sh.setSelectColumn("*");
            sh.setTable("BLOG_SYS_MODULE");
            sh.setWhereForString("PARENT_MODULE_ID", " = ", ModuleID);
            sh.setWhereForInt("ORDER_NUM", " > ", order);
            //按排序编号从小到大的顺序排序
            sh.setORDER("ORDER_NUM");
            String strSQL = sh.getSQL(sh.getSelectSQL());

            connection = ResourceManager.getConnection();
            preparedstatement = connection.prepareStatement(strSQL);
            resultset = preparedstatement.executeQuery();
            if (resultset.next()) {
                po.setORDER_NUM(resultset.getInt("ORDER_NUM"));
                po.setMODULE_ID(resultset.getString("MODULE_ID"));

            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("DAO　Layou:(模块排序：取得下一模块的排序编号) ", e);
        } finally {
            ResourceManager.close(resultset);
            ResourceManager.close(preparedstatement);
            ResourceManager.close(connection);
        }
        return po;
    }

    //检测模块ID是否已经存在
    public boolean isExistModuleID(String Module_ID) throws DataAccessException {
        int count = 0;
        boolean isExist = false;
        try {
            SqlHelper sh = new SqlHelper();
            sh.setSelectColumn("COUNT(*) AS COUNT");
            sh.setTable("BLOG_SYS_MODULE");
            sh.setWhereForString("MODULE_ID", " = ", Module_ID);

            count = sh.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "检测模块ID是否已经存在");

            if (count > 0)
                isExist = true;

            return isExist;
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    //检测是否存在子模块
    public boolean isExistChildModule(String Module_ID) throws DataAccessException {
        int count = 0;
        boolean isExist = false;
        try {
            SqlHelper sh = new SqlHelper();
            sh.setSelectColumn("COUNT(*) AS COUNT");
            sh.setTable("BLOG_SYS_MODULE");
            sh.setWhereForString("PARENT_MODULE_ID", " = ", Module_ID);
            count = sh.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "检测是否存在子模块");
            if (count > 0)
                isExist = true;

            return isExist;
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    //根据模块ID，取得其子模块ID的集合
    private Collection getChildCollectionForID(String Module_ID_)
            throws DataAccessException {
        Collection coll = new ArrayList();
        Connection conn = null;
        Statement st = null;
        ResultSet rs = null;
        try {
            SqlHelper helper = new SqlHelper();

            helper.setSelectColumn("MODULE_ID");
            helper.setTable("BLOG_SYS_MODULE");
            helper.setWhereForString("PARENT_MODULE_ID", "=", Module_ID_);

            conn = ResourceManager.getConnection();
            st = conn.createStatement();
            // select runs on the connection and statement opened here, so this method owns the
            // result set and closes all three in finally.
            rs = helper.select(conn, st, "查询模块的子模块");

            while (rs.next()) {
                String _moduleID = rs.getString("MODULE_ID");
                coll.add(_moduleID);
            }
            return coll;
        } catch (DataAccessException e) {
            // Unlike the other methods, a DataAccessException is wrapped again here, so callers
            // find it one level deeper in the cause chain.
            throw new DataAccessException(e);
        } catch (SQLException e) {
            throw new DataAccessException(e);
        } finally {
            ResourceManager.close(rs);
            ResourceManager.close(st);
            ResourceManager.close(conn);
        }
    }

    //根据模块ID，得到所属域ID
    public int getDomainFroModuleID(String Module_ID) throws DataAccessException {


        try {
            SqlHelper sh = new SqlHelper();
            sh.setSelectColumn("MODULE_DOMAIN");
            sh.setTable("BLOG_SYS_MODULE");
            sh.setWhereForString("MODULE_ID", " = ", Module_ID);
            return sh.selectAndGetIntValue(ResourceManager.getConnection(), "MODULE_DOMAIN", "取得某模块的所属域");
        } catch (DataAccessException e) {
            throw e;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
}
