package cn.com.priremex.blog.search;

/**
 * <p>
 * Title: SearchIndexDBCode
 * </p>
 * <p>
 * Description: 索引DB对应代码管理类
 * </p>
 * <p>
 * Micro: 管理索引DB对应代码 
 * </p>
 */
public class SearchIndexDBCode {
    
    /**
     * 博客文章对应索引代码
     */
    public static final String INDEX_DB_ARTICLE = "sys_blog";
    
    /**
     * BLOG ARTICLE 索引辅助类
     */
    public static final String INDEX_HELPER_BLOG_ARTICLE = "cn.com.priremex.blog.search.impl.blog.BlogIndexHelper";
    
}
