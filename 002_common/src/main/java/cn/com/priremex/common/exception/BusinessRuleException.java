/*
 * Checked exception in the UniApplicationException family that supplies null for both the realm
 * and definition its base class requires.
 */
package cn.com.priremex.common.exception;

public class BusinessRuleException extends UniApplicationException {

	public BusinessRuleException() {
		super();
	}

	public BusinessRuleException(String errorDesc) {
		super(errorDesc);

	}

	public BusinessRuleException(Throwable cause) {
		super(cause);
	}

	public BusinessRuleException(String errorDesc, Throwable cause) {
		super(errorDesc, cause);
	}
	
	/**
	 * No definition text is supplied, so callers get null here.
	 */
	public String getDefine() {
		return null;
	}
	
	public String getRealm() {
		return null;
	}

}
