package cn.com.priremex.common.util;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * String helpers. Every method is static, null-safe and throws no checked exception.
 */
public class StrUtil {

	/** Illegal characters for checkStringRule (whitespace and control characters are checked apart). */
	private static final String ILLEGAL_CHARS = "'\"<>\\;%&()=";

	/** Any tag, across line breaks. */
	private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>", Pattern.DOTALL);

	/** Script fragments removed by encodeHTMLAndRemoveLawlessStr. */
	private static final Pattern LAWLESS_PATTERN = Pattern.compile(
			"javascript\\s*:|vbscript\\s*:|expression\\s*\\(|\\bon[a-z]+\\s*=",
			Pattern.CASE_INSENSITIVE);

	/**
	 * True for null, "" or a string of whitespace only.
	 */
	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The opposite of isNull.
	 */
	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	/**
	 * Null becomes ""; anything else is returned untouched (not trimmed).
	 */
	public static String getNotNullStringValue(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Returns def when s is null or blank (see isNull), otherwise s untouched.
	 */
	public static String getNotNullStringValue(String s, String def) {
		return isNull(s) ? def : s;
	}

	/**
	 * Same as getNotNullIntValue(s, 0).
	 */
	public static int getNotNullIntValue(String s) {
		return getNotNullIntValue(s, 0);
	}

	/**
	 * Parses s.trim() as an int (negative numbers too); def when s is null, blank or not an int.
	 */
	public static int getNotNullIntValue(String s, int def) {
		if (isNull(s)) {
			return def;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Parses s with the given SimpleDateFormat pattern (trailing text is ignored). Never returns
	 * null: null, blank or unparsable input gives the current time.
	 */
	public static Timestamp getNotNullTimestampValue(String s, String pattern) {
		return DateUtil.getNotNullTimestampValue(s, pattern);
	}

	/**
	 * Replaces every occurrence of find with repl, left to right, literally (not a regex). A null
	 * src is returned as is; a null or empty find changes nothing; a null repl counts as "".
	 */
	public static String replaceAll(String src, String find, String repl) {
		if (src == null || find == null || find.length() == 0) {
			return src;
		}
		if (repl == null) {
			repl = "";
		}
		int pos = src.indexOf(find);
		if (pos < 0) {
			return src;
		}
		StringBuffer sb = new StringBuffer(src.length());
		int start = 0;
		while (pos >= 0) {
			sb.append(src.substring(start, pos)).append(repl);
			start = pos + find.length();
			pos = src.indexOf(find, start);
		}
		sb.append(src.substring(start));
		return sb.toString();
	}

	/**
	 * Removes all whitespace, the full-width space included. Null stays null.
	 */
	public static String replaceAllSpace(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!Character.isWhitespace(c) && c != '\u3000') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * True when s holds no illegal character: none of ' " < > \ ; % & ( ) =, no whitespace and
	 * no control character. Null and "" are legal.
	 */
	public static boolean checkStringRule(String s) {
		if (s == null) {
			return true;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (ILLEGAL_CHARS.indexOf(c) >= 0 || Character.isWhitespace(c)
					|| Character.isISOControl(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True if s is an integer: an optional leading '-', then one or more digits.
	 */
	public static boolean isNumber(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		int start = s.charAt(0) == '-' ? 1 : 0;
		if (start == s.length()) {
			return false;
		}
		for (int i = start; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Escapes &amp; &lt; &gt; &quot; and ' (as &amp;#39;). Null gives "".
	 */
	public static String encodeHTML(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Inverse of encodeHTML. Null gives "".
	 */
	public static String decodeHTML(String s) {
		if (s == null) {
			return "";
		}
		s = replaceAll(s, "&lt;", "<");
		s = replaceAll(s, "&gt;", ">");
		s = replaceAll(s, "&quot;", "\"");
		s = replaceAll(s, "&#39;", "'");
		// &amp; last, so "&amp;lt;" gives "&lt;" and not "<".
		s = replaceAll(s, "&amp;", "&");
		return s;
	}

	/**
	 * encodeHTML, then removes script fragments (javascript:, vbscript:, expression( and on...=
	 * handlers). Null gives "".
	 */
	public static String encodeHTMLAndRemoveLawlessStr(String s) {
		String result = encodeHTML(s);
		String prev;
		// Repeat until stable, so that removing one fragment cannot join the pieces of another.
		do {
			prev = result;
			result = LAWLESS_PATTERN.matcher(result).replaceAll("");
		} while (!result.equals(prev));
		return result;
	}

	/**
	 * Strips &lt;...&gt; tags (across line breaks) and turns &amp;nbsp; into a space. Null gives "".
	 */
	public static String removeHTMLTAG(String s) {
		if (s == null) {
			return "";
		}
		String result = TAG_PATTERN.matcher(s).replaceAll("");
		return replaceAll(result, "&nbsp;", " ");
	}

	/**
	 * Cuts s to len characters and appends suffix when s is longer than len. A len of 0 or less
	 * returns s. Null stays null; a null suffix counts as "".
	 */
	public static String substring(String s, int len, String suffix) {
		if (s == null || len <= 0 || s.length() <= len) {
			return s;
		}
		return s.substring(0, len) + getNotNullStringValue(suffix);
	}

	/**
	 * Splits s on sep into an ArrayList of Strings. Empty items are kept. Null gives null.
	 */
	public static ArrayList split(String s, char sep) {
		if (s == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		int start = 0;
		int pos = s.indexOf(sep);
		while (pos >= 0) {
			list.add(s.substring(start, pos));
			start = pos + 1;
			pos = s.indexOf(sep, start);
		}
		list.add(s.substring(start));
		return list;
	}

	/**
	 * Joins the keys of m, sorted, with ",". Null or empty map gives "".
	 */
	public static String getMapKeyStr(HashMap m) {
		if (m == null || m.isEmpty()) {
			return "";
		}
		TreeSet keys = new TreeSet();
		for (Iterator it = m.keySet().iterator(); it.hasNext();) {
			keys.add(String.valueOf(it.next()));
		}
		StringBuffer sb = new StringBuffer();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(it.next());
		}
		return sb.toString();
	}
}
