package cn.com.priremex.blog.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * 序列号: new ids per name, kept in table sys_seq_num (SEQ_NAME, SEQ_NUM = the last id handed
 * out). Names are matched without regard to case.
 */
public class SeqNumHelper {
	private static Logger log = Logger.getLogger(SeqNumHelper.class);

	public static int getNewSeqNum(String seqName) {
		return getNewSeqNum(seqName, 1);
	}

	/**
	 * Reserves count consecutive ids for seqName in one transaction and returns the first; a
	 * value below 1 when the database fails.
	 */
	public static synchronized int getNewSeqNum(String seqName, int count) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int first = -1;
		try {
			conn = ResourceManager.getConnection();
			conn.setAutoCommit(false);
			pstmt = conn.prepareStatement("SELECT SEQ_NUM FROM sys_seq_num WHERE SEQ_NAME = ? FOR UPDATE");
			pstmt.setString(1, seqName);
			rs = pstmt.executeQuery();
			boolean exists = rs.next();
			int last = exists ? rs.getInt("SEQ_NUM") : 0;
			rs.close();
			pstmt.close();
			if (exists) {
				pstmt = conn.prepareStatement("UPDATE sys_seq_num SET SEQ_NUM = ? WHERE SEQ_NAME = ?");
			} else {
				pstmt = conn.prepareStatement("INSERT INTO sys_seq_num (SEQ_NUM, SEQ_NAME) VALUES (?, ?)");
			}
			pstmt.setInt(1, last + count);
			pstmt.setString(2, seqName);
			pstmt.executeUpdate();
			conn.commit();
			first = last + 1;
		} catch (SQLException e) {
			log.error("生成序列号出错: " + seqName, e);
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException e1) {
			}
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
				if (conn != null) {
					conn.setAutoCommit(true);
					conn.close();
				}
			} catch (SQLException e) {
			}
		}
		return first;
	}
}
