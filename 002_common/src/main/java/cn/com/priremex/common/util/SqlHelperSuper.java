package cn.com.priremex.common.util;

import cn.com.priremex.common.exception.DataAccessException;
import cn.com.priremex.common.helper.dialect.DialectSuper;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Builds one SQL statement from accumulated set* calls and runs it.
 * <p>
 * Every part of the statement is kept as a fragment: a list of raw SQL text and values.
 * The executors render values as ? and bind them on a PreparedStatement; the get*SQL
 * methods render them as literals escaped by the dialect. The boolean flags of the
 * setters do not change binding or escaping.
 */
public class SqlHelperSuper {
	private static Logger log = Logger.getLogger(SqlHelperSuper.class);

	/** Column list with optional ASC/DESC, e.g. "t1.ADD_DATE desc, ID". */
	private static final Pattern ORDER_PATTERN = Pattern.compile(
			"\\w+(\\.\\w+)?(\\s+(?i:asc|desc))?(\\s*,\\s*\\w+(\\.\\w+)?(\\s+(?i:asc|desc))?)*");

	protected DialectSuper dialect;

	protected boolean isPrepareStmt;

	private String table = "";

	private String selectColumn = "*";

	private String joins = "";

	private String group = "";

	private String order = "";

	private int limitOffset = 0;

	private int limitCount = -1;

	/** WHERE conditions, AND-joined; each one is a fragment. */
	private List where = new ArrayList();

	/** UPDATE SET items; each one is a fragment. */
	private List columns = new ArrayList();

	/** INSERT column names and their values (a Value or raw text). */
	private List insertColumns = new ArrayList();

	private List insertValues = new ArrayList();

	/** A value of a fragment: rendered as an escaped literal or as a bound ?. */
	private static class Value {
		static final int STRING = 0, INT = 1, DOUBLE = 2, DATE = 3;

		int type;

		String text;

		int intValue;

		double doubleValue;

		/** Database (Oracle-style) pattern of a DATE value. */
		String pattern;
	}

	public SqlHelperSuper() {
	}

	/* ---------- FROM / SELECT ---------- */

	public void setTable(String table) throws DataAccessException {
		this.table = trim(table);
	}

	public void setTable(String table, String alias) throws DataAccessException {
		this.table = trim(table) + " " + trim(alias);
	}

	public void setSelectColumn(String cols) throws DataAccessException {
		selectColumn = isBlank(cols) ? "*" : cols.trim();
	}

	public void setLeftJoin(String tableWithAlias, String on, boolean b) throws DataAccessException {
		joins += " LEFT JOIN " + trim(tableWithAlias) + " ON " + trim(on);
	}

	public void setLeftJoin(String table, String alias, String on, boolean b) throws DataAccessException {
		setLeftJoin(trim(table) + " " + trim(alias), on, b);
	}

	/* ---------- WHERE ---------- */

	public void setWhereForString(String col, String op, String val) throws DataAccessException {
		where.add(frag(col + op(op), str(val == null ? "" : val)));
	}

	public void setWhereForString(String col, String op, String val, boolean b) throws DataAccessException {
		setWhereForString(col, op, val);
	}

	public void setWhereForInt(String col, String op, int v) throws DataAccessException {
		where.add(frag(col + op(op), num(v)));
	}

	public void setWhereForInt(String col, String op, int v, boolean b) throws DataAccessException {
		setWhereForInt(col, op, v);
	}

	/** Adds no condition when v equals ignore (e.g. -1 for "all"). */
	public void setWhereForInt(String col, String op, int v, int ignore) throws DataAccessException {
		if (v != ignore)
			setWhereForInt(col, op, v);
	}

	public void setWhereForDouble(String col, String op, double v) throws DataAccessException {
		Value value = new Value();
		value.type = Value.DOUBLE;
		value.doubleValue = v;
		where.add(frag(col + op(op), value));
	}

	/** col op TO_DATE(value, dbPattern); dbPattern is an Oracle-style format model. */
	public void setWhereForDatetime(String col, String op, String value, String dbPattern, boolean b)
			throws DataAccessException {
		where.add(frag(col + op(op), date(value, dbPattern)));
	}

	/** Formats the column with a Java-style pattern and compares it as text with value. */
	public void setWhereForDateCompare(String col, String op, String value, String javaPattern, boolean b)
			throws DataAccessException {
		where.add(frag(dialect.dateToChar(col, javaPattern) + op(op), str(value == null ? "" : value)));
	}

	/** Adds a raw condition (no WHERE keyword); null or blank adds nothing. */
	public void setWhereSQL(String cond, boolean b) throws DataAccessException {
		if (!isBlank(cond))
			where.add(frag(cond.trim()));
	}

