/*
 * Reads and writes rows of the index database table with plain JDBC. Each method opens its own
 * connection from ResourceManager and, in a finally block, closes the result set, then the
 * statement, then the connection. The insert and the lookup by id take their SQL text from
 * SearchSQLCode by key, while the collection query runs SQL supplied by the caller. Both reads map
 * rows through one private method. That method signals an unreadable row with null, which the
 * callers turn into an SQLException and then a DataAccessException.
 */
package cn.com.priremex.blog.search.dao;

import cn.com.priremex.blog.search.dao.helper.SearchSQLCode;
import cn.com.priremex.blog.search.vo.SearchIndexDBVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class SearchDAO {

	/**
	 * 创建INDEX DB
	 * 
	 * @param VO
	 * @throws DataAccessException
	 */
	public void createIndexDB(SearchIndexDBVO VO)
			throws DataAccessException {
		// 声明变量
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The statement stored under the key create.index.db must have seven placeholders, in the
		// order they are bound below.
		String sql = SearchSQLCode.getInstance().getSQLCode(
				"create.index.db");
		try {
			// 创建连接
			conn = ResourceManager.getConnection();
			stmt = conn.prepareStatement(sql);

			// DB对象存储信息
			stmt.setString(1, VO.getDB_ID());
			stmt.setString(2, VO.getNAME());
			stmt.setString(3, VO.getSAVE_PATH_TYPE());
			stmt.setString(4, VO.getRELA_PATH());
			stmt.setString(5, VO.getPHYS_PATH());
			stmt.setTimestamp(6, VO.getADD_DATETIME());
			stmt.setString(7, VO.getANALYZER_CLASS());

			stmt.execute();

		} catch (SQLException e) {
			// Any JDBC failure is wrapped here, and the finally block still closes the statement
			// and connection.
			throw new DataAccessException("DAO　Layou 创建INDEX DB : ", e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}// end of try-catch-finally
	}

	/**
	 * 取得index db集合信息
	 * 
	 * @param sqlStr
	 * @param isFetchChildResults
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getIndexDB(String sqlStr, boolean isFetchChildResults)
			throws DataAccessException {
		// 声明变量
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = sqlStr;
		try {
			// 创建连接
			conn = ResourceManager.getConnection();
			// A plain Statement runs sql exactly as given, with no parameters bound.
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			Collection resultList = new ArrayList();
			while (rs.next()) {
				SearchIndexDBVO dbVO = populateDtoForIndexDB(rs);
				// null means a column could not be read; throwing here fails the whole call
				// instead of returning a partial list.
				if (dbVO == null) {
					throw new SQLException("INDEX DB row could not be read");
				}
				resultList.add(dbVO);
			}// end of while
			// With no matching rows the list comes back empty, not null.
			return resultList;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 取得INDEX DB集合"
					+ sqlStr, e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}// end of method

	/**
	 * 将数据库获得的INDEX DB信息填充为VO
	 * 
	 * @param rs
	 * @return
	 */
	private SearchIndexDBVO populateDtoForIndexDB(ResultSet rs) {
		// Every query that feeds this method must return all seven of these column names.
		SearchIndexDBVO VO = new SearchIndexDBVO();
		try {
			VO.setDB_ID(rs.getString("DB_ID"));
			VO.setNAME(rs.getString("NAME"));
			VO.setSAVE_PATH_TYPE(rs.getString("SAVE_PATH_TYPE"));
			VO.setRELA_PATH(rs.getString("RELA_PATH"));
			VO.setPHYS_PATH(rs.getString("PHYS_PATH"));
			VO.setADD_DATETIME(rs.getTimestamp("ADD_DATETIME"));
			VO.setANALYZER_CLASS(rs.getString("ANALYZER_CLASS"));

		} catch (SQLException e) {
			e.printStackTrace();
			// The error is printed and reduced to null, which both callers check.
			return null;
		}
		return VO;
	}

	/**
	 * 根据索引库ID,取得索引库信息
	 * 
	 * @param dbID
	 * @param isFetchChildResults
	 * @return
	 * @throws DataAccessException
	 */
	public SearchIndexDBVO getIndexDBForID(String dbID,
			boolean isFetchChildResults) throws DataAccessException {
		// Starts as an empty VO, so a dbID with no row yields this empty object instead of null.
		SearchIndexDBVO vo = new SearchIndexDBVO();
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		// prepared Sql
		String sql = SearchSQLCode.getInstance().getSQLCode(
				"get.index.db.for.id");
		try {
			// 创建连接
			conn = ResourceManager.getConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, dbID);
			rs = stmt.executeQuery();

			// Only the first row is mapped, and any further rows with the same id are ignored.
			if (rs.next()) {
				vo = populateDtoForIndexDB(rs);
				if (vo == null) {
					throw new SQLException("INDEX DB row could not be read");
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据索引库ID,取得索引库信息", e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
		return vo;
	}// end of method

}
