package cn.com.priremex.blog.search.lucene.msword;

/**
 * Exception type indicating that the document is fast-saved.
 */
public class FastSavedException
    extends Exception
{
    /**
     * Checked exception, so callers must declare or handle a fast-saved document.
     */
    public FastSavedException(String msg)
    {
        super(msg);
    }
}
