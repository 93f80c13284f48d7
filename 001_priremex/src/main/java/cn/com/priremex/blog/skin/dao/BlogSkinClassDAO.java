/*
 * Data access for the blog_skin_class table. Writes are built with SqlHelper and run on a fresh
 * connection from ResourceManager; reads run plain Statement queries whose rows
 * getBlogSkinClassColl maps to BlogSkinClassVO, and getBlogSkinClassForID reuses that mapping.
 * getMaxOrderNum, getPrevClass and getNextClass work on ORDER_NUM within one PARENT_CLASS, giving
 * the neighbours that setClassOrder can reorder.
 */
package cn.com.priremex.blog.skin.dao;

import cn.com.priremex.blog.skin.vo.BlogSkinClassVO;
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

import org.apache.log4j.Logger;

public class BlogSkinClassDAO {

	Logger log = Logger.getLogger(BlogSkinClassDAO.class);

	public BlogSkinClassDAO() {

	}


	/**
	 * 增加博客主题皮肤分类
	 */
	public void addBlogSkinCLass( BlogSkinClassVO vo)
		   throws  DataAccessException	{

		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_skin_class");

			// The id comes from the caller, so the VO must already carry a SKIN_CLASS_ID; all
			// seven columns are written, including ORDER_NUM and STATE.
			sqlHelper.setInsertForString("SKIN_CLASS_ID", vo.getSKIN_CLASS_ID());
			sqlHelper.setInsertForString("PARENT_CLASS", vo.getPARENT_CLASS());
			sqlHelper.setInsertForString("CLASS_NAME", vo.getCLASS_NAME());
			sqlHelper.setInsertForString("INTRO", vo.getINTRO());
			sqlHelper.setInsertForString("PATH", vo.getPATH());
			sqlHelper.setInsertForInt("ORDER_NUM", vo.getORDER_NUM());
			sqlHelper.setInsertForInt("STATE", vo.getSTATE());


			sqlHelper.insert(ResourceManager.getConnection(),"添加博客皮肤分类");
		}catch(SQLException e){
			log.error(e.getMessage());
			 throw  new  DataAccessException(e);
		}catch(DataAccessException e){
			log.error(e.getMessage());
			 throw  new  DataAccessException(e);
		}



	}



	/**
	 * 更新博客主题皮肤分类
	 */
	public void modifyBlogSkinClass(BlogSkinClassVO vo)
		   throws  DataAccessException{


		try{
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_skin_class");
			// Only these four columns change; ORDER_NUM and STATE are left alone and have their
			// own setters, setClassOrder and setBlogSkinClassState.
			sqlHelper.setColumnForString("PARENT_CLASS", vo.getPARENT_CLASS());
			sqlHelper.setColumnForString("CLASS_NAME", vo.getCLASS_NAME());
			sqlHelper.setColumnForString("INTRO", vo.getINTRO());
			sqlHelper.setColumnForString("PATH", vo.getPATH());
			// The row is chosen by the VO's id, so this method cannot change SKIN_CLASS_ID itself.
			sqlHelper.setWhereForString("SKIN_CLASS_ID", " = ", vo.getSKIN_CLASS_ID());


			sqlHelper.updata(ResourceManager.getConnection(),"更新博客皮肤分类");
		}catch(SQLException e){
			log.error(e.getMessage());
			 throw  new  DataAccessException(e);
		}catch(DataAccessException e){
			log.error(e.getMessage());
			 throw  new  DataAccessException("DAO Layer ", e);
		}

	}

	/**
	 * 删除博客主题皮肤分类
	 */
	public void delBlogSkinClass(String id)
		   throws  DataAccessException{

		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_skin_class");
			sqlHelper.setWhereForString("SKIN_CLASS_ID", " = ", id)	;
			sqlHelper.delete(ResourceManager.getConnection(),"删除博客皮肤分类");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
		    throw new DataAccessException(e);
		}



	}

	/**
	 * 设置博客主题皮肤分类状态
	 */
	public void setBlogSkinClassState(String id, int state)
			throws DataAccessException{


		try {

			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("blog_skin_class");
			// Updates STATE alone for the row with this id.
			sqlHelper.setColumnForInt("STATE",state);
			sqlHelper.setWhereForString("SKIN_CLASS_ID", " = ", id);
			sqlHelper.updata(ResourceManager.getConnection(),"设置博客皮肤分类状态");
		}catch(DataAccessException e){
			throw e;
		}catch(SQLException e){
			throw new DataAccessException(e);
		}
	}


	/**
	 * Runs the given SQL unchanged and maps each row to a BlogSkinClassVO; the query must return
	 * all seven named columns, or getString/getInt throws SQLException, which is wrapped. An empty
	 * result gives an empty list, never null.
	 */
	public Collection getBlogSkinClassColl(String sql)
		   throws  DataAccessException{

		Collection list = new ArrayList();
		Connection conn=null;
		Statement stmt = null;
		ResultSet rs= null;

		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				BlogSkinClassVO vo = new BlogSkinClassVO();
				vo.setSKIN_CLASS_ID(rs.getString("SKIN_CLASS_ID"));
				vo.setPARENT_CLASS(rs.getString("PARENT_CLASS"));
				vo.setCLASS_NAME(rs.getString("CLASS_NAME"));
				vo.setINTRO(rs.getString("INTRO"));
				vo.setPATH(rs.getString("PATH"));
				// JDBC getInt returns 0 for a SQL NULL, so a missing ORDER_NUM or STATE reads as
				// 0.
				vo.setORDER_NUM(rs.getInt("ORDER_NUM"));
				vo.setSTATE(rs.getInt("STATE"));


				list.add(vo);
			}


		}catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO\u3000Layou: 根据提供的SQL，获取博客皮肤分类集合", e);
		}finally {

			// Closed in reverse order of opening, on success and on failure alike.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);

		}

		return list;

	}



	/**
	 * 根据ID获取博客皮肤分类
	 */
	public BlogSkinClassVO getBlogSkinClassForID(String id)
		   throws DataAccessException{



		// Builds select * with an equality filter on SKIN_CLASS_ID and reuses getBlogSkinClassColl
		// for the mapping.
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("blog_skin_class");
		sqlHelper.setWhereForString("SKIN_CLASS_ID", " = ", id);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());
		Collection coll = this.getBlogSkinClassColl(sql);
		Iterator it = coll.iterator();
		// Only the first row is returned; with no match the result is null, so callers must check.
		if	(it .hasNext()){
			return (BlogSkinClassVO)it.next();
		}

		return null;

	}

	/**
	 * 获取所属皮肤父分类的最大排序号
	 */
	public  int getMaxOrderNum(String parentClass)
	       throws DataAccessException{

	   Connection conn = null;
	   Statement stmt = null;
	   ResultSet rs= null;
	   // Stays 0 unless a row is read.
	   int maxOrderNum = 0;

	   try{
		conn = ResourceManager.getConnection();
		stmt = conn.createStatement();
		SqlHelper sqlHelper = new SqlHelper();
		// The alias maxOrderNum is the name read back below; for a parent whose classes have order
		// numbers 1, 2 and 5 the result is 5.
		sqlHelper.setSelectColumn("max(ORDER_NUM) maxOrderNum");
		sqlHelper.setTable("blog_skin_class");
		sqlHelper.setWhereForString("PARENT_CLASS", " = ", parentClass);

		rs = sqlHelper.select(conn,stmt,"取表中最大排序号");

		// An aggregate query returns one row even with no matches; MAX is then NULL and getInt
		// gives 0, so an empty parent yields 0.
		if  (rs.next()){
			maxOrderNum = rs.getInt("maxOrderNum");
		}


		}catch(DataAccessException e)	{
		throw e;
		}catch(SQLException e)	{
		throw new DataAccessException(e);
		}finally{
		ResourceManager.close(rs);
		ResourceManager.close(stmt);
		ResourceManager.close(conn);
	}


		return maxOrderNum;
	}


	/**
	 * 根据ID设置皮肤排序号
	 */
	public void setClassOrder(String id, int orderNum)
		  throws DataAccessException {


		try {

		    SqlHelper sqlHelper = new SqlHelper();
		    sqlHelper.setTable("blog_skin_class");
		    // Only ORDER_NUM is set; reordering two siblings means calling this once for each with
		    // the swapped numbers.
		    sqlHelper.setColumnForInt("ORDER_NUM", orderNum);
		    sqlHelper.setWhereForString("SKIN_CLASS_ID", "=", id);
		    sqlHelper.updata(ResourceManager.getConnection(),"设置排序号");


		}catch(SQLException e){
		    log.error(e.getMessage());
		    e.printStackTrace();
		    throw new DataAccessException(e);
		 }catch(DataAccessException e){
			 log.error(e.getMessage());
			 throw new  DataAccessException("DAO Layer ", e);
		 }


	}


	/**
	 * 根据同一皮肤父类和当前排序号获取前一个皮肤
	 */
	public BlogSkinClassVO  getPrevClass(String parentClass,int orderNum)
			  throws DataAccessException{

		BlogSkinClassVO result =null;

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs= null;

		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("blog_skin_class");
		sqlHelper.setSelectColumn("*");
		// Restricts to siblings under the same parent with a smaller order number.
		sqlHelper.setWhereForString("PARENT_CLASS","=", parentClass);
		sqlHelper.setWhereForInt("ORDER_NUM", "<", orderNum);
		// Sorted descending and only the first row read, so the nearest lower number wins: with
		// siblings at 1, 3 and 7 and orderNum 7 the result is the class at 3; with orderNum 1 it
		// is null.
		sqlHelper.setORDER(" ORDER_NUM desc", true);
		sqlHelper.setLIMIT(0, 1);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());


		try{
			conn  = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			// The returned VO carries only ORDER_NUM and SKIN_CLASS_ID; every other field keeps
			// its default.
			if (rs.next()){
				result = new BlogSkinClassVO();
				result.setORDER_NUM(rs.getInt("ORDER_NUM"));
				result.setSKIN_CLASS_ID(rs.getString("SKIN_CLASS_ID"));
			}

		}catch (SQLException e) {
				e.printStackTrace();
				throw new DataAccessException("DAO\u3000Layou:", e);
			}finally {

				ResourceManager.close(rs);
				ResourceManager.close(stmt);
				ResourceManager.close(conn);

			}
		return result;
	}

	/**
	 * 根据同一皮肤父类和当前排序号获取后一个皮肤
	 */
	public BlogSkinClassVO  getNextClass(String parentClass,int orderNum)
			  throws DataAccessException{

		BlogSkinClassVO result =null;
		Connection conn  = null;
		Statement stmt = null;
		ResultSet rs= null;

		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("blog_skin_class");
		sqlHelper.setSelectColumn("*");
		sqlHelper.setWhereForString("PARENT_CLASS","=",parentClass);
		// Mirror of getPrevClass: a larger order number under the same parent.
		sqlHelper.setWhereForInt("ORDER_NUM", ">", orderNum);
		// Ascending order, first row only: with siblings at 1, 3 and 7 and orderNum 3 the result
		// is the class at 7; for the last sibling it is null.
		sqlHelper.setORDER(" ORDER_NUM asc", true);
		sqlHelper.setLIMIT(0, 1);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL());


		try {

			conn  = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			// As in getPrevClass, only ORDER_NUM and SKIN_CLASS_ID are filled in.
			if (rs.next()){
				result = new BlogSkinClassVO();
				result.setORDER_NUM(rs.getInt("ORDER_NUM"));
				result.setSKIN_CLASS_ID(rs.getString("SKIN_CLASS_ID"));
			}



		}catch (SQLException e) {
				e.printStackTrace();
				throw new DataAccessException("DAO\u3000Layou: ", e);
			}finally {

				ResourceManager.close(rs);
				ResourceManager.close(stmt);
				ResourceManager.close(conn);

			}

		return result;
	}





}
