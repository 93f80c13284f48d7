/*
 * Checked exception in the UniApplicationException family with four constructors; both its realm
 * and definition return null.
 */
package cn.com.priremex.common.exception;

public class DataVerifyException extends UniApplicationException {

	public DataVerifyException() {
		
		super();
		
	}

	public DataVerifyException(String errorDesc) {
		super(errorDesc);
		
	}

	public DataVerifyException(Throwable cause) {
		super(cause);
		
	}

	public DataVerifyException(String errorDesc, Throwable cause) {
		super(errorDesc, cause);
		
	}

	/**
	 * Neither this nor getRealm reads any state.
	 */
	public String getDefine() {
		return null;
	}
	
	public String getRealm() {
		return null;
	}
}
