package cn.com.priremex.common.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常堆栈工具
 */
public class StackTraceUtil {
	/**
	 * The printed stack trace of t, or "" when there is none.
	 */
	public static String getStackTrace(Throwable t) {
		if (t == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
