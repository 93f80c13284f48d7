/*
 * Creates, updates and loads the site configuration record, taking statement text from SQLCodeUtil
 * by key and connections from ResourceManager. createSiteConfig binds 41 positional parameters and
 * takes the row ID from SeqNumHelper, not from the VO. modifySiteConfig binds 40 parameters, with
 * CONTEXT_PATH last, and binds no ID. loadSiteConfig copies the columns of the first result row
 * into the VO the caller passes in. The create and modify methods bind some of the same fields at
 * different positions, so each binding list has to follow its own statement's placeholder order.
 */
package cn.com.priremex.blog.syscfg.dao;

import cn.com.priremex.blog.syscfg.dao.helper.SQLCodeUtil;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.common.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SiteConfigDAO {
	/**
	 * Used only by modifySiteConfig, which logs a caught DataAccessException at fatal level before
	 * rethrowing it.
	 */
	Logger log = Logger.getLogger(SiteConfigDAO.class);

	public void createSiteConfig(SiteConfigVO vo) throws DataAccessException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The lookup runs before the try, so an exception here leaves this method before any
		// connection is opened and is not caught by the SQLException handler below.
		String sql = SQLCodeUtil.getInstance().getSQLCode("add.siteconfig");
		try {
			conn = ResourceManager.getConnection();
			ps = conn.prepareStatement(sql);
			
			
			// A new ID is drawn from the "config_site" sequence on every call, so two calls insert
			// two records with different IDs; any ID set on the VO is not used.
			ps.setInt(1, SeqNumHelper.getNewSeqNum("config_site"));
			ps.setString(2, vo.getSITE_NAME());
			ps.setString(3, vo.getSITE_TITLE());
			ps.setString(4, vo.getSITE_URL());
			ps.setString(5, vo.getLOGO_URL());
			ps.setString(6, vo.getBANNER_URL());
			ps.setString(7, vo.getSITE_ADMIN());
			ps.setString(8, vo.getSITE_ADMIN_EMAIL());
			ps.setString(9, vo.getCOPYRIGHT());
			ps.setInt(10, vo.getSessionLife());
			ps.setString(11, vo.getSMTP_HOSTURL());
			ps.setString(12, vo.getSMTP_USER_NAME());
			ps.setString(13, vo.getSMTP_PASSWORLD());
			ps.setString(14, vo.getSTMP_DOMAIN_NAME());
			ps.setTimestamp(15, vo.getSTAT_BEGIN_DATE());
			ps.setInt(16, vo.getSITE_COUNTER_SAVE_STEP());
			ps.setInt(17, vo.getARTICLE_ISHOT_CLICKS());	
			// Position 18 takes CONTEXT_PATH_2, while loadSiteConfig fills CONTEXT_PATH and never
			// sets CONTEXT_PATH_2.
			ps.setString(18, vo.getCONTEXT_PATH_2());	
			ps.setString(19, vo.getSITE_TEMPLET_PATH());
			ps.setString(20, vo.getWARTERMARK_TYPE());
			ps.setString(21, vo.getWARTERMARK_CONTENT());
			// In this statement the watermark position comes before the transparency value (22
			// then 23); modifySiteConfig binds them the other way round, at 21 and 22.
			ps.setString(22, vo.getWARTERMARK_POST());
			ps.setInt(23, vo.getWARTERMARK_TRAN());
			
			ps.setString(24, vo.getIS_AUTO_LOAD_NET_PIC());
			ps.setString(25, vo.getADMIN_IP_LIMIT());
			
			ps.setInt(26, vo.getFILTER_ARTICLE());
			ps.setInt(27, vo.getFILTER_COMMENT());
			ps.setInt(28, vo.getFILTER_GUEST());
			ps.setString(29, vo.getFILTER_ARTICLE_TYPE());
			ps.setString(30, vo.getFILTER_COMMENT_TYPE());
			ps.setString(31, vo.getFILTER_GUEST_TYPE());
			ps.setString(32, vo.getS_TOOL_TYPE());
			
			ps.setString(33, vo.getS_ALBUM_COVER_LIST());
			ps.setString(34, vo.getS_ALBUM_COVER_NAV());
			ps.setString(35, vo.getS_ALBUM_PIC_LIST());
			
			
			ps.setString(36, vo.getS_ALBUM_PIC_NAV());
			ps.setString(37, vo.getS_ALBUM_PIC_PRE());
			ps.setString(38, vo.getS_ALBUM_EXT_1());
			ps.setString(39, vo.getS_ALBUM_EXT_2());
			ps.setString(40, vo.getSMTP_MAIL_ADDR());
			// NODE_ID is bound only on create; the update and load methods do not touch it.
			ps.setString(41, vo.getNODE_ID());
			// execute() is used, and both its boolean result and any update count are ignored.
			ps.execute();
		} catch (SQLException SQLe) {
			// Only SQLException is wrapped here; unlike the modify method, nothing is printed or
			// logged before the rethrow.
			throw new DataAccessException("DAO　Layou 创建一个站点配置 : ", SQLe);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
	}

	public void modifySiteConfig(SiteConfigVO vo) throws DataAccessException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = null;

		try {
			// Unlike in createSiteConfig, the lookup sits inside the try, so a DataAccessException
			// it throws is caught and wrapped by the second handler.
			sql = SQLCodeUtil.getInstance().getSQLCode("modify.siteconfig");
			conn = ResourceManager.getConnection();

			ps = conn.prepareStatement(sql);
			// There is no ID parameter, so the SITE_NAME to SMTP_MAIL_ADDR values move up one
			// position compared with createSiteConfig; for example, SITE_NAME is bound at 1 here
			// and at 2 on create.
			ps.setString(1, vo.getSITE_NAME());
			ps.setString(2, vo.getSITE_TITLE());
			ps.setString(3, vo.getSITE_URL());
			ps.setString(4, vo.getLOGO_URL());
			ps.setString(5, vo.getBANNER_URL());
			ps.setString(6, vo.getSITE_ADMIN());
			ps.setString(7, vo.getSITE_ADMIN_EMAIL());
			ps.setString(8, vo.getCOPYRIGHT());
			ps.setInt(9, vo.getSessionLife());
			ps.setString(10, vo.getSMTP_HOSTURL());
			ps.setString(11, vo.getSMTP_USER_NAME());
			ps.setString(12, vo.getSMTP_PASSWORLD());
			ps.setString(13, vo.getSTMP_DOMAIN_NAME());
			ps.setTimestamp(14, vo.getSTAT_BEGIN_DATE());
			ps.setInt(15, vo.getSITE_COUNTER_SAVE_STEP());	
			ps.setInt(16, vo.getARTICLE_ISHOT_CLICKS());
			ps.setString(17, vo.getCONTEXT_PATH_2());
			ps.setString(18, vo.getSITE_TEMPLET_PATH());
			ps.setString(19, vo.getWARTERMARK_TYPE());
			ps.setString(20, vo.getWARTERMARK_CONTENT());
			// Transparency comes before watermark position here (21 then 22), which is the reverse
			// of their order on create.
			ps.setInt(21, vo.getWARTERMARK_TRAN());
			ps.setString(22, vo.getWARTERMARK_POST());
			
			ps.setString(23, vo.getIS_AUTO_LOAD_NET_PIC());
			ps.setString(24, vo.getADMIN_IP_LIMIT());
			
			ps.setInt(25, vo.getFILTER_ARTICLE());
			ps.setInt(26, vo.getFILTER_COMMENT());
			ps.setInt(27, vo.getFILTER_GUEST());
			ps.setString(28, vo.getFILTER_ARTICLE_TYPE());
			ps.setString(29, vo.getFILTER_COMMENT_TYPE());
			ps.setString(30, vo.getFILTER_GUEST_TYPE());
			ps.setString(31, vo.getS_TOOL_TYPE());
			
			ps.setString(32, vo.getS_ALBUM_COVER_LIST());
			ps.setString(33, vo.getS_ALBUM_COVER_NAV());
			ps.setString(34, vo.getS_ALBUM_PIC_LIST());
			
			
			ps.setString(35, vo.getS_ALBUM_PIC_NAV());
			ps.setString(36, vo.getS_ALBUM_PIC_PRE());
			ps.setString(37, vo.getS_ALBUM_EXT_1());
			ps.setString(38, vo.getS_ALBUM_EXT_2());	
			ps.setString(39, vo.getSMTP_MAIL_ADDR());	
			// CONTEXT_PATH is bound last at position 40, in addition to CONTEXT_PATH_2 at 17.
			ps.setString(40, vo.getCONTEXT_PATH());	
			ps.executeUpdate();
		} catch (SQLException SQLe) {
			SQLe.printStackTrace();
			throw new DataAccessException(SQLe);
		} catch (DataAccessException dae) {
			this.log.fatal(dae.getMessage());
			throw new DataAccessException("DAO Layer ", dae);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
	}

	public SiteConfigVO loadSiteConfig(SiteConfigVO vo)
			throws DataAccessException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = null;
		try {
			sql = SQLCodeUtil.getInstance().getSQLCode("get.siteconfig");
			conn = ResourceManager.getConnection();
			ps = conn.prepareStatement(sql);

			rs = ps.executeQuery();

			// Only the first row is read. With no rows, the VO is returned unchanged. ID is filled
			// here, but NODE_ID and CONTEXT_PATH_2 are not.
			if (rs.next()) {
				vo.setSITE_NAME(rs.getString("SITE_NAME"));
				vo.setSITE_TITLE(rs.getString("SITE_TITLE"));
				vo.setSITE_URL(rs.getString("SITE_URL"));
				vo.setLOGO_URL(rs.getString("LOGO_URL"));
				vo.setBANNER_URL(rs.getString("BANNER_URL"));
				vo.setSITE_ADMIN(rs.getString("SITE_ADMIN"));
				vo.setSITE_ADMIN_EMAIL(rs.getString("SITE_ADMIN_EMAIL"));
				vo.setCOPYRIGHT(rs.getString("COPYRIGHT"));
				// Columns are read by label, so each name must match a column returned by the
				// "get.siteconfig" statement, or getInt or getString throws a SQLException, which
				// is then wrapped.
				vo.setSessionLife(rs.getInt("SessionLife"));
				vo.setSMTP_HOSTURL(rs.getString("SMTP_HOSTURL"));
				vo.setSMTP_USER_NAME(rs.getString("SMTP_USER_NAME"));
				vo.setSMTP_PASSWORLD(rs.getString("SMTP_PASSWORLD"));
				vo.setSTMP_DOMAIN_NAME(rs.getString("STMP_DOMAIN_NAME"));
				vo.setID(rs.getInt("ID"));
				vo.setSTAT_BEGIN_DATE(rs.getTimestamp("STAT_BEGIN_DATE"));
				vo.setSITE_COUNTER_SAVE_STEP(rs.getInt("SITE_COUNTER_SAVE_STEP"));
				vo.setARTICLE_ISHOT_CLICKS(rs.getInt("ARTICLE_ISHOT_CLICKS"));
				vo.setCONTEXT_PATH(rs.getString("CONTEXT_PATH"));
				vo.setSITE_TEMPLET_PATH(rs.getString("SITE_TEMPLET_PATH"));
				vo.setWARTERMARK_CONTENT(rs.getString("WARTERMARK_CONTENT"));
				vo.setWARTERMARK_TYPE(rs.getString("WARTERMARK_TYPE"));
				vo.setWARTERMARK_POST(rs.getString("WARTERMARK_POST"));
				vo.setWARTERMARK_TRAN(rs.getInt("WARTERMARK_TRAN"));	
				vo.setIS_AUTO_LOAD_NET_PIC(rs.getString("IS_AUTO_LOAD_NET_PIC"));
				vo.setADMIN_IP_LIMIT(rs.getString("ADMIN_IP_LIMIT"));
				vo.setFILTER_ARTICLE(rs.getInt("FILTER_ARTICLE"));
				vo.setFILTER_COMMENT(rs.getInt("FILTER_COMMENT"));
				vo.setFILTER_GUEST(rs.getInt("FILTER_GUEST"));
				vo.setFILTER_ARTICLE_TYPE(rs.getString("FILTER_ARTICLE_TYPE"));
				vo.setFILTER_COMMENT_TYPE(rs.getString("FILTER_COMMENT_TYPE"));
				vo.setFILTER_GUEST_TYPE(rs.getString("FILTER_GUEST_TYPE"));
				vo.setS_TOOL_TYPE(rs.getString("S_TOOL_TYPE"));
				
				vo.setS_ALBUM_COVER_LIST(rs.getString("S_ALBUM_COVER_LIST"));
				vo.setS_ALBUM_COVER_NAV(rs.getString("S_ALBUM_COVER_NAV"));
				vo.setS_ALBUM_PIC_LIST(rs.getString("S_ALBUM_PIC_LIST"));
				vo.setS_ALBUM_PIC_NAV(rs.getString("S_ALBUM_PIC_NAV"));
				vo.setS_ALBUM_PIC_PRE(rs.getString("S_ALBUM_PIC_PRE"));	
				vo.setS_ALBUM_EXT_1(rs.getString("S_ALBUM_EXT_1"));
				vo.setS_ALBUM_EXT_2(rs.getString("S_ALBUM_EXT_2"));
				vo.setSMTP_MAIL_ADDR(rs.getString("SMTP_MAIL_ADDR"));				
			}
			// Returns the same object that was passed in, so the caller's reference already holds
			// the loaded values.
			return vo;
		} catch (SQLException SQLe) {
			SQLe.printStackTrace();
			throw new DataAccessException("DAO　Layou: ", SQLe);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(ps);
			ResourceManager.close(conn);
		}
	};
}
