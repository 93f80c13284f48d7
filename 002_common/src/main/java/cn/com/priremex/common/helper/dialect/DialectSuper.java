package cn.com.priremex.common.helper.dialect;

import cn.com.priremex.common.exception.DataAccessException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Database dialect used by SqlHelperSuper: paging, date conversion and string escaping.
 * The defaults follow MySQL/MariaDB syntax; other databases override them.
 */
public class DialectSuper {
	private static Logger log = Logger.getLogger(DialectSuper.class);

	/** One shared dialect instance per class name. */
	private static HashMap cache = new HashMap();

	/** Application configuration; filled in by subclasses that have one. */
	protected HashMap appConfigMap;

	public DialectSuper() {
	}

	/**
	 * Returns the dialect named by a class name, created once by reflection and then cached.
	 * A null or empty name falls back to MysqlDialect.
	 */
	public static DialectSuper getDialect(String className) throws DataAccessException {
		String name = className == null ? "" : className.trim();
		synchronized (cache) {
			DialectSuper dialect = (DialectSuper) cache.get(name);
			if (dialect != null)
				return dialect;
			if (name.length() == 0) {
				log.warn("No database dialect configured (DATABASE_DIALECT_CLASS), using MysqlDialect");
				dialect = new MysqlDialect();
			} else {
				try {
					Object o = Class.forName(name).newInstance();
					if (!(o instanceof DialectSuper))
						throw new DataAccessException(name + " is not a database dialect");
					dialect = (DialectSuper) o;
				} catch (DataAccessException e) {
					throw e;
				} catch (Exception e) {
					log.error("Cannot load database dialect " + name, e);
					throw new DataAccessException("Cannot load database dialect " + name, e);
				}
			}
			cache.put(name, dialect);
			return dialect;
		}
	}

	/**
	 * Wraps a SELECT so that it returns count rows starting at row offset (0-based).
	 */
	public String getLimitString(String sql, int offset, int count) {
		return sql + " LIMIT " + offset + "," + count;
	}

	/**
	 * Escapes a value for use inside a '...' string literal: quotes are doubled and
	 * backslashes are escaped (MySQL treats the backslash as an escape character).
	 */
	public String escapeString(String s) {
		return s.replace("\\", "\\\\").replace("'", "''");
	}

	/** Returns s as a quoted, escaped string literal. */
	public String quote(String s) {
		return "'" + escapeString(s) + "'";
	}

	/**
	 * Converts a text expression (a quoted literal or a ? placeholder) to a date/time value.
	 * pattern is an Oracle-style format model such as "yyyy-mm-dd hh24:mi:ss".
	 */
	public String toDate(String expr, String pattern) {
		return "STR_TO_DATE(" + expr + ", '" + convertPattern(pattern) + "')";
	}

	/** toDate with the default pattern "yyyy-mm-dd hh24:mi:ss". */
	public String toDate(String expr) {
		return toDate(expr, "yyyy-mm-dd hh24:mi:ss");
	}

	/**
	 * Formats a date column as text with a Java-style pattern such as "yyyy-MM".
	 */
	public String dateToChar(String column, String javaPattern) {
		String p = javaPattern.replace("yyyy", "%Y").replace("MM", "%m").replace("dd", "%d")
				.replace("HH", "%H").replace("mm", "%i").replace("ss", "%s");
		return "DATE_FORMAT(" + column + ", '" + p + "')";
	}

	/** Binds a string parameter; dialects may bind long text differently. */
	public void setString(PreparedStatement ps, int index, String value) throws SQLException {
		ps.setString(index, value);
	}

	/** Oracle-style format model to MySQL STR_TO_DATE format. */
	private static String convertPattern(String pattern) {
		String p = pattern == null ? "yyyy-mm-dd hh24:mi:ss" : pattern.toLowerCase();
		String[][] map = { { "yyyy", "%Y" }, { "hh24", "%H" }, { "hh", "%h" }, { "mi", "%i" },
				{ "mm", "%m" }, { "dd", "%d" }, { "ss", "%s" } };
		StringBuffer sb = new StringBuffer();
		int i = 0;
		outer: while (i < p.length()) {
			for (int k = 0; k < map.length; k++) {
				if (p.startsWith(map[k][0], i)) {
					sb.append(map[k][1]);
					i += map[k][0].length();
					continue outer;
				}
			}
			sb.append(p.charAt(i++));
		}
		return sb.toString();
	}
}
