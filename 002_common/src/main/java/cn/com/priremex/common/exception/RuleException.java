/*
 * Servlet-level exception that can also carry a caller-supplied collection of errors alongside the
 * usual message and root cause.
 */
package cn.com.priremex.common.exception;

import java.util.Collection;

import javax.servlet.ServletException;

public class RuleException extends ServletException  {
   /**
    * Set only through setErrColl; it stays null after construction.
    */
   private java.util.Collection errColl;
   
    public RuleException(Throwable rootCause)
    {
      super(rootCause);
    }
    
	public RuleException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
	
	public RuleException(String message)
	{
		super(message);
	}
    
    public RuleException()
    {
        super();
    }
    
    
    public Collection getErrColl()
    {
       return this.errColl;
    }
    /**
     * Stores the caller's collection reference as given, replacing any earlier one.
     */
    public void setErrColl(Collection errCollParam)
    {
       errColl = errCollParam;
    }
}
