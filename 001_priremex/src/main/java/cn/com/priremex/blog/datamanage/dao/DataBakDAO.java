/*
 * Reads and writes backup bookkeeping in two tables: sys_data_bak holds one row per backup, and
 * sys_data_bak_tables holds per-table rows whose ID column is what the delete and tag queries
 * filter on. The two read methods run a SELECT string built by the caller, map each row to a VO,
 * and open and close their own JDBC resources. The insert, delete and count methods instead
 * describe the statement through a fresh SqlHelper and hand it a connection from ResourceManager.
 * Every method reports database failures as DataAccessException.
 */
package cn.com.priremex.blog.datamanage.dao;

import cn.com.priremex.blog.datamanage.vo.DataBakTableVO;
import cn.com.priremex.blog.datamanage.vo.DataBakVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class DataBakDAO
{
	/**
	 * The SQL must return the columns ID, NAME, DATE_TIME, ADD_UID, BACKUP_TYPE, NODE_ID and
	 * FOLDER_NAME, because each one is read by name; BACKUP_TYPE goes into the VO's TYPE field. A
	 * query with no rows gives an empty list, never null.
	 */
	public Collection getDataBakColl(String sql)throws DataAccessException
	{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
			{
				conn = ResourceManager.getConnection();				
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				Collection resultCollection = new ArrayList();
				while( rs.next() )
				{
					DataBakVO vo = new DataBakVO();
					vo.setID( rs.getInt( "ID" ) );
					vo.setNAME( rs.getString( "NAME" ) );
					vo.setDATE_TIME( rs.getTimestamp( "DATE_TIME" ) );
					vo.setADD_UID(rs.getString("ADD_UID"));
					vo.setTYPE(rs.getString("BACKUP_TYPE"));
					vo.setNODE_ID(rs.getString("NODE_ID"));
					vo.setFOLDER_NAME(rs.getString("FOLDER_NAME"));
					resultCollection.add( vo );
				}
				return resultCollection;
			}
			catch( SQLException e )
			{
				 e.printStackTrace();
				 // The SQLException is printed and then wrapped, so callers only ever see
				 // DataAccessException.
				 throw new DataAccessException("DAO　Layou: 获得数据库备份集合",e);
			}
			finally
			{
				// This runs on success and on failure alike, and closes resources in the reverse
				// order of opening.
				ResourceManager.close( rs );
				ResourceManager.close( stmt );
				ResourceManager.close( conn );
			}
	}
	
	/**
	 * Same pattern for per-table rows; the SQL must supply TABLE_ID, ID, TABLE_NAME and LINE_ROWS.
	 */
	public Collection getDataTablesBakColl(String sql) throws DataAccessException
	{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
			{
				conn = ResourceManager.getConnection();				
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				Collection resultCollection = new ArrayList();
				while( rs.next() )
				{
					DataBakTableVO vo = new DataBakTableVO();
					vo.setTABLE_ID( rs.getInt( "TABLE_ID" ) );
					vo.setID( rs.getInt( "ID" ) );	
					vo.setTABLE_NAME( rs.getString( "TABLE_NAME" ));
					vo.setLINE_ROWS(rs.getInt("LINE_ROWS"));
					resultCollection.add( vo );
				}
				return resultCollection;
			}
			catch( SQLException e )
			{
				 e.printStackTrace();
				 throw new DataAccessException("DAO　Layou: 获得数据库备份表的集合",e);
			}
			finally
			{
				ResourceManager.close( rs );
				ResourceManager.close( stmt );
				ResourceManager.close( conn );
			}
	}
	
	/**
	 * Inserts the backup row with the caller's ID, so no ID is generated here. A
	 * DataAccessException raised inside passes through unchanged, while a raw SQLException is
	 * wrapped.
	 */
	public void addDataBak(DataBakVO vo)throws DataAccessException
	{
		try
		{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("sys_data_bak");		
			sqlHelper.setInsertForInt("ID",vo.getID());
 			sqlHelper.setInsertForString("NAME",vo.getNAME());
 			// DATE_TIME is passed as text in the pattern yyyy-MM-dd HH:mm:ss, which is 19
 			// characters long, rather than as a Timestamp.
 			sqlHelper.setInsertForDatetime("DATE_TIME",DateUtil.format(vo.getDATE_TIME(), "yyyy-MM-dd HH:mm:ss"),false);
 			sqlHelper.setInsertForString("ADD_UID",vo.getADD_UID());
 			sqlHelper.setInsertForString("BACKUP_TYPE",vo.getTYPE());   
 			sqlHelper.setInsertForString("NODE_ID",vo.getNODE_ID());
 			sqlHelper.setInsertForString("FOLDER_NAME",vo.getFOLDER_NAME());
 			sqlHelper.insert(ResourceManager.getConnection(),"添加数据库备份");
		}catch( DataAccessException e )
		{
			throw e;
		}catch( SQLException e )
		{
			throw new DataAccessException( e );
		}
	}
	
	/**
	 * Inserts one row per backed-up table; ID is the value that delDataTablesBak and
	 * DataBakTableTag later filter on.
	 */
	public void addDataTablesBak(DataBakTableVO vo)throws DataAccessException
	{
		try
		{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("sys_data_bak_tables");		
			sqlHelper.setInsertForInt("ID",vo.getID());
 			sqlHelper.setInsertForInt("TABLE_ID",vo.getTABLE_ID());
 			sqlHelper.setInsertForString("TABLE_NAME",vo.getTABLE_NAME());
 			sqlHelper.setInsertForInt("LINE_ROWS",vo.getLINE_ROWS());  			
 			sqlHelper.insert(ResourceManager.getConnection(),"添加备份的表");
		}catch( DataAccessException e )
		{
			throw e;
		}catch( SQLException e )
		{
			throw new DataAccessException( e );
		}
	}
	
	/**
	 * Deletes only the sys_data_bak row whose ID equals id; rows in sys_data_bak_tables with that
	 * ID are removed by delDataTablesBak.
	 */
	public void delDataBak( int id) throws DataAccessException
	{
		try
		{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("sys_data_bak");
			sqlHelper.setWhereForInt("ID"," = ",id);
			sqlHelper.delete( ResourceManager.getConnection(),"删除数据库备份" );
		}catch( DataAccessException e ) 
		{
			throw e;
		}catch( SQLException e) 
		{
			throw new DataAccessException( e );
		}
	}
	public void delDataTablesBak( int id ) throws DataAccessException
	{
		try
		{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("sys_data_bak_tables");
			sqlHelper.setWhereForInt("ID"," = ",id);
			sqlHelper.delete( ResourceManager.getConnection(),"删除数据库备份" );
		}catch( DataAccessException e ) 
		{
			throw e;
		}catch( SQLException e) 
		{
			throw new DataAccessException( e );
		}
	}
	
	
	/**
	 * Counts rows by selecting COUNT(*) under the alias COUNT and reading that alias back;
	 * tableName is used as the table of the statement.
	 */
	public int getTableRowsCount(String tableName ) throws DataAccessException
	{
		int totalSize = 0;
		try
		{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
			sqlHelper.setTable(tableName);
			totalSize = sqlHelper.selectAndGetIntValue(ResourceManager.getConnection(),"COUNT","取得表的记录总数");
		}catch( DataAccessException e )
		{
			throw e;
		}
		catch( SQLException e )
		{
			throw new DataAccessException( e );
		}
		return totalSize;
	}
	
}
