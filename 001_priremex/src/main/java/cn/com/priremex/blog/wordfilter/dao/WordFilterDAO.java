/*
 * Loads sensitive-word list rows over JDBC, running caller-supplied SQL and mapping each row into
 * a WordFilterVO. Connections come from ResourceManager and are released through it.
 */
package cn.com.priremex.blog.wordfilter.dao;

import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.wordfilter.vo.WordFilterVO;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

/**
 *
 * 敏感词过滤器DAO
 *
 */
public class WordFilterDAO {

	/**
	 * 取出敏感词列表
	 * @param SQLStr
	 * @return
	 * @throws DataAccessException
	 */
	public Collection getWordFilterColl(String SQLStr) throws DataAccessException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = ResourceManager.getConnection();
			stmt = conn.createStatement();
			// SQLStr runs verbatim and must return every column read below. A missing column
			// raises SQLException, which is wrapped as DataAccessException.
			rs = stmt.executeQuery(SQLStr);
			// A query with no rows yields an empty list, never null.
			Collection c = new ArrayList();
			while (rs.next()) {
				WordFilterVO vo = new WordFilterVO();
				vo.setWORD_ID(rs.getInt("WORD_ID"));
				vo.setWORD_NAME(rs.getString("WORD_NAME"));
				vo.setWORD_LIST(rs.getString("WORD_LIST"));
				vo.setREPLACE_WORD(rs.getString("REPLACE_WORD"));
				vo.setCOLOR(rs.getString("COLOR"));
				vo.setTYPE(rs.getString("TYPE"));
				vo.setSTATE(rs.getInt("STATE"));
				vo.setMODIFY_DATETIME(rs.getTimestamp("MODIFY_DATETIME"));
				vo.setNODE_ID(rs.getString("NODE_ID"));
				c.add(vo);
			}
			return c;
		} catch (SQLException e) {
			throw new DataAccessException("DAO Layer: 取出敏感词列表", e);
		} finally {
			// The result set, statement and connection are closed in reverse order of opening, on
			// both the success and the failure paths.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			ResourceManager.close(conn);
		}
	}
	
	/**
	 * 添加敏感词列表
	 * @param VO
	 * @throws DataAccessException
	 */
	public void addWordFilter(WordFilterVO VO) throws DataAccessException {
		
	}
	
	/**
	 * 添加敏感词列表(修改)
	 * @param VO
	 * @throws DataAccessException
	 */
	public void modifyWordFilter(WordFilterVO VO) throws DataAccessException {
		
	}
	
	/**
	 * 启用、禁用一个词列表
	 * @param ID  列表ID
	 * @param state　　要设置的状态：0 启用     -1 禁用
	 * @throws DataAccessException
	 */
	public void setWordFilterState(int ID, int state) throws DataAccessException {
		
	}
	
	/**
	 * 删除敏感词列表
	 * @param ID
	 * @throws DataAccessException
	 */
	public void delWordFilter(int ID) throws DataAccessException {
		
	}
}