	public void setLike(String col, String pattern, boolean b) throws DataAccessException {
		// No search column, or a search key that was never given ("%" + null + "%"): no condition.
		if (isBlank(col) || pattern == null || pattern.equals("%null%"))
			return;
		where.add(frag(col.trim() + " LIKE ", str(pattern)));
	}

	/** ANDs ( c1 OR c2 ... ) of ready-made conditions; null or empty adds nothing. */
	public void setOrGroupForString(String[] conds, boolean b) throws DataAccessException {
		if (conds == null)
			return;
		List parts = new ArrayList();
		for (int i = 0; i < conds.length; i++) {
			if (!isBlank(conds[i]))
				addOr(parts, conds[i].trim());
		}
		addOrGroup(parts);
	}

	public void setOrGroupForInt(String[] conds, boolean b) throws DataAccessException {
		setOrGroupForString(conds, b);
	}

	/** ANDs ( col op 'v1' OR col op 'v2' ... ) over the comma-separated values. */
	public void setOrGroupForString(String col, String op, String csv, boolean b) throws DataAccessException {
		if (csv != null)
			setOrGroupForString(col, op, csv.split(","), b);
	}

	public void setOrGroupForString(String col, String op, String[] vals, boolean b) throws DataAccessException {
		if (vals == null)
			return;
		List parts = new ArrayList();
		for (int i = 0; i < vals.length; i++) {
			if (!isBlank(vals[i]))
				addOr(parts, col + op(op), str(vals[i].trim()));
		}
		addOrGroup(parts);
	}

	/** ANDs ( col op 1 OR col op 2 ... ); an item that is not an integer is an error. */
	public void setOrGroupForInt(String col, String op, String csv, boolean b) throws DataAccessException {
		if (csv == null)
			return;
		String[] vals = csv.split(",");
		List parts = new ArrayList();
		for (int i = 0; i < vals.length; i++) {
			if (isBlank(vals[i]))
				continue;
			try {
				addOr(parts, col + op(op), num(Integer.parseInt(vals[i].trim())));
			} catch (NumberFormatException e) {
				throw new DataAccessException("Not an integer list: " + csv);
			}
		}
		addOrGroup(parts);
	}

	/** Returns the WHERE conditions AND-joined, without the WHERE keyword; "" if none. */
	public String getCurrWhereSQL() throws DataAccessException {
		return renderWhere(null);
	}

	/* ---------- GROUP / ORDER / LIMIT ---------- */

	public void setGROUP(String cols) throws DataAccessException {
		if (!isBlank(cols))
			group = group.length() == 0 ? cols.trim() : group + "," + cols.trim();
	}

	public void setGROUP(String cols, boolean b) throws DataAccessException {
		setGROUP(cols);
	}

	/**
	 * Sets the ORDER BY columns. Null, "", '' or "" give no ordering; anything other than a
	 * column list with ASC/DESC is rejected and leaves no ordering.
	 */
	public void setORDER(String order) throws DataAccessException {
		String o = trim(order);
		this.order = "";
		if (o.length() == 0 || o.equals("''") || o.equals("\"\""))
			return;
		if (!ORDER_PATTERN.matcher(o).matches())
			throw new DataAccessException("Illegal ORDER BY: " + o);
		this.order = o;
	}

	public void setORDER(String order, boolean b) throws DataAccessException {
		setORDER(order);
	}

	/** Pages the SELECT: count rows from the 0-based row offset. */
	public void setLIMIT(int offset, int count) throws DataAccessException {
		limitOffset = Math.max(offset, 0);
		limitCount = count;
	}

	/* ---------- INSERT ---------- */

	/** A null value is inserted as NULL. */
	public void setInsertForString(String col, String val) throws DataAccessException {
		insertColumns.add(col);
		insertValues.add(val == null ? (Object) "NULL" : str(val));
	}

	public void setInsertForString(String col, String val, boolean b) throws DataAccessException {
		setInsertForString(col, val);
	}

	public void setInsertForInt(String col, int v) throws DataAccessException {
		insertColumns.add(col);
		insertValues.add(num(v));
	}

	/** Inserts text such as "2006-01-02 10:11:12" (a trailing ".0" is dropped) as a datetime. */
	public void setInsertForDatetime(String col, String text, boolean b) throws DataAccessException {
		insertColumns.add(col);
		insertValues.add(text == null ? (Object) "NULL" : date(text, null));
	}

	/* ---------- UPDATE SET ---------- */

