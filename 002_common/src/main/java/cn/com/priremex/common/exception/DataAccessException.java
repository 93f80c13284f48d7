/*
 * Exception in the UniApplicationException family whose realm is a fixed label; its definition is
 * null.
 */
package cn.com.priremex.common.exception;

public class DataAccessException extends UniApplicationException {

	public DataAccessException(String errorDesc) {
		super(errorDesc);
		
	}

	public DataAccessException(Throwable cause) {
		super(cause);
	}

	public DataAccessException(String errorDesc, Throwable cause) {
		super(errorDesc, cause);
	}

	/**
	 * Always returns the same constant label, whatever message or cause was passed.
	 */
	public String getRealm() {
		return "持久层异常";
	}

	public String getDefine() {
		return null;
	}
}
