/*
 * Reads IP range records. getSysIPResColl runs any given SQL and maps each row to a
 * SysIPResourceVO. getIPInfoForIP builds a sys_ip_res query for the range containing a numeric
 * address and returns the first match, or null when there is none. Each call opens its own
 * connection and closes it before returning.
 */
package cn.com.priremex.blog.sys.dao;

import cn.com.priremex.blog.sys.vo.SysIPResourceVO;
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

/**
 * 专用IP来源词库操作
 */
public class SysIPResourceDAO {
	/**
	 * 根据提供的SQL，获取词库集合
	 * 
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getSysIPResColl(String sql) throws DataAccessException {
		/* 建立地址列表 */
		Collection coll = new ArrayList();

		/* 连接 */
		Connection conn = null;

		/* 陈述句 */
		Statement st = null;

		/* 结果集 */
		ResultSet rs = null;

		try {
			conn = ResourceManager.getConnection();
			st = conn.createStatement();

			/* 执行查询 */
			rs = st.executeQuery(sql);

			while (rs.next()) {
				SysIPResourceVO vo = new SysIPResourceVO();
				// The SQL passed in must return IP_START, IP_END, COUNTRY, PROVINCE_CITY and ISP
				// by name; if one is missing, the SQLException is rethrown as DataAccessException.
				vo.setIP_START(rs.getDouble("IP_START"));
				vo.setIP_END(rs.getDouble("IP_END"));
				vo.setCOUNTRY(rs.getString("COUNTRY"));
				vo.setPROVINCE_CITY(rs.getString("PROVINCE_CITY"));
				vo.setISP(rs.getString("ISP"));
				coll.add(vo);
			}
			return coll;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("DAO　Layou: 根据提供的SQL，获取博客文章集合", e);
		} finally {
			/* 一定记得按顺序关闭连接 */
			ResourceManager.close(rs);
			// Runs on success and on failure, closing the result set, then the statement, then the
			// connection, the reverse of the order they were opened.
			ResourceManager.close(st);
			ResourceManager.close(conn);
		}
	}

	/**
	 * 查找IP地址的详细信息
	 * 
	 * @param ip_start--ip
	 * @return
	 */
	public SysIPResourceVO getIPInfoForIP(double ip_start) throws DataAccessException {
		SysIPResourceVO vo = null;
		try {
			SqlHelper sh = new SqlHelper();
			sh.setTable("sys_ip_res");
			sh.setSelectColumn("*");
			// Both bounds are inclusive, so the value 16909060 matches a row spanning 16909056 to
			// 16909311, including either end.
			sh.setWhereForDouble("IP_START", " <= ", ip_start);
			sh.setWhereForDouble("IP_END", " >= ", ip_start);
			String sql = sh.getSQL(sh.getSelectSQL());
			Collection coll = this.getSysIPResColl(sql);
			Iterator it = coll.iterator();
			// 返回取得的集合元素---一般是一个元素
			if (it.hasNext()) {
				// Only the first row is used when ranges overlap; vo stays null when no range
				// matches.
				vo = (SysIPResourceVO) it.next();
			}
			return vo;
		} catch (DataAccessException e) {
			throw new DataAccessException(e);
		}
	}
}
