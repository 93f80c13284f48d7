/*
 * Caches the rows of the sys_config table in a static map keyed by node id and config name, and
 * writes single values back to that table. Reads go through the static getValue overloads. They
 * load the map when it is null and reload it on every call once any setValue has run. The
 * constructor, reached through getInstance, does the first load. Writes go through the instance
 * method setValue, which asks isExist and then either updates the matching row or inserts one via
 * create. Values read without a node id live under the node id "share".
 */
package cn.com.priremex.blog.syscfg;

import cn.com.priremex.blog.syscfg.vo.SysConfigVO;
import cn.com.priremex.blog.util.ResourceManager;
import cn.com.priremex.blog.util.SeqNumHelper;
import cn.com.priremex.blog.util.SqlHelper;
import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.util.DateUtil;
import cn.com.priremex.common.util.StrUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class SysConfigHelper {

	Logger log = Logger.getLogger(SysConfigHelper.class);
	/**
	 * Built on the first getInstance call; only setValue needs an instance, since the static
	 * readers load the cache themselves when it is null.
	 */
	private static SysConfigHelper helper = null;
	// cached configs, keyed by "<NODE_ID>_<CFG_NAME>"
	private static HashMap<String,SysConfigVO> map = null;
	// once a value has been written, the cache is reloaded on every read
	private static boolean hasSet = false;

	/**
	 * A failed first load is only logged and leaves map null, so the next static read tries again.
	 */
	private SysConfigHelper() {

		try {
			map = getAll();
		} catch (DataAccessException e) {
			log.error(e);
		}
	}

	public static SysConfigHelper getInstance() {
		if (helper == null) {
			helper = new SysConfigHelper();
		}
		return helper;
	}

	/**
	 * Reads a shared config value; "cms4j" if the key is unknown.
	 *
	 * @param key
	 * @return
	 */
	public static String getValue(String key) {

		// A failed reload is ignored and the previous map stays, because the assignment never
		// completes.
		if (hasSet == true || map == null) {

			try {
				map = getAll();
			} catch (DataAccessException e) {

			}
		}

		if (StrUtil.isNotNull(key)) {

			// Shared values sit under node id "share", so key "siteName" is looked up as
			// "share_siteName".
			String mapKey = new StringBuilder("share_").append(key).toString();

			// map is still null here only if every load so far failed; that case also ends in the
			// fallback value.
			SysConfigVO cfgVo = map == null ? null : map.get(mapKey);

			if (cfgVo != null) {
				return cfgVo.getCFG_VALUE();
			} else {
				return "cms4j";
			}

		} else {
			// When StrUtil.isNotNull rejects the key, no lookup or fallback happens.
			return "";
		}

	}

	/**
	 * Reads a config value of the given node.
	 *
	 * @param key
	 * @param nodeId
	 * @return
	 */
	public static String getValue(String key, String nodeId) {

		if (hasSet == true || map == null) {

			try {
				map = getAll();
			} catch (DataAccessException e) {

			}
		}

		if (StrUtil.isNotNull(key) && StrUtil.isNotNull(nodeId)) {

			// For node "12" and key "siteName" the lookup key is "12_siteName", the same shape
			// getAll builds; unlike the shared reader, a missing entry yields an empty string.
			String mapKey = new StringBuilder(nodeId).append("_").append(key)
					.toString();

			SysConfigVO cfgVo = map == null ? null : map.get(mapKey);

			if (cfgVo != null) {
				return cfgVo.getCFG_VALUE();
			} else {
				return "";
			}

		} else {
			return "";
		}

	}

	/**
	 * Returns the whole cached row (ID, type, description, modify time) rather than its value;
	 * null when flag is false, the key is rejected, nothing is cached or the entry is missing.
	 */
	public static SysConfigVO getValue(String key, boolean flag) {

		if (hasSet == true || map == null) {

			try {
				map = getAll();
			} catch (DataAccessException e) {

			}
		}

		if (StrUtil.isNotNull(key) && flag) {

			String mapKey = new StringBuilder("share_").append(key).toString();

			SysConfigVO cfgVo = map == null ? null : (SysConfigVO) map.get(mapKey);
			return cfgVo;
		} else {
			return null;
		}

	}

	/**
	 * Node-specific form of the row reader above, with the "<nodeId>_<key>" lookup key; null under
	 * the same conditions.
	 */
	public static SysConfigVO getValue(String key, String nodeId, boolean flag) {

		if (hasSet == true || map == null) {

			try {
				map = getAll();
			} catch (DataAccessException e) {

			}
		}

		if (StrUtil.isNotNull(key) && StrUtil.isNotNull(nodeId) && flag) {

			String mapKey = new StringBuilder(nodeId).append("_").append(key)
					.toString();

			SysConfigVO cfgVo = map == null ? null : (SysConfigVO) map.get(mapKey);

			return cfgVo;

		} else {
			return null;
		}

	}

	/**
	 * Builds a fresh map from every row on its own connection, so a reload replaces the cache
	 * instead of merging into it; rows sharing node and name overwrite each other, the last one
	 * read winning.
	 */
	private static HashMap getAll() throws DataAccessException {

		SqlHelper sqlHelper = null;

		Connection connection = null;
		Statement statement = null;
		ResultSet rs = null;
		HashMap<String,SysConfigVO> map = new HashMap<String,SysConfigVO>();
		SysConfigVO cfgVo = null;
		try {
			sqlHelper = new SqlHelper();
			sqlHelper.setSelectColumn("*");
			sqlHelper.setTable("sys_config");
			connection = ResourceManager.getConnection();
			statement = connection.createStatement();
			rs = sqlHelper.select(connection, statement, "取出所有记录并封装");
			while (rs.next()) {

				cfgVo = new SysConfigVO();
				String nodeId = rs.getString("NODE_ID");
				String cfgName = rs.getString("CFG_NAME");
				// String.valueOf turns a null NODE_ID into "null", so such a row is stored under
				// "null_<name>".
				String mapKey = new StringBuilder(String.valueOf(nodeId)).append("_").append(
						cfgName).toString();

				cfgVo.setCFG_NAME(cfgName);
				cfgVo.setNODE_ID(nodeId);
				cfgVo.setID(rs.getString("ID"));
				cfgVo.setCFG_VALUE(rs.getString("CFG_VALUE"));
				cfgVo.setCFG_TYPE(rs.getInt("CFG_TYPE"));
				cfgVo.setCFG_DESC(rs.getString("CFG_DESC"));
				cfgVo.setMODIFY_TIME(rs.getTimestamp("MODIFY_TIME"));

				map.put(mapKey, cfgVo);
			}

			return map;

		} catch (DataAccessException e) {
			throw new DataAccessException("getAll in SysConfigHelper ", e);
		} catch (SQLException sqlEx) {
			throw new DataAccessException("getAll in SysConfigHelper", sqlEx);
		} finally {
			// Closed in this order whether the loop finished or threw.
			ResourceManager.close(rs);
			ResourceManager.close(statement);
			ResourceManager.close(connection);
		}

	}

	/**
	 * Updates the config value, or creates it if it does not exist yet.
	 *
	 * @param cfgName
	 * @param cfgValue
	 * @param nodeId
	 * @throws DataAccessException
	 */
	public void setValue(String cfgName, String cfgValue, String nodeId)
			throws DataAccessException {

		// Set before the write is tried, so reads reload from the table from now on even if this
		// write fails.
		hasSet = true;
		SqlHelper sqlHelper = null;

		Connection connection = null;

		try {

			// isExist opens its own connection; with an empty name or node it reports false, so
			// the code falls through to create.
			if (isExist(cfgName, nodeId)) {

				sqlHelper = new SqlHelper();

				sqlHelper.setTable("sys_config");

				sqlHelper.setColumnForString("CFG_VALUE", cfgValue);

				// The current time is formatted in Java as yyyy-MM-dd HH:mm:ss and passed with a
				// database format mask describing the same layout.
				sqlHelper.setColumnForDatetime("MODIFY_TIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"),
						"yyyy-mm-dd hh24:mi:ss", true);

				// Both conditions are needed because one config name can exist once per node.
				sqlHelper.setWhereForString("CFG_NAME", "=", cfgName);
				sqlHelper.setWhereForString("NODE_ID", "=", nodeId);
				connection = ResourceManager.getConnection();
				sqlHelper.updata(connection, "更新环境变量");

			} else {

				create(cfgName, cfgValue, nodeId);

			}

		} catch (DataAccessException e) {
			throw new DataAccessException("getAll in setValue", e);
		} catch (SQLException sqlEx) {
			throw new DataAccessException(sqlEx);
		} finally {
			ResourceManager.close(connection);
		}

	}

	/**
	 * Fetches CFG_NAME for the matching row and treats an empty result as absent; it always
	 * queries the table and never looks at the cache.
	 */
	public static boolean isExist(String cfgName, String nodeId)
			throws DataAccessException {

		SqlHelper sqlHelper = null;

		Connection connection = null;
		String existingName = "";
		try {

			if (StrUtil.isNotNull(cfgName) && StrUtil.isNotNull(nodeId)) {
				sqlHelper = new SqlHelper();
				sqlHelper.setSelectColumn("*");
				sqlHelper.setTable("sys_config");
				sqlHelper.setWhereForString("CFG_NAME", "=", cfgName);
				sqlHelper.setWhereForString("NODE_ID", "=", nodeId);
				connection = ResourceManager.getConnection();
				existingName = sqlHelper.selectAndGetStringValue(connection,
						"CFG_NAME", "取变量名");
				if (StrUtil.isNotNull(existingName)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} catch (DataAccessException e) {
			throw new DataAccessException("getAll in isExist ", e);
		} catch (SQLException sqlEx) {
			throw new DataAccessException(sqlEx);
		} finally {
			ResourceManager.close(connection);
		}

	}

	/**
	 * Inserts a row whose ID comes from SeqNumHelper's "sys_config" sequence, with CFG_TYPE fixed
	 * at 3 and MODIFY_TIME set to now; CFG_DESC is left unset.
	 */
	private void create(String CFG_NAME, String CFG_VALUE, String nodeId)
			throws DataAccessException {
		SqlHelper sqlHelper = null;
		Connection connection = null;
		try {
			sqlHelper = new SqlHelper();

			sqlHelper.setTable("sys_config");

			sqlHelper.setInsertForString("ID", new StringBuilder().append(
					SeqNumHelper.getNewSeqNum("sys_config", 1))
					.toString());

			sqlHelper.setInsertForString("CFG_NAME", CFG_NAME);

			sqlHelper.setInsertForString("CFG_VALUE", CFG_VALUE);

			sqlHelper.setInsertForInt("CFG_TYPE", 3);

			sqlHelper.setInsertForDatetime("MODIFY_TIME", DateUtil.getCurrentDay("yyyy-MM-dd HH:mm:ss"),
					true);

			sqlHelper.setInsertForString("NODE_ID", nodeId);
			connection = ResourceManager.getConnection();
			sqlHelper.insert(connection, "插入新环境变量");
		} catch (DataAccessException e) {
			throw new DataAccessException("getAll in create ", e);
		} catch (SQLException sqlEx) {
			throw new DataAccessException(sqlEx);
		} finally {
			ResourceManager.close(connection);
		}

	}

}
