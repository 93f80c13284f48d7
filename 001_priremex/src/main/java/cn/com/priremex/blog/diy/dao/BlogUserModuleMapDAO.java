/*
 * JDBC access to the blog_user_module_map table, whose rows carry MAP_ID, UID, MODULE_ID,
 * SHOW_LOCAL, ORDER_NUM and BLOG_ID. Each database call opens its own connection from
 * ResourceManager, and most statements are built through SqlHelper. getBlogUserModuleMapCollBySql
 * runs whatever statement it is given and maps the rows to value objects;
 * getBlogUserModuleMapCollByUID reads through it. SQLExceptions become DataAccessException. The
 * delete, existence and maximum methods rethrow an existing DataAccessException unchanged.
 */
package cn.com.priremex.blog.diy.dao;

import cn.com.priremex.blog.diy.vo.BlogUserModuleMapVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BlogUserModuleMapDAO
{	

   	/**
	 * 增加用户模块映射
	 * 
	 * @param moduleList Collection元素为vo对象
	 * @throws DataAccessException
	 */
	public void addBlogUserModuleMap(Collection moduleList) throws DataAccessException
	{
		SqlHelper    sqlHelper= null;
		Connection conn = null;
		Statement stmt = null;
		String sql = "";
		BlogUserModuleMapVO m = null ;
		try
		{
			conn = ResourceManager.getConnection();			
			stmt = conn.createStatement();
			// Each value object becomes one INSERT queued on a single statement, and all of them
			// run together in one executeBatch. An empty list sends an empty batch.
			for (Iterator it = moduleList.iterator(); it.hasNext(); m = null)
			{
				m = (BlogUserModuleMapVO)it.next() ;	
				sql = "";			
				sqlHelper = new SqlHelper();			
				sqlHelper.setTable( "blog_user_module_map" );
				// MAP_ID and ORDER_NUM are inserted as numbers, and the other columns as strings.
				sqlHelper.setInsertForInt( "MAP_ID", m.getMAP_ID() ) ;
				sqlHelper.setInsertForString( "UID", m.getUID() );	
				sqlHelper.setInsertForString( "MODULE_ID", m.getMODULE_ID() );
				sqlHelper.setInsertForString( "SHOW_LOCAL", m.getSHOW_LOCAL() );
				sqlHelper.setInsertForInt("ORDER_NUM",m.getORDER_NUM());
				sqlHelper.setInsertForString( "BLOG_ID", m.getBLOG_ID() );
				sql = sqlHelper.getSQL(sqlHelper.getInsertSQL());				
				stmt.addBatch(sql);
				
			}		
			try
			{
				stmt.executeBatch();	
			}
			catch(SQLException ex)
			{
				// A batch failure is wrapped without a message and is not caught by the outer
				// handler. Failures while opening the connection or statement reach the outer
				// catch instead.
				throw new DataAccessException(ex) ;
			}			
		}
		catch (SQLException e)
		{	
			e.printStackTrace();		
			throw new DataAccessException("DAO　Layou 保存用户模块映射 : ", e);
		}
		finally
		{
			// Resources are closed in reverse order of opening, on success and on failure alike.
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	
	/**
	 * 修改用户模块映射
	 * 
	 * @param map
	 * @throws DataAccessException
	 */
	public void modifyBlogUserModuleMap(Collection map) throws DataAccessException
	{	

	}
	
	/**
	 * 检索传入SQL
	 * 
	 * @param sql 检索语句
	 * @return map
	 * @throws DataAccessException
	 */	
	public Collection getBlogUserModuleMapCollBySql(String sql) throws DataAccessException
	{		
		Collection map = new ArrayList() ;
		BlogUserModuleMapVO m = null ;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try 
		{
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// Columns are read by name, so the query passed in must return all six of them, as
			// select * on this table does. A query with no rows gives an empty list, never null.
			while (rs.next())
			{
				m = new BlogUserModuleMapVO() ;
				m.setMAP_ID(rs.getInt("MAP_ID"));
				m.setUID(rs.getString("UID"));
				m.setMODULE_ID(rs.getString("MODULE_ID"));
				m.setSHOW_LOCAL(rs.getString("SHOW_LOCAL"));
				m.setORDER_NUM(rs.getInt("ORDER_NUM"));
				m.setBLOG_ID(rs.getString("BLOG_ID"));
				map.add(m);
			}
			
		
		} 
		catch (SQLException ex) 
		{
			ex.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取集合", ex) ;
		} 
		finally 
		{
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);			
		}

		return map;		
	}
	
	/**
	 * 根据用户ID取用户的模块映射
	 * 
	 * @param uid
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getBlogUserModuleMapCollByUID(String uid) throws DataAccessException
	{	
		Collection map = null ;
		try 
		{			
			
			SqlHelper sqlHelper= new SqlHelper() ;
			
			sqlHelper.setTable( "blog_user_module_map" );	
			sqlHelper.setSelectColumn( "*" );
			sqlHelper.setWhereForString( "UID", " = ", uid );
			
			// SqlHelper renders the select, which runs through getBlogUserModuleMapCollBySql. A
			// failure there is wrapped a second time here.
			map = getBlogUserModuleMapCollBySql(sqlHelper.getSQL(sqlHelper.getSelectSQL()));
			
		} 
		catch (DataAccessException ex) 
		{
			ex.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取集合", ex) ;
		} 
		return map;
	}

	/**
	 * 根据用户删除此用户的模块映射数据
	 * 
	 * @param id
	 * @throws DataAccessException
	 */
	public void delBlogUserModuleMapByUserID(String id) throws DataAccessException
	{
		try{
			SqlHelper sqlHelper= new SqlHelper() ;
			sqlHelper.setTable( "blog_user_module_map" );	
			sqlHelper.setWhereForString( "UID", " = ", id );
			// The connection goes to SqlHelper.delete. A SQLException from getting the connection
			// or from the delete is wrapped, while a DataAccessException passes through unchanged.
			sqlHelper.delete(ResourceManager.getConnection(),"删除相应数据") ;
		}
		catch(DataAccessException e)
		{
			throw e ;
		} 
		catch (SQLException e) 
		{
			throw new DataAccessException(e) ;
		}
	}
	
	/**
	 * 根据bloguser ID删除此用户的模块映射数据
	 * 
	 * @param id
	 * @throws DataAccessException
	 */
	public void delBlogUserModuleMapByBlogID(String id) throws DataAccessException
	{
		try
		{
			SqlHelper sqlHelper= new SqlHelper() ;
			sqlHelper.setTable( "blog_user_module_map" );	
			sqlHelper.setWhereForString( "BLOG_ID", " = ", id );
			// Works like the UID delete but matches on the BLOG_ID column.
			sqlHelper.delete(ResourceManager.getConnection(),"删除相应数据") ;
		}
		catch(DataAccessException e)
		{
			throw e ;
		} 
		catch (SQLException e) 
		{
			throw new DataAccessException(e) ;
		}
	}
	
	/**
	 * 根据UID查询map中数据
	 * 
	 * @param UID
	 * @throws DataAccessException
	 */
	public boolean isExistMap(String UID) throws DataAccessException
	{
		SqlHelper sqlHelper = null ;
		Connection conn = null ;
		Statement stmt = null ;
		ResultSet rs = null ;		
		boolean rtnValue = false ;

		try
		{
			sqlHelper = new SqlHelper() ;
		
			sqlHelper.setTable( "blog_user_module_map" );	
			sqlHelper.setSelectColumn( "*" );	
			sqlHelper.setWhereForString( "UID", " = ", UID );
			
			conn = ResourceManager.getConnection() ;
			stmt = conn.createStatement() ;
			rs = sqlHelper.select(conn,stmt,"根据统计类型和统计目标id取其点击数") ;
	
			// Only the first row is checked, since a single match is enough to return true.
			if(rs.next())
			{
				rtnValue = true ;
			}
		}
		catch(DataAccessException e)
		{
			throw e ;
		}
		catch(SQLException e)
		{
			e.printStackTrace() ;
			throw new DataAccessException(e) ;
		}
		finally
		{
			ResourceManager.close(rs) ;
			ResourceManager.close(stmt) ;
			ResourceManager.close(conn) ;
		}
		return rtnValue ;
	}
			
	/**
	 * 功能说明：获取某一区域(左边，中间或右边）最大的ORDER_NUM
	 * @param blogID 
	 * 
	 */	
	public int getMaxOrderByLocation(String location,String blogID) throws DataAccessException 
	{
		int max = 0 ;
		SqlHelper sqlHelper = null ;
		Connection conn = null ;
		Statement stmt = null ;
		ResultSet rs = null ;		
		
		try
		{
			sqlHelper = new SqlHelper() ;
		
			sqlHelper.setTable( "blog_user_module_map" );	
			// Takes the maximum over rows whose UID equals blogID and whose SHOW_LOCAL equals
			// location.
			sqlHelper.setSelectColumn( "max(ORDER_NUM)" );	
			sqlHelper.setWhereForString( "UID", " = ", blogID );
			sqlHelper.setWhereForString( "SHOW_LOCAL", " = ", location );
			
			conn = ResourceManager.getConnection() ;
			stmt = conn.createStatement() ;
			
			String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL()) ;			
			
			rs = sqlHelper.select(conn,stmt,"根据统计类型和统计目标id取其点击数") ;
			
			// An aggregate query returns one row even when nothing matches. Its value is then SQL
			// NULL, which getInt reads as 0, so an empty area yields 0.
			if(rs.next())
			{
				max = rs.getInt(1) ;
			}
			
		}
		catch(DataAccessException e)
		{
			throw e ;
		}
		catch(SQLException e)
		{
			e.printStackTrace() ;
			throw new DataAccessException(e) ;
		}
		finally
		{
			ResourceManager.close(rs) ;
			ResourceManager.close(stmt) ;
			ResourceManager.close(conn) ;
		}
		return max ;
	}

}
