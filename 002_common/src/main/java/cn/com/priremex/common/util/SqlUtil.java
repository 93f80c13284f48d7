/*
 * Fills SQL templates by replacing $-prefixed placeholders with given text, and offers two checks
 * on input strings. Each placeholder is put into a regex behind a backslash so its "$" matches
 * literally. Values pass through Matcher.quoteReplacement, so a "$" or "\" in them is inserted as
 * written.
 */
package cn.com.priremex.common.util;

import java.util.regex.Matcher;

public class SqlUtil
{
	public static String	TABLE_NAME		= "$TABLE_NAME";

	public static String	COLUMNS_NAME	= "$COLUMNS_NAME";

	public static String	WHERE			= "$WHERE";

	public static String	ORDER			= "$ORDER";

	public static String	OTHER			= "$OTHER";

	public static String	POSITION		= "$POSITION";

	public static String	COUNTER			= "$COUNTER";

	public static String replaceAllForSQL(String source, String toReplace, String replace)
	{
		// Every single quote in the whole source is removed before the placeholder is replaced.
		source = source.replaceAll("'", "");
		source = source.replaceAll("\\" + toReplace, Matcher.quoteReplacement(replace));
		return source;
	}

	public static String makeUpSQLString(String sql, String tableName, String columnsName, String where, String order)
	{
		String	orderStr	= "";
		sql = sql.replaceAll("\\" + TABLE_NAME, Matcher.quoteReplacement(tableName));
		sql = sql.replaceAll("\\" + COLUMNS_NAME, Matcher.quoteReplacement(columnsName));
		sql = sql.replaceAll("\\" + WHERE, Matcher.quoteReplacement(where));
		// A null, empty, "" or '' order leaves $ORDER empty; "id desc" becomes "ORDER BY id desc".
		if (null != order && !order.equals("") && !order.equals("\"\"") && !order.equals("''"))
		{
			orderStr = "ORDER BY " + order;
		}
		sql = sql.replaceAll("\\" + ORDER, Matcher.quoteReplacement(orderStr));
		return sql;
	}
	public static String makeUpSQLString(String sql, String tableName, String columnsName, String where, String order, int start, int end)
	{
		sql = makeUpSQLString(sql, tableName, columnsName, where, order);
		// Paging values are filled in after the base placeholders, as plain decimal numbers.
		sql = sql.replaceAll("\\" + POSITION, String.valueOf(start));
		sql = sql.replaceAll("\\" + COUNTER, String.valueOf(end));
		return sql;
	}
	
	/**
	 * 
	 * @param b 布尔值，标志是否进行检测
	 * @param str 字符串（多个数字以“,”分割）。
	 * @return true 整型  false 非整型 。（当b为false时，不做检测，直接返回true）
	 */
	public static boolean isIntForStr(boolean b, String str) {
		boolean result = true;
		// The string is split even when b is false, so str must not be null. "1,2,3" passes, while
		// "1,x" returns false at the first bad part.
		String[] tempid = str.split("\\,");
		if (b) {
			for (int k = 0; k < tempid.length; k++) {
				if (StrUtil.isNumber(tempid[k]) == false) {
					return false;
				}
			}
		}
		return result;
	}
	
	/**
	 * 验证sql语句是否合法（防注入）
	 * 
	 * @param str
	 * return boolean 
	 * 		true / false
	 * 
	 * */
	public static boolean validateForSqlSegment(String str) {
		boolean flag = true;
		str = str.trim();
		// Lowercased substring search, so "id=1" and even "updated_at" are rejected, while "name
		// like 'a%'" passes.
		String sql = str.trim().toLowerCase();//统一转换成小写
				
		if (sql.indexOf("select") >= 0 || sql.indexOf("update") >= 0 || sql.indexOf("delete") >= 0 || sql.indexOf("=") >= 0 || sql.indexOf("<") >= 0 || sql.indexOf("<") >= 0) {
			return !flag;
		}	
		
	    return flag;
	}

}