	/** SET col = 'val'; a null value sets NULL. */
	public void setColumnForString(String col, String val) throws DataAccessException {
		columns.add(frag(col + " = ", val == null ? (Object) "NULL" : str(val)));
	}

	public void setColumnForString(String col, String val, boolean b) throws DataAccessException {
		setColumnForString(col, val);
	}

	public void setColumnForInt(String col, int v) throws DataAccessException {
		columns.add(frag(col + " = ", num(v)));
	}

	public void setColumnForDatetime(String col, String text, String dbPattern, boolean b)
			throws DataAccessException {
		columns.add(frag(col + " = ", text == null ? (Object) "NULL" : date(text, dbPattern)));
	}

	/** Adds a raw SET item, e.g. "CLICKS = CLICKS + 1". */
	public void setColumnForSQL(String expr, boolean b) throws DataAccessException {
		if (!isBlank(expr))
			columns.add(frag(expr.trim()));
	}

	/* ---------- SQL text (values as literals) ---------- */

	public String getSelectSQL() throws DataAccessException {
		return buildSelect(null);
	}

	public String getInsertSQL() throws DataAccessException {
		return buildInsert(null);
	}

	public String getUpdateSQL() throws DataAccessException {
		return buildUpdate(null);
	}

	public String getDeleteSQL() throws DataAccessException {
		return buildDelete(null);
	}

	/** Final pass over a statement from one of the get*SQL methods: trims and logs it. */
	public String getSQL(String sql) throws DataAccessException {
		String s = trim(sql);
		log.debug(s);
		return s;
	}

	/* ---------- execution ---------- */

	/**
	 * Runs the (paged) SELECT as literal text on the caller's Statement and returns the open
	 * ResultSet. Nothing is closed here.
	 */
	public ResultSet select(Connection conn, Statement stmt, String desc) throws DataAccessException {
		String sql = buildSelect(null);
		log.debug(desc + ": " + sql);
		try {
			return stmt.executeQuery(sql);
		} catch (SQLException e) {
			throw error(desc, sql, e);
		}
	}

	/** Int value of column in the first row, 0 if there is none. Closes the connection. */
	public int selectAndGetIntValue(Connection conn, String column, String desc) throws DataAccessException {
		Object v = selectFirstValue(conn, column, true, desc);
		return v == null ? 0 : ((Integer) v).intValue();
	}

	/** String value of column in the first row, "" if there is none. Closes the connection. */
	public String selectAndGetStringValue(Connection conn, String column, String desc)
			throws DataAccessException {
		Object v = selectFirstValue(conn, column, false, desc);
		return v == null ? "" : (String) v;
	}

	/** Runs the INSERT with bound values and closes the connection. */
	public void insert(Connection conn, String desc) throws DataAccessException {
		List binds = new ArrayList();
		executeUpdate(conn, buildInsert(binds), binds, desc);
	}

	/** Runs the UPDATE with bound values and closes the connection. */
	public void updata(Connection conn, String desc) throws DataAccessException {
		List binds = new ArrayList();
		executeUpdate(conn, buildUpdate(binds), binds, desc);
	}

	/** Runs the DELETE with bound values and closes the connection. */
	public void delete(Connection conn, String desc) throws DataAccessException {
		List binds = new ArrayList();
		executeUpdate(conn, buildDelete(binds), binds, desc);
	}

	private void executeUpdate(Connection conn, String sql, List binds, String desc) throws DataAccessException {
		PreparedStatement ps = null;
		try {
			ps = prepare(conn, sql, binds, desc);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw error(desc, sql, e);
		} finally {
			ResourceManagerSuper.close(ps);
			ResourceManagerSuper.close(conn);
		}
	}

