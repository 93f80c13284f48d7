/*
 * Reads and writes rows of the blog module class table; each row holds an ID, a parent class, a
 * name, an intro, a path, a state, and an ORDER_NUM that sorts classes under the same parent.
 * Writes build their statements with SqlHelper and run them on a connection from ResourceManager.
 * Reads either build SQL the same way or take ready-made SQL, run it on a plain Statement and map
 * the rows to BlogUserModuleClassVO. Failures are logged or printed and rethrown as
 * DataAccessException. getMaxOrderNum finds the highest position under a parent, and
 * getPrevClassOrder and getNextClassOrder find the nearest sibling on each side, whose numbers
 * setClassOrder can then write.
 */
package cn.com.priremex.blog.module.dao;

import cn.com.priremex.blog.module.vo.BlogUserModuleClassVO;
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

/** DAO Layer
 * 博客模块类别DAO层
 */
public class BlogUserModuleClassDAO {
	Logger log = Logger.getLogger(BlogUserModuleClassDAO.class);

	// 添加新博客模块类别
	public void addBlog_User_Module_Class(BlogUserModuleClassVO vo) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("BLOG_USER_MODULE_CLASS");
			sqlHelper.setInsertForString("MODULE_CLASS_ID", vo.getMODULE_CLASS_ID());
			sqlHelper.setInsertForString("PARENT_CLASS", vo.getPARENT_CLASS());
			sqlHelper.setInsertForString("CLASS_NAME", vo.getCLASS_NAME());
			sqlHelper.setInsertForString("INTRO", vo.getINTRO());
			sqlHelper.setInsertForString("PATH", vo.getPATH());
			sqlHelper.setInsertForInt("STATE", vo.getSTATE());
			sqlHelper.setInsertForInt("ORDER_NUM", vo.getORDER_NUM());
			sqlHelper.insert(ResourceManager.getConnection(), "添加新博客模块类别");

		} catch (SQLException e) {

			// Both SQL failures and data-access failures are logged and rewrapped, so callers only
			// ever see a DataAccessException.
			log.error(e.getMessage());
			throw new DataAccessException(e);

		} catch (DataAccessException e) {

			log.error(e.getMessage());
			throw new DataAccessException(e);
		}
	}

	// 更新博客模块类别信息
	public void modifyBlog_User_Module_Class(BlogUserModuleClassVO vo) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("BLOG_USER_MODULE_CLASS");
			sqlHelper.setColumnForString("PARENT_CLASS", vo.getPARENT_CLASS());
			sqlHelper.setColumnForString("CLASS_NAME", vo.getCLASS_NAME());
			sqlHelper.setColumnForString("INTRO", vo.getINTRO());
			sqlHelper.setColumnForString("PATH", vo.getPATH());
			sqlHelper.setColumnForInt("STATE", vo.getSTATE());
			sqlHelper.setColumnForInt("ORDER_NUM", vo.getORDER_NUM());
			sqlHelper.setWhereForString("MODULE_CLASS_ID", " = ",  vo.getMODULE_CLASS_ID());
			sqlHelper.updata(ResourceManager.getConnection(), "更新博客模块类别信息");

		} catch (SQLException e) {

			log.error(e.getMessage());
			throw new DataAccessException(e);

		} catch (DataAccessException e) {

			log.error(e.getMessage());
			throw new DataAccessException("DAO Layer ",e);
		}
	}

	// 删除
	public void delBlog_User_Module_ClassForID(String id) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("Blog_User_Module_Class");
			sqlHelper.setWhereForString("MODULE_CLASS_ID", " = ", id);
			sqlHelper.delete(ResourceManager.getConnection(), "删除博客模块类别信息");

		} catch (SQLException e) {

			log.error(e.getMessage());
			e.printStackTrace();
			throw new DataAccessException(e);

		} catch (DataAccessException e) {

			log.error(e.getMessage());
			throw new DataAccessException("DAO Layer ",e);
		}
	}

	// 根据提供的SQL，获取博客模块类别集合
	public Collection getBlog_User_Module_ClassColl(String sql) throws DataAccessException {

		Collection list = new ArrayList();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next()) {
				BlogUserModuleClassVO vo = new  BlogUserModuleClassVO();
				vo.setMODULE_CLASS_ID(rs.getString("MODULE_CLASS_ID"));
				vo.setPARENT_CLASS(rs.getString("PARENT_CLASS"));
				vo.setCLASS_NAME(rs.getString("CLASS_NAME"));
				vo.setINTRO(rs.getString("INTRO"));
				vo.setPATH(rs.getString("PATH"));
				vo.setSTATE(rs.getInt("STATE"));
				vo.setORDER_NUM(rs.getInt("ORDER_NUM"));
				list.add(vo);
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客模块类别集合", e);
		} finally {
			// The result set, statement and connection are closed in the reverse order of opening,
			// on success and on failure alike.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return list;
	}

	// 获取博客模块类别
	public BlogUserModuleClassVO getBlog_User_Module_ClassForID(String id) throws DataAccessException {
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setSelectColumn("*");
		sqlHelper.setTable("Blog_User_Module_Class");
		sqlHelper.setWhereForString("MODULE_CLASS_ID", " = ", id);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL()); //构造SQL
		Collection list = getBlog_User_Module_ClassColl(sql); // 查询符合条件的数据
		Iterator it = list.iterator();
		if (it.hasNext()) {
			return (BlogUserModuleClassVO) it.next();
		} else {
			return null;
		}
	}

	// 设置博客模块类别信息的状态
	public void setBlog_User_Module_ClassState(String id, int state) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("Blog_User_Module_Class");
			// The state passed in is the current one and the new value is its toggle: 1 becomes
			// -1, and any other value, for example -1 or 0, becomes 1.
			state = (state == 1) ? -1 : 1 ;
			sqlHelper.setColumnForInt("STATE", state);
			sqlHelper.setWhereForString("MODULE_CLASS_ID", "=", id);
			sqlHelper.updata(ResourceManager.getConnection(), "设置博客模块类别信息的状态");

		} catch (SQLException e) {

			log.error(e.getMessage());
			e.printStackTrace();
			throw new DataAccessException(e);

		} catch (DataAccessException e) {

			log.error(e.getMessage());
			throw new DataAccessException("DAO Layer ", e);
		}
	}

	// 查询当前WHERE条件下博客模块类别的数据总数
	public int getCountBlog_User_Module_Class(String id) throws DataAccessException {
		SqlHelper sqlHelper = new SqlHelper();
		int count = 0;
		sqlHelper.setTable("Blog_User_Module_Class");
		sqlHelper.setSelectColumn("COUNT(*) AS COUNT");
		sqlHelper.setWhereForString("MODULE_CLASS_ID", "=", id);

		try {
			count = sqlHelper.selectAndGetIntValue(ResourceManager
					.getConnection(), "COUNT", "查询当前WHERE条件下的数据总数");
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，信息集合", e);
		}
		return count;
	}

	// 取得当前博客模块类别的最大的ORDER_NUM
	public int getMaxOrderNum(String parentClass) throws DataAccessException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		int maxOrderNum = 0;
		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("Blog_User_Module_Class");
		sqlHelper.setSelectColumn("ORDER_NUM");
		sqlHelper.setWhereForString("PARENT_CLASS", "=", parentClass);
		sqlHelper.setORDER(" ORDER_NUM desc", true);
		sqlHelper.setLIMIT(0, 1);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL()); //构造SQL

		try {

			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				maxOrderNum = rs.getInt("ORDER_NUM");
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou 取得当前最大的Order号码 : ", e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return maxOrderNum;
	}

	// 使用ORDER_NUM取得上一个博客模块类别的编号
	public BlogUserModuleClassVO getPrevClassOrder(String parentClass, int orderNum) throws DataAccessException {

		// This VO is returned even when no row matches, so a missing neighbour appears as an
		// object whose ID and order were never set, not as null.
		BlogUserModuleClassVO vo = new BlogUserModuleClassVO();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("Blog_User_Module_Class");
		sqlHelper.setSelectColumn("*");
		sqlHelper.setWhereForString("PARENT_CLASS", "=", parentClass);
		sqlHelper.setWhereForInt("ORDER_NUM", ">", orderNum);
		sqlHelper.setORDER(" ORDER_NUM asc", true);
		sqlHelper.setLIMIT(0, 1);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL()); //构造SQL
		try {

			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			// Only ORDER_NUM and MODULE_CLASS_ID are copied into the VO; its other fields are left
			// unset.
			if (rs.next()) {
				vo.setORDER_NUM(rs.getInt("ORDER_NUM"));
				vo.setMODULE_CLASS_ID(rs.getString("MODULE_CLASS_ID"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou:(排序：取得上一的模块编号) ", e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return vo;
	}

	// 使用ORDER_NUM取得下一个博客模块类别的编号
	public BlogUserModuleClassVO getNextClassOrder(String parentClass, int orderNum) throws DataAccessException {

		BlogUserModuleClassVO vo = new BlogUserModuleClassVO();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		SqlHelper sqlHelper = new SqlHelper();
		sqlHelper.setTable("Blog_User_Module_Class");
		sqlHelper.setSelectColumn("*");
		sqlHelper.setWhereForString("PARENT_CLASS", "=", parentClass);
		sqlHelper.setWhereForInt("ORDER_NUM", "<", orderNum);
		sqlHelper.setORDER(" ORDER_NUM desc", true);
		sqlHelper.setLIMIT(0, 1);
		String sql = sqlHelper.getSQL(sqlHelper.getSelectSQL()); //构造SQL

		try {

			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				vo.setORDER_NUM(rs.getInt("ORDER_NUM"));
				vo.setMODULE_CLASS_ID(rs.getString("MODULE_CLASS_ID"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou:(排序：取得上一的博客模块类别编号) ", e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return vo;
	}

	// 更新博客模块类别信息的ORDER
	public void setClassOrder(String classId, int orderNum) throws DataAccessException {
		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("Blog_User_Module_Class");
			sqlHelper.setColumnForInt("ORDER_NUM", orderNum);
			sqlHelper.setWhereForString("MODULE_CLASS_ID", "=", classId);
			sqlHelper.updata(ResourceManager.getConnection(), "设置博客模块类别信息的状态");

		} catch (SQLException e) {

			log.error(e.getMessage());
			e.printStackTrace();
			throw new DataAccessException(e);

		} catch (DataAccessException e) {

			log.error(e.getMessage());
			throw new DataAccessException("DAO Layer ", e);
		}
	}
}
