package cn.com.priremex.blog.search.lucene.msword;

/**
 * Exception type indicating that the document is password protected.
 */
public class PasswordProtectedException
    extends Exception
{

    /**
     * Checked exception that carries only a message and no underlying cause.
     */
    public PasswordProtectedException(String msg)
    {
        super(msg);
    }

}
