/*
 * Creates, loads, modifies and deletes a node's basic site settings. Create, modify and load
 * delegate to SiteConfigDAO, while delete builds its own SQL against CONFIG_SITE.
 * createDefaultSiteConfig fills a SiteConfigVO with starting values and hands it to
 * createSiteConfig.
 */
package cn.com.priremex.blog.syscfg.bean;

import cn.com.priremex.blog.syscfg.dao.SiteConfigDAO;
import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SiteConfigBean {
	Logger log = Logger.getLogger(SiteConfigBean.class);
	SiteConfigDAO dao = new SiteConfigDAO();

	/**
	 * <create SITE BASIC CONFIG > with default settings
	 *
	 * @throws DataAccessException
	 */
	public void createDefaultSiteConfig(String siteName, String siteUrl,
			String contextPath, String nodeId) throws DataAccessException {
		// Works on the object returned by SiteConfig.getInstance() and overwrites its fields. Only
		// name, URL, context path and node id come from the caller, and the site name also becomes
		// the title.
		SiteConfigVO siteConfig = SiteConfig.getInstance();
		siteConfig.setSITE_NAME(siteName);
		siteConfig.setSITE_TITLE(siteName);
		siteConfig.setSITE_URL(siteUrl);
		siteConfig.setLOGO_URL("");
		siteConfig.setBANNER_URL("");
		siteConfig.setSITE_ADMIN("siteadmin");
		siteConfig.setSITE_ADMIN_EMAIL("siteadmin@mail.example");
		siteConfig.setCOPYRIGHT("本网站基于 www.site.example 创建");
		siteConfig.setSessionLife(30);
		siteConfig.setSMTP_HOSTURL("");
		siteConfig.setSMTP_USER_NAME("");
		siteConfig.setSMTP_PASSWORLD("");
		siteConfig.setSTMP_DOMAIN_NAME("");

		// Statistics count from the moment the site is created.
		siteConfig.setSTAT_BEGIN_DATE(DateUtil.getNowTime());
		siteConfig
				.setSITE_COUNTER_SAVE_STEP(1);

		siteConfig
				.setARTICLE_ISHOT_CLICKS(30);

		siteConfig.setCONTEXT_PATH(contextPath);

		siteConfig.setNODE_ID(nodeId);

		// New sites start on the default template folder.
		siteConfig
				.setSITE_TEMPLET_PATH("/templet/default");

		siteConfig
				.setWARTERMARK_POST("LT");

		siteConfig
				.setWARTERMARK_TRAN(100);

		siteConfig
				.setIS_AUTO_LOAD_NET_PIC("false");

		siteConfig
				.setADMIN_IP_LIMIT("");

		createSiteConfig(siteConfig);
	}

	/**
	 * Unlike modify and load, DAO errors pass through here without logging or wrapping.
	 */
	public void createSiteConfig(SiteConfigVO siteConfig)
			throws DataAccessException {
		dao.createSiteConfig(siteConfig);
	}

	public void modifySiteConfig(SiteConfigVO siteConfig)
			throws DataAccessException {
		try {

			dao.modifySiteConfig(siteConfig);

		} catch (DataAccessException e) {

			log.fatal(e.getMessage());

			// Logged at fatal level, then rethrown with only the prefixed message text kept.
			throw new DataAccessException("Busi Layer " + e);
		}

	}

	/**
	 * <载入SITE基本配置>
	 *
	 * @throws DataAccessException
	 */
	public SiteConfigVO loadSiteConfig(SiteConfigVO siteConfig)
			throws DataAccessException {
		try {

			return dao.loadSiteConfig(siteConfig);

		} catch (DataAccessException e) {

			log.fatal(e.getMessage());

			throw new DataAccessException("Busi Layer " + e);

		}

	}

	/**
	 * Removes every CONFIG_SITE row whose NODE_ID matches. A DataAccessException is rethrown as it
	 * is, and an SQLException is wrapped in one.
	 */
	public void deleteSiteConfig(String nodeId) throws DataAccessException{

		try {
			SqlHelper sqlHelper = new SqlHelper();
			sqlHelper.setTable("CONFIG_SITE");

			sqlHelper.setWhereForString("NODE_ID", " = ", nodeId);

			sqlHelper.delete(ResourceManager.getConnection(), "删除网站配置信息");

		} catch (DataAccessException e) {
			throw e;
		} catch (SQLException sqlEx) {
			throw new DataAccessException(sqlEx);
		}
	}

}
