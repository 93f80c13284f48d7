package cn.com.priremex.common.helper.dialect;

import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Oracle 9i dialect: ROWNUM paging, TO_DATE/TO_CHAR, quotes doubled (no backslash escaping).
 */
public class Oracle9iDialect extends DialectSuper {
	public Oracle9iDialect() {
	}

	public String getLimitString(String sql, int offset, int count) {
		return "select * from (select row_.*, rownum rownum_ from (" + sql + ") row_ where rownum <= "
				+ (offset + count) + ") where rownum_ > " + offset;
	}

	public String escapeString(String s) {
		return s.replace("'", "''");
	}

	public String toDate(String expr, String pattern) {
		return "TO_DATE(" + expr + ", '" + (pattern == null ? "yyyy-mm-dd hh24:mi:ss" : pattern) + "')";
	}

	public String dateToChar(String column, String javaPattern) {
		String p = javaPattern.replace("HH", "hh24").replace("mm", "mi");
		return "TO_CHAR(" + column + ", '" + p + "')";
	}

	/** Long text is bound as a character stream, as Oracle limits setString to 4000 bytes. */
	public void setString(PreparedStatement ps, int index, String value) throws SQLException {
		if (value != null && value.length() > 1000)
			ps.setCharacterStream(index, new StringReader(value), value.length());
		else
			ps.setString(index, value);
	}
}
