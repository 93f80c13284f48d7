/*
 * Stores user groups and the modules each group may manage, using SQL text looked up by key from
 * SaSQLCode and connections from ResourceManager. createGroup and modifyGroup write the group row,
 * then pass its module map to setModuleForManagePurview, which batch-inserts one row per module
 * key. Reads go through populateDto, which can load that map back via getModuleForManagePurview.
 * Each method opens its own connection and closes its result set, statement and connection in
 * finally, so no JDBC state is shared between calls.
 */
package cn.com.priremex.blog.sa.dao;

import cn.com.priremex.blog.sa.dao.helper.SaSQLCode;
import cn.com.priremex.blog.sa.vo.GroupVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class GroupDAO {

  public GroupDAO() {
  }
  
  /**
   * The caller supplies GROUP_ID, and the 1–7 binding order must match the placeholders of the
   * "create.group" statement.
   */
  public void createGroup(GroupVO group) throws DataAccessException {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String sql = SaSQLCode.getInstance().getSQLCode("create.group");
    try{            
      conn = ResourceManager.getConnection();      

      pstmt = conn.prepareStatement(sql);
      pstmt.setInt(1, group.getGROUP_ID());
      pstmt.setString(2, group.getNAME());
      pstmt.setString(3, group.getGROUP_DESC());
      pstmt.setInt(4, group.getSTATE());      
      pstmt.setInt(5, group.getGROUP_TYPE());
      pstmt.setTimestamp(6, group.getADD_DATE());
      pstmt.setTimestamp(7, group.getMODIFY_DATE());

      pstmt.execute();     
      // The module rows are written through a separate getConnection call after the group insert
      // has executed; a null map throws NullPointerException at map.keySet().
      setModuleForManagePurview(group.getGROUP_ID(), group.getManageModulePurview());
    }catch(SQLException e){
      throw new DataAccessException("创建新的用户组 : ", e);
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(pstmt);
      ResourceManager.close(conn);
    }
  }


  /**
   * GROUP_ID is bound last, at position 7, so "modify.group" must list the six updated columns
   * before its key condition; ADD_DATE is rewritten from the VO too.
   */
  public void modifyGroup(GroupVO group) throws DataAccessException {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String sql = SaSQLCode.getInstance().getSQLCode("modify.group");
    try{      
      conn = ResourceManager.getConnection();
      pstmt = conn.prepareStatement(sql);

      pstmt.setString(1, group.getNAME());
      pstmt.setString(2, group.getGROUP_DESC());
      pstmt.setInt(3, group.getSTATE());
      pstmt.setInt(4, group.getGROUP_TYPE());
      pstmt.setTimestamp(5, group.getADD_DATE());
      pstmt.setTimestamp(6, group.getMODIFY_DATE());
      pstmt.setInt(7, group.getGROUP_ID());
      pstmt.executeUpdate();
      
      // This only inserts rows for the map's keys; nothing in this method deletes module rows
      // stored earlier for the group.
      setModuleForManagePurview(group.getGROUP_ID(), group.getManageModulePurview());
    }catch(SQLException e){
      throw new DataAccessException("DAO　Layou 修改用户组 : ", e);
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(pstmt);
      ResourceManager.close(conn);
    }
  }

  
  /**
  * 根据提供的权限类别，设置用户组可使用的资源
  */
  public void setModuleForManagePurview(int group_id, HashMap map) throws DataAccessException {  
  	Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String sql = SaSQLCode.getInstance().getSQLCode("set.group.module.purview"); 
    try {
      int pk = 0;
      String module_id = "";
      conn = ResourceManager.getConnection();


      pstmt = conn.prepareStatement(sql);
      // Only the keys are used, each cast to String as the module id, and the values are ignored.
      // Each key gets a fresh primary key from the "BLOG_PUR_GROUP_MODULE" sequence, so a map
      // {"a":"1","b":"0"} queues two rows. An empty map runs executeBatch on an empty batch.
      Iterator it = map.keySet().iterator();
      while(it.hasNext()) {
         pk = SeqNumHelper.getNewSeqNum("BLOG_PUR_GROUP_MODULE");
         pstmt.setInt(1, pk);
         pstmt.setInt(2, group_id);
         module_id = (String)it.next();
         pstmt.setString(3, module_id);        
         pstmt.addBatch();
      }
      pstmt.executeBatch();
    }catch(SQLException e){
      throw new DataAccessException("DAO　Layou 根据提供的权限类别，设置用户组可使用的资源 : ", e);
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(pstmt);
      ResourceManager.close(conn);
    }
  }




  /**
   * Builds MODULE_ID → IS_MENU, with the flag stored as a decimal string, so IS_MENU 1 becomes
   * "1". When two rows share a MODULE_ID, the later row wins. No rows yields an empty map, not
   * null.
   */
  public HashMap getModuleForManagePurview(int group_id) throws DataAccessException {
  	HashMap map = new HashMap();
  	Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String sql = SaSQLCode.getInstance().getSQLCode("get.group.module.purview");

    try {      
      conn = ResourceManager.getConnection(); 
      pstmt = conn.prepareStatement(sql);
      pstmt.setInt(1, group_id);
      rs = pstmt.executeQuery();
      
      while(rs.next()) {
      	map.put(rs.getString("MODULE_ID"), String.valueOf(rs.getInt("IS_MENU")));
      }
      return map;
    }catch(SQLException e){
      throw new DataAccessException("DAO　Layou 根据提供的模块类别，取得某用户组可管理的模块 : ", e);
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(pstmt);
      ResourceManager.close(conn);
    }
  }


  /**
   * Runs the caller's SQL text unchanged through a plain Statement, so it must return every column
   * populateDto reads. No rows yields an empty list. With withPurview, each row triggers a further
   * query on a new connection while this one is still open.
   */
  public Collection getGroup(String querySql, boolean withPurview) throws DataAccessException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;

    String sql = querySql;
    try {
      conn = ResourceManager.getConnection();
      stmt = conn.createStatement();    
      rs = stmt.executeQuery(sql);    
      Collection result = new ArrayList();
      GroupVO group = null;
      while (rs.next()) {
        group = new GroupVO();
        populateDto(group, rs, withPurview);
        result.add(group);
      }      
      return result;
    }catch(SQLException e){
      e.printStackTrace();
      throw new DataAccessException("DAO　Layou: 根据提供的ＳＱＬ语句，取得所有用户" + querySql, e);
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(stmt);
      ResourceManager.close(conn);
    }
  }


  /**
   * Only the first row is mapped. If none matches, the GroupVO created at the start is returned
   * with no setter called, not null.
   */
  public GroupVO getGroupForID(int id, boolean withPurview) throws DataAccessException {
  	GroupVO group = new GroupVO();
    Connection conn = null;    
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    String sql = SaSQLCode.getInstance().getSQLCode("get.group.for.id");
    try {
      conn = ResourceManager.getConnection();
      pstmt = conn.prepareStatement(sql);
      pstmt.setInt(1, id);
      rs=pstmt.executeQuery();       
      if(rs.next())
        populateDto(group, rs, withPurview);       
    }catch(SQLException e){
      e.printStackTrace();
      throw new DataAccessException("DAO　Layou: 取得一个用户组的信息", e);
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(pstmt);
      ResourceManager.close(conn);
    }
    return group;
  }





  /***
  *  删除某用户组可管理的模块
  */
  public void delModuleForGroup(int group_id) throws DataAccessException {
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    String sql = SaSQLCode.getInstance().getSQLCode("del.group.map_user_module");
    try {
      conn = ResourceManager.getConnection();
      pstmt = conn.prepareStatement(sql);
      pstmt.setInt(1, group_id);
      pstmt.execute();     
    }catch(SQLException e){
      e.printStackTrace();
      throw new DataAccessException("DAO　Layou:  删除某用户组可管理的模块 MAP_USER_MODULE", e);
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(pstmt);
      ResourceManager.close(conn);
    }

  }


  /***
  *  设置用户的状态
  */
  public void setUserState(int uid, String state) throws DataAccessException {
    Connection conn = null;    
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    String sql = SaSQLCode.getInstance().getSQLCode("modify.user.state");
    try {
      conn = ResourceManager.getConnection();
      pstmt = conn.prepareStatement(sql);
      // uid is bound first and state second, so the placeholders of "modify.user.state" must come
      // in that order.
      pstmt.setInt(1, uid);
      pstmt.setString(2, state);
      pstmt.executeUpdate();     
    }catch(SQLException e){
      e.printStackTrace();
      throw new DataAccessException("DAO　Layou:  设置用户的状态", e);
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(pstmt);
      ResourceManager.close(conn);
    }

  }






  
  /**
   * Reads the seven group columns by name, so a column missing from the query throws SQLException.
   * With withPurview, the module map comes from a separate query, and its DataAccessException is
   * printed and rethrown wrapped.
   */
  protected void populateDto(GroupVO group, ResultSet rs, boolean withPurview) throws SQLException, DataAccessException {
    group.setGROUP_ID(rs.getInt("GROUP_ID"));
    group.setNAME(rs.getString("NAME"));
    group.setGROUP_DESC(rs.getString("GROUP_DESC"));
    group.setSTATE(rs.getInt("STATE"));    
    group.setGROUP_TYPE(rs.getInt("GROUP_TYPE"));
    group.setADD_DATE(rs.getTimestamp("ADD_DATE"));
    group.setMODIFY_DATE(rs.getTimestamp("MODIFY_DATE"));
    if(withPurview){
    	try {
    		group.setManageModulePurview(this.getModuleForManagePurview(group.getGROUP_ID()));
    	}catch(DataAccessException e) {
    		e.printStackTrace();
    		throw new DataAccessException("取得用户组相应的权限时出错", e);
    	}
    }
  }
}
