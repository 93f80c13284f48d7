/*
 * Reads and updates the file-upload configuration through the SQL statement text that SQLCodeUtil
 * returns for a key and a connection from ResourceManager. The modify method binds the VO's values
 * to the statement's placeholders by position. The load method fills a VO that the caller
 * supplies. Each call opens and closes its own connection, statement and result set, and the
 * methods share only the logger.
 */
package cn.com.priremex.blog.syscfg.dao;

import cn.com.priremex.blog.syscfg.dao.helper.SQLCodeUtil;
import cn.com.priremex.blog.syscfg.vo.FileUploadConfigVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class FileUploadConfigDAO {
	
	Logger log = Logger.getLogger(FileUploadConfigDAO.class);

	public void modifyFileUploadConfig(FileUploadConfigVO vo)
			throws DataAccessException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = null;

		try {
			// The key has to resolve to a statement with four placeholders: the upload types, the
			// directory and the size limit, with ID bound last at position 4.
			sql = SQLCodeUtil.getInstance().getSQLCode("modify.fileuploadconfig");
			conn = ResourceManager.getConnection();

			ps = conn.prepareStatement(sql);

			ps.setString(1, vo.getCAN_UPLOAD_TYPE());
			ps.setString(2, vo.getFILE_UPLOAD_DIR());
			ps.setInt(3, vo.getFILE_UPLOAD_MAX_SIZE_KB());

			ps.setInt(4, vo.getID());
			ps.executeUpdate();
		} catch (SQLException SQLe) {
			SQLe.printStackTrace();
			throw new DataAccessException(SQLe);
		} catch (DataAccessException dae) {
			this.log.fatal(dae.getMessage());
			throw new DataAccessException("DAO Layer ", dae);
		} finally {
			// The result set is never assigned in this method, so it is still null when it is
			// passed to close here.
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
	}

	public FileUploadConfigVO loadFileUploadConfig(FileUploadConfigVO vo)
			throws DataAccessException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = null;
		try {
			sql = SQLCodeUtil.getInstance().getSQLCode("get.fileuploadconfig");
			conn = ResourceManager.getConnection();
			ps = conn.prepareStatement(sql);

			rs = ps.executeQuery();

			// Only the first row is read; when the query returns no rows, the same VO comes back
			// holding whatever values the caller put in it.
			if (rs.next()) {
				vo.setCAN_UPLOAD_TYPE(rs.getString("CAN_UPLOAD_TYPE"));
				vo.setFILE_UPLOAD_DIR(rs.getString("FILE_UPLOAD_DIR"));
				vo.setFILE_UPLOAD_MAX_SIZE(rs.getInt("FILE_UPLOAD_MAX_SIZE"));
				vo.setID(rs.getInt("ID"));
			}
			return vo;
		} catch (SQLException SQLe) {
			SQLe.printStackTrace();
			throw new DataAccessException("DAO　Layou: ", SQLe);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
	}

}
