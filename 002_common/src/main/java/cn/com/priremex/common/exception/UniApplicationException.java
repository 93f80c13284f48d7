/*
 * Base checked exception that keeps its own copy of the cause, which drives getMessage, the
 * printStackTrace overloads and getPosition. Subclasses must supply getRealm and getDefine.
 */
package cn.com.priremex.common.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

public abstract class UniApplicationException extends Exception {
	 /**
	  * Used only by the no-argument printStackTrace.
	  */
	 Logger log = Logger.getLogger(UniApplicationException.class);
	
	/**
	 * 导致该异常产生的Throwable
	 */
	Throwable cause = null;
	
	/**
	 * 构造一个UniApplicationException
	 *
	 */
	public UniApplicationException() {
		super();
	}

	/**
	 * 构造一个UniApplicationException
	 * 
	 * @param errorDesc
	 *        错误描述
	 */
	public UniApplicationException(String errorDesc) {
		super(errorDesc);
	}

	/**
	 * 构造一个UniApplicationException
	 * 
	 * @param cause
	 */
	public UniApplicationException(Throwable cause) {
		super(cause);
		
		// Only the two constructors that take a Throwable set the field, so after the other two
		// getCause returns null.
		this.cause = cause;
	}

	/**
	 * 构造一个UniApplicationException
	 * 
	 * @param errorDesc
	 *        错误描述
	 * @param cause
	 *            产生该异常的Throwable
	 */
	public UniApplicationException(String errorDesc, Throwable cause) {
		super(errorDesc, cause);
		
		this.cause = cause;
	}

	/**
	 * 获取导致该异常产生的Throwable
	 * 
	 */
	public Throwable getCause() {
		return this.cause;
	}
	
	/**
	 * 获取错误描述
	 * 
	 */
	public String getMessage() {
		// Builds the message as the base text plus the nested cause. For "save failed" with
		// IOException("disk"), the result is "save failed; nested exception is:", a line
		// separator, then "java.io.IOException: disk". With the cause-only constructor, Throwable
		// already sets the base text to cause.toString(), so that text appears twice.
		StringBuffer message = new StringBuffer(null == super.getMessage() ? "" : super.getMessage());
		
		if (null != cause) {
			message.append("; nested exception is:");
			message.append(System.getProperty("line.separator"));
			message.append(cause.toString());
		}
		
		return message.toString();
	}
	
	/**
	 * 输出异常相关信息
	 * 
	 */
	public String toString() {
		return this.getClass().getName() + ": " + this.getMessage();
	}
	
	/**
	 * 输出异常堆栈信息
	 * 
	 */	
	public void printStackTrace() {
		// Writes this exception's toString through log4j at error level, then lets the cause print
		// its own trace.
		log.error(this.toString()); 
		if (null != cause) {
			cause.printStackTrace();
		}
	}
	
	/**
	 * 输出异常堆栈信息
	 * 
	 */	
	public void printStackTrace(PrintStream printStream) {
		// Prints only this exception's toString line, not its own stack frames, then the cause's
		// full trace to the same stream.
		printStream.println(this.toString()); 
		if (null != cause) {
			cause.printStackTrace(printStream);
		}
	}
	
	/**
	 * 输出异常堆栈信息
	 * 
	 */	
	public void printStackTrace(PrintWriter printWriter) {
		printWriter.println(this.toString()); 
		if (null != cause) {
			cause.printStackTrace(printWriter);
		}
	}

	/**
	 * 获取异常产生的域
	 * 
	 */
	public abstract String getRealm();
	
	/**
	 * 获取异常定义
	 * 
	 */
	public abstract String getDefine();
	
	/**
	 * 获取异常信息堆栈
	 * 
	 */
	public String getPosition() {
	
		// Describes the cause's stack trace, not this exception's own.
		return StackTraceUtil.getStackTrace(cause);
	}
}
