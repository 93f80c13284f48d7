/*
 * Stores and reads thumbnail rules in the BLOG_PIC_SPEC table. Writes and single-value lookups
 * build their SQL through SqlHelper and pass it a connection from ResourceManager. Row queries
 * open their own connection, statement and result set, and close them in finally blocks. Every row
 * is mapped by toSpecVO, so getSpec, getSpecColl and the ordering lookups fill SpecVO objects the
 * same way. ORDER_NUM drives ordering: geMaxOrderNum reads the top value, getPrevSpecOrder and
 * getNextSpecialOrder find neighbours, and setSpecOrder writes a new value.
 */
package cn.com.priremex.blog.pic.dao;

import cn.com.priremex.blog.pic.vo.SpecVO;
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

/**
 * 缩略图规则数据访问接口。
 */
public class SpecDAO
{

  /**
   * Used only by addSpec, which logs the message of either exception before wrapping it.
   */
  Logger log = Logger.getLogger(SpecDAO.class);

  /**
   * 某规则ID是否存在
   * @param SPEC_ID 规则ID
   */
  public boolean isExistSpec(String SPEC_ID) throws DataAccessException
  {
    try
    {
      int count = 0;

      SqlHelper sqlHelper = new SqlHelper();
      sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
      sqlHelper.setTable("BLOG_PIC_SPEC");
      sqlHelper.setWhereForString("SPEC_ID", " = ", SPEC_ID);
      // The query selects COUNT(*) under the alias COUNT, and that same alias is passed as the
      // column whose int value is returned.
      count = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(), "COUNT", "某规则ID是否存在");
      // Any count above zero means the ID exists; an absent ID counts zero and gives false.
      if (count <= 0)
        return false;
      else
        return true;
    } catch (DataAccessException dae)
    {
      throw dae;
    } catch (SQLException e)
    {
      throw new DataAccessException(e);
    }
  }
  
  /**
   * 获取缩略图规则中顺序号的最大值
   */
  public int geMaxOrderNum() throws DataAccessException {
    Connection    conn = null;
    PreparedStatement ps = null;
    ResultSet     rs = null;
    // Stays 0 when the table has no rows, so an empty table reports 0 as its maximum.
    int           maxOderNun = 0;
    
    try {

      SqlHelper sqlHelper = new SqlHelper();
      sqlHelper.setSelectColumn("ORDER_NUM");
      sqlHelper.setTable("BLOG_PIC_SPEC");
      // Descending order puts the largest ORDER_NUM first: stored values 3, 7, 5 come back as 7,
      // 5, 3, and only the first row is read.
      sqlHelper.setORDER("ORDER_NUM DESC");
      
      String SQL = sqlHelper.getSQL(sqlHelper.getSelectSQL());
      conn = ResourceManager.getConnection();
      ps = conn.prepareStatement(SQL);      
      rs = ps.executeQuery();
      if ( rs.next() ){
        maxOderNun = rs.getInt("ORDER_NUM");
      }      
      
      return maxOderNun;
    } catch (DataAccessException dae) {
      throw dae;
    } catch (SQLException sqle) {
      throw new DataAccessException(sqle);
    }finally {      
      // Closed in reverse order of opening: result set, statement, then connection.
      ResourceManager.close(rs);
      ResourceManager.close(ps);
      ResourceManager.close(conn);
    }
  }

  /**
   * 添加一个缩略图规则
   */
  public void addSpec(SpecVO vo) throws DataAccessException
  {
    try
    {
      SqlHelper sqlHelper = new SqlHelper();
      sqlHelper.setTable("BLOG_PIC_SPEC");
      sqlHelper.setInsertForString("SPEC_ID",vo.getSPEC_ID());
      sqlHelper.setInsertForString("SPEC_NAME",vo.getSPEC_NAME());
      sqlHelper.setInsertForInt("STATE",vo.getSTATE());
      sqlHelper.setInsertForInt("ORDER_NUM",vo.getORDER_NUM());
      sqlHelper.setInsertForString("SPEC_TYPE",vo.getSPEC_TYPE());
      sqlHelper.setInsertForString("SPEC_SIZE",vo.getSPEC_SIZE());

      sqlHelper.insert(ResourceManager.getConnection(), "添加缩略图规则");

    } catch (SQLException e)
    {
      // Both branches log and wrap, so a DataAccessException from the helper reaches the caller
      // nested inside a new DataAccessException rather than rethrown as is.
      log.error(e.getMessage());
      throw new DataAccessException(e);

    } catch (DataAccessException e)
    {
      log.error(e.getMessage());
      throw new DataAccessException(e);

    }
  }
  
  /**
   * 删除选定的缩略图规则
   */
  public void delSpec(String iSPEC_ID) throws DataAccessException
  {
    try
    {
      SqlHelper sqlHelper = new SqlHelper();
      sqlHelper.setTable("BLOG_PIC_SPEC");
      sqlHelper.setWhereForString("SPEC_ID", " = ", iSPEC_ID);
      
      sqlHelper.delete(ResourceManager.getConnection(), "删除缩略图规则");
    } catch (DataAccessException dae)
    {
      throw dae;
    } catch (SQLException sqle)
    {
      throw new DataAccessException(sqle);
    }
  }
  
  /**
   * 设置状态
   * @param vo 提供 SPEC_ID 与 STATE
   */
  public void setSpecState(SpecVO vo) throws DataAccessException
  {
    try
    {
      SqlHelper sqlHelper = new SqlHelper();
      sqlHelper.setTable("BLOG_PIC_SPEC");
      // Only STATE is updated, and the SPEC_ID condition limits it to that one rule; the other
      // fields of vo are not used.
      sqlHelper.setColumnForInt("STATE", vo.getSTATE());
      sqlHelper.setWhereForString("SPEC_ID", " = ", vo.getSPEC_ID());
      sqlHelper.updata(ResourceManager.getConnection(), "缩略图规格状态信息");
    } catch (DataAccessException dae)
    {
      throw dae;
    } catch (SQLException sqle)
    {
      throw new DataAccessException("设置缩略图规格状态信息失败!", sqle);
    }
  }  

  /**
   * @title:getSpecColl
   * @param SQL
   *          String
   * @return Collection
   * @throws DataAccessException
   */
  public Collection getSpecColl(String SQL) throws DataAccessException
  {
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;

    SpecVO spec = null;
    try
    {
      conn = ResourceManager.getConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery(SQL);
      // Rows are added in result order, so the list keeps whatever ORDER BY the given SQL carries;
      // a query with no rows returns an empty list, not null.
      Collection _SpecCol = new ArrayList();
      while (rs.next())
      {
        spec = toSpecVO(rs);
        
        _SpecCol.add(spec);
      }
      return _SpecCol;
    } catch (SQLException e)
    {
      e.printStackTrace();
      throw new DataAccessException("DAO　Layou: 根据提供的SQL，取得缩略图规格集合 ", e);
    } finally
    {
      ResourceManager.close(rs);
      ResourceManager.close(stmt);
      ResourceManager.close(conn);
    }
  }

  /**
   * @title:getSpec
   * @param SPEC_ID
   *          String
   * @return SpecVO，不存在时为 null
   * @throws DataAccessException
   */
  public SpecVO getSpec(String SPEC_ID) throws DataAccessException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    SpecVO _SpecVO = null;
    try
    {
      conn = ResourceManager.getConnection();
      // SPEC_ID is bound as a parameter, and only the first matching row is mapped.
      ps = conn.prepareStatement("SELECT * FROM BLOG_PIC_SPEC WHERE SPEC_ID = ?");
      ps.setString(1, SPEC_ID);
      rs = ps.executeQuery();
      // With no matching row the method returns null, unlike the two neighbour lookups, which
      // return an empty SpecVO.
      if (rs.next())
        _SpecVO = toSpecVO(rs);
      return _SpecVO;
    } catch (SQLException e)
    {
      e.printStackTrace();
      throw new DataAccessException("DAO　Layou: 根据提供的SQL，取得缩略图规格集合 ", e);
    } finally
    {
      ResourceManager.close(rs);
      ResourceManager.close(ps);
      ResourceManager.close(conn);
    }
  }

  /**
   * Reads the six stored columns of the current row by name, so the caller must already have moved
   * the cursor with next(). INDEX is not set and stays 0.
   */
  private SpecVO toSpecVO(ResultSet rs) throws SQLException
  {
    SpecVO vo = new SpecVO();
    vo.setSPEC_ID(rs.getString("SPEC_ID"));
    vo.setSPEC_NAME(rs.getString("SPEC_NAME"));
    vo.setSTATE(rs.getInt("STATE"));
    vo.setORDER_NUM(rs.getInt("ORDER_NUM"));
    vo.setSPEC_TYPE(rs.getString("SPEC_TYPE"));
    vo.setSPEC_SIZE(rs.getString("SPEC_SIZE"));
    return vo;
  }

  /**
   * 根据指定规则排序，取得其前一个排序的规则
   */
  public SpecVO getPrevSpecOrder(int icurOrder) throws DataAccessException
  {
    // Stays empty and is returned as is when no rule has a lower ORDER_NUM, so callers cannot
    // detect that case by checking for null.
    SpecVO _SpecVO = new SpecVO();

    SqlHelper sqlHelper = new SqlHelper();
    sqlHelper.setSelectColumn(" * ");
    sqlHelper.setTable("BLOG_PIC_SPEC");

    sqlHelper.setWhereForInt("ORDER_NUM", " < ", icurOrder);
    // Descending order puts the nearest lower value first: with current order 5 and stored orders
    // 2, 4 and 7, the rows come back as 4, 2, and the rule with 4 is returned.
    sqlHelper.setORDER("ORDER_NUM DESC");

    String SQL = sqlHelper.getSQL(sqlHelper.getSelectSQL());

    Collection col = getSpecColl(SQL);
    Iterator iter = col.iterator();
    if (iter.hasNext())
      _SpecVO = (SpecVO) iter.next();
    return _SpecVO;
  }

  /**
   * 根据指定规则，取得其下一个排序的规则
   */
  public SpecVO getNextSpecialOrder(int icurOrder) throws DataAccessException
  {
    SpecVO _SpecVO = new SpecVO();

    SqlHelper sqlHelper = new SqlHelper();
    sqlHelper.setSelectColumn(" * ");
    sqlHelper.setTable("BLOG_PIC_SPEC");

    // Mirrors getPrevSpecOrder: with current order 5 and stored orders 2, 4 and 7, only 7 matches
    // and is returned; with nothing above, the empty SpecVO is returned.
    sqlHelper.setWhereForInt("ORDER_NUM", " > ", icurOrder);
    sqlHelper.setORDER("ORDER_NUM ASC");

    String SQL = sqlHelper.getSQL(sqlHelper.getSelectSQL());

    Collection col = getSpecColl(SQL);
    Iterator iter = col.iterator();
    if (iter.hasNext())
      _SpecVO = (SpecVO) iter.next();
    return _SpecVO;
  }


  /**
   * 更新当前规则排序号
   */
  public void setSpecOrder(String SPEC_ID, int iNewOrderNum)
      throws DataAccessException
  {
    // Only SQLException is caught here, so a DataAccessException from the helper passes through
    // unchanged.
    try
    {
      SqlHelper sqlHelper = new SqlHelper();
      sqlHelper.setTable("BLOG_PIC_SPEC");
      sqlHelper.setColumnForInt("ORDER_NUM", iNewOrderNum);
      sqlHelper.setWhereForString("SPEC_ID", " = ", SPEC_ID);

      sqlHelper.updata(ResourceManager.getConnection(), "更新规则排序号");

    } catch (SQLException e)
    {
      e.printStackTrace();
      throw new DataAccessException(e);
    }

  }
  
  /**
   * 根据缩略图规则状态，取得规则集合
   * @return Collection(SpecVO)
   */
  public Collection getSpecialByState(int iState) throws DataAccessException {
    
    SqlHelper sqlHelper = new SqlHelper();
    sqlHelper.setSelectColumn(" * ");
    sqlHelper.setTable("BLOG_PIC_SPEC");
    // setORDER is not called here, unlike in the neighbour lookups.
    sqlHelper.setWhereForInt("STATE", " = ", iState);
    
    String SQL = sqlHelper.getSQL(sqlHelper.getSelectSQL());
    Collection col = getSpecColl(SQL);
    
    return col;
  }
}
