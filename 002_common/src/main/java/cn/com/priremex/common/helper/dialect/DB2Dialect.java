package cn.com.priremex.common.helper.dialect;

/**
 * DB2 dialect: FETCH FIRST / ROW_NUMBER() paging, DATE()/TIMESTAMP() conversion,
 * quotes doubled (no backslash escaping).
 */
public class DB2Dialect extends DialectSuper {
	public DB2Dialect() {
	}

	public String getLimitString(String sql, int offset, int count) {
		if (offset == 0)
			return sql + " FETCH FIRST " + count + " ROWS ONLY";
		return "SELECT * FROM (SELECT row_.*, ROW_NUMBER() OVER() AS rownum_ FROM (" + sql
				+ ") AS row_) AS page_ WHERE rownum_ > " + offset + " AND rownum_ <= " + (offset + count);
	}

	public String escapeString(String s) {
		return s.replace("'", "''");
	}

	/** DATE(text) for date-only patterns, TIMESTAMP(text) when the pattern has a time part. */
	public String toDate(String expr, String pattern) {
		if ("?".equals(expr))
			expr = "CAST(? AS VARCHAR(30))";
		boolean hasTime = pattern == null || pattern.toLowerCase().indexOf("hh") >= 0;
		return (hasTime ? "TIMESTAMP(" : "DATE(") + expr + ")";
	}

	/** The leading characters of the ISO text (yyyy-mm-dd...), enough for yyyy-MM and yyyy-MM-dd. */
	public String dateToChar(String column, String javaPattern) {
		return "SUBSTR(CHAR(" + column + "), 1, " + javaPattern.length() + ")";
	}
}
