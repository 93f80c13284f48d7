/*
 * Plain checked exception carrying an optional message and no cause.
 */
package cn.com.priremex.common.exception;

public class UnAcquiredCommandException extends Exception{
	public UnAcquiredCommandException(){
		super();
	}
	public UnAcquiredCommandException(String message){
		super(message);
	}
}
