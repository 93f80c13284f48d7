/*
 * Static JDBC helpers that each run one statement on a caller-supplied connection. Every method
 * closes the result set, statement and connection in finally, so the caller must not reuse the
 * connection afterwards. The query helpers print any SQLException and return an empty or zero
 * default, while the delete rethrows.
 */
package cn.com.priremex.common.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataHelper {
	/**
	 * Reads the named column from the first row only. It returns "" when there are no rows or a
	 * SQLException occurs.
	 */
	public static String getNameForID(String sql, String columname, Connection conn) {

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getString(columname);
			} else {
				return "";
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ResourceManagerSuper.close(rs);
			ResourceManagerSuper.close(ps);
			ResourceManagerSuper.close(conn);
		}

		return "";
	}
	public static int getColumnNum(String sql, String columname, Connection conn) {

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				// Returns the first row's column as an int, or 0 when there are no rows or on
				// SQLException.
				return rs.getInt(columname);
			} else {
				return 0;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ResourceManagerSuper.close(rs);
			ResourceManagerSuper.close(ps);
			ResourceManagerSuper.close(conn);
		}

		return 0;
	}
	public static String getNamesForID(String sql, String columname, Connection conn) {

		PreparedStatement ps = null;
		ResultSet rs = null;
		String vals="";
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Joins every row's value with "|". Rows "A", "B" first build "A|B|", and the
				// trailing bar is then cut to give "A|B".
				vals=vals+rs.getString(columname)+"|";
			}
			if(vals.length()>0){
				vals=vals.substring(0,vals.length()-1);	
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ResourceManagerSuper.close(rs);
			ResourceManagerSuper.close(ps);
			ResourceManagerSuper.close(conn);
		}

		return vals;
	}
	public static void deleteTableData(String table, Connection conn) {

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("delete from " + table);
			ps.execute();
		} catch (SQLException e) {
			// Unlike the query helpers, a failure here is wrapped in an unchecked exception. The
			// connection is still closed by the finally block.
			throw new RuntimeException("delete from " + table + " failed", e);
		} finally {
			ResourceManagerSuper.close(rs);
			ResourceManagerSuper.close(ps);
			ResourceManagerSuper.close(conn);
		}
	}
}