	private Object selectFirstValue(Connection conn, String column, boolean isInt, String desc)
			throws DataAccessException {
		List binds = new ArrayList();
		String sql = buildSelect(binds);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = prepare(conn, sql, binds, desc);
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			return isInt ? (Object) Integer.valueOf(rs.getInt(column)) : rs.getString(column);
		} catch (SQLException e) {
			throw error(desc, sql, e);
		} finally {
			ResourceManagerSuper.close(rs);
			ResourceManagerSuper.close(ps);
			ResourceManagerSuper.close(conn);
		}
	}

	private PreparedStatement prepare(Connection conn, String sql, List binds, String desc) throws SQLException {
		log.debug(desc + ": " + sql + " " + bindText(binds));
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < binds.size(); i++) {
			Value v = (Value) binds.get(i);
			if (v.type == Value.INT)
				ps.setInt(i + 1, v.intValue);
			else if (v.type == Value.DOUBLE)
				ps.setDouble(i + 1, v.doubleValue);
			else
				dialect.setString(ps, i + 1, v.text);
		}
		return ps;
	}

	private DataAccessException error(String desc, String sql, SQLException e) {
		log.error(desc + " failed: " + sql, e);
		return new DataAccessException(desc, e);
	}

	/* ---------- rendering ---------- */

	/** Renders with ? placeholders, collecting the values into binds; literal text when binds is null. */
	private String buildSelect(List binds) {
		StringBuffer sb = new StringBuffer("SELECT ").append(selectColumn).append(" FROM ").append(table);
		sb.append(joins).append(whereClause(binds));
		if (group.length() > 0)
			sb.append(" GROUP BY ").append(group);
		if (order.length() > 0)
			sb.append(" ORDER BY ").append(order);
		String sql = sb.toString();
		return limitCount >= 0 ? dialect.getLimitString(sql, limitOffset, limitCount) : sql;
	}

	private String buildInsert(List binds) {
		StringBuffer cols = new StringBuffer();
		StringBuffer vals = new StringBuffer();
		for (int i = 0; i < insertColumns.size(); i++) {
			if (i > 0) {
				cols.append(", ");
				vals.append(", ");
			}
			cols.append(insertColumns.get(i));
			vals.append(render(insertValues.get(i), binds));
		}
		return "INSERT INTO " + table + " (" + cols + ") VALUES (" + vals + ")";
	}

	private String buildUpdate(List binds) {
		return "UPDATE " + table + " SET " + join(columns, ", ", binds) + whereClause(binds);
	}

	private String buildDelete(List binds) {
		return "DELETE FROM " + table + whereClause(binds);
	}

	private String whereClause(List binds) {
		String w = renderWhere(binds);
		return w.length() == 0 ? "" : " WHERE " + w;
	}

	private String renderWhere(List binds) {
		return join(where, " AND ", binds);
	}

	private String join(List frags, String sep, List binds) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < frags.size(); i++) {
			if (i > 0)
				sb.append(sep);
			List parts = (List) frags.get(i);
			for (int k = 0; k < parts.size(); k++)
				sb.append(render(parts.get(k), binds));
		}
		return sb.toString();
	}

	/** Raw text as is; a Value as ? (added to binds) or as an escaped literal. */
	private String render(Object part, List binds) {
		if (!(part instanceof Value))
			return (String) part;
		Value v = (Value) part;
		String s;
		if (binds != null) {
			binds.add(v);
			s = "?";
		} else if (v.type == Value.INT)
			s = String.valueOf(v.intValue);
		else if (v.type == Value.DOUBLE)
			s = BigDecimal.valueOf(v.doubleValue).toPlainString();
		else
			s = dialect.quote(v.text);
		return v.type == Value.DATE ? dialect.toDate(s, v.pattern) : s;
	}

	private static String bindText(List binds) {
		if (binds.isEmpty())
			return "";
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < binds.size(); i++) {
			Value v = (Value) binds.get(i);
			if (i > 0)
				sb.append(", ");
			sb.append(v.type == Value.INT ? String.valueOf(v.intValue)
					: v.type == Value.DOUBLE ? String.valueOf(v.doubleValue) : v.text);
		}
		return sb.append("]").toString();
	}

	/* ---------- fragment helpers ---------- */

	private static List frag(Object a) {
		return frag(a, null);
	}

	private static List frag(Object a, Object b) {
		List l = new ArrayList();
		l.add(a);
		if (b != null)
			l.add(b);
		return l;
	}

	private static void addOr(List parts, Object a) {
		addOr(parts, a, null);
	}

	private static void addOr(List parts, Object a, Object b) {
		parts.add(parts.isEmpty() ? "( " : " OR ");
		parts.add(a);
		if (b != null)
			parts.add(b);
	}

	private void addOrGroup(List parts) {
		if (!parts.isEmpty()) {
			parts.add(" )");
			where.add(parts);
		}
	}

	private static Value str(String s) {
		Value v = new Value();
		v.type = Value.STRING;
		v.text = s;
		return v;
	}

	private static Value num(int i) {
		Value v = new Value();
		v.type = Value.INT;
		v.intValue = i;
		return v;
	}

	/** A datetime from text; a trailing fraction such as ".0" (Timestamp.toString) is dropped. */
	private static Value date(String text, String dbPattern) {
		Value v = str(trim(text).replaceFirst("(\\d:\\d\\d)\\.\\d*$", "$1"));
		v.type = Value.DATE;
		v.pattern = dbPattern;
		return v;
	}

	private static String op(String op) {
		return op == null || op.trim().length() == 0 ? " = " : " " + op.trim() + " ";
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
